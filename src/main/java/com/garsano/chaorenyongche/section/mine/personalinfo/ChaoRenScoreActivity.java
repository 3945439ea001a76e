/*
 * Runs the score screen: a header with the stored grade, a toolbar with back and explanation
 * icons, and a three-page ViewPager holding AllScoreFragment, AddScoreFragment and
 * SubScoreFragment. onCreate sets the layout, binds views with ButterKnife, then runs initData,
 * which builds the pager adapter and registers the activity as its own page-change listener. Tab
 * clicks in onViewClicked only move the pager. onPageSelected then recolours the tabs, swaps the
 * underline and asks the fragment now shown to load through accountChaoRenGrade(true). The binding
 * is released in onDestroy.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.widget.textview.LetterSpacingTextView;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.deposit.adapter.FragmentPagerAdapter;
import com.garsano.chaorenyongche.section.mine.personalinfo.fragment.AddScoreFragment;
import com.garsano.chaorenyongche.section.mine.personalinfo.fragment.AllScoreFragment;
import com.garsano.chaorenyongche.section.mine.personalinfo.fragment.SubScoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens to its own pager, so a swipe and a tab click both reach the styling and
 * reload code in onPageSelected.
 */
public class ChaoRenScoreActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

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
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.tv_zhima_score)
    LetterSpacingTextView mTvZhimaScore;
    @BindView(R.id.tv_zhima_status)
    TextView mTvZhimaStatus;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_sub)
    TextView mTvSub;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.line_all)
    TextView mLineAll;
    @BindView(R.id.line_add)
    TextView mLineAdd;
    @BindView(R.id.line_sub)
    TextView mLineSub;
    @BindView(R.id.line)
    View mLine;

    private Unbinder mUnbinder;
    /**
     * Order in this list fixes the page indices used by onViewClicked and onPageSelected: 0 is
     * mAllScoreFragment, 1 mAddScoreFragment, 2 mSubScoreFragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Each fragment is created once with the activity and kept in a field, so onPageSelected can
     * call the same instance the pager shows.
     */
    private AllScoreFragment mAllScoreFragment = new AllScoreFragment();
    private AddScoreFragment mAddScoreFragment = new AddScoreFragment();
    private SubScoreFragment mSubScoreFragment = new SubScoreFragment();
    @BindView(R.id.ll_type)
    RelativeLayout mLlType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaoren_score);
        // Binding must come before initData, which uses the bound views straight away; mUnbinder
        // is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The toolbar is installed as the action bar first, so getSupportActionBar returns it for
        // the back-indicator setup below.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitle.setText("潮人分");
        mIvLeft.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.drawable.ic_explain);
        mFragmentList.add(mAllScoreFragment);
        mFragmentList.add(mAddScoreFragment);
        mFragmentList.add(mSubScoreFragment);
        ChaoRenScoreAdapter chaoRenScoreAdapter = new ChaoRenScoreAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(chaoRenScoreAdapter);
        // The listener is added after the adapter, so later page changes reach onPageSelected.
        mViewpager.addOnPageChangeListener(this);
        // Reads the stored "chaorenGrade", falling back to "600" when nothing is stored; a stored
        // "720" gives "潮人分720分".
        String score = "潮人分" + SharedPreferencesUtil.getString("chaorenGrade", "600") + "分";
        mTvZhimaScore.setText(score);
        mTvZhimaScore.setSpacing(10);
    }

    /**
     * One handler serves five views. The back icon finishes the screen, and the right icon opens
     * AgreementActivity with title, type and h5type extras. The three tabs select pages 0, 1 and
     * 2, and styling is left to onPageSelected.
     */
    @OnClick({R.id.ivLeft, R.id.ivRight, R.id.tv_all, R.id.tv_add, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;

            case R.id.ivRight:
                Intent intent1 = new Intent(ChaoRenScoreActivity.this, AgreementActivity.class);
                intent1.putExtra("title", "潮人分说明");
                intent1.putExtra("type", "TIDE_MAN");
                intent1.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent1);
                break;
            case R.id.tv_all:
                // Asking for the page already shown does not fire onPageSelected again, so tapping
                // the current tab does not reload its fragment.
                mViewpager.setCurrentItem(0);
                break;
            case R.id.tv_add:
                mViewpager.setCurrentItem(1);
                break;
            case R.id.tv_sub:
                mViewpager.setCurrentItem(2);
                break;
        }
    }

    public void onConstellationPicker(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and click listeners; unbind throws if run twice, so it is
        // called only here.
        mUnbinder.unbind();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * For positions 0 to 2, the matching tab gets txt_marker and a visible underline, the other
     * two get txt_333333 with underlines gone, and the matching fragment gets
     * accountChaoRenGrade(true). For example, swiping to page 2 highlights mTvSub and reloads
     * mSubScoreFragment. Any other position matches no case and changes nothing.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mTvAll.setTextColor(getResources().getColor(R.color.txt_marker));
                mTvAdd.setTextColor(getResources().getColor(R.color.txt_333333));
                mTvSub.setTextColor(getResources().getColor(R.color.txt_333333));
                mLineAll.setVisibility(View.VISIBLE);
                mLineAdd.setVisibility(View.GONE);
                mLineSub.setVisibility(View.GONE);
                mAllScoreFragment.accountChaoRenGrade(true);

                break;

            case 1:
                mTvAll.setTextColor(getResources().getColor(R.color.txt_333333));
                mTvAdd.setTextColor(getResources().getColor(R.color.txt_marker));
                mTvSub.setTextColor(getResources().getColor(R.color.txt_333333));
                mLineAll.setVisibility(View.GONE);
                mLineAdd.setVisibility(View.VISIBLE);
                mLineSub.setVisibility(View.GONE);
                mAddScoreFragment.accountChaoRenGrade(true);

                break;

            case 2:
                mTvAll.setTextColor(getResources().getColor(R.color.txt_333333));
                mTvAdd.setTextColor(getResources().getColor(R.color.txt_333333));
                mTvSub.setTextColor(getResources().getColor(R.color.txt_marker));
                mLineAll.setVisibility(View.GONE);
                mLineAdd.setVisibility(View.GONE);
                mLineSub.setVisibility(View.VISIBLE);
                mSubScoreFragment.accountChaoRenGrade(true);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pager adapter over the fixed fragment list. It keeps its own reference to that list and
     * serves pages by index, so getCount is 3 here.
     */
    public class ChaoRenScoreAdapter extends FragmentPagerAdapter {


        public ChaoRenScoreAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
            mFragments = fragments;
        }

        private List<Fragment> mFragments;

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions below getCount(), so this lookup stays within the
            // list.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
