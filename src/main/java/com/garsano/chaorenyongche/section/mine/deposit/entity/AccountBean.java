/*
 * Holds account data as plain values: every private field has a getter that returns it unchanged
 * and a setter that overwrites it, with no checks, conversions or derived values. A field never
 * set keeps the Java default, 0 for numbers and null for strings. The nested AccountLevelBean
 * follows the same pattern for level data.
 */
package com.garsano.chaorenyongche.section.mine.deposit.entity;

public class AccountBean {
    private int isHaveNewNotice;
    private int isHaveNewActive;
    /**
     * Status and flag fields such as this are plain ints. The class stores any value as given, and
     * the meaning of each value is not defined here.
     */
    private int isFree;
    private String selfServiceType;
    private int depositStatus;
    private String name;
    private String mobile;
    /**
     * Money amounts here are doubles, so decimal sums can carry small binary rounding differences.
     */
    private double selfServiceMoney;
    private String drivingLicenseNo;
    private String idCardNo;
    private double balance;
    private String headPortrait;
    private int orderStatus;
    private int orderId;
    private String takeDotName;
    private String returnDotName;
    private int blackWay;
    /**
     * Both black-list times are longs, and no unit is stated in this class.
     */
    private long blackTime;//拉黑生效时间
    private long blackOverTime;//拉黑失效时间
    private double deliveredDeposit;//已经支付的保证金
    private int ztcDepositStatus;
    private double ztcDeliveredDeposit;
    private int ztcIsFree;
    private int blackListLogId;
    private double balanceOfNoRebate;//非返佣金额
    private double balanceOfSystem;//发布车辆赠送金额

    private String idCardFront;//身份证正面
    private String idCardBack;//身份证反面
    private String idCardHand;//身份证手持照
    /**
     * Unlike the other amounts, this one is a String. It must be parsed before arithmetic, and an
     * absent value is null, not 0.
     */
    private String invoiceMoney;//可开发票金额
    private int couponNum;//可用优惠券个数
    private String noPassReason;//身份认证审核不通过原因
    private String nickName;
    /**
     * Also a String, so the same parsing applies.
     */
    private String billingLimit;//可开发票限制
    private int approveStatus;//实名认证状态
    private String blackExplain;//黑名单原因
    private int isBlack;//黑名单
    private String blackType;//黑名单类型

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public long getBlackTime() {
        return blackTime;
    }

