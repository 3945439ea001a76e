/*
 * Shows one page per vehicle from the CarInfoEntity passed in the intent, in a ViewPager with a
 * zoom transform. initToolbar, called from onCreate after binding, reads every trip and dot extra
 * and builds one UseCarFragment per vehicle, each with its own argument bundle carrying those
 * extras plus its index and the list size. The fragments go into MyUseCarFragmentPager. When a
 * result arrives with RESULT_OK, onActivityResult writes the chosen return dot into the vehicle
 * entry at the returned position and asks the adapter to refresh.
 */
package com.garsano.chaorenyongche.section.home.usecar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.transformer.ZoomPageTransformer;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.section.home.entity.CarInfoEntity;
import com.garsano.chaorenyongche.section.home.usecar.fragment.UseCarFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CRUseCarActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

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
  @BindView(R.id.viewpager)
  ViewPager mViewpager;
  @BindView(R.id.statusBar)
  View mStatusBar;
  private CarInfoEntity entity;
  private String returnDotId,takeDotId,remotePic;
  private double takeDotLat,takeDotLon;
  private String startPosition;
  private String endPosition;
  private String vehicleId;
  private int isRemote;

  /**
   * Taken from entity; onActivityResult indexes it by the returned position, so page order and
   * list order must stay the same.
   */
  private List<CarInfoEntity.ContentBean.VehicleListBean> mVehicleList;
  private Unbinder mUnbinder;

  /**
   * One fragment per vehicle in list order; the adapter keeps this same list as its backing list.
   */
  private List<Fragment> mFragments = new ArrayList<>();
  private MyUseCarFragmentPager mMyUseCarFragmentPager;

  /**
   * Each loop pass assigns a new Bundle here, so no two fragments share an arguments object.
   */
  Bundle bundle = null;
  private String mTake_superstop;
  private String mTake_temporarystop;
  private String mTake_isCrosscity;
  private String mTake_remotePic;
