/*
 * Holds the details of one trip order after Gson maps it from JSON. The outer class carries a
 * single content object, and the nested ContentBean holds the order's times, pickup and return
 * points, vehicle, pricing and payment values. TrackListBean holds one point of the recorded
 * track, and ContentBean keeps a list of these points. No method computes anything: every member
 * is a plain getter or setter. Values therefore reach callers exactly as the JSON gave them, and
 * no totals, conversion or formatting happen in this class. All three classes implement
 * Serializable, so a filled instance can go through Java serialization together with its nested
 * objects.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper whose only own field is content. Gson also reads any fields BaseEntity
 * declares from the same JSON object, while the order data sits one level down under the content
 * key.
 */
public class MyTripsDetailsEntity extends BaseEntity implements Serializable {


    /**
     * content : {"throughPresetTime":0,"startTime":0,"superstopPrice":"","throughBespeakStartTime":0,"city":"南通","parkingTime":null,"throughAssignTime":0,"throughOrderStatus":null,"carTypeId":0,"location":"com.cys.mars.yaocar.LocationInfo","construction":"HUIZHONG","couponAmount":0,"returnDotName":"","takeDotPicture":"","returnDotPicture":"","throughPresetSuccessTime":0,"vehicleId":0,"returnDotId":0,"finishTime":0,"throughLineId":0,"estimateReturnTime":0,"brandName":"","orderNo":"20180305112544HR","takeDotId":0,"plateNumber":"","seating":"","param":"953","isFree":0,"cancelTime":0,"presetVehicleId":0,"isRemote":0,"serviceType":"","throughPresetFailTime":0,"isSendRedPackage":"false","machineNumber":"953","isHaveRebate":0,"presetTime":0,"idForce":0,"isParkingFee":0,"trackList":[],"orderId":102}
     */

    private ContentBean content;

    /**
     * Returns null when the JSON had no content key or sent null for it, so callers need to test
     * the result before reading any order field through it.
     */
    public ContentBean getContent() {
        return content;
    }

    /**
     * Replaces the whole nested object rather than merging into it. Any other reference to the
     * previous ContentBean keeps its old values.
     */
    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static, so it can be created and serialized on its own without an enclosing
     * MyTripsDetailsEntity. Its fields mix numbers, strings and untyped objects exactly as the
     * JSON sends them.
     */
    public static class ContentBean implements Serializable{
        /**
         * throughPresetTime : 0
         * startTime : 0
         * superstopPrice :
         * throughBespeakStartTime : 0
         * city : 南通
         * parkingTime : null
         * throughAssignTime : 0
         * throughOrderStatus : null
         * carTypeId : 0
         * location : com.cys.mars.yaocar.LocationInfo
         * construction : HUIZHONG
         * couponAmount : 0.0
         * returnDotName :
         * takeDotPicture :
         * returnDotPicture :
         * throughPresetSuccessTime : 0
         * vehicleId : 0
         * returnDotId : 0
         * finishTime : 0
         * throughLineId : 0
         * estimateReturnTime : 0
         * brandName :
         * orderNo : 20180305112544HR
         * takeDotId : 0
         * plateNumber :
         * seating :
         * param : 953
         * isFree : 0
         * cancelTime : 0
         * presetVehicleId : 0
         * isRemote : 0
         * serviceType :
         * throughPresetFailTime : 0
         * isSendRedPackage : false
         * machineNumber : 953
         * isHaveRebate : 0
         * presetTime : 0
         * idForce : 0
         * isParkingFee : 0
         * trackList : []
         * orderId : 102
         * returnLatitude
         * returnLongitude
         * takeLatitude
         * takeLongitude
         * balance  余额
         * balanceAmount
         * paymentAmount  实现支付金额
         * totalAmount  应收金额
         * payTime    //支付时间
         * typeName  订单类型描述
         * orderStatus  订单状态   0 已预定   1 已取消   2 进行中   3 已结束   4 已付款   5 续费中   -1 支付失败
         * miles  用车公里数
         * endurance  续航
         * minute  用车时长
         * rightToRentStartTime  用车免费时长  开始时间
         * rightToRentOverTime  用车免费时长       结束时间
         * deductible   结束订单时  抵免金额    优惠券 用车   分享好友用车
         * inMinute         包月免费时间内的时长
         * inMile  包月免费时间内的里程
         * amountInPackage  包月免费时间内金额
         * sumTimePrice       订单   时间总计
         * SumKmPrice         里程合计费
         * price                           里程费
         * SumPrice           合计
         * 
         * 全日租pc
         * dailyTimePrice 全日租   时间费用
         * dailyMileagePrice 全日租  里程费用
         * dailySealMoney 全日租   封顶价格 +
         * nightrentTimePrice 隔夜  时间费用
         * nightrentMileagePrice 隔夜  里程费用
         * nightrentSealMoney 隔夜   封顶价格 +
         *
         */

