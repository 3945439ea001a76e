/*
 * Static Android image helpers that rotate, scale and color-filter bitmaps, decode them from raw
 * resources or file paths, re-encode them as JPEG in memory or on disk, and launch the gallery or
 * camera for a result. Path-based decoding always ends in getBitmapByPath(String, Options): both
 * parseBitmap overloads, parseToProveBitmap and imageCompress(String) call it, and
 * parseBitmap(String) first probes the image bounds to choose a sample size. doTakePhoto returns
 * the File the camera app is asked to write, so the caller must keep that File until the activity
 * result arrives. The class holds no mutable state, only constants.
 */
package com.garsano.chaorenyongche.general.util.flie;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.garsano.chaorenyongche.ZXApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {

    // 调用拍照的意图
    private static final int CAMERA_WITH_DATA = 3023;

    //调用相册的意图
    private static final int PHOTO_PICKED_WITH_DATA = 3021;

    // 大图
    public static final int CROP_BIG_PICTURE = 3024;

    // 旋转图片
    public static Bitmap postRotateBitamp(Bitmap bm, float degree) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        // With a rotating matrix, createBitmap sizes the result to enclose the rotated image, so
        // 90 degrees turns a 200x100 bitmap into 100x200; the source bitmap is left as is.
        Bitmap rotateBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, true);

        return rotateBitmap;
    }

    // 缩放
    public static Bitmap postScaleBitamp(Bitmap bm, float sx, float sy) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();

        matrix.setScale(sx, sy);
        // Example: sx = sy = 0.5 on a 1400x1000 bitmap gives 700x500; the true flag turns on
        // bilinear filtering while resampling.
        Bitmap scaleBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, true);
        return scaleBitmap;
    }

    // 色彩翻转
    public static Bitmap postColorRotateBitamp(int hue, int staturation,
                                               Bitmap bm) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        Bitmap bmpTemp = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(bmpTemp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        ColorMatrix localColorMatrix = new ColorMatrix();
        ColorMatrix localColorMatrix2 = new ColorMatrix();
        ColorMatrix localColorMatrix3 = new ColorMatrix();
        ColorMatrix hue1 = new ColorMatrix();
        // Maps hue 127 to a scale of 1.0, which is the identity, 0 to black and 254 to about
        // double brightness; R, G and B get the same factor and alpha stays at 1.
        float f1 = hue * 1.0F / 127;
        hue1.reset();
        hue1.setScale(f1, f1, f1, 1.0F);

        localColorMatrix2.reset();
        // A saturation of 1.0 is the identity, so this stage leaves colors unchanged.
        localColorMatrix2.setSaturation(1.0F);

        // Maps 127 to 0 degrees, 0 to -180 and 254 to about +180.
        float f3 = (staturation - 127) * 1.0F / 127 * 180;
        localColorMatrix3.reset();
        // Each setRotate call resets the matrix before it sets the rotation, so only the last
        // call, a rotation of f3 degrees about axis 2 (blue), remains.
        localColorMatrix3.setRotate(0, f3);
        localColorMatrix3.setRotate(1, f3);
        localColorMatrix3.setRotate(2, f3);
        localColorMatrix.reset();
        // postConcat chains the stages in order: brightness scale first, then saturation, then the
        // hue rotation.
        localColorMatrix.postConcat(hue1);
        localColorMatrix.postConcat(localColorMatrix2);
        localColorMatrix.postConcat(localColorMatrix3);
        paint.setColorFilter(new ColorMatrixColorFilter(localColorMatrix));

        // Draws into a new ARGB_8888 bitmap of the same size, so the input bitmap is not modified.
        canvasTemp.drawBitmap(bm, 0, 0, paint);
        return bmpTemp;
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and has no alpha channel, which halves memory compared
        // with ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            // If close fails, the error is ignored and the decoded bitmap, or null, is still
            // returned.
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }


    /**
     * 重新调整bitmap大小
     */
    public static Bitmap parseBitmap(Bitmap bmp, String url) {
        int wid = bmp.getWidth();
        int hig = bmp.getHeight();
        float sclae = 0;
        int size = 0;
        // If either side is over 700, the longer side is scaled to 700 with the aspect ratio kept:
        // 1400x900 gives a scale of 0.5 and a 700x450 result.
        if (wid > 700 || hig > 700) {
            if (wid > hig) {
                sclae = (float) 700 / wid;
                return postScaleBitamp(bmp, sclae, sclae);
            } else {
                sclae = (float) 700 / hig;
                return postScaleBitamp(bmp, sclae, sclae);
            }
        } else if (wid > hig) {
            size = wid;
        } else {
            size = hig;
        }
        // Within the limit, a bitmap whose longer side is under 100 is decoded again from url at
        // full size; that result is null if the file cannot be read. Any other bitmap is returned
        // unchanged.
        if (size < 100) {
            bmp = getBitmapByPath(url);
        }
        return bmp;
    }

    /**
     * 通过资源路径获取bitmap
     */
    public static Bitmap parseBitmap(String url) {
        BitmapFactory.Options opts = new BitmapFactory.Options();// 创建一个操纵位图像素的类
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;// 只读取图片的尺寸
        BitmapFactory.decodeFile(url, opts);
        int size2 = 0;
        // 判断图像的实际size
        if (opts.outWidth > opts.outHeight) {
            size2 = opts.outWidth;
        } else {
            size2 = opts.outHeight;
        }
        int sampleSize = 0;
        if (size2 > 640) {
            // Integer division of the longer side by 640: 2000 gives 3. Any longer side from 641
            // to 1279 gives 1, which means no reduction.
            sampleSize = (size2 / 640);// 边界值
            int bitmapH = opts.outHeight;
            int bitmapW = opts.outWidth;
            // The decoder rounds inSampleSize down to a power of two, so 3 acts as 2 and a
            // 2000-pixel side decodes at 1000.
            opts.inSampleSize = sampleSize;
            opts.outHeight = bitmapH * 640 / size2;
            opts.outWidth = bitmapW * 640 / size2;
        } else {
            sampleSize = 1;
            opts.inSampleSize = sampleSize;
        }
        // Without this reset, the second decode would again read only bounds and return no bitmap.
        opts.inJustDecodeBounds = false;
        return getBitmapByPath(url, opts);
    }

    /**
     * 通过资源路径获取bitmap
     */
    public static Bitmap parseToProveBitmap(String url) {
        // Default options decode at full resolution with no sampling.
        BitmapFactory.Options opts = new BitmapFactory.Options();// 创建一个操纵位图像素的类
        // 获取bitmap
        return getBitmapByPath(url, opts);
    }

    public static Bitmap getBitmapByPath(String filePath) {
        // Null options make the decoder use its defaults.
        return getBitmapByPath(filePath, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static Bitmap getBitmapByPath(String filePath,
                                         BitmapFactory.Options opts) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            // A missing file or an OutOfMemoryError is printed and leaves bitmap null, so callers
            // must handle null.
            bitmap = BitmapFactory.decodeStream(fis, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                // Any exception from close is swallowed, including the case where the stream was
                // never opened and fis is still null.
                fis.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * 获取图片的真实地址
     */
    @SuppressWarnings("deprecation")
    public static String getUriString(Uri uri, ContentResolver resolver) {
        String filePath = null;
        if (uri != null) {
            String path = uri.toString();
            if (path.startsWith("file")) {
                filePath = path.substring(7, path.length());
            } else {
                Cursor cursor = resolver.query(uri, null, null, null, null);
                try {
                    cursor.moveToFirst();
                    // Reads whatever the provider returns in column index 1 of the first row; a
                    // null uri skips all of this and returns null.
                    filePath = cursor.getString(1);
                } finally {
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    /**
     * 图片压缩
     */
    public static InputStream imageCompress(String strFilePath) {
        ByteArrayOutputStream baos = null; // 字节数组输出流
        InputStream isBm = null; // 字节数组输入流
        Bitmap bitmap = getBitmapByPath(strFilePath);
        if (bitmap == null) {
            return null;
        }
        baos = new ByteArrayOutputStream();
        // 把压缩后的数据放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Logger.e("filesize的大小是：：：："+baos.toByteArray().length / 1024);
        int filesize = baos.toByteArray().length / 1024;
        Logger.e("baos.toByteArray().length / 1024的大小是：  ：：：    "+baos.toByteArray().length / 1024);
        // Quality depends on that size: under 1024 KB stays at 100, 1024 to 2047 KB uses 60, 2048
        // to 3071 KB uses 40, and 3072 KB or more uses 30. For example, 2500 KB is re-encoded at
        // 40.
        if (filesize >=1024&&filesize<2048) {
            // reset empties the buffer, so the second encode replaces the first instead of being
            // appended to it.
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        }else if (filesize >=2048&&filesize<3072){
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        }else if (filesize>=3072){
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        }
        // The caller gets the final JPEG bytes as an in-memory stream; null is returned earlier if
        // the file could not be decoded.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        Logger.e("**************************图片压缩大小：：："+baos.toByteArray().length / 1024);

        return isBm;
    }

    /**
     * 图片压缩
     */
    public static InputStream imageCompress(Bitmap bitmap) {
        ByteArrayOutputStream baos = null; // 字节数组输出流
        InputStream isBm = null; // 字节数组输入流
        baos = new ByteArrayOutputStream();
        // 把压缩后的数据放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int filesize = baos.toByteArray().length / 1024;
        Logger.e("filesize的大小是：：：："+baos.toByteArray().length / 1024);
        Logger.e("baos.toByteArray().length / 1024的大小是：  ：：：    "+baos.toByteArray().length / 1024);
        // Same quality ladder as the path-based overload, but bitmap is used directly without a
        // null check.
        if (filesize >=1024&&filesize<2048) {
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        }else if (filesize >=2048&&filesize<3072){
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        }else if (filesize>=3072){
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        }
        isBm = new ByteArrayInputStream(baos.toByteArray());
        Logger.e("**************************图片压缩大小：：："+baos.toByteArray().length / 1024);
        return isBm;
    }

    public static void saveImageToSD(String filePath, Bitmap bitmap) {
        if (bitmap != null) {
            try {
                FileOutputStream fios = new FileOutputStream(filePath);
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Encodes the whole JPEG at quality 100 in memory, then writes it in one call;
                    // a null bitmap writes nothing, and I/O errors are printed, not thrown.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    fios.write(stream.toByteArray());
                } finally {
                    fios.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    // 请求Gallery程序
    public static void doPickPhotoFromGallery(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            // Asks for any image from external media storage; the chosen item comes back to the
            // activity's onActivityResult with request code 3021.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ZXApplication.getInstance(),
                    ("not find photo"), Toast.LENGTH_LONG)
                    .show();
        }

    }

    // 请求相机
    public static File doTakePhoto(Activity activity, File filePath) {
        //判断内存卡是否有效
        if (!SDcardUtil.isHasSdcard()) {
            Toast.makeText(ZXApplication.getInstance(),
                    "没有SDCard",
                    Toast.LENGTH_LONG).show();
            return null;
        }
        // 图片文件路径
        File tmpFile = null;
        try {
            // Creates the whole directory chain if needed; the boolean result is not checked.
            filePath.mkdirs();
            tmpFile = new File(filePath, getPhotoFileName());
            Intent cameraIntent = new Intent(
                    "android.media.action.IMAGE_CAPTURE", null);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            FileProvider
                                    .getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                                            tmpFile) : Uri.fromFile(tmpFile));

            Logger.e("*****拍照的路径是：：：："+tmpFile.getPath());
            activity.startActivityForResult(cameraIntent, CAMERA_WITH_DATA);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(ZXApplication.getInstance(),
                    "没有照相机程序",
                    Toast.LENGTH_LONG).show();
            return null;
        }
        // The returned file exists only once the camera app has saved the photo.
        return tmpFile;
    }

    // 使用系统当前日期加以调整作为照片的名称
    @SuppressLint("SimpleDateFormat")
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, which gives names shaped like IMG_yyyyMMdd_HHmmss.
        // Resolution is one second, so calls within the same second return the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

}
