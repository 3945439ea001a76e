/*
 * Runs a two-stage identity verification screen: first photos of both sides of an ID card and a
 * hand-held ID photo, then a face photo, after which everything is submitted for review. Each
 * captured image comes back through onActivityResult, is compressed by Luban under a fixed slot
 * name, and is uploaded by ImageUploadUtils; that name decides which address field receives the
 * server's address. Front and back card addresses then go to MineApi.useVerify, whose JSON fills
 * the name and ID number fields and is kept for the final submit. faceVerify compares the front
 * card image with the face image, and on success sumbit sends all fields to
 * MineApi.accountApprove. identityAuthenticationState, read from the launching intent, chooses the
 * layout initImageStatus shows, and it becomes PENDING_STATE after a successful submit.
 */
package com.garsano.chaorenyongche.section.mine.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.PictureEntity;
import com.garsano.chaorenyongche.general.camera.CropActivity;
import com.garsano.chaorenyongche.general.dialog.DialogiOS;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.image.imageloader.ImageUtils;
import com.garsano.chaorenyongche.general.util.ImageUploadUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.auth.bean.FaceBackBean;
import com.garsano.chaorenyongche.section.mine.auth.bean.FaceFrontBean;
import com.garsano.chaorenyongche.section.mine.auth.bean.FaceVerifyBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Keeps every upload address and recognition result in instance fields, so sumbit depends on
 * earlier callbacks having filled them within this same instance.
 */
