package com.garsano.chaorenyongche.general.util.flie;

import android.os.Environment;

/**
 * 外部存储状态
 */
public class SDcardUtil {

    /** 外部存储（SD 卡）是否已挂载可读写 */
    public static boolean isHasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
