/*
 * Holds a user's account summary as plain data: an outer entity wraps one ContentBean, which may
 * in turn carry one nested AccountLevelBean with membership-level data. No method computes
 * anything; each getter returns its field as stored and each setter overwrites it. Unset primitive
 * fields read as zero or false, and unset object fields read as null. For many status codes here,
 * that default is the same as the code for none, not paid or not blacklisted. Several fields are
 * declared after their accessors, which has no effect on behavior.
 */
package com.garsano.chaorenyongche.section.mine.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * Adds only the content payload to what BaseEntity declares; all account data lives in
 * ContentBean.
 */
public class AccountInfoEntity extends BaseEntity {

    /**
     * Null until setContent is called, so callers must null-check it before reading any account
     * field.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Replaces the whole payload at once; passing null clears it.
     */
    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static nested class, so it can be created without an outer AccountInfoEntity instance. Money
     * amounts are mostly double, while status codes are split between int and String fields. Each
     * code must be compared in its field's own type, for example 1 for approveStatus but "1" for
     * driving_lincense_status.
     */
    public static class ContentBean {
        /**
         * balance : 用户余额
         * approveStatus : 1、2专车认证状态：1申请中2认证通过3未通过申请
         * approvenoPassReason : 认证不通过的原因
         * idCardBack : 身份证背面照
         * blackType : 近期黑名单类型//0：用户预约，1-4 恶意违约类：1 恶意下单，2 放鸽子，3 订单处爽约，4 多次拼单，5-10 本年度常用时段爽约次数超过X次黑名单：5 取车拼单，6 还车拼单 7 取车及还车拼单，8 第三方订单（允许用户配置预约时间）,10 专车用户，11报备后系统扣款
         * idCardFront : 身份证正面照
         * selfServiceMoney : 速游押金金额
         * returnDotName : 还车网点
         * warning : 限制提示：明天起车，120车辆还没处理
         * balanceOfNoRebate : 不参与计费余额
         * orderStatus : 订单状态:0:初始值(没有预约);1:预约订单，即使用提前3小时以上预约车辆;2:接送订单，即使用提前3个小时内预约或现场调度车辆并显示在用车界面上
         * balanceOfSystem : 系统计费的余额
         * idCardHand : 手持身份证照
         * takeDotName : 取车网点
         * drivingLicenseNo : @属性drivingLincenseStatus=1(待审核)时显示的驾驶证编号
         * driving_license_no : 民航专用的
         * driving_license_back : 民航专用的
         * driving_lincense_status : 1驾驶证审核通过,2申请中,3过期,4不通过
         * grade : 超仁等级:03橙仁、04橙仁一级、 05橙仁二级、06橙仁三级、 07橙仁四级、 08橙仁五级、 09超仁、 10超仁会员、 11金领、 12土豪、
         * ztcDepositStatus : 专车押金状态:0未交;1已交;2已退;3退款中;4已复交
         * isVehiclefeedback : 是否是车辆反馈1反馈，0非反馈
         * blackListLogId : 黑名单记录ID
         * idCardNo : 身份证号
         * nickName : 昵称
         * mobile : 手机号
         * invoiceMoney : 可开发票金额
         * selfServiceType : 速游押金支持类型1普通/2速游Plus/3运动/4七座/5宝马X1/6宝马X6/7保时捷Cayenne/8奥迪Allroad
         * isHaveNewActive : 1有新活动，0无新活动
         * blackWay : 哪种类型拉黑，如果是0显示更改预约时间规则按钮，如果是1显示充公款按钮 惩罚方式//0：拉黑，1：允许下单（审核），2：拉黑+系统计费2小时，
         * depositStatus : 是否交押金0未交，1已交，2已退，3退款中
         * couponNum : 优惠劵数量
         * ztcIsFree : 专车免押金：0否，1是
         * blackOverTime : 拉黑结束时间
         * noPassReason : 显示驾驶证认证失败的原因
         * isHaveNewNotice : 1有新消息，0无新消息
         * headPortrait : 头像Key
         * isBlack : 当前用户是否是黑名单 1黑名单 0非黑名单
         * isFree : 免押金 0否，1是
         * name : 用户名
         * deliveredDeposit : 普修押金
         * blackExplain : 解释
         * billingLimit : 预约限制的金额{"warn":"0","quotaLimit":80} ;"warn":"0"  接送之星需要修改为'2'｝
         * blackTime : 黑名单触发时间
         */

