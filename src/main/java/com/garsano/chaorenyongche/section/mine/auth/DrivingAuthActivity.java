/*
 * Runs the driving-licence step of account verification: it shows either a data form or a
 * review-status panel, depending on an int state passed in the launching Intent. For each licence
 * page, the photo flows from capture through compression, upload and recognition: takePhoto starts
 * CropActivity, onActivityResult passes the image to Luban, the compressed file goes to the image
 * upload, and the returned address is sent to recognition, which fills the form and shows a
 * preview. The uploaded addresses and the recognition JSON are kept in fields. sumbit needs all
 * four before it posts the licence data, and on success it switches the page to the pending panel.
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

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.PictureEntity;
import com.garsano.chaorenyongche.general.camera.CropActivity;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.image.imageloader.ImageUtils;
import com.garsano.chaorenyongche.general.util.ImageUploadUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.auth.bean.DrivingBackBean;
import com.garsano.chaorenyongche.section.mine.auth.bean.DrivingFrontBean;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class DrivingAuthActivity extends BaseActivity {

    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_certificates)
    TextView mTvCertificates;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_driving_submit)
    TextView mTvDrivingSubmit;
    @BindView(R.id.tv_auth_result)
    TextView mTvAuthResult;
    @BindView(R.id.ll_step)
    LinearLayout mLlStep;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.imag_status)
    ImageView mImagStatus;
    @BindView(R.id.tv_face_status)
    TextView mTvFaceStatus;
    @BindView(R.id.tv_face_detail)
    TextView mTvFaceDetail;
    @BindView(R.id.tv_face_status_submit)
    TextView mTvFaceStatusSubmit;
    @BindView(R.id.imag_take_one)
    ImageView mImagTakeOne;
    @BindView(R.id.imag_take_two)
    ImageView mImagTakeTwo;
    @BindView(R.id.rl_face_status)
    RelativeLayout mRlFaceStatus;
    @BindView(R.id.image_driving_back)
    ImageView mImageDrivingBack;
    @BindView(R.id.rl_driving_back)
    RelativeLayout mRlIdcardBack;
    @BindView(R.id.image_driving_front)
    ImageView mImageDrivingFront;
    @BindView(R.id.rl_driving_front)
    RelativeLayout mRlDrivingFront;
    @BindView(R.id.ll_driving_renzheng)
    LinearLayout mLlDrivingRenzheng;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_drving_lince_num)
    EditText mEdtDrvingLinceNum;
    @BindView(R.id.edt_file_num)
    EditText mEdtFileNum;
    @BindView(R.id.edt_isue_date)
    EditText mEdtIsueDate;
    @BindView(R.id.edt_validity_vehicle)
    EditText mEdtValidityVehicle;
    @BindView(R.id.edt_quasi_vehicle)
    EditText mEdtQuasiVehicle;
    @BindView(R.id.ll_driving_data)
    LinearLayout mLlDrivingData;

    private Unbinder mUnbinder;

    /**
     * Chooses the panel drawn by initImageStatus. It is read from the launching Intent, set to
     * PENDING_STATE after a successful submit, and also checked on taps of the detail line.
     */
    private int identityAuthenticationState;//用户实名认证状态-1-正在认证，2-验证未通过，3-验证通过

    /**
     * These are compared with identityAuthenticationState through if chains. They are mutable
     * instance fields rather than static final constants, so they cannot serve as switch labels.
     */
    public int UNAUTHORIZED_STATE = 0;//用户未实名认证
    public int PENDING_STATE = 1;//正在认证
    public int AUTHENTICATION_FAILED_STATE = 2;//验证未通过
    public int CERTIFICATION_PASSED_STATE = 3;//验证通过
    public int CERTIFICATION_RETRY_STATE = 4;//重新要求提交证件信息

    /**
     * The two request codes must differ. onActivityResult uses them to map the returned photo back
     * to drvingFrontName or drvingBackName.
     */
    public int drvingFront = 0x45;//驾驶证正面照的请求码
    public int drvingBack = 0x46;//驾驶证反面照的请求码
    private int mRequestCode;//保存传入的圖片请求码

    /**
     * Each is set only after that page's upload succeeds. sumbit refuses to post while either is
     * empty.
     */
    private String drvingFrontUrl;//driving front addres
    private String drvingBackUrl;//driving back addres
    /**
     * Each name is used three ways: as the Luban output name, as the upload file name with ".jpg",
     * and as the key that tells uploadImg which address field and recognition status to use.
     */
    private String drvingFrontName = "drvingFront";//驾驶证正面名字
    private String drvingBackName = "drvingBack";//驾驶证反面名字
    /**
     * Each stays at its initial empty value until recognition of that page succeeds. sumbit asks
     * for re-recognition while it is empty.
     */
    private String drvingFrontJson = "";//driving front Json
    private String drvingBackJson = "";//driving back Json


    /**
     * Shown as the rejection text in the failed state. When it is empty, the service phone is
     * shown instead and tapping the detail line offers a call.
     */
    private String noPassReason;//审核不通过原因
    /**
     * In the pending and passed states, a value of 0 or 2 makes initImageStatus offer the button
     * that opens PersonAuthActivity.
     */
    private int approveStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_renzheng);
        mUnbinder = ButterKnife.bind(this);
        mTvTitle.setText("驾照上传");
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);//设置返回键图标
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        mIvLeft.setVisibility(View.VISIBLE);

        // A missing extra defaults to 0, which is UNAUTHORIZED_STATE, so the entry form is shown.
        identityAuthenticationState = getIntent().getIntExtra("identityAuthenticationState", 0);
        noPassReason = SharedPreferencesUtil.getString("drivingLincensePassReason", "");
        approveStatus = SharedPreferencesUtil.getInt("approveStatus", 0);
        // This must run after the three values above are loaded, because every branch reads them.
        initImageStatus();
    }


    /**
     * 根据用户状态来显示频道
     */
    private void initImageStatus() {
        // Exactly one of the form (mLlDrivingData) and the status panel (mRlFaceStatus) is made
        // visible in each handled state.
        if (identityAuthenticationState == UNAUTHORIZED_STATE) {//未认证
            mTvType.setText("驾照上传");
            mLlDrivingData.setVisibility(View.VISIBLE);
            mRlFaceStatus.setVisibility(View.GONE);
        } else if (identityAuthenticationState == PENDING_STATE) {//认证中
            mTvType.setText("认证审核");
            mLlDrivingData.setVisibility(View.GONE);
            mRlFaceStatus.setVisibility(View.VISIBLE);
            mImagStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_shenhe));
            mTvFaceStatus.setText("审核中");
            mTvFaceDetail.setText("信息审核中，请耐心等待...");
            // The button text set here is what onViewClicked later compares against to decide
            // whether to open PersonAuthActivity.
            if(approveStatus==0||approveStatus==2){
                mTvFaceStatusSubmit.setText("前往实名认证");
                mTvFaceStatusSubmit.setVisibility(View.VISIBLE);
            }else {
                mTvFaceStatusSubmit.setVisibility(View.GONE);
            }


        } else if (identityAuthenticationState == AUTHENTICATION_FAILED_STATE) {//验证失败
            mTvType.setText("认证审核");
            mLlDrivingData.setVisibility(View.GONE);
            mRlFaceStatus.setVisibility(View.VISIBLE);
            mImagStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_error));
            mTvFaceStatus.setText("未通过");
            // The fallback text uses the same stored serviceTel key and default as the call in
            // initTellDialog, so the number shown is the number dialled.
            if (StringUtils.isEmpty(noPassReason)) {
                mTvFaceDetail.setText("请联系客服" + SharedPreferencesUtil.getString("serviceTel", "400-555-0100"));
            } else {
                mTvFaceDetail.setText(noPassReason);
            }
            // In this state the button keeps the text it already has. Unless an earlier branch set
            // the real-name text, tapping it reopens the form so the user can resubmit.
            mTvFaceStatusSubmit.setVisibility(View.VISIBLE);


        } else if (identityAuthenticationState == CERTIFICATION_PASSED_STATE) {//已认证通过
            mTvType.setText("认证审核");
            mLlDrivingData.setVisibility(View.GONE);
            mRlFaceStatus.setVisibility(View.VISIBLE);
            mImagStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_success));
            mTvFaceStatus.setText("认证通过");
            mTvFaceDetail.setText("恭喜您，驾驶证审核通过！");
            if(approveStatus==0||approveStatus==2){
                mTvFaceStatusSubmit.setText("前往实名认证");
                mTvFaceStatusSubmit.setVisibility(View.VISIBLE);
            }else {
                mTvFaceStatusSubmit.setVisibility(View.GONE);
            }
        } else if (identityAuthenticationState == CERTIFICATION_RETRY_STATE) {//重新要求提交证件信息

        }
    }


    @OnClick({R.id.ivLeft, R.id.rl_driving_back, R.id.rl_driving_front,
            R.id.tv_driving_submit, R.id.tv_face_detail, R.id.tv_face_status_submit})
    public void onViewClicked(View view) {
        // Each photo area starts a capture with its own file name and request code. The result
        // comes back later in onActivityResult.
        switch (view.getId()) {
            case R.id.rl_driving_back://反面
                takePhoto(drvingBackName, drvingBack);
                break;
            case R.id.rl_driving_front: //正面
                takePhoto(drvingFrontName, drvingFront);
                break;
            case R.id.tv_driving_submit://提交驾驶证信息
                uploadImageFile();
                break;
            case R.id.tv_face_detail://点击电话地址
                // A call is offered only when the detail line shows the phone fallback: the state
                // is failed and no rejection reason was stored.
                if (identityAuthenticationState == AUTHENTICATION_FAILED_STATE) {
                    //没有拒绝原因时拨打客服电话
                    if (StringUtils.isEmpty(noPassReason)) {
                        initTellDialog();
                    }
                }
                break;
            case R.id.tv_face_status_submit:
                // The decision goes by the button's current text, not by the state. For example,
                // in state 3 with approveStatus 2 the text matches, so the activity opens
                // PersonAuthActivity and finishes itself. In state 2 the text does not match, so
                // the form is shown again in place.
                if("前往实名认证".equals(mTvFaceStatusSubmit.getText().toString())){
                    Intent intent = new Intent(this, PersonAuthActivity.class);
                    intent.putExtra("identityAuthenticationState", "0");
                    startActivity(intent);
                    finish();
                }else {
                    mTvType.setText("认证审核");
                    mLlDrivingData.setVisibility(View.VISIBLE);
                    mRlFaceStatus.setVisibility(View.GONE);

                }



                break;

        }
    }

    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still open.
     */
    private GeneralDialog mDialog;

    /**
     * tell dialog
     */
    private void initTellDialog() {
        // A new dialog is built on every tap. The field always points at the latest one.
        mDialog = new GeneralDialog(this);
        mDialog.setContent("确定联系客服？");
        mDialog.setTitleVisible(View.GONE);
        mDialog.setSureText("呼叫");
        mDialog.setCancelText("取消");
        mDialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_CALL places the call directly instead of opening the dialer. Android
                // requires the CALL_PHONE permission for this.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SharedPreferencesUtil.getString("serviceTel", "400-555-0100")));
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
     * 自定义相机相关设置
     *
     * @param fileName
     * @param requestCode
     */
    public void takePhoto(String fileName, int requestCode) {
        Intent intent = new Intent(this, CropActivity.class);
        // These extras configure CropActivity's capture frame: the ratio pair, the share of screen
        // width, the colours and the hint.
        intent.putExtra("ratio_width", 855);
        intent.putExtra("ratio_height", 541);

        intent.putExtra("hint_text", "请将方框对准证件拍照");
        intent.putExtra("percent_width", 0.7f); // 宽占总宽度百分比

        intent.putExtra("mask_color", 0x2F000000); // 背景色
        intent.putExtra("rect_corner_color", 0xFF00FF00); // 角色

        intent.putExtra("text_color", 0xFFFFFFFF); // 文本颜色

        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Each side writes to a fixed path under external storage, so retaking a side overwrites
        // its previous capture.
        intent.putExtra("IMAGE_PATH", absolutePath + "/CR/" + fileName + ".jpg");
        startActivityForResult(intent, requestCode);

    }

    /**
     * Holds the image path from the most recent successful capture.
     */
    String path = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mRequestCode = requestCode;
        // A cancelled capture does nothing, so any earlier photo, address and recognition for that
        // side are kept.
        if (resultCode == RESULT_OK) {
            path = data.getStringExtra("IMAGE_PATH");
             String name=null;
            if (requestCode==drvingFront){
                name=drvingFrontName;
            }else if (requestCode==drvingBack){
                name=drvingBackName;
            }
            // The request code is turned into a page name here, because the rest of the chain
            // identifies the side only by that name.
            lubanImage(path,name);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 先校验信息，再提交
     */
    public void uploadImageFile() {
        String name = mEdtName.getText().toString().trim();
        String drivingLinceNum = mEdtDrvingLinceNum.getText().toString().trim();
        String fileNum = mEdtFileNum.getText().toString().trim();
        String issueDate = mEdtIsueDate.getText().toString().trim();
        String validityDate = mEdtValidityVehicle.getText().toString().trim();
        String quasiVehicle = mEdtQuasiVehicle.getText().toString().trim();

        // The checks stop at the first empty field, in the order shown. For example, with every
        // field filled except the vehicle type, only the vehicle-type prompt appears and nothing
        // is sent.
        if(TextUtils.isEmpty(name)){
            ToastUtil.toastShow(this,"请先填写姓名");
            return;
        }
        if (TextUtils.isEmpty(drivingLinceNum)){
            ToastUtil.toastShow(this,"请先填写驾驶证号码");
            return;
        }
        if (TextUtils.isEmpty(issueDate)){
            ToastUtil.toastShow(this,"请先填写初次领证日期");
            return;
        }
        if (TextUtils.isEmpty(validityDate)){
            ToastUtil.toastShow(this,"请先填写有效期");
            return;
        }
        if (TextUtils.isEmpty(quasiVehicle)){
            ToastUtil.toastShow(this,"请先填写准驾车型");
            return;
        }
        if (TextUtils.isEmpty(fileNum)){
            ToastUtil.toastShow(this,"请先填写档案编号");
            return;
        }

        // Passing these checks is not enough: sumbit also checks the uploaded addresses and the
        // recognition JSON.
        sumbit();
    }

    private void lubanImage(String filePath, final String fileRename) {
        // Luban compresses the captured file off the main thread and reports the result through
        // the listener below.
        Luban.with(this)
                .load(filePath)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // The output is named after the licence page, so the same name carries on
                        // into uploadImg.
                        return fileRename;
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        String absolutePath = file.getAbsolutePath().replace("sdcard://", "");
                        Bitmap bitmap = ImageUtils.File2Bitmap(absolutePath);
                        // The compressed File is passed along as well, so useVerify can load it
                        // into the preview after recognition.
                        uploadImg(bitmap, 0, fileRename, file);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // No progress dialog has been shown yet at this point, so only a toast is
                        // needed.
                        if (fileRename.contains(drvingFrontName)) {
                            ToastUtil.toastShow(DrivingAuthActivity.this, "上传驾驶证正页失败，请重试");
                        } else if (fileRename.contains(drvingBackName)) {
                            ToastUtil.toastShow(DrivingAuthActivity.this, "上传驾驶证副页失败，请重试");
                        }
                    }
                }).launch();

    }

    /**
     * 上传压缩后的图片到网络
     *
     * @param imageBitmap
     * @param imageType
     */
    public void uploadImg(Bitmap imageBitmap, int imageType, final String name, final File file) {

        // The loading dialog shown here is dismissed on a failed upload or in a useVerify
        // callback.
        ProgressDialog.getInstance().createLoadingDialog(this);
        ImageUploadUtils.uploadImg(this, ApiConfig.IMAGE_UPLOAD, imageType, name + ".jpg",
                imageBitmap, new Handler(getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Only what == 1 counts as success, and then obj is expected to be a
                        // PictureEntity.
                        if (msg.what != 1) {
                            ToastUtil.toastShow(DrivingAuthActivity.this, "图片上传失败");
                            ProgressDialog.getInstance().dismissDialog();
                            return;
                        }
                        PictureEntity pictureEntity = (PictureEntity) msg.obj;
                        String url = pictureEntity.getContent().getAddress();
                        // The address is stored before recognition, so a later recognition failure
                        // still leaves the address set while the JSON keeps its earlier value.
                        if (name.equals(drvingFrontName)) {
                            drvingFrontUrl = pictureEntity.getContent().getAddress();
                            useVerify(drvingFrontUrl, 1,file);

                        } else if (name.equals(drvingBackName)) {
                            drvingBackUrl = pictureEntity.getContent().getAddress();
                            useVerify(drvingBackUrl, 2,file);

                        }

                    }

                });

    }

    /**
     * 图片识别
     *
     * @param verImgUrl
     * @param status
     */
    public void useVerify(String verImgUrl, final int status, final File file) {
        RequestParams requestParams = new RequestParams();
        requestParams.add("imgAddress", verImgUrl);
        // The status is sent both as a request parameter and as a call argument. The callback uses
        // the same value to pick which form fields to fill.
        requestParams.add("status", "" + status );//1：正面  2：反面
        MineApi.useVerifyDriving(DrivingAuthActivity.this, status, requestParams, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object content) {

                if (status == 1) {
                    // The raw JSON is saved so sumbit can later parse it again for the validity
                    // dates.
                    drvingFrontJson = (String) content;
                    DrivingFrontBean drivingFrontBean = new Gson().fromJson(drvingFrontJson, DrivingFrontBean.class);
                    if(drivingFrontBean != null){
                        mEdtName.setText(drivingFrontBean.getName());
                        // Moves the cursor to the end of the recognised name.
                        mEdtName.setSelection(mEdtName.getText().toString().length());
                        mEdtDrvingLinceNum.setText(drivingFrontBean.getNum());
                        mEdtIsueDate.setText(drivingFrontBean.getIssue_date());
                        mEdtQuasiVehicle.setText(drivingFrontBean.getVehicle_type());
                        // The validity field shows both dates joined by "-". For example, a start
                        // of 20150101 and an end of 20210101 give "20150101-20210101".
                        mEdtValidityVehicle.setText(drivingFrontBean.getStart_date() + "-" + drivingFrontBean.getEnd_date());
                    }
                } else {
                    drvingBackJson = (String) content;
                    DrivingBackBean drivingBackBean = new Gson().fromJson(drvingBackJson, DrivingBackBean.class);
                    mEdtFileNum.setText(drivingBackBean.getArchive_no());

                }

                // The preview target comes from status, the page this recognition belongs to.
                if (status == 1){
                    Picasso.with(DrivingAuthActivity.this).load(file)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(mImageDrivingFront);
                }else if (status == 2){
                    Picasso.with(DrivingAuthActivity.this).load(file)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(mImageDrivingBack);
                }
                ProgressDialog.getInstance().dismissDialog();
            }

            @Override
            public void onFailure(int code, String msg, Object content) {
                // Both failure paths show the same toast and close the loading dialog. The page's
                // JSON keeps its previous value, which can still be empty.
                ToastUtil.toastShow(DrivingAuthActivity.this,"请根据要求上传清晰的证件信息");
                ProgressDialog.getInstance().dismissDialog();
                return;
            }

            @Override
            public void onNetworkError(String msg) {
                ToastUtil.toastShow(DrivingAuthActivity.this,"请根据要求上传清晰的证件信息");
                ProgressDialog.getInstance().dismissDialog();
                return;
            }
        });

    }

    /**
     * 提交驾驶证认证
     */
    private void sumbit() {
        // Addresses are checked before JSON. For example, if the front is recognised but the back
        // was never uploaded, the back-upload prompt appears.
        if (StringUtils.isEmpty(drvingFrontUrl)){
            ToastUtil.toastShow(this,"请先上传驾驶照正页照");
            return;
        }
        if (StringUtils.isEmpty(drvingBackUrl)){
            ToastUtil.toastShow(this,"请先上传驾驶照副页照");
            return;
        }
        if (StringUtils.isEmpty(drvingFrontJson)){
            ToastUtil.toastShow(this,"请重新认证驾驶证正页照");
            return;
        }
        if (StringUtils.isEmpty(drvingBackJson)){
            ToastUtil.toastShow(this,"请重新认证驾驶证副页照");
            return;
        }
        // The request is built from the edit fields; only the validity start and end dates still
        // come from the recognised JSON.
        DrivingFrontBean drivingFrontBean = new Gson().fromJson(drvingFrontJson, DrivingFrontBean.class);
        // The back JSON is parsed here as well, though the request below takes the file number
        // from the edit field.
        final DrivingBackBean drivingBackBean = new Gson().fromJson(drvingBackJson, DrivingBackBean.class);

        RequestParams requestParams = new RequestParams();
        requestParams.add("name", mEdtName.getText().toString().trim()); //姓名
        requestParams.add("startTime", drivingFrontBean.getStart_date());//领证日期
        requestParams.add("overTime", drivingFrontBean.getEnd_date());//结束时间
        requestParams.add("drivingLincenseNumber", mEdtDrvingLinceNum.getText().toString().trim());//驾驶证号
        requestParams.add("drivingLicenseNo", drvingFrontUrl);//驾驶证正面照
        requestParams.add("drivingLicenseBack", drvingBackUrl);//驾驶证反面照
        requestParams.add("firstGettime", mEdtIsueDate.getText().toString().trim());//初次领证日期
        requestParams.add("recordNo", mEdtFileNum.getText().toString().trim());//档案编号
        requestParams.add("allowVehicleType", mEdtQuasiVehicle.getText().toString().trim());//准驾车型

        MineApi.accountApproveDriving(this, requestParams, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object content) {
                // On success, the page switches to the pending view, records the licence status 1
                // locally and tells the caller through RESULT_OK.
                SharedPreferencesUtil.saveString("drivingLicenseNo", "");
                ToastUtil.toastShow(DrivingAuthActivity.this, msg);
                // initImageStatus() reads this state and approveStatus.
                identityAuthenticationState=PENDING_STATE;
                SharedPreferencesUtil.saveString("driving_lincense_status","1");
                initImageStatus();
                // The activity stays open after this, showing the pending panel. The caller sees
                // RESULT_OK only when it finishes.
                setResult(RESULT_OK);
            }

            @Override
            public void onFailure(int code, String msg, Object content) {
                // On failure the form stays filled, so the user can correct it and submit again.
                ToastUtil.toastShow(DrivingAuthActivity.this, msg);
            }

            @Override
            public void onNetworkError(String msg) {
                ToastUtil.toastShow(DrivingAuthActivity.this, msg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDialog is set only after the call dialog has been opened at least once.
        if(mDialog!=null){
            mDialog.dismiss();
        }
        // The ButterKnife view bindings are released last.
        mUnbinder.unbind();
    }
}
