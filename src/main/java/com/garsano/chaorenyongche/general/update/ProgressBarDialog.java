/*
 * Base dialog showing a progress bar and a text line. onCreate lays it out full-width with content
 * height, and setInfo updates both views.
 */
package com.garsano.chaorenyongche.general.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;

public class ProgressBarDialog extends Dialog {
	/**
	 * This constructor uses Dialog's default theme; the other constructors apply
	 * R.style.Translucent_NoTitle.
	 */
	protected ProgressBarDialog(Activity context,boolean cancelable, DialogInterface.OnCancelListener listener) {
		super(context, cancelable, listener);
		this.mContext = context;
	}

	ProgressBar pb = null;
	TextView tv = null;
	Activity mContext = null;
	public ProgressBarDialog(Activity context  ) {
		 super(context,R.style.Translucent_NoTitle);
		mContext=context;
	}

	public ProgressBarDialog(Activity context , int theme) {
		super(context, R.style.Translucent_NoTitle);
		mContext=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressbar_dialog);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(params);

		// pb and tv stay null until onCreate runs on the first show, so setInfo must not be called
		// before then.
		pb = (ProgressBar) findViewById(R.id.tv_resultprogress);
		tv = (TextView) findViewById(R.id.chatting_loadimage_tips_tv);

	}

  	public void setInfo(String info,int progress){
		pb.setProgress(progress);
		tv.setText(info);

	}

}
