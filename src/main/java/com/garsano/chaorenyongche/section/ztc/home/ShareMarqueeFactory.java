/*
 * Turns each poster list item into a marquee row, inflating layout_marquee and showing the item's
 * content text in tv_content.
 */
package com.garsano.chaorenyongche.section.ztc.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;

public class ShareMarqueeFactory extends MarqueeFactory<RelativeLayout,HomeEntity.ContentBean.PosterListBean> {
    private LayoutInflater mLayoutInflater;

    public ShareMarqueeFactory(Context mContext) {
        super(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RelativeLayout generateMarqueeItemView(HomeEntity.ContentBean.PosterListBean data) {
       // Inflated with a null parent, so each item gets a fresh view and the XML root's layout
       // attributes are not applied here.
       RelativeLayout layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.layout_marquee,null);
        TextView tv = (TextView) layout.findViewById(R.id.tv_content);
        tv.setText(data.getContent());
        return layout;
    }
}
