/*
 * Event object carrying one boolean flag, WXPaySuccess, false by default.
 */
package com.garsano.chaorenyongche.general.base;

/**
 * 事件总线的实体，通过EventBus传递自定义的实体
 */

public class EventBusEntity {
    public boolean WXPaySuccess = false;
}