//专车取车规则说明
  private String mTake_takecarsinstructions;
  private String mTake_takecarsinstructionspic;
  //还车规则说明
  private String mTake_returncarinstructions;
  private String mTake_returncarinstructionspic;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cr_use_car);
    // Binding must come before initToolbar, which uses mToolbar, mTvTitle and mViewpager.
    mUnbinder = ButterKnife.bind(this);
    initToolbar();
  }

  /**
   * Sets up the toolbar, then reads all the extras and builds the pager, so all of the screen's
   * setup runs through this method.
   */
  private void initToolbar() {
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
    actionBar.setDisplayShowTitleEnabled(false);//不显示title
    actionBar.setDisplayHomeAsUpEnabled(true);
    mTvTitle.setText("用车");
    mIvLeft.setVisibility(View.VISIBLE);
    SystemBarTintManager tintManager = new SystemBarTintManager(this);
    tintManager.setStatusBarTintEnabled(true);
    tintManager.setStatusBarTintResource(R.color.colorPrimary);

     takeDotId = getIntent().getStringExtra("takeDotId");
      // Coordinates fall back to 0.0 when the extra is absent.
      takeDotLat = getIntent().getDoubleExtra("takeDotLat",0.0);
      takeDotLon = getIntent().getDoubleExtra("takeDotLon",0.0);
    returnDotId = getIntent().getStringExtra("returnDotId");
      startPosition = getIntent().getStringExtra("startPosition");
      endPosition = getIntent().getStringExtra("endPosition");
      remotePic = getIntent().getStringExtra("remotePic");
      isRemote = getIntent().getIntExtra("isRemote",0);
    entity = (CarInfoEntity) getIntent().getSerializableExtra("CarInfoEntity");
           mTake_superstop = getIntent().getStringExtra("take_Superstop");
          mTake_temporarystop = getIntent().getStringExtra("take_Temporarystop");
          mTake_isCrosscity = getIntent().getStringExtra("take_IsCrosscity");
          mTake_remotePic = getIntent().getStringExtra("take_RemotePic");
          //取车规则说明
    mTake_takecarsinstructions = getIntent().getStringExtra("take_Takecarsinstructions");
    mTake_takecarsinstructionspic = getIntent().getStringExtra("take_Takecarsinstructionspic");
    //还车规则说明
    mTake_returncarinstructions = getIntent().getStringExtra("take_Returncarinstructions");
    mTake_returncarinstructionspic = getIntent().getStringExtra("take_Returncarinstructionspic");


    // The vehicle list decides the page count; an empty list gives a pager with no pages.
    mVehicleList = entity.getContent().getVehicleList();

    for (int i = 0; i < mVehicleList.size(); i++) {
      UseCarFragment useCarFragment = new UseCarFragment();
      bundle = new Bundle();
      bundle.putString("startPosition", startPosition);
      bundle.putString("takeDotId", takeDotId);
      bundle.putDouble("takeDotLat", takeDotLat);
      bundle.putDouble("takeDotLon", takeDotLon);
      bundle.putString("endPosition", endPosition);
      bundle.putInt("isRemote", isRemote);
      // Lets each page know where it sits, e.g. the second of three vehicles gets position 1 and
      // size 3.
      bundle.putInt("position", i);
      bundle.putInt("size",mVehicleList.size());
      // The page's own vehicle entry, while "carinfo" below carries the whole content object.
      bundle.putSerializable("CarInfoEntity", (Serializable) entity.getContent().getVehicleList().get(i));
      bundle.putSerializable("carinfo",entity.getContent());
      // The stop, cross-city and picture extras are copied unchanged into every page's bundle.
      bundle.putString("take_Superstop",mTake_superstop);
      bundle.putString("take_Temporarystop",mTake_temporarystop);
      bundle.putString("take_IsCrosscity",mTake_isCrosscity);
      bundle.putString("take_RemotePic",mTake_remotePic);
      //专车取还车规则说明
      bundle.putString("take_Takecarsinstructions",mTake_takecarsinstructions);
      bundle.putString("take_Takecarsinstructionspic",mTake_takecarsinstructionspic);
      bundle.putString("take_Returncarinstructions",mTake_returncarinstructions);
      bundle.putString("take_Returncarinstructionspic",mTake_returncarinstructionspic);
      //根据不同的参数实现ViewPager页面的动态加载
      useCarFragment.setArguments(bundle);
      mFragments.add(useCarFragment);
    }
    
    mMyUseCarFragmentPager = new MyUseCarFragmentPager(getSupportFragmentManager(), mFragments);
    mViewpager.setAdapter(mMyUseCarFragmentPager);
    // The true flag draws pages in reverse order, so neighbouring pages scaled by the transformer
    // draw in that order.
    mViewpager.setPageTransformer(true, new ZoomPageTransformer(0.35f,0.99f), 1);
    mViewpager.addOnPageChangeListener(this);
        mViewpager.setPageMargin(0);
        mViewpager.setPageMarginDrawable(R.drawable.shape_usecar_bg);
    }
  
  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @OnClick(R.id.ivLeft)
  public void onViewClicked() {
    // The left arrow closes the screen.
    finish();
  }

  /**
   * getItem is called only when the FragmentManager has no fragment for a position yet, so it
   * hands out the instances built in initToolbar.
   */
  public class MyUseCarFragmentPager extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;

    public MyUseCarFragmentPager(FragmentManager fm, List<Fragment> usecarfragmentList) {
      super(fm);
      mFragmentList = usecarfragmentList;
    }

    @Override
    public Fragment getItem(int position) {
      return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
      return mFragmentList.size();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the view bindings after super has run.
    mUnbinder.unbind();
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK results update the list; any other result goes straight to super.
    if(resultCode == Activity.RESULT_OK) {
      Double returnDotLat = data.getDoubleExtra("returnDotLat", 0.0);
      Double returnDotLon = data.getDoubleExtra("returnDotLon", 0.0);
      String returnDotId = data.getStringExtra("returnDotId");
      String returnDotName = data.getStringExtra("returnDotName");
      String remotePic = data.getStringExtra("remotePic");
      // Chooses which vehicle entry receives the dot, e.g. position 2 updates the third vehicle;
      // it defaults to 0 when absent.
      int position = data.getIntExtra("position",0);
      String temporarystop = data.getStringExtra("temporarystop");
      String superstop = data.getStringExtra("superstop");
      String isCrosscity = data.getStringExtra("isCrosscity");

      mVehicleList.get(position).setReturnDotLon(returnDotLon);
      mVehicleList.get(position).setRemotePic(remotePic);
      mVehicleList.get(position).setReturnDotLat(returnDotLat);
      mVehicleList.get(position).setReturnDotId(returnDotId);
      mVehicleList.get(position).setReturnName(returnDotName);
      mVehicleList.get(position).setTemporarystop(temporarystop);
      mVehicleList.get(position).setSuperstop(superstop);
      mVehicleList.get(position).setIsCrosscity(isCrosscity);
      // The adapter is null only if initToolbar has not built it yet.
      if(mMyUseCarFragmentPager != null){
        mMyUseCarFragmentPager.notifyDataSetChanged();
      }
    }
    // super runs for every result, so FragmentActivity can pass results for requests that started
    // in a fragment on to that fragment.
    super.onActivityResult(requestCode, resultCode, data);
  }
}
