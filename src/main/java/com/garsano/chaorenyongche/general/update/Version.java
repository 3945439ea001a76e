/*
 * Runs a software update check. run(from) records where the check started and calls
 * HomeApi.checkUpdate, whose success callback copies the response into an InfoVersionEntity. If
 * updates are switched off (isOpen 0), it only toasts "已经是最新版本" when started from settings;
 * otherwise prompt shows a confirm dialog whose positive button opens a DownloadingSoftwareDialog.
 * A failure message is toasted only for checks started from settings, and network errors are
 * ignored.
 */
package com.garsano.chaorenyongche.general.update;

import android.app.Activity;
import android.content.Context;

import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.DialogConfirm;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.HomeApi;
import com.garsano.chaorenyongche.section.home.entity.UpdataSoftEntity;

public class Version {
     private InfoVersionEntity entity;
     private DownloadingSoftwareDialog progressDialog;
     private DialogConfirm dialog;
     private Context context;
     private int from;

     public Version(Context context) {
         this.context = context;
     }

     public void run(int from) {
         // from must be stored before the request, because the callbacks read it when the response
         // arrives.
         this.from = from;
         checkUpdate();
     }

     /**
      * 检测软件更新
      */
     private void checkUpdate() {
         HomeApi.checkUpdate(context, new BaseApi.RequestCallBack() {
             @Override
             public void onSuccess(int code, String msg, Object data) {
                 UpdataSoftEntity versionEntity = (UpdataSoftEntity) data;
				entity = new InfoVersionEntity();
				 entity.isUpdate = versionEntity.getContent().getIsUpdate();
				 entity.isOpen = versionEntity.getContent().getIsOpen();
				 entity.url = versionEntity.getContent().getUrl();
				 if (entity.isOpen == 0) {
                     if (from == Constant.UPDATE.SETTING) {
                         ToastUtil.toastShow(context, "已经是最新版本");
                     }
                 } else {
                     prompt(entity.isUpdate, entity);
                 }
             }

             @Override
             public void onFailure(int code, String msg, Object data) {
                 if (from == Constant.UPDATE.SETTING) {
                     ToastUtil.toastShow(context, msg);
                 }

             }

             @Override
             public void onNetworkError(String msg) {

             }
         });

     }

     /**
      * 提示
      * @param isMustUpdate 0:可选升级 1:必须升级
      * @param entity 版本信息
      */
     private void prompt(int isMustUpdate, final InfoVersionEntity entity) {
         // Only 0 (optional) and 1 (mandatory) show a dialog; any other value returns before
         // listeners are attached.
         switch (isMustUpdate) {
             case 0:
				 dialog = new DialogConfirm(context, "检测到新版本，是否马上更新？");
				 dialog.show();
                 break;
             case 1:
				 dialog = new DialogConfirm(context, "检测到新版本，需要更新后才能使用");
				 // For a mandatory update the cancel button is hidden and the dialog cannot be
				 // dismissed with back.
				 dialog.GoneCancle();
				 dialog.setCancelable(false);
				 dialog.show();
                 break;
             default:
                 return;
         }
		 dialog.setOnPositiveListener(new DialogConfirm.OnPositiveListener() {
			 @Override
			 public void onClick() {
				 progressDialog = new DownloadingSoftwareDialog(context);
				 // Passing isUpdate lets the download dialog end the process when a mandatory
				 // download fails.
				 progressDialog.isMustUpdate(entity.isUpdate);
				 progressDialog.setDownloadUrl(entity.url, new DownloadingSoftwareDialog.DownloadSuccessCallBack() {
					 @Override
					 public void onSuccess() {
						 // For a mandatory update, the app exits after the installer has been
						 // launched.
						 if (isMustUpdate == 1) {
							 ZXApplication.getInstance().exit();
						 }
					 }
				 });
				 // The progress dialog cannot be dismissed by the user; it closes itself on
				 // success, failure or stop.
				 progressDialog.setCancelable(false);
				 progressDialog.show();
			 }
		 });
		 dialog.setOnNegativeListene(new DialogConfirm.OnNegativeListener() {
			 @Override
			 public void onClick() {
				 if (isMustUpdate == 2) {
					 ((Activity)context).finish();
					 ZXApplication.getInstance().exit();
				 }
			 }
		 });
     }

}
