/*
 * Shows the first-run guide as a non-looping image pager and sends the user to HomeActivity when
 * they tap the last page or the skip label. onCreate wires the skip label and reads an optional
 * LeadpageEntity from the "leadpage" extra. It then turns that entity's image paths into URLs, and
 * only after that builds the banner. The banner uses the network pages when that list is non-empty
 * and the bundled drawables otherwise. onItemClick uses the same rule to decide which list's last
 * index ends the guide.
 */
package com.garsano.chaorenyongche.section.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.widget.banner.ConvenientBanner;
import com.garsano.chaorenyongche.general.widget.banner.holder.CBViewHolderCreator;
import com.garsano.chaorenyongche.general.widget.banner.holder.LocalImageHolderView;
import com.garsano.chaorenyongche.general.widget.banner.holder.NetworkImageHolderView;
import com.garsano.chaorenyongche.general.widget.banner.listener.OnItemClickListener;
import com.garsano.chaorenyongche.section.guide.entity.LeadpageEntity;
import com.garsano.chaorenyongche.section.home.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：启动时的引导界面
 */
public class GuideActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {

    @Override
    public boolean initStatusBar() {
        return false;
    }

    /**
     * Only one of the two banners is assigned, both from the same R.id.guide view, depending on
     * whether network images exist.
     */
    private ConvenientBanner<Integer> bannerLocal;
    private ConvenientBanner<String> bannerNet;

    private TextView mTvGuideSkip;

    /**
     * These bundled pages are the fallback when no network images arrived; with these three,
     * tapping index 2 finishes the guide.
     */
    private List<Integer> localImages = Arrays.asList(R.drawable.intro1, R.drawable.intro2, R.drawable.intro3);
    private List<String> netImages=new ArrayList<>();

    private LeadpageEntity leadpageEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        // A missing or incompatible extra leaves leadpageEntity null, so the guide falls back to
        // localImages.
        try {
            leadpageEntity = (LeadpageEntity) getIntent().getSerializableExtra("leadpage");
        } catch (Exception e) {

        }


        // initData must run before initBanner, because the banner choice reads netImages.size().
        initData();
        initBanner();

    }

    // 初始化网络数据
    private void initData() {
        if (leadpageEntity != null) {
            // Each content entry's imgUrl is passed through ApiConfig.getImageUrl and kept in the
            // order the entity lists it.
            for (LeadpageEntity.ContentBean contentBean : leadpageEntity.getContent()) {
                netImages.add(ApiConfig.getImageUrl(contentBean.getImgUrl()));
            }
        }
    }

    private void initBanner() {


        if (netImages.size() != 0) {
            bannerNet = (ConvenientBanner) findViewById(R.id.guide);
            if (bannerNet != null) {
                //不循环，指示点居于center
                bannerNet.setCanLoop(false);
                bannerNet.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                bannerNet.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, netImages);
                // stopTurning keeps the pages from auto-advancing, so the user pages through them
                // manually.
                bannerNet.stopTurning();
                bannerNet.setOnItemClickListener(this);
            }
        } else {
            bannerLocal = (ConvenientBanner) findViewById(R.id.guide);
            if (bannerLocal != null) {
                //不循环，指示点居于center
                bannerLocal.setCanLoop(false);
                bannerLocal.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                bannerLocal.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, localImages);

                bannerLocal.stopTurning();
                bannerLocal.setOnItemClickListener(this);
            }
        }

    }


    @Override
    public void onItemClick(int position) {
        // This checks the same list the banner was built from, so the last index matches the shown
        // pages; taps on earlier pages do nothing.
        if (netImages.size() != 0) {
            if (position == netImages.size() - 1) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        } else {
            if (position == localImages.size() - 1) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        }

    }

    // 初始化控件
    private void initView() {
        mTvGuideSkip = (TextView) findViewById(R.id.tv_guide_skip);
        mTvGuideSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide_skip:
                // Skip goes Home from any page, and finish removes the guide from the back stack.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }
}
