/*
 * Collects a feedback text and up to MAX_IMAGES pictures, then sends them through
 * MineApi.submitOpinionFeedBack. The grid adapter shares mData, a list of image strings.
 * Permission grants start the camera or the picker, and onActivityResult adds their results to
 * mData. On submit the text is checked, then uploadImage walks mData: entries beginning with
 * "upload" are kept as ready addresses, and the rest are read from disk and uploaded. flag counts
 * entries whose address is known, and sumbit sends the feedback only once flag equals
 * mData.size().
 */
package com.garsano.chaorenyongche.section.mine.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.emoji.EmojiUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollGridView;
import com.garsano.chaorenyongche.section.api.MineApi;

import java.util.ArrayList;
import java.util.List;

public class AdviceActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private NoScrollGridView gridview;
    /**
     * Cap on pictures, passed to the grid adapter and used to work out how many more the picker
     * may return.
     */
    private int MAX_IMAGES = 3;
    private PickImageAdapter adapter;
    private ArrayList<String> mData = new ArrayList<>();
    public ArrayList<String> uploadImagePath = new ArrayList<>();
    /**
     * Path returned by capture. It is kept until onActivityResult so the camera result can be
     * located.
     */
    private String imgPath;
    /**
     * Number of mData entries whose address is already in uploadImagePath. The upload handler and
     * sumbit compare it with mData.size().
     */
    private int flag = 0;
    private EditText et_content;
    private Button mBtnSubmit;
    private String uploadPicUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        initView();
    }

    private void initView() {
        mContext = this;
        initToolbar();
        initGridView();
        et_content = (EditText) findViewById(R.id.et_content);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    private void initGridView() {
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        adapter = new PickImageAdapter(this,mData,MAX_IMAGES,"意见反馈");
        gridview.setAdapter(adapter);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);   //标题
        tvTitle.setText("意见反馈");
        //沉浸式状态栏
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);//通知栏所需颜色
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Emptiness is judged on the trimmed text, so whitespace-only input is refused.
                // The 200 limit counts UTF-16 units of the untrimmed text, and emoji are checked
                // only after both tests pass.
                if (!StringUtils.isEmpty(et_content.getText().toString().trim())) {
                    if (et_content.getText().toString().length() <= 200) {
                        if (EmojiUtil.containsEmoji(et_content.getText().toString())) {
                            ToastUtil.toastShow(mContext, "暂不支持输入表情");
                        } else {
                            uploadImage();
                        }
                    } else {
                        ToastUtil.toastShow(mContext, "内容不超过200个汉字");
                    }
                } else {
                    ToastUtil.toastShow(mContext, "内容不能为空");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts, so a cancelled picker or camera leaves mData unchanged.
        // imgPath, set by capture, is passed so the camera result can be found.
        if (resultCode == RESULT_OK){
            ImageUtils.getInstance().getResult(this,requestCode,data,mData,imgPath);
            adapter.notifyDataSetChanged(mData);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 103: camera, 106: storage
            if (requestCode == 103){
                imgPath = ImageUtils.getInstance().capture((Activity) mContext);
            }
            if (requestCode == 106){
                // Asks the picker for only the free slots. With one picture already chosen and
                // MAX_IMAGES at 3, it may return up to 2.
                ImageUtils.getInstance().chooseImage((Activity) mContext,1,MAX_IMAGES - mData.size());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A denied permission opens the library's dialog that points the user to the app
            // settings.
            AndPermission.defaultSettingDialog((Activity) mContext,requestCode).show();
        }
    };

    private void uploadImage() {
        // Each pass starts afresh and drops addresses left over from an earlier attempt.
        flag = 0;
        uploadImagePath.clear();
        // With no pictures, flag and mData.size() are both 0, so the feedback goes out at once
        // with an empty picture string.
        if (flag != mData.size()){
            for (int i = flag; i < mData.size(); i++){
                // An entry starting with "upload" counts at once as an address already held. If it
                // is the last one needed, the feedback is sent from inside the loop.
                if (mData.get(i).substring(0,6).equals("upload")){
                    flag = flag + 1;
                    uploadImagePath.add(mData.get(i));
                    if (flag == mData.size()){
                        sumbit();
                    }
                }else {
                    Bitmap bitmap = ImageUtils.File2Bitmap(mData.get(i).replace("sdcard://",""));
                    uploadImg(bitmap,i);
                }
            }
        }else {
            sumbit();
        }
    }

    /**
     * 上传图片
     * @param bitmap
     * @param index
     */
    public void uploadImg(Bitmap bitmap,int index) {
        ProgressDialog.getInstance().createLoadingDialog(this);
        // The handler runs on the main looper, so flag, uploadImagePath and the views are changed
        // on the UI thread. Addresses are appended in the order uploads complete, not in list
        // order.
        ImageUploadUtils.uploadImg(this, ApiConfig.IMAGE_UPLOAD, index,"car.jpeg", bitmap, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A failed upload leaves flag short of mData.size(), so nothing is sent in this
                // pass. Tapping submit again resets flag and repeats every upload.
                if (msg.what != 1){
                    ToastUtil.toastShow(mContext, "图片上传失败");
                    ProgressDialog.getInstance().dismissDialog();
                    return;
                }
                flag = flag + 1;
                PictureEntity pictureEntity = (PictureEntity) msg.obj;
                uploadImagePath.add(pictureEntity.getContent().getAddress());
                if (flag == mData.size()){
                    ProgressDialog.getInstance().dismissDialog();
                    sumbit();
                }
            }
        });
    }

    private void sumbit() {
        // Joins the addresses with commas and cuts the trailing one. For example, addresses a and
        // b give "a,b," and then "a,b".
        StringBuffer uploadPictures = new StringBuffer();
        if (uploadImagePath.size() > 0) {
            for (int i = 0; i < uploadImagePath.size(); i++) {
                uploadPictures.append(uploadImagePath.get(i) + ",");
            }
            uploadPicUrl = uploadPictures.substring(0,uploadPictures.length() - 1).toString();
        }else {
            uploadPicUrl = "";
        }
        // Sends only when every picture has an address.
        if (flag == mData.size()){
            MineApi.submitOpinionFeedBack(mContext, et_content.getText().toString(), uploadPicUrl, new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int code, String message, Object entity) {
                    // On success the server message is shown and the screen closes. The failure
                    // paths only show a message, so the text and pictures stay for another try.
                    ToastUtil.toastShow(mContext, message);
                    finish();
                }

                @Override
                public void onFailure(int code, String message, Object entity) {
                    ToastUtil.toastShow(mContext, message);
                }

                @Override
                public void onNetworkError(String error) {
                    ToastUtil.toastShow(mContext, error);
                }
            });
        }
    }
}
