/*
 * Holds one flat set of order and trip values as plain mutable state. Each private field is
 * reached only through its own getter and setter, which read or overwrite it with no checks,
 * conversion or side effects. No member reads another field, so amounts, times and coordinates are
 * stored independently, and any agreement between them depends entirely on whoever fills the
 * object. There is no declared constructor, so a new instance starts with numeric fields at zero
 * and reference fields at null until setters run.
 */
package com.garsano.chaorenyongche.section.mine.invoice.bean;

/**
 * The implicit no-argument constructor is the only way to create an instance, and the class adds
 * no equals, hashCode or toString, so two beans holding identical values still compare unequal
 * unless they are the same object.
 */
public class MyinvoiceTripBean {
    /**
     * String fields such as this one start as null and keep exactly what the setter received, so
     * null and an empty string remain distinct values for any caller that displays them.
     */
    private String returnDotPicture;
    /**
     * Declared as Object, so this field and the other Object fields accept any value, including
     * null, and hand it back unchanged; a reader must check the runtime type before casting, or a
     * mismatch fails with ClassCastException at the cast site rather than here.
     */
    private Object throughPresetTime;
    /**
     * Primitive int fields start at 0 and can never be null, so an unset id and a real id of 0
     * read exactly the same through the getter.
     */
    private int orderId;
    /**
     * Time-like fields declared long keep whatever number the setter receives; the class never
     * converts, compares or orders them, so their unit is fixed only by the code that fills them.
     */
    private long payTime;
    /**
     * Distance and price values held as double are stored without rounding, so a value such as
     * 12.35 comes back exactly as the nearest double that was set.
     */
    private double startMiles;
    private Object inMile;
    /**
     * The take and return coordinates are four separate doubles with no pairing or range check, so
     * a longitude without its latitude, an out-of-range value or NaN is kept as given.
     */
    private double takeLongitude;
    private double minutePrice;
    /**
     * Flag-like fields with an is prefix are int rather than boolean, so any integer is accepted
     * and the class gives no meaning to particular values such as 0 or 1.
     */
    private int isHaveRebate;
    private Object throughPresetSuccessTime;
    private long presetTime;
    private double couponAmount;
    private String takeDotName;
    private double returnLongitude;
    private int isFree;
    private double balance;
    private Object throughOverTimeMile;
    private Object throughLineId;
    private int parkingStatus;
    private int returnDotId;
    private Object throughPresetFailTime;
    private double returnLatitude;
    private long finishTime;
    private long estimateReturnTime;
    private String brandName;
    private String orderNo;
    /**
     * Unlike the int fields with an is prefix, this one is a String, so it can be null or any text
     * and must be compared as a string, not as a number.
     */
    private String isSendRedPackage;
    private int takeDotId;
    private Object inMinute;
    private double totalAmount;
    private int idForce;
    private int machineNumber;
    private int presetVehicleId;
    private String takeDotPicture;
    private Object milePriceOutPackage;
    private double remotePrice;
    private Object throughBespeakStartTime;
    private String city;
    private String typeName;
    private int orderStatus;
    /**
     * Although presetTime, startTime and finishTime are long, this time-like field is Object, like
     * the other Object fields, so it may be null or of any type rather than defaulting to 0.
     */
    private Object parkingTime;
    private double endurance;
    /**
     * The amount fields (totalAmount, paymentAmount, couponAmount, balance, balanceAmount,
     * deductible) are independent; nothing here derives one from another, so for example
     * totalAmount minus couponAmount equals paymentAmount only if the source sent matching
     * numbers.
     */
    private double paymentAmount;
    private double takeLatitude;
    private double miles;
    private long nowTime;
    private String returnDotName;
    private Object throughAssignTime;
    private String construction;
    private long startTime;
    private int vehicleId;
    private Object throughOrderStatus;
    private int isRemote;
    private Object amountInPackage;
    private int carTypeId;
    private double balanceAmount;
    private String plateNumber;
    private double milesPrice;
    private int seating;
    private int minute;
    private Object minutePriceOutPackage;
    private Object cancelTime;
    private Object trackList;
    private double deductible;
    private String location;

    /**
     * Every getter below returns its field directly and every setter assigns its argument
     * directly; for String and Object fields the same reference is shared, not copied.
     */
    public String getReturnDotPicture() {
        return returnDotPicture;
    }

    public void setReturnDotPicture(String returnDotPicture) {
        this.returnDotPicture = returnDotPicture;
    }

    /**
     * Returns the stored Object as is, possibly null; callers needing a number or date must test
     * the type first.
     */
    public Object getThroughPresetTime() {
        return throughPresetTime;
    }

    public void setThroughPresetTime(Object throughPresetTime) {
        this.throughPresetTime = throughPresetTime;
    }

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

    public double getStartMiles() {
        return startMiles;
    }

    public void setStartMiles(double startMiles) {
        this.startMiles = startMiles;
    }

    public Object getInMile() {
        return inMile;
    }

    /**
     * Accepts any Object, including null, and replaces the previous value without checking its
     * type.
     */
    public void setInMile(Object inMile) {
        this.inMile = inMile;
    }

    public double getTakeLongitude() {
        return takeLongitude;
    }

    public void setTakeLongitude(double takeLongitude) {
        this.takeLongitude = takeLongitude;
    }

    public double getMinutePrice() {
        return minutePrice;
    }

    public void setMinutePrice(double minutePrice) {
        this.minutePrice = minutePrice;
    }

    public int getIsHaveRebate() {
        return isHaveRebate;
    }

    public void setIsHaveRebate(int isHaveRebate) {
        this.isHaveRebate = isHaveRebate;
    }

    public Object getThroughPresetSuccessTime() {
        return throughPresetSuccessTime;
    }

