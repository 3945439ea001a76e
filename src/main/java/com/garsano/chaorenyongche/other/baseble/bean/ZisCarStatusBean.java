/*
 * Holds three raw status bytes read from a device frame and turns them into text. CreateBean
 * copies the bytes as unsigned values. AnalyticStatusNew checks the low bits of each byte against
 * a table of names, appends the name for each set bit, and then adds the lock state.
 */
package com.garsano.chaorenyongche.other.baseble.bean;

/**
 * 车辆状态：灯光、车门、其他状态各一字节，按位表示
 */
public class ZisCarStatusBean {
    private static final String[] LIGHTS = {"近光灯", "远光灯", "示廓灯", "双闪"};
    private static final String[] DOORS = {"左前门", "右前门", "左后门", "右后门", "后备箱"};
    private static final String[] OTHERS = {"ACC", "点火", "手刹", "断电"};

    public String idc;
    public long time;
    /** bit0 近光灯 bit1 远光灯 bit2 示廓灯 bit3 双闪，1 为开 */
    public int LightState;
    /** bit0-4 左前门/右前门/左后门/右后门/后备箱（1 为开），bit5 中控锁（1 为锁） */
    public int DoorState;
    /** bit0 ACC bit1 点火 bit2 手刹 bit3 断电，1 为是 */
    public int OtherState;

    /** 从帧 data 的下标 n 依次读灯光、车门、其他状态 */
    public static ZisCarStatusBean CreateBean(String idc, long time, byte[] data, int n) {
        ZisCarStatusBean bean = new ZisCarStatusBean();
        bean.idc = idc;
        bean.time = time;
        // Masking with 0xFF keeps values above 0x7F positive (0 to 255). The data array needs at
        // least n + 3 bytes.
        bean.LightState = data[n] & 0xFF;
        bean.DoorState = data[n + 1] & 0xFF;
        bean.OtherState = data[n + 2] & 0xFF;
        return bean;
    }

    /** 把三个状态字节转成文字，如 "开启：近光灯 左前门；中控锁：已锁" */
    public static String AnalyticStatusNew(int lightState, int doorState, int otherState) {
        StringBuilder builder = new StringBuilder("开启：");
        appendBits(builder, LIGHTS, lightState);
        appendBits(builder, DOORS, doorState);
        appendBits(builder, OTHERS, otherState);
        // Bit 5 of the door byte lies past the five door names, so it only shows up as the lock
        // state. Example: doorState 0x21 lists 左前门 and reports 已锁.
        builder.append("；中控锁：").append((doorState & 0x20) != 0 ? "已锁" : "未锁");
        return builder.toString();
    }

    private static void appendBits(StringBuilder builder, String[] names, int state) {
        for (int i = 0; i < names.length; i++) {
            // Bit i maps to names[i], and bits at or above the table length are ignored. Example:
            // lightState 0x05 sets bits 0 and 2 and appends 近光灯 and 示廓灯.
            if ((state & (1 << i)) != 0) {
                builder.append(names[i]).append(' ');
            }
        }
    }

    @Override
    public String toString() {
        return "ZisCarStatusBean{idc=" + idc + ", time=" + time + ", LightState=" + LightState
                + ", DoorState=" + DoorState + ", OtherState=" + OtherState + "}";
    }
}
