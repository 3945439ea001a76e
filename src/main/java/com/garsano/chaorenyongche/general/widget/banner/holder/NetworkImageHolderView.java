/*
 * Banner page that loads an image address asynchronously into a centre-cropped ImageView.
 */
package com.garsano.chaorenyongche.general.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;

/**
 * 网络图片页：数据为完整的图片地址
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, String data) {
        // The string reaches the loader unchanged, so it must already be a full address.
        AsyncImageLoader.setAsynImage(imageView, data);
    }
}
