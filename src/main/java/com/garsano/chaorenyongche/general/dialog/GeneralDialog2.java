/*
 * Extends GeneralDialog with a second layout that adds a top image and a divider between the
 * buttons, plus helpers that switch between one and two buttons. The static toastDialog builds its
 * own Dialog and shows it only on a live Activity. On the main thread it closes the dialog after
 * two seconds and then calls the optional ToastBack.
 */
package com.garsano.chaorenyongche.general.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;

/**
 * 通用提示框：GeneralDialog 的按钮和行为，另加顶部图片、只留一个按钮，
 * 以及自动消失的 toastDialog。
 */
public class GeneralDialog2 extends GeneralDialog {

    /** toastDialog 显示的时长（毫秒） */
    private static final long TOAST_DURATION = 2000;

    private ImageView mIvImage;
    private View mDivider;

    public GeneralDialog2(Context context) {
        // Passes the dialog_general2 ids up, so all inherited setters and button wiring work on
        // this layout.
        super(context, R.layout.dialog_general2, R.id.tv_general2_title, R.id.tv_general2_content,
                R.id.tv_general2_cancel, R.id.tv_general2_sure);
        mIvImage = mDialog.findViewById(R.id.iv_general2_image);
        mDivider = mDialog.findViewById(R.id.view_general2_divider);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    /** 内容与上方的间距（px） */
    public void setContentMarginTop(int px) {
        // The cast requires the content view's parent to be a LinearLayout; setLayoutParams is
        // needed for the new margin to take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvContent.getLayoutParams();
        params.topMargin = px;
        mTvContent.setLayoutParams(params);
    }

    /** 显示顶部图片 */
    public void setImageview(int resId) {
        // Overrides the parent version, which looks up iv_general_image, and uses the image view
        // found for this layout instead.
        mIvImage.setImageResource(resId);
        mIvImage.setVisibility(View.VISIBLE);
    }

    /** 隐藏顶部图片 */
    public void dismissImageView() {
        mIvImage.setVisibility(View.GONE);
    }

    /** 只留确定一个按钮，文字为 text，点击只关闭对话框（原样式） */
    public void setOneButton(String text) {
        setCancelViewVisable();
        mTvSure.setText(text);
        mTvSure.setBackgroundResource(0);
        mTvSure.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        // sure(null) restores plain dismissal, so a listener set earlier is dropped; set one after
        // this call if needed.
        sure(null);
    }

    /** 只留一个按钮，文字为 text，按钮为主题色底白字；点击监听由 sure() 设置，前后皆可 */
    public void setOneButton2(String text) {
        setCancelViewVisable();
        mTvSure.setText(text);
        // Unlike setOneButton, this keeps the current sure listener.
        mTvSure.setBackgroundResource(R.color.colorPrimary);
        mTvSure.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }

    /** 两个按钮：显示取消按钮，文字为 text */
    @Override
    public void setCancelText(String text) {
        super.setCancelText(text);
        mTvCancel.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);
    }

    /** 隐藏取消按钮 */
    public void setCancelViewVisable() {
        mTvCancel.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
    }

    /**
     * 图片加文字的提示，约 2 秒后自动消失
     */
    public static void toastDialog(Context context, int resId, String text) {
        toastDialog(context, resId, text, null);
    }

    /**
     * 图片加文字的提示，约 2 秒后自动消失，消失后回调 back（主线程）
     */
    public static void toastDialog(Context context, int resId, String text, final ToastBack back) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_general2_toast);
        ((ImageView) dialog.findViewById(R.id.iv_general2_toast_image)).setImageResource(resId);
        ((TextView) dialog.findViewById(R.id.tv_general2_toast_content)).setText(text);
        // 对话框只能挂在仍在前台的 Activity 上，否则只等时间到了回调
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        // The timer runs even when the dialog was not shown, so back still fires once after two
        // seconds.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // isShowing is false when the dialog never showed or was already closed by the
                // user, and dismiss is then skipped.
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // 页面已销毁，窗口已不在
                    }
                }
                if (back != null) {
                    back.onFinish();
                }
            }
        }, TOAST_DURATION);
    }

    /**
     * toastDialog 消失后的回调
     */
    public interface ToastBack {
        void onFinish();
    }
}
