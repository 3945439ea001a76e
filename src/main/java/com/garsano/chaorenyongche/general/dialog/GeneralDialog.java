/*
 * Wraps an Android Dialog that holds a title, content and two buttons. The constructor inflates a
 * layout, finds the four TextViews by the given ids and makes both buttons dismiss. The setters
 * change texts, visibility and listeners, and then showDialog displays the dialog. The protected
 * constructor and fields let a subclass reuse the same wiring with its own layout.
 */
package com.garsano.chaorenyongche.general.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;

/**
 * 通用确认框：标题、内容、取消和确定两个按钮。
 * 两个按钮默认都只关闭对话框，sure()/cancel() 设置监听后由监听决定。
 */
public class GeneralDialog {

    protected Context mContext;
    protected Dialog mDialog;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected TextView mTvCancel;
    protected TextView mTvSure;
    /**
     * Shared by both buttons and restored whenever sure or cancel receives null.
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public GeneralDialog(Context context) {
        this(context, R.layout.dialog_general, R.id.tv_general_title, R.id.tv_general_content,
                R.id.tv_general_cancel, R.id.tv_general_sure);
    }

    /** 用别的布局：标题、内容、取消、确定四个 TextView 的 id 由子类给出 */
    protected GeneralDialog(Context context, int layoutId, int titleId, int contentId, int cancelId, int sureId) {
        mContext = context;
        // The four TextViews are looked up right after setContentView, so they exist before any
        // setter runs; all four ids must be in the layout or the listener setup below throws.
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.setContentView(layoutId);
        mTvTitle = mDialog.findViewById(titleId);
        mTvContent = mDialog.findViewById(contentId);
        mTvCancel = mDialog.findViewById(cancelId);
        mTvSure = mDialog.findViewById(sureId);
        mTvCancel.setOnClickListener(dismissListener);
        mTvSure.setOnClickListener(dismissListener);
    }

    /** 标题的可见性：View.VISIBLE / View.GONE */
    public void setTitleVisible(int visibility) {
        mTvTitle.setVisibility(visibility);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /** 显示内容上方的图片 */
    public void setImageview(int resId) {
        // Looked up on each call rather than held in a field, so the layout in use must contain
        // iv_general_image.
        ImageView image = mDialog.findViewById(R.id.iv_general_image);
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
    }

    public void setSureText(String text) {
        mTvSure.setText(text);
    }

    public void setCancelText(String text) {
        mTvCancel.setText(text);
    }

    /** 是否可用返回键/点外部关闭 */
    public void setCancel(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    /** 确定按钮的点击监听；为 null 时点击只关闭对话框 */
    public void sure(View.OnClickListener listener) {
        // A listener given here replaces dismissal, so it must call dismiss itself if the dialog
        // should close.
        mTvSure.setOnClickListener(listener != null ? listener : dismissListener);
    }

    /** 取消按钮的点击监听；为 null 时点击只关闭对话框 */
    public void cancel(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener != null ? listener : dismissListener);
    }

    public void showDialog() {
        // Skips showing on a finishing Activity, where the dialog window could not be added.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
