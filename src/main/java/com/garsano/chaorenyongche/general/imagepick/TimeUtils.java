/*
 * Converts between epoch-millisecond timestamps and date strings using Locale.CHINA patterns, and
 * turns a file's last-modified time into a yyyy-MM-dd date.
 */
package com.garsano.chaorenyongche.general.imagepick;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * @param timeStamp
     * @param format   “yyyy-MM-dd HH:mm:ss”
     */
    public static String timeFormat(long timeStamp,String format) {
        // A new SimpleDateFormat is built on each call because instances are not thread-safe and
        // these methods are static. For example, timestamp 0 formatted with "yyyy-MM-dd" in a
        // UTC+8 zone gives "1970-01-01".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        Date date = new Date(timeStamp);
        return simpleDateFormat.format(date);
    }

    public static long timeParse(String timeStr,String format) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        // parse throws ParseException when the start of timeStr does not match the format.
        Date date = simpleDateFormat.parse(timeStr);
        return date.getTime();
    }
    /**
     * 获取格式化的图片日期
     * @param timeStamp 时间戳
     * @return 格式化的图片日期
     */
    public static String formatPhotoDate(long timeStamp) {
        return timeFormat(timeStamp,"yyyy-MM-dd");
    }

    /**
     * 获取文件的修改日期
     *
     * @param path 文件路径
     * @return 修改日期
     */
    public static String formatPhotoDate(String path) {
        File file = new File(path);
        // A missing file gets the fixed epoch date instead of a formatted lastModified value.
        if (file.exists()) {
            long time = file.lastModified();
            return formatPhotoDate(time);
        }
        return "1970-01-01";
    }
}
