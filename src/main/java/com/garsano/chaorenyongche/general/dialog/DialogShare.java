package com.garsano.chaorenyongche.general.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garsano.chaorenyongche.R;

/**
 * 分享渠道选择：底部弹出"微信好友""朋友圈"，选中后回调序号（0 微信好友，1 朋友圈）
 */
public class DialogShare {

    private DialogShareCallBack callBack;

    public void setCallBack(DialogShareCallBack callBack) {
        this.callBack = callBack;
    }

    public void showDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_share_select);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        dialog.findViewById(R.id.tv_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.handle(0);
                }
            }
        });
        dialog.findViewById(R.id.tv_share_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.handle(1);
                }
            }
        });
        dialog.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 分享渠道回调
     */
    public interface DialogShareCallBack {
        /**
         * @param position 0 微信好友，1 朋友圈
         */
        void handle(int position);
    }
}
