/*
 * Banner page that shows a local drawable resource, cropped to fill the page.
 */
package com.garsano.chaorenyongche.general.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 本地图片页：数据为 drawable 资源 id
 */
public class LocalImageHolderView implements Holder<Integer> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, Integer data) {
        // Relies on createView having run first, since the image goes onto the view made there.
        imageView.setImageResource(data);
    }
}
