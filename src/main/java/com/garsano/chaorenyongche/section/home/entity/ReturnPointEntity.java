/*
 * Models a server reply that lists return points together with the partner they belong to.
 * ReturnPointEntity adds one content object to whatever BaseEntity holds. Content holds one
 * PartnerListBean and a list of ReturnDotListBean entries, one per return point. Each class only
 * stores and returns values, implements Serializable, and leaves null and empty handling to
 * callers.
 */
package com.garsano.chaorenyongche.section.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ReturnPointEntity extends BaseEntity implements Serializable {

	/**
	 * Null until set. Callers reading content, partnerList or returnDotList must check each level,
	 * because no getter supplies a default.
	 */
	private ContentBean content;

	public ContentBean getContent() {
		return content;
	}

	public void setContent(ContentBean content) {
		this.content = content;
	}

	public static class ContentBean implements Serializable {
		/**
		 * Despite its name, this is a single object, not a list.
		 */
		private PartnerListBean partnerList;
		/**
		 * Stored and returned by reference, not copied, so changes made through the getter show up
		 * in this bean. Null and an empty list are distinct states.
		 */
		private List<ReturnDotListBean> returnDotList;

		public PartnerListBean getPartnerList() {
			return partnerList;
		}

		public void setPartnerList(PartnerListBean partnerList) {
			this.partnerList = partnerList;
		}

		public List<ReturnDotListBean> getReturnDotList() {
			return returnDotList;
		}

		public void setReturnDotList(List<ReturnDotListBean> returnDotList) {
			this.returnDotList = returnDotList;
		}

		public static class PartnerListBean implements Serializable {

			/**
			 * City and province data are plain strings kept exactly as assigned; nothing here
			 * parses them.
			 */
			private String citys;
			private String partnerName;
			private String abbreviation;
			private String provinces;

			public String getProvinces() {
				return provinces;
			}

			public void setProvinces(String provinces) {
				this.provinces = provinces;
			}

			public String getPartnerName() {
				return partnerName;
			}

			public void setPartnerName(String partnerName) {
				this.partnerName = partnerName;
			}

			public String getAbbreviation() {
				return abbreviation;
			}

			public void setAbbreviation(String abbreviation) {
				this.abbreviation = abbreviation;
			}

			public String getCitys() {
				return citys;
			}

			public void setCitys(String citys) {
				this.citys = citys;
			}
		}

		/**
		 * Shares most field names with MapMarkerBean but not all types. Here coverageRadius is a
		 * String where MapMarkerBean uses an Object, and isCrosscityPrice is a double where
		 * MapMarkerBean uses a String. This class adds parkingCount and lacks the instruction,
		 * ext, vehicleCount and partnerId fields, so any conversion between the two must handle
		 * these differences.
		 */
		public static class ReturnDotListBean implements Serializable {

			private String dotName;
			private String picture;
			private String dotRange;
			/**
			 * An int, so an unset value reads 0, while dummyDotRangeType below is a String.
			 */
			private int dotRangeType;
			private String coverageRadius;
			private int surplusCount;
			private int id;
			private int isRemote;
			private String dotAddress;
			/**
			 * Longitude and latitude default to 0.0 when unset, which gives a point at 0,0 instead
			 * of an absent one.
			 */
			private double longitude;
			private double latitude;
			private String superstop;
			private String superstopPrice;
			private String isCrosscity;
			/**
			 * A double, so an unset price reads 0.0, the same as a real zero price.
			 */
			private double isCrosscityPrice;
			private String temporarystop;
			private String dummyDotRange;
			private String dummyDotRangeType;
			private String remotePic;
			/**
			 * Reads 0 when unset; this class does not tie it to surplusCount in any way.
			 */
			private int parkingCount;

			public String getDummyDotRangeType() {
				return dummyDotRangeType;
			}

			public void setDummyDotRangeType(String dummyDotRangeType) {
				this.dummyDotRangeType = dummyDotRangeType;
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

			public int getParkingCount() {
				return parkingCount;
			}

			public void setParkingCount(int parkingCount) {
				this.parkingCount = parkingCount;
			}

			public String getSuperstop() {
				return superstop;
			}

			public void setSuperstop(String superstop) {
				this.superstop = superstop;
			}

			public String getSuperstopPrice() {
				return superstopPrice;
			}

			public void setSuperstopPrice(String superstopPrice) {
				this.superstopPrice = superstopPrice;
			}

			public double getIsCrosscityPrice() {
				return isCrosscityPrice;
			}

			public void setIsCrosscityPrice(double isCrosscityPrice) {
				this.isCrosscityPrice = isCrosscityPrice;
			}

			public String getPicture() {
				return picture;
			}

			public void setPicture(String picture) {
				this.picture = picture;
			}

			public String getCoverageRadius() {
				return coverageRadius;
			}

			public void setCoverageRadius(String coverageRadius) {
				this.coverageRadius = coverageRadius;
			}

			public String getIsCrosscity() {
				return isCrosscity;
			}

			public void setIsCrosscity(String isCrosscity) {
				this.isCrosscity = isCrosscity;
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

			public String getRemotePic() {
				return remotePic;
			}

			public void setRemotePic(String remotePic) {
				this.remotePic = remotePic;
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

			public double getLongitude() {
				return longitude;
			}

			public void setLongitude(double longitude) {
				this.longitude = longitude;
			}

			public String getTemporarystop() {
				return temporarystop;
			}

			public void setTemporarystop(String temporarystop) {
				this.temporarystop = temporarystop;
			}

			public String getDummyDotRange() {
				return dummyDotRange;
			}

			public void setDummyDotRange(String dummyDotRange) {
				this.dummyDotRange = dummyDotRange;
			}

			public String getDotAddress() {
				return dotAddress;
			}

			public void setDotAddress(String dotAddress) {
				this.dotAddress = dotAddress;
			}
		}
	}
}
