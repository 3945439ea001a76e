/*
 * Abstract base activity that screens extend to share lifecycle bookkeeping, status-bar styling,
 * slide transitions, soft-keyboard handling and dialogs. onCreate registers the activity with the
 * application instance and the ActivityManager stack. finish pops it from that stack, and
 * onDestroy removes it from the application list and dismisses any dialog still showing.
 * Status-bar styling reads isLight and initStatusBar during onCreate, so a subclass changes them
 * through a field initializer or an override, not after super.onCreate. The dialog helpers keep
 * only the latest dialog of each kind in dialog and dialog1, which are what dismissMyDialog
 * closes.
 */
package com.garsano.chaorenyongche.general.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tencent.wxop.stat.StatService;
import com.zhy.autolayout.AutoLayoutActivity;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.util.ActivityManager;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AutoLayoutActivity{
	/**
	 * Replaced by every setDialogOneButton and setDialogTwoButton call. An earlier dialog is no
	 * longer reachable from here, so dismissMyDialog does not close it.
	 */
	public GeneralDialog2 dialog;
	/**
	 * Set only by showNormalDialog.
	 */
	public GeneralDialog dialog1;
	/**
	 * Points at this instance once onCreate has run; null before that.
	 */
	public BaseActivity mBaseActivity;
	
	//默认true,为所有Activity设置状态栏颜色和文字颜色
	public boolean isLight = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with removeActivity in onDestroy.
		ZXApplication.getInstance().addActivity(BaseActivity.this);
		mBaseActivity = this;
		// In this class, popActivity is called only from finish, not from onDestroy.
		ActivityManager.getInstance().pushActivity(this);
		
		//设置状态栏颜色
		if (isLight){
			// On API 23 and above, LAYOUT_FULLSCREEN lets the layout extend under the status bar
			// and LIGHT_STATUS_BAR switches its icons to a dark colour. Older versions get only
			// the vendor calls that follow.
			if (Build.VERSION.SDK_INT >= 23) {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
			//MIUIV6及其以上版本
			MIUISetStatusBarLightMode(getWindow(), true);
			//FLYME4及其以上版本，flyme以下版本可通过setStautsIconColor实现
			FlymeSetStatusBarLightMode(getWindow(),true);
		}
		
		//有的页面状态烂颜色调整不了,需要单独对状态栏颜色进行设置
		if (initStatusBar()){
			// Runs by default because initStatusBar returns true; the tint paints the status bar
			// with colorPrimary.
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.colorPrimary);
		}
	}

	@Override
	protected void onResume() {
		// Resume is reported to the statistics library here; onPause makes the matching call.
		super.onResume();
		//统计
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//统计
		StatService.onPause(this);
	}

	/**
	 * 需要适配MIUI V6及以上的状态栏字体颜色
	 * @param window 需要设置的窗口
	 * @param dark 是否把状态栏字体及图标颜色设置为深色
	 * @return  boolean 成功执行返回true
	 *
	 */
	public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
		// Stays false when window is null or when any reflective step throws, such as on systems
		// without the vendor class.
		boolean result = false;
		if (window != null) {
			Class clazz = window.getClass();
			try {
				int darkModeFlag = 0;
				Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				// The flag comes from a static field, so the argument passed to getInt is ignored.
				darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				// setExtraFlags takes a value and a mask. dark sets the flag bit under that mask;
				// otherwise value 0 with the same mask clears it.
				if(dark){
					extraFlagField.invoke(window,darkModeFlag,darkModeFlag);//状态栏透明且黑色字体
				}else{
					extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
				}
				result=true;
			}catch (Exception e){

			}
		}
		return result;
	}
	/**
	 * 需要适配Flyme4及以上的状态栏字体颜色
	 * @param window 需要设置的窗口
	 * @param dark 是否把状态栏字体及图标颜色设置为深色
	 * @return  boolean 成功执行返回true
	 *
	 */
	public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
		boolean result = false;
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The static field is read with a null instance, while meizuFlags is read from the
				// window's current attributes.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				// Example with bit 0x200 and value 0x1: dark gives 0x201, and not dark clears it
				// back to 0x1.
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// setAttributes is needed for the window to apply the changed flags.
				window.setAttributes(lp);
				result = true;
			} catch (Exception e) {

			}
		}
		return result;
	}
	
	//判断子类是否设置状态栏颜色
	public boolean initStatusBar(){
		// Subclasses return false to skip the tint in onCreate.
		return true;
	}
	
	//action bar 返回事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// This runs the overridden finish with its transition and stack pop, and the item
			// still falls through to super.
			BaseActivity.this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/** 防止连续点击事件 */
	private long lastClickTime;
	/**
	 * 防止连续点击
	 *
	 * @return
	 */
	public boolean isFastDoubleClick() {
		// Example: lastClickTime starts at 0, so the first call returns false and stores the time.
		// A call 500 ms after the last accepted click returns true without updating lastClickTime,
		// so the 800 ms window is measured from that accepted click, and a call at 900 ms returns
		// false. A zero or negative difference also counts as a normal click.
		long currentTimeMillis = System.currentTimeMillis();
		long time = currentTimeMillis - lastClickTime;
		if (0 < time && time < 800) {
			AppLog.redLog("isFastDoubleClick","true");
			return true;
		}
		lastClickTime = currentTimeMillis;
		AppLog.redLog("isFastDoubleClick","false");
		return false;
	}