        private double diffTime;
        /**
         * mileage, startMiles and miles are three separate keys. Nothing here relates them, so
         * each holds only what its own key carried, or 0.0 when that key is absent.
         */
        private double mileage;
        /**
         * These two fields start with a capital letter. Under Gson's default naming a field
         * matches only the key with identical spelling and case, so renaming them to lower case
         * would stop them from being filled.
         */
        private double SumKmPrice;
        private double SumTimePrice;
        /**
         * Kept as text rather than a number. An empty string or null is a possible value, and any
         * arithmetic needs a parse that can fail.
         */
        private String superstopPrice;
        /**
         * The time fields in this class are longs whose unit is not fixed by this code. An absent
         * key leaves 0, so 0 cannot be told apart from a time that was actually sent as 0.
         */
        private long throughPresetTime;
        private long startTime;
        private long throughBespeakStartTime;
        private String city;
        /**
         * Declared as Object, so Gson's object adapter keeps whatever shape the JSON has: a
         * String, a Double for any number, a Boolean, a map, a list, or null. Callers must check
         * the runtime type before casting.
         */
        private Object parkingTime;
        private String location;

        /**
         * The annotation ties this field to the key isParkingFee even though the field spells it
         * isparkingFee. The accessor names follow the field, so the getter is getIsparkingFee.
         */
        @SerializedName("isParkingFee")
        private int isparkingFee;
        private int idForce;
        private double inMile;
        private double startMiles;
        private double price;
        private long startLockTime;
        private long endLockTime;
        private double milePriceOutPackage;
        /**
         * A boolean whose name starts with is. Gson reads the key isVehiclefeedback, while the
         * accessors drop the prefix. isRetcar, isUsecar and isAccountEvaluateRecord follow the
         * same pattern.
         */
        private boolean isVehiclefeedback;
        private long throughAssignTime;
        /**
         * Also untyped, unlike the int orderStatus further down. It may come back as null, a
         * Double or a String depending on the JSON.
         */
        private Object throughOrderStatus;
        private int carTypeId;
        private double minutePriceOutPackage;
        private String construction;
        private double couponAmount;
        private String returnDotName;
        private String takeDotPicture;//取车网点图
        private String returnDotPicture;//还车网点图
        private long throughPresetSuccessTime;//车辆预定成功
        /**
         * An int id with no nullable form. A missing key reads as 0, so 0 cannot be told apart
         * from a real id of 0. presetVehicleId, returnDotId and takeDotId behave the same way.
         */
        private int vehicleId;
        private int returnDotId;
        private long finishTime;
        private int throughLineId;
        private long estimateReturnTime;//预估还车时间
        private String brandName;//品牌
        private String orderNo;//订单号
        private int takeDotId;//取车网点ID
        private String plateNumber;//车牌号
        private String seating;//座椅数量
        /**
         * Filled independently of machineNumber. No code here keeps the two in step, so they may
         * differ if the JSON sends different values.
         */
        private String param;//车辆编号
        private int isFree;
        private long cancelTime;
        private int presetVehicleId;
        /**
         * An int flag stored as given. remotePrice is declared further down and filled from its
         * own key; nothing here ties the amount to this flag.
         */
        private int isRemote;
        private String serviceType;
        private long throughPresetFailTime;
        /**
         * Held as text, so a check on it must compare strings, for example equals of the text
         * true, rather than read a boolean.
         */
        private String isSendRedPackage;//是否赠送代金券
        private double amountInPackage;
        private String machineNumber;//车辆编号
        /**
         * The setter does no check, so any integer other than the two listed values is stored
         * unchanged.
         */
        private int isHaveRebate;//是否有优惠券，1有 0 没有
        private long presetTime;//车辆预定时间
        private long nowTime;
        private int orderId;
        /**
         * A missing key leaves the int default 0, which is the same as the first code in the list
         * beside the field. An order parsed without this key therefore looks like that state.
         */
        private int orderStatus;  //0 已预定   1 已取消   2 进行中   3 已结束   4 已付款   5 续费中   -1 支付失败

