/*
 * Shows a modal dialog listing the out-of-package mileage and minute prices for each car type,
 * with an optional note giving the package's included hours. The three-argument constructor does
 * all the setup: it inflates the layout, copies the given list into an adapter-backed ListView,
 * makes the close icon dismiss the dialog, and caps the list height. showDialog, dismiss and
 * setCancel all act on that dialog, so call them only on an instance built by that constructor,
 * because the empty one leaves dialog unset.
 */
package com.garsano.chaorenyongche.general.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.section.ztc.home.entity.TcOutRulesEntity;

import java.util.ArrayList;
import java.util.List;

public class TcOutRuleDialog {
    Dialog dialog;
    private ImageView mIvClose;
    private ListView mListview;
    private List<TcOutRulesEntity.ContentBean.ThroughOutPriceListBean>
            mData = new ArrayList<TcOutRulesEntity.ContentBean.ThroughOutPriceListBean>();
    private CommonAdapter<TcOutRulesEntity.ContentBean.ThroughOutPriceListBean> adapter;
    private TextView tv_tc_include_time;

    private Context mContext;

    public TcOutRuleDialog() {
    }

    public TcOutRuleDialog(Context context, List<TcOutRulesEntity.ContentBean.ThroughOutPriceListBean>
            data, String includeTime) {
        mContext = context;
        dialog = new Dialog(context, R.style.general_dialog);
        dialog.setContentView(R.layout.dialog_tc_out_rules);
        mIvClose = (ImageView) dialog.findViewById(R.id.iv_close);
        mListview = (ListView) dialog.findViewById(R.id.listview);
        tv_tc_include_time = (TextView) dialog.findViewById(R.id.tv_tc_include_time);
        // A null or empty includeTime hides the note instead of showing a blank hour count.
        if (TextUtils.isEmpty(includeTime)) {
            tv_tc_include_time.setVisibility(View.GONE);
        } else {
            tv_tc_include_time.setVisibility(View.VISIBLE);
            tv_tc_include_time.setText("说明：套餐内有效时间为" + includeTime + "小时");
        }


        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // data must be non-null. Its element references are added to the adapter's own list, so
        // later changes to the caller's list do not change the rows.
        mData.addAll(data);

        adapter = new CommonAdapter<TcOutRulesEntity.ContentBean.ThroughOutPriceListBean>(mContext, mData, R.layout.list_item_tc_out_rules) {
            @Override
            public void convert(ViewHolder holder, TcOutRulesEntity.ContentBean.ThroughOutPriceListBean o, int position) {
                // position is zero-based, so the first row reads 车型1.
                holder.setText(R.id.tv_car_type, "车型" + (position + 1) + "：" + o.getBrandName() + "" +
                        " " + o.getTypeName());
                holder.setText(R.id.tv_price, "价格：¥" + StringUtils.save2Money(o.getMilePriceOutPackage()) + "/公里+" +
                        StringUtils.save2Money(o.getMinutePriceOutPackage()) + "/分钟");
            }
        };
        mListview.setAdapter(adapter);

        //如果车型大于一种,则ListView只显示两种
        if (data.size() > 1) {
            // The cast requires the ListView's parent to be a RelativeLayout. With five car types,
            // the height becomes two first-row heights and the remaining rows scroll.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mListview.getLayoutParams();
            layoutParams.height = getItemHeight(mListview) * 2;
            mListview.setLayoutParams(layoutParams);
        }
    }

    /**
     * 单个item的高度
     */
    private int getItemHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }

        // Only row 0 is measured, with unspecified specs (0), so every row is assumed to be as
        // tall as the first. The caller only reaches this with at least two rows, so position 0
        // exists.
        View view = adapter.getView(0, null, listView);
        view.measure(0, 0);
        return view.getMeasuredHeight();//一个item的高度
    }


    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancel(boolean isCancel) {
        dialog.setCancelable(isCancel);
    }

}
