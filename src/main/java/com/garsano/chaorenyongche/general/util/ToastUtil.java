/*
 * Shows short and long toast messages, two centered toasts that carry an image, and readable
 * toasts for numeric error codes. The toastShow and showLong overloads reuse one shared static
 * toast, so rapid calls replace the visible text instead of stacking. showImg swaps that shared
 * toast for a new centered one. showView keeps a second toast of its own for an inflated layout
 * with an icon and text. showerror picks a message for a listed code by throwing an AMapException
 * and catching it, then shows the message as a long toast.
 */
package com.garsano.chaorenyongche.general.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.garsano.chaorenyongche.R;

public class ToastUtil {
	/**
	 * These match Toast.LENGTH_SHORT (0) and Toast.LENGTH_LONG (1) and are passed straight to
	 * makeText and setDuration; they are public and not final, so a caller that changes one
	 * changes it for every later toast.
	 */
	public static int LENGTH_SHORT = 0;
	public static int LENGTH_LONG = 1;
	/**
	 * One Toast is shared by every toastShow and showLong call, so a new message replaces the
	 * visible text instead of queuing another toast. setText keeps the existing duration, so
	 * toastShow and showLong(int) also set the duration when they reuse this toast.
	 */
	private static Toast toast;

	/**
	 * @param context
	 * @param resID
	 * 
	 *            短显示一个Toast,ID
	 */
	public static void toastShow(Context context, int resID) {
		// Nothing is shown for a null context; the resource string is looked up twice per call,
		// once for this check and once for the text.
		if (context != null && context.getString(resID) != null) {
			if (toast == null) {
				toast = Toast.makeText(context, context.getString(resID),
						LENGTH_SHORT);
			} else {
				toast.setText(context.getString(resID));
				// The duration is reset because the shared toast may last have been shown long by
				// showLong(int).
				toast.setDuration(LENGTH_SHORT);
			}
			toast.show();
		}
	}

	/**
	 * @param context
	 * @param resID
	 * 
	 *            短显示一个Toast,text
	 */
	public static void toastShow(Context context, String resID) {
		// Only null or empty text is rejected here; the context is not checked.
		if (!TextUtils.isEmpty(resID)) {
			if (toast == null) {
				toast = Toast.makeText(context, resID, LENGTH_SHORT);
			} else {
				toast.setText(resID);
				toast.setDuration(LENGTH_SHORT);
			}
			toast.show();
		}
	}

	/**
	 * This overload checks the context instead of the text, so an empty CharSequence is still
	 * shown.
	 */
	public static void toastShow(Context context, CharSequence charSequence) {
		if (context != null) {
			if (toast == null) {
				toast = Toast.makeText(context, charSequence, LENGTH_SHORT);
			} else {
				toast.setText(charSequence);
				toast.setDuration(LENGTH_SHORT);
			}
			toast.show();
		}
	}

	/**
	 * @param context
	 * @param resID
	 * 
	 *            长显示一个Toast,Id
	 */
	public static void showLong(Context context, int resID) {
		if (context != null) {
			// A reused shared toast gets its text and LENGTH_LONG set here.
			if (toast == null) {
				toast = Toast.makeText(context, context.getString(resID),
						LENGTH_LONG);
			} else {
				toast.setText(context.getString(resID));
				toast.setDuration(LENGTH_LONG);
			}
			toast.show();
		}
	}

	/**
	 * @param context
	 * @param resID
	 * 
	 *            长显示一个Toast,text
	 */
	public static void showLong(Context context, String resID) {
		// Only the context is checked, so null or empty text still reaches makeText or setText.
		if (context != null) {
			if (toast == null) {
				toast = Toast.makeText(context, resID, LENGTH_LONG);
			} else {
				// Only the text changes here; the duration stays as the previous call left it, for
				// example LENGTH_SHORT after a toastShow.
				toast.setText(resID);
			}
			toast.show();
		}
	}

	/**
	 * @param context
	 * @param image
	 * @param text
	 *            自定义样式Toast
	 */
	public static void showImg(Context context, int image, CharSequence text) {
		// 自定义一个Toast
		toast = Toast.makeText(context, text, LENGTH_SHORT);
		// 设置Toast的位置
		toast.setGravity(Gravity.CENTER, 0, 0);
		// 得到Toast中的默认视图
		View toastView = toast.getView();
		// 创建一个ImageView
		ImageView img = new ImageView(context);
		// The shared toast was just replaced with this centered toast holding an image. Later
		// toastShow and showLong calls reuse it, changing the text and keeping its image and
		// position; toastShow sets a short duration and showLong(int) a long one.
		img.setImageResource(image);
		// 创建一个LineLayout容器
		LinearLayout ll = new LinearLayout(context);
		// 朝LineLayout容器添加ImageView
		ll.addView(img);
		// 向LinearLayout中添加默认视图
		ll.addView(toastView);
		// 用LinearLayout作为Toast的视图
		toast.setView(ll);
		// 显示Toast
		toast.show();
	}

