package com.garsano.chaorenyongche.general.update;

import android.os.Environment;

import java.io.File;

/**
 * 下载文件的存放位置
 */
public class OpenFileUtil {

    /** 下载目录（外部存储根目录），以 "/" 结尾，直接拼接文件名使用 */
    public static String strfile = Environment.getExternalStorageDirectory().getPath() + File.separator;
}
