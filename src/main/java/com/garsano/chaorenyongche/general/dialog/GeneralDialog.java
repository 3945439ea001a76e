package com.garsano.chaorenyongche.general.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;

/**
 * 通用确认框：标题、内容、取消和确定两个按钮。
 * 两个按钮默认都只关闭对话框，sure()/cancel() 设置监听后由监听决定。
 */
public class GeneralDialog {

    private Context mContext;
    private Dialog mDialog;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvSure;
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public GeneralDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.setContentView(R.layout.dialog_general);
        mTvTitle = mDialog.findViewById(R.id.tv_general_title);
        mTvContent = mDialog.findViewById(R.id.tv_general_content);
        mTvCancel = mDialog.findViewById(R.id.tv_general_cancel);
        mTvSure = mDialog.findViewById(R.id.tv_general_sure);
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
        mTvSure.setOnClickListener(listener != null ? listener : dismissListener);
    }

    /** 取消按钮的点击监听；为 null 时点击只关闭对话框 */
    public void cancel(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener != null ? listener : dismissListener);
    }

    public void showDialog() {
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
