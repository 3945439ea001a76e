/*
 * Asks the server whether a newer app version exists, reports the outcome to an optional callback,
 * and offers an update dialog that opens a download dialog. run stores the caller tag and callback
 * in fields, then checkUpdate sends the request. Its response handlers read those fields, fill an
 * InfoVersionEntity and, when isOpen is not 0, pass it to prompt. prompt builds the shared dialog
 * field through one of the two setDialog helpers, adds an image and shows it.
 */
package com.garsano.chaorenyongche.general.update;

import android.content.Context;
import android.view.View;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.util.ScreenUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.HomeApi;
import com.garsano.chaorenyongche.section.home.entity.UpdataSoftEntity;

public class Version2 {
    /**
     * Caller tag; only the value 2 is checked, and it enables toasts for the up-to-date and
     * failure results.
     */
    private int from;
    private Context context;
    /**
     * Stays null unless run(int, CallBack) is used; run(int) does not clear a callback left by an
     * earlier call.
     */
    private CallBack callBack;

    private DownloadingSoftwareDialog progressDialog;
    private InfoVersionEntity entity;
    /**
     * Replaced by each setDialog helper; prompt calls setImageview and showDialog on it right
     * after, so a helper must run first.
     */
    private GeneralDialog2 dialog;

    public interface CallBack {
        void isNew();

        void needUpdate();
    }

    public Version2(Context context) {
        this.context = context;
    }

    public void run(int from) {
        this.from = from;
        checkUpdate();
    }

    public void run(int from, CallBack callBack) {
        this.from = from;
        this.callBack = callBack;
        checkUpdate();
    }

    /**
     * Builds a dialog with a single confirm button and no cancel text, as used by the
     * forced-update case.
     */
    private void setDialogOneButton(String content, String sure,
            android.view.View.OnClickListener onClickListener) {
        dialog = new GeneralDialog2(context);
        dialog.setContent(content);
        dialog.setTitleVisible(View.GONE);
        dialog.setOneButton2(sure);
        dialog.sure(onClickListener);
    }

    private void setDialogTwoButton(String content, String sure, String cancel, View.OnClickListener onClickListener) {
        dialog = new GeneralDialog2(context);
        dialog.setContent(content);
        // Converts 15 dp to pixels for the current screen density.
        dialog.setContentMarginTop(ScreenUtils.dp2px(context, 15));
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText(sure);
        dialog.setCancelText(cancel);
        dialog.sure(onClickListener);
    }

    private void checkUpdate() {
        HomeApi.checkUpdate(context, new BaseApi.RequestCallBack() {

            @Override
            public void onSuccess(int stateCode, String msg, Object obj) {
                // Casts the response object; a different type here would throw ClassCastException.
                final UpdataSoftEntity data = (UpdataSoftEntity) obj;
                entity = new InfoVersionEntity();
                entity.isUpdate = data.getContent().getIsUpdate();
                /** 0:没有新版本 1：有新版本 */
                entity.isOpen = data.getContent().getIsOpen();
                entity.url = ApiConfig.getDownUrl(data.getContent().getUrl());
                // With isOpen 0 the flow ends after notifying, and isUpdate is ignored.
                if (entity.isOpen == 0) {
                    if (callBack != null) {
                        callBack.isNew();
                    }
                    if(from==2){
                        ToastUtil.toastShow(context,"已经是最新版本");
                    }
                    return;
                }
                // needUpdate fires before any dialog appears, so the caller is told even if prompt
                // shows nothing.
                if (callBack != null) {
                    callBack.needUpdate();
                }
                // prompt only handles isUpdate 0 or 1; for any other value the switch matches no
                // case and no dialog is shown.
                prompt(entity.isUpdate, entity);
            }

            @Override
            public void onFailure(int stateCode, String msg, Object obj) {
                // A server failure is reported to the callback as isNew, the same as being up to
                // date, and only from 2 toasts the server message.
                if (callBack != null) {
                    callBack.isNew();
                }
                if(from==2){
                    ToastUtil.toastShow(context,msg);
                }
            }

            @Override
            public void onNetworkError(String errorMsg) {
                // A network error also reports isNew, but shows no toast for any from value.
                if (callBack != null) {
                    callBack.isNew();
                }
            }
        });
    }

    /** 显示更新对话框，isUpdate 为 1 时为强制升级 */
    private void prompt(int isUpdate, final InfoVersionEntity entity) {
        // Case 0 gives a two-button optional prompt; case 1 gives a one-button forced prompt.
        switch (isUpdate) {
            case 0:
                setDialogTwoButton("检测到新版本，是否马上更新？", "立即更新", "下次再说",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The download dialog cannot be cancelled, and its success
                                // callback is empty, so the app keeps running after an optional
                                // download.
                                progressDialog = new DownloadingSoftwareDialog(context);
                                progressDialog.isMustUpdate(entity.isUpdate);
                                progressDialog.setDownloadUrl(entity.url,new DownloadingSoftwareDialog.DownloadSuccessCallBack() {
                                            @Override
                                            public void onSuccess() {

                                            }
                                        });
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                            }
                        });
                dialog.setImageview(R.drawable.ic_photo6);
                dialog.showDialog();
                break;
            case 1:
                setDialogOneButton("检测到新版本，是否马上更新？", "立即更新",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                progressDialog = new DownloadingSoftwareDialog(context);
                                progressDialog.isMustUpdate(entity.isUpdate);
                                progressDialog.setDownloadUrl(entity.url,new DownloadingSoftwareDialog.DownloadSuccessCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                // For a forced update, a successful download exits
                                                // the whole application.
                                                ZXApplication.getInstance().exit();
                                            }
                                        });
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                            }
                        });
                // Only the forced prompt calls setCancel(false); the optional prompt in case 0
                // does not.
                dialog.setCancel(false);
                dialog.setImageview(R.drawable.ic_photo6);
                dialog.showDialog();
                break;
        }
    }

}
