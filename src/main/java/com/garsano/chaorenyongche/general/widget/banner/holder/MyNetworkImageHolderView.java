/*
 * Banner page for a poster item: updateUI loads the poster image asynchronously, after
 * ApiConfig.getImageUrl turns posterImg into a full address, into the view made by createView.
 */
package com.garsano.chaorenyongche.general.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;

/**
 * 海报页：显示海报图片（posterImg 经 ApiConfig.getImageUrl 补全地址）
 */
public class MyNetworkImageHolderView implements Holder<HomeEntity.ContentBean.PosterListBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_CENTER shows the whole poster scaled to fit, where the other holders crop to fill.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, HomeEntity.ContentBean.PosterListBean data) {
        AsyncImageLoader.setAsynImage(imageView, ApiConfig.getImageUrl(data.getPosterImg()));
    }
}
