/*
 * Holds a face-comparison result as an int error code and a double similarity score, both
 * read-only.
 */
package com.garsano.chaorenyongche.section.mine.auth.bean;

/**
 * 人脸比对结果（ApiRequest.faceVerify）
 */
public class FaceVerifyBean {

    private int errno;//错误码（0 成功）
    private double confidence;//相似度

    public int getErrno() {
        return errno;
    }

    public double getConfidence() {
        return confidence;
    }
}
