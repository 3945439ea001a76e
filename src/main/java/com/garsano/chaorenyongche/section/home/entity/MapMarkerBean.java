/*
 * Holds one rental point as shown on the home map: partner, name, picture, coverage and return
 * coverage, pickup and return notes, car counts, address, coordinates, and the AMap Marker drawn
 * for it. Every member is a plain accessor with no logic or checks, so any validation happens in
 * callers. It implements Serializable but declares no serialVersionUID, so the runtime derives one
 * from the class shape, and adding or removing a field changes it. Unset fields stay at Java
 * defaults: 0 for ints, 0.0 for doubles and null for references.
 */
package com.garsano.chaorenyongche.section.home.entity;

import com.amap.api.maps.model.Marker;

import java.io.Serializable;

/**
 * 地图上的网点
 */
public class MapMarkerBean implements Serializable {

	private String partnerId;//加盟商商id
	private String dotName;//网点名字
	private String picture;//网点图片
	/**
	 * Declared as Object, so its runtime type is whatever was assigned. Callers must check the
	 * type before reading a number or text from it, whereas dotRange is always a String.
	 */
	private Object coverageRadius;//覆盖半径或坐标
	/**
	 * An int, so an unset value reads 0, which matches neither 1 nor 2. The return-coverage type
	 * dummyDotRangeType is a String instead, so the two cannot be compared directly.
	 */
	private int dotRangeType;//覆盖范围类型（1半径，2坐标）
	/**
	 * This flag and the other yes/no flags such as isCrosscity, superstop and the two instruction
	 * picture flags are Strings. Callers compare text rather than booleans, and null means the
	 * flag was never set.
	 */
	private String temporarystop;//是否可临时停车
	private String superstopPrice;//超级取停费用
	private String returncarinstructions;//还车说明
	private String isCrosscity;//是否允许跨城
	/**
	 * A String here but a double in ReturnPointEntity.ContentBean.ReturnDotListBean, so copying a
	 * value between the two beans needs a conversion.
	 */
	private String isCrosscityPrice;//跨城费用
	private String returncarinstructionspic;//是否有还车说明照片
	private String remotePic;//远程费用照片（远程费用操作指南）
	private String superstop;//是否可取停
	private String takecarsinstructions;//取车说明
	private String takecarsinstructionspic;//是否有取车说明照片
	/**
	 * Reads 0 when never set, which looks the same as no cars available; vehicleCount behaves the
	 * same way.
	 */
	private int surplusCount;//车辆可用数量
	private String ext;//这个网点状态（信任/非信任 用于修改显示的图片）
	/**
	 * Unlike the String flags, this one is an int and reads 0 when unset.
	 */
	private int isRemote;//是否支持远程
	private int id;//网点id
	private String dotRange;//覆盖范围半径或坐标
	private String dummyDotRangeType;//还车覆盖范围类型(半径，坐标)
	private String dummyDotRange;//还车覆盖范围半径或坐标
	private int vehicleCount;//车辆总数
	private String dotAddress;//网点地址
	/**
	 * Both coordinates default to 0.0, so an unset point sits at 0,0 instead of being null, and a
	 * missing value cannot be told apart from a real zero.
	 */
	private double longitude;//经度
	private double latitude;//纬度

	/**
	 * The AMap Marker for this point, kept so code holding the bean can reach its marker. Only
	 * setMarker assigns it, separately from the data fields, and it stays null until then.
	 */
	private Marker marker;

	public String getSuperstopPrice() {
		return superstopPrice;
	}

	public void setSuperstopPrice(String superstopPrice) {
		this.superstopPrice = superstopPrice;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getDummyDotRange() {
		return dummyDotRange;
	}

	public void setDummyDotRange(String dummyDotRange) {
		this.dummyDotRange = dummyDotRange;
	}

	public String getDummyDotRangeType() {
		return dummyDotRangeType;
	}

	public void setDummyDotRangeType(String dummyDotRangeType) {
		this.dummyDotRangeType = dummyDotRangeType;
	}

	public String getTemporarystop() {
		return temporarystop;
	}

	public void setTemporarystop(String temporarystop) {
		this.temporarystop = temporarystop;
	}

	public String getSuperstop() {
		return superstop;
	}

	public void setSuperstop(String superstop) {
		this.superstop = superstop;
	}

	public String getIsCrosscity() {
		return isCrosscity;
	}

	public void setIsCrosscity(String isCrosscity) {
		this.isCrosscity = isCrosscity;
	}

	public String getRemotePic() {
		return remotePic;
	}

	public void setRemotePic(String remotePic) {
		this.remotePic = remotePic;
	}

	public String getIsCrosscityPrice() {
		return isCrosscityPrice;
	}

	public void setIsCrosscityPrice(String isCrosscityPrice) {
		this.isCrosscityPrice = isCrosscityPrice;
	}

	public String getTakecarsinstructions() {
		return takecarsinstructions;
	}

	public void setTakecarsinstructions(String takecarsinstructions) {
		this.takecarsinstructions = takecarsinstructions;
	}

	public String getTakecarsinstructionspic() {
		return takecarsinstructionspic;
	}

	public void setTakecarsinstructionspic(String takecarsinstructionspic) {
		this.takecarsinstructionspic = takecarsinstructionspic;
	}

	public String getReturncarinstructions() {
		return returncarinstructions;
	}

	public void setReturncarinstructions(String returncarinstructions) {
		this.returncarinstructions = returncarinstructions;
	}

	public String getReturncarinstructionspic() {
		return returncarinstructionspic;
	}

	public void setReturncarinstructionspic(String returncarinstructionspic) {
		this.returncarinstructionspic = returncarinstructionspic;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public int getSurplusCount() {
		return surplusCount;
	}

	public void setSurplusCount(int surplusCount) {
		this.surplusCount = surplusCount;
	}

	public int getDotRangeType() {
		return dotRangeType;
	}

	public void setDotRangeType(int dotRangeType) {
		this.dotRangeType = dotRangeType;
	}

	public String getDotName() {
		return dotName;
	}

	public void setDotName(String dotName) {
		this.dotName = dotName;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getIsRemote() {
		return isRemote;
	}

	public void setIsRemote(int isRemote) {
		this.isRemote = isRemote;
	}

	public int getVehicleCount() {
		return vehicleCount;
	}

	public void setVehicleCount(int vehicleCount) {
		this.vehicleCount = vehicleCount;
	}

	public String getDotRange() {
		return dotRange;
	}

	public void setDotRange(String dotRange) {
		this.dotRange = dotRange;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public Object getCoverageRadius() {
		return coverageRadius;
	}

	public void setCoverageRadius(Object coverageRadius) {
		this.coverageRadius = coverageRadius;
	}

	public String getDotAddress() {
		return dotAddress;
	}

	public void setDotAddress(String dotAddress) {
		this.dotAddress = dotAddress;
	}

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}
}
