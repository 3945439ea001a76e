package com.garsano.chaorenyongche.other.baseble.helper;

import com.garsano.chaorenyongche.other.baseble.bean.CommandBleDbBean;

/**
 * 设备回复的解析结果
 */
public interface IParseResultCallback {

    /** 收到设备数据，需回一条通用应答，type 为被应答的消息号 */
    void onSendNormalCmd(int type);

    /** 设备已收到指令，停止重发 */
    void onCancleRepeatSend();

    /**
     * 解析出一条结果
     *
     * @param ch        控制结果对应的控制指令（ControlCmd.getCmd()），其他消息为 null
     * @param statusCmd 结果码，0 为成功
     */
    void parseEnd(CommandBleDbBean commandBleDbBean, String ch, int statusCmd);
}