public class PersonAuthActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.tv_certificates)
    TextView mTvCertificates;
    @BindView(R.id.image_idcard_hand)
    ImageView mImageIdcardHand;//手持身份证
    @BindView(R.id.image_idcard_back)
    ImageView mImageIdcardBack;//身份证反面
    @BindView(R.id.image_idcard_front)
    ImageView mImageIdcardFront;//身份证正面
    @BindView(R.id.ll_idcard)
    LinearLayout mLlIdcard;
    @BindView(R.id.edt_name)
    EditText mEdtName;//姓名编辑框
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.image_face)
    ImageView mImageFace;
    @BindView(R.id.edt_idcard_num)
    EditText mEdtIdcardNum;//身份证号码
    @BindView(R.id.tv_face)
    TextView mTvFace;
    @BindView(R.id.tv_idcard_submit)
    TextView mTvIdcardSubmit;
    @BindView(R.id.tv_face_submit)
    TextView mTvFaceSubmit;
    @BindView(R.id.ll_idcard_renzheng)
    RelativeLayout mLlIdcardRenzheng;//身份证上传布局
    @BindView(R.id.ll_face_renzheng)
    LinearLayout mLlFaceRenzheng;//人脸识别布局
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.imag_status)
    ImageView mImagStatus;
    @BindView(R.id.tv_face_status)
    TextView mTvFaceStatus;
    @BindView(R.id.imag_take_one)
    ImageView mImagTakeOne;
    @BindView(R.id.tv_face_detail)
    TextView mTvFaceDetail;
    @BindView(R.id.rl_face_status)
    RelativeLayout mRlFaceStatus;
    @BindView(R.id.tv_face_status_submit)
    TextView mTvFaceStatusSubmit;
    @BindView(R.id.rl_idcard_hand)
    RelativeLayout mRlIdcardHand;
    @BindView(R.id.rl_idcard_back)
    RelativeLayout mRlIdcardBack;
    @BindView(R.id.rl_idcard_front)
    RelativeLayout mRlIdcardFront;
    @BindView(R.id.ll_step)
    LinearLayout mLlStep;
    @BindView(R.id.imag_take_two)
    ImageView mImagTakeTwo;
    @BindView(R.id.imag_take_three)
    ImageView mImagTakeThree;
    @BindView(R.id.tv_auth_result)
    TextView mTvAuthResult;

    //定义每个按钮旁边的对话框选择
    private List<String> imagetitles = Arrays.asList("拍照");

    /**
     * Style resource passed to PictureSelector.theme when the camera is opened for the hand-held
     * or face photo.
     */
    private int mThemeId;//选择图片的样式
    private List<LocalMedia> selectList = new ArrayList<>();//选择图片的集合
    /**
     * Request codes that takePhoto passes to startActivityForResult; onActivityResult compares the
     * returned requestCode with them to pick the compressed file name and the image view to fill.
     */
    public static int idCardFront = 0x42;//身份证正面
    public static int idCardBack = 0x43;//身份证反面
    public static int handCard = 0x44;//手持身份证
    /**
     * These names serve both as compressed file names (returned from the rename listener) and as
     * routing keys: uploadImg compares them with equals to pick the address field, and
     * lubanImage's error handler uses contains on them to pick the toast.
     */
    private String faceFrontName = "faceFront";//正面存档名称
    private String faceBackName = "faceBack";//背面存档名称
    private String handIdcardName = "handIdcard";//手持身份证名称
    private String faceImageName = "faceimage";//人脸识别名称

    private RequestOptions mOptions;//glide的配置

    private Unbinder mUnbinder;

    /**
     * Compared with the integer intent extra "identityAuthenticationState"; value 4 has an empty
     * branch in initImageStatus, so the inflated layout is left as it is.
     */
    public int UNAUTHORIZED_STATE = 0;//未认证
    public int PENDING_STATE = 1;//待审核
    public int AUTHENTICATION_FAILED_STATE = 2;//认证失败
    public int CERTIFICATION_PASSED_STATE = 3;//认证成功
    public int CERTIFICATION_RETRY_STATE = 4;//重新认证
    /**
     * Defaults to 0 (unauthorized) when the extra is absent; set to PENDING_STATE after
     * accountApprove succeeds.
     */
    private int identityAuthenticationState;//认证的状态
    /**
     * Read from preferences; when empty, the failure screen shows the customer service number
     * instead, and tapping the detail text offers to call it.
     */
    private String noPassReason;//未通过的原因
    /**
     * "0" or "2" shows the button leading to driving-licence verification; any other stored value
     * hides it. Defaults to "0" when nothing is stored.
     */
    private String mDrivingStatus;//驾驶证认证状态
    /**
     * Server addresses set by uploadImg's handler; they stay null until that slot's upload
     * succeeds, which is what uploadImageFile and faceVerify check.
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;
    private String handIdCardUrl;
    private String faceImageUrl;
    /**
     * Raw recognition JSON from useVerify; starts as "" so sumbit's isEmpty checks refuse
     * submission until both card sides were recognized.
     */
    private String idCardFrontJson = "";
    private String idCardBackJson = "";
    /**
     * 0 means the hand-held photo, 1 the face photo. It must be set before chooseImages because
     * both open the camera with the same request code 188, and onActivityResult reads this to tell
     * them apart.
     */
    private int chooseType = 0;//选择手持身份证与人脸识别
    /**
     * Last successful result code, read later by useVerify's callback to decide whether the front
     * or back image view shows the file.
     */
    private int mRequestCode = 0;
    /**
     * Kept so onDestroy can dismiss the last call dialog created by initTellDialog.
     */
    private GeneralDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_auth);
        // Binding must happen before initData, which writes to the bound views.
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    /**
     * Created once on first use and reused by chooseImages.
     */
    private DialogiOS imageDialog;
    private String imgPath;
    /**
     * Reset at the start of every onActivityResult and then passed to lubanImage.
     */
    String path = null;

    private void initData() {
        mTvTitle.setText("身份认证");
        mThemeId = R.style.picture_default_style;
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        mIvLeft.setVisibility(View.VISIBLE);
        // Missing extra gives 0, the unauthorized state, which shows the ID-card upload layout.
        identityAuthenticationState = getIntent().getIntExtra("identityAuthenticationState", 0);
        noPassReason = SharedPreferencesUtil.getString("approvenoPassReason", "");
        mDrivingStatus = SharedPreferencesUtil.getString("driving_lincense_status", "0");
        initImageStatus();
        initGlideOption();
    }

    /**
     * 初始化glide的配置
     */
    private void initGlideOption() {
        // Center-cropped with a grey placeholder; disk and memory caching are both off, so each
        // load reads the image again.
        mOptions = new RequestOptions().
                centerCrop().
                placeholder(R.color.txt_666666).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                skipMemoryCache(true);
    }

    /**
     * 初始化图片的状态
     */
    private void initImageStatus() {
        // Each branch chooses among three layouts: ID upload, face capture and result status. For
        // example, state 1 hides both upload layouts and shows the status layout with the pending
        // icon and text.
        if (identityAuthenticationState == UNAUTHORIZED_STATE) {
            mLlIdcardRenzheng.setVisibility(View.VISIBLE);
            mLlFaceRenzheng.setVisibility(View.GONE);
            mRlFaceStatus.setVisibility(View.GONE);
            mTvType.setText("身份证上传");
        } else if (identityAuthenticationState == PENDING_STATE) {
            mTvType.setText("认证审核");
            mLlIdcardRenzheng.setVisibility(View.GONE);
            mLlFaceRenzheng.setVisibility(View.GONE);
            mRlFaceStatus.setVisibility(View.VISIBLE);
            mImagStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_shenhe));
            mTvFaceStatus.setText("审核中");
            mTvFaceDetail.setText("信息审核中，请耐心等待...");
            // The button text set here is what onViewClicked later compares to decide whether to
            // open driving-licence verification.
            if ("0".equals(mDrivingStatus) || "2".equals(mDrivingStatus)) {//未认证
                mTvFaceStatusSubmit.setVisibility(View.VISIBLE);
                mTvFaceStatusSubmit.setText("前往驾驶证认证");
            } else {
                mTvFaceStatusSubmit.setVisibility(View.GONE);
            }
        } else if (identityAuthenticationState == AUTHENTICATION_FAILED_STATE) {
            mTvType.setText("认证审核");
            mLlIdcardRenzheng.setVisibility(View.GONE);
            mLlFaceRenzheng.setVisibility(View.GONE);
            mRlFaceStatus.setVisibility(View.VISIBLE);
            mImagStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_error));
            mTvFaceStatus.setText("未通过");
            // Without a stored reason, the detail shows the stored service phone, or the fallback
            // number when none is stored.
            if (StringUtils.isEmpty(noPassReason)) {
                mTvFaceDetail.setText("请联系客服" + SharedPreferencesUtil.getString("serviceTel", "400-000-0000"));
            } else {
                mTvFaceDetail.setText(noPassReason);
            }
            // The button text is not set in this branch, so a click takes the re-upload branch of
            // onViewClicked unless the text already reads the driving-licence label.
            mTvFaceStatusSubmit.setVisibility(View.VISIBLE);
        } else if (identityAuthenticationState == CERTIFICATION_PASSED_STATE) {
            mTvType.setText("认证审核");
            mLlIdcardRenzheng.setVisibility(View.GONE);
            mLlFaceRenzheng.setVisibility(View.GONE);
            mRlFaceStatus.setVisibility(View.VISIBLE);
            mImagStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_success));
            mTvFaceStatus.setText("认证通过");
            mTvFaceDetail.setText("恭喜您，实名认证审核通过！");
            //驾驶证的认证状态
            if ("0".equals(mDrivingStatus) || "2".equals(mDrivingStatus)) {//未认证
                mTvFaceStatusSubmit.setVisibility(View.VISIBLE);
                mTvFaceStatusSubmit.setText("前往驾驶证认证");
            } else {
                mTvFaceStatusSubmit.setVisibility(View.GONE);
            }
        } else if (identityAuthenticationState == CERTIFICATION_RETRY_STATE) {

        }

    }

    /**
     * Single ButterKnife click handler for every tappable view; the view id picks the action.
     */
    @OnClick({R.id.rl_idcard_hand, R.id.rl_idcard_front, R.id.rl_idcard_back, R.id.image_face, R.id.tv_idcard_submit, R.id.tv_face_submit, R.id.ivLeft, R.id.tv_face_status_submit, R.id.tv_face_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.rl_idcard_hand://手持身份证
                // The two card sides go through CropActivity with their own request codes, while
                // the hand-held and face photos share the PictureSelector camera, so chooseType
                // records which slot the result belongs to.
                chooseType = 0;
                chooseImages();
                break;
            case R.id.rl_idcard_back://反面
                takePhoto(faceBackName, idCardBack);
                break;
            case R.id.rl_idcard_front://正面
                takePhoto(faceFrontName, idCardFront);
                break;
            case R.id.image_face://人像
                chooseType = 1;
                chooseImages();
                break;
            case R.id.tv_idcard_submit://身份证上传完成判断信息完整认证
                // Despite its name, uploadImageFile uploads nothing; images are uploaded as soon
                // as each one is captured, and this only validates and moves on to the face stage.
                uploadImageFile();
                break;
            case R.id.tv_face_submit://人脸识别
                faceVerify();
                break;
            case R.id.tv_face_status_submit:
                // The action depends on the button's current label: the driving-licence label
                // opens DrivingAuthActivity with the string extra "0" and closes this screen, any
                // other label shows the ID upload layout again so the user can start over.
                if ("前往驾驶证认证".equals(mTvFaceStatusSubmit.getText().toString())) {
                    Intent intent = new Intent(this, DrivingAuthActivity.class);
                    intent.putExtra("identityAuthenticationState", "0");
                    startActivity(intent);
                    finish();
                } else {
                    mTvType.setText("人脸识别");
                    mLlIdcardRenzheng.setVisibility(View.VISIBLE);
                    mRlFaceStatus.setVisibility(View.GONE);
                    mLlFaceRenzheng.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_face_detail:
                // Tapping the detail only offers a call in the failed state with no stored reason,
                // which is when the detail shows the service phone.
                if (identityAuthenticationState == AUTHENTICATION_FAILED_STATE) {//认证失败
                    if (StringUtils.isEmpty(noPassReason)) {
                        initTellDialog();
                    }
                }
                break;
        }
    }

    /**
     * 拨打电话的弹框
     */
    private void initTellDialog() {
        // A new dialog is created on every tap and replaces the previous reference; onDestroy
        // dismisses only the latest one.
        mDialog = new GeneralDialog(this);
        mDialog.setContent("确定联系客服？");
        mDialog.setTitleVisible(View.GONE);
        mDialog.setSureText("呼叫");
        mDialog.setCancelText("取消");
        mDialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials directly rather than opening the dialer, which Android allows
                // only with the CALL_PHONE permission granted.
                Intent intent = new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:" + SharedPreferencesUtil.getString("serviceTel", "400-000-0000")));
                startActivity(intent);
                mDialog.dismiss();
            }
        });
        mDialog.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.showDialog();
    }

    /**
     * 人脸校验认证
     */
    private void faceVerify() {
        // Checks run in order (face photo, name, ID number); the first missing item shows a toast
        // and returns before any network call.
        if (StringUtils.isEmpty(faceImageUrl)) {
            ToastUtil.toastShow(this, "请先进行人脸拍照");
            return;
        }
        if (StringUtils.isEmpty(mEdtName.getText().toString().trim())) {
            ToastUtil.toastShow(this, "请填写姓名");
            return;
        }
        if (StringUtils.isEmpty(mEdtIdcardNum.getText().toString().trim())) {
            ToastUtil.toastShow(this, "请填写身份证号码");
            return;
        }
        // The loading dialog and disabled button block repeated submissions; each failure path
        // below re-enables and dismisses, and on errno 0 sumbit takes over that duty.
        ProgressDialog.getInstance().createLoadingDialog(this);
        mTvFaceSubmit.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        // The front card image and the face image are sent as full URLs built by
        // ApiConfig.getImageUrl from the stored addresses.
        map.put("image_url_1", ApiConfig.getImageUrl(idCardFrontUrl));//身份证正面图片地址
        map.put("image_url_2", ApiConfig.getImageUrl(faceImageUrl));//人脸图片地址
        map.put("type", "0");//类型
        ApiRequest.faceVerify(map, new NetCallback<FaceVerifyBean>() {
            @Override
            public void onSuccess(FaceVerifyBean bean) {
                // errno 0 counts as a match; the confidence is turned into a string by
                // concatenation (for example 92.5 becomes "92.5") and sent by sumbit as faceEQ.
                if (bean.getErrno() == 0) {
                    sumbit("" + bean.getConfidence());
                } else {
                    mTvFaceSubmit.setEnabled(true);
                    ToastUtil.toastShow(PersonAuthActivity.this, "认证失败，请重新认证");
                    ProgressDialog.getInstance().dismissDialog();
                }
            }

            @Override
            public void onFail(String msg) {
                mTvFaceSubmit.setEnabled(true);
                ProgressDialog.getInstance().dismissDialog();
            }
        });
    }


    /**
     * 调用相机拍摄
     *
     * @param name 图片存档的名称
     * @param type 请求码，idCardFront代表身份证正面，idCardBack代表身份证反面
     */
    public void takePhoto(String name, int type) {
        // CropActivity receives the crop frame setup: a width to height ratio of 855:541 and 0.7f
        // as percent_width, plus the colours and hint text. The output path is external storage
        // plus /CR/<name>.jpg, so the front side is written to .../CR/faceFront.jpg and read back
        // from the result's IMAGE_PATH extra.
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("ratio_width", 855);
        intent.putExtra("ratio_height", 541);
        intent.putExtra("hint_text", "请将方框对准证件拍照");
        intent.putExtra("percent_width", 0.7f);
        intent.putExtra("mask_color", 0x2f000000);//非识别区域颜色
        intent.putExtra("rect_corner_color", 0xFF00FF00);//识别区域边框颜色
        intent.putExtra("text_color", 0xFFFFFFFF);//文字颜色
        intent.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().getAbsolutePath() + "/CR/" + name + ".jpg");
        // The request code identifies the side when onActivityResult runs.
        startActivityForResult(intent, type);
    }

    /**
     * 照片选择的对话框
     */
    private void chooseImages() {
        // The listener is set again on every call, but the dialog and its titles are built once.
        if (imageDialog == null) {
            imageDialog = new DialogiOS(this).setTitles(imagetitles);
        }
        imageDialog.setTextSize(16).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String itemName) {
                // The title list has a single entry, so position 0 is the only item that does
                // anything.
                if (position == 0) {//拍照
                    openCarmerImage();
                }
            }
        }).show();
    }

    /**
     * 打开相机拍照，结果以请求码188返回
     */
    private void openCarmerImage() {
        // Opens the camera directly through PictureSelector; the result comes back to
        // onActivityResult under request code 188. Because compression is on, the returned item
        // may carry a compressed path as well as the original one.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(mThemeId)
                .maxSelectNum(3)
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(342, 214)
                .withAspectRatio(16, 9)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(true)
                .selectionMedia(selectList)
                .previewEggs(false)
                .minimumCompressSize(1500)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared so a path from an earlier result cannot be reused for this one.
        path = null;
        // Cancelled or failed results skip everything, so stored addresses and images stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2048 || requestCode == 1024) {
                path = imgPath;
            } else if (requestCode == 2049 || requestCode == 1024) {
                path = imgPath;
            } else if (requestCode == 188) {
                // Uses the first returned item, preferring its compressed path when
                // PictureSelector compressed it.
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.get(0).isCompressed()) {
                    path = mSelectList.get(0).getCompressPath();
                } else {
                    path = mSelectList.get(0).getPath();
                }
            } else {
                // Remaining codes, including the two card codes from takePhoto, read the path that
                // CropActivity put into its result intent.
                path = data.getStringExtra("IMAGE_PATH");
            }
            // Stored because useVerify's callback runs later and needs this code to choose the
            // image view.
            this.mRequestCode = requestCode;
            String name = "";
            // Card codes map directly to their names; any other code relies on chooseType.
            // Example: code 188 after tapping the face image, with chooseType 1, gives
            // "faceimage".
            if (requestCode == idCardFront) {
                name = faceFrontName;
            } else if (requestCode == idCardBack) {
                name = faceBackName;
            } else {
                if (chooseType == 0) {
                    name = handIdcardName;
                } else {
                    name = faceImageName;
                }
            }
            // From here compression, upload and recognition all continue asynchronously through
            // callbacks.
            lubanImage(path, name);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the call dialog from outliving the activity's window; views are
        // unbound afterwards.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mUnbinder.unbind();
    }

    /**
     * Checks in order: front, back and hand-held addresses, then name and ID number, stopping at
     * the first missing one with a toast.
     */
    public void uploadImageFile() {
        if (StringUtils.isEmpty(idCardFrontUrl)) {
            ToastUtil.toastShow(this, "请先拍摄身份证正面");
            return;
        }
        if (StringUtils.isEmpty(idCardBackUrl)) {
            ToastUtil.toastShow(this, "请先拍摄身份证反面");
            return;
        }
        if (StringUtils.isEmpty(handIdCardUrl)) {
            ToastUtil.toastShow(this, "请先拍摄手持身份证");
            return;
        }
        String name = mEdtName.getText().toString().trim();
        String idCardNum = mEdtIdcardNum.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toastShow(this, "请先填写姓名");
            return;
        }
        if (TextUtils.isEmpty(idCardNum)) {
            ToastUtil.toastShow(this, "请先填写身份证号码");
            return;
        }
        // Moves to the face stage by swapping layouts and hiding this submit button.
        mLlIdcardRenzheng.setVisibility(View.GONE);
        mLlFaceRenzheng.setVisibility(View.VISIBLE);
        mTvIdcardSubmit.setVisibility(View.GONE);
    }

    private void lubanImage(String imagePath, String name) {
        // Compresses the captured file with Luban; the rename listener ignores the given path and
        // returns the slot name, so the output file is named after the slot. On success the file
        // is decoded and uploaded with photoType 0, and the file itself is kept for display.
        Luban.with(this)
                .load(imagePath)                                   // 传入要压缩的图片
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        return name;
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onSuccess(File file) {
                        Bitmap bitmap = ImageUtils.File2Bitmap(file.getAbsolutePath().replace("sdcard://", ""));
                        uploadImg(bitmap, 0, name, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast is chosen by contains on the slot name; names other than the
                        // two card names fall through to the last message.
                        if (name.contains(faceFrontName)) {
                            ToastUtil.toastShow(PersonAuthActivity.this, "上传身份证正面失败，请重试");

                        } else if (name.contains(faceBackName)) {
                            ToastUtil.toastShow(PersonAuthActivity.this, "上传身份证反面失败，请重试");
                        } else {
                            ToastUtil.toastShow(PersonAuthActivity.this, "上传手持身份证失败，请重试");
                        }
                    }
                }).launch();    //启动压缩
    }


    /**
     * Shows the loading dialog and uploads the bitmap as name plus ".jpg". The Handler runs on the
     * main looper, so its callback can touch views; msg.what 1 means success with a PictureEntity
     * in msg.obj, and any other value shows a failure toast.
     */
    public void uploadImg(Bitmap photo, final int photoType, final String name, File file) {
        ProgressDialog.getInstance().createLoadingDialog(this);
        ImageUploadUtils.uploadImg(this, ApiConfig.IMAGE_UPLOAD, photoType, name + ".jpg", photo, new
                Handler(getMainLooper
                ()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what != 1) {
                            ToastUtil.toastShow(PersonAuthActivity.this, "图片上传失败");
                            ProgressDialog.getInstance().dismissDialog();
                            return;
                        }
                        PictureEntity entity = (PictureEntity) msg.obj;
                        // Card sides go on to useVerify, which keeps the loading dialog open until
                        // recognition ends; the hand-held and face photos are displayed at once
                        // and the dialog is closed here.
                        if (name.equals(faceFrontName)) {
                            idCardFrontUrl = entity.getContent().getAddress();
                            useVerify(idCardFrontUrl, 1, file);
                        } else if (name.equals(faceBackName)) {
                            idCardBackUrl = entity.getContent().getAddress();
                            useVerify(idCardBackUrl, 2, file);
                        } else if (name.equals(handIdcardName)) {
                            handIdCardUrl = entity.getContent().getAddress();
                            // Memory caching is disabled because retakes reuse the same file name,
                            // and a cached bitmap would show the old photo.
                            Picasso.with(PersonAuthActivity.this).
                                    load(file).
                                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                                    into(mImageIdcardHand);
                            ProgressDialog.getInstance().dismissDialog();
                        } else {
                            faceImageUrl = entity.getContent().getAddress();
                            Picasso.with(PersonAuthActivity.this).
                                    load(file).
                                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                                    into(mImageFace);
                            ProgressDialog.getInstance().dismissDialog();
                        }

                    }

                }
        );
    }

    /**
     * @param imgAddress 图片地址
     * @param status     1代表通过身份证正面，2代表身份证反面
     */
    public void useVerify(String imgAddress, final int status, final File file) {
        // status 1 is the front side and 2 the back; it is sent in the params and also passed to
        // MineApi.useVerify.
        RequestParams params = new RequestParams();
        params.add("imgAddress", imgAddress);
        params.add("status", status + "");
        MineApi.useVerify(this, status, params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String message, Object responseObject) {
                // A nonzero statusCode is handled as a recognized card. For the front, the parsed
                // name and number fill the text fields with the cursor placed at the end of the
                // name, and the JSON is kept; for the back, only the raw JSON is kept.
                if (statusCode != 0) {
                    if (status == 1) {
                        Gson gson = new Gson();
                        String json = (String) responseObject;
                        FaceFrontBean bean = gson.fromJson(json, FaceFrontBean.class);
                        mEdtName.setText(bean.getName());
                        mEdtName.setSelection(mEdtName.getText().toString().length());
                        mEdtIdcardNum.setText(bean.getNum());
                        idCardFrontJson = json;
                    } else {
                        idCardBackJson = (String) responseObject;
                    }
                    // The photo appears in its view only after recognition is accepted; when
                    // statusCode is 0 the server message is shown, but the address already set by
                    // uploadImg stays set.
                    if (mRequestCode == idCardFront) {
                        Picasso.with(PersonAuthActivity.this).
                                load(file).
                                memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                                into(mImageIdcardFront);
                    } else if (mRequestCode == idCardBack) {
                        Picasso.with(PersonAuthActivity.this).
                                load(file).
                                memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                                into(mImageIdcardBack);
                    }
                } else {
                    ToastUtil.toastShow(PersonAuthActivity.this, message);
                }
                // Every onSuccess path ends by closing the dialog opened in uploadImg.
                ProgressDialog.getInstance().dismissDialog();
            }

            @Override
            public void onFailure(int statusCode, String message, Object responseObject) {
                // Failure and network errors both close the dialog and show the same prompt asking
                // for a clear photo of the card.
                ProgressDialog.getInstance().dismissDialog();
                ToastUtil.toastShow(PersonAuthActivity.this, "请根据要求上传清晰的证件信息");
            }

            @Override
            public void onNetworkError(String message) {
                ProgressDialog.getInstance().dismissDialog();
                ToastUtil.toastShow(PersonAuthActivity.this, "请根据要求上传清晰的证件信息");
            }
        });
    }

    /**
     * 提交
     */
    private void sumbit(final String confidence) {
        // Both card JSON strings must exist; otherwise the button is re-enabled and the dialog
        // closed, because faceVerify left them disabled and open.
        if (StringUtils.isEmpty(idCardFrontJson)) {
            ToastUtil.toastShow(this, "请先上传身份证正面");
            mTvFaceSubmit.setEnabled(true);
            ProgressDialog.getInstance().dismissDialog();
            return;
        }
        if (StringUtils.isEmpty(idCardBackJson)) {
            ToastUtil.toastShow(this, "请先上传身份证反面");
            mTvFaceSubmit.setEnabled(true);
            ProgressDialog.getInstance().dismissDialog();
            return;
        }
        // The stored JSON is parsed again to fill the address, birth, nationality and validity
        // fields of the request.
        FaceFrontBean faceFrontBean = new Gson().fromJson(idCardFrontJson, FaceFrontBean.class);
        FaceBackBean faceBackBean = new Gson().fromJson(idCardBackJson, FaceBackBean.class);
        RequestParams params = new RequestParams();
        params.put("name", mEdtName.getText().toString().trim());//姓名
        params.put("idCard", mEdtIdcardNum.getText().toString().trim());//身份证号码
        params.put("idCardFront", idCardFrontUrl);//身份证正面地址
        params.put("idCardBack", idCardBackUrl);//身份证反面地址
        params.put("handIdCard", handIdCardUrl);//手持身份证地址
        params.put("autodyne", faceImageUrl);//人脸图片地址
        params.put("address", faceFrontBean.getAddress());//地址
        params.put("birthday", faceFrontBean.getBirth());//出生日期
        params.put("nation", faceFrontBean.getNationality());//民族
        // "男" maps to "0" and any other sex value maps to "1".
        params.put("sex", faceFrontBean.getSex().equals("男") ? "0" : "1");//性别
        params.put("issuingAuthority", faceBackBean.getIssue());//签发机关
        params.put("idCardValidTimeStart", faceBackBean.getStart_date());//身份证有效期开始时间
        params.put("idCardValidTimeOver", faceBackBean.getEnd_date());//身份证有效期结束时间
        // The city comes from the static ZXApplication.nowCity.
        params.put("location", ZXApplication.nowCity);//所在城市
        params.put("faceEQ", confidence);//相似度
        MineApi.accountApprove(this, params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String message, Object responseObject) {
                // On success the submitted identity data is saved to preferences and
                // drivingLicenseNo is cleared.
                SharedPreferencesUtil.saveString("name", mEdtName.getText().toString());
                SharedPreferencesUtil.saveString("idCardNo", mEdtIdcardNum.getText().toString());
                SharedPreferencesUtil.saveString("idCardFront", idCardFrontUrl);
                SharedPreferencesUtil.saveString("idCardBack", idCardBackUrl);
                SharedPreferencesUtil.saveString("idCardHand", handIdCardUrl);
                SharedPreferencesUtil.saveString("drivingLicenseNo", "");
                ToastUtil.toastShow(PersonAuthActivity.this, message);
                identityAuthenticationState = PENDING_STATE;
                // The approveStatus of 1 matches PENDING_STATE; initImageStatus then redraws the
                // pending status layout, and RESULT_OK tells the calling screen that a submission
                // happened. The face submit button stays disabled.
                SharedPreferencesUtil.saveInt("approveStatus", 1);
                initImageStatus();
                setResult(RESULT_OK);
                ProgressDialog.getInstance().dismissDialog();
            }

            @Override
            public void onFailure(int statusCode, String message, Object responseObject) {
                // Failure re-enables the submit button so the user can try again, then shows the
                // server's message.
                mTvFaceSubmit.setEnabled(true);
                ProgressDialog.getInstance().dismissDialog();
                ToastUtil.toastShow(PersonAuthActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                mTvFaceSubmit.setEnabled(true);
                ProgressDialog.getInstance().dismissDialog();
                ToastUtil.toastShow(PersonAuthActivity.this, message);
            }
        });
    }
}
