/*
 * Holds the file number read from the back page of a driving licence.
 */
package com.garsano.chaorenyongche.section.mine.auth.bean;

/**
 * 驾驶证副页识别结果
 */
public class DrivingBackBean {

    private String archive_no;//档案编号

    public String getArchive_no() {
        return archive_no;
    }
}
