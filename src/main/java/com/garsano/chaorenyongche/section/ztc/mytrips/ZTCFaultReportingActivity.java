/*
 * Lets the user report a fault on an order: the fault types are loaded from the server into a
 * wheel picker, up to three photos are taken or picked into a grid, and the form is checked before
 * anything is sent. On submit, each photo is uploaded on its own. Each result increments a shared
 * counter and adds the returned address. The report itself goes out only once that counter equals
 * the number of photos. mData, flag and uploadImagePath are the state shared by the upload path,
 * the upload callbacks and the final submit.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.adapter.PickImageAdapter;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.PictureEntity;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.image.imageloader.ImageUtils;
import com.garsano.chaorenyongche.general.util.ImageUploadUtils;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.emoji.EmojiUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollGridView;
import com.garsano.chaorenyongche.general.widget.wheeldialog.dialog.WheelDialogFragment;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.FaultTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 故障上报
 */
public class ZTCFaultReportingActivity extends BaseActivity implements View.OnClickListener{
    private NoScrollGridView mGridview;
    private PickImageAdapter adapter;
    private TextView mTvReason;
    private RelativeLayout mPickType;
    private EditText mEtContent;
    private Button mBtnSubmit;
    private Context mContext;
    private String orderId;
    /**
     * Cap on attached photos; passed to the grid adapter and used to work out how many more the
     * gallery may return.
     */
    private int MAX_IMAGES = 3;
    private String imgPath;

    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Server addresses collected during upload, later joined with commas into uploadPicUrl.
     */
    public ArrayList<String> uploadImagePath = new ArrayList<>();
    /**
     * How many entries of mData have been uploaded or found already uploaded; the report is only
     * sent when it equals mData.size().
     */
    private int flag = 0;
    private String uploadPicUrl;

