/*
 * Shows a face-recognition screen. Its next button opens a one-item dialog, asks for camera
 * permission, then shows the returned photo and passes it to submit. ButterKnife binds the views
 * and the two click targets in onCreate, and onDestroy releases them through mUnbinder. Permission
 * results reach the listener field, which starts the camera through ImageUtils and keeps the photo
 * path in imgPath for onActivityResult. mData holds the picked image paths and is cleared before
 * each new pick.
 */
package com.garsano.chaorenyongche.section.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.dialog.DialogiOS;
import com.garsano.chaorenyongche.general.image.imageloader.ImageUtils;
import com.garsano.chaorenyongche.general.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FaceAuthActivity extends BaseActivity {

    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_certificates)
    TextView mTvCertificates;
    @BindView(R.id.tv_face)
    TextView mTvFace;
    @BindView(R.id.tv_auth_result)
    TextView mTvAuthResult;
    @BindView(R.id.ll_step)
    LinearLayout mLlStep;
    @BindView(R.id.image_face)
    ImageView mImageFace;
    @BindView(R.id.imag_status)
    ImageView mImagStatus;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_status_content)
    TextView mTvStatusContent;
    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;
    @BindView(R.id.tv_face_buttom)
    TextView mTvFaceButtom;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Returned by ButterKnife.bind and used once in onDestroy; unbinding twice throws.
     */
    private Unbinder mUnbinder;
    /**
     * Set when the camera starts and read in onActivityResult, where ImageUtils uses it to find
     * the captured file.
     */
    private String imgPath;
    /**
     * Built on first use and reused afterwards.
     */
    private DialogiOS imageDialog;

    /**
     * Holds a single entry, so the dialog only offers position 0.
     */
    private List<String> imagetitles = Arrays.asList(new String[]{"拍照"});
    private String faceImage;
    /**
     * Filled by ImageUtils.getResult; the code reads only its first element.
     */
    private ArrayList<String> mData=new ArrayList<>();

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 103: 相机权限，106: 相册权限
            if (requestCode == 103) {
                imgPath = ImageUtils.getInstance().capture(FaceAuthActivity.this);
            }
            if (requestCode == 106) {
                ImageUtils.getInstance().chooseImage(FaceAuthActivity.this,0,1);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // On denial, AndPermission's settings dialog is shown for the same request code.
            AndPermission.defaultSettingDialog(FaceAuthActivity.this, requestCode).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_auth);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // Hides the action bar title; the screen title is set on mTvTitle instead.
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitle.setText("人脸识别");
        mIvLeft.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ivLeft, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tv_next:
                // Clears old results so that index 0 refers to the new pick.
                mData.clear();
                chooseImages();
                break;
        }
    }

    private void chooseImages() {
        if (imageDialog == null) {
            // Titles are set only when the dialog is created, while the listener below is set
            // again on every call.
            imageDialog = new DialogiOS(FaceAuthActivity.this).setTitles(imagetitles);
        }
        imageDialog.setTextSize(16).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                if (position == 0) {
                    // The permission result comes back through onRequestPermissionsResult to the
                    // listener.
                    PermissionUtils.getInstance().requestCamera(FaceAuthActivity.this);
                }
            }
        }).show();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every result to AndPermission, which calls the listener's onSucceed or
        // onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 拍照或相册选图的返回结果
            if (requestCode == 2048
                    || requestCode == 1024) {
                // Fills mData from the intent or, for the camera, from imgPath; the first entry
                // becomes faceImage.
                ImageUtils.getInstance().getResult(this,requestCode,data,mData,imgPath);
                Log.e("ljx","选中"+mData.get(0));
                faceImage =  mData.get(0);
                Bitmap bitmap = ImageUtils.File2Bitmap(faceImage);
                // A null bitmap leaves the placeholder in place, but submit still runs.
                if (null != bitmap) {
                    mImageFace.setImageBitmap(bitmap);
                    mImageFace.setBackgroundResource(R.drawable.shape_transparent);
                }
                submit();
            }
        }
        // super is always called, so other result codes still reach the base activity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submit() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
