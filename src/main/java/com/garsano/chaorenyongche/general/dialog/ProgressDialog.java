/*
 * Keeps one app-wide loading dialog in a lazily created singleton: createLoadingDialog shows it on
 * an activity that is not finishing, and dismissDialog closes it and clears the reference. The
 * single mDialog field is shared state, so showing it on a second activity first dismisses the one
 * still open on the first.
 */
package com.garsano.chaorenyongche.general.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.garsano.chaorenyongche.R;

/**
 * 网络请求时的加载框（全局一个）
 */
public class ProgressDialog {

    private static ProgressDialog instance;
    /**
     * The dialog last shown, or null after dismissDialog; its owner activity is what
     * createLoadingDialog compares against.
     */
    private Dialog mDialog;

    public static synchronized ProgressDialog getInstance() {
        if (instance == null) {
            instance = new ProgressDialog();
        }
        return instance;
    }

    /**
     * 在该页面上显示加载框；同一页面已在显示时不重复弹出
     */
    public void createLoadingDialog(Context context) {
        // 对话框只能挂在仍在前台的 Activity 上
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            if (mDialog.getOwnerActivity() == context) {
                return;
            }
            // A dialog still showing on another activity is closed first, so at most one dialog is
            // tracked.
            dismissDialog();
        }
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.setOwnerActivity((Activity) context);
        mDialog.setContentView(R.layout.dialog_progress_loading);
        // The back key closes it, but touches outside it do not.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /** 关闭加载框 */
    public void dismissDialog() {
        if (mDialog != null) {
            Activity owner = mDialog.getOwnerActivity();
            // 页面已销毁时窗口也没了，无需再关
            if (mDialog.isShowing() && owner != null && !owner.isDestroyed()) {
                mDialog.dismiss();
            }
            // Cleared even when dismiss was skipped, so the next createLoadingDialog always builds
            // a fresh dialog.
            mDialog = null;
        }
    }
}