    /**
     * Starts empty and is replaced only when the fault type request succeeds.
     */
    private String[] type_menu = new String[] { };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_reporting);
        mContext = this;
        Intent intent = getIntent();
        // getStringExtra returns null if the caller passed no "orderId"; that value is still sent
        // with both requests.
        orderId = intent.getStringExtra("orderId");
        initView();
        initData();
    }

    private void initData() {
        MineApi.toFault(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object response) {
                FaultTypeEntity faultTypeEntity = (FaultTypeEntity) response;

                // Only the first content string is used, split on the full-width comma, so "A，B"
                // gives the two choices A and B.
                type_menu = faultTypeEntity.getContent().get(0).split("，");
            }

            @Override
            public void onFailure(int code, String message, Object response) {
                ToastUtil.toastShow(mContext, message);
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String errorMsg) {
                ToastUtil.toastShow(mContext, errorMsg);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });

    }

    private void initEvent() {

        // Built from type_menu at the moment of each tap, so a tap before the type request has
        // returned shows an empty wheel.
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(type_menu,
                "", "", "确定", true, false,false);
        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(String left) {

            }

            @Override
            public void onClickRight(String right) {
                wheelViewDialogFragment.dismiss();

                // The chosen type fills tv_reason, which the submit check requires to be
                // non-empty.
                mTvReason.setText(right);
            }

            @Override
            public void onValueChanged(String value) {
                Log.i("", "current value: " + value);
            }
        });
        wheelViewDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void initView() {
        initToolbar();
        initGridView();
        mTvReason = (TextView) findViewById(R.id.tv_reason);
        mPickType = (RelativeLayout) findViewById(R.id.pick_type);
        mPickType.setOnClickListener(this);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("故障上报");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit:
                // Checks run in order (emoji, length, type) and the first failure stops submission
                // before any upload starts.
                if(EmojiUtil.containsEmoji(mEtContent.getText().toString())) {
                    ToastUtil.toastShow(mContext,"暂不支持输入表情");
                    return;
                }
                // length() counts UTF-16 chars, so the limit is 200 characters whatever the
                // script.
                if(mEtContent.getText().toString().length() > 200){
                    ToastUtil.toastShow(mContext,"内容不超过200个汉字");
                    return;
                }
                if(TextUtils.isEmpty(mTvReason.getText().toString())){
                    ToastUtil.toastShow(mContext,"请选择故障类型");
                    return;
                }
                uploadImage();
                break;
            case R.id.pick_type:
                initEvent();
                break;
        }
    }

    /**
     * 初始化九宫格
     */
    private void initGridView() {
        mGridview = (NoScrollGridView) findViewById(R.id.gridview);
        adapter = new PickImageAdapter(this, mData, MAX_IMAGES, "故障上报");
        mGridview.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // getResult adds the new photo to mData; imgPath is the camera file set when capture
            // was started under request 103.
            ImageUtils.getInstance().getResult(this, requestCode, data, mData, imgPath);
            adapter.notifyDataSetChanged(mData);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 103 opens the camera; 106 opens the gallery limited to the free slots, e.g. one
            // photo held leaves 3 - 1 = 2.
            if (requestCode == 103) {
                imgPath = ImageUtils.getInstance().capture((Activity) mContext);
            }
            if (requestCode == 106) {
                ImageUtils.getInstance().chooseImage((Activity) mContext, 1, MAX_IMAGES - mData.size());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // On denial, shows the library's dialog leading the user to the app settings.
            AndPermission.defaultSettingDialog((Activity)mContext, requestCode).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which then calls listener with the same
        // request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private void uploadImage() {
        //上传图片
        if (flag != mData.size()) {
            // Unless every image is already accounted for, the count and address list restart,
            // so pressing submit again after a failed upload uploads every image again.
            flag = 0;
            uploadImagePath.clear();
        }
        if (flag != mData.size()) {
            for (int i=flag; i<mData.size(); i++) {
                // Entries starting with "upload" need no upload: they count at once and go
                // straight into the address list, submitting if one is the last.
                if (mData.get(i).startsWith("upload")) {
                    flag++;
                    uploadImagePath.add(mData.get(i));
                    if (flag == mData.size()) {
                        sumbit();
                    }
                } else {
                    // Strips the scheme to get a file path; the upload is asynchronous, so flag
                    // for this entry only rises in the handler.
                    Bitmap bitmap = ImageUtils.File2Bitmap(mData.get(i).replace("sdcard://",""));
                    uploadImg(bitmap, i);
                }
            }
        } else {
            // Reached when mData is empty (0 == 0) or every photo was already uploaded by an
            // earlier tap, so the report is sent without uploading.
            sumbit();
        }
    }

    public void uploadImg(Bitmap bitmap,int pos) {
        ProgressDialog.getInstance().createLoadingDialog(this);
        // The Handler runs on the main looper, so the callback can touch flag, the list and the
        // views on the UI thread.
        ImageUploadUtils.uploadImg(this, ApiConfig.IMAGE_UPLOAD,pos,"car.jpeg", bitmap,new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what of 1 marks success, and obj then carries the PictureEntity holding the
                // stored address.
                if(msg.what==1){
                    flag++;
                    PictureEntity pe = (PictureEntity) msg.obj;
                    uploadImagePath.add(pe.getContent().getAddress());
                    // Only the callback that brings flag up to the photo count submits; the others
                    // just record their address.
                    if(flag==mData.size()) {
                        ProgressDialog.getInstance().dismissDialog();
                        sumbit();
                    }
                } else {
                    // flag stays below mData.size(), so the next submit tap resets the count and
                    // uploads every photo again.
                    ToastUtil.toastShow(mContext, "图片上传失败");
                    ProgressDialog.getInstance().dismissDialog();
                }
            }
        });
    }

    private void sumbit() {
        StringBuffer sb = new StringBuffer();
        // Joins the addresses and trims the final comma, e.g. ["a","b"] gives "a,b," and then
        // "a,b"; no addresses gives "".
        if (uploadImagePath.size() > 0) {
            for (int i=0; i<uploadImagePath.size(); i++) {
                sb = sb.append(uploadImagePath.get(i) + ",");
            }
            String temp = sb.substring(0, sb.length() - 1);
            uploadPicUrl = temp.toString();
        } else {
            uploadPicUrl = "";
        }
        // Guard against sending the report while any photo is still missing from the count.
        if(flag==mData.size()) {
            MineApi.faultReport(mContext, orderId, mTvReason.getText().toString(), mEtContent.getText().toString(), uploadPicUrl, new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int code, String message, Object response) {
                    ToastUtil.toastShow(mContext, message);
                    // Closes the screen only when the server accepts the report.
                    finish();
                }

                @Override
                public void onFailure(int code, String message, Object response) {
                    // The screen stays open and flag still equals the photo count, so tapping
                    // submit again resends without re-uploading.
                    ToastUtil.toastShow(mContext, message);
                }

                @Override
                public void onNetworkError(String errorMsg) {
                    ToastUtil.toastShow(mContext, errorMsg);

                }
            });
        }
    }
}