        private String warning;
        private double ztcDeliveredDeposit;//专车押金金额
        private double  selfServiceMoney;//速游押金金额
        private String name;
        private String idCardBack;//身份证背面照
        /**
         * Holds JSON text, not an object, so reading warn or quotaLimit needs a separate parse.
         * With the sample shown, quotaLimit would come out as the number 80 while warn stays the
         * string "0".
         */
        private String billingLimit;//预约限制的金额{"warn":"0","quotaLimit":80} ;"warn":"0"  接送之星需要修改为"2"
        private String returnDotName;
        private String idCardFront;//身份证正面照
        /**
         * An unset int reads as 0, which lies outside the listed codes 1 to 3, so callers should
         * handle 0 apart from them.
         */
        private int approveStatus;//1、2专车认证状态：1申请中2认证通过3未通过申请
        private double balanceOfSystem;
        private String idCardHand;//手持身份证照
        private String takeDotName;
        /**
         * Per its comment it carries a 0 or 1 flag rather than an identifier; an unset value reads
         * as 0, the can-order case.
         */
        private int orderId;//0是可以下单，1是正在执行的订单
        private String drivingLicenseNo;//@属性drivingLincenseStatus=1(待审核)时显示的驾驶证编号
        private String driving_license_no;//民航专用的
        private String driving_license_back;//民航专用的
        /**
         * Stored as text, so status checks compare strings such as "1" rather than ints. The field
         * name's spelling also fixes the accessor names getDriving_lincense_status and
         * setDriving_lincense_status.
         */
        private String driving_lincense_status;//1驾驶证审核通过,2申请中,3过期,4不通过
        /**
         * Kept as a String so codes keep their leading zero: "03" and "3" are different values
         * here, and parsing to int would merge them.
         */
        private String grade;//超仁等级:03橙仁、04橙仁一级、 05橙仁二级、06橙仁三级、 07橙仁四级、08橙仁五级、 09超仁、 10超仁会员、 11金领、 12土豪、
        private int ztcDepositStatus;//专车押金状态:0未交;1已交;2已退;3退款中;4已复交
        private double deliveredDeposit;//普修押金金额
        /**
         * Null when no level data was set; null-check the result of getAccountLevel before calling
         * any AccountLevelBean getter.
         */
        private AccountLevelBean accountLevel;
        private String noPassReason;
        private String drivingLincensePassReason;//驾驶证不通过的原因
        private String approvenoPassReason;//车辆不通过的原因
        /**
         * A boolean even though its comment lists 1 and 0, and it reads as false when unset. Its
         * accessors are named isVehiclefeedback and setVehiclefeedback, so by JavaBeans naming the
         * property is vehiclefeedback rather than isVehiclefeedback.
         */
        private boolean isVehiclefeedback;//是否是车辆反馈1反馈，0非反馈

        public String getDrivingLincensePassReason() {
            return drivingLincensePassReason;
        }

        public void setDrivingLincensePassReason(String drivingLincensePassReason) {
            this.drivingLincensePassReason = drivingLincensePassReason;
        }

        public String getApprovenoPassReason() {
            return approvenoPassReason;
        }

        public void setApprovenoPassReason(String approvenoPassReason) {
            this.approvenoPassReason = approvenoPassReason;
        }

