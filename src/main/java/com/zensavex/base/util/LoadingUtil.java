/*
 * Process-wide singleton, created lazily by the holder class, that keeps at most one loading
 * dialog open. show first hides any dialog already open, then opens a new one on the given
 * activity unless that activity is finishing. hide dismisses the dialog only while its activity is
 * still alive, then clears both references.
 */
package com.zensavex.base.util;

import android.app.Activity;

import com.zensavex.view.LoadingDialog;

/**
 * 网络请求时的加载框 (同一时间只显示一个)
 */
public class LoadingUtil {
    private LoadingDialog loadingDialog;
    /**
     * Kept so that hide can check whether the dialog's activity is finishing before it dismisses
     * the dialog.
     */
    private Activity activity;

    private static class LoadingUtilHolder {
        private static final LoadingUtil instance = new LoadingUtil();
    }

    public static LoadingUtil getInstance() {
        return LoadingUtilHolder.instance;
    }

    public void show(Activity activity) {
        hide();
        if (activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    public void hide() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing() && !activity.isFinishing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            activity = null;
        }
    }
}
