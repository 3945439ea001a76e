/*
 * Asks the user to pick a share target from a DialogiOS list and reports the picked index to the
 * callback set by setCallBack; the dialog itself does no sharing.
 */
package com.garsano.chaorenyongche.general.dialog;

import android.content.Context;

import java.util.Arrays;

/**
 * 分享渠道选择：底部弹出"微信好友""朋友圈"（DialogiOS），选中后回调序号（0 微信好友，1 朋友圈）
 */
public class DialogShare {

    private DialogShareCallBack callBack;

    /**
     * The listener reads this field at click time, so a callback set after showDialog still
     * receives the choice.
     */
    public void setCallBack(DialogShareCallBack callBack) {
        this.callBack = callBack;
    }

    public void showDialog(Context context) {
        new DialogiOS(context).setTitles(Arrays.asList("微信好友", "朋友圈"))
                .setOnItemClickListener(new DialogiOS.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i, String text) {
                        // With no callback set, the choice is dropped.
                        if (callBack != null) {
                            callBack.handle(i);
                        }
                    }
                }).show();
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
