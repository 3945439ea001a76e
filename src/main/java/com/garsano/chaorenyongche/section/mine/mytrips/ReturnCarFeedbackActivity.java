/*
 * Runs the return-car feedback screen: the user photographs five fixed car views, may add up to
 * five labelled damage photos, and submits them within a ten-minute countdown. Each photo follows
 * one path. A tap stores the slot in requierType (1 to 5 for required, 0 for optional) along with
 * a file name, then permissions are requested and the camera writes to mCurrentPhotoFile.
 * onActivityResult passes that file to Luban for compression under that name, and uploadImage
 * sends it and stores the returned address, in requirefile keyed by slot or in imageUrlNetFile
 * keyed by label. Submitting needs all five required addresses; once the countdown has ended,
 * submitting instead resets the form and restarts the timer. A successful submit, or the skip
 * button, opens ChargeAccountingActivity with the order extras.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.ButtomDialog;
import com.garsano.chaorenyongche.general.dialog.DialogiOS;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.ImageUtil;
import com.garsano.chaorenyongche.general.util.NewOverScrollView;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.RxTimerUtil;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.mytrips.adapter.FullyGridLayoutManager;
import com.garsano.chaorenyongche.section.mine.mytrips.adapter.GridImageAdapter;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ImageUploadBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 *  还车反馈
 */
