/*
 * Runs the identity-verification screen, which collects a Chinese-character name, an ID card
 * number and four document photos (card front, card back, hand-held card, driving licence) and
 * submits them. The incoming state extra selects one of four layouts in initData, which also fills
 * the fields from values saved in SharedPreferencesUtil. Each "pick" tile records its slot in
 * uploadType before opening a camera or crop screen, so onActivityResult writes the returned local
 * path into the matching slot field. On submit, uploadImage uploads local files one by one and
 * counts completions in flag; when every slot holds a server address, sumbit sends them and saves
 * the result.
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
 * 身份认证
 */
public class IdentityAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_UPDATE_INFO = 1000;

    /*controller view*/
    private Context mContext;  //上下文对象
    /**
     * Created on first use in chooseImages and reused after that, so its titles are set only once.
     */
    private DialogiOS imageDialog;      //图片选择对话框

    /*datas*/
    private List<String> imagetitles = Arrays.asList("拍照");
    /**
     * Working list with two roles: ImageUtils.getResult appends a picked image here, and on submit
     * it holds the four slot values in the order front, back, hand, licence, so an entry's index
     * equals the uploadType value of its slot.
     */
    private ArrayList<String> mData = new ArrayList<String>();  //图片大数据集
    public static final int REQUEST_CODE_UPDATE_NAME = 1001;
    /**
     * Collects the server addresses reached during one submit; it is cleared at the start of
     * uploadImage and filled in completion order, not slot order.
     */
    public ArrayList<String> uploadImagePath = new ArrayList<>();
    /**
     * Target file of a camera capture started from the permission listener; onActivityResult
     * passes it to ImageUtils.getResult.
     */
    private String imgPath;     //图片路径
    private String idCardFront; //身份证正面
    private String idCardBack;  //身份证反面
    private String handIdCard;  //手持身份证
    private String drivingLicense;  //驾驶证
    /**
     * Number of mData entries that already hold a server address during the current submit; sumbit
     * runs when it reaches mData.size(), which is 4 after a submit click.
     */
    private int flag = 0;
    /**
     * Slot index 0 to 3 recorded before a picker opens; -1 until then, and any value outside 0 to
     * 3 makes onActivityResult drop the picked image.
     */
    private int uploadType = -1;    //上传类型
    /**
     * The four state values are plain ints compared with ==; the same numbers come in through the
     * launching intent, and 1 is written to "approveStatus" after a successful submit.
     */
    public static int UNAUTHORIZED_STATE = 0; //未认证状态
    public static int PENDING_STATE = 1;    //等待状态
    public static int AUTHENTICATION_FAILED_STATE = 2;  //认证失败状态
    public static int CERTIFICATION_PASSED_STATE = 3;  //认证通过状态
    /**
     * Drives which of the four layouts initData shows; a value other than 0 to 3 leaves the views
     * as inflated.
     */
    private int identityAuthenticationState = UNAUTHORIZED_STATE; //身份认证默认状态
    /**
     * Single-entry list reused for the full-size viewer; it is cleared before each use so only the
     * tapped image is passed.
     */
    private ArrayList<String> paths = new ArrayList<String>();  //显示图片大图

    /*views*/
    private TextView tvRight;   //提交
    private ImageView mIvApproved;  //身份状态图片
    private TextView mTvApproved;   //身份认证状态
    private TextView mTvApprovedContent;    //身份认证状态补充
    private Button mBtnReapproved;  //重新申请
    private RelativeLayout mLayoutTop;  //上布局
    private EditText mEtName;   //用户名输入框
    private EditText mEtIDCard; //用户身份证号输入框
    private RoundedImageView mIvIDCardFront;    //身份证正面
    private RelativeLayout mIvIDCardFrontPick;  //身份证正面一次认证
    private RoundedImageView mIvIDCardBack;     //身份证反面
    private RelativeLayout mIvIDCardBackPick;   //身份证反面一次认证
    private RoundedImageView mIvIDCardHand;     //手持身份证
    private RelativeLayout mIvIDCardHandPick;   //手持身份证一次认证
    private RoundedImageView mIvDrivingLicence; //驾驶证
    private RelativeLayout mIvDrivingLicencePick;//驾驶证一次认证
    private LinearLayout mLayoutBottom; //底布局


    /**
     * The views must be bound by initView before initData touches them. A missing
     * "identityAuthenticationState" extra defaults to 0, the unverified, editable layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_authentication);
        initView();
        identityAuthenticationState = getIntent().getIntExtra("identityAuthenticationState", 0);
        mContext = this;
        initData();
    }

    //初始化数据
    private void initData() {
        // Unverified state: the status banner is hidden, the form and the submit button are shown,
        // and the four pick overlays become tappable. The other three states hide the pick
        // overlays and lock both text fields, so no new photos can be chosen.
        if (identityAuthenticationState == UNAUTHORIZED_STATE) { //未认证
            mLayoutTop.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            //上传认证
            mEtName.setEnabled(true);
            mEtIDCard.setEnabled(true);
            mIvIDCardFrontPick.setVisibility(View.VISIBLE);
            mIvIDCardBackPick.setVisibility(View.VISIBLE);
            mIvIDCardHandPick.setVisibility(View.VISIBLE);
            mIvDrivingLicencePick.setVisibility(View.VISIBLE);
        } else if (identityAuthenticationState == PENDING_STATE) {  //等待审核
            mLayoutTop.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.GONE);
            mBtnReapproved.setVisibility(View.GONE);
            //不可编辑
            mEtName.setEnabled(false);
            mEtIDCard.setEnabled(false);
            mIvIDCardFrontPick.setVisibility(View.GONE);
            mIvIDCardBackPick.setVisibility(View.GONE);
            mIvIDCardHandPick.setVisibility(View.GONE);
            mIvDrivingLicencePick.setVisibility(View.GONE);

            //等待审核中
            mIvApproved.setImageResource(R.drawable.ic_approved_ing);
            mTvApproved.setText("认证审核中");
            mTvApprovedContent.setText("您提交的信息，正在审核中；\n请耐心等待...");

            tvRight.setVisibility(View.GONE);
        } else if (identityAuthenticationState == AUTHENTICATION_FAILED_STATE) {   //认证失败
            mLayoutTop.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.GONE);
            mBtnReapproved.setVisibility(View.VISIBLE);
            //不可编辑
            mEtName.setEnabled(false);
            mEtIDCard.setEnabled(false);
            mIvIDCardFrontPick.setVisibility(View.GONE);
            mIvIDCardBackPick.setVisibility(View.GONE);
            mIvIDCardHandPick.setVisibility(View.GONE);
            mIvDrivingLicencePick.setVisibility(View.GONE);

            //审核失败
            mIvApproved.setImageResource(R.drawable.ic_unapprove);
            mTvApproved.setText("认证未通过");
            // The rejection reason is read from storage rather than from the intent, so it shows
            // whatever was saved under "noPassReason", or nothing if no reason was saved.
            mTvApprovedContent.setText("您提交的信息，未通过审核；\n" + SharedPreferencesUtil.getString("noPassReason", ""));
            tvRight.setVisibility(View.GONE);
        } else if (identityAuthenticationState == CERTIFICATION_PASSED_STATE) { //审核通过
            mLayoutTop.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.GONE);
            mBtnReapproved.setVisibility(View.GONE);
            //认证通过
            mEtName.setEnabled(false);
            mEtIDCard.setEnabled(false);
            mIvIDCardFrontPick.setVisibility(View.GONE);
            mIvIDCardBackPick.setVisibility(View.GONE);
            mIvIDCardHandPick.setVisibility(View.GONE);
            mIvDrivingLicencePick.setVisibility(View.GONE);

            mIvApproved.setImageResource(R.drawable.ic_approved);
            mTvApproved.setText("认证成功");
            mTvApprovedContent.setText("恭喜您，您的身份信息认证通过");
            tvRight.setVisibility(View.GONE);
        }

        // Slot fields are reloaded from storage on every call, including after "re-apply", so a
        // new attempt starts from the last submitted server addresses, not from empty slots.
        idCardFront = SharedPreferencesUtil.getString("idCardFront", "");
        idCardBack = SharedPreferencesUtil.getString("idCardBack", "");
        handIdCard = SharedPreferencesUtil.getString("idCardHand", "");
        drivingLicense = SharedPreferencesUtil.getString("drivingLicenseNo", "");

        // An empty slot keeps the translucent overlay as a visible "add photo" hint; a filled slot
        // gets a transparent one so the loaded image shows through.
        mIvIDCardFrontPick.setBackgroundResource(TextUtils.isEmpty(idCardFront) ? R.drawable.shape_translucent : R.drawable.shape_transparent);
        mIvIDCardBackPick.setBackgroundResource(TextUtils.isEmpty(idCardBack) ? R.drawable.shape_translucent : R.drawable.shape_transparent);
        mIvIDCardHandPick.setBackgroundResource(TextUtils.isEmpty(handIdCard) ? R.drawable.shape_translucent : R.drawable.shape_transparent);
        mIvDrivingLicencePick.setBackgroundResource(TextUtils.isEmpty(drivingLicense) ? R.drawable.shape_translucent : R.drawable.shape_transparent);

        mEtName.setText(SharedPreferencesUtil.getString("name", ""));
        mEtIDCard.setText(SharedPreferencesUtil.getString("idCardNo", ""));

        // Stored values are server addresses, turned into full URLs by ApiConfig.getImageUrl
        // before being loaded asynchronously into each thumbnail.
        AsyncImageLoader.setAsynImage2(mIvIDCardFront, ApiConfig.getImageUrl(idCardFront));
        AsyncImageLoader.setAsynImage2(mIvIDCardBack, ApiConfig.getImageUrl(idCardBack));
        AsyncImageLoader.setAsynImage2(mIvIDCardHand, ApiConfig.getImageUrl(handIdCard));
        AsyncImageLoader.setAsynImage2(mIvDrivingLicence, ApiConfig.getImageUrl(drivingLicense));
    }

    //初始化标题栏视图组件
    private void initToolbar() {
        // Installs the toolbar as the action bar with a back arrow and no default title, uses a
        // separate TextView as the title, and wires the right-hand "submit" text to onClick. It
        // also tints the status bar with the primary colour.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("身份认证");

        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("提交");
        tvRight.setTextSize(14);
        tvRight.setOnClickListener(this);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    //初始化界面视图组件
    private void initView() {
        // initToolbar must run first because it binds tvRight, which initData shows or hides.
        // Every thumbnail and every pick overlay gets this activity as its click listener, so
        // onClick's switch tells them apart by view id.
        initToolbar();
        mIvApproved = (ImageView) findViewById(R.id.iv_approved);
        mTvApproved = (TextView) findViewById(R.id.tv_approved);
        mTvApprovedContent = (TextView) findViewById(R.id.tv_approved_content);
        mBtnReapproved = (Button) findViewById(R.id.btn_reapproved);
        mBtnReapproved.setOnClickListener(this);
        mLayoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtName.addTextChangedListener(new LimitInputTextWatcher(mEtName, "[^\u4e00-\u9fa5]", 10, 1));
        mEtIDCard = (EditText) findViewById(R.id.et_IDCard);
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
        mIvDrivingLicence = (RoundedImageView) findViewById(R.id.iv_driving_licence);
        mIvDrivingLicence.setOnClickListener(this);
        mIvDrivingLicencePick = (RelativeLayout) findViewById(R.id.iv_driving_licence_pick);
        mIvDrivingLicencePick.setOnClickListener(this);
        mLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
    }

    /**
     * One switch handles submit, re-apply, the four pick overlays and the four thumbnails. Pick
     * overlays set uploadType before starting capture. Thumbnails open the full-size viewer only
     * when their slot is filled.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tvRight:  //提交
                // Checks run in a fixed order and stop at the first failure, so the user sees one
                // toast at a time: name present, name length 2 to 10 after trimming, ID number
                // present, ID number format, then each photo slot in display order.
                if (TextUtils.isEmpty(mEtName.getText().toString())) {
                    ToastUtil.toastShow(mContext, "请输入姓名");
                    return;
                } else if (mEtName.getText().toString().trim().length() < 2 || mEtName.getText().toString().trim().length() > 10) {
                    ToastUtil.toastShow(mContext, "姓名为2-10个汉字");
                    return;
                } else if (TextUtils.isEmpty(mEtIDCard.getText().toString())) {
                    ToastUtil.toastShow(mContext, "请输入身份证号");
                    return;
                } else if (!"".equals(IdCardCheckUtil.IDCardValidate(mEtIDCard.getText().toString().trim()))) {
                    ToastUtil.toastShow(mContext, "身份证号格式错误");
                    return;
                } else if (TextUtils.isEmpty(idCardFront)) {
                    ToastUtil.toastShow(mContext, "请上传身份证正面");
                    return;
                } else if (TextUtils.isEmpty(idCardBack)) {
                    ToastUtil.toastShow(mContext, "请上传身份证反面");
                    return;
                } else if (TextUtils.isEmpty(handIdCard)) {
                    ToastUtil.toastShow(mContext, "请上传手持身份证");
                    return;
                }else if (TextUtils.isEmpty(drivingLicense)) {
                    ToastUtil.toastShow(mContext, "请上传驾驶证");
                    return;
                }
                // The order of these four adds must match the arg1 handling in uploadImg, where
                // index 0 is the front, 1 the back, 2 the hand-held photo and 3 the licence. flag
                // is reset so a retry rescans all four entries.
                mData.clear();
                mData.add(idCardFront);
                mData.add(idCardBack);
                mData.add(handIdCard);
                mData.add(drivingLicense);
                flag = 0;
                uploadImage();
                break;
            case R.id.btn_reapproved:   //重新申请
                // Going back to the unverified state re-renders the editable form, pre-filled with
                // the stored data from the rejected attempt.
                identityAuthenticationState = UNAUTHORIZED_STATE;
                initData();
                break;
            case R.id.iv_IDCard_front_pick:     //身份证正面照
                // Card front and back use the ID-card crop frame (855 by 541); the hand-held photo
                // goes through the permission dialog and the camera; the licence uses the shorter
                // 855 by 360 frame.
                uploadType = 0;
                takePhoto();
                break;
            case R.id.iv_IDCard_front:
                if (TextUtils.isEmpty(idCardFront)) {
                    return;
                }
                paths.clear();
                paths.add(ApiConfig.getImageUrl(idCardFront));
                intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putStringArrayListExtra("photo_view", paths);
                intent.putExtra("position", 0);
                intent.putExtra("title", "身份证正面");
                startActivity(intent);
                break;
            case R.id.iv_IDCard_back_pick:      //身份证反面照
                uploadType = 1;
                takePhoto();
                break;
            case R.id.iv_IDCard_back:
                if (TextUtils.isEmpty(idCardBack)) {
                    return;
                }
                paths.clear();
                paths.add(ApiConfig.getImageUrl(idCardBack));
                intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putStringArrayListExtra("photo_view", paths);
                intent.putExtra("position", 0);
                intent.putExtra("title", "身份证反面");
                startActivity(intent);
                break;
            case R.id.iv_IDCard_hand_pick:      //手持身份证
                uploadType = 2;
                // mData is emptied so that the image ImageUtils.getResult appends later lands at
                // index 0, which onActivityResult reads.
                mData.clear();
                chooseImages();
                break;
            case R.id.iv_IDCard_hand:
                if (TextUtils.isEmpty(handIdCard)) {
                    return;
                }
                paths.clear();
                paths.add(ApiConfig.getImageUrl(handIdCard));
                intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putStringArrayListExtra("photo_view", paths);
                intent.putExtra("position", 0);
                intent.putExtra("title", "手持身份证");
                startActivity(intent);
                break;
            case R.id.iv_driving_licence_pick:      //驾驶证
                uploadType = 3;
                takePhotoShort();
                break;
            case R.id.iv_driving_licence:
                if (TextUtils.isEmpty(drivingLicense)) {
                    return;
                }
                paths.clear();
                paths.add(ApiConfig.getImageUrl(drivingLicense));
                intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putStringArrayListExtra("photo_view", paths);
                intent.putExtra("position", 0);
                intent.putExtra("title", "驾驶证件照");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //图片选择结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two result paths feed the same slot logic. Request codes 2048 and 1024 come from the
        // ImageUtils flow and append the image to mData. Request code 1 comes from CropActivity,
        // which returns its file path in the "IMAGE_PATH" extra. Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2048 || requestCode == 1024) {
                ImageUtils.getInstance().getResult(this, requestCode, data, mData, imgPath);
                Log.e("debug", "选中" + mData.get(0));
                switch (uploadType) {
                    case 0:
                        // The slot takes the new path even if the decode below fails; only the
                        // thumbnail and the overlay update depend on a non-null bitmap.
                        idCardFront = mData.get(0);
                        Bitmap bitmap = ImageUtils.File2Bitmap(idCardFront);
                        if (bitmap != null) {
                            mIvIDCardFront.setImageBitmap(bitmap);
                            mIvIDCardFrontPick.setBackgroundResource(R.drawable.shape_transparent);
                        }
                        break;
                    case 1:
                        idCardBack = mData.get(0);
                        bitmap = ImageUtils.File2Bitmap(idCardBack);
                        if (bitmap != null) {
                            mIvIDCardBack.setImageBitmap(bitmap);
                            mIvIDCardBackPick.setBackgroundResource(R.drawable.shape_transparent);
                        }
                        break;
                    case 2:
                        handIdCard = mData.get(0);
                        bitmap = ImageUtils.File2Bitmap(handIdCard);
                        if (bitmap != null) {
                            mIvIDCardHand.setImageBitmap(bitmap);
                            mIvIDCardHandPick.setBackgroundResource(R.drawable.shape_transparent);
                        }
                        break;
                    case 3:
                        drivingLicense = mData.get(0);
                        bitmap = ImageUtils.File2Bitmap(drivingLicense);
                        if (bitmap != null) {
                            mIvDrivingLicence.setImageBitmap(bitmap);
                            mIvDrivingLicencePick.setBackgroundResource(R.drawable.shape_transparent);
                        }
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 1) {
                // The crop screen gives back its own saved path, so this value, not the path
                // passed when launching it, fills the slot chosen by uploadType.
                String path = data.getStringExtra("IMAGE_PATH");
                switch (uploadType) {
                    case 0:
                        idCardFront = path;
                        Bitmap bitmap = ImageUtils.File2Bitmap(idCardFront);
                        if (bitmap != null) {
                            mIvIDCardFront.setImageBitmap(bitmap);
                            mIvIDCardFrontPick.setBackgroundResource(R.drawable.shape_transparent);
                        }
                        break;
                    case 1:
                        idCardBack = path;
                        bitmap = ImageUtils.File2Bitmap(idCardBack);
                        if (bitmap != null) {
                            mIvIDCardBack.setImageBitmap(bitmap);
                            mIvIDCardBackPick.setBackgroundResource(R.drawable.shape_transparent);
                        }
                        break;
                    case 2:
                        handIdCard = path;
                        bitmap = ImageUtils.File2Bitmap(handIdCard);
                        if (bitmap != null) {
                            mIvIDCardHand.setImageBitmap(bitmap);
                            mIvIDCardHandPick.setBackgroundResource(R.drawable.shape_transparent);
                        }
                        break;
                    case 3:
                        drivingLicense = path;
                        bitmap = ImageUtils.File2Bitmap(drivingLicense);
                        if (bitmap != null) {
                            mIvDrivingLicence.setImageBitmap(bitmap);
                            mIvDrivingLicencePick.setBackgroundResource(R.drawable.shape_transparent);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //身份证拍照
    public void takePhoto() {
        // Opens the crop camera with an ID-card shaped frame of 855 by 541, scaled to 70% of the
        // screen width. The output file is named by the current time in milliseconds under a "CR"
        // folder in external storage. Request code 1 routes the result to the CropActivity branch
        // of onActivityResult.
        Intent intent = new Intent(mContext, CropActivity.class);
        intent.putExtra("ratio_width", 855); //身份证认证框宽度比
        intent.putExtra("ratio_height", 541);    //身份证认证框高度比
        intent.putExtra("percent_width", 0.7f);  //宽度到屏幕的比例
        intent.putExtra("mask_color", 0x2f000000);   //蒙灰颜色
        intent.putExtra("rect_corner_color", 0xff00ff00);    //角标颜色
        intent.putExtra("text_color", 0xFFFFFFFF);   //提示文字颜色
        intent.putExtra("hint_text", "请将方框对准证件拍照");  //提示文字
        intent.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().getAbsolutePath() + "/CR/" + System.currentTimeMillis() + ".jpg");
        startActivityForResult(intent, 1);
    }

    //驾驶证拍照
    public void takePhotoShort() {
        // Same as takePhoto except for the frame ratio, 855 by 360, which gives a wider, shorter
        // box for the licence.
        Intent intent = new Intent(mContext, CropActivity.class);
        intent.putExtra("ratio_width", 855); //驾驶证认证框宽度比
        intent.putExtra("ratio_height", 360);    //驾驶证认证框高度比
        intent.putExtra("percent_width", 0.7f);  //宽度到屏幕的比例
        intent.putExtra("mask_color", 0x2f000000);   //蒙灰颜色
        intent.putExtra("rect_corner_color", 0xff00ff00);    //角标颜色
        intent.putExtra("text_color", 0xFFFFFFFF);   //提示文字颜色
        intent.putExtra("hint_text", "请将方框对准证件拍照");  //提示文字
        intent.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().getAbsolutePath() + "/CR/" + System.currentTimeMillis() + ".jpg");
        startActivityForResult(intent, 1);
    }

    //选择图片
    private void chooseImages() {
        // There is one title, so position 0 is the only item; tapping it asks for camera
        // permission, and the answer comes back through onRequestPermissionsResult to listener.
        // The click listener is set again on each call, while the titles stay from the first
        // creation.
        if (imageDialog == null)
            imageDialog = new DialogiOS(mContext).setTitles(imagetitles);
        imageDialog.setTextSize(16).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                if (position == 0) {
                    PermissionUtils.getInstance().requestCamera((Activity) mContext);
                }
            }
        }).show();
    }

    //权限回调
    private PermissionListener listener = new PermissionListener() {
        // Request code 103 starts a camera capture and keeps the target path in imgPath for
        // onActivityResult; 106 opens the gallery picker with arguments 0 and 1.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 103) {
                imgPath = ImageUtils.getInstance().capture((Activity) mContext);
            }
            if (requestCode == 106) {
                ImageUtils.getInstance().chooseImage((Activity) mContext, 0, 1);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // On denial this shows AndPermission's default dialog that points the user to the
            // system settings.
            AndPermission.defaultSettingDialog((Activity) mContext, requestCode).show();
        }
    };

    //权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw permission result to AndPermission, which calls listener's onSucceed or
        // onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    //图片上传
    private void uploadImage() {
        // Entries starting with "upload" count as already on the server: they raise flag at once
        // and are kept as they are. Every other entry starts an async upload in the same loop, so
        // uploads run in parallel and flag grows as their handlers run. Each entry needs at least
        // six characters, since substring(0, 6) is taken. Example: [upload/a, /sd/b, upload/c,
        // upload/d] gives flag 3 after the loop, with one upload pending; its handler raises flag
        // to 4 and calls sumbit.
        uploadImagePath.clear();
        if (flag != mData.size()) {
            for (int i = flag; i < mData.size(); i++) {
                if (mData.get(i).substring(0, 6).equals("upload")) {
                    flag++;
                    uploadImagePath.add(mData.get(i));
                    // When every entry is already remote, submission happens here inside the loop
                    // and no upload or progress dialog is started.
                    if (flag == mData.size()) {
                        sumbit();
                    }
                } else {
                    uploadImg(ImageUtils.File2Bitmap(mData.get(i).replace("sdcard://", "")), i);
                }
            }
        } else {
            sumbit();
        }
    }

    //图片上传
    public void uploadImg(Bitmap bitmap, final int index) {
        // A loading dialog is opened for each upload, and it is dismissed only when all entries
        // are done or an upload fails. The handler runs on the main looper, so flag and the slot
        // fields change on the UI thread only.
        ProgressDialog.getInstance().createLoadingDialog(this);
        ImageUploadUtils.uploadImg(this, ApiConfig.IMAGE_UPLOAD, index, "car.jpeg", bitmap, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A failed upload does not raise flag, so this round never reaches sumbit.
                // Pressing submit again rebuilds mData from the slot fields; slots that were
                // already replaced by an address starting with "upload" are then skipped.
                if (msg.what != 1) {
                    ToastUtil.toastShow(mContext, "图片上传失败");
                    ProgressDialog.getInstance().dismissDialog();
                    return;
                }
                flag++;
                PictureEntity pictureEntity = (PictureEntity) msg.obj;
                uploadImagePath.add(pictureEntity.getContent().getAddress());
                // arg1 carries the index given to ImageUploadUtils, which tells which slot to
                // replace with the server address; this is why mData's order must stay fixed.
                if (msg.arg1 == 0) {
                    idCardFront = pictureEntity.getContent().getAddress();
                }
                if (msg.arg1 == 1) {
                    idCardBack = pictureEntity.getContent().getAddress();
                }
                if (msg.arg1 == 2) {
                    handIdCard = pictureEntity.getContent().getAddress();
                }
                if (msg.arg1 == 3) {
                    drivingLicense = pictureEntity.getContent().getAddress();
                }
                if (flag == mData.size()) {
                    ProgressDialog.getInstance().dismissDialog();
                    sumbit();
                }
            }
        });
    }

    //认证提交
    private void sumbit() {
        // Sends the name, the ID number, the four server addresses and ZXApplication.nowCity. On
        // success the same values are saved for later visits, the state becomes pending (also
        // stored as approveStatus 1), the screen re-renders read-only, and RESULT_OK lets the
        // caller refresh. Failures only show a toast; the slots keep any server addresses already
        // obtained.
        MineApi.accountApprove(mContext, mEtName.getText().toString(), mEtIDCard.getText().toString(),
                idCardFront, idCardBack, handIdCard, drivingLicense, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String msg, Object obj) {
                        SharedPreferencesUtil.saveString("name", mEtName.getText().toString());
                        SharedPreferencesUtil.saveString("idCardNo", mEtIDCard.getText().toString());
                        SharedPreferencesUtil.saveString("idCardFront", idCardFront);
                        SharedPreferencesUtil.saveString("idCardBack", idCardBack);
                        SharedPreferencesUtil.saveString("idCardHand", handIdCard);
                        SharedPreferencesUtil.saveString("drivingLicenseNo", drivingLicense);
                        ToastUtil.toastShow(mContext, msg);
                        identityAuthenticationState = PENDING_STATE;
                        SharedPreferencesUtil.saveInt("approveStatus", 1);
                        initData();
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object obj) {
                        ToastUtil.toastShow(mContext, msg);
                    }

                    @Override
                    public void onNetworkError(String error) {
                        ToastUtil.toastShow(mContext, error);
                    }
                });
    }

}