        /**
         * Reads the same field that getChaorenGrade reads, so a write through either setter is
         * seen by both getters.
         */
        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public boolean isVehiclefeedback() {
            return isVehiclefeedback;
        }

        /**
         * Drops the is prefix from the field name, matching the getter isVehiclefeedback.
         */
        public void setVehiclefeedback(boolean vehiclefeedback) {
            isVehiclefeedback = vehiclefeedback;
        }

        /**
         * A long whose unit this class does not state; it reads as 0 until set.
         */
        private long blackOverTime;//拉黑结束时间
        private String blackExplain;//解释
        private int blackListLogId;//黑名单记录ID
        /**
         * Stored as a String even though the listed blacklist types are numeric, so compare with
         * strings such as "5", not ints.
         */
        private String blackType;
        private int isHaveNewActive;//1有新活动，0无新活动
        /**
         * Unset, it reads as 0, the same value that marks a user as not blacklisted.
         */
        private int isBlack;
        private int isFree;//免押金 0否，1是
        /**
         * balance, balanceOfSystem and balanceOfNoRebate are three independent fields and none is
         * derived from another here; any total must be computed by the caller.
         */
        private double balance;
        private int couponNum;
        private int isHaveNewNotice;//1有新消息，0无新消息
        private String headPortrait;
        private double balanceOfNoRebate;

        /**
         * 0 is both the no-booking code and the default of an unset int, so this field alone
         * cannot tell the two apart.
         */
        private int orderStatus;//订单状态:0:初始值(没有预约);1:预约订单，即使用提前3小时以上预约车辆;2:接送订单，即使用提前3个小时内预约或现场调度车辆并显示在用车界面上

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getIsBlack() {
            return isBlack;
        }

        public void setIsBlack(int isBlack) {
            this.isBlack = isBlack;
        }

        public String getDrivingLicenseNo() {
            return drivingLicenseNo;
        }

        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }
        //会员信息
        public String getChaorenGrade() {
            return grade;
        }

        /**
         * Writes the shared grade field, so it also changes what getGrade returns.
         */
        public void setChaorenGrade(String grade) {
            this.grade = grade;
        }

        public void setDrivingLicenseNo(String drivingLicenseNo) {
            this.drivingLicenseNo = drivingLicenseNo;
        }

        public String getDriving_license_no() {
            return driving_license_no;
        }

        public void setDriving_license_no(String driving_license_no) {
            this.driving_license_no = driving_license_no;
        }

        public String getDriving_license_back() {
            return driving_license_back;
        }

        public void setDriving_license_back(String driving_license_back) {
            this.driving_license_back = driving_license_back;
        }

        public String getDriving_lincense_status() {
            return driving_lincense_status;
        }

        public void setDriving_lincense_status(String driving_lincense_status) {
            this.driving_lincense_status = driving_lincense_status;
        }

        /**
         * Returns the stored reference as is, which may be null.
         */
        public AccountLevelBean getAccountLevel() {
            return accountLevel;
        }

        public void setAccountLevel(AccountLevelBean accountLevel) {
            this.accountLevel = accountLevel;
        }

        public int getBlackListLogId() {
            return blackListLogId;
        }

