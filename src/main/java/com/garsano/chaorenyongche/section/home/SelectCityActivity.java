/*
 * Shows the cities of one partner as a tappable list and returns the chosen city with its
 * coordinates to the calling screen. onCreate binds the views and then calls initData, which sets
 * up the toolbar, splits the partner's comma-separated city string into citylist and gives that
 * list to an adapter that renders one name per row. A row tap starts an asynchronous POI search
 * for that name. The search listener takes the first hit's position and finishes with RESULT_OK
 * and the extras cityName, latitude and longitude. citylist is shared by the adapter, the tap
 * handler and the search listener, which all index it by row position.
 */
package com.garsano.chaorenyongche.section.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.widget.line.MarginDividerItemDecoration;
import com.garsano.chaorenyongche.section.home.entity.ReturnPointEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 选择城市
 */
public class SelectCityActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * These fields are filled by the generated binding when ButterKnife.bind runs in onCreate, and
     * they are set back to null by unbind in onDestroy.
     */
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
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CommonAdapter<String> mCommonAdapter;
    /**
     * Backing list for the adapter, filled once in initData before the adapter is built; positions
     * passed to onItemClick index into it.
     */
    private List<String> citylist = new ArrayList<>();

    private Unbinder mUnbinder;
    /**
     * Read from the "PartnerList" extra and used in initData with no null check, so the starting
     * Intent must carry it with a non-null citys value.
     */
    private ReturnPointEntity.ContentBean.PartnerListBean mPartnerListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Binding must happen before initData, because initData uses mTvTitle, mToolbar, mIvLeft
        // and mRecyclerView straight away.
        mUnbinder = ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        mTvTitle.setText("选择城市");
        // setSupportActionBar has to run first, or getSupportActionBar on the next line has no bar
        // to return for this toolbar.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mIvLeft.setVisibility(View.VISIBLE);
        mPartnerListBean = (ReturnPointEntity.ContentBean.PartnerListBean) getIntent()
                .getSerializableExtra("PartnerList");

        String citys = mPartnerListBean.getCitys();
        // For example, "A,B" gives two rows. split drops trailing empty pieces, so "A,B," also
        // gives two rows, but "A,,B" keeps a blank middle row, an empty string gives one blank
        // row, and spaces are not trimmed.
        String[] s = citys.split(",");
        for (String city : s) {
            citylist.add(city);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new MarginDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // convert runs for each visible row and writes that row's city name into tv_city_name.
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_city_select, citylist) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_city_name, s);
            }
        };
        mRecyclerView.setAdapter(mCommonAdapter);

        // Row taps go to onItemClick, and long presses go to onItemLongClick.
        mCommonAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @OnClick({R.id.ivLeft})
    public void onViewClicked() {
        // Closes the screen without calling setResult, so the caller receives RESULT_CANCELED and
        // no city.
        finish();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

        // Look up the city by name to obtain its coordinates
        PoiSearch.Query query = new PoiSearch.Query(citylist.get(position), "", "");
        // Only page one, with up to 10 hits, is requested, and only the first hit is read in the
        // listener.
        query.setPageSize(10);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // The listener must be attached before searchPOIAsyn, because results come back later
        // through this callback.
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // With no usable hit the screen stays open and nothing is returned, so the user
                // can tap again; each tap starts its own search.
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                    return;
                }
                Intent intent = new Intent();
                // position was captured as final at tap time, and citylist does not change after
                // initData, so this is still the name of the tapped row.
                intent.putExtra("cityName", citylist.get(position));
                // Example: if the first hit lies at 39.9, 116.4, the extras become latitude 39.9
                // and longitude 116.4, both as doubles.
                intent.putExtra("latitude", poiResult.getPois().get(0).getLatLonPoint().getLatitude());
                intent.putExtra("longitude", poiResult.getPois().get(0).getLatLonPoint().getLongitude());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns false, so a long press does nothing on this screen.
        return false;
    }
}
