package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelectionModel of PictureSelector 2.x (not served here): the options of one
 * selection. forResult() starts the system gallery or camera; options that only style the
 * library's own screens (theme, span count, crop frame, sounds...) are accepted and have no effect.
 * Picked files are copied to the app's external Pictures dir (shared through the app's
 * FileProvider, authority "<package>.fileprovider").
 */
public class PictureSelectionModel {

    private final Activity mActivity;
    private final Context mAppContext;
    private final boolean mCamera;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private boolean mIsCamera = true;
    private boolean mCompress;
    private int mMinimumCompressSize = 100;
    private List<LocalMedia> mSelection = new ArrayList<>();
    private File mCameraFile;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        mActivity = activity;
        mAppContext = activity.getApplicationContext();
        mCamera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * The minimum is ignored here, whereas PictureSelector keeps the user from confirming fewer
     * items than this.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** 1 single choice, PictureConfig.MULTIPLE multiple choice. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    /** Offers the camera next to the gallery. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        mIsCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    /**
     * Ignored here; PictureSelector opens its cropping screen on a picked image when this is true.
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    /** Compresses picked pictures larger than minimumCompressSize (KB). */
    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    /** The media already selected; in multiple mode the result starts with them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        mSelection = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    /** Pictures up to this size (KB) are not compressed. */
    public PictureSelectionModel minimumCompressSize(int size) {
        mMinimumCompressSize = size;
        return this;
    }

    /** Starts the system gallery or camera; the result comes to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        PictureSelector.sLastRequest = this;
        Intent intent;
        if (mCamera) {
            intent = cameraIntent();
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (mSelectionMode == PictureConfig.MULTIPLE && mMaxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            if (mIsCamera) {
                intent = Intent.createChooser(intent, "选择图片");
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent()});
            }
        }
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "没有可用的相册或相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the picture at position with the system viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        File file = new File(medias.get(position).getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriFor(file), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "没有可预览图片的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private Intent cameraIntent() {
        mCameraFile = new File(pictureDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(mCameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private File pictureDir() {
        File dir = mAppContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(mAppContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    private Uri uriFor(File file) {
        try {
            return FileProvider.getUriForFile(mAppContext, mAppContext.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            // 未配置FileProvider路径时退回文件Uri
            return Uri.fromFile(file);
        }
    }

    /** Builds the selection from the gallery's uris, or from the camera's file when none came back. */
    List<LocalMedia> obtainResult(Intent data) {
        List<LocalMedia> picked = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addCopy(picked, clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            addCopy(picked, data.getData());
        } else if (mCameraFile != null && mCameraFile.length() > 0) {
            picked.add(media(mCameraFile));
        }
        List<LocalMedia> result = new ArrayList<>();
        if (mSelectionMode == PictureConfig.MULTIPLE) {
            result.addAll(mSelection);
        }
        result.addAll(picked);
        // The limit is kept by dropping the oldest entries after the pick, not by stopping the
        // user as PictureSelector does. For example, with max 9, 8 preselected items and 3 picked,
        // 11 results lose the first 2 preselected.
        while (result.size() > Math.max(1, mMaxSelectNum)) {
            result.remove(0);
        }
        return result;
    }

    private void addCopy(List<LocalMedia> picked, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            picked.add(media(new File(uri.getPath())));
            return;
        }
        File file = new File(pictureDir(), "IMG_" + System.currentTimeMillis() + "_" + picked.size() + ".jpg");
        try (InputStream in = mAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return;
        }
        picked.add(media(file));
    }

    private LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        String type = mAppContext.getContentResolver().getType(Uri.fromFile(file));
        media.setPictureType(type != null ? type : "image/jpeg");
        if (mCompress && file.length() > mMinimumCompressSize * 1024L) {
            String compressed = compress(file);
            if (compressed != null) {
                media.setCompressPath(compressed);
                media.setCompressed(true);
            }
        }
        return media;
    }

    /** Scales the picture to at most 1280px on its long side and saves it as a quality-60 JPEG. */
    private String compress(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(file.getParentFile(), "compress_" + file.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