        public void setBlackListLogId(int blackListLogId) {
            this.blackListLogId = blackListLogId;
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

        /**
         * Declared after its accessors; Java resolves fields regardless of their position in the
         * class.
         */
        private int ztcIsFree;//专车免押金：0否，1是

        /**
         * Returns the raw JSON text unparsed; each caller decodes the fields it needs.
         */
        public String getBillingLimit() {
            return billingLimit;
        }

        public void setBillingLimit(String billingLimit) {
            this.billingLimit = billingLimit;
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

        /**
         * A String, unlike the double balance fields, so arithmetic needs a parse first. A null or
         * non-numeric value must be handled at that point.
         */
        private String invoiceMoney;

        public String getInvoiceMoney() {
            return invoiceMoney;
        }

        public void setInvoiceMoney(String invoiceMoney) {
            this.invoiceMoney = invoiceMoney;
        }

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

        /**
         * Not related to blackOverTime anywhere in this class; any ordering between the two is up
         * to whoever sets them.
         */
        private long blackTime;

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        /**
         * Declared after its accessors, like several other fields in this class.
         */
        private String idCardNo;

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

        /**
         * An int whose code picks among the punishment ways listed in the block comment; 0 is also
         * the unset default.
         */
        private int blackWay;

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

        /**
         * Returns 0.0 both for a zero balance and for one that was never set.
         */
        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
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

        private String nickName;//昵称
        private String mobile;//手机号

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

        /**
         * A String although the support types are numbered, so compare against "1", "2" and so on.
         */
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

        /**
         * An unset value reads as 0, the not-paid code, so a missing status looks the same as an
         * unpaid deposit.
         */
        private int depositStatus;//是否交押金0未交，1已交，2已退，3退款中
        private String selfServiceType;//速游押金支持类型1普通/2速游Plus/3运动/4七座/5宝马X1/6宝马X6/7保时捷Cayenne/8奥迪Allroad


        /**
         * Static nested holder for membership-level data, reached only through ContentBean's
         * accountLevel field in this class. Its chaorenGrade and grade fields are separate from
         * ContentBean's grade, so setting one never changes the other.
         */
        public static class AccountLevelBean {
            /**
             * levelNum : 会员编号
             * isSubmitData : 是否提交过像超仁认证，1:已提交申请，0:未提交申请
             * levelPic : 等级图片
             * accountLevelId : 用户优惠券等级ID
             * applyLevelId : 申请会员专区ID
             * feedback : 申请不通过原因说明
             * isLevelUp : 1即将升级 0不是即将升级
             * status :   用户优惠券状态
             * 0	未申请
             * 1	申请中
             * 2	审核通过
             * 3	审核不通过
             * 4  待支付(*立即申请)
             */

            private int chaorenGrade;
            private String conditions;
            /**
             * A String, unlike chaorenGrade above, which is an int; the two are stored
             * independently.
             */
            private String grade;
            private String levelName;
            private int levelNum;
            private String levelPic;
            /**
             * money is a double and discount an int; this class applies neither to any amount.
             */
            private double money;
            private int discount;
            private int isLevelUp;
            /**
             * applyIsSubmit and isSubmitData are separate flags with their own accessors, and
             * neither is derived from the other.
             */
            private int applyIsSubmit;
            private int accountLevelId;
            private int isShow;
            /**
             * Plain text; if it holds several ids, the caller must split them, since no parsing
             * happens here.
             */
            private String vehicleTypeIds;
            /**
             * Takes the codes 0 to 4 listed above; an unset value reads as 0, the not-applied
             * code.
             */
            private int status;
            private int isSubmitData;
            private int applyLevelNum;
            private int applyLevelId;
            private String feedback;

            public String getFeedback() {
                return feedback;
            }

            /**
             * Returns this bean's own int, not the String grade that getChaorenGrade returns on
             * ContentBean.
             */
            public int getChaorenGrade() {
                return chaorenGrade;
            }

            public void setChaorenGrade(int chaorenGrade) {
                this.chaorenGrade = chaorenGrade;
            }

            public String getConditions() {
                return conditions;
            }

            public void setConditions(String conditions) {
                this.conditions = conditions;
            }

            public void setFeedback(String feedback) {
                this.feedback = feedback;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public int getApplyIsSubmit() {
                return applyIsSubmit;
            }

            public void setApplyIsSubmit(int applyIsSubmit) {
                this.applyIsSubmit = applyIsSubmit;
            }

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

            /**
             * Returns the code as stored, with no range check, so values outside 0 to 4 pass
             * through unchanged.
             */
            public int getStatus() {
                return status;
            }

            /**
             * Accepts any int without validation; callers keep the value within the listed codes.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
