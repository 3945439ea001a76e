/*
 * Answers whether external storage is usable by delegating to GlobalExceptionHandler.checkSDCard.
 */
package com.garsano.chaorenyongche.general.util.flie;

import com.garsano.chaorenyongche.general.exception.GlobalExceptionHandler;

/**
 * 外部存储状态
 */
public class SDcardUtil {

    /** 外部存储（SD 卡）是否已挂载可读写 */
    public static boolean isHasSdcard() {
        return GlobalExceptionHandler.checkSDCard();
    }
}
