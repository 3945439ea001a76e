package com.garsano.chaorenyongche.general.image.imageloader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.ImageUtil;
import com.garsano.chaorenyongche.general.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片工具：拍照、从相册选图、取回结果，以及图片格式转换
 * <p>
 * 选到或拍到的图片以 "sdcard://绝对路径" 的形式加入列表，AsyncImageLoader 可直接显示，
 * File2Bitmap 也认这种写法。
 */
public class ImageUtils {

    /** 拍照的请求码 */
    public static final int REQUEST_CODE_CAPTURE = 1024;
    /** 相册选图的请求码 */
    public static final int REQUEST_CODE_CHOOSE = 2048;
    /** 本地图片前缀 */
    public static final String SDCARD = "sdcard://";

    private static ImageUtils instance;
    /** 本次相册最多可选几张 */
    private int maxCount = 1;

    public static synchronized ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * 打开相机拍照，照片存到 ApiConfig.PHOTO_DIR
     *
     * @return 照片将要保存的路径，onActivityResult 时传回 getResult；打不开相机时为 null
     */
    public String capture(Activity activity) {
        File dir = ApiConfig.PHOTO_DIR;
        dir.mkdirs();
        // Named from the current time in milliseconds; the camera app writes into this file, and
        // it is not created here.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.garsano.chaorenyongche.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(activity, "没有照相机程序");
            return null;
        }
        // The path is returned before the camera has written anything; getResult checks later that
        // the file exists.
        return file.getAbsolutePath();
    }

    /**
     * 打开相册选图
     *
     * @param mode     0 单选，1 多选
     * @param maxCount 最多选几张
     */
    public void chooseImage(Activity activity, int mode, int maxCount) {
        // Stored even when zero or negative; a later getResult for REQUEST_CODE_CHOOSE then adds
        // nothing.
        this.maxCount = maxCount;
        if (maxCount <= 0) {
            ToastUtil.toastShow(activity, "图片数量已达上限");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is only requested when mode is 1 and more than one image is allowed;
        // otherwise the picker is single-choice.
        if (mode == 1 && maxCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_CHOOSE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(activity, "没有相册程序");
        }
    }

    /**
     * 取回拍照或选图的结果，追加到 list（"sdcard://路径"）；其它请求码不处理
     *
     * @param imgPath capture 返回的路径
     */
    public void getResult(Activity activity, int requestCode, Intent data, ArrayList<String> list, String imgPath) {
        if (requestCode == REQUEST_CODE_CAPTURE) {
            // A cancelled capture leaves no file, so only an existing file is added.
            if (imgPath != null && new File(imgPath).exists()) {
                list.add(SDCARD + imgPath);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            // With multiple selection the picker returns its items in ClipData; otherwise the
            // single URI is in getData.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // count only grows for URIs that resolved to a path; e.g. with maxCount 2 and three
            // picks where the first fails, the second and third are added.
            int count = 0;
            for (Uri uri : uris) {
                if (count >= maxCount) {
                    break;
                }
                String path = getPath(activity, uri);
                if (path != null) {
                    list.add(SDCARD + path);
                    count++;
                }
            }
        }
    }

    /**
     * 把选中图片的 Uri 换成文件路径：能查到媒体库路径就直接用，否则复制一份到缓存目录
     */
    private String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the provider for the DATA column; that path is used only if it can be read
            // directly, otherwise the method falls through to copying.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // Query failures are logged and also fall through to the copy below.
            AppLog.redLog("ImageUtils", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The name combines the time with the URI hash, so picks handled in the same millisecond
        // still get different names when their hashes differ.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + uri.hashCode() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The copy lives in the app cache directory, which DataCleanManager.cleanInternalCache
            // empties.
            return file.getAbsolutePath();
        } catch (Exception e) {
            AppLog.redLog("ImageUtils", e.toString());
            // null makes getResult skip this URI without counting it.
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 按 "res://资源名" 取 drawable，找不到时为 null
     */
    public static Drawable GetDrawableByResName(Context context, String name) {
        String resName = name.startsWith("res://") ? name.substring("res://".length()) : name;
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name.
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /**
     * 读取本地图片文件（可带 "sdcard://" 前缀），读不出时为 null
     */
    public static Bitmap File2Bitmap(String path) {
        if (path == null) {
            return null;
        }
        // Strips the prefix that getResult adds, so list entries can be passed in directly.
        if (path.startsWith(SDCARD)) {
            path = path.substring(SDCARD.length());
        }
        return ImageUtil.getBitmapByPath(path);
    }

    /** Drawable 转 Bitmap */
    public static Bitmap Drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned without drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, e.g. a color drawable, and is drawn into a
        // 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
