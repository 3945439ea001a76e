/*
 * Holds the fields recognized from the front page of a driving licence, each as a raw string with
 * a getter and no setter. Nothing here parses the dates, so any check of the validity range has to
 * parse start_date and end_date first.
 */
package com.garsano.chaorenyongche.section.mine.auth.bean;

/**
 * 驾驶证正页识别结果
 */
public class DrivingFrontBean {

    private String name;//姓名
    private String num;//驾驶证号
    private String issue_date;//初次领证日期
    private String vehicle_type;//准驾车型
    private String start_date;//有效期开始日期
    private String end_date;//有效期结束日期

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