    public void setBlackTime(long blackTime) {
        this.blackTime = blackTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public long getBlackOverTime() {
        return blackOverTime;
    }

    public void setBlackOverTime(long blackOverTime) {
        this.blackOverTime = blackOverTime;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsHaveNewActive() {
        return isHaveNewActive;
    }

    public void setIsHaveNewActive(int isHaveNewActive) {
        this.isHaveNewActive = isHaveNewActive;
    }

    public int getBlackWay() {
        return blackWay;
    }

    public void setBlackWay(int blackWay) {
        this.blackWay = blackWay;
    }

    public String getReturnDotName() {
        return returnDotName;
    }

    public void setReturnDotName(String returnDotName) {
        this.returnDotName = returnDotName;
    }

    public String getTakeDotName() {
        return takeDotName;
    }

    public void setTakeDotName(String takeDotName) {
        this.takeDotName = takeDotName;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getDrivingLicenseNo() {
        return drivingLicenseNo;
    }

    public void setDrivingLicenseNo(String drivingLicenseNo) {
        this.drivingLicenseNo = drivingLicenseNo;
    }

    public int getIsHaveNewNotice() {
        return isHaveNewNotice;
    }

    public void setIsHaveNewNotice(int isHaveNewNotice) {
        this.isHaveNewNotice = isHaveNewNotice;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public double getBalanceOfNoRebate() {
        return balanceOfNoRebate;
    }

    public void setBalanceOfNoRebate(double balanceOfNoRebate) {
        this.balanceOfNoRebate = balanceOfNoRebate;
    }

    public double getBalanceOfSystem() {
        return balanceOfSystem;
    }

    public void setBalanceOfSystem(double balanceOfSystem) {
        this.balanceOfSystem = balanceOfSystem;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getSelfServiceMoney() {
        return selfServiceMoney;
    }

    public void setSelfServiceMoney(double selfServiceMoney) {
        this.selfServiceMoney = selfServiceMoney;
    }

    public String getIdCardHand() {
        return idCardHand;
    }

    public void setIdCardHand(String idCardHand) {
        this.idCardHand = idCardHand;
    }

    public String getBlackExplain() {
        return blackExplain;
    }

    public void setBlackExplain(String blackExplain) {
        this.blackExplain = blackExplain;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public String getBlackType() {
        return blackType;
    }

    public void setBlackType(String blackType) {
        this.blackType = blackType;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public double getDeliveredDeposit() {
        return deliveredDeposit;
    }

    public void setDeliveredDeposit(double deliveredDeposit) {
        this.deliveredDeposit = deliveredDeposit;
    }

    public String getSelfServiceType() {
        return selfServiceType;
    }

    public void setSelfServiceType(String selfServiceType) {
        this.selfServiceType = selfServiceType;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getInvoiceMoney() {
        return invoiceMoney;
    }

    public void setInvoiceMoney(String invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public String getNoPassReason() {
        return noPassReason;
    }

    public void setNoPassReason(String noPassReason) {
        this.noPassReason = noPassReason;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getBillingLimit() {
        return billingLimit;
    }

    public void setBillingLimit(String billingLimit) {
        this.billingLimit = billingLimit;
    }

    public int getZtcDepositStatus() {
        return ztcDepositStatus;
    }

    public void setZtcDepositStatus(int ztcDepositStatus) {
        this.ztcDepositStatus = ztcDepositStatus;
    }

    public double getZtcDeliveredDeposit() {
        return ztcDeliveredDeposit;
    }

    public void setZtcDeliveredDeposit(double ztcDeliveredDeposit) {
        this.ztcDeliveredDeposit = ztcDeliveredDeposit;
    }

    public int getZtcIsFree() {
        return ztcIsFree;
    }

    public void setZtcIsFree(int ztcIsFree) {
        this.ztcIsFree = ztcIsFree;
    }

    public int getBlackListLogId() {
        return blackListLogId;
    }

    public void setBlackListLogId(int blackListLogId) {
        this.blackListLogId = blackListLogId;
    }

    /**
     * Static nested class: it holds no reference to an enclosing AccountBean and can be created
     * and filled on its own.
     */
    public static class AccountLevelBean {
        /**
         * Kept as a single String; this class does no splitting or parsing of it.
         */
        private String vehicleTypeIds;
        private double money;
        private String levelName;
        private int status;
        private int levelNum;   // 账号等级
        /**
         * An int, so fractional values cannot be stored in this field.
         */
        private int discount;
        private int isShow;
        private int isLevelUp;
        private int accountLevelId;
        /**
         * Like the account flags, these are plain ints and any value is stored as given.
         */
        private int applyIsSubmit;//是否已经申请且已经上传过资料
        private int isSubmitData;//是否已经提交
        /**
         * An int here, while UploadInfoActivity reads an extra of this name with getStringExtra,
         * which returns null for an int extra. It has to be put into the intent as a String for
         * that read to see it.
         */
        private int applyLevelId;//申请的账号等级id
        private int applyLevelNum;//申请的账号等级
        private String levelPic;

        public int getAccountLevelId() {
            return accountLevelId;
        }

        public void setAccountLevelId(int accountLevelId) {
            this.accountLevelId = accountLevelId;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsLevelUp() {
            return isLevelUp;
        }

        public void setIsLevelUp(int isLevelUp) {
            this.isLevelUp = isLevelUp;
        }

        public String getVehicleTypeIds() {
            return vehicleTypeIds;
        }

        public void setVehicleTypeIds(String vehicleTypeIds) {
            this.vehicleTypeIds = vehicleTypeIds;
        }

        public int getLevelNum() {
            return levelNum;
        }

        public void setLevelNum(int levelNum) {
            this.levelNum = levelNum;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getIsSubmitData() {
            return isSubmitData;
        }

        public void setIsSubmitData(int isSubmitData) {
            this.isSubmitData = isSubmitData;
        }

        public int getApplyIsSubmit() {
            return applyIsSubmit;
        }

        public void setApplyIsSubmit(int applyIsSubmit) {
            this.applyIsSubmit = applyIsSubmit;
        }

        public String getLevelPic() {
            return levelPic;
        }

        public void setLevelPic(String levelPic) {
            this.levelPic = levelPic;
        }

        public int getApplyLevelId() {
            return applyLevelId;
        }

        public void setApplyLevelId(int applyLevelId) {
            this.applyLevelId = applyLevelId;
        }

        public int getApplyLevelNum() {
            return applyLevelNum;
        }

        public void setApplyLevelNum(int applyLevelNum) {
            this.applyLevelNum = applyLevelNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
