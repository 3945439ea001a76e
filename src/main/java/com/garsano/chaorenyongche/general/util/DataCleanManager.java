/*
 * Empties the app's internal cache, external cache and files directories, keeping each directory
 * itself. All three go through one recursive delete that clears subfolders before removing them.
 */
package com.garsano.chaorenyongche.general.util;

import android.content.Context;

import com.garsano.chaorenyongche.general.exception.GlobalExceptionHandler;

import java.io.File;

/**
 * 清除本应用的缓存与文件
 */
public class DataCleanManager {

    /** 清除内部缓存 /data/data/包名/cache */
    public static void cleanInternalCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    /** 清除外部缓存 /Android/data/包名/cache */
    public static void cleanExternalCache(Context context) {
        // The external cache is touched only when GlobalExceptionHandler.checkSDCard reports the
        // card usable; a null getExternalCacheDir is ignored by deleteChildren.
        if (GlobalExceptionHandler.checkSDCard()) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    /** 清除 /data/data/包名/files */
    public static void cleanFiles(Context context) {
        deleteChildren(context.getFilesDir());
    }

    /** 删除目录下的所有内容，目录本身保留 */
    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, which ends this level quietly.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            // Contents go first because File.delete fails on a non-empty directory; failed deletes
            // are ignored.
            file.delete();
        }
    }
}
