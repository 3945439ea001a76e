/*
 * Central static configuration for the app: relative server endpoint paths, third-party
 * identifiers, request and event codes, certification-state values, and URL helpers. The
 * host-dependent fields (BASE_URL, IMAGE_URL, IMAGE_UPLOAD, SHARE_URL, the RSA keys and
 * FACE_VERIFY) start null and are filled only when init(Context) reads them from string resources.
 * So init must run before any of them is used, and before the image and download helpers that
 * build on IMAGE_URL. Those helpers turn a relative path from the server into a full address by
 * prefixing IMAGE_URL. A value that already contains an http or https scheme passes through them
 * unchanged.
 */
package com.garsano.chaorenyongche.general.base;

import android.content.Context;
import android.os.Environment;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.AppLog;

import java.io.File;

public class ApiConfig {
    /**
     * Log tag that getImageUrlCut uses when it prints each address it builds.
     */
    private static final String TAG = "ApiConfig";
    /** 图片存放目录 **/
    public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/CR");

    /**
     * 阿里云标识
     */
    public static final String APP_CODE = "YOUR_ALIYUN_APP_CODE";
    /**
     * Like the path constants below, this is a relative path with no leading slash and no host.
     */
    public static final String SMS_TOKEN = "sms/token";

    //人脸核验请求URL
    public static String FACE_VERIFY;

    /**
     * 分享appID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 腾讯移动统计AppID
     */
    public static final String APPID = "YOUR_MTA_APP_ID";

    /**
     * 腾讯移动统计玩二维码扫描PostID
     */
    public static final String POSTID = "YOUR_POST_ID";

    /**
     * Filled from the app_rsa_key string resource by init; null until then.
     */
    public static String APP_RSA_KEY;
    /**
     * Filled from the rsa_public_key string resource by init; null until then.
     */
    public static String RSA_PUBLIC_KEY;
    /**
     * 认证状态 0未认证/1待审核/2未通过/3已通过
     */
    public static int UNAUTHORIZED_STATE = 0;
    /**
     * 待审核状态
     */
    public static int PENDING_STATE = 1;
    /**
     * 认证失败状态
     */
    public static int AUTHENTICATION_FAILED_STATE = 2;
    /**
     * 认证通过状态
     */
    public static int CERTIFICATION_PASSED_STATE = 3;

    /**
     * APP版本配置接口
     */
    public static final String UPDATE="mobile/view/update/update";
    
    /** base地址 */
    public static String BASE_URL;
    /**
     * Prefix for getImageUrl, getImageUrlCut and getDownUrl. Those helpers add a '/' of their own
     * before a relative path, so a trailing slash here would show up doubled in their results.
     */
    public static String IMAGE_URL;
    /**
     * Read from the image_upload resource in init; null before that.
     */
    public static String IMAGE_UPLOAD;
    /**
     * init fills this from the same base_url resource as BASE_URL, so the two hold the same
     * string.
     */
    public static String SHARE_URL;

    /** app是否开启log输出 */
    public static Boolean IS_LOG;