        /**
         * Coordinates default to 0.0 when a key is absent. A real point on the equator or prime
         * meridian is indistinguishable from a missing one.
         */
        private double returnLatitude;
        private double returnLongitude;
        private double takeLatitude;//预定时的纬度
        private double takeLongitude;//预定时的经度
        /**
         * The money fields are doubles, so any sum built from them can show binary rounding. For
         * example, 0.1 + 0.2 evaluates to 0.30000000000000004, so values need rounding to two
         * decimals before display.
         */
        private double balance; //余额
        private double balanceAmount; //余额支付金额
        private double paymentAmount;  //实际支付金额
        private double totalAmount;  //应收金额
        private long payTime;
        private String typeName;
        private double endurance;
        private double miles;
        private double minute;
        /**
         * The start and end of this window are two independent longs. Nothing here checks that the
         * end comes after the start.
         */
        private long rightToRentStartTime;
        private long rightToRentOverTime;
        private double inMinute;
        private double deductible;
        private double dailySealMoney;
        private double nightrentSealMoney;

        /**
         * The accessors for the daily and overnight prices come before their fields, which are
         * declared further down. Java allows members in any order, and Gson maps by field, so the
         * layout has no effect on parsing.
         */
        public double getDailySealMoney() {
            return dailySealMoney;
        }

        public void setDailySealMoney(double dailySealMoney) {
            this.dailySealMoney = dailySealMoney;
        }

        public double getNightrentSealMoney() {
            return nightrentSealMoney;
        }

        public void setNightrentSealMoney(double nightrentSealMoney) {
            this.nightrentSealMoney = nightrentSealMoney;
        }

        public double getDailyMileagePrice() {
            return dailyMileagePrice;
        }

        public void setDailyMileagePrice(double dailyMileagePrice) {
            this.dailyMileagePrice = dailyMileagePrice;
        }

        public double getDailyTimePrice() {
            return dailyTimePrice;
        }

        public void setDailyTimePrice(double dailyTimePrice) {
            this.dailyTimePrice = dailyTimePrice;
        }

        public double getNightrentMileagePrice() {
            return nightrentMileagePrice;
        }

        public void setNightrentMileagePrice(double nightrentMileagePrice) {
            this.nightrentMileagePrice = nightrentMileagePrice;
        }

        public double getNightrentTimePrice() {
            return nightrentTimePrice;
        }

        public void setNightrentTimePrice(double nightrentTimePrice) {
            this.nightrentTimePrice = nightrentTimePrice;
        }

        /**
         * Declared after the methods that use them. They have no initializers, so their position
         * in the class body changes nothing at runtime.
         */
        private double dailyMileagePrice;
        private double dailyTimePrice;
        private double nightrentMileagePrice;
        private double nightrentTimePrice;

