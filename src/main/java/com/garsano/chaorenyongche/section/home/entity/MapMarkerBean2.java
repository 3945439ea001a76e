/*
 * Adds a display name and a vehicle count to whatever MapMarkerBean already holds, so that one map
 * marker can stand for a whole city, district or business area instead of a single point.
 */
package com.garsano.chaorenyongche.section.home.entity;

/**
 * 地图上的城市/区域/商圈聚合点：在网点 MapMarkerBean 上加名称和车辆数
 */
public class MapMarkerBean2 extends MapMarkerBean {

    private String areaName;//城市、区域或商圈名称
    private int num;//车辆数

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
