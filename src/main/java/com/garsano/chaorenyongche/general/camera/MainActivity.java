/*
 * Runs a portrait camera screen with the android.hardware.Camera API. The camera is opened in
 * onResume when permission is held and released in onPause. Preview starts only once the camera is
 * open and the surface exists, whichever comes last. A shutter tap takes one picture, rotates it
 * upright, passes it through cropPicture for subclasses, writes it as a JPEG to the IMAGE_PATH
 * file, and returns that path with RESULT_OK.
 */
package com.garsano.chaorenyongche.general.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义相机：竖屏全屏预览后置摄像头，点快门拍一张，存成 extra "IMAGE_PATH" 指定的 JPEG 文件，
 * 以 RESULT_OK 和同名 extra 返回。保存前经 {@link #cropPicture(Bitmap)}，子类（CropActivity）在那里裁图。
 */
public class MainActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final int REQUEST_CODE_PERMISSION = 100;

    private String mImagePath;
    private Camera mCamera;
    private int mCameraOrientation;
    private SurfaceView mSurfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed; startPreview waits for it because a
     * preview cannot be attached to a surface that does not exist yet.
     */
    private boolean mSurfaceReady;
    /**
     * Set while a capture is in progress, so repeated shutter taps before the picture callback are
     * ignored; it is reset on release or after a failed save.
     */
    private boolean mTaking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera);
        mImagePath = getIntent().getStringExtra("IMAGE_PATH");
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
        mSurfaceView.getHolder().addCallback(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 授权后回到 onResume 时打开相机
        if (requestCode == REQUEST_CODE_PERMISSION && !hasCameraPermission()) {
            // Only a missing camera permission closes the page; storage permission is not checked
            // here.
            ToastUtil.toastShow(this, "需要相机权限才能拍照");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on every pause frees the camera for other apps; onResume reopens it, and
        // openCamera returns early if it is still held.
        releaseCamera();
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera; a RuntimeException, thrown when
            // the camera is busy or unavailable, is treated the same as no camera.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            ToastUtil.toastShow(this, "无法打开相机");
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads the back camera's sensor orientation, which is used both to rotate the preview
        // and, in takePicture, to rotate the saved photo.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        mCameraOrientation = info.orientation;
        mCamera.setDisplayOrientation(mCameraOrientation);
        // startPreview may return without starting if the surface is not ready yet; surfaceCreated
        // starts it later.
        startPreview();
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            // An IOException here leaves the camera open but with no preview, and the user only
            // sees a toast.
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            ToastUtil.toastShow(this, "无法打开相机");
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Stops and releases the camera before nulling it, so the next openCamera opens a
            // fresh instance.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mTaking = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                takePicture();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void takePicture() {
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // data holds the JPEG from the camera; decoding it gives a bitmap in sensor
                // orientation.
                Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
                // 照片按传感器方向输出，转成与竖屏预览相同的方向
                Matrix matrix = new Matrix();
                matrix.postRotate(mCameraOrientation);
                // Produces a new bitmap of the same pixels, with width and height swapped for 90
                // or 270 degrees.
                picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
                savePicture(cropPicture(picture));
            }
        });
    }

    /** 保存前处理照片，默认不变；照片已转成竖屏方向，与预览区域 (surface_view) 对应 */
    protected Bitmap cropPicture(Bitmap picture) {
        return picture;
    }

    /** 预览区域，子类按它把屏幕坐标换算到照片上 */
    protected View getPreviewView() {
        return mSurfaceView;
    }

    private void savePicture(Bitmap picture) {
        File file = new File(mImagePath);
        // IMAGE_PATH is required: the file and any missing parent folders are created from it.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Compressed as JPEG at quality 90 on a 0 to 100 scale.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            ToastUtil.toastShow(this, "照片保存失败");
            mTaking = false;
            // The camera stops its preview after takePicture, so a failed save restarts it and
            // clears mTaking to allow another shot.
            mCamera.startPreview();
            return;
        }
        Intent data = new Intent();
        data.putExtra("IMAGE_PATH", mImagePath);
        setResult(RESULT_OK, data);
        finish();
    }
}