        /**
         * Returns the value exactly as parsed. Nothing in this class derives it from startTime,
         * finishTime or nowTime.
         */
        public double getDiffTime() {
            return diffTime;
        }

        public void setDiffTime(double diffTime) {
            this.diffTime = diffTime;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        /**
         * A plain read: the total is not recalculated from price and mileage here, so it can only
         * be as current as the last JSON or setter call.
         */
        public double getSumKmPrice() {
            return SumKmPrice;
        }

        /**
         * The field starts with a capital letter, so the lower-case parameter does not shadow it
         * and no this. prefix is needed.
         */
        public void setSumKmPrice(double sumKmPrice) {
            SumKmPrice = sumKmPrice;
        }

        public double getSumTimePrice() {
            return SumTimePrice;
        }

        /**
         * Same capitalised-field assignment as the setter above. Renaming the parameter to
         * SumTimePrice would make this line assign the parameter to itself.
         */
        public void setSumTimePrice(double sumTimePrice) {
            SumTimePrice = sumTimePrice;
        }

        /**
         * Fields declared among the methods. Gson still finds them, because it reads every
         * non-transient field regardless of where it appears.
         */
        private boolean isRetcar;
        private int parkingStatus;
        /**
         * May return null when the key is absent, or an empty string when the JSON sends one. The
         * value is not converted to a number.
         */
        public String getSuperstopPrice() {
            return superstopPrice;
        }

        public void setSuperstopPrice(String superstopPrice) {
            this.superstopPrice = superstopPrice;
        }

        /**
         * Unlike the double sums above, these two totals are strings. Mixing them in arithmetic
         * needs a parse, and an empty string would make that parse throw.
         */
        private String parkingFee;
        private String SumPrice;

        /**
         * Separate from the isparkingFee int flag. One holds the amount as text, and the other
         * holds the flag as received; neither is set from the other.
         */
        public String getParkingFee() {
            return parkingFee;
        }

        public void setParkingFee(String parkingFee) {
            this.parkingFee = parkingFee;
        }

        public long getRightToRentStartTime() {
            return rightToRentStartTime;
        }

        public void setRightToRentStartTime(long rightToRentStartTime) {
            this.rightToRentStartTime = rightToRentStartTime;
        }

        public long getRightToRentOverTime() {
            return rightToRentOverTime;
        }

        public void setRightToRentOverTime(long rightToRentOverTime) {
            this.rightToRentOverTime = rightToRentOverTime;
        }

        public int getIsparkingFee() {
            return isparkingFee;
        }

        public void setIsparkingFee(int isparkingFee) {
            this.isparkingFee = isparkingFee;
        }

        /**
         * Boolean accessors use the is prefix with the field name minus its own is. Bean-style
         * tools see the property as vehiclefeedback, while Gson uses the field name.
         */
        public boolean isVehiclefeedback() {
            return isVehiclefeedback;
        }

        public void setVehiclefeedback(boolean vehiclefeedback) {
            isVehiclefeedback = vehiclefeedback;
        }

        /**
         * Reads a field declared further down. Methods may refer to fields declared later in the
         * class, so this compiles and returns the parsed value.
         */
        public boolean isUsecar() {
            return isUsecar;
        }

        public void setUsecar(boolean usecar) {
            isUsecar = usecar;
        }

        public boolean isRetcar() {
            return isRetcar;
        }

        public void setRetcar(boolean retcar) {
            isRetcar = retcar;
        }

        public boolean isAccountEvaluateRecord() {
            return isAccountEvaluateRecord;
        }

        public void setAccountEvaluateRecord(boolean accountEvaluateRecord) {
            isAccountEvaluateRecord = accountEvaluateRecord;
        }

        /**
         * Filled from keys spelled isUsecar and isAccountEvaluateRecord. A missing key leaves
         * false.
         */
        private boolean isUsecar;
        private boolean isAccountEvaluateRecord;

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * Returns text, which may be null or empty. Callers that need a number must parse it and
         * handle the failure.
         */
        public String getSumPrice() {
            return SumPrice;
        }

        /**
         * Works without this. because the field name starts with a capital S and so differs from
         * the parameter.
         */
        public void setSumPrice(String sumPrice) {
            SumPrice = sumPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public long getStartLockTime() {
            return startLockTime;
        }

        public void setStartLockTime(long startLockTime) {
            this.startLockTime = startLockTime;
        }

        public long getEndLockTime() {
            return endLockTime;
        }

        public void setEndLockTime(long endLockTime) {
            this.endLockTime = endLockTime;
        }

        public long getThroughPresetTime() {
            return throughPresetTime;
        }

        public void setThroughPresetTime(long throughPresetTime) {
            this.throughPresetTime = throughPresetTime;
        }

        public double getStartMiles() {
            return startMiles;
        }

        public void setStartMiles(double startMiles) {
            this.startMiles = startMiles;
        }

        public double getInMile() {
            return inMile;
        }

        public void setInMile(double inMile) {
            this.inMile = inMile;
        }

        public long getThroughPresetSuccessTime() {
            return throughPresetSuccessTime;
        }

        public void setThroughPresetSuccessTime(long throughPresetSuccessTime) {
            this.throughPresetSuccessTime = throughPresetSuccessTime;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getThroughLineId() {
            return throughLineId;
        }

        public void setThroughLineId(int throughLineId) {
            this.throughLineId = throughLineId;
        }

        public int getParkingStatus() {
            return parkingStatus;
        }

        public void setParkingStatus(int parkingStatus) {
            this.parkingStatus = parkingStatus;
        }

        public long getThroughPresetFailTime() {
            return throughPresetFailTime;
        }

        public void setThroughPresetFailTime(long throughPresetFailTime) {
            this.throughPresetFailTime = throughPresetFailTime;
        }

        public double getInMinute() {
            return inMinute;
        }

        public void setInMinute(double inMinute) {
            this.inMinute = inMinute;
        }

        public int getIdForce() {
            return idForce;
        }

        public void setIdForce(int idForce) {
            this.idForce = idForce;
        }

        public String getMachineNumber() {
            return machineNumber;
        }

        public void setMachineNumber(String machineNumber) {
            this.machineNumber = machineNumber;
        }

        public double getMilePriceOutPackage() {
            return milePriceOutPackage;
        }

        public void setMilePriceOutPackage(double milePriceOutPackage) {
            this.milePriceOutPackage = milePriceOutPackage;
        }

        public long getThroughBespeakStartTime() {
            return throughBespeakStartTime;
        }

        public void setThroughBespeakStartTime(long throughBespeakStartTime) {
            this.throughBespeakStartTime = throughBespeakStartTime;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Returns the untyped value as stored. Gson delivers any JSON number here as a Double, so
         * casting the result to Integer or Long throws a ClassCastException.
         */
        public Object getParkingTime() {
            return parkingTime;
        }

        public void setParkingTime(Object parkingTime) {
            this.parkingTime = parkingTime;
        }

        public long getThroughAssignTime() {
            return throughAssignTime;
        }

        public void setThroughAssignTime(long throughAssignTime) {
            this.throughAssignTime = throughAssignTime;
        }

        /**
         * Same untyped contract as getParkingTime: it can be null, and numbers arrive as Double.
         */
        public Object getThroughOrderStatus() {
            return throughOrderStatus;
        }

        public void setThroughOrderStatus(Object throughOrderStatus) {
            this.throughOrderStatus = throughOrderStatus;
        }

        public double getAmountInPackage() {
            return amountInPackage;
        }

        public void setAmountInPackage(double amountInPackage) {
            this.amountInPackage = amountInPackage;
        }

        public int getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(int carTypeId) {
            this.carTypeId = carTypeId;
        }

        public double getMinutePriceOutPackage() {
            return minutePriceOutPackage;
        }

        public void setMinutePriceOutPackage(double minutePriceOutPackage) {
            this.minutePriceOutPackage = minutePriceOutPackage;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getIsHaveRebate() {
            return isHaveRebate;
        }

        public void setIsHaveRebate(int isHaveRebate) {
            this.isHaveRebate = isHaveRebate;
        }

        public String getIsSendRedPackage() {
            return isSendRedPackage;
        }

        public void setIsSendRedPackage(String isSendRedPackage) {
            this.isSendRedPackage = isSendRedPackage;
        }

        public String getConstruction() {
            return construction;
        }

        public void setConstruction(String construction) {
            this.construction = construction;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller show up in
         * this object. The result is null when the key is absent and empty when the JSON sends an
         * empty array.
         */
        public List<TrackListBean> getTrackList() {
            return trackList;
        }

        /**
         * Keeps the caller's list reference as is, so later changes to that list affect this
         * object.
         */
        public void setTrackList(List<TrackListBean> trackList) {
            this.trackList = trackList;
        }

        /**
         * The generic element type lets Gson build TrackListBean objects for each array element.
         * Gson fills the field with an ArrayList, which keeps the object graph serializable.
         */
        private List<TrackListBean> trackList;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(double balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public int getIsRemote() {
            return isRemote;
        }

        public void setIsRemote(int isRemote) {
            this.isRemote = isRemote;
        }

        public String getTakeDotPicture() {
            return takeDotPicture;
        }

        public void setTakeDotPicture(String takeDotPicture) {
            this.takeDotPicture = takeDotPicture;
        }

        public String getReturnDotPicture() {
            return returnDotPicture;
        }

        public void setReturnDotPicture(String returnDotPicture) {
            this.returnDotPicture = returnDotPicture;
        }

        /**
         * Returned as parsed. No clock is read here, so the value is whatever moment the JSON
         * reported.
         */
        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

        /**
         * Reads remotePrice, which is declared just below. A missing key gives 0.0, just as an
         * explicit zero would.
         */
        public double getRemotePrice() {
            return remotePrice;
        }

        public void setRemotePrice(double remotePrice) {
            this.remotePrice = remotePrice;
        }

        private double remotePrice;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getTakeLongitude() {
            return takeLongitude;
        }

        public void setTakeLongitude(double takeLongitude) {
            this.takeLongitude = takeLongitude;
        }

        /**
         * Returns the raw int code. Codes outside the listed ones are stored and returned
         * unchanged.
         */
        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Reads the per-minute price declared at the end of the class. It is separate from
         * minutePriceOutPackage, and neither is derived from the other.
         */
        public double getMinutePrice() {
            return minutePrice;
        }

        public void setMinutePrice(double minutePrice) {
            this.minutePrice = minutePrice;
        }

        public double getEndurance() {
            return endurance;
        }

        public void setEndurance(double endurance) {
            this.endurance = endurance;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public double getTakeLatitude() {
            return takeLatitude;
        }

        public void setTakeLatitude(double takeLatitude) {
            this.takeLatitude = takeLatitude;
        }

        public long getPresetTime() {
            return presetTime;
        }

        public void setPresetTime(long presetTime) {
            this.presetTime = presetTime;
        }

        public double getMiles() {
            return miles;
        }

        public void setMiles(double miles) {
            this.miles = miles;
        }

        public String getReturnDotName() {
            return returnDotName;
        }

        public void setReturnDotName(String returnDotName) {
            this.returnDotName = returnDotName;
        }

        /**
         * Reads takeDotName, declared near the end of the class, unlike returnDotName, which sits
         * among the earlier fields. A missing key gives null.
         */
        public String getTakeDotName() {
            return takeDotName;
        }

        public void setTakeDotName(String takeDotName) {
            this.takeDotName = takeDotName;
        }

        public double getReturnLongitude() {
            return returnLongitude;
        }

        public void setReturnLongitude(double returnLongitude) {
            this.returnLongitude = returnLongitude;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(int vehicleId) {
            this.vehicleId = vehicleId;
        }

        public int getReturnDotId() {
            return returnDotId;
        }

        public void setReturnDotId(int returnDotId) {
            this.returnDotId = returnDotId;
        }

        public double getReturnLatitude() {
            return returnLatitude;
        }

        public void setReturnLatitude(double returnLatitude) {
            this.returnLatitude = returnLatitude;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public long getEstimateReturnTime() {
            return estimateReturnTime;
        }

        public void setEstimateReturnTime(long estimateReturnTime) {
            this.estimateReturnTime = estimateReturnTime;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getTakeDotId() {
            return takeDotId;
        }

        public void setTakeDotId(int takeDotId) {
            this.takeDotId = takeDotId;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        /**
         * Reads milesPrice. This value, price and milePriceOutPackage are three separate keys, and
         * none is computed from another here.
         */
        public double getMilesPrice() {
            return milesPrice;
        }

        public void setMilesPrice(double milesPrice) {
            this.milesPrice = milesPrice;
        }

        public String getSeating() {
            return seating;
        }

        public void setSeating(String seating) {
            this.seating = seating;
        }

        public double getMinute() {
            return minute;
        }

        public void setMinute(double minute) {
            this.minute = minute;
        }

        public long getCancelTime() {
            return cancelTime;
        }

        public void setCancelTime(long cancelTime) {
            this.cancelTime = cancelTime;
        }

        /**
         * Returns the deducted amount as parsed. It is not subtracted from totalAmount or any
         * other field in this class.
         */
        public double getDeductible() {
            return deductible;
        }

        public void setDeductible(double deductible) {
            this.deductible = deductible;
        }

        public int getPresetVehicleId() {
            return presetVehicleId;
        }

        public void setPresetVehicleId(int presetVehicleId) {
            this.presetVehicleId = presetVehicleId;
        }

        /**
         * The last fields of ContentBean are declared after all the accessors that read them. They
         * are filled by Gson like any other field.
         */
        private String takeDotName;
        private double milesPrice;//每公里价格
        private double minutePrice;//每分钟价格

        /**
         * One point of the recorded track. The list keeps points in the order of the JSON array
         * and does not sort them by gpsTime.
         */
        public static class TrackListBean implements Serializable{
            /**
             * altitude : 0
             * latitude : 0
             * idc :
             * id : 0
             * sn :
             * gpsTime : 0
             * speed : 0
             * longitude : 0
             * direction : 0
             * 轨迹
             */

            private int altitude;
            /**
             * latitude and longitude are doubles, while altitude, speed and direction are ints. A
             * fractional value in the JSON for one of the int fields makes Gson fail the whole
             * parse instead of rounding.
             */
            private double latitude;
            private String idc;
            private int id;
            private String sn;
            /**
             * A long time stamp for the point, with 0 when the key is absent. Its unit is not
             * fixed by this code.
             */
            private long gpsTime;
            private int speed;
            private double longitude;
            private int direction;

            public int getAltitude() {
                return altitude;
            }

            public void setAltitude(int altitude) {
                this.altitude = altitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public String getIdc() {
                return idc;
            }

            public void setIdc(String idc) {
                this.idc = idc;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public long getGpsTime() {
                return gpsTime;
            }

            public void setGpsTime(long gpsTime) {
                this.gpsTime = gpsTime;
            }

            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public int getDirection() {
                return direction;
            }

            /**
             * Stores any int without a range check, so values such as -1 or 400 are kept as given.
             */
            public void setDirection(int direction) {
                this.direction = direction;
            }
        }
    }
}
