/*
 * Shows the signed-in user's profile screen: masked phone number, nickname, avatar, identity and
 * driving licence review status, two deposit rows, membership level and 潮人分 score, all read from
 * SharedPreferences by initData. onCreate binds the views and fills them from cached values, and
 * each onResume asks MineApi for fresh account data, stores it through AccountConfig and fills
 * them again. Tapping a row either opens another screen for a result, whose RESULT_OK reply reruns
 * initData and is passed on through setResult, or starts the avatar flow. That flow goes
 * chooseImages, permission grant, camera or album, onActivityResult, uploadImage and uploadImg,
 * then sumbit, with mData, uploadImagePath and flag shared between the steps.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.PictureEntity;
import com.garsano.chaorenyongche.general.dialog.DialogiOS;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.general.image.imageloader.ImageUtils;
import com.garsano.chaorenyongche.general.util.ImageUploadUtils;
import com.garsano.chaorenyongche.general.util.PermissionUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.imageview.CircleImageView;
import com.garsano.chaorenyongche.other.baseble.utils.StringUtils;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.IdentityAuthenticationActivity;
import com.garsano.chaorenyongche.section.mine.auth.DrivingAuthActivity;
import com.garsano.chaorenyongche.section.mine.auth.PersonAuthActivity;
import com.garsano.chaorenyongche.section.mine.deposit.MyDepositActivity;
import com.garsano.chaorenyongche.section.mine.deposit.RankActivity;
import com.garsano.chaorenyongche.section.mine.entity.AccountInfoEntity;
import com.garsano.chaorenyongche.section.ztc.deposit.ZTCNoDepositActivity;
import com.garsano.chaorenyongche.section.ztc.deposit.ZTCReturnDepositActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Category 个人信息
 */
