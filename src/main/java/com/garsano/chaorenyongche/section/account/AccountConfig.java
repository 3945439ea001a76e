/*
 * Keeps the signed-in user's session and profile in shared preferences under fixed string keys,
 * and reads some of them back with defaults. saveLoginData stores the login flag, account name, id
 * and random value. saveAccountData copies a profile bean field by field, uses fallbacks when the
 * optional level object is null, and works out a display name for the membership level. The
 * getters return the last saved value, or a default when nothing was saved.
 */
package com.garsano.chaorenyongche.section.account;

import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.account.entity.LoginEntity;
import com.garsano.chaorenyongche.section.mine.entity.AccountInfoEntity;

/**
 * 账号个人配置
 */
public class AccountConfig {

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // Defaults to false, so until saveLoginData is called the user counts as logged out.
        return SharedPreferencesUtil.getBoolean("is_login", false);
    }


    /**
     * 保存登录数据
     */
    public static void saveLoginData(boolean isLogin, String account, LoginEntity.Content content) {
        // content must be non-null because its id and random value are read below; passing isLogin
        // false still overwrites the account, id and random value with the values given.
        SharedPreferencesUtil.saveBoolean("is_login", isLogin);
        SharedPreferencesUtil.saveString("account", account);
        SharedPreferencesUtil.saveLong("account_Id", content.getAccountId());
        SharedPreferencesUtil.saveString("random", content.getRandom());
    }

    /**
     * 保存帐号数据
     */
    public static void saveAccountData(AccountInfoEntity.ContentBean bean) {

        SharedPreferencesUtil.saveInt("approveStatus", bean.getApproveStatus());

        // Money fields arrive as doubles and are narrowed to float for storage, so a read-back
        // value can differ in the last digits; for example, 0.1 is stored as about 0.100000001.
        SharedPreferencesUtil.saveFloat("balanceOfSystem", (float) bean.getBalanceOfSystem());
        SharedPreferencesUtil.saveLong("blackTime", bean.getBlackTime());
        SharedPreferencesUtil.saveString("nickName", bean.getNickName());
        SharedPreferencesUtil.saveLong("blackOverTime", bean.getBlackOverTime());
        SharedPreferencesUtil.saveString("idCardNo", bean.getIdCardNo());
        SharedPreferencesUtil.saveString("mobile", bean.getMobile());
        SharedPreferencesUtil.saveString("idCardHand", bean.getIdCardHand());
        SharedPreferencesUtil.saveString("blackExplain", bean.getBlackExplain());
        SharedPreferencesUtil.saveString("idCardFront", bean.getIdCardFront());
        SharedPreferencesUtil.saveInt("blackWay", bean.getBlackWay());
        SharedPreferencesUtil.saveString("blackType", bean.getBlackType());
        SharedPreferencesUtil.saveFloat("balance", (float) bean.getBalance());
        SharedPreferencesUtil.saveInt("isBlack", bean.getIsBlack());
        SharedPreferencesUtil.saveString("drivingLicenseNo", bean.getDrivingLicenseNo());
        SharedPreferencesUtil.saveString("name", bean.getName());
        SharedPreferencesUtil.saveInt("depositStatus", bean.getDepositStatus());
        SharedPreferencesUtil.saveFloat("deliveredDeposit", (float) bean.getDeliveredDeposit());
        SharedPreferencesUtil.saveString("headPortrait", bean.getHeadPortrait());
        SharedPreferencesUtil.saveString("idCardBack", bean.getIdCardBack());
        SharedPreferencesUtil.saveFloat("balanceOfNoRebate", (float) bean.getBalanceOfNoRebate());
        SharedPreferencesUtil.saveInt("isFree", bean.getIsFree());
        SharedPreferencesUtil.saveInt("isHaveNewActive", bean.getIsHaveNewActive());
        SharedPreferencesUtil.saveInt("isHaveNewNotice", bean.getIsHaveNewNotice());
        //自助发票
        SharedPreferencesUtil.saveString("selfServiceType", bean.getSelfServiceType());
        SharedPreferencesUtil.saveFloat("selfServiceMoney", (float) bean.getSelfServiceMoney());
        SharedPreferencesUtil.saveInt("orderId", bean.getOrderId());
        SharedPreferencesUtil.saveInt("orderStatus", bean.getOrderStatus());
        SharedPreferencesUtil.saveString("returnDotName", bean.getReturnDotName());
        SharedPreferencesUtil.saveString("takeDotName", bean.getTakeDotName());
        SharedPreferencesUtil.saveString("invoiceMoney", bean.getInvoiceMoney());
        SharedPreferencesUtil.saveString("noPassReason", bean.getNoPassReason());
        //优惠卷数量
        SharedPreferencesUtil.saveInt("couponNum", bean.getCouponNum());

        //月结限额
        SharedPreferencesUtil.saveString("billingLimit", bean.getBillingLimit());
        //直通车押金状态，0 时按 1 保存
        SharedPreferencesUtil.saveInt("ztcDepositStatus", bean.getZtcDepositStatus() == 0 ? 1 : bean.getZtcDepositStatus());
        //直通车押金数
        SharedPreferencesUtil.saveFloat("ztcDeliveredDeposit", (float) bean.getZtcDeliveredDeposit());
        //直通车押金是否免押
        SharedPreferencesUtil.saveInt("ztcIsFree", bean.getZtcIsFree());
        //黑名单id
        SharedPreferencesUtil.saveInt("blackListLogId", bean.getBlackListLogId());
        //驾驶证认证状态
        SharedPreferencesUtil.saveString("driving_lincense_status", bean.getDriving_lincense_status());
        //驾驶证驾驶证号
        SharedPreferencesUtil.saveString("driving_license_no", bean.getDriving_license_no());
        //驾驶证副页
        SharedPreferencesUtil.saveString("driving_license_back", bean.getDriving_license_back());

        //超人评级
        SharedPreferencesUtil.saveString("chaorenGrade", bean.getChaorenGrade());

        //提示
        SharedPreferencesUtil.saveString("warning", bean.getWarning());

        //认证未通过原因
        SharedPreferencesUtil.saveString("approvenoPassReason", bean.getApprovenoPassReason());

        //驾驶证未通过原因
        SharedPreferencesUtil.saveString("drivingLincensePassReason", bean.getDrivingLincensePassReason());

        // When the level object is absent, these keys get fixed values: feedBack "0", level_num
        // "0", conditions empty, accountChaorenGrade 0 and money 0. Otherwise the apply level
        // number is turned into text, so 3 becomes "3".
        SharedPreferencesUtil.saveString("feedBack", bean.getAccountLevel() == null ? "0" : bean.getAccountLevel().getFeedback());
        SharedPreferencesUtil.saveString("level_num", bean.getAccountLevel() == null ? "0" : bean.getAccountLevel().getApplyLevelNum() + "");
        SharedPreferencesUtil.saveString("conditions", bean.getAccountLevel() == null ? "" : bean.getAccountLevel().getConditions());

        SharedPreferencesUtil.saveInt("accountChaorenGrade", bean.getAccountLevel() == null ? 0 : bean.getAccountLevel().getChaorenGrade());
        SharedPreferencesUtil.saveFloat("money", bean.getAccountLevel() == null ? 0f : (float) bean.getAccountLevel().getMoney());

        // vipLevelName is chosen from the level object. No object gives "非星会员", and isShow 0 shows
        // the level name. Otherwise, a level-up with no application submitted, or with both
        // application and data submitted, shows "等级认证中". Every other combination shows the level
        // name.
        if (bean.getAccountLevel() == null) {
            SharedPreferencesUtil.saveString("vipLevelName", "非星会员");
        } else if (bean.getAccountLevel().getIsShow() == 0) {
            SharedPreferencesUtil.saveString("vipLevelName", bean.getAccountLevel().getLevelName());
        } else {
            if (bean.getAccountLevel().getIsLevelUp() == 1) {
                if (bean.getAccountLevel().getApplyIsSubmit() == 1) {
                    // Example: isShow 1, isLevelUp 1 and applyIsSubmit 1 with isSubmitData 0 saves
                    // the level name, while the same case with isSubmitData 1 saves "等级认证中".
                    if (bean.getAccountLevel().getIsSubmitData() == 1) {
                        SharedPreferencesUtil.saveString("vipLevelName", "等级认证中");
                    } else {
                        SharedPreferencesUtil.saveString("vipLevelName", bean.getAccountLevel().getLevelName());
                    }
                } else {
                    SharedPreferencesUtil.saveString("vipLevelName", "等级认证中");
                }
            } else {
                SharedPreferencesUtil.saveString("vipLevelName", bean.getAccountLevel().getLevelName());

            }
        }
    }

    /**
     * 获取Id
     */
    public static long getAccountId() {
        // Returns -1 when no login has been saved, a value that marks the id as missing.
        return SharedPreferencesUtil.getLong("account_Id", -1);
    }

    public static String getAccountRandom() {
        // Returns an empty string when no login has been saved.
        return SharedPreferencesUtil.getString("random", "");
    }


    public static String getAccount() {
        // Returns an empty string when saveLoginData has never stored an account.
        return SharedPreferencesUtil.getString("account", "");
    }

    /**
     * 是否打开过门禁卡
     */
    public static boolean isHasOpenDoor() {
        // Defaults to false until setIsOpenDoor stores a value under the same key.
        return SharedPreferencesUtil.getBoolean("isHasOpenDoor",false);
    }

    /**
     * 设置是否打开过门禁卡
     */
    public static void setIsOpenDoor(boolean isOpen){
        // Writes the flag that isHasOpenDoor reads back under the "isHasOpenDoor" key, so renaming
        // the key means changing both methods.
        SharedPreferencesUtil.saveBoolean("isHasOpenDoor",isOpen);
    }
}
