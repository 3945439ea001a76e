/*
 * Runs the identity verification screen, where a user enters a name and ID number, captures three
 * ID photos, uploads them and submits them for review. The verification state passed in by the
 * launching intent decides, in initData, whether the form is editable or shows a status banner.
 * Photos come back through onActivityResult, either from CropActivity or from the ImageUtils
 * camera flow after a permission grant. On submit, uploadImage and uploadImg upload every photo
 * that is still a local file, counting completions in flag, and sumbit sends the result to
 * MineApi.accountApprove once all are done. A successful submit saves the data to
 * SharedPreferences and switches the screen to the pending state.
 */
package com.garsano.chaorenyongche.section.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.PictureEntity;
import com.garsano.chaorenyongche.general.camera.CropActivity;
import com.garsano.chaorenyongche.general.dialog.DialogiOS;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.general.image.imageloader.ImageUtils;
import com.garsano.chaorenyongche.general.image.imageloader.PhotoViewActivity;
import com.garsano.chaorenyongche.general.util.IdCardCheckUtil;
import com.garsano.chaorenyongche.general.util.ImageUploadUtils;
import com.garsano.chaorenyongche.general.util.LimitInputTextWatcher;
import com.garsano.chaorenyongche.general.util.PermissionUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.MineApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 实名认证
 */
