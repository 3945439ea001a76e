/*
 * Static Android image helpers: rotating, scaling and colour-filtering bitmaps; decoding from
 * resources, file paths and content URIs with size caps; re-encoding to JPEG in memory with a
 * quality chosen by size; saving to a file; and launching gallery or camera activities with
 * request codes. Most path-based decoding goes through getBitmapByPath(String, Options), which
 * returns null instead of throwing when the file is missing or memory runs out. imageCompress and
 * parseBitmap build on that method. The camera helper returns the target File before the photo
 * exists, and the caller reads it once the activity result arrives.
 */
package com.garsano.chaorenyongche.general.util;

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
import com.garsano.chaorenyongche.general.util.flie.SDcardUtil;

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
	/**
	 * 对bitmap进行旋转
	 * 
	 * @param bitmap
	 * @param degrees
	 * @return
	 */
	public static Bitmap postRotateBitamp(Bitmap bitmap, float degrees) {
		// The whole source bitmap goes to createBitmap with filtering on. The new bitmap's bounds
		// fit the rotated image, so 90 degrees turns 400 x 300 into 300 x 400.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.setRotate(degrees);

		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * 对bitmap进行缩放
	 * 
	 * @param bitmap
	 * @param widthRatio
	 * @param heightRatio
	 * @return
	 */
	public static Bitmap postScaleBitamp(Bitmap bitmap, float widthRatio,
			float heightRatio) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		// The ratios multiply the source size, so 0.5, 0.5 on a 1400 x 700 bitmap gives about 700
		// x 350.
		matrix.setScale(widthRatio, heightRatio);

		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * 对bitmap进行亮度色调调整
	 * @param brightness 范围 0-255,大于127为增加亮度，小于为降低亮度
	 * @param color 范围 0-255，大于127为延迟色相（增加色相），小于为降低色相
	 * @param bitmap
	 * @return
	 */
	public static Bitmap postColorRotateBitamp(int brightness, int color,
			Bitmap bitmap) {

		// The result is drawn onto a fresh ARGB_8888 bitmap of the same size, so the source bitmap
		// stays unchanged.
		Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		ColorMatrix matrixAll = new ColorMatrix();

		ColorMatrix matrixSateturation = new ColorMatrix();
		ColorMatrix matrixBright = new ColorMatrix();
		ColorMatrix matrixHue = new ColorMatrix();

		// 色彩 范围为0~2 当颜色为[1]时不会改变原图像

		float saturationValue = 1;

		// 色相（-180~180）

		float hueValue = (float) ((float) (color - 127) / (float)127 * 180);

		// 亮度 范围 0~2

		float lumValue = (float) ((float) brightness / (float)127);

		// Worked values: brightness 127 gives lumValue 1 (no change) and 254 gives 2, scaling R, G
		// and B while alpha stays at 1. Color 127 gives hue 0, 254 gives 180 and 0 gives -180
		// degrees.
		matrixBright.reset();
		matrixBright.setScale(lumValue, lumValue, lumValue, 1);

		matrixSateturation.reset();
		matrixSateturation.setSaturation(saturationValue);

		matrixHue.reset();
		matrixHue.setRotate(0, hueValue);
		matrixHue.setRotate(1, hueValue);
		matrixHue.setRotate(2, hueValue);

		// postConcat makes brightness apply first, then saturation, then hue. Saturation 1 leaves
		// colours as they are.
		matrixAll.reset();
		matrixAll.postConcat(matrixBright);
		matrixAll.postConcat(matrixSateturation);
		matrixAll.postConcat(matrixHue);
		paint.setColorFilter(new ColorMatrixColorFilter(matrixAll));
		canvas.drawBitmap(bitmap, 0, 0, paint);

		return bmp;
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();

		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, which halves
		// memory for resource images.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;

		opt.inPurgeable = true;

		opt.inInputShareable = true;

		// 获取资源图片

		InputStream is = context.getResources().openRawResource(resId);

		// The stream is closed whether decoding returns or throws, and any failure while closing
		// is ignored.
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 图片的大小最长边不能超过700
	 * 如果大于该大小，则按比例缩小，保证质量不被严重拉伸
	 * 最长边小于100时，从路径重新读取图片
	 * @param bitmap
	 * @param path
	 * @return
	 */
	public static Bitmap parseBitmap(Bitmap bitmap, String path) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap parseBitmap = null;
		// Images within 700 x 700 pass through unchanged unless their longer side is under 100. In
		// that case the file at path is decoded again at full size with default options, giving
		// null if that fails.
		if (width <= 700 && height <= 700) {
			int max = width > height ? width : height;
			if (max >= 100) {
				parseBitmap = bitmap;
			} else {
				parseBitmap = getBitmapByPath(path);
			}
		} else {
			// Scales so the longer side becomes exactly 700, e.g. 1400 x 900 gives ratio 0.5 and
			// about 700 x 450.
			float ratio = 700f / (width > height ? width : height);
			parseBitmap = postScaleBitamp(bitmap, ratio, ratio);
		}
		return parseBitmap;
	}
	// 最长边大于640时，按比例设置采样率缩小读取，否则按原尺寸读取
	public static Bitmap parseBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int max = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
		// Integer division gives the sample factor: a 2000 x 1500 file has max 2000 and
		// inSampleSize 3, while a 1000 x 800 file takes the else branch with 1. The platform
		// decoder may round the factor down to a power of two.
		if (max > 640) {
			// 缩小采样
			opts.inSampleSize = max / 640;
			int height = opts.outHeight * 640 / max;
			opts.outWidth = opts.outWidth * 640 / max;
			opts.outHeight = height;
		} else {
			opts.inSampleSize = 1;
			opts.outWidth = opts.outWidth;
			opts.outHeight = opts.outHeight;
		}

		// This must be cleared before the real decode, otherwise the second call also returns null
		// without pixels.
		opts.inJustDecodeBounds = false;

		return getBitmapByPath(path, opts);
	}
	
	/**
	 * 原尺寸获取证明图片
	 * @param path
	 * @return
	 */
	public static Bitmap parseToProveBitmap(String path) {
		// Default options mean no sampling, so the image is decoded at full resolution.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		return getBitmapByPath(path, opts);
	}

	public static Bitmap getBitmapByPath(String path) {
		return getBitmapByPath(path, null);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public static Bitmap getBitmapByPath(String path, BitmapFactory.Options options) {
		FileInputStream in = null;
		// A missing file or an OutOfMemoryError is logged and ends in the null return below, while
		// any other exception still propagates.
		try {
			File file = new File(path);
			in = new FileInputStream(file);
			
			return BitmapFactory.decodeStream(in, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
            // Close errors are swallowed by the empty catch, including the one raised when the
            // stream was never opened.
            try {
                in.close();
            } catch (Exception ex) {
            }
        }
		return null;
	}

	/**
	 * 通过uri获取文件路径
	 * @param mUri
	 * @param mContentResolver
	 * @return
	 */
	public static String getUriString(Uri mUri, ContentResolver mContentResolver) {
		String sourcePath = null;
		// A null URI yields null.
		if (mUri != null) {
			String imagePath = mUri.toString();
			// 获取到的图片路径
			if (imagePath.startsWith("file")) {
				sourcePath = imagePath.substring(7, imagePath.length());
			} else {
				// Reads the media DATA column of the first row. getColumnIndexOrThrow throws
				// IllegalArgumentException when the column is absent, and the cursor is closed in
				// either case.
				Cursor cursor = mContentResolver.query(mUri, null, null,
						null, null);
				try {
					cursor.moveToFirst();
					// 取图片数据列作为路径
					sourcePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				} finally {
					cursor.close();
				}
			}
		}
		return sourcePath;
	}

	/**
	 * 压缩图片处理
	 * @param sourcePath
	 */
	public static InputStream imageCompress(String sourcePath) {
		// Decodes the file at full size, then encodes once at quality 100 only to measure the size
		// in KiB by integer division.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = getBitmapByPath(sourcePath);
		if (bitmap == null) {
			return null;
		}

		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int filesize = baos.toByteArray().length / 1024;
		Logger.e("filesize的大小是：：：："+filesize);
		// Only outputs of 1024 KiB or more are re-encoded: under 2048 KiB at quality 60, under
		// 3072 KiB at 40, otherwise at 30. For example, 2500 KiB picks 40, and smaller results
		// keep the quality-100 bytes. reset() discards the first encoding before the second write.
		if (filesize >= 1024) {
			if (filesize < 1024 * 2) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

			} else if (filesize < 1024 * 3) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);

			} else {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);


			}
		}
		// The bytes come back as an in-memory stream, and nothing is written to disk.
		InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return isBm;
	}

	/**
	 * 压缩图片处理
	 * @param bitmap
	 */
	public static InputStream imageCompress(Bitmap bitmap) {
		// Uses the same thresholds as the path version, but there is no null check, so a null
		// bitmap throws NullPointerException here.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int filesize = baos.toByteArray().length / 1024;
		if (filesize >= 1024) {
			if (filesize < 1024 * 2) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

			} else if (filesize < 1024 * 3) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);

			} else {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

			}

		}
		InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return isBm;
	}

	public static void saveImageToSD(String path, Bitmap b) {
		// A null bitmap writes nothing. Otherwise any existing file at path is overwritten with a
		// quality-100 JPEG, and I/O errors are printed rather than thrown.
		if (null != b) {
			try {

				FileOutputStream out = new FileOutputStream(path);
				try {

				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				b.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				byte[] buffer = baos.toByteArray();

				out.write(buffer);

				} finally {
				out.close();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
    /** 从相册选取图片的请求码 */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    /** 拍照的请求码 */
    private static final int CAMERA_WITH_DATA = 3023;

    public static final int CROP_BIG_PICTURE=3024;
    
    /**
     * 从相册获取
     */
    public static void doPickPhotoFromGallery(Activity activity) {
    	try {
			// The result arrives in the activity's onActivityResult with request code 3021. If no
			// gallery activity exists, a toast is shown instead.
			final Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ZXApplication.getInstance(), "not find photo", Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * 拍照获取图片
     */
    public static File doTakePhoto(Activity activity, File f) {
    	
		try {
	        // Without external storage, the method shows a toast and returns null without
	        // launching anything.
	        if (!SDcardUtil.isHasSdcard()) {
			    Toast.makeText(ZXApplication.getInstance(), "没有SDCard", Toast.LENGTH_LONG).show();
			    return null;
	        }

	        // Creates the target folder and any missing parents before the file name is chosen.
	        f.mkdirs();
            File FileImage = new File(f, getPhotoFileName());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(activity, "com.garsano.chaorenyongche.fileprovider", FileImage);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                activity.startActivityForResult(intent, CAMERA_WITH_DATA);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileImage));
                activity.startActivityForResult(intent, CAMERA_WITH_DATA);
            }

    		// The file is returned before the camera writes to it; the camera's result comes back
    		// with request code 3023.
    		return FileImage;
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ZXApplication.getInstance(), "没有照相机程序", Toast.LENGTH_LONG).show();
			return null;

		}
    }
    
    /**
     * @return 返回图片的名称
     */
    @SuppressLint("SimpleDateFormat")
    public static String getPhotoFileName() {
        // Names have one-second resolution: "IMG_", then the date and time as yyyyMMdd_HHmmss,
        // then ".jpg". Two calls within the same second therefore give the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
}
