/*
 * Holds the text recognized from the back of an identity card: the issuing authority and two
 * validity dates, all kept as unparsed strings.
 */
package com.garsano.chaorenyongche.section.mine.auth.bean;

/**
 * 身份证反面识别结果（MineApi.useVerify 返回的 JSON）
 */
public class FaceBackBean {

    private String issue;//签发机关
    private String start_date;//有效期开始日期
    private String end_date;//有效期结束日期

    public String getIssue() {
        return issue;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