    /**站内接口*/
    public static final String INDEX="mobile/view/index/index";          						//首页地址
    /**
     * Most paths from here on start with 'mobile/', have no leading slash, and fall into a
     * 'mobile/view/' group and a 'mobile/after/' group.
     */
    public static final String CHARGERULE="mobile/after/index/chargeRule";						//收费规则接口
    public static final String USEDCAR="mobile/after/index/usedCar";								//用车中页面信息获取接口
    public static final String CHANGEPOINT="mobile/after/order/changePoint";					//修改位置接口
    public static final String REALTIMEPRICE="mobile/after/order/realTimePrice";					//跟新预计费用接口
    public static final String REALTIMEDATA="mobile/after/order/realTimeData";					//获取预约用车订单费用接口
    public static final String TOCANCELORDER="mobile/after/order/toCancelOrder";					//预约用车订单界面取消接口
    /**
     * Many ZTC_ constants repeat an order path with the throughOrder segment in place of order.
     * For example, OPENDOOR is 'mobile/after/order/openDoor' and ZTC_OPENDOOR is
     * 'mobile/after/throughOrder/openDoor'.
     */
    public static final String ZTC_TOCANCELORDER="mobile/after/throughOrder/toCancelOrder";//怕死租车用车中取消接口
    public static final String CANCELORDER="mobile/after/order/cancelOrder";					//提交订单取消接口
    public static final String ZTC_CANCELORDER="mobile/after/throughOrder/cancelOrder";			//怕死租车提交订单取消接口
    public static final String CONFIRMCHANGE="mobile/after/order/confirmChange";				//确认更改按钮接口
    public static final String ZTC_CONFIRMCHANGE="mobile/after/throughOrder/confirmChange";		//怕死租车确认更改按钮接口
    public static final String CONFIRMUSECAR="mobile/after/order/confirmUseCar";				//订单提交接口
    public static final String ZTC_CONFIRMUSECAR="mobile/after/throughOrder/confirmUseCar";	 	//怕死租车订单提交接口
    public static final String ORDERLIST="mobile/after/order/orderList";							//订单列表接口
    public static final String ORDERDETAIL="mobile/after/order/orderDetail";					//订单详情接口
    public static final String ZTC_ORDER_PAY="mobile/after/throughOrder/order-pay";				//怕死租车订单支付接口
    public static final String ORDER_PAY="mobile/after/order/order-pay";						//订单支付接口
    public static final String IDENT_VERIFY="mobile/after/ident/verify";						//身份证认证接口
    public static final String VERIFY_DRIVING="mobile/after/ident/verifydriving"; 					//驾驶证认证接口
    public static final String HELPWORD_LIST="mobile/view/helpword/helpword-list";				//协议地址获取接口
    public static final String HELPWORD="mobile/view/helpword/helpword";							//协议地址获取接口
    public static final String TOPAY="mobile/after/order/toPay";								//跳转订单支付接口
    public static final String ZTC_TOPAY="mobile/after/throughOrder/toPay";					//怕死租车跳转订单支付接口
    public static final String NOTICE_LIST="mobile/after/notice/notice-list";					//公告列表接口
    public static final String NOTICE_DELETE="mobile/after/notice/notice-delete";				//公告删除接口
    /**账户部分*/
    public static final String GET_ACCOUNT_INFO="mobile/after/account/getAccountInfo";			//账户信息获取接口
    /**
     * These two ZTC_ paths sit under the account segment rather than throughOrder, unlike the
     * order-related ZTC_ constants.
     */
    public static final String ZTC_SUBMITDATA="mobile/after/account/submitData";				//怕死租车入驻信息提交接口
    public static final String ZTC_CONTINUEPAY="mobile/after/account/continuePay";				//怕死租车入驻信息续交接口
    public static final String ACCOUNT_APPROVE="mobile/after/account/accountApprove";			//身份证号码录入接口
    public static final String ACCOUNT_APPROVE_DRIVING="mobile/after/account/accountDrivingLincense";//驾驶证号码录入接口
    public static final String ACCOUNT_CANCEL="mobile/after/account/accountCancel";				//帐户销户接口
    public static final String ACCOUNTRECHARGELIST="mobile/after/account/accountRechargeList";	//帐户充值记录接口
    public static final String ACCOUNT_CHAOREN_GRADE="mobile/after/account/accountChaorenGrade";//超人等级接口
    public static final String ACCOUNT_EVALUATEREORD_ADD = "mobile/after/accountEvaluateRecord/accountEvaluateRecord-add";//超人评级接口
    public static final String RECHARGE="mobile/after/account/recharge";						//充值提交支付接口
    public static final String CHANGE_NICKNAME="mobile/after/account/changeNickName";			//修改昵称接口
    public static final String CHANGE_HEAD_PORTRAIT="mobile/after/account/changeHeadPortrait";	//修改头像接口
    public static final String COSTESTIMATE="mobile/after/index/costEstimate";					//首页费用预估
    public static final String BEFORE_USE_FEEDBACK="mobile/after/order/beforeUseFeedback";		//用车前跟新提交接口
    public static final String OPENINVOICE="mobile/after/invoiceManage/openInvoice";			//发票开票接口
    public static final String BACK_USE_FEEDBACK="mobile/after/order/backUseFeedback";			//用车后回馈提交接口
    public static final String GETCREDITCARDLIST="mobile/after/creditCard/getCreditCardList";	//银行卡列表接口
    public static final String DELETE_CREDITCARD="mobile/after/creditCard/delete-creditCard";	//银行卡删除接口
    public static final String CREDITCARDBINDING="mobile/after/creditCard/creditCardBinding";	//银行卡绑定接口
    public static final String ALTERNATE_FEE="mobile/after/index/alternateFare";				//费用补录接口
    public static final String OPENDOOR="mobile/after/order/openDoor";							//订单开门接口
    public static final String ZTC_OPENDOOR="mobile/after/throughOrder/openDoor";				//怕死租车订单开门接口
    public static final String CLOSEDOORUSUAL="mobile/after/order/closeDoorUsual";				//关门接口
    public static final String OPENDOORUSUAL="mobile/after/order/openDoorUsual";				//开门接口
    public static final String RETURNCAR="mobile/after/order/returnCar";						//订单结束用车接口
    public static final String ZTC_RETURNCAR="mobile/after/throughOrder/returnCar";			//怕死租车订单结束用车接口
    public static final String FAULTREPORT="mobile/after/order/faultReport";					//订单故障报告接口
    public static final String GETFUNDMANAGELIST="mobile/after/fundmanage/getFundManageList";	//资金明细列表接口
    public static final String GETFUNDMANAGEINFO="mobile/after/fundmanage/getFundManageInfo";	//资金明细详情接口
    public static final String GETCOUPONLIST="mobile/after/coupon/getCouponList";				//优惠券列表接口
    public static final String GETRETURNCARPOINT="mobile/after/index/getReturnCarPoint";		//获取地图可用地点接口
    public static final String REDEEMCOUPON="mobile/after/redeemCodeTicket/redeemCoupon";		//添加优惠券接口
    /**
     * ZTC_ paths for the home page, city and dot selection use a 'through/index' or
     * 'through/index' view segment, while ZTC_ order actions use 'throughOrder'.
     */
    public static final String ZTC_INDEX="mobile/view/through/index/index";						//怕死租车首页接口
    public static final String ZTC_GETTAKECITYLIST="mobile/after/through/index/getTakeCityList";//怕死租车获取可用城市接口
    public static final String ZTC_THROUGHORDERLIST="mobile/after/throughOrder/throughOrderList";				//怕死租车订单列表接口
    public static final String ZTC_ACCOUNTLEVELLIST="mobile/after/account/accountLevelList";	//帐户流水明细接口
    public static final String ZTC_CHANGETAKECITY="mobile/after/through/index/changeTakeCity";	//怕死租车修改取车市地址接口
    public static final String ZTC_CHANGERETURNCITY="mobile/after/through/index/changeReturnCity";//怕死租车修改还车市地址接口
    public static final String ZTC_CHANGETAKEDOT="mobile/after/through/index/changeTakeDot";	//怕死租车修改取车点地址接口
    public static final String ZTC_CLICKDOT="mobile/after/through/index/clickDot";				//怕死租车点击可用取车点接口
    public static final String ZTC_THROUGHOUTPRICE="mobile/after/through/index/throughOutPrice";//怕死租车获取预计费用接口
    public static final String SUBMITOPINIONFEEDBACK="mobile/after/opinionFeedBack/submitOpinionFeedBack";//意见反馈接口
    /**
     * VERIFICATION and SMS_TOKEN are the only paths outside the 'mobile/' tree; both sit under
     * 'sms/'.
     */
    public static final String VERIFICATION = "sms/send";
    public static final String LOGOUT = "mobile/view/account/logout";
    public static final String LOGIN = "mobile/view/account/login";
    public static final String HASCARREMIND = "mobile/after/index/hasCarRemind";
    public static final String GETPOSTERINFO = "mobile/view/poster/getPosterInfo";
    public static final String GETPOSTERLIST = "mobile/view/poster/getPosterList";
    public static final String SETISREAD = "mobile/view/poster/setIsRead";//轮播图设置为已读
    public static final String ZTC_CHANGEPOINT="mobile/after/throughOrder/changePoint";			//怕死租车修改取车点接口
    public static final String ZTC_REALTIMEPRICE="mobile/after/throughOrder/realTimePrice";		//怕死租车修改预计费用接口
    public static final String ZTC_RESERVATIONUSE="mobile/after/throughOrder/reservationUse";	//使用规则接口
    /**
     * Deposit paths come in two parallel sets. The ZTC_ ones sit under 'ztcDeposit' with 'ztc-'
     * names, and the plain ones sit under 'deposit' further down (PAYDEPOSIT and the refund pair).
     */
    public static final String ZTC_DEPOSITSETTING="mobile/view/ztcDeposit/ztc-depositSetting";	//怕死租车押金设置查询接口
    public static final String ZTC_APPLYFORREFUNDDEPOSIT="mobile/view/ztcDeposit/ztc-applyForRefundDeposit";//怕死租车申请退款接口
    public static final String ZTC_CANCELREFUNDDEPOSIT="mobile/view/ztcDeposit/ztc-cancelRefundDeposit";	//怕死租车取消申请退款接口
    public static final String ZTC_PAYDEPOSIT="mobile/view/ztcDeposit/ztc-payDeposit";			//怕死租车缴纳押金接口
    public static final String CONSULTATIVEMANAGEMENT_INFO="mobile/view/consultativemanagement/consultativemanagement-info";	//咨询单
    /**
     * Callback paths exist for order and throughOrder, but only the open-door callback has a ZTC_
     * variant.
     */
    public static final String COMMONCALLBACK = "mobile/after/order/commonCallback";
    public static final String RETURNCARCALLBACK = "mobile/after/order/returnCarCallback";
    public static final String OPENDOORCALLBACK = "mobile/after/order/openDoorCallback";
    public static final String ZTC_OPENDOORCALLBACK = "mobile/after/throughOrder/openDoorCallback";
    public static final String APPSTART = "mobile/view/appstart/appstart-list";
    public static final String LEADPAGE = "mobile/view/leadpage/leadpage-list";
    public static final String PAYDEPOSIT ="mobile/view/deposit/payDeposit";				//缴纳保证金接口
    public static final String APPLYFORREFUNDDEPOSIT ="mobile/view/deposit/applyForRefundDeposit";				//申请退款接口
    public static final String CANCELREFUNDDEPOSIT ="mobile/view/deposit/cancelRefundDeposit";				//取消申请退款接口
    public static final String PARKING_FEECER="mobile/after/order/parkingFeeCer";			//查询后台是否需要拍照接口
    public static final String SAVEDATA="mobile/view/selfService/saveData";
    public static final String SELFSERVICEPAY="mobile/view/selfService/selfServicePay";
    /**
     * SELFSERVICEPAGE and PARKING_FEE carry the same comment but point at different trees:
     * selfService under view, and index under after.
     */
    public static final String SELFSERVICEPAGE="mobile/view/selfService/selfServicePage";			//停车费
    public static final String PARKING_FEE="mobile/after/index/parkingFee";			//停车费
    public static final String ISFREEOFCHARGE="mobile/after/orderfreeOfChargeController/isFreeofCharge";
    public static final String WHISTLESEARCH="mobile/after/order/whistleSearch";			//长鸣状态接口

