/*
 * Decodes total mileage and remaining range from six big-endian bytes at offset n of a frame.
 */
package com.garsano.chaorenyongche.other.baseble.bean;

/**
 * 车辆信息：总里程与续航
 */
public class ZisMileRangeBean {
    public String idc;
    public long time;
    /** 总里程 km */
    public double mileage;
    /** 续航里程 km */
    public int range;

    /**
     * 从帧 data 的下标 n 读：总里程 4 字节（0.1km），续航 2 字节（km）
     */
    public static ZisMileRangeBean CreateBean(String idc, long time, byte[] data, int n) {
        ZisMileRangeBean bean = new ZisMileRangeBean();
        bean.idc = idc;
        bean.time = time;
        // Casting the top byte to long keeps readings of 0x80000000 and above positive. Example:
        // 00 00 27 10 is 10000, which gives 1000.0 km.
        long mile = ((long) (data[n] & 0xFF) << 24) | ((data[n + 1] & 0xFF) << 16) | ((data[n + 2] & 0xFF) << 8) | (data[n + 3] & 0xFF);
        bean.mileage = mile / 10.0;
        bean.range = ((data[n + 4] & 0xFF) << 8) | (data[n + 5] & 0xFF);
        return bean;
    }

    @Override
    public String toString() {
        return "ZisMileRangeBean{idc=" + idc + ", time=" + time + ", mileage=" + mileage + ", range=" + range + "}";
    }
}
