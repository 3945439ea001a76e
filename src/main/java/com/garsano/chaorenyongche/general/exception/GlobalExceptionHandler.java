/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it records the
 * app version and the Build fields into a shared map, writes them with the stack trace to a
 * timestamped file on external storage when a resource flag allows it, then broadcasts an
 * app-defined action and kills the process. register must run first, because it stores the
 * Context, the broadcast action and the log directory that the crash path reads. getInstance hands
 * out one shared instance, and clearAllLogs or asynClearAllLogs later empty the same log
 * directory.
 */
package com.garsano.chaorenyongche.general.exception;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.garsano.chaorenyongche.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 全局异常捕捉类
 */
public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // App广播
    public static String ACTION;

    public static final String TAG = "GlobalExceptionHandler";

    // GlobalExceptionHandler实例
    private static GlobalExceptionHandler mHandler;

    // 程序的Context对象
    private Context mContext;

    // 用来存储设备信息和异常信息
    private Map<String, String> infos = new HashMap<String, String>();

    // 用于格式化日期,作为日志文件名的一部分
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());

    // 日志存储目录
    private String logPath = null;

    /**
     * 注册异常捕捉类
     *
     * @param mcontex 上下文
     */
    public void register(Context mcontex) {
        // Stored for handleException, systemExit and saveCrashInfo2File, which all dereference it,
        // so a crash before register has no Context to use.
        mContext = mcontex;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);

        // ACTION is static, so the last register call decides the action that every later
        // systemExit broadcasts.
        ACTION = mcontex.getString(R.string.global_exception_action);

        // The directory string is joined by plain concatenation here and again with the file name
        // later, so any path separators have to come from the resource string itself.
        logPath = Environment.getExternalStorageDirectory() + mcontex.getString(R.string.global_exception_sdcard_dir);
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static GlobalExceptionHandler getInstance() {
        // Lazily creates the shared instance on the first call; later calls return the same
        // object.
        if (null == mHandler) {
            mHandler = new GlobalExceptionHandler();
        }
        return mHandler;
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 如果系统没有处理异常，就自己处理
        if (!handleException(ex) && null != mDefaultHandler) {
            //如果自己没处理交给系统处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // handleException returns true on each path, so the hand-off to mDefaultHandler is
            // skipped and execution comes here: a 3000 ms pause, then systemExit.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged; the process still exits below.
                Log.e(TAG, "error : ", e);
            }
            systemExit();
        }
    }

    /**
     * 退出系统
     */
    private void systemExit() {
        // The broadcast is sent first, while the process is still alive; then the process kills
        // itself by pid, with System.exit(0) after that.
        Intent bintent = new Intent();
        bintent.setAction(ACTION);
        mContext.sendBroadcast(bintent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 检查手机SDCard是否可用
     */
    public static boolean checkSDCard() {
        // 判断SDCard是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        // Only the MEDIA_MOUNTED state counts as usable; every other state, read-only mounts
        // included, gives false.
        if (sdCardExist) {
            return true;
        }
        return false;
    }

    /**
     * 自定义错误处理,收集错误信息并保存到文件
     *
     * @param ex 异常信息
     * @return 总是返回 true
     */
    private boolean handleException(Throwable ex) {
        // A null throwable skips collection and writing but still reports handled, so
        // uncaughtException goes on to exit.
        if (ex == null) {
            //如果取消了捕捉异常返回true
            return true;
        }
        // Starts a separate thread that prepares its own Looper and loops on it until the process
        // is killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        // 收集设备参数信息
        collectDeviceInfo(mContext);
        // Device info is always collected, but the file is written only when the resource string
        // parses as true; Boolean.parseBoolean treats anything but a case-insensitive "true" as
        // false.
        if (Boolean.parseBoolean(mContext.getString(R.string.global_exception_enable))) {
            saveCrashInfo2File(ex);
        }
        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            // 加载包信息
            PackageManager pm = ctx.getPackageManager();
            // A missing package is logged and the Build fields below are still collected.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            // 有版本信息
            if (pi != null) {
                // 程序的版本名称
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                // 程序的版本号
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // 获取系统所有的属性（java反射）
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // Each field is read with get(null), as a static field; a field whose read or
                // toString throws is logged and skipped, so the remaining fields are still
                // recorded.
                field.setAccessible(true);
                // 属性名称和属性值放到键值对
                infos.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 把错误信息保存到文件中。
     *
     * @param ex
     * @return 错误日志名称
     */
    private String saveCrashInfo2File(Throwable ex) {
        StringBuffer infoSb = new StringBuffer();
        // 再把设备信息放到上面的StringBuffer中,一起保存
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            infoSb.append(key + "=" + value + "\n");
        }

        // 打印异常信息
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the top-level trace, each cause is printed again in turn, walking getCause until
        // it returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing the PrintWriter flushes it into the StringWriter before the text is read.
        printWriter.close();
        String result = writer.toString();
        infoSb.append(result);
        // 错误输出
        Log.e(TAG, result);

        FileOutputStream fos = null;
        try {
            long timestamp = System.currentTimeMillis();
            // The name joins app_name, the time as yyyy-MM-dd_HH-mm-ss and the epoch milliseconds,
            // so two crashes within one second still get different names.
            String time = formatter.format(new Date());
            //应用名+时间+时间戳
            String fileName = mContext.getString(R.string.app_name) + "-"
                    + time + "-" + timestamp + ".log";
            // 存储日志到本地,使用开发者指定的存储位置
            if (checkSDCard()) {
                // 构建日志目录和文件
                File pathFile = new File(logPath);
                if (!pathFile.exists()) {
                    pathFile.mkdirs();
                }
                fos = new FileOutputStream(logPath + fileName);
                fos.write(infoSb.toString().getBytes());
            }
            // The name is returned even when no card is mounted and nothing was written; null
            // comes back only after a caught exception.
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "an error occured while close file...", e);
                }
            }
        }
        return null;
    }

    /**
     * 清除所有日志文件
     */
    public void clearAllLogs(Context ctx) {
        // Deletes only the direct entries of the log directory; File.delete does not remove a
        // non-empty subdirectory, and the results are ignored.
        if (checkSDCard()) {
            File file = new File(logPath);
            if (file != null && file.exists()) {
                File[] files = file.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read.
                if (files == null) {
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * 异步清除所有日志文件
     */
    public void asynClearAllLogs(final Context ctx) {
        // Each call starts a new thread, so the caller does not wait on the deletions.
        new Thread() {
            @Override
            public void run() {
                clearAllLogs(ctx);
            }
        }.start();
    }
}
