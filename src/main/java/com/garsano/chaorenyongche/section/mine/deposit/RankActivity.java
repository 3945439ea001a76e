/*
 * Shows the signed-in user's membership level screen: a header with avatar, masked phone number,
 * rank label and score, a horizontal strip of level icons, and a ViewPager with one RankFragment
 * per level. onCreate binds the views and builds the strip adapter, and each onResume fetches the
 * level list again, refills the shared list and rebuilds the pages. The strip and the pager stay
 * in step through the selected flag on the shared level beans: a swipe or a tap clears every flag,
 * sets one, and moves the other widget to the same index.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.transformer.ZoomPageTransformer;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.section.api.ZTCMineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.deposit.adapter.FragmentPagerAdapter;
import com.garsano.chaorenyongche.section.mine.deposit.entity.AccountLevelEntity;
import com.garsano.chaorenyongche.section.mine.deposit.fragment.RankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员等级排行
 *
 */

public class RankActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MultiItemTypeAdapter.OnItemClickListener {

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
    @BindView(R.id.image_head_rank)
    ImageView mImageHeadRank;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.tv_cr_num)
    TextView mTvCrNum;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_cr_rank)
    TextView mTvCrRank;
    @BindView(R.id.tv_cr_deposit)
    RelativeLayout tvCrDeposit;
    private Unbinder mUnbinder;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * The same list instance is handed to mCommonAdapter in initData, so it is cleared and
     * refilled in place rather than reassigned; a new list object would leave the adapter showing
     * the old one.
     */
    private List<AccountLevelEntity.ContentBean.AccountLevelListBean> mAccountLevelList = new ArrayList<>();
    /**
     * Holds the latest server response; each RankFragment receives this whole object in its
     * arguments.
     */
    private AccountLevelEntity mAccountLevelEntity;
    private CommonAdapter<AccountLevelEntity.ContentBean.AccountLevelListBean> mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so the rank and pages reflect changes made on
        // other screens.
        getUserRank();
    }

    private void getUserRank() {
        AsyncImageLoader.setAsynAvatarImage(mImageHeadRank, ApiConfig.getImageUrl(SharedPreferencesUtil.getString("headPortrait", "")));
        String phone = SharedPreferencesUtil.getString("mobile", "");
        // Only an 11-character value is masked, keeping the first three and last four characters,
        // e.g. "12345678901" becomes "123****8901"; any other length is shown unchanged.
        mTvUserPhone.setText((phone.length() == 11 ) ? phone.substring(0, 3) + "****" + phone.substring(7): phone);
        ZTCMineApi.ztcAccountLevelList(this, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object response) {
                mAccountLevelEntity = (AccountLevelEntity) response;

                // A missing level object or an empty level name both count as having no star
                // level.
                if (mAccountLevelEntity.getContent().getAccountLevel() == null || (StringUtils.isEmpty(mAccountLevelEntity.getContent().getAccountLevel().getLevelName()))) {
                    mTvCrRank.setText("非星会员");
                    tvCrDeposit.setBackgroundResource(R.drawable.ic_undeposit_bg);
                } else {
                    // "一星会员" is not taken at face value: the first entry of the level list is
                    // checked. With conditions type "或" the user is shown as non-star only when
                    // both the deposit status and the grade status are "未满足". With any other type,
                    // either one being "未满足" is enough. Example: deposit met and grade unmet gives
                    // the level name under "或" and "非星会员" otherwise.
                    if ("一星会员".equals(mAccountLevelEntity.getContent().getAccountLevel().getLevelName())) {
                        AccountLevelEntity.ContentBean.AccountLevelListBean accountLevelListBean = mAccountLevelEntity.getContent().getAccountLevelList().get(0);//一星
                        if ("或".equals(accountLevelListBean.getConditionsType())) {
                            if ("未满足".equals(accountLevelListBean.getDeliveredDepositStatus()) && "未满足".equals(accountLevelListBean.getGradeStatus())) {
                                mTvCrRank.setText("非星会员");
                                tvCrDeposit.setBackgroundResource(R.drawable.ic_undeposit_bg);
                            } else {
                                mTvCrRank.setText(mAccountLevelEntity.getContent().getAccountLevel().getLevelName());
                                tvCrDeposit.setBackgroundResource(R.drawable.ic_deposit_bg);
                            }
                        } else {
                            if ("未满足".equals(accountLevelListBean.getDeliveredDepositStatus()) || "未满足".equals(accountLevelListBean.getGradeStatus())) {
                                mTvCrRank.setText("非星会员");
                                tvCrDeposit.setBackgroundResource(R.drawable.ic_undeposit_bg);
                            } else {
                                mTvCrRank.setText(mAccountLevelEntity.getContent().getAccountLevel().getLevelName());
                                tvCrDeposit.setBackgroundResource(R.drawable.ic_deposit_bg);
                            }
                        }
                    } else {
                        mTvCrRank.setText(mAccountLevelEntity.getContent().getAccountLevel().getLevelName());
                        tvCrDeposit.setBackgroundResource(R.drawable.ic_deposit_bg);
                    }
                }


                // The score comes from local preferences, not from this response, and reads "600"
                // when nothing is stored.
                mTvCrNum.setText("潮人分 " + SharedPreferencesUtil.getString("chaorenGrade", "600"));
                mAccountLevelList.clear();
                mAccountLevelList.addAll(mAccountLevelEntity.getContent().getAccountLevelList());
                // The first level starts highlighted, matching page 0 of the pager that
                // initRankDataFragment builds next.
                mAccountLevelList.get(0).setSelected(true);

                initRankDataFragment(mAccountLevelList);
                // Refreshes the icon strip after the list refill; the pager has just received a
                // new adapter, so it redraws without this call.
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message, Object response) {

            }

            @Override
            public void onNetworkError(String message) {

            }
        });
    }

    /**
     * Builds a new fragment list and a new pager adapter on every successful fetch, with one page
     * per level entry.
     */
    private void initRankDataFragment(List<AccountLevelEntity.ContentBean.AccountLevelListBean> accountLevelList) {
        mFragmentList.clear();
        for (int i = 0; i < accountLevelList.size(); i++) {
            RankFragment rankFragment = new RankFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("accountLevelEntity", mAccountLevelEntity);
            // Each fragment gets the full entity plus its index under the key "postion", so both
            // sides must use that exact key.
            bundle.putInt("postion", i);
            rankFragment.setArguments(bundle);

            mFragmentList.add(rankFragment);
        }

        RankFragmentAdapter rankFragmentAdapter = new RankFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(rankFragmentAdapter);

        // The third argument 1 equals View.LAYER_TYPE_SOFTWARE, the layer type applied to pages
        // while the transformer runs; true draws pages in reverse order.
        mViewpager.setPageTransformer(true, new ZoomPageTransformer(0.35f, 0.99f), 1);

        mViewpager.addOnPageChangeListener(this);
        mViewpager.setPageMargin(0);
        //设置分页间距图片
        mViewpager.setPageMarginDrawable(R.drawable.shape_usecar_bg);
    }

    private void initData() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitle.setText("会员等级");
        mIvLeft.setVisibility(View.VISIBLE);
        mTvRight.setText("了解特权");
        mTvRight.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Renders one icon and name per level; the icon URL is ApiConfig.IMAGE_URL followed by the
        // bean's level picture path.
        mCommonAdapter = new CommonAdapter<AccountLevelEntity.ContentBean.AccountLevelListBean>(this, R.layout.item_rank_icon, mAccountLevelList) {
            @Override
            protected void convert(ViewHolder holder, AccountLevelEntity.ContentBean.AccountLevelListBean bean, int position) {
                ImageView imageStartLevel = holder.getView(R.id.image_start_level);
                TextView tvLevelName = holder.getView(R.id.tv_level_name);
                View viewLine = holder.getView(R.id.view_line);

                Glide.with(RankActivity.this)
                        .load(ApiConfig.IMAGE_URL + bean.getLevelPic())
                        .into(imageStartLevel);

                // The name colour marks the selected level, so only the flag set by
                // refreshRecycleSelect decides which item is highlighted.
                if (bean.isSelected()) {
                    tvLevelName.setTextColor(getResources().getColor(R.color.txt_marker));
                } else {
                    tvLevelName.setTextColor(getResources().getColor(R.color.txt_666666));
                }
                tvLevelName.setText(bean.getLevelName());

                // The divider is hidden only after the last item, so lines sit between icons; with
                // 4 levels, position 3 has no line.
                if (mAccountLevelList.size() == 0) {
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    if ((mAccountLevelList.size() - 1) == position) {
                        viewLine.setVisibility(View.GONE);
                    } else {
                        viewLine.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        mRecyclerView.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(this);
        mViewpager.addOnPageChangeListener(this);


    }

    /**
     * ivLeft closes the screen and returns early. Every other bound id, which here means only
     * tvRight, falls through to open AgreementActivity with the vehicle-type page URL.
     */
    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                return;
        }
        //车型介绍
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("title", "车型介绍");
        intent.putExtra("type", ApiConfig.BASE_URL + "mobile/view/vehicleType/vehicleType-list");
        intent.putExtra("h5type", "banner");
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * A swipe moves the highlight and scrolls the strip so the matching icon is visible.
     */
    @Override
    public void onPageSelected(int position) {
        refreshRecycleSelect(position);
        mRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Clears every flag and then sets one, so exactly one bean is selected afterwards; position
     * must be a valid index into mAccountLevelList.
     */
    private void refreshRecycleSelect(int position) {
        for (int i = 0; i < mAccountLevelList.size(); i++) {
            AccountLevelEntity.ContentBean.AccountLevelListBean accountLevelListBean = mAccountLevelList.get(i);
            accountLevelListBean.setSelected(false);
        }
        AccountLevelEntity.ContentBean.AccountLevelListBean accountLevelListBean = mAccountLevelList.get(position);
        accountLevelListBean.setSelected(true);
        mCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A tap on an icon highlights it and moves the pager; if the page actually changes,
     * onPageSelected also fires and repeats the highlight and scroll for the same index.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        refreshRecycleSelect(position);
        mViewpager.setCurrentItem(position);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Serves pages straight from the list it was built with, which is mFragmentList itself, so its
     * count and items follow that list.
     */
    public class RankFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public RankFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields that ButterKnife bound in onCreate.
        mUnbinder.unbind();
    }
}
