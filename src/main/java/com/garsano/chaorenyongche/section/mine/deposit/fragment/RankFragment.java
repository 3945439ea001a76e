/*
 * Shows one level's upgrade conditions. It reads a position and an AccountLevelEntity from its
 * arguments, picks that entry from the level list, and fills the condition texts, the two status
 * badges, the feedback row and a horizontal list of vehicle types. onCreateView prepares the name
 * and image arrays, and onStart builds the list adapter from them, so the arrays exist before any
 * row binds. Tapping the first badge while it reads 未满足 opens PayDepoistActivity with the deposit
 * setting id and the remaining amount.
 */
package com.garsano.chaorenyongche.section.mine.deposit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseFragment;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.section.mine.deposit.PayDepoistActivity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.AccountLevelEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RankFragment extends BaseFragment {

    @BindView(R.id.tv_level_up_condition)
    TextView mTvLevelUpCondition;
    @BindView(R.id.tv_one_level_up_condition)
    TextView mTvOneLevelUpCondition;
    @BindView(R.id.tv_one_level_up_condition_status)
    TextView mTvOneLevelUpConditionStatus;
    @BindView(R.id.tv_two_level_up_condition)
    TextView mTvTwoLevelUpCondition;
    @BindView(R.id.tv_two_level_up_condition_status)
    TextView mTvTwoLevelUpConditionStatus;
    @BindView(R.id.tv_one_privilege_mem)
    TextView mTvOnePrivilegeMem;
    @BindView(R.id.tv_two_privilege_mem)
    TextView mTvTwoPrivilegeMem;
    @BindView(R.id.recyclerView_item_vp)
    RecyclerView mRecyclerViewItemVp;
    @BindView(R.id.ll_feed_back)
    LinearLayout mLinearLayoutFeedBack;

    /**
     * Kept so that onDestroyView can release the view bindings made in onCreateView.
     */
    Unbinder unbinder;

    /**
     * 调整后getAccountLevelList
     */
    private List<AccountLevelEntity.ContentBean.AccountLevelListBean> mAccountLevelList = new ArrayList<>();
    private CommonAdapter<String> mCommonAdapter;
    /**
     * Parallel to mVehicleTypeImgs by index. The image array may be shorter, which convert guards
     * against.
     */
    private String[] mVehicleTypeNames;
    private String[] mVehicleTypeImgs;
    /**
     * Index into the level list, read from the argument spelled "postion".
     */
    private int postion = 0;
    private AccountLevelEntity mAccountLevelEntity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, null);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null and carry both keys, or these calls fail before any view
        // is filled.
        postion = getArguments().getInt("postion");
        mAccountLevelEntity = (AccountLevelEntity) getArguments().get("accountLevelEntity");
        // Clearing first keeps entries from doubling when the view is created again for the same
        // fragment instance.
        mAccountLevelList.clear();
        mAccountLevelList.addAll(mAccountLevelEntity.getContent().getAccountLevelList());

        AccountLevelEntity.ContentBean.AccountLevelListBean bean = mAccountLevelList.get(postion);
        mVehicleTypeNames = bean.getVehicleTypeNames().split(",");
        String vehicleTypeImgs = bean.getVehicleTypeImgs();
        // An empty array rather than null lets convert check length without a null test.
        if (!StringUtils.isEmpty(vehicleTypeImgs)) {
            mVehicleTypeImgs = vehicleTypeImgs.split(",");
        }else {
            mVehicleTypeImgs = new String[0];
        }

        // 或 selects the "meet 1 of the following conditions" text; every other value selects the
        // "meet 2" text.
        if ("或".equals(bean.getConditionsType())) {
            mTvLevelUpCondition.setText("需满足以下其中1个条件");
        } else {
            mTvLevelUpCondition.setText("需满足以下其中2个条件");
        }
        mTvOneLevelUpCondition.setText("交押金¥ " + bean.getMoney());
        // Style is set before the text. The click handler later reads this badge's text back, so
        // the status string alone decides whether the pay screen can open.
        if("未满足".equals(bean.getDeliveredDepositStatus())){
            mTvOneLevelUpConditionStatus.setTextColor(getResources().getColor(R.color.txt_999999));
            mTvOneLevelUpConditionStatus.setBackgroundResource(R.drawable.layer_white_bg);
        }else {
            mTvOneLevelUpConditionStatus.setTextColor(getResources().getColor(R.color.white));
            mTvOneLevelUpConditionStatus.setBackgroundResource(R.drawable.layer_green_bg);
        }
        mTvOneLevelUpConditionStatus.setText(bean.getDeliveredDepositStatus());

        if("未满足".equals(bean.getGradeStatus())){
            mTvTwoLevelUpConditionStatus.setTextColor(getResources().getColor(R.color.txt_999999));
            mTvTwoLevelUpConditionStatus.setBackgroundResource(R.drawable.layer_white_bg);
        }else {
            mTvTwoLevelUpConditionStatus.setTextColor(getResources().getColor(R.color.white));
            mTvTwoLevelUpConditionStatus.setBackgroundResource(R.drawable.layer_green_bg);
        }

        mTvTwoLevelUpConditionStatus.setText(bean.getGradeStatus());
        mTvTwoLevelUpCondition.setText("潮人分达到" + bean.getChaorenGrade() + "分");
        // Only the exact string "0" hides the feedback row.
        if ("0".equals(bean.getFeedback())) {
            mLinearLayoutFeedBack.setVisibility(View.GONE);
        } else {
            mLinearLayoutFeedBack.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so the layout manager and adapter are rebuilt from
        // the arrays that onCreateView prepared.
        initViewData();
    }

    /**
     * 初始化VIewData
     */
    private void initViewData() {
        // Failed loads show the default car image, and disk caching is off, so images are fetched
        // again rather than read from disk.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_default_car)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        mRecyclerViewItemVp.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mCommonAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_rank_vp_recy, Arrays.asList(mVehicleTypeNames)) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                ImageView imageCar = holder.getView(R.id.image_car);
                // The bounds check covers image lists shorter than the name list, and the empty
                // check covers blank items such as "a.png,,c.png", which yield an empty middle
                // entry.
                if(position<mVehicleTypeImgs.length&&!StringUtils.isEmpty(mVehicleTypeImgs[position])){
                    Glide.with(getActivity()).load(ApiConfig.IMAGE_URL+mVehicleTypeImgs[position]).apply(options).into(imageCar);
                }else {
                    Glide.with(getActivity()).load(R.drawable.ic_default_car).apply(options).into(imageCar);
                }
                holder.setText(R.id.tv_car_name, s);
            }
        };
        mRecyclerViewItemVp.setAdapter(mCommonAdapter);
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null and the badge click listeners are removed.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_one_level_up_condition_status, R.id.tv_two_level_up_condition_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_one_level_up_condition_status:
                // Compares the badge's trimmed text, so only a status of exactly 未满足 opens the pay
                // screen.
                if("未满足".equals(mTvOneLevelUpConditionStatus.getText().toString().trim())){
                    Intent intentPayDeposit = new Intent(getActivity(), PayDepoistActivity.class);
                    // Reads the same bean that onCreateView used, through the entity's own list at
                    // the same index.
                    intentPayDeposit.putExtra("depositSettingId",""+mAccountLevelEntity.getContent().getAccountLevelList().get(postion).getDepositSettingId());
                    // The float read from preferences, defaulting to 0, widens to double for the
                    // subtraction below.
                    double deliveredDeposit = SharedPreferencesUtil.getFloat("deliveredDeposit",0);
                    // Sends what is still owed, for example money 500 minus a stored 200 gives
                    // 300, formatted by StringUtils.save2Money.
                    intentPayDeposit.putExtra("moneyDepoist",StringUtils.save2Money(mAccountLevelEntity.getContent().getAccountLevelList().get(postion).getMoney()-deliveredDeposit));
                    startActivity(intentPayDeposit);
                }
                break;
        }
    }
}
