/*
 * Stores user, account, wallet, order and blacklist values in one private SharedPreferences file
 * and reads them back through static typed helpers. The constants are the key names under which
 * values are written. Every save and get goes through getSP, which opens the file named by a
 * string resource. The writers commit at once, so a value saved on one screen is seen by any later
 * get with the same key.
 */
package com.garsano.chaorenyongche.general.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;

/**
 * SharedPreferences封装类
 */
public class SharedPreferencesUtil {

    //人员信息
    public static final String ACCOUNT_ID = "account_Id";
    /**
     * These string values are the names persisted on the device. Changing one, even dropping the
     * trailing space in SEARCH_HISTORY, leaves earlier saved entries under the old name, where no
     * getter will find them.
     */
    public static final String ACCOUNT = "account";
    public static final String HEADPORTRAIT = "headPortrait";//头像地址
    public static final String NICKNAME = "nickName";//昵称
    public static final String MOBILE = "mobile";//手机号
    public static final String ISFREE = "isFree";//是否保证金免费
    public static final String ZTCISFREE = "ztcIsFree";//自驾游是否保证金免费
    public static final String DEPOSITSTATUS = "depositStatus";//保证金标示（2020 未支付 2021 已支付）
    public static final String ZTCDEPOSITSTATUS = "ztcDepositStatus";//保证金标示（2020 未支付 2021 已支付）
    public static final String DELIVEREDDEPOSIT = "deliveredDeposit";//自助租车交付保证金标示（1 已交付 2 未交付）
    public static final String ZTCDELIVEREDDEPOSIT = "ztcDeliveredDeposit";//自驾游交付保证金标示（1 已交付 2 未交付）
    public static final String APPROVESTATUS = "approveStatus";//审核状态
    public static final String NOPASSREASON = "noPassReason";//审核失败原因
    public static final String BLACKWAY = "blackWay";//黑名单
    public static final String BLACKTYPE = "blackType";
    public static final String BALANCE = "balance";//钱包余额
    public static final String COUPONNUM = "couponNum";//优惠券数量
    public static final String IDCARDFRONT = "idCardFront";//身份证正面
    public static final String IDCARDBACK = "idCardBack";//身份证背面
    public static final String IDCARDHAND = "idCardHand";//手持身份证
    public static final String IDCARDNO = "idCardNo";
    public static final String DRIVINGLICENSENO = "drivingLicenseNo";
    public static final String DRIVING_LINCENSE_PASSREASON = "drivingLincensePassReason";//驾驶证审批不通过原因

    public static final String VEHICLECONDITIONFEEDBACKS = "vehicleconditionFeedbacks";//车辆情况反馈记录

    public static final String DRIVINGLINCENSESTATUS = "driving_lincense_status";//驾驶证审批状态(1: 审核中 2: 审核不通过 3: 审核失败 4:审核完成 5: 未申请）
    public static final String DRIVINGLINCENSEFRONT = "driving_license_no";//驾驶证正面
    public static final String DRIVINGLINCENSEBACK = "driving_license_back";//驾驶证反面
    public static final String FEED_BACK ="feedBack";//反馈状态（true有新反馈 false无新反馈）

    //账户信息
    public static final String CHAORENGRADE = "chaorenGrade";//超人用车等级  0：无等级  1：普通超人  2：一星超人 3：双星超人  4：三星超人
    public static final String ACCOUNTCHAORENGRADE = "accountChaorenGrade";//超人账户等级
    public static final String INVOICEMONEY = "invoiceMoney";//发票额度

    //客服电话
    public static final String SERVICETEL = "serviceTel";

    //登录 登录伪随机数
    public  static final String RANDOM = "random";

    //驾驶反馈
    public static final String ISVEHICLEFEEDBACK = "isVehiclefeedback";//是否有车辆反馈记录

    //搜索历史
    public static final String SEARCH_HISTORY = "search_history ";

    //黑名单记录日志Id 用于展现进入黑名单原因和申诉原因
    public static final String BLACKLISTLOGID = "blackListLogId";

