/*
 * Shows an invitation screen whose button and toolbar share icon both open a share dialog, where
 * picking entry 0 or 1 shares an invite web page to WeChat or WeChat Moments through the Umeng
 * share SDK. Each open builds a fresh DialogShare. Its callback assembles the link from
 * ApiConfig.SHARE_URL and the mobile number stored in SharedPreferencesUtil, then starts a
 * ShareAction that reports to umShareListener. onActivityResult passes results on to UMShareAPI so
 * the SDK can finish the share and call that listener.
 */
package com.garsano.chaorenyongche.section.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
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
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnInvitation;
    private Context mContext;
    /**
     * Replaced on every tap by initDialogShare, so it holds only the most recently opened dialog.
     */
    private DialogShare dialogShare;

    /**
     * Title and description are shared by both share branches below.
     */
    private String shareTitle = "潮人share有礼，优惠共享！";
    private String shareContent = "时间有限，优惠无限！快快邀请好友加入潮人大家庭！";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        mContext = this;
        initView();

    }

    private void initView() {
        initToolbar();
        mBtnInvitation = (Button) findViewById(R.id.btn_invitation);
        mBtnInvitation.setOnClickListener(this);
    }
    /**
     * Builds and shows a new dialog on each call; the callback runs later, when the user picks an
     * entry, and any position other than 0 or 1 does nothing.
     */
    private void initDialogShare() {
        dialogShare = new DialogShare();
        dialogShare.setCallBack(new DialogShare.DialogShareCallBack() {
            @Override
            public void handle(int pos) {
                if (pos == 0) {
                    // Link is SHARE_URL + invite path + inviter=<stored mobile> + &type=1; with no
                    // stored mobile the inviter parameter is empty. The two branches differ only
                    // in the target platform.
                    UMWeb web = new UMWeb(ApiConfig.SHARE_URL+"mobile/after/account/inviteFriends?inviter="+ SharedPreferencesUtil.getString("mobile","")+"&type=1");
                    web.setTitle(shareTitle);//标题
                    web.setDescription(shareContent);//描述
                    UMImage image = new UMImage(mContext,R.mipmap.ic_logo);
                    web.setThumb(image);  //缩略图
                    // mContext is this activity, so the cast holds; umShareListener is a field set
                    // at construction, so it is already assigned when the dialog callback runs.
                    new ShareAction((Activity) mContext).withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .share();
                } else if (pos == 1) {
                    UMWeb web = new UMWeb(ApiConfig.SHARE_URL+"mobile/after/account/inviteFriends?inviter="+ SharedPreferencesUtil.getString("mobile","")+"&type=1");
                    web.setTitle(shareTitle);//标题
                    web.setDescription(shareContent);//描述
                    UMImage image = new UMImage(mContext,R.mipmap.ic_logo);
                    web.setThumb(image);  //缩略图
                    new ShareAction((Activity) mContext).withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .share();
                }
            }
        });
        dialogShare.showDialog(mContext);
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_back);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("邀请有礼");
        ImageView ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_share);
        ivRight.setVisibility(View.VISIBLE);
        // The toolbar share icon uses the same click handler as the button, so both open the share
        // dialog.
        ivRight.setOnClickListener(this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRight:
            // Falls through, so both ids reach initDialogShare.
            case R.id.btn_invitation:
                initDialogShare();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives the target app's result here, which it needs in order to finish
        // the share and call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Each stage is only logged; no state changes and no user feedback follow a result, error or
     * cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("umengshare","onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("umengshare","onResult");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("umengshare","onError");
            // The throwable is checked for null before its message is read.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("umengshare","onCancel");
        }
    };

}
