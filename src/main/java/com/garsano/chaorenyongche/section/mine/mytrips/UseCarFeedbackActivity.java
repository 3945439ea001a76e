/*
 * Collects photos of a rental car before use, uploads them, submits them as feedback for an order
 * and then opens the car door. Tapping a required-photo tile, or picking a damaged part in the
 * bottom dialog, sets requierType and a file name. It then asks for camera and storage permission
 * and takes a photo; onActivityResult compresses the photo with Luban under that name, and
 * uploadImage sends it. The returned server address goes into requirefile or into the optional
 * maps keyed by part name. Submitting checks that the required count is met, posts every address
 * with the note, and on success calls opendor, which asks the server to open the door and falls
 * back to a Bluetooth command when the server answers with code 5. requierType, optionFileName and
 * requireFileName are shared by these asynchronous steps, so one photo flow has to finish before
 * the next one starts.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BleBaseActivity;
import com.garsano.chaorenyongche.general.dialog.ButtomDialog;
import com.garsano.chaorenyongche.general.dialog.DialogiOS;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.CommonUtils;
import com.garsano.chaorenyongche.general.util.ImageUtil;
import com.garsano.chaorenyongche.general.util.NewOverScrollView;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.other.baseble.enmu.ControlCmd;
import com.garsano.chaorenyongche.other.baseble.enmu.MsgSendType;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.api.BleApi;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.mytrips.adapter.FullyGridLayoutManager;
import com.garsano.chaorenyongche.section.mine.mytrips.adapter.GridImageAdapter;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.BleEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ImageUploadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 用车前留照反馈
 */
