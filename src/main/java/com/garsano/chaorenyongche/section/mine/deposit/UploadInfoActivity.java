/*
 * Collects a text statement and a set of pictures, turns each picture into a server address, and
 * then submits the text, the comma-joined addresses and the two level values taken from the
 * starting intent. Pictures reach mData through the camera or the album, which are opened from the
 * permission callback and read back in onActivityResult. Pressing submit validates the text.
 * uploadImage then resets the shared counter flag and the address list: entries that already hold
 * an address count at once, other entries are uploaded, and each upload success counts one more.
 * sumbit sends the request only when flag equals the size of mData, and a successful response
 * closes the screen with RESULT_OK.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.ImageUploadUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.emoji.EmojiUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollGridView;
import com.garsano.chaorenyongche.section.api.ZTCMineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;

import java.util.ArrayList;
import java.util.List;

public class UploadInfoActivity extends BaseActivity implements View.OnClickListener {
    private NoScrollGridView gridview;
    /**
     * Passed to the grid adapter and used to size album picks: with 2 pictures already in mData,
     * the album is asked for at most 3 more.
     */
    private int MAX_IMAGES = 5;
    private PickImageAdapter adapter;
    private Context mContext;
    /**
     * Path returned by the camera capture call, kept so onActivityResult can hand it to ImageUtils
     * when the photo comes back.
     */
    private String imgPath;
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Filled during one submit run as entries are resolved, then joined by sumbit.
     */
    public ArrayList<String> uploadImagePath = new ArrayList<>();//上传到网络的图片集合
    private Button mBtnSubmit;
    private EditText et_content;
    private String uploadPicUrl;
    /**
     * Number of mData entries resolved to an address in the current run; both uploadImg and sumbit
     * compare it with mData.size() to know when every picture is ready.
     */
    private int flag = 0;
    private TextView mTvTextCount;
    private TextView mTvUploadTip;
    /**
     * Character limit used by the watcher and the remaining-count label; the submit check repeats
     * it as the literal 200.
     */
    private int num = 200;
    private String applyLevel;
    private String applyLevelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_info);
        // Both extras are read once here and passed unchanged to the submit request; a missing
        // extra stays null.
        applyLevel = getIntent().getStringExtra("applyLevel");
        applyLevelId = getIntent().getStringExtra("applyLevelId");
        initView();
        AppLog.redLog("ljx", "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.redLog("ljx", "onResume");
    }

    /**
     * 设置一个界面的控件和初始化程序
     */
    private void initView() {
        mContext = this;
        initToolbar();
        initGridView();
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count for the label: 180 characters typed shows 20.
                int i = num - s.length();
                mTvTextCount.setText(i+"字");
                selectionStart = et_content.getSelectionStart();
                selectionEnd = et_content.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed and the text is
                // set back, which fires this watcher again with the shorter text; the saved end
                // position is then used to place the cursor.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_content.setText(s);
                    et_content.setSelection(tempSelection);
                }
            }
        });
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        // The label is looked up after the watcher is attached, which works because the watcher
        // only runs on later edits.
        mTvTextCount = (TextView) findViewById(R.id.tv_text_count);
        mTvUploadTip = (TextView) findViewById(R.id.tv_upload_tip);
        mTvTextCount.setText(num+"字");
        mTvUploadTip.setOnClickListener(this);
    }

    private void initGridView() {
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        // The adapter is given the same mData list, so it is refreshed from that list after a
        // pick.
        adapter = new PickImageAdapter(this, mData, MAX_IMAGES, "上传资料");
        gridview.setAdapter(adapter);
    }

    /**
     * 创建一个工具栏
     *
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_back);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitle)).setText("上传资料");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in order: blank after trimming, more than 200 characters of untrimmed
                // text, then emoji. Only text passing all three starts the upload.
                if (StringUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastUtil.toastShow(mContext, "内容不能为空");
                } else if (et_content.getText().toString().length() > 200) {
                    ToastUtil.toastShow(mContext, "内容不超过200个汉字");
                } else if(EmojiUtil.containsEmoji(et_content.getText().toString())) {
                    ToastUtil.toastShow(mContext, "暂不支持输入表情");
                }else {
                    uploadImage();
                }
                break;
            case R.id.tv_upload_tip:
                intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("title", "资料说明");
                intent.putExtra("type", "UPSTAR_NEED_INFO");
                intent.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent);
                break;
            default:
                break;
        }
    }



    /**
     * 处理拍照或相册选择的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are read; ImageUtils is given mData and imgPath, and the grid is
        // redrawn from mData afterwards.
        if (resultCode == Activity.RESULT_OK) {
            ImageUtils.getInstance().getResult(this, requestCode, data, mData, imgPath);
            adapter.notifyDataSetChanged(mData);
            AppLog.redLog("拍照数据长度", mData.size() + "");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives permission outcomes forwarded from onRequestPermissionsResult: request code 103
     * opens the camera and 106 opens the album, and any denial shows the library's settings dialog
     * for that code.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            //  权限申请成功的回调,第一个参数是requestCode，第二个参数是申请成功的权限数组
            if (requestCode == 103) {
                // 照相
                imgPath = ImageUtils.getInstance().capture((Activity) mContext);
            }
            if (requestCode == 106)
            {
                // 相册
                ImageUtils.getInstance().chooseImage((Activity) mContext,
                        1, MAX_IMAGES
                                - mData.size());
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败的回调,第一个参数是requestCode，第二个参数是申请失败的权限数组
            AndPermission.defaultSettingDialog((Activity) mContext, requestCode).show();
        }
    };
    //  把权限申请结果交给AndPermission，由listener处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Without this forwarding the listener above would never see grant results.
        com.yanzhenjie.permission.AndPermission.onRequestPermissionsResult(requestCode, permissions,
                grantResults, listener);
    }

    private void uploadImage() {
        // Every run starts from the first entry and drops addresses left over from an earlier attempt.
        flag = 0;
        uploadImagePath.clear();
        // With no pictures the text is submitted at once with an empty address string.
        if (flag == mData.size() ){
            sumbit();
        } else if(flag != mData.size()){
            for (int i = flag; i < mData.size(); i++) {
                // Entries already on the server count immediately; local entries count only when
                // uploadImg reports their success.
                if ((mData.get(i)).substring(0, 6).equals("upload")) {
                    //已经是上传返回的url，直接使用
                    uploadImagePath.add(mData.get(i));
                    flag++;
                    // If every entry already held an address, flag reaches the size here and the
                    // text is submitted.
                    if(flag == mData.size()) {
                        sumbit();
                    }
                } else {
                    uploadImg(ImageUtils.File2Bitmap((mData).get(i).replace("sdcard://", "")), i);
                }
            }
        }
    }

    /**
     * 上传照片到服务器
     *
     * @param onLoadBitmap 需要上传的照片
     * @param pos          照片在列表中的位置
     */
    public void uploadImg(final Bitmap onLoadBitmap, int pos) {
        // A loading dialog is opened for each uploaded picture. It is dismissed on the success
        // that completes the set or on any failure.
        ProgressDialog.getInstance().createLoadingDialog(this);
        ImageUploadUtils.uploadImg(this, ApiConfig.IMAGE_UPLOAD, pos, "car.jpeg", onLoadBitmap, new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message code 1 carries a PictureEntity whose address is appended. With three
                    // entries, one already an address, flag goes 1, 2, 3 and the third count
                    // submits.
                    case 1:
                        flag++;
                        PictureEntity entity = (PictureEntity) msg.obj;
                        uploadImagePath.add(entity.getContent().getAddress());//成功后把上传的图片地址加到集合里
                        //若上传的图片个数和最终结果的图片个数相同
                        if (flag == mData.size()) {
                            //停止进度条
                            ProgressDialog.getInstance().dismissDialog();
                            sumbit();
                        }
                        break;
                    // Any other code leaves flag unchanged, so this run never reaches sumbit;
                    // pressing submit again restarts from the first entry.
                    default:
                        ToastUtil.toastShow(mContext, "图片上传失败");
                        ProgressDialog.getInstance().dismissDialog();
                        break;
                }
            }
        });
    }

    /**
     * 上传数据
     */
    private void sumbit() {
        // Joins the addresses with commas and drops the final comma: ["a", "b"] builds "a,b," and
        // becomes "a,b".
        StringBuffer sb = new StringBuffer();
        if (uploadImagePath.size()>0) {
            for (int j = 0; j < uploadImagePath.size(); j++) {
                sb.append(uploadImagePath.get(j) + ",");
            }
            uploadPicUrl = sb.substring(0,sb.length()-1).toString();
        } else {
            uploadPicUrl = "";
        }
        // The same guard as the callers, so the request is sent only when every entry in mData has
        // an address.
        if(flag==mData.size()){
            ZTCMineApi.ztcSubmitData(mContext,et_content.getText().toString(),uploadPicUrl,applyLevel,applyLevelId, new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    ToastUtil.toastShow(mContext,msg);
                    // On success the opening screen receives RESULT_OK and this screen closes;
                    // failures and network errors only show the message and leave the form as it
                    // was.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    ToastUtil.toastShow(mContext,msg);
                }

                @Override
                public void onNetworkError(String errMsg) {
                    ToastUtil.toastShow(mContext,errMsg);
                }
            });
        }
    }
}