public class PersonalInfoMainActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlChangeheadicon;
    private RelativeLayout mRlAccount;
    private RelativeLayout mRlName;
    private RelativeLayout mRlAccreditation;
    private RelativeLayout mRl_driving_license;
    private RelativeLayout mRlDeposit;
    private RelativeLayout mRlDepositZtc;
    private RelativeLayout mRlLevelVip;
    private RelativeLayout rl_chaoren_num;
    private TextView tv_chaoren_num;

    private CircleImageView mIvHead;
    private TextView mTvAccount,
            mTvName,
            mTvAccreditation,
            tv_driving_license,
            mTvDeposit,
            mTvDepositZtc,
            mTvLevelVip;
    /**
     * Set to this in onCreate; the permission listener and the dialog callback cast it back to
     * Activity.
     */
    private Context mContext;
    private ImageView mTvDepositArrow,
            mIvDepositArrow2,
            mTvAccreditationArrow,
            tv_driving_license_arrow;
    /**
     * Driving licence review status kept as a string code from the preference key
     * driving_lincense_status, default "0"; initData and onClick compare it with "0" to "3".
     */
    private String mDrivingStatus;
    /**
     * Request codes for startActivityForResult. onActivityResult handles 1002 and 1003 the same
     * way, and both the identity and the licence screens use 1002.
     */
    public static final int REQUEST_CODE_UPDATE_NAME = 1001;
    public static final int REQUEST_CODE_UPDATE_ID_AUTHEN = 1002;
    public static final int REQUEST_CODE_UPDATE_DEPOSIT = 1003;
    /**
     * Status codes cached by the last initData run; onClick reads them to decide which screen to
     * open.
     */
    private int depositStatus, isfree,ztcDepositStatus,ztcIsfree, approveStatus;

    /**
     * Item order fixes the positions chooseImages switches on: 0 takes a photo, 1 picks from the
     * album.
     */
    private List<String> imagetitles = Arrays.asList("拍照", "从相册选择");
    /**
     * Image entries picked for the avatar. Entries starting with "upload" count as already
     * uploaded, others are local paths that uploadImage sends to the server. Cleared on each
     * avatar tap.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private DialogiOS imageDialog;
    /**
     * Path of the photo being captured, set when the camera starts and handed to ImageUtils with
     * the reply, so it must still hold when onActivityResult runs.
     */
    private String imgPath;
    /**
     * Server paths collected during one upload run, in the order the uploads finish; sumbit joins
     * them.
     */
    public ArrayList<String> uploadImagePath = new ArrayList<>();
    private String uploadPicUrl;
    /**
     * Number of mData entries already handled in the current run; sumbit is called once it equals
     * mData.size(). Reset to 0 on each avatar tap.
     */
    private int flag = 0;
    /**
     * Receives the outcome that onRequestPermissionsResult forwards through AndPermission. A grant
     * for request 103 starts the camera and keeps the returned path in imgPath; 106 opens the
     * album picker. The picked image of either comes back through onActivityResult.
     */
    private PermissionListener listener = new PermissionListener() {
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
            // On denial, shows the library's default dialog pointing to the app settings for the
            // same request code.
            AndPermission.defaultSettingDialog((Activity) mContext, requestCode).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_main);
        mContext = this;
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    /**
     * Fetches account info, stores it with AccountConfig.saveAccountData and reruns initData,
     * which reads preferences. On failure or network error nothing changes and the cached values
     * stay on screen.
     */
    private void setData() {
        MineApi.getAccountInfo(mContext, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                AccountInfoEntity entity = (AccountInfoEntity) result;
                AccountConfig.saveAccountData(entity.getContent());
                initData();
            }

            @Override
            public void onFailure(int code, String msg, Object result) {

            }

            @Override
            public void onNetworkError(String failMsg) {

            }
        });
    }

    /**
     * Reads cached account fields from SharedPreferences and writes them into the views; it does
     * no network work, so it only shows what was last saved. Missing keys fall back to defaults:
     * deposit status 1, free flags 0, approval 0, driving status "0".
     */
    private void initData() {
        depositStatus = SharedPreferencesUtil.getInt("depositStatus", 1);
        isfree = SharedPreferencesUtil.getInt("isFree", 0);
        ztcDepositStatus = SharedPreferencesUtil.getInt("ztcDepositStatus", 1);
        ztcIsfree = SharedPreferencesUtil.getInt("ztcIsFree", 0);
        approveStatus = SharedPreferencesUtil.getInt("approveStatus", 0);
        String mobile = SharedPreferencesUtil.getString("mobile", "");
        String photo = SharedPreferencesUtil.getString("headPortrait", "");
        String nickName = SharedPreferencesUtil.getString("nickName", "");
        double deliveredDeposit = SharedPreferencesUtil.getFloat("deliveredDeposit", 0);
        double ztcDeliveredDeposit = SharedPreferencesUtil.getFloat("ztcDeliveredDeposit", 0);
        mDrivingStatus = SharedPreferencesUtil.getString("driving_lincense_status", "0");

        // An empty level name shows 非星会员; only 一星会员 is checked against grade and deposit, and
        // every other name is shown as stored.
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString("vipLevelName", ""))) {
            mTvLevelVip.setText("非星会员");
        } else {
            if ("一星会员".equals(SharedPreferencesUtil.getString("vipLevelName", ""))) {

                // With conditions "或", meeting either the grade test or the deposit test keeps the
                // level. Otherwise both must hold. For example, with chaorenGrade "650",
                // accountChaorenGrade 600, deliveredDeposit 0 and money 500, "或" shows the level
                // and the other rule shows a non-member. A missing chaorenGrade counts as 600, as
                // on the 潮人分 row.
                if ("或".equals(SharedPreferencesUtil.getString("conditions", ""))) {
                    if (Integer.parseInt(SharedPreferencesUtil.getString("chaorenGrade", "600"))
                            >= SharedPreferencesUtil.getInt("accountChaorenGrade", 0)
                            || SharedPreferencesUtil.getFloat("deliveredDeposit", 0)
                            >= SharedPreferencesUtil.getFloat("money", 0)) {
                        mTvLevelVip.setText(SharedPreferencesUtil.getString("vipLevelName", ""));
                    } else {
                        mTvLevelVip.setText("非星会员");
                    }


                } else {

                    if (Integer.parseInt(SharedPreferencesUtil.getString("chaorenGrade", "600"))
                            >= SharedPreferencesUtil.getInt("accountChaorenGrade", 0)
                            && SharedPreferencesUtil.getFloat("deliveredDeposit", 0)
                            >= SharedPreferencesUtil.getFloat("money", 0)) {
                        mTvLevelVip.setText(SharedPreferencesUtil.getString("vipLevelName", ""));
                    } else {
                        mTvLevelVip.setText("非星会员");
                    }
                }
            } else {
                mTvLevelVip.setText(SharedPreferencesUtil.getString("vipLevelName", ""));
            }
        }
        // A free deposit overrides the status. Status 1 shows zero, 2 the paid amount formatted by
        // save2Money, 3 and 9 share the pending review text, 4 shows awaiting refund; any other
        // code leaves the text as it was.
        if (isfree == 1) {
            mTvDeposit.setText("免交押金");
        } else if (depositStatus == 1) {
            mTvDeposit.setText("¥ 0.00");
        } else if (depositStatus == 2) {
            mTvDeposit.setText("¥" + com.garsano.chaorenyongche.general.util.StringUtils.save2Money(deliveredDeposit));
        } else if (depositStatus == 3 || depositStatus == 9) {
            mTvDeposit.setText("退押金待审核");
        } else if (depositStatus == 4) {
            mTvDeposit.setText("待退款");
        }
        // Same mapping for the second deposit row; when it is free the arrow is hidden as well,
        // matching onClick, which only shows a toast for a free row.
        if(ztcIsfree == 1){
            mIvDepositArrow2.setVisibility(View.GONE);
            mTvDepositZtc.setText("免交押金");
        }else if (ztcDepositStatus == 1) {
            mTvDepositZtc.setText("¥ 0.00");
        } else if (ztcDepositStatus == 2) {
            mTvDepositZtc.setText("¥" + com.garsano.chaorenyongche.general.util.StringUtils.save2Money(ztcDeliveredDeposit));
        } else if (ztcDepositStatus == 3 || ztcDepositStatus == 9) {
            mTvDepositZtc.setText("退押金待审核");
        } else if (ztcDepositStatus == 4) {
            mTvDepositZtc.setText("待退款");
        }

        // Identity review codes 0 to 3 each have a text; other values leave the text unchanged.
        if (approveStatus == 0) {
            mTvAccreditation.setText("未认证");
        } else if (approveStatus == 1) {
            mTvAccreditation.setText("审核中");
        } else if (approveStatus == 2) {
            mTvAccreditation.setText("未通过");
        } else if (approveStatus == 3) {
            mTvAccreditation.setText("认证通过");
        }

        // Codes "0" to "2" have their own text and any other string, "3" included, shows 认证通过,
        // while onClick only opens a screen for "0" to "3".
        if ("0".equals(mDrivingStatus)) {
            tv_driving_license.setText("未认证");
        } else if ("1".equals(mDrivingStatus)) {
            tv_driving_license.setText("审核中");
        } else if ("2".equals(mDrivingStatus)) {
            tv_driving_license.setText("未通过");
        } else {
            tv_driving_license.setText("认证通过");
        }
        // ApiConfig.getImageUrl turns the stored headPortrait path into the address
        // AsyncImageLoader loads.
        AsyncImageLoader.setAsynAvatarImage(mIvHead, ApiConfig.getImageUrl(photo));
        // An 11-character number keeps its first three and last four characters: 13812345678
        // becomes 138****5678. Any other length is shown in full.
        mTvAccount.setText(mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        // Without a nickname the name row shows the same masked number, and that text is what
        // onClick passes to UpdateNameActivity.
        mTvName.setText(TextUtils.isEmpty(nickName) ? mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile : nickName);
        // The score row falls back to "600", the same default the level check parses.
        tv_chaoren_num.setText(SharedPreferencesUtil.getString("chaorenGrade", "600"));
    }

    /**
     * Installs the layout toolbar as the action bar with a back arrow, hides its built-in title in
     * favour of tvTitle, and tints the status bar with colorPrimary.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // 得到ActionBar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("个人信息");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_changeheadicon:
                // Resetting mData and flag starts a fresh upload run, so entries from an earlier
                // pick are neither counted nor submitted again.
                mData.clear();
                flag = 0;
                chooseImages();
                break;
            case R.id.rl_name:
                Intent intent = new Intent(mContext, UpdateNameActivity.class);
                // Passes the displayed text, which may be the masked phone number when no nickname
                // is set; the new name comes back under the same key.
                intent.putExtra("name", mTvName.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_UPDATE_NAME);
                break;
            case R.id.rl_accreditation:
                // Maps the numeric status to an IdentityAuthenticationActivity state and opens the
                // screen under REQUEST_CODE_UPDATE_ID_AUTHEN; a status outside 0 to 3 opens
                // nothing.
                Intent intent2 = new Intent(mContext, PersonAuthActivity.class);
                if (approveStatus == 0) {
                    intent2.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.UNAUTHORIZED_STATE);
                    startActivityForResult(intent2, REQUEST_CODE_UPDATE_ID_AUTHEN);//可以点击认证
                } else if (approveStatus == 1) {
                    intent2.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.PENDING_STATE);
                    startActivityForResult(intent2, REQUEST_CODE_UPDATE_ID_AUTHEN);
                } else if (approveStatus == 2) {
                    intent2.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.AUTHENTICATION_FAILED_STATE);
                    startActivityForResult(intent2, REQUEST_CODE_UPDATE_ID_AUTHEN);
                } else if (approveStatus == 3) {
                    intent2.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.CERTIFICATION_PASSED_STATE);
                    startActivityForResult(intent2, REQUEST_CODE_UPDATE_ID_AUTHEN);
                }
                break;
            case R.id.rl_driving_license:
                // Same mapping from the string status for the licence screen, under the same
                // request code, so onActivityResult treats both replies alike.
                Intent intent3 = new Intent(mContext, DrivingAuthActivity.class);
                if ("0".equals(mDrivingStatus)) {
                    intent3.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.UNAUTHORIZED_STATE);
                    startActivityForResult(intent3, REQUEST_CODE_UPDATE_ID_AUTHEN);//可以点击认证
                } else if ("1".equals(mDrivingStatus)) {
                    intent3.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.PENDING_STATE);
                    startActivityForResult(intent3, REQUEST_CODE_UPDATE_ID_AUTHEN);
                } else if ("2".equals(mDrivingStatus)) {
                    intent3.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.AUTHENTICATION_FAILED_STATE);
                    startActivityForResult(intent3, REQUEST_CODE_UPDATE_ID_AUTHEN);
                } else if ("3".equals(mDrivingStatus)) {
                    intent3.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.CERTIFICATION_PASSED_STATE);
                    startActivityForResult(intent3, REQUEST_CODE_UPDATE_ID_AUTHEN);
                }

                break;
            case R.id.rl_deposit:
                // The deposit screen needs both reviews passed, and the message names whichever is
                // missing. With approveStatus 3 and driving status "2", the first two tests fail
                // and only the licence message appears.
                if (approveStatus != 3 && !mDrivingStatus.equals("3")) {
                    GeneralDialog2.toastDialog(this, R.drawable.ic_photo3, "您尚未通过实名和驾照认证 \n 请先认证");
                } else if (approveStatus != 3) {
                    GeneralDialog2.toastDialog(this, R.drawable.ic_photo3, "您尚未通过实名认证 \n 请先认证");
                } else if (!mDrivingStatus.equals("3")) {
                    GeneralDialog2.toastDialog(this, R.drawable.ic_photo3, "您尚未通过驾照认证 \n 请先认证");
                } else if (approveStatus == 3 && mDrivingStatus.equals("3")) {
                    // Status 1 opens the level picker; any other status opens MyDepositActivity
                    // with the code. Neither is started for a result, so the row is refreshed by
                    // the next onResume fetch.
                    if (depositStatus == 1) {
                        startActivity(RankActivity.class);// 选择缴纳押金级别
                    } else {
                        Intent intent1 = new Intent(PersonalInfoMainActivity.this, MyDepositActivity.class);
                        intent1.putExtra("depositStatus", depositStatus);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.rl_deposit_ztc:
                // A free second deposit only shows a toast. Otherwise status 1 opens the payment
                // screen, while 2, then 3 or 9, then 4 open ZTCReturnDepositActivity in its
                // return, pending and refundable states; other codes do nothing.
                if(ztcIsfree == 1){
                    ToastUtil.toastShow(mContext,"TA首次用车后您也将获得30元优惠券奖励。");
                }else {
                    if (ztcDepositStatus == 1) {
                        startActivityForResult(new Intent(mContext, ZTCNoDepositActivity.class), REQUEST_CODE_UPDATE_DEPOSIT);
                    } else if (ztcDepositStatus == 2) {
                        Intent intent2_deposit = new Intent(mContext, ZTCReturnDepositActivity.class);
                        intent2_deposit.putExtra("returnDepositState", ZTCReturnDepositActivity.RETURN_DEPOSIT_STATE);
                        startActivityForResult(intent2_deposit, REQUEST_CODE_UPDATE_DEPOSIT);
                    } else if (ztcDepositStatus == 3 ||ztcDepositStatus==9) {
                        Intent intent2_deposit = new Intent(mContext, ZTCReturnDepositActivity.class);
                        intent2_deposit.putExtra("returnDepositState", ZTCReturnDepositActivity.PENDING_APPROVAL_STATE);
                        startActivityForResult(intent2_deposit, REQUEST_CODE_UPDATE_DEPOSIT);
                    } else if (ztcDepositStatus == 4) {
                        Intent intent2_deposit = new Intent(mContext, ZTCReturnDepositActivity.class);
                        intent2_deposit.putExtra("returnDepositState", ZTCReturnDepositActivity.REFUNDABLE_STATE);
                        startActivityForResult(intent2_deposit, REQUEST_CODE_UPDATE_DEPOSIT);
                    }
                }


                break;
            case R.id.rl_level_vip:
                startActivity(new Intent(mContext, RankActivity.class));
                break;

            case R.id.rl_chaoren_num:
                startActivity(ChaoRenScoreActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // For these two codes getResult is given the reply, mData and the captured imgPath,
            // and uploadImage then processes whatever entries mData holds.
            if (requestCode == 2048
                    || requestCode == 1024) {//选择头像
                ImageUtils.getInstance().getResult(PersonalInfoMainActivity.this, requestCode, data, mData, imgPath);
                uploadImage();
            } else if (requestCode == REQUEST_CODE_UPDATE_NAME) {
                // Reads the name UpdateNameActivity returns; data must not be null for this reply.
                mTvName.setText(data.getStringExtra("name"));
            } else if (requestCode == REQUEST_CODE_UPDATE_ID_AUTHEN) {//更新是否实名认证状态
                // Refreshes from preferences and passes RESULT_OK on to whatever started this
                // screen.
                initData();
                setResult(RESULT_OK);
            } else if (requestCode == REQUEST_CODE_UPDATE_DEPOSIT) {//更新押金状态
                initData();
                setResult(RESULT_OK);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the two-item dialog once and reuses it; only the text size and click listener are set
     * on every call. Each item asks for camera or storage permission, whose outcome arrives in
     * onRequestPermissionsResult and then in the listener field.
     */
    private void chooseImages() {
        if (imageDialog == null) {
            imageDialog = new DialogiOS(mContext).setTitles(imagetitles);
        }
        imageDialog.setTextSize(16).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                switch (position) {
                    case 0:
                        PermissionUtils.getInstance().requestCamera((Activity) mContext);
                        break;
                    case 1:
                        PermissionUtils.getInstance().requestStorage((Activity) mContext);
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private void uploadImage() {
        // Only the start of a run clears the collected paths, so a call made after some entries
        // were counted keeps them.
        if (flag == 0) {
            uploadImagePath.clear();
        }
        if (flag != mData.size()) {
            for (int i = flag; i < mData.size(); i++) {
                if (mData.get(i).substring(0, 6).equals("upload")) {
                    flag++;
                    uploadImagePath.add(mData.get(i));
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

    /**
     * Uploads one bitmap as car.jpeg to ApiConfig.IMAGE_UPLOAD behind a loading dialog; the
     * handler runs on the main looper, so flag and uploadImagePath change only on the UI thread.
     */
    public void uploadImg(Bitmap bitmap, int position) {
        ProgressDialog.getInstance().createLoadingDialog(this);
        ImageUploadUtils.uploadImg(this, ApiConfig.IMAGE_UPLOAD, position, "car.jpeg", bitmap, new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 1 is success: the server address from PictureEntity is stored and counted,
                // and the last success closes the dialog and submits. Any other value shows a
                // failure toast and closes the dialog; flag does not advance, so that run never
                // reaches sumbit.
                if (msg.what == 1) {
                    flag++;
                    PictureEntity entity = (PictureEntity) msg.obj;
                    uploadImagePath.add(entity.getContent().getAddress());
                    if (flag == mData.size()) {
                        ProgressDialog.getInstance().dismissDialog();
                        sumbit();
                    }
                } else {
                    ToastUtil.toastShow(mContext, "图片上传失败");
                    ProgressDialog.getInstance().dismissDialog();
                }
            }
        });

    }

    /**
     * Joins the collected paths with commas and drops the trailing one: ["upload/a.jpg",
     * "upload/b.jpg"] becomes "upload/a.jpg,upload/b.jpg", and an empty list gives "". The result
     * is then sent as the new head portrait.
     */
    private void sumbit() {
        StringBuffer sb = new StringBuffer();
        if (uploadImagePath.size() > 0) {
            for (int i = 0; i < uploadImagePath.size(); i++) {
                sb.append(uploadImagePath.get(i) + ",");
            }
            uploadPicUrl = sb.substring(0, sb.length() - 1).toString();
        } else {
            uploadPicUrl = "";
        }
        MineApi.changeHeadPortrait(mContext, uploadPicUrl, new BaseApi.RequestCallBack() {

            @Override
            public void onSuccess(int code, String msg, Object result) {
                ToastUtil.toastShow(mContext, msg);
                // Only when the first "/"-separated part is "upload" is the path cached under
                // headPortrait, the avatar reloaded and RESULT_OK set; an empty uploadPicUrl
                // splits to [""] and skips this, though the server message is still shown.
                if (uploadPicUrl.split("/")[0].equals("upload")) {
                    SharedPreferencesUtil.saveString("headPortrait", uploadPicUrl);
                    AsyncImageLoader.setAsynAvatarImage(mIvHead, ApiConfig.getImageUrl(SharedPreferencesUtil.getString("headPortrait", "")));
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onFailure(int code, String msg, Object result) {
                ToastUtil.toastShow(mContext, msg);
            }

            @Override
            public void onNetworkError(String failMsg) {
                ToastUtil.toastShow(mContext, failMsg);
            }
        });
    }


    /**
     * Looks up each view and registers this activity as click handler for the rows; it must run
     * before initData and before any click.
     */
    private void initView() {
        initToolbar();
        mIvHead = (CircleImageView) findViewById(R.id.iv_head);
        mRlChangeheadicon = (RelativeLayout) findViewById(R.id.rl_changeheadicon);
        mRlChangeheadicon.setOnClickListener(this);

        mTvAccount = (TextView) findViewById(R.id.tv_account);
        mRlAccount = (RelativeLayout) findViewById(R.id.rl_account);
        mRlAccount.setOnClickListener(this);

        mTvName = (TextView) findViewById(R.id.tv_name);
        mRlName = (RelativeLayout) findViewById(R.id.rl_name);
        mRlName.setOnClickListener(this);

        mTvAccreditation = (TextView) findViewById(R.id.tv_accreditation);
        tv_driving_license = (TextView) findViewById(R.id.tv_driving_license);
        mRlAccreditation = (RelativeLayout) findViewById(R.id.rl_accreditation);
        mRl_driving_license = (RelativeLayout) findViewById(R.id.rl_driving_license);
        mRlAccreditation.setOnClickListener(this);
        mRl_driving_license.setOnClickListener(this);

        mRlDeposit = (RelativeLayout) findViewById(R.id.rl_deposit);
        mRlDeposit.setOnClickListener(this);
        mTvDeposit = (TextView) findViewById(R.id.tv_deposit);
        mTvDepositArrow = (ImageView) findViewById(R.id.tv_deposit_arrow);
        mTvAccreditationArrow = (ImageView) findViewById(R.id.tv_accreditation_arrow);
        tv_driving_license_arrow = (ImageView) findViewById(R.id.tv_driving_license_arrow);

        mRlDepositZtc = (RelativeLayout) findViewById(R.id.rl_deposit_ztc);
        mRlDepositZtc.setOnClickListener(this);
        mTvDepositZtc = (TextView) findViewById(R.id.tv_deposit_ztc);
        mIvDepositArrow2 = (ImageView) findViewById(R.id.iv_deposit_arrow2);

        mTvLevelVip = (TextView) findViewById(R.id.tv_level_vip);
        mRlLevelVip = (RelativeLayout) findViewById(R.id.rl_level_vip);
        mRlLevelVip.setOnClickListener(this);

        rl_chaoren_num = (RelativeLayout) findViewById(R.id.rl_chaoren_num);
        rl_chaoren_num.setOnClickListener(this);
        tv_chaoren_num = (TextView) findViewById(R.id.tv_chaoren_num);

    }

}
