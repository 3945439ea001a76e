/*
 * Exception whose readable failure text serves as both the message and description.
 */
package com.garsano.chaorenyongche.other.baseble.exception;

/**
 * 蓝牙连接或通信失败
 */
public class BleException extends Exception {
    private final String description;

    public BleException(String description) {
        super(description);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
