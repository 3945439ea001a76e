/*
 * Loads the help topics once and lists their names. Tapping a topic opens AgreementActivity with
 * the topic's name as title, its English name as type and "helpword" as h5type. initView must run
 * before initData, because the request callbacks use adapter and refreshView. The refresh view has
 * pulling off in both directions and no listener, so it serves only to hold the empty view and the
 * spinners that the callbacks close.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowFooterView;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowHeaderView;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.setting.entity.HelpwordEntity;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private ListView listview;
    private CommonAdapter<HelpwordEntity.ContentBean> adapter;
    private List<HelpwordEntity.ContentBean> mData = new ArrayList<>();
    private int pageNum = 1, pageSize = 20;
    private XRefreshView refreshView;
    private int pageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        mContext = this;
        initView();
        initData();
    }

    /**
     * Appends rather than replaces, which holds because onCreate calls it only once per screen
     * instance. Each callback closes the spinners and shows the empty view only when mData is
     * empty, so a failed first load shows it.
     */
    private void initData() {
    MineApi.helpwordList(mContext, new BaseApi.RequestCallBack() {
        @Override
        public void onSuccess(int code, String message, Object entity) {
            HelpwordEntity helpwordEntity = (HelpwordEntity) entity;
            mData.addAll(helpwordEntity.getContent());
            adapter.notifyDataSetChanged();
            refreshView.enableEmptyView(mData.size() == 0);
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
        }

        @Override
        public void onFailure(int code, String message, Object entity) {
            ToastUtil.toastShow(mContext,message);
            refreshView.enableEmptyView(mData.size() == 0);
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
        }

        @Override
        public void onNetworkError(String error) {
            ToastUtil.toastShow(mContext,error);
            refreshView.enableEmptyView(mData.size() == 0);
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
        }
    });
    }

    private void initView() {
        initToolbar();
        listview = (ListView) findViewById(R.id.listview);
        adapter = new CommonAdapter<HelpwordEntity.ContentBean>(mContext,mData,R.layout.list_item_helpword) {
            @Override
            public void convert(ViewHolder holder, HelpwordEntity.ContentBean contentBean, int position) {
                holder.setText(R.id.tv_name,contentBean.getName());
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        refreshView = (XRefreshView) findViewById(R.id.refreshView);
        // With both pulls off, the list offers no way to start another request.
        refreshView.setPullLoadEnable(false);
        refreshView.setPullRefreshEnable(false);
        refreshView.setPinnedTime(0);
        refreshView.setCustomHeaderView(new ArrowHeaderView(mContext));
        refreshView.setCustomFooterView(new ArrowFooterView(mContext));
        // The empty-state text is set before the empty view is attached. The view stays hidden
        // until a callback enables it.
        TextView tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据");
        refreshView.setEmptyView(findViewById(R.id.layout_empty));
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);   //标题
        tvTitle.setText("帮助中心");
        //沉浸式状态栏
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);//通知栏所需颜色
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry at position in mData supplies all the values passed on, so the rows must keep
        // the order of mData. The fixed "helpword" string is sent as h5type together with them.
        Intent intent = new Intent(mContext, AgreementActivity.class);
        intent.putExtra("title",mData.get(position).getName());
        intent.putExtra("type",mData.get(position).getEnglishName());
        intent.putExtra("h5type","helpword");
        startActivity(intent);
    }
}
