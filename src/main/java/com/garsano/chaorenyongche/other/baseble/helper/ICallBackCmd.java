package com.garsano.chaorenyongche.other.baseble.helper;

import com.garsano.chaorenyongche.other.baseble.bean.OrderCmd;

/**
 * 指令发送过程回调（主线程）
 */
public interface ICallBackCmd {

    /** 超时仍未收到结果，retryCmd 为已发送次数 */
    void onTimeOut(OrderCmd orderCmd, int retryCmd);

    /** 开始发送一条需要应答的指令 */
    void onStartSend();

    /** 通用应答指令已写出 */
    void onNormalCmdSendEnd();
}
