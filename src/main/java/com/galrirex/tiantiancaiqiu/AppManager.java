/*
 * Keeps one process-wide list of open activities so that one can be found by class or all can be
 * closed together. addActivity first drops entries that are finishing or destroyed, then appends
 * the new one. getActivity scans from the newest end. finishAllActivity asks each activity to
 * close and then empties the list.
 */
package com.galrirex.tiantiancaiqiu;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，用于查找和统一关闭
 */
public class AppManager {

	private static final List<Activity> activityStack = new ArrayList<Activity>();
	private static AppManager instance;

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// 已关闭的不再保留
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			// Walks from the end so that removing index i never shifts an entry that has not been
			// checked yet.
			if (activityStack.get(i).isFinishing() || activityStack.get(i).isDestroyed())
				activityStack.remove(i);
		}
		// Adding the same activity twice leaves a single entry.
		if (!activityStack.contains(activity))
			activityStack.add(activity);
	}

	/** 该类最近加入且未关闭的实例，没有时返回 null */
	public static Activity getActivity(Class<?> cls) {
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity activity = activityStack.get(i);
			if (activity.getClass().equals(cls) && !activity.isFinishing() && !activity.isDestroyed())
				return activity;
		}
		return null;
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing())
				activity.finish();
		}
		activityStack.clear();
	}
}
