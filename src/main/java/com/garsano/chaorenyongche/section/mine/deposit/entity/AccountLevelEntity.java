/*
 * Holds the account level data that RankFragment shows: a ContentBean wrapping one current-level
 * record (AccountLevelBean) and a list of per-level records (AccountLevelListBean). Every bean is
 * a plain getter/setter holder with no logic of its own. RankFragment picks one list entry by
 * index and reads its money, statuses, condition type, grade, feedback flag, deposit setting id
 * and two comma-separated vehicle type strings. It splits those strings and pairs names with
 * images by position.
 */
package com.garsano.chaorenyongche.section.mine.deposit.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the content field to what BaseEntity provides.
 */
public class AccountLevelEntity extends BaseEntity {

    /**
     * RankFragment calls getContent().getAccountLevelList() with no null checks, so content and
     * its list must both be set before the entity reaches that fragment.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Serializable on this bean and its nested beans lets the whole object graph go into a Bundle
     * when the entity is stored as a Serializable. RankFragment reads it back from its arguments
     * with a plain cast.
     */
    public static class ContentBean  implements Serializable {

        private AccountLevelBean accountLevel;

        /**
         * Order matters here. RankFragment selects an entry by its integer "postion" argument, so
         * that index must be below the list size or List.get throws IndexOutOfBoundsException.
         */
        private List<AccountLevelListBean> accountLevelList;

        public AccountLevelBean getAccountLevel() {
            return accountLevel;
        }

        public void setAccountLevel(AccountLevelBean accountLevel) {
            this.accountLevel = accountLevel;
        }

        public List<AccountLevelListBean> getAccountLevelList() {
            return accountLevelList;
        }

        public void setAccountLevelList(List<AccountLevelListBean> accountLevelList) {
            this.accountLevelList = accountLevelList;
        }

        /**
         * The account's current level, with apply, submit, level-up and show flags. The int fields
         * default to 0 and the doubles to 0.0 when never set, so an unset flag reads the same as
         * an explicit 0.
         */
        public static class AccountLevelBean  implements Serializable {
            private String accountLevelId;
            private String applyLevelId;
            private String levelName;
            private int levelNum;
            private String levelPic;
            private double money;
            private String vehicleTypeIds;
            private String vehicleTypeNames;
            private int discount;
            private int status;
            private int isSubmitData;
            private int applyLevelNum;
            private int isLevelUp;
            private int isShow;
            /**
             * Both amounts here are doubles, so values such as 0.1 are held with binary
             * floating-point rounding rather than exactly.
             */
            private double deliveredDeposit;
            private String chaorenGrade;
            private String vehicleTypeImgs;

            public String getVehicleTypeImgs() {
                return vehicleTypeImgs;
            }

            public void setVehicleTypeImgs(String vehicleTypeImgs) {
                this.vehicleTypeImgs = vehicleTypeImgs;
            }

            public String getChaorenGrade() {
                return chaorenGrade;
            }

            public void setChaorenGrade(String chaorenGrade) {
                this.chaorenGrade = chaorenGrade;
            }

            public double getDeliveredDeposit() {
                return deliveredDeposit;
            }

            public void setDeliveredDeposit(double deliveredDeposit) {
                this.deliveredDeposit = deliveredDeposit;
            }

            public int getIsShow() {
                return isShow;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }

            public int getApplyLevelNum() {
                return applyLevelNum;
            }

            public void setApplyLevelNum(int applyLevelNum) {
                this.applyLevelNum = applyLevelNum;
            }

            public int getIsSubmitData() {
                return isSubmitData;
            }

            public void setIsSubmitData(int isSubmitData) {
                this.isSubmitData = isSubmitData;
            }

            public String getApplyLevelId() {
                return applyLevelId;
            }

            public void setApplyLevelId(String applyLevelId) {
                this.applyLevelId = applyLevelId;
            }

            public String getAccountLevelId() {
                return accountLevelId;
            }