    /** 从资源中读取服务地址与密钥 */
    public static void init(Context context) {
        // Each field reads its own string resource except SHARE_URL, which reuses base_url.
        // Calling init again simply reassigns every field.
        BASE_URL = context.getString(R.string.base_url);
        SHARE_URL = context.getString(R.string.base_url);
        IMAGE_URL = context.getString(R.string.image_url);
        IMAGE_UPLOAD = context.getString(R.string.image_upload);
        // IS_LOG is not taken from resources. It is set to false on every init and, being a boxed
        // Boolean, stays null until init runs.
        IS_LOG = false;
        APP_RSA_KEY = context.getString(R.string.app_rsa_key);
        RSA_PUBLIC_KEY = context.getString(R.string.rsa_public_key);
        FACE_VERIFY = context.getString(R.string.face_verify);
    }

    /** 选点定位请求码值 */
    public static final int REQUEST_CODE_PICK_POSITION = 1000;
    /** eventbus通知activity更新界面 */
    public static final int EVENTBUS_CODE_ACTIVE_UPDATE = 2000;

    /**
     * 拼接完整图片URL,已是完整地址则原样返回
     */
    public static String getImageUrl(String url) {
        // Null or empty input returns null rather than a bare IMAGE_URL.
        if (url == null || (url != null && url.length() == 0)) {
            return null;
        }
        if (url != null && (url.indexOf("http://") >= 0 || url.indexOf("https://") >= 0)) {
            return url;
        }
        // Example with IMAGE_URL 'H': '/a.png' is appended directly and gives 'H/a.png'. 'a.png'
        // goes to the else branch and also gives 'H/a.png'.
        if (url.startsWith("/")){
            return IMAGE_URL + url.toString();
        }else {
            return new StringBuilder(IMAGE_URL).append("/").append(url).toString();
        }
    }