    //钱包
    public static final String BILLINGLIMIT = "billingLimit";//未出账单上限
    public static final String BALANCEOFNOREBATE = "balanceOfNoRebate";//未再消费金额
    public static final String BALANCEOFSYSTEM = "balanceOfSystem";//账户余额
    public static final String MONEY = "money";//超人钱包

    //订单
    public static final String ORDERID = "orderId";
    public static final String TAKEDOTNAME = "takeDotName";
    public static final String RETURNDOTNAME = "returnDotName";
    public static final String ORDERSTATUS = "orderStatus";
    public static final String SELFSERVICEMONEY = "selfServiceMoney";//自助司机所需余额
    public static final String SELFSERVICETYPE = "selfServiceType";//自助用车：1、可以为自助司机续单,但无法使用优惠券，但目前源码：0、不可以为自助司机续单,即便有优惠券也无法使用；2、可以为自助司机续单,也可以使用优惠券。'
    public static final String CONDITIONS = "conditions";//优惠券使用条件
    public static final String ISHSOPENDOOR="isHasOpenDoor";//是否开启车门

    //积分会员等级
    public static final String VIPLEVELNUM = "level_num";//数字等级
    public static final String VIPLEVELNAME = "vipLevelName";//等级称谓

    //黑名单
    public static final String ISBLACK = "isBlack";//是否黑名单（false不是 true是黑名单）

    //是否是第一升级通知  是 true 首页弹框 false 否不弹框
    public static final String WARNING = "warning";//检验

    //我和超人是否有新活动
    public static final String ISHAVENEWACTIVE = "isHaveNewActive";
    //我和超人是否有新公告
    public static final String ISHAVENEWNOTICE = "isHaveNewNotice";

    //黑名单解除原因
    public static final String BLACKOVERTIME = "blackOverTime";
    public static final String BLACKTIME = "blackTime";
    public static final String BLACKEXPLAIN = "blackExplain";

    /**
     * The file name is looked up from R.string.sp_name on every call. Android hands back the same
     * cached SharedPreferences object for a given name within the process, so repeated calls share
     * one in-memory map.
     */
    public static SharedPreferences getSP(){
        String spName = ZXApplication.getInstance().getResources().getString(R.string.sp_name);
        SharedPreferences sp = ZXApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp;
    }

    public static final String IS_LOGIN = "is_login";

    /**
     * commit writes to disk on the calling thread before returning, and its boolean result is not
     * passed back to the caller.
     */
    public static void saveBoolean(String key, boolean bool){
        SharedPreferences sp = getSP();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key,bool);
        editor.commit();
    }

    /**
     * Returns defValue only when the key is absent. A key saved with another type, for example
     * through saveInt, makes the read throw ClassCastException, and the same holds for every
     * getter below.
     */
    public static boolean getBoolean(String key, boolean defValue){
        SharedPreferences sp = getSP();
        return sp.getBoolean(key,defValue);
    }

    public static void saveString(String key, String string){
        SharedPreferences sp = getSP();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key,string);
        editor.commit();
    }

    /**
     * A null defValue comes back as null when the key is absent, so callers must check before
     * using the string.
     */
    public static String getString(String key, String defValue){
        SharedPreferences sp = getSP();
        return sp.getString(key,defValue);
    }


    /**
     * Each save opens its own editor and commits it, so several values saved in a row cause
     * separate disk writes.
     */
    public static void saveLong(String key, long longg) {
        SharedPreferences sp = getSP();
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, longg);
        editor.commit();
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = getSP();
        return sp.getLong(key, defValue);
    }

    public static void saveInt(String key, int inttt) {
        SharedPreferences sp = getSP();
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, inttt);
        editor.commit();
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = getSP();
        return sp.getInt(key, defValue);
    }


    /**
     * value is a boxed Float, so passing null throws NullPointerException when it is unboxed for
     * putFloat.
     */
    public static void saveFloat(String floatt, Float value) {
        SharedPreferences sp = getSP();
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(floatt, value);
        editor.commit();
    }

    /**
     * Returns the stored float widened to double.
     */
    public static double getFloat(String floatt, float defValue) {
        // The stored float is widened to double on return, so a saved 0.1f reads back as
        // 0.10000000149011612.
        SharedPreferences sp = getSP();
        return sp.getFloat(floatt, defValue);
    }


}