/****************************activity相关方法*****************************/
	/**
	 * activity相关
	 * @param intent
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Forward slide transition for every intent-based start from this activity.
		overridePendingTransition(R.anim.push_left_in, R.anim
				.push_left_out);
	}

	/**
	 * 携带Bundle跳转
	 * @param cls
	 * @param options
	 */
	public void startActivity(Class<?> cls, Bundle options) {
		Intent intent = new Intent(this, cls);
		// This two-argument overload is not overridden here, so the transition is set explicitly
		// after it.
		startActivity(intent, options);
		overridePendingTransition(R.anim.push_left_in, R.anim
				.push_left_out);
	}

	public void startActivity(Class<?> cls) {
		// This goes through the overridden startActivity(Intent), which already sets the same
		// transition; the call below sets it again.
		this.startActivity(new Intent(this, cls));
		overridePendingTransition(R.anim.push_left_in, R.anim
				.push_left_out);
	}


	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Same forward transition for starts that expect a result.
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_left_in, R.anim
				.push_left_out);
	}

	@Override
	public void finish() {
		// Reverse slide transition, then removal from the ActivityManager stack.
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		ActivityManager.getInstance().popActivity(this);
	}

	/**
	 * 当点击输入框以外的地方,关闭软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so a gesture hides the keyboard once at its start. The
		// event is always passed on to super as well.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				// v is non-null here because isShouldHideInput returns true only for an EditText.
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			// The bounds test uses strict comparisons. Example: an EditText at (100, 200) that is
			// 300 by 80 keeps the keyboard for 100 < x < 400 and 200 < y < 280. A touch exactly on
			// an edge counts as outside.
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域,保留点击EditText的事件
				return false;
			} else {
				// Focus is cleared before hiding, so the field loses focus even when hideSoftInput
				// later skips a null token.
				v.clearFocus();
				return true;
			}
		}
		// When the focused view is not an EditText, or nothing has focus, the keyboard is never
		// hidden.
		return false;
	}

	/**
	 * 多种隐藏软件盘方法的其中一种
	 *
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
/********************************************/

	@Override
	protected void onDestroy() {
		// Removal from the application list happens before super.onDestroy, and dialogs are
		// dismissed after it.
		ZXApplication.getInstance().removeActivity(BaseActivity.this);
		super.onDestroy();
		dismissMyDialog();
	}

	public void dismissMyDialog() {
		// Only dialogs still showing are dismissed; the references themselves are kept.
		if (dialog!=null&&dialog.isShowing()) {
			dialog.dismiss();
		}
		if (dialog1!=null&&dialog1.isShowing()) {
			dialog1.dismiss();
		}
	}

	/**
	 * 弹窗,只有一个按钮
	 */
	public void setDialogOneButton(String title,String content,String buttonText) {
		// This variant shows a title and content with no image. Every helper here applies
		// setCancel(false).
		dialog = new GeneralDialog2(BaseActivity.this);
		dialog.setContent(content);
		dialog.setCancel(false);
		dialog.setTitle(title);
		dialog.setOneButton(buttonText);
		dialog.dismissImageView();
		dialog.showDialog();
	}
	/**
	 * 弹窗,只有一个按钮
	 */
	public void setDialogOneButton(String title,String buttonText,int resId) {
		// Here the title argument becomes the content, the title view is hidden, and the single
		// button only dismisses the dialog.
		dialog = new GeneralDialog2(BaseActivity.this);
		dialog.setContent(title);
		dialog.setCancel(false);
		dialog.setContentMarginTop(ScreenUtils.dp2px(BaseActivity.this, 15));
		dialog.setImageview(resId);
		dialog.setTitleVisible(View.GONE);
		dialog.setCancelViewVisable();
		dialog.setSureText(buttonText);
		dialog.sure(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.showDialog();
	}
	/**
	 * 弹窗，一个按钮，一张图片
	 * @param title
	 * @param buttonText
	 * @param resId
	 * @param leftOnclickListener
     */
	public void setDialogOneButton(String title,String buttonText,int resId,
								   View.OnClickListener leftOnclickListener) {
		// Same layout as the previous variant, but the button runs the caller's listener instead
		// of a built-in dismiss.
		dialog = new GeneralDialog2(BaseActivity.this);
		dialog.setContent(title);
		dialog.setCancel(false);
		dialog.setContentMarginTop(ScreenUtils.dp2px(BaseActivity.this, 15));
		dialog.setImageview(resId);
		dialog.setTitleVisible(View.GONE);
		dialog.setCancelViewVisable();
		dialog.setSureText(buttonText);
		dialog.sure(leftOnclickListener);
		dialog.showDialog();
	}

	public void setDialogTwoButton(String content,int resId,String leftText,String rightText, View.OnClickListener leftOnclickListener) {
		// Only the left button gets a listener here; the right button keeps whatever
		// GeneralDialog2 does by default.
		dialog = new GeneralDialog2(BaseActivity.this);
		dialog.setContent(content);
		dialog.setCancel(false);
		dialog.setContentMarginTop(ScreenUtils.dp2px(BaseActivity.this, 15));
		dialog.setTitleVisible(View.GONE);
		dialog.setSureText(leftText);
		dialog.setCancelText(rightText);
		dialog.sure(leftOnclickListener);
		dialog.setImageview(resId);
		dialog.showDialog();
	}

	/**
	 * 普通弹窗
	 * @param content
	 * @param resId
	 * @param leftText
	 * @param rightText
     * @param leftOnclickListener
     * @param rightOnClickListener
     */
	public void showNormalDialog(String content, int resId, String leftText, String rightText,
								 View.OnClickListener leftOnclickListener, View.OnClickListener rightOnClickListener) {
		// Uses the other dialog class and the dialog1 field, so it is tracked and dismissed
		// separately from dialog; both buttons get caller listeners.
		dialog1 = new GeneralDialog(BaseActivity.this);
		dialog1.setCancel(false);
		dialog1.setContent(content);
		dialog1.setTitleVisible(View.GONE);
		dialog1.setSureText(leftText);
		dialog1.setCancelText(rightText);
		dialog1.sure(leftOnclickListener);
		dialog1.cancel(rightOnClickListener);
		dialog1.setImageview(resId);
		dialog1.showDialog();
	}

	/** 获取屏幕的宽 */
	public int getScreenWidth() {
		// Pixel width taken from the default display's metrics; getScreenHeight below does the
		// same for height.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/** 获取屏幕的高 */
	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	
}
