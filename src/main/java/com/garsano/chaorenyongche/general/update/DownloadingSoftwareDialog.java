/*
 * Shows progress for a software download and drives DownloadingSoftwareUtils. show() starts the
 * download, and the callback field turns start, progress, success, failure and stop events into
 * dialog text, title changes and dismissal. On success it hands the saved file to the installer,
 * closes the dialog, then calls the optional DownloadSuccessCallBack. setDownloadUrl must be
 * called before show(), because show() reads the URL.
 */
package com.garsano.chaorenyongche.general.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class DownloadingSoftwareDialog extends ProgressBarDialog {
	String mSoftwareUrl = null;
	String fileName = null;
	DownloadSuccessCallBack downSucessBack;
	private int isMustUpdate;
	public DownloadingSoftwareDialog(Activity context, String title) {
		super(context);
		mContext = context;
		this.title = title;
		setTitle(title);
	}
	public DownloadingSoftwareDialog(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		super((Activity) context);
		mContext = context;
		this.title = "下载";
		setTitle(title);
	}
	DownloadingSoftwareUtils.DownloadCallBack mDownloadCallBack = new DownloadingSoftwareUtils.DownloadCallBack() {
		public void ondownstop() {
			DownloadingSoftwareDialog.this.cancel();
		}
		public void onDownloadStart() {
			setInfo("开始下载", 0);
		}
		public void onDownloading(int progress,String message) {
			setInfo(message, progress);
			// For example, progress 50 with the default title shows "下载(50%)".
			setTitle(title + "(" + progress + "%)");
		}
		public void onDownloadSuccess() {
			// Installs from the save path that the shared instance last set, not from any path
			// kept by this dialog.
			DownloadingSoftwareUtils.getInstance().openDownloadSoftware(mContext);
			DownloadingSoftwareDialog.this.cancel();
			if(null!=downSucessBack)
			downSucessBack.onSuccess();
		}
		public void onDownloadFailed() {
			// Waits 500 ms, then ends the whole process when isMustUpdate is 1; for any other
			// value it only closes the dialog.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if(isMustUpdate==1){
						System.exit(0);
					}else{
						DownloadingSoftwareDialog.this.cancel();
					}
				}
			}, 500);

		}
	};
	private Context mContext;
	private String title;

	public void setDownloadUrl(String url, String fileName, DownloadSuccessCallBack back) {
		mSoftwareUrl = url;
		this.fileName = fileName;
		downSucessBack = back;

	}
   public void setDownloadUrl(String url, DownloadSuccessCallBack back) {
		mSoftwareUrl = url;
		downSucessBack = back;

	}
	public void show() {
		// super.show() runs first so onCreate has created the progress views before any callback
		// calls setInfo.
		super.show();
		// With a null or empty URL the dialog is shown but no download starts and no callback
		// fires.
		if (mSoftwareUrl != null && mSoftwareUrl.length() > 0)
			DownloadingSoftwareUtils.getInstance().startDownload(mSoftwareUrl, mDownloadCallBack);
	}
	public void stopDownload(){
		DownloadingSoftwareUtils.getInstance().stopDownload();
	}

	public interface DownloadSuccessCallBack {
		public void onSuccess();
	}
	public void isMustUpdate(int isMustUpdate) {
		this.isMustUpdate=isMustUpdate;
	}

}
