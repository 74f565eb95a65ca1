/*
 * A process-wide singleton that holds at most one loading dialog at a time. showLoading builds the
 * dialog on the activity's UI thread, reuses it while the same activity owns it, and builds a new
 * one for a different activity. hiddenLoading dismisses the dialog and drops it, so the next show
 * builds a fresh one.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;

public class TipsDilog {

    private static TipsDilog tipsDilog = null;
    private AlertDialog dialog;


    private TipsDilog() {

    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static final TipsDilog getInstance() {
        if (tipsDilog == null) {
            tipsDilog = new TipsDilog();
        }
        return tipsDilog;
    }


    /**
     * The dialog is built with the activity passed and kept until hiddenLoading; another activity
     * gets a dialog of its own. Null or finishing activities are ignored.
     */
    public void showLoading(final Activity activity) {// 展示 数据加载中 dilog

        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Posted to the activity's UI thread, so showLoading can be called from any thread; off
        // that thread the dialog appears later.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A second call from the same owner re-shows the existing dialog instead of
                    // building another.
                    if (dialog == null || dialog.getOwnerActivity() != activity) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Dialog);
                        builder.setView(R.layout.app_loading);

                        dialog = builder.create();
                        dialog.setOwnerActivity(activity);
                    }

                    dialog.show();
                    LogUtils.i("====dialog===show=");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    public void hiddenLoading() {// 隐藏 dilog

        try {

            if (dialog != null) {

                dialog.dismiss();
                dialog = null; // frees its activity
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