	/**
	 * 带图片的自定义提示
	 * 
	 * @param context
	 * @param imgSucc
	 * @param contentSucc
	 */
	public static void showView(Context context, int imgSucc,
			String contentSucc) {
		// Each call inflates a fresh layout, so an image or text from an earlier call never
		// carries over; a zero image id or empty text leaves the layout's own defaults in place.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_toast_view, null);
		ImageView image = (ImageView) view.findViewById(R.id.image_status_toast);
		TextView content = (TextView) view.findViewById(R.id.tv_content_toast);
		// iamgeToast is built once from the first context passed in and reused afterwards; each
		// call gives it the new view and centers it again.
		if (iamgeToast == null) {
			iamgeToast = new Toast(context);
		}
		if (imgSucc != 0) {
			image.setImageResource(imgSucc);
		}
		if (!StringUtils.isEmpty(contentSucc)) {
			content.setText(contentSucc);
		}
		iamgeToast.setView(view);
		iamgeToast.setGravity(Gravity.CENTER, 0, 0);
		iamgeToast.show();

	}

	/**
	 * 用来判断服务端返回信息的错误提示信息
	 * 
	 * @param context
	 * @param errorCode
	 */
	public static void showerror(Context context, int errorCode) {
		try {
			// Each listed code throws an AMapException holding that case's message, and the catch
			// below shows it as a long toast.
			switch (errorCode) {
			case 1001:
				throw new AMapException("用户签名未通过");

			case 1002:
				throw new AMapException("用户key不正确或过期");

			case 1003:
				throw new AMapException("请求服务不存在");

			case 1004:
				throw new AMapException("访问已超出日访问量");

			case 1005:
				throw new AMapException("用户访问过于频繁");

			case 1006:
				throw new AMapException("用户IP无效");

			case 1007:
				throw new AMapException("用户域名无效");

			case 1008:
				throw new AMapException("用户MD5安全码未通过");

			case 1009:
				throw new AMapException("请求key与绑定平台不符");

			case 1010:
				throw new AMapException("IP访问超限");

			case 1011:
				throw new AMapException("服务不支持https请求");

			case 1012:
				throw new AMapException("权限不足，服务请求被拒绝");

			case 1013:
				throw new AMapException("开发者删除了key，key被删除后无法正常使用");

			case 1100:
				throw new AMapException("请求服务响应错误");

			case 1101:
				throw new AMapException("引擎返回数据异常");

			case 1102:
				throw new AMapException("服务端请求链接超时");

			case 1103:
				throw new AMapException("读取服务结果超时");

			case 1200:
				throw new AMapException("请求参数非法");

			case 1201:
				throw new AMapException("缺少必填参数");

			case 1202:
				throw new AMapException("请求协议非法");

			case 1203:
				throw new AMapException("其他未知错误");

			case 1800:
				throw new AMapException("没有对应的错误");

			case 1801:
				throw new AMapException("协议解析错误 - ProtocolException");

			case 1802:
				throw new AMapException("socket 连接超时 - SocketTimeoutException");

			case 1803:
				throw new AMapException("url异常 - MalformedURLException");

			case 1804:
				throw new AMapException("未知主机 - UnKnowHostException");

			case 1806:
				throw new AMapException("http或socket连接失败 - ConnectionException");

			case 1900:
				throw new AMapException("未知错误");

			case 1901:
				throw new AMapException("无效的参数 - IllegalArgumentException");

			case 1902:
				throw new AMapException("IO 操作异常 - IOException");

			case 1903:
				throw new AMapException("空指针异常 - NullPointException");

			case 2000:
				throw new AMapException("tableID格式不正确不存在");

			case 2001:
				throw new AMapException("ID不存在");

			case 2002:
				throw new AMapException("服务器维护中");

			case 2003:
				throw new AMapException("key对应的tableID不存在");

			case 2100:
				throw new AMapException(
						"找不到对应的userid信息,请检查您提供的userid是否存在");

			case 2101:
				throw new AMapException("App key未开通“附近”功能,请注册附近KEY");

			case 2200:
				throw new AMapException("已开启自动上传");

			case 2201:
				throw new AMapException("USERID非法");

			case 2202:
				throw new AMapException("NearbyInfo对象为空");

			case 2203:
				throw new AMapException("两次单次上传的间隔低于7秒");

			case 2204:
				throw new AMapException("Point为空，或与前次上传的相同");

			case 3000:
				throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");

			case 3001:
				throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");

			case 3002:
				throw new AMapException("路线计算失败，通常是由于道路连通关系导致");

			case 3003:
				throw new AMapException("起点终点距离过长");

			case 4000:
				throw new AMapException("短串分享认证失败");

			case 4001:
				throw new AMapException("短串请求失败");

			// A code not listed, such as 1805 or 5000, shows the fixed prefix followed by the
			// number, for example "查询失败：5000".
			default:
				Toast.makeText(context, "查询失败：" + errorCode, Toast.LENGTH_LONG)
						.show();
				break;
			}
		} catch (Exception e) {
			// Any exception raised in the switch lands here, not only AMapException, and its
			// message becomes the toast text.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * This is kept apart from toast, so showImg never replaces its view and toastShow and showLong
	 * never set its text.
	 */
	private static Toast iamgeToast;
}
