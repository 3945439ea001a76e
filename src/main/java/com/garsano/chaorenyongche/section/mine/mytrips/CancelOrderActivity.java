/*
 * Lets the user cancel the order named by the "orderId" intent extra by giving a reason, optional
 * text and up to three photos. On start it loads the cancel reasons into the wheel picker. Tapping
 * submit shows a confirmation dialog; its confirm button checks the input and starts uploadImage.
 * Photos picked through the permission listener and onActivityResult collect in mData. uploadImage
 * uploads each local photo, and the shared counter flag, raised once per photo that is ready,
 * calls sumbit when it equals mData.size(); sumbit joins the addresses, posts the cancellation,
 * then opens a result screen and finishes.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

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
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.FaultTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderActivity extends BaseActivity implements View.OnClickListener {

    private NoScrollGridView mGridview;
    private RelativeLayout mPickReason;
    private EditText mEtContent;
    private Button mBtnSubmit;
    private Context mContext;
    private String orderId;
    private TextView mTvReason;
    private GeneralDialog dialog;
    private PickImageAdapter adapter;
    //图片路径
    private String imgPath;
    /**
     * Upper limit on photos: it is given to the grid adapter and also caps how many more the
     * gallery may return.
     */
    private int MAX_IMAGES = 3;
    // 添加gridview显示的图片内容
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Remote addresses gathered during one submit, both from entries that already start with
     * "upload" and from each upload response; sumbit joins them into one string.
     */
    public ArrayList<String> uploadImagePath = new ArrayList<>();//上传图片
    /**
     * Number of photos ready in the current submit; the upload paths call sumbit only when it
     * reaches mData.size().
     */
    private int flag = 0;
    private String uploadPicUrl;
    /**
     * Cancel reasons for the picker; it stays empty until initData's request succeeds, so the
     * picker opens with no items before then.
     */
    private String[] type_menu = new String[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        // The same order id is sent with both requests and passed on to the screen opened after
        // cancelling.
        orderId = getIntent().getStringExtra("orderId");
        mContext = this;
        initView();
        initData();
    }

    private void initData() {
        MineApi.toCancelOrder(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                FaultTypeEntity entity = (FaultTypeEntity) data;
                List<String> types = entity.getContent();
                // The first content entry holds every reason in one string split by full-width
                // commas, e.g. "A，B" becomes {"A", "B"}.
                type_menu = types.get(0).split("，");
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                ToastUtil.toastShow(mContext, message);
            }

            @Override
            public void onNetworkError(String errorMsg) {
                ToastUtil.toastShow(mContext, errorMsg);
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
        dialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: emoji, then more than 200 characters, then no reason
                // chosen; the upload starts only when all three pass.
                if (EmojiUtil.containsEmoji(mEtContent.getText().toString())) {
                    ToastUtil.toastShow(mContext, "暂不支持输入表情");
                } else if (mEtContent.getText().toString().length() > 200) {
                    ToastUtil.toastShow(mContext, "内容不超过200个汉字");
                } else if (StringUtils.isEmpty(mTvReason.getText().toString().trim())) {
                    ToastUtil.toastShow(mContext, "请选择取消原因");
                } else {
                    uploadImage();//上传图片后提交取消订单
                }
                // Runs whether or not the checks passed, so after a failed check the user fixes
                // the form and taps submit again.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pick_reason:
                // Builds a new picker on each tap, so it uses whatever type_menu holds at that
                // moment.
                initEvent();
                break;
            case R.id.btn_submit:
                dialog.showDialog();
                break;
        }
    }
    private void initGridView() {
        mGridview = (NoScrollGridView) findViewById(R.id.gridview);
        adapter = new PickImageAdapter(this, mData, MAX_IMAGES, "取消订单");
        mGridview.setAdapter(adapter);
    }

    private void initEvent() {
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(type_menu, "", "", "确定", true, false, false);
        wheelViewDialogFragment.setWheelDialogListener(
                new WheelDialogFragment.OnWheelDialogListener() {
                    //select right button.
                    @Override
                    public void onClickRight(final String text) {
                        wheelViewDialogFragment.dismiss();
                        // The chosen reason is kept only in this TextView; the confirm check and
                        // sumbit both read it from here.
                        mTvReason.setText(text);
                    }

                    //select the value of the list.
                    @Override
                    public void onValueChanged(String text) {
                        Log.i("", "current value: " + text);
                    }

                    //select the left button.
                    @Override
                    public void onClickLeft(String text) {

                    }
                });
        wheelViewDialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // mData and the last capture path are passed to ImageUtils to take in the result, and
            // the grid is then redrawn from mData.
            ImageUtils.getInstance().getResult(CancelOrderActivity.this, requestCode, data, mData, imgPath);
            adapter.notifyDataSetChanged(mData);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the outcome to AndPermission, which reports back through listener below.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 103) {
                // The capture path is stored so onActivityResult can pass it on when the camera
                // returns.
                imgPath = ImageUtils.getInstance().capture((Activity) mContext);
            }

            if (requestCode == 106) {
                // The gallery may return only the free slots, e.g. with one photo already picked,
                // 3 - 1 = 2 more.
                ImageUtils.getInstance().chooseImage((Activity) mContext, 1, MAX_IMAGES - mData.size());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            AndPermission.defaultSettingDialog((Activity) mContext, requestCode).show();
        }
    };

    /**
     * 上传图片到服务器
     */
    private void uploadImage() {
        // Every submit is a fresh attempt, so the count and paths from an earlier run are
        // discarded and all images are processed again.
        flag = 0;
        uploadImagePath.clear();
        // With no photos, flag and mData.size() are both 0, so the order is submitted at once with
        // an empty picture address.
        if (flag != mData.size()) {
            for (int i = flag; i < mData.size(); i++) {//循环逐一上传图片
                // Entries starting with "upload" count as already on the server and are only
                // recorded. Every other entry is a local file uploaded asynchronously, so this
                // loop can end before any response arrives.
                if (mData.get(i).substring(0, 6).equals("upload")) {
                    flag++;
                    uploadImagePath.add(mData.get(i));
                    // This branch submits only when the last entry counted is a remote one;
                    // otherwise the final upload response calls sumbit.
                    if (flag == mData.size()) {
                        //图片上传成功
                        sumbit();
                    }
                } else {
                    //把sdcard: //替换为空字符串
                    Bitmap bitmap = ImageUtils.File2Bitmap(mData.get(i).replace("sdcard://", ""));
                    uploadImg(bitmap, i);
                }
            }
        } else {
            //图片上传成功
            sumbit();
        }
    }

    //图片上传
    public void uploadImg(Bitmap bitmap, int num) {
        // Each call opens the loading dialog, once per local photo; it is dismissed on a failure
        // or when the last photo is ready.
        ProgressDialog.getInstance().createLoadingDialog(this);
        ImageUploadUtils.uploadImg(this, ApiConfig.IMAGE_UPLOAD, num, "car.jpeg", bitmap, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Addresses are added in the order responses arrive, which can differ from the
                // order of mData.
                if (msg.what == 1) {
                    flag++;
                    PictureEntity baseEntity = (PictureEntity) msg.obj;
                    uploadImagePath.add(baseEntity.getContent().getAddress());
                    if (flag == mData.size()) {
                        ProgressDialog.getInstance().dismissDialog();
                        sumbit();
                    }
                } else {
                    // On failure flag stays below mData.size(), so nothing is submitted;
                    // confirming again restarts the count from zero.
                    ToastUtil.toastShow(mContext, "图片上传失败");
                    ProgressDialog.getInstance().dismissDialog();
                }
            }
        });
    }

    private void sumbit() {
        StringBuffer address = new StringBuffer();
        // Each address gets a trailing comma and the last one is cut off, e.g. ["a", "b"] gives
        // "a,b,", which becomes "a,b".
        if (uploadImagePath.size() > 0) {
            for (int i = 0; i < uploadImagePath.size(); i++) {
                address.append(uploadImagePath.get(i) + ",");
            }
            String temp = address.substring(0, address.length() - 1).toString();
            uploadPicUrl = temp;
        } else {
            uploadPicUrl = "";
        }
        // Both callers reach this point only once the count matches, so this check passes on those
        // paths.
        if (flag == mData.size()) {
            // The reason and the description are trimmed before sending, matching the trimmed
            // empty check in the dialog.
            MineApi.cancelOrder(mContext, orderId, mTvReason.getText().toString().trim(), mEtContent.getText().toString().trim(), uploadPicUrl, new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                    Intent intent = new Intent(mContext,MyTripsCancelActivity.class);
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                    // RESULT_OK is set before finish so the activity that started this screen
                    // receives it.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                    // Code 4 is treated like success, but it routes to MyTripsRunningActivity and
                    // also shows the server message; any other code only shows the message and
                    // keeps the form open.
                    if (code == 4) {
                        Intent intent = new Intent(mContext,MyTripsRunningActivity.class);
                        intent.putExtra("orderId",orderId);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                        ToastUtil.toastShow(mContext, message);
                    } else {
                        ToastUtil.toastShow(mContext, message);
                    }
                }

                @Override
                public void onNetworkError(String errorMsg) {
                    ToastUtil.toastShow(mContext, errorMsg);
                }
            });
        }
    }
}
