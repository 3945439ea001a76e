/*
 * Lets the user attach up to three photos of a parking receipt to an order, upload them, and then
 * submit the actual parking fee together with the uploaded image addresses. The chosen images live
 * in selectList, which the grid adapter and the picker share; their local paths live in fileList,
 * which drives uploading. Pressing commit uploads every path at once, and each success adds a
 * server address to uploadList. When the success count reaches the number of paths, submit joins
 * the addresses and posts them with the order id and fee, then closes the screen.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.DialogiOS;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.NewOverScrollView;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.mytrips.adapter.FullyGridLayoutManager;
import com.garsano.chaorenyongche.section.mine.mytrips.adapter.ParkGridImageAdapter;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ImageUploadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

 public class ParkCertificateActivity extends BaseActivity {
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_park_fee)
    TextView mTvParkFee;
    @BindView(R.id.edt_park_actual_fee)
    EditText mEdtParkActualFee;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.tv_waring)
    TextView mTvWaring;
    @BindView(R.id.scrollview)
    NewOverScrollView mScrollview;

    private ParkGridImageAdapter mGridImageAdapter;
    /**
     * Holds the LocalMedia entries shown in the grid and passed back to the picker as its
     * preselection. onActivityResult replaces this list with the picker's full result, not a
     * merged copy.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private File mCurrentPhotoFile;
    private Unbinder mBind;
    private DialogiOS imageDialog;
     /**
      * Holds the local file paths queued for upload, one per picked image. It is rebuilt on each
      * picker result and shrinks when a grid item is deleted.
      */
     private List<String> fileList = new ArrayList<>();
     /**
      * Read from the launching Intent and sent unchanged as the orderId parameter in submit.
      */
     private String orderId;
     private String parkfee;
     /**
      * Counts successful uploads in the current commit round. It is reset to zero on each commit
      * click and compared with fileList.size() to decide when to submit.
      */
     private int flagNum = 0;
    /**
     * Server addresses returned by uploads, in the order their success callbacks run, which need
     * not match the order of fileList.
     */
    private List<String> uploadList = new ArrayList<>();

    /**
     * Has a single entry, so index 0 is the only choice the dialog in chooseImages can report.
     */
    private List<String> imagetitles = Arrays.asList(
            "选择图片"

    );
    private int mThemeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_certificate);
        // Views must be bound before initData, which reads the bound toolbar, text views, scroll
        // view and grid.
        mBind = ButterKnife.bind(this);
        initData();
    }

     private void initData() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        orderId = getIntent().getStringExtra("orderId");
        parkfee = getIntent().getStringExtra("parkfee");
        mTvTitle.setText("停车凭证");
        mTvTitle.requestFocus(); //让一个view获取焦点
        mIvLeft.setVisibility(View.VISIBLE);
        mThemeId = R.style.picture_default_style;
        // With no fee extra, the fee label falls back to 5 formatted by save2Money. Otherwise the
        // extra is parsed as a double, and a non-numeric value makes parseDouble throw.
        if (StringUtils.isEmpty(parkfee)){
            mTvParkFee.setText("¥ " + StringUtils.save2Money(Double.parseDouble("5")));
        }else {
            mTvParkFee.setText("¥ " + StringUtils.save2Money(Double.parseDouble(parkfee)));
        }
         // Several scroll-to-top calls are made in a row so the page starts at its top edge after
         // layout.
         mScrollview.requestFocus(); //让一个scrollview获取焦点
         mScrollview.scrollTo(0, 0);
         mScrollview.fullScroll(ScrollView.FOCUS_UP);
         mScrollview.smoothScrollTo(0, 0);
         mScrollview.setScrollY(0);


        // Keeping the grid unfocusable stops it from taking focus inside the scroll view, which
        // could otherwise move the page away from the top.
        mRecycle.setFocusable(false);
        // The grid uses two columns, so three images fill one full row plus half of a second row.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(manager);

        mGridImageAdapter = new ParkGridImageAdapter(this, new ParkGridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                chooseImages();
            }
        });

        mGridImageAdapter.setList(selectList);
        // This limit of three matches maxSelectNum in pictureSelect, so the grid and the picker
        // agree on the maximum.
        mGridImageAdapter.setSelectMax(3);
        mRecycle.setAdapter(mGridImageAdapter);

        mGridImageAdapter.setOnItemClickListener(new ParkGridImageAdapter.OnItemClickListener() { //点击事件
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes selectList directly, and only media type 1 opens the
                // external preview. Any other type does nothing on click.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ParkCertificateActivity.this).themeStyle(mThemeId).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }

            @Override
            public void deleteClik(int position, String photopath) {
                // Only the upload queue is changed here. List.remove(Object) drops just the first
                // equal path, so that image is no longer uploaded on commit.
                fileList.remove(photopath);
            }
        });
    }

    private void chooseImages() {
        // The dialog is built once and reused, but its click listener is set again each time
        // before it is shown.
        if (imageDialog == null) {
            imageDialog = new DialogiOS(this).setTitles(imagetitles);
        }
        imageDialog.setTextSize(16).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
            @Override
            public void onItemClick(int which, String str) {
                switch (which) {
                    case 0:
                        pictureSelect();
                        break;
                }
            }
        }).show();
    }

    public void pictureSelect() {

        // Passing selectList as selectionMedia preselects the current images, so the result is the
        // complete new selection. The result comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(mThemeId)//主题样式设置
                .maxSelectNum(3)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns something other than RESULT_OK, which leaves selectList,
        // fileList and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 返回的是完整的已选列表，重新生成待上传路径
                    fileList.clear();
                    for (LocalMedia media : selectList) {
                        String pathstr ;
                        // The compressed file is preferred when one exists. For example, two picks
                        // where only the first was compressed give a fileList of [first compress
                        // path, second original path].
                        if (media.isCompressed()) {
                            pathstr = media.getCompressPath();
                        }else {
                            pathstr = media.getPath();
                        }
                        // The path chosen for upload is also stored as the cut path on the same
                        // LocalMedia, so code reading getCutPath sees the exact string held in
                        // fileList.
                        media.setCutPath(pathstr);
                        fileList.add(pathstr);
                    }
                    mGridImageAdapter.setList(selectList);
                    mGridImageAdapter.notifyDataSetChanged();

                    break;
            }
        }
    }

    private void uploadImage(final String imagePath) {
        // Each upload opens the loading dialog, and each callback dismisses it, whether the upload
        // succeeds or fails.
        ProgressDialog.getInstance().createLoadingDialog(this);
        ApiRequest.imageupoload(new File(imagePath), new NetCallback<BaseBean<ImageUploadBean>>() {

            @Override
            public void onSuccess(BaseBean<ImageUploadBean> bean) {
                flagNum++;
               uploadList.add(bean.getResult().getAddress());
                // Submit only runs after the last success. For example, with three paths it fires
                // on the third success. A failure does not add to flagNum, so that round never
                // reaches the count until commit is pressed again.
                if (flagNum == fileList.size()) {
                    submit();
                }
                ProgressDialog.getInstance().dismissDialog();
            }

            @Override
            public void onFail(String resultMsg) {
                ProgressDialog.getInstance().dismissDialog();
                Toast.makeText(ParkCertificateActivity.this, resultMsg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @OnClick({R.id.ivLeft, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tv_commit:
                // Resetting the counter and the address list starts a fresh round. Every upload is
                // then started at once, not one after another. With an empty fileList no request
                // is made and submit is never called.
                flagNum = 0;
                uploadList.clear();
                for (int i = 0; i < fileList.size(); i++) {
                    uploadImage(fileList.get(i));
                }
                break;
        }
    }

    private void submit() {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // The fee is sent as the raw text typed into the field, without parsing or formatting.
        params.put("parkingFee", mEdtParkActualFee.getText().toString());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < uploadList.size(); i++) {
            sb.append(uploadList.get(i));
            sb.append(",");
        }
        // This drops the trailing comma left by the loop. For example, addresses a and b build
        // "a,b," and are sent as "a,b".
        String substring = sb.subSequence(0, sb.length() -1).toString();
        params.put("parkingFeePic", substring);
        MineApi.parkingFeeCer(this, params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String header, Object responseObject) {
                // The screen closes only on success. The failure and network-error callbacks do
                // nothing, so the user stays on the page.
                finish();
            }

            @Override
            public void onFailure(int code, String msg, Object responseObject) {

            }

            @Override
            public void onNetworkError(String errorMsg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBind != null) {
            // Unbinding clears the view fields and click listeners that ButterKnife.bind set up in
            // onCreate.
            mBind.unbind();
        }
    }
}
