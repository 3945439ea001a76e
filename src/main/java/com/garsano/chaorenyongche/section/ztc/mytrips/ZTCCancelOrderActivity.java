/*
 * Lets a user cancel a trip order. It loads cancellation reasons for the order id from the intent,
 * shows them on a wheel picker, and takes a note and up to three images. After a confirmation
 * dialog it checks the input, then uploads every image entry without the "upload" prefix as a
 * local file. Returned addresses and already uploaded entries are counted in flag until the count
 * matches the picked images. The joined addresses then go with the reason and note in the cancel
 * request. On success, or on failure code 4, it opens another trips screen and finishes with
 * RESULT_OK.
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
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.image.imageloader.ImageUtils;
import com.garsano.chaorenyongche.general.util.ImageUploadUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.emoji.EmojiUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollGridView;
import com.garsano.chaorenyongche.general.widget.wheeldialog.dialog.WheelDialogFragment;
import com.garsano.chaorenyongche.section.api.ZTCHomeApi;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.FaultTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity_cancel_order 取消订单
 */

public class ZTCCancelOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity; the permission callbacks cast it back to Activity for the image
     * helpers.
     */
    private Context mContext;

    private RelativeLayout mPickReason;
    private NoScrollGridView mGridview;
    private Button mBtnSubmit;
    private EditText mEtContent;
    private TextView mTvReason;
    private String orderId;
    /**
     * Path returned by capture, handed to getResult so a camera result can be added to mData.
     */
    private String imgPath;
    private int MAX_IMAGES = 3;  //最大图片数目
    private ArrayList<String> mData = new ArrayList<>();
    public ArrayList<String> uploadImagePath = new ArrayList<>();
    private PickImageAdapter adapter;
    private int flag = 0;
    /**
     * Incremented on each confirmed submit; each upload callback compares it with the value
     * captured at its start.
     */
    private int uploadRound = 0;
    private String uploadPicUrl;
    private GeneralDialog dialog;
    /**
     * Empty until the reason request succeeds, so a wheel opened before then has no options.
     */
    private String[] type_menu = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        orderId = getIntent().getStringExtra("orderId");
        mContext = this;
        initView();
        initData();

    }

    private void initData() {
        ZTCHomeApi.toCancelOrder(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                FaultTypeEntity entity = (FaultTypeEntity) data;
                // Only the first content string is used, split on the full-width comma, so "A，B，C"
                // yields three options.
                type_menu = entity.getContent().get(0).split("，");
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                ToastUtil.toastShow(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
            }
        });
    }

    private void initView() {
        initDialog();
        initToolbar();
        initGridView();
        mTvReason = (TextView) findViewById(R.id.tv_reason);
        mPickReason = (RelativeLayout) findViewById(R.id.pick_reason);
        mPickReason.setOnClickListener(this);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    private void initDialog() {
        dialog = new GeneralDialog(mContext);
        dialog.setCancel(false);
        dialog.setContent("24小时内取消订单次数不能超过3次，否则将无法下单，您确定要取消订单吗？");
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        // Checks run in order: emoji, length over 200, then an empty reason. Only when all pass
        // does the upload start. The dialog closes in every case, so after a correction the user
        // taps submit again.
        dialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmojiUtil.containsEmoji(mEtContent.getText().toString())) {
                    ToastUtil.toastShow(mContext, "暂不支持输入表情");
                } else if (mEtContent.getText().toString().length() > 200) {
                    ToastUtil.toastShow(mContext, "内容不超过200个汉字");
                } else if (StringUtils.isEmpty(mTvReason.getText().toString().trim())){
                    ToastUtil.toastShow(mContext, "请选择取消原因");
                }else{
                    uploadImage();
                }
                dialog.dismiss();
            }
        });
        dialog.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitle)).setText("取消订单");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    @Override
    public void onClick(View v) {
        // Submit only opens the confirmation; validation waits for its confirm button.
        switch (v.getId()) {
            case R.id.btn_submit:
                dialog.showDialog();
                break;
            case R.id.pick_reason:
                initEvent();
                break;
        }

    }

    private void initGridView() {
        mGridview = (NoScrollGridView) findViewById(R.id.gridview);
        // The adapter holds mData itself, so entries added in onActivityResult appear after
        // notifyDataSetChanged.
        adapter = new PickImageAdapter(this, mData, MAX_IMAGES, "取消订单");
        mGridview.setAdapter(adapter);
    }

    private void initEvent() {
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                type_menu, "", "",
                "确定", true, false, false);
        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {

            @Override
            public void onValueChanged(String value) {
                Log.i("", "current value: " + value);

            }

            @Override
            public void onClickRight(String value) {
                wheelViewDialogFragment.dismiss();
                mTvReason.setText(value);

            }

            @Override
            public void onClickLeft(String value) {

            }
        });
        wheelViewDialogFragment.show(getSupportFragmentManager(), "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach getResult, which fills mData using imgPath for camera
        // captures.
        if (resultCode == RESULT_OK) {
            ImageUtils.getInstance().getResult(this, requestCode, data, mData, imgPath);
            adapter.notifyDataSetChanged(mData);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to AndPermission, which calls back into listener below.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    // 申请权限回调
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 103) {  // 拍照
                imgPath = ImageUtils.getInstance().capture((Activity) mContext);
            }
            if (requestCode == 106) {  // 相册
                // The pick limit is the free slots: with one image already in mData, MAX_IMAGES -
                // 1 = 2 more may be chosen.
                ImageUtils.getInstance().chooseImage((Activity) mContext, 1,
                        MAX_IMAGES - mData.size());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 提示用户到设置中授权
            AndPermission.defaultSettingDialog((Activity) mContext, requestCode).show();
        }
    };

    // 上传图片的方法
    private void uploadImage() {
        // flag counts the images already placed in uploadImagePath. Each run starts a new round
        // with flag at 0 and an empty list, so results of earlier runs are ignored.
        uploadRound++;
        flag = 0;
        uploadImagePath.clear();
        //调用上传接口
        if(flag != mData.size()){
            for (int i = flag; i < mData.size(); i++) {
                if(mData.get(i).startsWith("upload")){
                    flag++;
                    uploadImagePath.add(mData.get(i));
                    if(flag == mData.size()){
                        sumbit();
                    }
                }else{
                    Bitmap bm = ImageUtils.File2Bitmap(mData.get(i).replace("sdcard://","") );
                    // Uploads run side by side, so addresses join uploadImagePath in the order
                    // they finish, not in mData order.
                    uploadImg(bm, i);
                }
            }
        }else{
            sumbit();
        }
    }

    public void uploadImg(Bitmap bitmap,int position){
        // One loading dialog per call; it is closed by the last success or by any failure.
        ProgressDialog.getInstance().createLoadingDialog(this);
        String url = ApiConfig.IMAGE_UPLOAD;
        final int round = uploadRound;
        // The handler runs on the main looper, so flag and uploadImagePath only change on the UI
        // thread.
        ImageUploadUtils.uploadImg(this, url, position, "car.jpeg", bitmap, new Handler(getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A reply from an earlier round is dropped so it cannot raise this round's count.
                if (round != uploadRound) {
                    return;
                }
                switch (msg.what){
                    case 1:
                        flag ++;
                        PictureEntity entity = (PictureEntity) msg.obj;
                        String imgPath = entity.getContent().getAddress();
                        uploadImagePath.add(imgPath);
                        if(flag== mData.size()){
                            ProgressDialog.getInstance().dismissDialog();
                            sumbit();
                        }
                        break;
                    // Any other result leaves flag short, so this round never reaches sumbit;
                    // confirming again starts a new round.
                    default:
                        ToastUtil.toastShow(mContext, "图片上传失败");
                        ProgressDialog.getInstance().dismissDialog();
                        break;
                }
            }
        });

    }

    private void sumbit() {
        StringBuffer sb = new StringBuffer();
        // Joins addresses with commas and cuts the trailing one: [a, b] gives "a,b".
        if(uploadImagePath.size()>0){
                for (int i = 0; i < uploadImagePath.size(); i++) {
                    sb.append(uploadImagePath.get(i) +",");
                }
            uploadPicUrl = sb.substring(0, sb.length() - 1).toString();
        }else{
            uploadPicUrl = "";
        }

        // Sends only when every picked image has an address, so a call from an unfinished round
        // does nothing.
        if(flag == mData.size()){
            ZTCHomeApi.cancelOrder(mContext, orderId, mTvReason.getText().toString().trim(), mEtContent.getText().toString().trim(), uploadPicUrl, new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                    Intent intent;
                    intent = new Intent(mContext, ZTCMyTripsCancelActivity.class);
                    // Opens the cancelled-trip screen with intentType 2000 and the same order id.
                    intent.putExtra("intentType", 2000);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                }
                @Override
                public void onFailure(int code, String message, Object data) {
                    // Code 4 opens the running-trip screen instead, still finishes with RESULT_OK
                    // and shows the server message.
                    if(code == 4){
                        Intent intent;
                        intent = new Intent(mContext, ZTCMyTripsRunningActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                        ToastUtil.toastShow(mContext, message);
                    }else{
                        ToastUtil.toastShow(mContext, message);
                    }
                }

                @Override
                public void onNetworkError(String message) {
                    // A network error only shows a toast; the activity stays open so the user can
                    // submit again.
                    ToastUtil.toastShow(mContext, message);
                }
            });
        }
    }
}