public class IdenAuthActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView mIvApproved;
    private TextView mTvApproved;
    private TextView mTvApprovedContent;
    private Button mBtnReapproved;
    private RelativeLayout mLayoutTop;
    private EditText mEtName;
    private EditText mEtIDCard;
    private RoundedImageView mIvIDCardFront;
    private RoundedImageView mIvIDCardBack;
    private RoundedImageView mIvIDCardHand;
    private LinearLayout mLayoutBottom;
    /**
     * 未认证状态
     */
    public static int UNAUTHORIZED_STATE = 0;
    /**
     * 待审核状态
     */
    public static int PENDING_STATE = 1;
    /**
     * 认证失败状态
     */
    public static int AUTHENTICATION_FAILED_STATE = 2;
    /**
     * 已认证状态
     */
    public static int CERTIFICATION_PASSED_STATE = 3;
    /**
     * Read from the launching intent in onCreate, then changed only by the reapprove button (back
     * to 0) and by a successful submit (to 1); initData reads it to lay out the screen.
     */
    private int identityAuthenticationState; //实名认证状态：0未认证；1待审核；2认证失败；3已认证；
    private RelativeLayout mIvIDCardFrontPick;
    private RelativeLayout mIvIDCardBackPick;
    private RelativeLayout mIvIDCardHandPick;
    private DialogiOS imageDialog;
    /**
     * Has a single entry, so position 0 in the chooseImages dialog listener is the only choice
     * that can arrive.
     */
    private List<String> imagetitles = Arrays.asList("拍照");
    /**
     * Used two ways: as the output list for a camera capture, whose new image is read at index 0,
     * and as the ordered list front, back, hand of values to upload on submit.
     */
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Collects the server addresses of the submitted photos in completion order; cleared only when
     * uploadImage starts with flag at 0.
     */
    public ArrayList<String> uploadImagePath = new ArrayList<>();
    /**
     * Counts the mData entries that are finished, either already on the server or just uploaded;
     * submission runs when it reaches mData.size().
     */
    private int flag = 0;
    /**
     * These three hold either a saved value loaded from preferences, a local file path after a new
     * pick, or the server address after a successful upload.
     */
    private String handIdCard;
    private String idCardBack;
    private String idCardFront;
    private String uploadPicUrl;
    /**
     * Uses the same slot numbering as the mData order on submit and as the msg.arg1 checks in
     * uploadImg.
     */
    private int uploadType = -1;//-1 未选择 0-正面 1-反面 2-手持

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife binding and initView can find views, and
        // initView must run before initData, which changes those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth);
        mUnbinder = ButterKnife.bind(this);
        initView();
        // With no extra the default 0 gives the editable, unverified form.
        identityAuthenticationState = getIntent().getIntExtra("identityAuthenticationState", 0);
        mContext = this;
        initData();
    }

    private void initData() {
        // Each of the four states sets banner, bottom layout, edit fields and pick overlays. A
        // value outside 0 to 3 skips every branch, but the saved values below are still loaded.
        if (identityAuthenticationState == UNAUTHORIZED_STATE) {
            mLayoutTop.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.VISIBLE);
            mEtName.setEnabled(true);
            mEtIDCard.setEnabled(true);
            mIvIDCardFrontPick.setVisibility(View.VISIBLE);
            mIvIDCardBackPick.setVisibility(View.VISIBLE);
            mIvIDCardHandPick.setVisibility(View.VISIBLE);
        } else if (identityAuthenticationState == PENDING_STATE) {
            mLayoutTop.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.VISIBLE);
            mBtnReapproved.setVisibility(View.GONE);
            mEtName.setEnabled(false);
            mEtIDCard.setEnabled(false);
            mIvIDCardFrontPick.setVisibility(View.GONE);
            mIvIDCardBackPick.setVisibility(View.GONE);
            mIvIDCardHandPick.setVisibility(View.GONE);
            mIvApproved.setImageResource(R.drawable.ic_approved_ing);
            mTvApproved.setText("认证审核中");
            mTvApprovedContent.setText("您提交的信息，正在审核中；\n请耐心等待...");
        } else if (identityAuthenticationState == AUTHENTICATION_FAILED_STATE) {
            mLayoutTop.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.GONE);
            mBtnReapproved.setVisibility(View.VISIBLE);
            mEtName.setEnabled(false);
            mEtIDCard.setEnabled(false);
            mIvIDCardFrontPick.setVisibility(View.GONE);
            mIvIDCardBackPick.setVisibility(View.GONE);
            mIvIDCardHandPick.setVisibility(View.GONE);
            mIvApproved.setImageResource(R.drawable.ic_unapprove);
            mTvApproved.setText("认证未通过");
            // The reason comes from the "noPassReason" preference, so the second line is empty
            // when nothing is stored.
            mTvApprovedContent.setText("您提交的信息，未通过审核；\n" + SharedPreferencesUtil.getString("noPassReason", ""));
        } else if (identityAuthenticationState == CERTIFICATION_PASSED_STATE) {
            mLayoutTop.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.GONE);
            mBtnReapproved.setVisibility(View.GONE);
            mEtName.setEnabled(false);
            mEtIDCard.setEnabled(false);
            mIvIDCardFrontPick.setVisibility(View.GONE);
            mIvIDCardBackPick.setVisibility(View.GONE);
            mIvIDCardHandPick.setVisibility(View.GONE);
            mIvApproved.setImageResource(R.drawable.ic_approved);
            mTvApproved.setText("认证成功");
            mTvApprovedContent.setText("恭喜您，您的身份信息认证通过");
        }

        // These are reloaded on every call, so a call after reapprove or after submit replaces any
        // local picks with the last saved values.
        idCardFront = SharedPreferencesUtil.getString("idCardFront", "");
        idCardBack = SharedPreferencesUtil.getString("idCardBack", "");
        handIdCard = SharedPreferencesUtil.getString("idCardHand", "");

        // Translucent while a slot is empty and transparent once it has an image; onActivityResult
        // makes the same switch after a pick.
        mIvIDCardFrontPick.setBackgroundResource(TextUtils.isEmpty(idCardFront) ? R.drawable.shape_translucent : R.drawable.shape_transparent);
        mIvIDCardBackPick.setBackgroundResource(TextUtils.isEmpty(idCardBack) ? R.drawable.shape_translucent : R.drawable.shape_transparent);
        mIvIDCardHandPick.setBackgroundResource(TextUtils.isEmpty(handIdCard) ? R.drawable.shape_translucent : R.drawable.shape_transparent);

        mEtName.setText(SharedPreferencesUtil.getString("name",""));
        mEtIDCard.setText(SharedPreferencesUtil.getString("idCardNo",""));

        // Each stored value goes through ApiConfig.getImageUrl before loading, so the saved form
        // is not itself the loaded URL.
        AsyncImageLoader.setAsynImage2(mIvIDCardFront, ApiConfig.getImageUrl(idCardFront));
        AsyncImageLoader.setAsynImage2(mIvIDCardBack, ApiConfig.getImageUrl(idCardBack));
        AsyncImageLoader.setAsynImage2(mIvIDCardHand, ApiConfig.getImageUrl(handIdCard));
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar just set by setSupportActionBar.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitle)).setText("实名认证");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        initToolbar();
        mIvApproved = (ImageView) findViewById(R.id.iv_approved);
        mTvApproved = (TextView) findViewById(R.id.tv_approved);
        mTvApprovedContent = (TextView) findViewById(R.id.tv_approved_content);
        mBtnReapproved = (Button) findViewById(R.id.btn_reapproved);
        mBtnReapproved.setOnClickListener(this);

        mLayoutTop = (RelativeLayout) findViewById(R.id.layout_top);

        mEtName = (EditText) findViewById(R.id.et_name);
        // The pattern matches any character outside the CJK ideograph range U+4E00 to U+9FA5. The
        // 2 to 10 length rule is checked again on submit.
        mEtName.addTextChangedListener(new LimitInputTextWatcher(mEtName, "[^\u4E00-\u9FA5]", 10,1));
        mEtIDCard = (EditText) findViewById(R.id.et_IDCard);

        // Each photo has two click targets: the image opens a viewer and the pick overlay starts a
        // capture. In the read-only states the overlays are GONE, so only viewing remains.
        mIvIDCardFront = (RoundedImageView) findViewById(R.id.iv_IDCard_front);
        mIvIDCardFront.setOnClickListener(this);
        mIvIDCardFrontPick = (RelativeLayout) findViewById(R.id.iv_IDCard_front_pick);
        mIvIDCardFrontPick.setOnClickListener(this);
        mIvIDCardBack = (RoundedImageView) findViewById(R.id.iv_IDCard_back);
        mIvIDCardBack.setOnClickListener(this);
        mIvIDCardBackPick = (RelativeLayout) findViewById(R.id.iv_IDCard_back_pick);
        mIvIDCardBackPick.setOnClickListener(this);
        mIvIDCardHand = (RoundedImageView) findViewById(R.id.iv_IDCard_hand);
        mIvIDCardHand.setOnClickListener(this);
        mIvIDCardHandPick = (RelativeLayout) findViewById(R.id.iv_IDCard_hand_pick);
        mIvIDCardHandPick.setOnClickListener(this);

        mLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
    }

    public static final int REQUEST_CODE_UPDATE_INFO = 1000;
    public static final int REQUEST_CODE_UPDATE_NAME = 1001;
    private ArrayList<String> paths = new ArrayList<>();
    @Override
    public void onClick(View v) {
        // Also receives tv_next clicks, which onViewClicked forwards with mTvNext.
        switch (v.getId()){
            case R.id.btn_reapproved:
                // Going back to unverified re-runs initData, which re-enables the fields and
                // refills them from preferences.
                identityAuthenticationState = UNAUTHORIZED_STATE;
                initData();
                break;
            case R.id.iv_IDCard_front:
                // The viewer only opens when the slot has a value. The shared paths list is
                // cleared first, so it always carries one URL at position 0.
                if (!TextUtils.isEmpty(idCardFront)) {
                    paths.clear();
                    paths.add(ApiConfig.getImageUrl(idCardFront));
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("photo_view", paths);
                    intent.putExtra("position", 0);
                    intent.putExtra("title", "身份证正面");
                    startActivity(intent);
                }
                break;
            case R.id.iv_IDCard_back:
                if (!TextUtils.isEmpty(idCardBack)) {
                    paths.clear();
                    paths.add(ApiConfig.getImageUrl(idCardBack));
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("photo_view", paths);
                    intent.putExtra("position", 0);
                    intent.putExtra("title", "身份证反面");
                    startActivity(intent);
                }
                break;
            case R.id.iv_IDCard_hand:
                if (!TextUtils.isEmpty(handIdCard)) {
                    paths.clear();
                    paths.add(ApiConfig.getImageUrl(handIdCard));
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("photo_view", paths);
                    intent.putExtra("position", 0);
                    intent.putExtra("title", "手持身份证");
                    startActivity(intent);
                }
                break;
            case R.id.iv_IDCard_front_pick:
                // Front and back go through the framed CropActivity capture, while the hand-held
                // photo uses the camera dialog flow.
                uploadType = 0;
                takePhoto();
                break;
            case R.id.iv_IDCard_back_pick:
                uploadType = 1;
                takePhoto();
                break;
            case R.id.iv_IDCard_hand_pick:
                uploadType = 2;
                // Cleared so that the captured image lands at index 0, where onActivityResult
                // reads it.
                mData.clear();
                chooseImages();
                break;
            case R.id.tv_next:
                // The checks run in order and the first failure shows a toast and stops. Uploading
                // starts only when every field and all three photos are present.
                if (TextUtils.isEmpty(mEtName.getText().toString())) {
                    ToastUtil.toastShow(mContext, "请输入姓名");
                } else if (mEtName.getText().toString().trim().length()<2||mEtName.getText().toString().trim().length()>10){
                    ToastUtil.toastShow(mContext, "姓名为2-10个汉字");
                } else if (TextUtils.isEmpty(mEtIDCard.getText().toString())) {
                    ToastUtil.toastShow(mContext, "请输入身份证号");
                } else if (!("".equals(IdCardCheckUtil.IDCardValidate(mEtIDCard.getText().toString().trim())))) {
                    ToastUtil.toastShow(mContext, "身份证号格式错误");
                } else if (TextUtils.isEmpty(idCardFront)) {
                    ToastUtil.toastShow(mContext, "请上传身份证正面");
                } else if (TextUtils.isEmpty(idCardBack)) {
                    ToastUtil.toastShow(mContext, "请上传身份证反面");
                } else if (TextUtils.isEmpty(handIdCard)) {
                    ToastUtil.toastShow(mContext, "请上传手持身份证");
                } else {
                    // The order front, back, hand gives indexes 0, 1 and 2, matching the arg1
                    // checks in uploadImg. Resetting flag makes uploadImage clear old addresses.
                    mData.clear();
                    mData.add(idCardFront);
                    mData.add(idCardBack);
                    mData.add(handIdCard);
                    flag = 0;
                    uploadImage();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the current photo of the slot stays
        // unchanged.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                // results of the ImageUtils camera / album pickers
                case 2048:
                case 1024:
                    // getResult fills mData using imgPath, which was recorded when the capture
                    // started in the permission listener.
                    ImageUtils.getInstance().getResult(this, requestCode, data,mData,imgPath);
                    Log.e("idenAuth","选中"+mData.get(0));
                    // uploadType chooses the slot. If decoding returns null, the path is still
                    // stored but the preview and background stay as they were.
                    switch (uploadType) {
                        case 0:
                            idCardFront = mData.get(0);
                            Bitmap mBitmap = ImageUtils.File2Bitmap(idCardFront);
                            if (mBitmap != null) {
                                mIvIDCardFront.setImageBitmap(mBitmap);
                                mIvIDCardFrontPick.setBackgroundResource(R.drawable.shape_transparent);
                            }
                            break;
                        case 1:
                            idCardBack = mData.get(0);
                            Bitmap mBitmap2 = ImageUtils.File2Bitmap(idCardBack);
                            if (mBitmap2 != null) {
                                mIvIDCardBack.setImageBitmap(mBitmap2);
                                mIvIDCardBackPick.setBackgroundResource(R.drawable.shape_transparent);
                            }
                            break;
                        case 2:
                            handIdCard = mData.get(0);
                            Bitmap mBitmap3 = ImageUtils.File2Bitmap(handIdCard);
                            if (mBitmap3 != null) {
                                mIvIDCardHand.setImageBitmap(mBitmap3);
                                mIvIDCardHandPick.setBackgroundResource(R.drawable.shape_transparent);
                            }
                            break;
                    }
                    break;
                // result of CropActivity
                case 1:
                    // CropActivity returns the file path under the same IMAGE_PATH key that
                    // takePhoto sent.
                    String path = data.getStringExtra("IMAGE_PATH");
                    switch (uploadType) {
                        case 0:
                            idCardFront = path;
                            Bitmap mBitmap = ImageUtils.File2Bitmap(idCardFront);
                            if (mBitmap != null) {
                                mIvIDCardFront.setImageBitmap(mBitmap);
                                mIvIDCardFrontPick.setBackgroundResource(R.drawable.shape_transparent);
                            }
                            break;
                        case 1:
                            idCardBack = path;
                            Bitmap mBitmap2 = ImageUtils.File2Bitmap(idCardBack);
                            if (mBitmap2 != null) {
                                mIvIDCardBack.setImageBitmap(mBitmap2);
                                mIvIDCardBackPick.setBackgroundResource(R.drawable.shape_transparent);
                            }
                            break;
                        case 2:
                            handIdCard = path;
                            Bitmap mBitmap3 = ImageUtils.File2Bitmap(handIdCard);
                            if (mBitmap3 != null) {
                                mIvIDCardHand.setImageBitmap(mBitmap3);
                                mIvIDCardHandPick.setBackgroundResource(R.drawable.shape_transparent);
                            }
                            break;
                    }
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens a framed capture with an 855:541 frame at 70% of the width, saved to a timestamped jpg
     * under /CR/ on external storage. Request code 1 routes the result to the CropActivity case.
     */
    public void takePhoto() {
        Intent intent = new Intent(mContext, CropActivity.class);
        intent.putExtra("ratio_width", 855);
        intent.putExtra("ratio_height", 541);
        intent.putExtra("percent_width", 0.7f);
        intent.putExtra("mask_color", 0x2f000000);
        intent.putExtra("rect_corner_color", 0xff00ff00);
        intent.putExtra("text_color", 0xffffffff);
        intent.putExtra("hint_text", "请将方框对准证件拍照");
        intent.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().getAbsolutePath() + "/CR/" + System.currentTimeMillis() + ".jpg");
        startActivityForResult(intent, 1);
    }

    /**
     * Same as takePhoto except for the narrower 855:360 frame.
     */
    public void takePhotoShort() {
        Intent intent = new Intent(mContext, CropActivity.class);
        intent.putExtra("ratio_width", 855);
        intent.putExtra("ratio_height", 360);
        intent.putExtra("percent_width", 0.7f);
        intent.putExtra("mask_color", 0x2f000000);
        intent.putExtra("rect_corner_color", 0xff00ff00);
        intent.putExtra("text_color", 0xffffffff);
        intent.putExtra("hint_text", "请将方框对准证件拍照");
        intent.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().getAbsolutePath() + "/CR/" + System.currentTimeMillis() + ".jpg");
        startActivityForResult(intent, 1);
    }

    /**
     * The dialog is built once and reused, but its text size and listener are set again on each
     * call.
     */
    private void chooseImages() {
        if (imageDialog == null) {
            imageDialog = new DialogiOS(mContext).setTitles(imagetitles);
        }
        imageDialog.setTextSize(16).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                switch (position) {
                    case 0:
                        // The grant or denial comes back through onRequestPermissionsResult to the
                        // listener below.
                        PermissionUtils.getInstance().requestCamera((Activity) mContext);
                        break;
                }
            }
        }).show();
    }

    private  PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // camera permission granted
            if (requestCode == 103) {
                // capture returns the output path, which is kept in imgPath until the result
                // arrives.
                imgPath = ImageUtils.getInstance().capture((Activity) mContext);
            }
            // storage read permission granted
            if (requestCode == 106) {
                ImageUtils.getInstance().chooseImage((Activity) mContext,0,1);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A denial shows AndPermission's settings dialog for the same request code.
            AndPermission.defaultSettingDialog((Activity) mContext, requestCode).show();
        }
    };

    private String imgPath;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to AndPermission so that listener gets onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }


    /**
     * Walks mData from flag onward. With front "upload/a.jpg", back local and hand local, flag
     * becomes 1 for the front, then two uploads start, and sumbit runs when the second upload
     * completion brings flag to 3.
     */
    private void uploadImage() {
        if (flag == 0) {
            uploadImagePath.clear();
        }
        if (flag == mData.size()) {
            sumbit();
        } else {
            // Uploads are started for every local entry in one pass without waiting; their
            // completions are counted in the uploadImg handler.
            for (int i = flag; i < mData.size(); i++) {
                String path = mData.get(i);
                // An entry starting with "upload" counts as already on the server, so it is added
                // to uploadImagePath without uploading.
                if (path.substring(0, 6).equals("upload")) {
                    flag++;
                    uploadImagePath.add(path);
                    if (flag == mData.size()) {
                        sumbit();
                    }
                } else {
                    uploadImg((ImageUtils.File2Bitmap(path.replace("sdcard://", ""))), i);
                }
            }
        }

    }

    /**
     * Shows a loading dialog and uploads one bitmap as "car.jpeg". The handler is built on the
     * main looper, so its updates to fields and views run on the UI thread.
     */
    public void uploadImg(Bitmap bitmap, final int i) {
        ProgressDialog.getInstance().createLoadingDialog(this);
        ImageUploadUtils.uploadImg(this, ApiConfig.IMAGE_UPLOAD, i,"car.jpeg",bitmap, new Handler(
                getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what value of 1 is success and carries a PictureEntity whose address becomes
                // this slot's value.
                if (msg.what == 1) {
                    flag++;
                    PictureEntity pictureEntity = (PictureEntity) msg.obj;
                    uploadImagePath.add(pictureEntity.getContent().getAddress());
                    // Replacing the local path with the server address means sumbit and the later
                    // preference save use the address.
                    if (msg.arg1 == 0) {
                        idCardFront = pictureEntity.getContent().getAddress();
                    }
                    if (msg.arg1 == 1) {
                        idCardBack = pictureEntity.getContent().getAddress();
                    }
                    if (msg.arg1 == 2) {
                        handIdCard = pictureEntity.getContent().getAddress();
                    }
                    // Only the completion that brings flag to mData.size() closes the dialog and
                    // submits.
                    if (flag == mData.size()) {
                        ProgressDialog.getInstance().dismissDialog();
                        sumbit();
                    }
                } else {
                    // On failure flag is not advanced, so sumbit is not reached this round.
                    // Tapping next again restarts from flag 0.
                    ToastUtil.toastShow(mContext, "图片上传失败");
                    ProgressDialog.getInstance().dismissDialog();
                }
            }
        });
    }

    private void sumbit() {
        // Joins the addresses with commas and drops the trailing one: ["a","b","c"] becomes
        // "a,b,c,", then "a,b,c".
        StringBuffer sb = new StringBuffer();
        if (uploadImagePath.size() > 0) {
            for (int i = 0; i < uploadImagePath.size(); i++) {
                sb.append(uploadImagePath.get(i) + ",");
            }
            uploadPicUrl = sb.substring(0, sb.length() - 1).toString();
        } else {
            uploadPicUrl = "";
        }
        // Sends the name, the trimmed ID number, the three photo values and ZXApplication.nowCity.
        MineApi.accountApprove(mContext, mEtName.getText().toString(), mEtIDCard.getText().toString().trim(), idCardFront, idCardBack, handIdCard, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object jsonString) {
                // Saved before initData runs, because initData reloads these same keys to fill the
                // now read-only form.
                SharedPreferencesUtil.saveString("name",mEtName.getText().toString());
                SharedPreferencesUtil.saveString("idCardNo",mEtIDCard.getText().toString().trim());
                SharedPreferencesUtil.saveString("idCardFront",idCardFront);
                SharedPreferencesUtil.saveString("idCardBack",idCardBack);
                SharedPreferencesUtil.saveString("idCardHand",handIdCard);

                ToastUtil.toastShow(mContext, msg);
                identityAuthenticationState = PENDING_STATE;
                // 1 matches PENDING_STATE set just above.
                SharedPreferencesUtil.saveInt("approveStatus", 1);
                initData();
                // Lets the launching screen know that a submission succeeded.
                setResult(RESULT_OK);
            }

            @Override
            public void onFailure(int code, String msg, Object jsonString) {
                // On failure the state and fields stay as they are, so the user can correct them
                // and submit again.
                ToastUtil.toastShow(mContext, msg);
            }

            @Override
            public void onNetworkError(String msg) {
                ToastUtil.toastShow(mContext, msg);
            }
        });
    }

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.ll_step)
    LinearLayout mLlStep;
    @BindView(R.id.tv_certificates)
    TextView mTvCertificates;
    @BindView(R.id.tv_face)
    TextView mTvFace;
    @BindView(R.id.tv_auth_result)
    TextView mTvAuthResult;
    /**
     * Bound by ButterKnife and passed to onClick so the shared switch sees the tv_next id.
     */
    @BindView(R.id.tv_next)
    TextView mTvNext;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the ButterKnife-bound view fields once the activity is destroyed.
        mUnbinder.unbind();
    }

    /**
     * Routes the ButterKnife click into onClick's tv_next validation and submit path.
     */
    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        onClick(mTvNext);
    }
}
