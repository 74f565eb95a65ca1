/*
 * Base list adapter that holds the shown items, the context and the shared ImageLoader for
 * subclasses, which supply getView.
 */
package com.galrirex.tiantiancaiqiu.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类。setList 保存列表的副本：调用方之后清空或修改自己的列表时，
 * 在下一次 setList 之前不会影响已显示的数据
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList = new ArrayList<T>();
	protected ImageLoader mImageLoader = ImageLoader.getInstance();

	public MyBaseAdapter(Context context) {
		this.mContext = context;
	}

	public void setList(List<T> list) {
		// A null list is treated as an empty one.
		mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		// Throws on a position outside the list; the item id is simply the position.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