            public void setAccountLevelId(String accountLevelId) {
                this.accountLevelId = accountLevelId;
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

            public String getLevelPic() {
                return levelPic;
            }

            public void setLevelPic(String levelPic) {
                this.levelPic = levelPic;
            }

            public int getDiscount() {
                return discount;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public String getVehicleTypeNames() {
                return vehicleTypeNames;
            }

            public void setVehicleTypeNames(String vehicleTypeNames) {
                this.vehicleTypeNames = vehicleTypeNames;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIsLevelUp() {
                return isLevelUp;
            }

            public void setIsLevelUp(int isLevelUp) {
                this.isLevelUp = isLevelUp;
            }
        }

        /**
         * One entry per level. RankFragment reads the selected entry's money, statuses,
         * conditionsType, chaorenGrade, feedback, depositSettingId and vehicle type strings.
         */
        public static class AccountLevelListBean implements Serializable {

            /**
             * Comma-separated image paths, each appended to ApiConfig.IMAGE_URL. A null or empty
             * value becomes an empty array in the fragment. Image i pairs with vehicle name i, and
             * names without a non-empty image get the default car picture: for names "A,B,C" and
             * images "a.png", only A loads a.png.
             */
            private String vehicleTypeImgs;
            /**
             * Shown as-is on the first status badge. Only the exact text 未满足 gives the
             * grey-on-white style and enables the pay action on tap; any other value, null
             * included, gets the green style.
             */
            private String deliveredDepositStatus;
            /**
             * Drives the second status badge the same way: 未满足 is grey-on-white, anything else
             * (null included) is green.
             */
            private String gradeStatus;
            /**
             * The exact value 或 makes the fragment ask for 1 of the conditions; any other value,
             * null included, asks for 2.
             */
            private String conditionsType;
            /**
             * Concatenated into the score condition text, so a null shows up as the word null.
             */
            private String chaorenGrade;
            private boolean isSelected = false;

            /**
             * These accessors sit above the field's declaration, which Java allows. The value goes
             * out as the "depositSettingId" extra to the pay screen, where concatenation with ""
             * turns a null into the text "null".
             */
            public String getDepositSettingId() {
                return depositSettingId;
            }

            public void setDepositSettingId(String depositSettingId) {
                this.depositSettingId = depositSettingId;
            }

            private String depositSettingId;
            private String levelName;
            private int levelNum;
            private String levelPic;
            private String accountLevelId;
            /**
             * The deposit this level needs. The fragment prints it through double concatenation
             * (500 shows as 500.0). The amount to pay is this minus the stored deliveredDeposit:
             * 500 - 200 gives 300.
             */
            private double money;
            private String vehicleTypeIds;
            /**
             * Split on commas without a null check, so it must be non-null. An empty string still
             * yields one empty name, since "".split(",") returns [""].
             */
            private String vehicleTypeNames;
            private int discount;
            private int status;
            private int isSubmit;
            /**
             * The text "0" hides the feedback row; any other value, null included, shows it.
             */
            private String feedback;

            public String getFeedback() {
                return feedback;
            }

            public void setFeedback(String feedback) {
                this.feedback = feedback;
            }

            public String getVehicleTypeImgs() {
                return vehicleTypeImgs;
            }

            public void setVehicleTypeImgs(String vehicleTypeImgs) {
                this.vehicleTypeImgs = vehicleTypeImgs;
            }

            public String getDeliveredDepositStatus() {
                return deliveredDepositStatus;
            }

            public void setDeliveredDepositStatus(String deliveredDepositStatus) {
                this.deliveredDepositStatus = deliveredDepositStatus;
            }

            public String getGradeStatus() {
                return gradeStatus;
            }

            public void setGradeStatus(String gradeStatus) {
                this.gradeStatus = gradeStatus;
            }

            public String getConditionsType() {
                return conditionsType;
            }

            public void setConditionsType(String conditionsType) {
                this.conditionsType = conditionsType;
            }

            public String getChaorenGrade() {
                return chaorenGrade;
            }

            public void setChaorenGrade(String chaorenGrade) {
                this.chaorenGrade = chaorenGrade;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getAccountLevelId() {
                return accountLevelId;
            }

            public void setAccountLevelId(String accountLevelId) {
                this.accountLevelId = accountLevelId;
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

            public String getLevelPic() {
                return levelPic;
            }

            public void setLevelPic(String levelPic) {
                this.levelPic = levelPic;
            }

            public int getDiscount() {
                return discount;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public String getVehicleTypeNames() {
                return vehicleTypeNames;
            }

            public void setVehicleTypeNames(String vehicleTypeNames) {
                this.vehicleTypeNames = vehicleTypeNames;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public int getIsSubmit() {
                return isSubmit;
            }

            public void setIsSubmit(int isSubmit) {
                this.isSubmit = isSubmit;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
