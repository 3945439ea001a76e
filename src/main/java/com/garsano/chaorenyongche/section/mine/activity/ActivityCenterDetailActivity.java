/*
 * Shows one activity's poster full-screen and lets the user share a web link to it on WeChat. The
 * activity can come either as an ActiveCenterEntity item under "data" or as a HomeEntity poster
 * under "dataQuee". onCreate copies id, name, content and poster image from whichever is present
 * into the m-fields, and everything after reads only those fields. Tapping the toolbar's share
 * icon opens DialogShare, and the chosen position selects the share target. onActivityResult hands
 * results on to the share SDK.
 */
package com.garsano.chaorenyongche.section.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.dialog.DialogShare;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;
import com.garsano.chaorenyongche.section.mine.activity.entity.ActiveCenterEntity;

public class ActivityCenterDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mIvActivity;
    private ActiveCenterEntity.ContentBean.InformationListBean bean;
    private HomeEntity.ContentBean.PosterTopList dataQuee;
    private int mPosterId;
    private String mName;
    private String mContent;
    private String mPosterImg;
    private DialogShare dialogShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_detail);
        mContext = this;
        // A null here means the screen was started with the "dataQuee" extra instead.
        bean = (ActiveCenterEntity.ContentBean.InformationListBean) getIntent().getSerializableExtra("data");
        if (bean == null) {
            dataQuee = (HomeEntity.ContentBean.PosterTopList) getIntent().getSerializableExtra("dataQuee");
            // The home poster carries its id as a string. Integer.parseInt throws
            // NumberFormatException if it is not numeric.
            mPosterId = Integer.parseInt(dataQuee.getPosterId());
            mName = dataQuee.getName();
            mContent = dataQuee.getContent();
            mPosterImg = dataQuee.getPosterImg();

        } else {
            mPosterId = bean.getPosterId();
            mName = bean.getName();
            mContent = bean.getContent();
            mPosterImg = bean.getPosterImg();
        }

        // initView must run first, because initData loads the image into mIvActivity, which
        // initView assigns.
        initView();
        initData();
    }

    private void initDialogShare() {
        // A new dialog and callback are created on every tap of the share icon.
        dialogShare = new DialogShare();
        dialogShare.setCallBack(new DialogShare.DialogShareCallBack() {
            @Override
            public void handle(int position) {
                // Position 0 shares to a WeChat chat and position 1 to WeChat Moments. Any other
                // position does nothing.
                if (position == 0) {
                    ActiveCenterEntity.ContentBean.InformationListBean item = bean;
                    // Example: with posterId 15 the link is SHARE_URL followed by
                    // "mobile/view/poster/poster-info?posterId=15".
                    UMWeb web = new UMWeb(ApiConfig.SHARE_URL+"mobile/view/poster/poster-info?posterId="+mPosterId);
                    web.setTitle(mName);
                    web.setDescription(mContent);
                    // The thumbnail is the app logo, not the poster image.
                    web.setThumb(new UMImage(mContext, R.mipmap.ic_logo));
                    // The cast holds because mContext was set to this activity in onCreate.
                    new ShareAction((Activity) mContext).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                } else if (position == 1) {
                    UMWeb web = new UMWeb(ApiConfig.SHARE_URL+"mobile/view/poster/poster-info?posterId="+mPosterId);
                    web.setTitle(mName);
                    web.setDescription(mContent);
                    web.setThumb(new UMImage(mContext, R.mipmap.ic_logo));
                    new ShareAction((Activity) mContext).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                }
            }
        });
        dialogShare.showDialog(mContext);
    }

    /**
     * Only logs each share event and shows nothing to the user. An error's message is logged when
     * one is present.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("umengshare", "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("umengshare", "onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("umengshare", "onError");
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("umengshare", "onCancel");
        }
    };


    private void initData() {
        Picasso.with(this)
                .load(ApiConfig.getImageUrl(mPosterImg))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(mIvActivity);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("活动详情");

        ImageView ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_share);
        ivRight.setVisibility(View.VISIBLE);
        // This activity is the click listener; onClick acts only on this icon's id.
        ivRight.setOnClickListener(this);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        initToolbar();
        mIvActivity = (ImageView) findViewById(R.id.iv_activity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRight:
                initDialogShare();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results back to the share SDK, which needs them to finish the share flow it
        // started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
