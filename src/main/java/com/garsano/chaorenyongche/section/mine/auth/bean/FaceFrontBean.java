/*
 * Holds the fields recognized from the front of an identity card. Each one is a plain string with
 * a getter and no setter, so nothing here validates the number or parses the birth date.
 */
package com.garsano.chaorenyongche.section.mine.auth.bean;

/**
 * 身份证正面识别结果（MineApi.useVerify 返回的 JSON）
 */
public class FaceFrontBean {

    private String name;//姓名
    private String num;//身份证号
    private String address;//地址
    private String birth;//出生日期
    private String nationality;//民族
    private String sex;//性别（男/女）

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getNationality() {
        return nationality;
    }

    public String getSex() {
        return sex;
    }
}