    /**
     * 截取图片URL
     * @param url
     * @param windth
     * @param height
     * @return
     */
    public static String getImageUrlCut(String url, int windth, int height) {
        // Null or empty input returns null, as in getImageUrl.
        if (url == null || (url != null && url.length() == 0)) {
            return null;
        }
        // For a value without a scheme, a leading '/' is added only if missing, then IMAGE_URL is
        // prefixed. A value that already has a scheme skips this step and keeps its own host.
        if (url == null || (url.indexOf("http://") < 0 && url.indexOf("https://") < 0)) {
            if (!url.startsWith("/")){
                url = "/" + url;
            }
            url = IMAGE_URL + url;
        }
        // The size suffix is appended to every result, including already complete URLs. Example
        // with IMAGE_URL 'H', url 'p.jpg', width 100 and height 50: the result is
        // 'H/p.jpg@_100w_50h'.
        String imageUrlCut = new StringBuilder(url).append("@_").append(windth).append("w_")
                .append(height).append("h").toString();
        // Logs every built address under TAG through AppLog.redLog before returning it.
        AppLog.redLog(TAG, imageUrlCut.toString());
        return imageUrlCut;
    }

    /**
     * 拼接下载地址,已是完整地址则原样返回
     */
    public static String getDownUrl(String url) {
        // Null or empty input returns null.
        if (url == null || (url != null && url.length() == 0)) {
            return null;
        }
        if (url != null && (url.indexOf("http://") >= 0 || url.indexOf("https://") >= 0)) {
            return url;
        }
        // Unlike getImageUrl, this always inserts '/'. With IMAGE_URL 'H', '/f.apk' gives
        // 'H//f.apk' while 'f.apk' gives 'H/f.apk'.
        return new StringBuilder(IMAGE_URL).append("/").append(url).toString();
    }
}
