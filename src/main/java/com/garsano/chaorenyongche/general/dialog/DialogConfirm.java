/*
 * A two-button confirm dialog built on dialog_order with a caller-supplied message. Listeners are
 * attached through chainable setters and are looked up only when a button is tapped, so they may
 * be set after construction. Cancel notifies its listener and closes the dialog, while confirm
 * only notifies.
 */
package com.garsano.chaorenyongche.general.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;

/**
 * 自定义确认取消对话框
 */

public class DialogConfirm implements View.OnClickListener {

    private TextView cancel;
    private Dialog dialog;
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;

    /**
     * Returns this, so the setters can be chained after the constructor.
     */
    public DialogConfirm setOnPositiveListener(OnPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogConfirm setOnNegativeListene(OnNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public DialogConfirm(Context context, String text) {
        dialog = new Dialog(context, R.style.Dialog_confirm);
        dialog.setContentView(R.layout.dialog_order);
        // Back presses and touches outside close the dialog without calling either listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvDialog = dialog.findViewById(R.id.tv);
        tvDialog.setText(text);
        TextView confirm = dialog.findViewById(R.id.confirm);
        cancel = dialog.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    public void show() {
        dialog.show();
    }


    public void setCancelable(boolean state) {
        dialog.setCancelable(state);
    }

    /**
     * Hides the cancel button to leave a single-button prompt.
     */
    public void GoneCancle() {
        cancel.setVisibility(View.GONE);
    }

    public interface OnPositiveListener {
        void onClick();
    }

    public interface OnNegativeListener {
        void onClick();
    }


    @Override
    public void onClick(View v) {
        // Either listener may be unset, and cancel still dismisses in that case.
        switch (v.getId()) {
            case R.id.confirm:
                if (positiveListener != null) {

                    positiveListener.onClick();
                }
                break;
            case R.id.cancel:
                if (negativeListener != null) {

                    negativeListener.onClick();
                }
                dialog.dismiss();
                break;
        }
    }
}
