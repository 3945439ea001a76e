/*
 * Decodes a 12-byte location record into latitude, longitude, speed and heading, reading every
 * field big-endian from offset n.
 */
package com.garsano.chaorenyongche.other.baseble.bean;

/**
 * 定位数据
 */
public class ZisGpsBean {
    public String idc;
    public long time;
    /** 纬度、经度（度） */
    public double latitude;
    public double longitude;
    /** 速度 km/h */
    public double speed;
    /** 方向 0-359 度 */
    public int direction;

    /**
     * 从帧 data 的下标 n 读一条定位记录：纬度、经度各 4 字节（百万分之一度，有符号），
     * 速度 2 字节（0.1km/h），方向 2 字节
     */
    public static ZisGpsBean createBean3(String idc, long time, byte[] data, int n) {
        ZisGpsBean bean = new ZisGpsBean();
        bean.idc = idc;
        bean.time = time;
        // readInt returns a signed 32-bit value, so negative coordinates keep their sign. Example:
        // 0x01C9C380 is 30000000, which gives 30.0 degrees.
        bean.latitude = readInt(data, n) / 1000000.0;
        bean.longitude = readInt(data, n + 4) / 1000000.0;
        // Speed is two unsigned bytes in tenths of km/h. Example: 0x03 0xE8 is 1000, which gives
        // 100.0.
        bean.speed = (((data[n + 8] & 0xFF) << 8) | (data[n + 9] & 0xFF)) / 10.0;
        bean.direction = ((data[n + 10] & 0xFF) << 8) | (data[n + 11] & 0xFF);
        return bean;
    }

    private static int readInt(byte[] data, int i) {
        // The high byte is shifted into bits 24 to 31, so its top bit becomes the sign of the
        // result.
        return ((data[i] & 0xFF) << 24) | ((data[i + 1] & 0xFF) << 16) | ((data[i + 2] & 0xFF) << 8) | (data[i + 3] & 0xFF);
    }

    @Override
    public String toString() {
        return "ZisGpsBean{idc=" + idc + ", time=" + time + ", latitude=" + latitude + ", longitude=" + longitude
                + ", speed=" + speed + ", direction=" + direction + "}";
    }
}
