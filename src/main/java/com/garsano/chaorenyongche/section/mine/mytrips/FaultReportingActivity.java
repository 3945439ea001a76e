/*
 * Lets a rider report a fault on an order. The order id comes from the launching intent, fault
 * types are fetched from the server into a wheel picker, and up to three photos are gathered in a
 * grid. A submit tap first validates the description and the chosen type. It then walks the picked
 * images, counting the ones already uploaded and uploading local files through a main-thread
 * handler. The counter flag and the uploadImagePath list tie these steps together: the report is
 * sent only when flag reaches the number of picked images, after which the addresses are joined
 * and sent with the reason and text.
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
 * 故障上报
 */
public class FaultReportingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built over mData, so any change to that list shows on screen only after notifyDataSetChanged
     * is called with it.
     */
    private PickImageAdapter adapter;
    private NoScrollGridView mGridview;
    private int MAX_IMAGES = 3;//最大张数
    private ArrayList<String> mData = new ArrayList<>();
    private Button mBtnSubmit;
    private TextView mTvReason;
    private EditText mEtContent;
    private RelativeLayout mPickType;
    /**
     * Output path of the last camera capture, kept so onActivityResult can hand it to ImageUtils
     * when the photo comes back.
     */
    private String imgPath;
    private Context mContext;

    /**
     * Server addresses collected during one submit attempt, appended in the order the uploads
     * finish rather than the order of mData.
     */
    public ArrayList<String> uploadImagePath = new ArrayList<>();
    /**
     * Number of images resolved in the current attempt; the report is sent only when this equals
     * mData.size().
     */
    private int flag = 0;//图片上传标志

    private String uploadPicUrl;
    private String orderId;

    /**
     * Fault types offered by the picker; stays empty until the toFault request succeeds.
     */
    private String[] type_menu = new String[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_reporting);
        mContext = this;
        // Read once and used for both the fault-type request and the report; getStringExtra yields
        // null if the caller did not put this extra.
        orderId = getIntent().getStringExtra("orderId");

        initView();
        initData();
    }

    /**
     * 获取故障原因
     */
    private void initData() {
        // Only the first string of the response content is used; it holds every type separated by
        // full-width commas, so "A，B" becomes {"A","B"}. On failure the code only shows a toast
        // and calls MyNetworkErrorUtils, leaving type_menu unchanged.
        MineApi.toFault(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                FaultTypeEntity faultTypeEntity = (FaultTypeEntity) obj;
                String s = faultTypeEntity.getContent().get(0);
                type_menu = s.split("，");
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                ToastUtil.toastShow(mContext, msg);
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String errMsg) {
                ToastUtil.toastShow(mContext, errMsg);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });
    }

    private void initEvent() {
        // A new dialog is built on each tap, so it always shows the type_menu current at that
        // moment. Only the right ("确定") button writes the choice into mTvReason, which the submit
        // check requires.
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(type_menu, "", "", "确定", true, false, false);
        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onValueChanged(String select) {
                Log.i("", "current value: " + select);
            }

            @Override
            public void onClickLeft(String select) {
            }

            @Override
            public void onClickRight(String select) {
                wheelViewDialogFragment.dismiss();
                mTvReason.setText(select);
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
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText("故障上报");

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pick_type:
                initEvent();
                break;
            case R.id.btn_submit:
                // Checks run in order and stop at the first that fails: emoji, then more than 200
                // characters (String.length counts UTF-16 units), then an empty reason. Only a
                // form that passes all three starts the image upload.
                if (EmojiUtil.containsEmoji(mEtContent.getText().toString())) {
                    ToastUtil.toastShow(mContext, "暂不支持输入表情");
                } else if (mEtContent.getText().toString().length() > 200) {
                    ToastUtil.toastShow(mContext, "内容不超过200个汉字");
                } else if (TextUtils.isEmpty(mTvReason.getText().toString())) {
                    ToastUtil.toastShow(mContext, "请选择故障类型");
                } else {
                    uploadImage();
                }
                break;
        }
    }

    /**
     * 初始化GridView和Adapter
     */
    private void initGridView() {
        mGridview = (NoScrollGridView) findViewById(R.id.gridview);
        adapter = new PickImageAdapter(this, mData, MAX_IMAGES, "故障上报");
        mGridview.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only successful results are handled. The captured path and mData go to ImageUtils
            // together, and the adapter is then refreshed with the same list.
            ImageUtils.getInstance().getResult(this, requestCode, data, mData, imgPath);
            adapter.notifyDataSetChanged(mData);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 权限监听事件
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Code 103 opens the camera and stores its output path. Code 106 opens the gallery for
            // the free slots only: with two images picked it allows 3 - 2 = 1 more.
            if (requestCode == 103) {
                imgPath = ImageUtils.getInstance().capture((Activity) mContext);
            }
            if (requestCode == 106) {
                ImageUtils.getInstance().chooseImage((Activity) mContext, 1, MAX_IMAGES - mData.size());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Any denial shows AndPermission's default settings dialog for that request code.
            AndPermission.defaultSettingDialog((Activity) mContext, requestCode).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so AndPermission can route it to the listener above.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // The list and the count are reset on every attempt, so every image is resolved again
        // from the start.
        flag = 0;
        uploadImagePath.clear();
        // With no images picked, flag 0 equals size 0, so the report is sent at once with an empty
        // address string.
        if (flag != mData.size()) {//已上传的标记不等于数组长度
            for (int i = flag; i < mData.size(); i++) {//从标记处开始处理剩余图片
                if (mData.get(i).substring(0, 6).equals("upload")) {//判断是否已经上传过
                    flag++;
                    uploadImagePath.add(mData.get(i));//将图片加入已上传队列
                    if (flag == mData.size()) {//判断是否全部上传完毕
                        sumbit();
                    }
                } else {
                    // Uploads finish asynchronously, so this loop can end before any result
                    // arrives; counting and the final submit then happen in the handler. Example:
                    // with one "upload" entry and one local file, flag is 1 after the loop and
                    // becomes 2 when the upload succeeds, which triggers the submit.
                    uploadImg(ImageUtils.File2Bitmap(mData.get(i).replace("sdcard://", "")), i);//将本地图片转为Bitmap后上传
                }
            }
        } else {
            sumbit();
        }
    }

    /**
     * 上传图片给服务器
     */
    public void uploadImg(Bitmap imgData, final int i) {
        ProgressDialog.getInstance().createLoadingDialog(this);
        // The handler runs on the main looper, so flag and uploadImagePath change only on the UI
        // thread even though uploads finish in the background. A message with what 1 carries a
        // PictureEntity whose address is stored; any other what counts as a failure.
        final Handler handler = new Handler(getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        flag++;
                        PictureEntity picture = (PictureEntity) msg.obj;//上传成功后将地址加入已上传数组
                        uploadImagePath.add(picture.getContent().getAddress());
                        if (flag == mData.size()) {
                            ProgressDialog.getInstance().dismissDialog();
                            sumbit();
                        }
                        break;
                    // flag is not advanced on failure, so the report is not sent and a later submit
                    // tap retries all images.
                    default:
                        ToastUtil.toastShow(mContext, "图片上传失败");
                        ProgressDialog.getInstance().dismissDialog();
                        break;
                }

            }
        };

        // The index i and the fixed file name "car.jpeg" are passed along with the bitmap; the
        // outcome comes back through the handler above.
        ImageUploadUtils.uploadImg(this, ApiConfig.IMAGE_UPLOAD, i, "car.jpeg", imgData, handler);
    }

    /**
     * 提交服务器
     */
    private void sumbit() {
        StringBuffer stringBuffer = new StringBuffer();
        if (uploadImagePath.size() > 0) {
            for (int j = 0; j < uploadImagePath.size(); j++) {
                stringBuffer.append(uploadImagePath.get(j) + ",");
            }
            // Each address is given a trailing comma and the last one is cut off, so {"a","b"}
            // becomes "a,b".
            uploadPicUrl = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
        } else {
            uploadPicUrl = "";
        }

        // The counter is checked again here, so a call made before every image is resolved sends
        // nothing.
        if (flag == mData.size()) {//全部图片上传完成
            MineApi.faultReport(mContext, orderId, mTvReason.getText().toString(), mEtContent.getText().toString(), uploadPicUrl, new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int code, String msg, Object obj) {
                    ToastUtil.toastShow(mContext, msg);
                    // The screen closes only on success. Failures only show a toast and leave the
                    // form filled for another try.
                    finish();
                }

                @Override
                public void onFailure(int code, String msg, Object obj) {
                    ToastUtil.toastShow(mContext, msg);
                }

                @Override
                public void onNetworkError(String errMsg) {
                    ToastUtil.toastShow(mContext, errMsg);
                }
            });

        }

    }
}