public class UseCarFeedbackActivity extends BleBaseActivity implements View.OnClickListener {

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
    /**
     * The required-photo tiles: tapping a RelativeLayout starts the photo flow for that position,
     * and the ImageView inside it later shows the uploaded picture from its local path.
     */
    @BindView(R.id.rl_car_photo_one)
    RelativeLayout mRlCarPhotoOne;
    @BindView(R.id.image_car_photo_one)
    ImageView mImageCarPhotoOne;
    @BindView(R.id.rl_car_photo_two)
    RelativeLayout mRlCarPhotoTwo;
    @BindView(R.id.image_car_photo_two)
    ImageView mImageCarPhotoTwo;
    @BindView(R.id.rl_car_photo_three)
    RelativeLayout mRlCarPhotoThree;
    @BindView(R.id.image_car_photo_three)
    ImageView mImageCarPhotoThree;
    @BindView(R.id.rl_car_photo_four)
    RelativeLayout mRlCarPhotoFour;
    @BindView(R.id.image_car_photo_four)
    ImageView mImageCarPhotoFour;
    @BindView(R.id.rl_car_photo_five)
    RelativeLayout mRlCarPhotoFive;
    @BindView(R.id.image_car_photo_five)
    ImageView mImageCarPhotoFive;
    @BindView(R.id.rl_car_photo_six)
    RelativeLayout mRlCarPhotoSix;
    /**
     * Free-text note, trimmed and sent as the note parameter on submit, even when empty.
     */
    @BindView(R.id.edt_mark)
    EditText mEdtMark;
    @BindView(R.id.tv_usecar_skip)
    TextView mTvUsecarSkip;
    @BindView(R.id.tv_usecar_submit)
    TextView mTvUsecarSubmit;
    /**
     * Shows required progress as (done/3), redrawn by updateRequireData after each required
     * upload.
     */
    @BindView(R.id.tv_required)
    TextView mTvRequired;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.ll_car_photo_five)
    LinearLayout mLlCarPhotoFive;
    @BindView(R.id.recycle_optional)
    RecyclerView mRecycleOptional;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.scrollview)
    NewOverScrollView mScrollview;
    /**
     * Shows optional progress as (count/5), redrawn by updateOptionData after uploads and
     * deletions.
     */
    @BindView(R.id.tv_optional)
    TextView mTvOptional;
    @BindView(R.id.ll_mark)
    LinearLayout mLlMark;

    private Unbinder mUnbinder;
    /**
     * File the camera writes into, set when the photo dialog's first item is tapped and read in
     * onActivityResult; it always holds the most recent capture target.
     */
    private File mCurrentPhotoFile;
    /**
     * Optional photos shown in the grid; the adapter is given this same list, so uploadImage
     * appends here and then refreshes the adapter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Theme used when previewing optional photos full screen.
     */
    private int mThemeId;
    private GridImageAdapter mGridImageAdapter;
    /**
     * Keyed by part name; its size drives the optional counter and decides whether woundPart and
     * woundNote are sent at all.
     */
    private Map<String, String> imageUrl = new LinkedHashMap<>();                    //其他照片上传返回后本地地址
    /**
     * Uses the same keys as imageUrl, and both maps are updated together on upload and delete;
     * LinkedHashMap keeps insertion order, so the joined woundPart and woundNote line up item by
     * item.
     */
    private Map<String, String> imageUrlNetFile = new LinkedHashMap<>();           //其他照片上传返回网络地址
    private String orderId;
    private String vehicleId;
    /**
     * Damaged-part name picked in the bottom dialog; it serves as the map key, the grid item's
     * cutPath and the compressed file's base name.
     */
    private String optionFileName = "";
    /**
     * Server field name of the required tile tapped last, used only as the compressed file's base
     * name.
     */
    private String requireFileName;
    /**
     * -1 until a tile or part is chosen, 0 for an optional part and 1 to 5 for a required tile; it
     * is read both when the camera returns and again when the upload answers.
     */
    private int requierType = -1;
    /**
     * Keyed by the position number as a string, so retaking a position replaces its address
     * instead of raising the count.
     */
    private Map<String, String> requirefile = new HashMap<>();               //必传照片

    /**
     * Part names already uploaded, checked in onClick to refuse a second photo of the same part;
     * an entry is removed when its grid item is deleted.
     */
    private List<String> optionRecord = new ArrayList<>();
    /**
     * Only the denominator of the optional counter; the grid's own limit is set to 5 separately in
     * initData.
     */
    private int optionNum = 5;
    /**
     * Number of distinct required positions that must be uploaded before submit goes ahead.
     */
    private int requireNum = 3;
    /**
     * Set once a Bluetooth connection succeeds, so later door attempts send the command without
     * scanning again.
     */
    private boolean isConnBle = false;
    private boolean isUseCarFeedBack = false;       //是否已经确认提交了反馈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usecar_feedback);
        mUnbinder = ButterKnife.bind(this);

        // initData needs the views bound on the line above; clearPic then removes compressed files
        // left from earlier visits.
        initData();
        clearPic();
    }

    /**
     * Deletes the files directly inside Luban's default cache folder under the external cache, so
     * earlier compressed photos don't pile up; nested folders are not entered, and nothing happens
     * when the folder does not exist.
     */
    private void clearPic() {
        File filePath = new File(getExternalCacheDir(), "luban_disk_cache");
        if (filePath.isDirectory()) {
            File[] files = filePath.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    private void initData() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        //设置返回图标
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        //去掉默认名称
        actionBar.setDisplayShowTitleEnabled(false);
        //显示返回按钮
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Both ids come from the launching intent and are passed through to the feedback and door
        // requests.
        orderId = getIntent().getStringExtra("orderId");
        vehicleId = getIntent().getStringExtra("vehicleId");


        mTvTitle.setText("用车反馈");
        mTvTitle.requestFocus();
        mIvLeft.setVisibility(View.VISIBLE);
        mThemeId = R.style.picture_default_style;

        // Tiles four and five are hidden, which leaves the three visible tiles that match
        // requireNum.
        mRlCarPhotoFour.setVisibility(View.INVISIBLE);
        mLlCarPhotoFive.setVisibility(View.GONE);

        // The page is forced to the top in several ways, and the grid is made unfocusable so that
        // the RecyclerView inside the scroll view does not pull the scroll position down to itself
        // when it lays out.
        mScrollview.requestFocus();
        mScrollview.scrollTo(0, 0);
        mScrollview.fullScroll(ScrollView.FOCUS_UP);
        mScrollview.smoothScrollTo(0, 0);
        mScrollview.setScrollY(0);
        mRecycleOptional.setFocusable(false);

        // The stored value "1" shows the skip button; a missing value defaults to "0", which hides
        // it.
        if ("1".equals(SharedPreferencesUtil.getString("feedBack", "0"))) {       //"跳过"按钮是否出现
            mTvUsecarSkip.setVisibility(View.VISIBLE);
        } else {
            mTvUsecarSkip.setVisibility(View.GONE);
        }

        // A two-column grid holding at most 5 optional photos; the add tile opens the part picker,
        // not the camera directly.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecycleOptional.setLayoutManager(manager);
        mGridImageAdapter = new GridImageAdapter(UseCarFeedbackActivity.this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showCarPlaceImage();
            }
        });
        // The adapter shares selectList, so later additions need only a notify to appear.
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(5);
        mRecycleOptional.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only the case 1 result of the type mapping opens the full-screen preview over
                // the whole list at the tapped position; other types do nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(UseCarFeedbackActivity.this).themeStyle(mThemeId).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }

            @Override
            public void deleteClik(int position, String cutPath) {
                // cutPath holds the part name, so it is the key for both maps and for the record
                // list; the counter is then redrawn from imageUrl.
                imageUrl.remove(cutPath);           //删除该元素数据
                imageUrlNetFile.remove(cutPath);
                optionRecord.remove(cutPath);
                updateOptionData();
            }
        });
    }

    /**
     * Bottom dialog of damaged parts; a fresh view is inflated each time it opens, so the green
     * highlight set in onClick never carries over to the next opening.
     */
    ButtomDialog mDialog;

    /**
     * Every part label and the close icon route to this activity's onClick, where the part name is
     * read from the label's own text.
     */
    private void showCarPlaceImage() {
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

        mDialog = new ButtomDialog(this, R.style.MyDialog, view);
        mDialog.show();
    }

    /**
     * Each required tile sets both the server field name and the position number before asking for
     * permissions; the back arrow just closes the screen.
     */
    @OnClick({R.id.ivLeft, R.id.rl_car_photo_one, R.id.rl_car_photo_two, R.id.rl_car_photo_three, R.id.rl_car_photo_four, R.id.rl_car_photo_five, R.id.tv_usecar_skip, R.id.tv_usecar_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.rl_car_photo_one:
                requireFileName = "leftPicture";
                requierType = 1;
                chooseImages(CHOOSE_REQUIRE);
                break;
            case R.id.rl_car_photo_two:
                requireFileName = "rightPicture";
                requierType = 2;
                chooseImages(CHOOSE_REQUIRE);
                break;
            case R.id.rl_car_photo_three:
                requireFileName = "backPicture";
                requierType = 3;
                chooseImages(CHOOSE_REQUIRE);
                break;
            case R.id.rl_car_photo_four:
                requireFileName = "InsideFrontrowPic";
                requierType = 4;
                chooseImages(CHOOSE_REQUIRE);
                break;
            case R.id.rl_car_photo_five:
                requireFileName = "Insiderearrow";
                requierType = 5;
                chooseImages(CHOOSE_REQUIRE);
                break;
            // Skip goes straight to opening the door and, if the server opens it, moves on to the
            // running-trip screen.
            case R.id.tv_usecar_skip:
                opendor(true);          //打开该车的车门
                break;
            case R.id.tv_usecar_submit:
                // After a successful submit the feedback is not posted again, and a tap only
                // retries opening the door.
                if (isUseCarFeedBack) {
                    opendor(false);         //提交成功后再次点击直接打开车门
                } else {
                    beforeUseFeedback();
                }
                break;
        }
    }

    /**
     * Counts distinct required positions: with 2 of 3 uploaded it shows a toast and stops before
     * building any request.
     */
    private void beforeUseFeedback() {
        if (requirefile.size() != requireNum) {
            ToastUtil.showLong(this, "请确认必传照片已经全部上传完成！");
            return;
        }
        String markinfo = mEdtMark.getText().toString().trim();

        RequestParams params = new RequestParams();
        params.add("orderNo", orderId);

        // Position numbers map back to their server field names; keys outside 1 to 5 are not sent.
        for (String key : requirefile.keySet()) {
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
        // woundPart carries the server addresses and woundNote the part names, each joined by
        // commas in the same insertion order; for parts A then B with addresses u1 and u2 this
        // sends woundPart "u1,u2" and woundNote "A,B", with the substring dropping the trailing
        // comma.
        if (imageUrl.size() != 0) {             //存在选填照片
            StringBuilder part = new StringBuilder();
            StringBuilder info = new StringBuilder();
            for (String key : imageUrlNetFile.keySet()) {
                info.append(key).append(",");
                part.append(imageUrlNetFile.get(key)).append(",");
            }
            params.add("woundPart", part.substring(0, part.length() - 1));
            params.add("woundNote", info.substring(0, info.length() - 1));
        }
        params.add("note", markinfo);

        // Success marks the feedback as done before opening the door, so a door failure leaves the
        // submit button in door-retry mode; failures only show the server message.
        MineApi.beforeUseFeedback(this, params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object object) {
                isUseCarFeedBack = true;
                opendor(false);         //用车反馈之后自动开车门

            }

            @Override
            public void onFailure(int code, String message, Object object) {
                ToastUtil.toastShow(UseCarFeedbackActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(UseCarFeedbackActivity.this, message);
            }
        });
    }

    /**
     * With GPS off it only shows a tip; otherwise it posts the vehicle, the application's current
     * coordinates and the order to the server. jumpToTrips is true only when called from the skip
     * button.
     */
    private void opendor(final boolean jumpToTrips) {
        if (CommonUtils.isOpenGPS(this)) {
            // Concatenating with "" turns each value into a string, so a null id is sent as the
            // text "null".
            MineApi.openDoorUsual(UseCarFeedbackActivity.this, "" + vehicleId, "" + ZXApplication.nowLatitude, "" + ZXApplication
                    .nowLongitude, orderId, new BaseApi.RequestCallBack() {

                @Override
                public void onSuccess(int code, String message, Object object) {
                    ToastUtil.toastShow(UseCarFeedbackActivity.this, message);
                    // When the server opens the door, the running-trip screen is started with the
                    // order id and the feedback flag is saved; this screen then finishes either
                    // way.
                    if (jumpToTrips) {
                        Intent intent = new Intent(UseCarFeedbackActivity.this, MyTripsRunningActivity.class);
                        intent.putExtra("orderId", orderId);
                        SharedPreferencesUtil.saveBoolean("isVehiclefeedback", true);
                        startActivity(intent);
                    }
                    AccountConfig.setIsOpenDoor(true);
                    finish();
                }

                @Override
                public void onFailure(int code, String message, Object object) {
                    if (code == 5) {                      //蓝牙开车门
                        // The code 5 payload carries idc and the password that becomes the
                        // argument of the Bluetooth open command.
                        BleEntity bleEntity = (BleEntity) object;
                        idc = bleEntity.getContent().getIdc();
                        control = bleEntity.getContent().getPassword();

                        // On the first attempt the connect callback is registered, and then
                        // Bluetooth is switched on and permission checked so the base class can
                        // scan; the open command is sent only after connSuccess.
                        if (!isConnBle) {
                            progressDialog.setMessage("请稍后...");
                            initPeriodScanCallBack(new ConnCallBack() {
                                @Override
                                public void connSuccess() {
                                    isConnBle = true;
                                    progressDialog.show();
                                    sendBleWithCallback(ControlCmd.CONTROL_OPEN_DOOR_POWER.getCmd(), control, MsgSendType.MSG_CONTROL, new ControlCallBack() {
                                        @Override
                                        public void openDoorSuccess() {
                                            AccountConfig.setIsOpenDoor(true);
                                            // After the car confirms the door is open, the result
                                            // is reported to the server with status "1"; the
                                            // screen finishes only when that report succeeds,
                                            // otherwise the progress dialog is dismissed and the
                                            // message shown.
                                            BleApi.commonCallback(UseCarFeedbackActivity.this, "" + vehicleId, "1", orderId, new
                                                    BaseApi.RequestCallBack() {
                                                        @Override
                                                        public void onSuccess(int code, String message, Object object) {
                                                            if (jumpToTrips) {
                                                                Intent intent = new Intent(UseCarFeedbackActivity.this,
                                                                        MyTripsRunningActivity.class);
                                                                intent.putExtra("orderId", orderId);
                                                                startActivity(intent);
                                                            }
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onFailure(int code, String message, Object object) {
                                                            progressDialog.dismiss();
                                                            ToastUtil.toastShow(UseCarFeedbackActivity.this, message);
                                                        }

                                                        @Override
                                                        public void onNetworkError(String message) {
                                                            progressDialog.dismiss();
                                                            ToastUtil.toastShow(UseCarFeedbackActivity.this, message);
                                                        }
                                                    });

                                        }

                                        // Close and power-off results are not expected from an
                                        // open command and are ignored.
                                        @Override
                                        public void closeDoorSuccess() {

                                        }

                                        @Override
                                        public void outageSuccess() {

                                        }
                                    });
                                }
                            });

                            openBle();
                            checkBluetoothPermission();
                        } else {
                            // Already connected: the same open command is sent directly, followed
                            // by the same reporting steps as on a first connection.
                            progressDialog.show();
                            sendBleWithCallback(ControlCmd.CONTROL_OPEN_DOOR_POWER.getCmd(), control, MsgSendType.MSG_CONTROL,
                                    new ControlCallBack() {
                                        @Override
                                        public void openDoorSuccess() {
                                            AccountConfig.setIsOpenDoor(true);
                                            BleApi.commonCallback(UseCarFeedbackActivity.this, vehicleId + "", "1", orderId, new
                                                    BaseApi.RequestCallBack() {
                                                        @Override
                                                        public void onSuccess(int code, String message, Object object) {
                                                            if (jumpToTrips) {
                                                                Intent intent = new Intent(UseCarFeedbackActivity.this, MyTripsRunningActivity.class);
                                                                intent.putExtra("orderId", orderId);
                                                                startActivity(intent);
                                                            }
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onFailure(int code, String message, Object object) {
                                                            progressDialog.dismiss();
                                                            ToastUtil.toastShow(UseCarFeedbackActivity.this, message);
                                                        }

                                                        @Override
                                                        public void onNetworkError(String message) {
                                                            progressDialog.dismiss();
                                                            ToastUtil.toastShow(UseCarFeedbackActivity.this, message);
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void closeDoorSuccess() {

                                        }

                                        @Override
                                        public void outageSuccess() {

                                        }
                                    });
                        }
                    } else {
                        // Any failure code other than 5 only shows the server message.
                        ToastUtil.toastShow(UseCarFeedbackActivity.this, message);
                    }
                }

                @Override
                public void onNetworkError(String message) {
                    ToastUtil.toastShow(UseCarFeedbackActivity.this, message);
                }
            });
        } else {
            ToastUtil.toastShow(UseCarFeedbackActivity.this, R.string.local_service_tip);
        }
    }

    /**
     * Constants passed to chooseImages; the permission request itself uses code 600, which the
     * result handler matches.
     */
    public static final int CHOOSE_REQUIRE = 0x67;                   //选取必传photo
    public static final int CHOOSE_OPTION = 0x68;                    //选取选填photo
    /**
     * The photo dialog offers a single item, taking a photo, at position 0.
     */
    private List<String> imagetitles = Arrays.asList("拍照");
    private DialogiOS imageDialog;
    private String mCaptureFile;

    /**
     * Requests camera and storage permission under code 600, with the answer arriving in
     * onRequestPermissionsResult; which photo is being taken depends on requierType, set by the
     * caller beforehand.
     */
    private void chooseImages(int type) {               //选取照片
        AndPermission.with(this).requestCode(600).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On grant, the one-item dialog is shown; it is created once and reused, and its listener
        // is set again on every request.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (requestCode == 600) {
                    if (imageDialog == null) {
                        imageDialog = new DialogiOS(UseCarFeedbackActivity.this).setTitles(imagetitles);
                    }
                    imageDialog.setTextSize(16).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, String text) {
                            switch (position) {
                                case 0:
                                    // Starts the camera writing into the photo folder and keeps
                                    // the target file for onActivityResult.
                                    mCurrentPhotoFile = ImageUtil.doTakePhoto(UseCarFeedbackActivity.this, ApiConfig.PHOTO_DIR);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == 600) {
                    ToastUtil.showLong(UseCarFeedbackActivity.this, "请开启相应的权限");
                }
            }
        });
        // The base class also receives the result, after AndPermission has dispatched it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as the camera returning: requierType 0 names the file after the
        // part, any other value after the required field. A cancelled capture uploads nothing.
        if (resultCode == RESULT_OK) {
            if (requierType == 0) {
                lubanImage(mCurrentPhotoFile, optionFileName);
            } else {
                lubanImage(mCurrentPhotoFile, requireFileName);
            }
        }
    }

    /**
     * Luban compresses the photo, skipping files under 500 KB, and names its output after fileName
     * plus .png, so retaking the same position or part reuses the name; the resulting file is then
     * uploaded.
     */
    private void lubanImage(File mCurrentPhoto, final String fileName) {
        Luban.with(this)
                .load(mCurrentPhoto)
                .ignoreBy(500)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        return fileName + ".png";
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                uploadImage(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                // Compression failure stops the flow here; the user has to take the photo again.
                ToastUtil.showLong(UseCarFeedbackActivity.this, "照片处理失败，请重新拍照");
            }
        }).launch();
    }

    /**
     * Shows the loading dialog and uploads the file; on success the returned address is stored
     * according to requierType, and on failure the dialog is only dismissed, leaving counters and
     * maps unchanged.
     */
    private void uploadImage(final String path) {
        ProgressDialog.getInstance().createLoadingDialog(this);       //创建进度条
        File file = new File(path);

        ApiRequest.imageupoload(file, new NetCallback<BaseBean<ImageUploadBean>>() {
            @Override
            public void onSuccess(BaseBean<ImageUploadBean> element) {
                if (requierType == 0) {
                    // The grid entry gets the local path for display and the part name as cutPath,
                    // which the delete callback later uses as its key.
                    List<LocalMedia> list = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(path);
                    localMedia.setCompressed(false);
                    localMedia.setCutPath(optionFileName);
                    imageUrl.put(optionFileName, localMedia.getPath());
                    imageUrlNetFile.put(optionFileName, element.getResult().getAddress());
                    optionRecord.add(optionFileName);
                    updateOptionData();
                    list.add(localMedia);
                    selectList.addAll(list);
                    mGridImageAdapter.setList(selectList);
                    mGridImageAdapter.notifyDataSetChanged();
                } else {    //给ImageView对应的位置赋值
                    // Caching is off because retaking a position writes the same file name, and a
                    // cached copy would show the old photo.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .skipMemoryCache(true)
                            .placeholder(R.color.txt_666666)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    switch (requierType) {
                        case 1:
                            Glide.with(UseCarFeedbackActivity.this).load(path).apply(options).into(mImageCarPhotoOne);
                            break;
                        case 2:
                            Glide.with(UseCarFeedbackActivity.this).load(path).apply(options).into(mImageCarPhotoTwo);
                            break;
                        case 3:
                            Glide.with(UseCarFeedbackActivity.this).load(path).apply(options).into(mImageCarPhotoThree);
                            break;
                        case 4:
                            Glide.with(UseCarFeedbackActivity.this).load(path).apply(options).into(mImageCarPhotoFour);
                            break;
                        case 5:
                            Glide.with(UseCarFeedbackActivity.this).load(path).apply(options).into(mImageCarPhotoFive);
                            break;
                    }
                    // The string key "1" to "5" matches the switch in beforeUseFeedback, and
                    // reusing a key overwrites the earlier address.
                    requirefile.put("" + requierType, element.getResult().getAddress());            //具体地址
                    updateRequireData();
                }
                ProgressDialog.getInstance().dismissDialog();
            }

            @Override
            public void onFail(String error) {
                ProgressDialog.getInstance().dismissDialog();
            }
        });
    }

    public void updateOptionData() {
        // For example, two optional parts uploaded shows "(2/5)".
        mTvOptional.setText("(" + imageUrl.size() + "/" + optionNum + ")");
    }

    public void updateRequireData() {
        // For example, two required positions uploaded shows "(2/3)".
        mTvRequired.setText("(" + requirefile.size() + "/" + requireNum + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View view) {            //用于选填图片的选择
        switch (view.getId()) {
            case R.id.image_close:
                dismissBottomDialog();
                break;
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
                // The chosen label turns white on green, the dialog closes, and the label text
                // becomes the part name for the file, the keys and the grid.
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackground(getResources().getDrawable(R.drawable.shape_bt_corn_green));
                dismissBottomDialog();
                optionFileName = textView.getText().toString();
                // A part is recorded once its photo has uploaded. After
                // that, the same part cannot be chosen again.
                if (!optionRecord.contains(optionFileName)) {
                    // requierType 0 tells onActivityResult and uploadImage that this photo is
                    // optional.
                    requierType = 0;
                    chooseImages(CHOOSE_OPTION);
                } else {
                    ToastUtil.showLong(this, "您已经上传过此部位图片");
                }

                break;
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissBottomDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