    public void setThroughPresetSuccessTime(Object throughPresetSuccessTime) {
        this.throughPresetSuccessTime = throughPresetSuccessTime;
    }

    public long getPresetTime() {
        return presetTime;
    }

    public void setPresetTime(long presetTime) {
        this.presetTime = presetTime;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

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

    public Object getThroughOverTimeMile() {
        return throughOverTimeMile;
    }

    public void setThroughOverTimeMile(Object throughOverTimeMile) {
        this.throughOverTimeMile = throughOverTimeMile;
    }

    public Object getThroughLineId() {
        return throughLineId;
    }

    public void setThroughLineId(Object throughLineId) {
        this.throughLineId = throughLineId;
    }

    public int getParkingStatus() {
        return parkingStatus;
    }

    public void setParkingStatus(int parkingStatus) {
        this.parkingStatus = parkingStatus;
    }

    public int getReturnDotId() {
        return returnDotId;
    }

    public void setReturnDotId(int returnDotId) {
        this.returnDotId = returnDotId;
    }

    public Object getThroughPresetFailTime() {
        return throughPresetFailTime;
    }

    public void setThroughPresetFailTime(Object throughPresetFailTime) {
        this.throughPresetFailTime = throughPresetFailTime;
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

    public String getIsSendRedPackage() {
        return isSendRedPackage;
    }

    /**
     * Overwrites the String flag with any text or null; nothing restricts it to the values another
     * layer expects.
     */
    public void setIsSendRedPackage(String isSendRedPackage) {
        this.isSendRedPackage = isSendRedPackage;
    }

    public int getTakeDotId() {
        return takeDotId;
    }

    public void setTakeDotId(int takeDotId) {
        this.takeDotId = takeDotId;
    }

    public Object getInMinute() {
        return inMinute;
    }

    public void setInMinute(Object inMinute) {
        this.inMinute = inMinute;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getIdForce() {
        return idForce;
    }

    public void setIdForce(int idForce) {
        this.idForce = idForce;
    }

    public int getMachineNumber() {
        return machineNumber;
    }

    public void setMachineNumber(int machineNumber) {
        this.machineNumber = machineNumber;
    }

    public int getPresetVehicleId() {
        return presetVehicleId;
    }

    public void setPresetVehicleId(int presetVehicleId) {
        this.presetVehicleId = presetVehicleId;
    }

    public String getTakeDotPicture() {
        return takeDotPicture;
    }

    public void setTakeDotPicture(String takeDotPicture) {
        this.takeDotPicture = takeDotPicture;
    }

    public Object getMilePriceOutPackage() {
        return milePriceOutPackage;
    }

    public void setMilePriceOutPackage(Object milePriceOutPackage) {
        this.milePriceOutPackage = milePriceOutPackage;
    }

    public double getRemotePrice() {
        return remotePrice;
    }

    public void setRemotePrice(double remotePrice) {
        this.remotePrice = remotePrice;
    }

    public Object getThroughBespeakStartTime() {
        return throughBespeakStartTime;
    }

    public void setThroughBespeakStartTime(Object throughBespeakStartTime) {
        this.throughBespeakStartTime = throughBespeakStartTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Object getParkingTime() {
        return parkingTime;
    }

    public void setParkingTime(Object parkingTime) {
        this.parkingTime = parkingTime;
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

    public double getMiles() {
        return miles;
    }

    public void setMiles(double miles) {
        this.miles = miles;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public String getReturnDotName() {
        return returnDotName;
    }

    public void setReturnDotName(String returnDotName) {
        this.returnDotName = returnDotName;
    }

    public Object getThroughAssignTime() {
        return throughAssignTime;
    }

    public void setThroughAssignTime(Object throughAssignTime) {
        this.throughAssignTime = throughAssignTime;
    }

    public String getConstruction() {
        return construction;
    }

    public void setConstruction(String construction) {
        this.construction = construction;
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

    public Object getThroughOrderStatus() {
        return throughOrderStatus;
    }

    public void setThroughOrderStatus(Object throughOrderStatus) {
        this.throughOrderStatus = throughOrderStatus;
    }

    public int getIsRemote() {
        return isRemote;
    }

    public void setIsRemote(int isRemote) {
        this.isRemote = isRemote;
    }

    public Object getAmountInPackage() {
        return amountInPackage;
    }

    public void setAmountInPackage(Object amountInPackage) {
        this.amountInPackage = amountInPackage;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public double getMilesPrice() {
        return milesPrice;
    }

    public void setMilesPrice(double milesPrice) {
        this.milesPrice = milesPrice;
    }

    public int getSeating() {
        return seating;
    }

    public void setSeating(int seating) {
        this.seating = seating;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * Stores any int, including negative values; no relation to startTime or finishTime is checked
     * or computed.
     */
    public void setMinute(int minute) {
        this.minute = minute;
    }

    public Object getMinutePriceOutPackage() {
        return minutePriceOutPackage;
    }

    public void setMinutePriceOutPackage(Object minutePriceOutPackage) {
        this.minutePriceOutPackage = minutePriceOutPackage;
    }

    public Object getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Object cancelTime) {
        this.cancelTime = cancelTime;
    }

    /**
     * Returns the stored reference itself, so if it is a mutable collection, changes made through
     * the result are visible to every other holder of this bean.
     */
    public Object getTrackList() {
        return trackList;
    }

    public void setTrackList(Object trackList) {
        this.trackList = trackList;
    }

    public double getDeductible() {
        return deductible;
    }

    public void setDeductible(double deductible) {
        this.deductible = deductible;
    }

    public String getLocation() {
        return location;
    }

    /**
     * As with every setter here, the last call wins and nothing records or validates earlier
     * values.
     */
    public void setLocation(String location) {
        this.location = location;
    }
}
