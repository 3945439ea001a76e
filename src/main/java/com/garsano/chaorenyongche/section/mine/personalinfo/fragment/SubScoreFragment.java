/*
 * Shows the signed-in account's score deductions as a paged list, built the same way as the full
 * score list but filtering each server page down to records whose gradeAddReduce contains "-".
 * onCreateView binds views, reads the optional "type" argument, wires the adapter, refresh
 * listeners and LoadSir status layer, then requests page 1. accountChaoRenGrade serves first load,
 * pull-down refresh and status-page reload (page 1, list replaced) and pull-up load-more (next
 * page, matching rows appended). Filtering happens on the client per page, so a page of 20 server
 * rows can add fewer rows, or none. endRefreshLoadAndMore does nothing once the views are unbound.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseFragment;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.EmptyCallback;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.ErrorCallback;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.NoChaoRenCallBack;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.NoDataCallBack;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.widget.line.DashlineItemDivider;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.personalinfo.ChaoRenScoreDetailActivity;
import com.garsano.chaorenyongche.section.mine.personalinfo.fragment.bean.AccountGrade;

import java.util.ArrayList;
import java.util.List;

public class SubScoreFragment extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Set by ButterKnife.bind in onCreateView and set back to null when onDestroyView unbinds.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    /**
     * Reads contentBeanList directly; rows change by editing that list and calling
     * notifyDataSetChanged.
     */
    private CommonAdapter<AccountGrade.ContentBean> mCommonAdapter;
    /**
     * Holds the "type" argument when arguments exist; otherwise it stays null.
     */
    private String mType;
    /**
     * Swaps the refresh layout for a status page and back with showSuccess.
     */
    private LoadService mLoadService;
    /**
     * 1-based page of the last request; reset to 1 on refresh and raised by one before each
     * load-more.
     */
    private int page = 1;
    /**
     * Holds only the "-" records kept so far; onItemClick indexes it by row position.
     */
    List<AccountGrade.ContentBean> contentBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_score, null);
        // Must precede initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
        // initView first so the adapter and mLoadService exist before any response.
        initView();
        initData();
        return view;
    }

    private void initData() {
        accountChaoRenGrade(true);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DashlineItemDivider());
        mCommonAdapter = new CommonAdapter<AccountGrade.ContentBean>(getActivity(), R.layout.item_chaoren_score, contentBeanList) {
            @Override
            protected void convert(ViewHolder holder, AccountGrade.ContentBean contentBean, int position) {
                // Every row gets the subtract icon and txt_ec2727 colour, because only records
                // containing "-" are added to the list.
                holder.setImageResource(R.id.imag_type, R.drawable.ic_sub_score);
                // add_date is shown through TimeUtils.timeFormat with a year-to-second pattern.
                holder.setText(R.id.tv_time, TimeUtils.timeFormat(contentBean.getAdd_date(),"yyyy-MM-dd HH:mm:ss"));
                holder.setText(R.id.tv_score, StringUtils.subStringOne(contentBean.getGradeAddReduce()));
                holder.setTextColor(R.id.tv_score, getActivity().getResources().getColor(R.color.txt_ec2727));
            }
        };
        mRecyclerView.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(this);
        // A tap on a status page requests page 1 again.
        mLoadService = LoadSir.getDefault().register(mSmartRefresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                accountChaoRenGrade(true);
            }
        });
        // Adds EmptyCallback to the pages this load layout can show.
        mLoadService.getLoadLayout().setupCallback(new EmptyCallback());
        // Header and footer enable pull-down refresh and pull-up load-more, both handled by this
        // fragment.
        mSmartRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSmartRefresh.setOnRefreshListener(this);
        mSmartRefresh.setOnLoadMoreListener(this);
    }

    // 获取超人超人积分
    public void accountChaoRenGrade(final boolean isLoading) {
        if (isLoading) {
            page = 1;
        } else {
            page += 1;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("rows", 20);
        requestParams.put("page", page);
        // The account id from AccountConfig is sent as a string.
        requestParams.put("accountId", String.valueOf(AccountConfig.getAccountId()));
        MineApi.accountChaoRenGrade(getActivity(), requestParams, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int returnCode, String msg, Object object) {
                // The payload is cast to AccountGrade, which the API must deliver.
                AccountGrade accountGrade = (AccountGrade) object;
                List<AccountGrade.ContentBean> contentAllBeanList = accountGrade.getContent();
                // Clearing waits for the refresh response, so earlier rows stay visible during the
                // request.
                if (isLoading) {
                    contentBeanList.clear();
                }
                // Keeps only records whose gradeAddReduce contains "-"; each one must be non-null.
                // Example: a page of "+5", "-3", "-2" adds "-3" and "-2" in server order.
                for (int i = 0; i < contentAllBeanList.size(); i++) {
                    if (contentAllBeanList.get(i).getGradeAddReduce().contains("-")) {
                        contentBeanList.add(contentAllBeanList.get(i));
                    }
                }
                // The empty state is shown only when nothing is kept and the server returned no rows,
                // so a first page of only additions keeps the list and load-more reachable.
                if (contentBeanList.size() == 0 && contentAllBeanList.size() == 0) {
                    mLoadService.showCallback(NoChaoRenCallBack.class);
                } else {
                    mCommonAdapter.notifyDataSetChanged();
                    mLoadService.showSuccess();
                }
                // The same isLoading flag ends the indicator that started this request.
                endRefreshLoadAndMore(isLoading);
            }

            @Override
            public void onFailure(int returnCode, String msg, Object object) {
                // A failure shows NoDataCallBack over the list, even during a load-more.
                mLoadService.showCallback(NoDataCallBack.class);
                endRefreshLoadAndMore(isLoading);
            }

            @Override
            public void onNetworkError(String tips) {
                // A network error shows ErrorCallback, whose reload requests page 1.
                mLoadService.showCallback(ErrorCallback.class);
                endRefreshLoadAndMore(isLoading);
            }
        });
    }

    public void endRefreshLoadAndMore(boolean refresh) {
        // After onDestroyView the unbinder has set mSmartRefresh to null, so a late response
        // returns here instead of touching the view.
        if (mSmartRefresh == null) {
            return;
        }
        // finishRefresh ends a pull-down and finishLoadMore ends a pull-up.
        if (refresh) {
            mSmartRefresh.finishRefresh();
        } else {
            mSmartRefresh.finishLoadMore();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; unbinding twice throws IllegalStateException.
        unbinder.unbind();
    }
    /*********************************** 监听 **************************************************/

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // 跳转到超人积分详情
        Intent intent = new Intent(getActivity(), ChaoRenScoreDetailActivity.class);
        // Sends the kept record at the clicked row as the "scoreDetail" extra; putExtra needs
        // ContentBean to be Serializable or Parcelable.
        intent.putExtra("scoreDetail", contentBeanList.get(position));
        getActivity().startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // False leaves long presses unconsumed.
        return false;
    }
    /********************************** 刷新和加载更多 *****************************************/
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pull-down reloads from page 1.
        accountChaoRenGrade(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Pull-up fetches the next server page and filters it.
        accountChaoRenGrade(false);
    }

}