public class ReturnCarFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to chooseImages by the required slots and the optional label picker respectively.
     */
    public static final int CHOOSE_REQUIRE = 103;
    public static final int CHOOSE_OPTION = 104;
    /**
     * Built on the first granted permission result and reused afterwards; its item listener is set
     * again on every show.
     */
    private DialogiOS imageDialog;
    private File mCurrentPhotoFile;// 照相机拍照得到的图片
    /**
     * The picker dialog's only entry, so position 0 always means take a photo.
     */
    private List<String> imagetitles = Arrays.asList("拍照");
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.rl_car_photo_one)
    RelativeLayout mRlCarPhotoOne;
    @BindView(R.id.rl_car_photo_two)
    RelativeLayout mRlCarPhotoTwo;
    @BindView(R.id.rl_car_photo_three)
    RelativeLayout mRlCarPhotoThree;
    @BindView(R.id.rl_car_photo_four)
    RelativeLayout mRlCarPhotoFour;
    @BindView(R.id.rl_car_photo_five)
    RelativeLayout mRlCarPhotoFive;
    @BindView(R.id.tv_optional)
    TextView mTvOptional;
    @BindView(R.id.recycle_optional)
    RecyclerView mRecycleOptional;
    @BindView(R.id.tv_usecar_submit)
    TextView mTvUsecarSubmit;
    @BindView(R.id.tv_usecar_skip)
    TextView mTvUsecarSkip;
    @BindView(R.id.tv_required)
    TextView mTvRequired;
    @BindView(R.id.image_car_photo_one)
    ImageView mImageCarPhotoOne;
    @BindView(R.id.image_car_photo_two)
    ImageView mImageCarPhotoTwo;
    @BindView(R.id.image_car_photo_three)
    ImageView mImageCarPhotoThree;
    @BindView(R.id.image_car_photo_four)
    ImageView mImageCarPhotoFour;
    @BindView(R.id.image_car_photo_five)
    ImageView mImageCarPhotoFive;
    @BindView(R.id.edt_mark)
    EditText mEdtMark;
    @BindView(R.id.scrollview)
    NewOverScrollView mScrollview;
    @BindView(R.id.ll_mark)
    LinearLayout mLlMark;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    private Unbinder mUnbinder;
    private int mThemeId;

    /**
     * Optional photos shown in the grid, in upload order; also the list handed to the preview.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Optional label to local compressed file path. Its size drives the optional counter and
     * decides whether damage fields are sent. It stays in step with imageUrlNetFile because both
     * are put, removed and cleared together.
     */
    private Map<String, String> imageUrl = new LinkedHashMap<>();
    /**
     * Optional label to uploaded address; as a LinkedHashMap it iterates in insertion order, so
     * the joined labels and addresses line up position by position.
     */
    private Map<String, String> imageUrlNetFile = new LinkedHashMap<>();
    ButtomDialog mDialog;
    private GridImageAdapter mGridImageAdapter;
    private String typeFerom;
    private String orderId;
    private String optionFileName = "";// 可选照片文件名
    private int requierType = -1;//必传照片 所属
    /**
     * Required slot number as a string ("1" to "5") to uploaded address; a retake of the same slot
     * overwrites its entry, so the size counts distinct slots.
     */
    private Map<String, String> requirefile = new HashMap<>();
    private String requireFileName;// 必传照片文件名
    /**
     * A label is recorded once its photo has uploaded, and is cleared by clearData or by deleting
     * its photo; picking it again while recorded shows a toast instead.
     */
    private List<String> optionRecord = new ArrayList<>();
    /**
     * Denominators of the two counters; requireNum is also the exact count submit demands.
     */
    private int optionNum = 5;
    private int requireNum = 5;
    private String isSuperStope;//是否超时
    /**
     * Ten-minute submit window; restarted by clearData and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Set when the countdown finishes; while true, submit resets the form instead of sending it.
     */
    private boolean cutDownTime = false;
    private boolean isCutdownFinish = false;
    private String superstopPrice;//超时费用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usecar_feedback);
        // Views must be bound before initData touches them.
        mUnbinder = ButterKnife.bind(this);
        initData();
        clearPic();
    }

    /**
     * Empties the luban_disk_cache folder under the external cache dir; only its direct files are
     * deleted, and the loop is skipped when that path is not a directory.
     */
    private void clearPic() {
        File file = new File(getExternalCacheDir(), "luban_disk_cache");
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                listFiles[i].delete();
            }
        }
    }

    private void initData() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // These three extras are only read here and are forwarded unchanged to
        // ChargeAccountingActivity on skip or after a successful submit.
        orderId = getIntent().getStringExtra("orderId");
        isSuperStope = getIntent().getStringExtra("isSuperStope");
        superstopPrice = getIntent().getStringExtra("superstopPrice");
        mTvTitle.setText("还车反馈");
        mTvTitle.requestFocus();
        mIvLeft.setVisibility(View.VISIBLE);
        // 主题
        mThemeId = R.style.picture_default_style;
        mTvCountdown.setVisibility(View.VISIBLE);
        // With requireNum at 5 this first shows (0/5).
        mTvRequired.setText("(0/" + requireNum + ")");
        // 滚动到顶部
        mScrollview.requestFocus();
        mScrollview.scrollTo(0, 0);
        mScrollview.fullScroll(ScrollView.FOCUS_UP);
        mScrollview.smoothScrollTo(0, 0);
        mScrollview.setScrollY(0);
        // Keeping the grid unfocusable stops it from taking focus and scrolling the view away from
        // the top set just above.
        mRecycleOptional.setFocusable(false);
        // The skip button appears only when the stored feedBack preference is "1"; a missing value
        // reads as "0" and hides it.
        if ("1".equals(SharedPreferencesUtil.getString("feedBack", "0"))) {
            mTvUsecarSkip.setVisibility(View.VISIBLE);
        } else {
            mTvUsecarSkip.setVisibility(View.GONE);
        }
        // Two-column grid for optional photos; setSelectMax(5) matches optionNum.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecycleOptional.setLayoutManager(manager);
        // The adapter's add tile opens the label picker rather than the camera, so every optional
        // photo gets a label before it is taken.
        mGridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showCarPlaceImage();
            }
        });
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(5);
        mRecycleOptional.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a tile previews the whole selectList starting at that position, but only
                // when pictureToVideo maps the item's type to 1.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        //预览图片
                        PictureSelector.create(ReturnCarFeedbackActivity.this).themeStyle(mThemeId).openExternalPreview(position, selectList);
                    }
                }
            }

            @Override
            public void deleteClik(int pos, String name) {
                // Deleting a tile frees its label: removing it from optionRecord lets the same
                // label be chosen again, and the counter drops by one.
                imageUrl.remove(name);
                imageUrlNetFile.remove(name);
                optionRecord.remove(name);
                updateOptionData();
            }
        });
        // The countdown starts as soon as the screen is set up.
        startCountTime();
    }

    private void startCountTime() {
        mTvCountdown.setText("为保证提交的反馈情况真实有效，请于10:00内提交信息。");
        // Counts down 600000 ms (10 × 60 × 1000) in one-second ticks, writing the remaining time
        // in red as mm:ss.
        timer = new CountDownTimer(10 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // ButterKnife's unbind in onDestroy nulls bound views, so a late tick must not
                // touch the text view.
                if (mTvCountdown != null) {
                    mTvCountdown.setText(Html.fromHtml("为保证提交的反馈情况真实有效，请于<font color='#EC3131'>" + getDateToString(millisUntilFinished, "mm:ss") + "</font>内提交信息"));
                }
            }

            @Override
            public void onFinish() {
                // Only flips the flag; nothing is blocked until the user presses submit.
                cutDownTime = true;
                mTvCountdown.setText(Html.fromHtml("为保证提交的反馈情况真实有效，请于<font color='#EC3131'>00:00</font>内提交信息"));
            }
        }.start();
    }

    /**
     * Returns the form to its starting state after the window expired: placeholder drawables back
     * in the five slots, all photo maps, labels and the remark cleared, both counters redrawn, and
     * the countdown restarted from the full ten minutes.
     */
    private void clearData() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)// 禁用内存缓存
                .placeholder(R.color.txt_666666)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(ReturnCarFeedbackActivity.this)
                .load(R.drawable.ic_car_photo_one)
                .apply(options)
                .into(mImageCarPhotoOne);
        Glide.with(ReturnCarFeedbackActivity.this)
                .load(R.drawable.ic_car_photo_two)
                .apply(options)
                .into(mImageCarPhotoTwo);
        Glide.with(ReturnCarFeedbackActivity.this)
                .load(R.drawable.ic_car_photo_three)
                .apply(options)
                .into(mImageCarPhotoThree);
        Glide.with(ReturnCarFeedbackActivity.this)
                .load(R.drawable.ic_car_photo_four)
                .apply(options)
                .into(mImageCarPhotoFour);
        Glide.with(ReturnCarFeedbackActivity.this)
                .load(R.drawable.ic_car_photo_five)
                .apply(options)
                .into(mImageCarPhotoFive);
        // requierType goes back to -1, so no slot is selected until the user taps one again.
        optionFileName = "";// 可选照片文件名
        requierType = -1;//必传照片 所属
        selectList.clear();
        requirefile.clear();
        imageUrl.clear();
        imageUrlNetFile.clear();
        optionRecord.clear();
        // Cancel followed by start restarts CountDownTimer from its full duration; cutDownTime is
        // cleared in between so the new window accepts a submit.
        timer.cancel();
        // The adapter is handed a new empty list rather than selectList; the next optional upload
        // gives it selectList again.
        mGridImageAdapter.setList(new ArrayList<>());
        mGridImageAdapter.notifyDataSetChanged();
        updateRequireData();
        updateOptionData();
        cutDownTime = false;
        mEdtMark.setText("");
        timer.start();
    }


    /**
     * 展示车位选择图片
     */
    private void showCarPlaceImage() {
        // Seventeen label buttons and a close icon all route to this activity's onClick, where the
        // tapped button's text becomes the optional photo's label.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_car_position_select, null);
        view.findViewById(R.id.image_close).setOnClickListener(this);
        view.findViewById(R.id.tv_one).setOnClickListener(this);
        view.findViewById(R.id.tv_two).setOnClickListener(this);
        view.findViewById(R.id.tv_three).setOnClickListener(this);
        view.findViewById(R.id.tv_four).setOnClickListener(this);
        view.findViewById(R.id.tv_five).setOnClickListener(this);
        view.findViewById(R.id.tv_six).setOnClickListener(this);
        view.findViewById(R.id.tv_seven).setOnClickListener(this);
        view.findViewById(R.id.tv_eight).setOnClickListener(this);
        view.findViewById(R.id.tv_night).setOnClickListener(this);
        view.findViewById(R.id.tv_ten).setOnClickListener(this);
        view.findViewById(R.id.tv_eleven).setOnClickListener(this);
        view.findViewById(R.id.tv_twelve).setOnClickListener(this);
        view.findViewById(R.id.tv_thirteen).setOnClickListener(this);
        view.findViewById(R.id.tv_fourteen).setOnClickListener(this);
        view.findViewById(R.id.tv_fifteen).setOnClickListener(this);
        view.findViewById(R.id.tv_sixteen).setOnClickListener(this);
        view.findViewById(R.id.tv_seventeen).setOnClickListener(this);

        // mDialog is kept so dismissBottomDialog can close it from onClick.
        mDialog = new ButtomDialog(this, R.style.MyDialog, view);
        mDialog.show();
    }
    @OnClick({R.id.ivLeft, R.id.rl_car_photo_one, R.id.rl_car_photo_two, R.id.rl_car_photo_three, R.id.rl_car_photo_four, R.id.rl_car_photo_five, R.id.tv_usecar_skip, R.id.tv_usecar_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            // Each required slot sets the name the compressed file gets and a slot number from 1
            // to 5, which later picks the ImageView to fill and the requirefile key.
            case R.id.rl_car_photo_one:// 车辆左侧
                requireFileName = "leftPicture";
                requierType = 1;
                chooseImages(CHOOSE_REQUIRE);
                break;
            case R.id.rl_car_photo_two:// 车辆右侧
                requireFileName = "rightPicture";
                requierType = 2;
                chooseImages(CHOOSE_REQUIRE);
                break;
            case R.id.rl_car_photo_three:// 车辆背后
                requireFileName = "backPicture";
                requierType = 3;
                chooseImages(CHOOSE_REQUIRE);
                break;
            case R.id.rl_car_photo_four:// 车辆内饰前排
                requireFileName = "InsideFrontrowPic";
                requierType = 4;
                chooseImages(CHOOSE_REQUIRE);
                break;
            case R.id.rl_car_photo_five:// 车辆内饰后排
                requireFileName = "Insiderearrow";
                requierType = 5;
                chooseImages(CHOOSE_REQUIRE);
                break;
            case R.id.tv_usecar_skip:// 跳过
                // Skip leaves without sending any feedback and passes the order extras on.
                Intent intent = new Intent(ReturnCarFeedbackActivity.this, ChargeAccountingActivity.class);
                intent.putExtra("superstopPrice", superstopPrice);
                intent.putExtra("isSuperStope", isSuperStope);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_usecar_submit:// 提交
                // After the window closes, the only way forward is to reset and retake; the
                // dialog's button runs clearData.
                if (cutDownTime) {
                    setDialogOneButton("为保证提交的反馈情况真实有效,请重新提交", "好的", R.drawable.ic_photo3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearData();
                            dialog.dismiss();
                        }
                    });
                } else {
                    beforeUseFeedback();
                }
                break;
        }
    }

    /**
     * 还车反馈
     *
     */
    private void beforeUseFeedback() {
        // requirefile keys are limited to "1" through "5", so a size of 5 means every slot has an
        // uploaded address; with three done the toast shows and nothing is sent.
        if (requirefile.size() != requireNum) {
            ToastUtil.showLong(this, "请确认必传照片已经全部上传完成！");
            return;
        }
        String note = mEdtMark.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.add("orderNo", orderId);
        Set<String> keySet = requirefile.keySet();
        // Each slot's address goes under its own server field, using the same names that served as
        // the required file names.
        for (String key : keySet) {
            switch (key) {
                case "1":
                    params.add("leftPicture", requirefile.get(key));
                    break;
                case "2":
                    params.add("rightPicture", requirefile.get(key));
                    break;
                case "3":
                    params.add("backPicture", requirefile.get(key));
                    break;
                case "4":
                    params.add("InsideFrontrowPic", requirefile.get(key));
                    break;
                case "5":
                    params.add("Insiderearrow", requirefile.get(key));
                    break;
            }
        }
        // Damage fields are sent only when there is at least one optional photo, which also keeps
        // the trailing-comma trim below from running on an empty builder.
        if (imageUrl.size() != 0) {
            StringBuilder sbFiles = new StringBuilder();
            StringBuilder sbFileName = new StringBuilder();
            Set<String> keySets = imageUrlNetFile.keySet();
            // Example: labels A then B with addresses u1 and u2 give woundNote "A,B" and woundPart
            // "u1,u2" once the final comma is cut off.
            for (String key : keySets) {
                sbFileName.append(key).append(",");
                sbFiles.append(imageUrlNetFile.get(key)).append(",");
            }
            params.add("woundPart", sbFiles.substring(0, sbFiles.length() - 1));// 伤损部位
            params.add("woundNote", sbFileName.substring(0, sbFileName.length() - 1));// 伤损描述
        }
        // The trimmed remark is sent even when it is empty.
        params.add("note", note);// 用车备注
        MineApi.backUseFeedback(this, params, new BaseApi.RequestCallBack() {
            @Override
            public void onFailure(int code, String msg, Object object) {

            }

            @Override
            public void onSuccess(int code, String msg, Object object) {
                // Only a successful reply moves on to ChargeAccountingActivity and closes this
                // screen.
                Intent intent = new Intent(ReturnCarFeedbackActivity.this, ChargeAccountingActivity.class);
                intent.putExtra("superstopPrice", superstopPrice);
                intent.putExtra("isSuperStope", isSuperStope);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNetworkError(String msg) {

            }
        });
    }

    /**
     * 选择图片
     */
    private void chooseImages(int chooseType) {
        // Both kinds of pick come through here and are told apart by requierType, which is set
        // before the call; the result arrives in onRequestPermissionsResult under request code
        // 600.
        AndPermission.with(this)
                .requestCode(600)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest
                        .permission.READ_EXTERNAL_STORAGE)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission routes the result to this listener; only code 600 opens the photo dialog
        // or shows the denial toast.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (requestCode == 600) {
                    // 初始化拍照选择对话框
                    if (imageDialog == null)
                        imageDialog = new DialogiOS(ReturnCarFeedbackActivity.this).setTitles(imagetitles);
                    imageDialog.setTextSize(16).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos, String txt) {
                            if (pos == 0) {
                                // The camera writes into this file, and onActivityResult later
                                // compresses the same file, so it must stay set until then.
                                mCurrentPhotoFile = ImageUtil.doTakePhoto(ReturnCarFeedbackActivity.this, ApiConfig.PHOTO_DIR);
                            }
                        }
                    }).show();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == 600)
                    ToastUtil.showLong(ReturnCarFeedbackActivity.this, "请开启相应的权限");
            }
        });
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK is taken as the camera's result. requierType chooses the name: the label
        // for an optional photo, the server field name for a required one.
        if (resultCode == RESULT_OK) {
            if (requierType == 0) {
                lubanImage(mCurrentPhotoFile, optionFileName);
            } else {
                lubanImage(mCurrentPhotoFile, requireFileName);
            }
        }
    }

    /**
     * 压缩照片
     */
    private void lubanImage(final File file, final String newfilename) {
        // Compresses with Luban using an ignoreBy size threshold of 500, and renames the output to
        // the given name plus .png, e.g. leftPicture.png for the left-side slot.
        Luban.with(this)
                .load(file)
                .ignoreBy(500)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        return newfilename + ".png";
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Upload starts only after compression succeeds; on a compression error
                        // only a toast is shown.
                        uploadImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLong(ReturnCarFeedbackActivity.this, "图片压缩失败，请重试");
                    }
                }).launch();
    }

    /**
     * 上传图片
     */
    private void uploadImage(final File path) {
        // Shows a loading dialog that both callbacks dismiss.
        ProgressDialog.getInstance().createLoadingDialog(ReturnCarFeedbackActivity.this);
        ApiRequest.imageupoload(path, new NetCallback<BaseBean<ImageUploadBean>>() {
            @Override
            public void onSuccess(BaseBean<ImageUploadBean> response) {
                // requierType is read when the response arrives, so it must still hold the value
                // set when the photo was taken.
                if (requierType == 0) {
                    List<LocalMedia> images = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(path.getAbsolutePath());
                    media.setCompressed(false);
                    // The label is stored as the media's cut path, and imageUrl, imageUrlNetFile
                    // and optionRecord are all keyed by the same label.
                    media.setCutPath(optionFileName);
                    imageUrl.put(optionFileName, media.getPath());
                    imageUrlNetFile.put(optionFileName, response.getResult().getAddress());
                    optionRecord.add(optionFileName);
                    updateOptionData();
                    images.add(media);
                    selectList.addAll(images);
                    mGridImageAdapter.setList(selectList);
                    mGridImageAdapter.notifyDataSetChanged();
                } else {
                    // Caching is disabled for these loads, so a retake written under the same name
                    // is loaded fresh instead of from cache.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .skipMemoryCache(true)// 禁用内存缓存
                            .placeholder(R.color.txt_666666)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    switch (requierType) {
                        case 1:
                            Glide.with(ReturnCarFeedbackActivity.this)
                                    .load(path)
                                    .apply(options)
                                    .into(mImageCarPhotoOne);
                            break;
                        case 2:
                            Glide.with(ReturnCarFeedbackActivity.this)
                                    .load(path)
                                    .apply(options)
                                    .into(mImageCarPhotoTwo);
                            break;
                        case 3:
                            Glide.with(ReturnCarFeedbackActivity.this)
                                    .load(path)
                                    .apply(options)
                                    .into(mImageCarPhotoThree);
                            break;
                        case 4:
                            Glide.with(ReturnCarFeedbackActivity.this)
                                    .load(path)
                                    .apply(options)
                                    .into(mImageCarPhotoFour);
                            break;
                        case 5:
                            Glide.with(ReturnCarFeedbackActivity.this)
                                    .load(path)
                                    .apply(options)
                                    .into(mImageCarPhotoFive);
                            break;
                    }
                    // The slot number becomes a string key; a retake replaces the old address, so
                    // the count never exceeds 5.
                    requirefile.put(requierType + "", response.getResult().getAddress());
                    updateRequireData();
                }
                ProgressDialog.getInstance().dismissDialog();
            }

            @Override
            public void onFail(String msg) {
                ProgressDialog.getInstance().dismissDialog();
                ToastUtil.showLong(ReturnCarFeedbackActivity.this, "图片上传失败，请重试");
            }
        });
    }


    public void updateOptionData() {
        // Counts imageUrl entries, e.g. two uploaded labels show (2/5).
        mTvOptional.setText("(" + imageUrl.size() + "/" + optionNum + ")");
    }


    public void updateRequireData() {
        // Counts distinct required slots with an address, e.g. three done shows (3/5).
        mTvRequired.setText("(" + requirefile.size() + "/" + requireNum + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxTimerUtil.cancel();
        mUnbinder.unbind();
        // Stops the countdown so no tick or finish runs after the screen is gone.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        // Handles the label picker's buttons; form clicks go through onViewClicked instead.
        switch (v.getId()) {
            case R.id.tv_one:
            case R.id.tv_two:
            case R.id.tv_three:
            case R.id.tv_four:
            case R.id.tv_five:
            case R.id.tv_six:
            case R.id.tv_seven:
            case R.id.tv_eight:
            case R.id.tv_night:
            case R.id.tv_ten:
            case R.id.tv_eleven:
            case R.id.tv_twelve:
            case R.id.tv_thirteen:
            case R.id.tv_fourteen:
            case R.id.tv_fifteen:
            case R.id.tv_sixteen:
            case R.id.tv_seventeen:
                // The tapped label is highlighted, the picker is closed, and its text becomes the
                // optional file name; a label already recorded is refused with a toast, so each
                // label has at most one photo.
                TextView textView = (TextView) v;
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackground(getResources().getDrawable(R.drawable.shape_bt_corn_green));
                dismissBottomDialog();
                optionFileName = textView.getText().toString();
                if (!optionRecord.contains(optionFileName)) {
                    requierType = 0;
                    chooseImages(CHOOSE_OPTION);
                } else {
                    ToastUtil.showLong(this, "您已经上传过此部位图片");
                }

                break;
            case R.id.image_close:
                dismissBottomDialog();
                break;
        }
    }

    private void dismissBottomDialog() {
        // Does nothing when the picker was never shown or is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 					毫秒值转 mm:ss --> 50:55
     */
    private String getDateToString(long timestamp, String format) {
        // The remaining milliseconds are treated as an instant after the epoch; e.g. 125000 ms
        // formats as "02:05" with mm:ss, and the minutes would wrap past 59, which the ten-minute
        // timer never reaches.
        Date d = new Date(timestamp);
        SimpleDateFormat sf = new SimpleDateFormat(format, Locale.getDefault());
        // Formatting in UTC keeps a local offset, such as a half-hour zone, from shifting the
        // minutes.
        sf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sf.format(d);
    }
}
