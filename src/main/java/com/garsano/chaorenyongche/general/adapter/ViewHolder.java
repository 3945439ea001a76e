/*
 * Caches a row's child views. The holder inflates the row layout once and stores itself as the
 * root view's tag, and get returns that same holder when the ListView recycles the view. getView
 * looks up each child id once and keeps it in a SparseArray. The setters return the holder so
 * calls can be chained inside an adapter's convert.
 */
package com.garsano.chaorenyongche.general.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;

/**
 * ListView/GridView 条目的 ViewHolder：缓存条目内的子 View，并提供常用的赋值方法
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again on a recycled view; anything else in the tag
        // makes get inflate a fresh row.
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 ViewHolder，没有时新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // Any convertView whose tag is not a ViewHolder, including a null tag, is not reused;
        // position is not used here.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /** 按 id 取条目内的 View */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // The first lookup per id walks the view tree and later calls reuse the cached child;
            // the cast to T is unchecked, so asking for the wrong view type fails with
            // ClassCastException at the caller.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** 文字颜色，参数为颜色资源 id */
    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // Resolves the resource id to a color through the context, so passing a raw color value
        // instead of a resource id fails the lookup.
        view.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    /** 背景，参数为 drawable 或颜色资源 id */
    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /** 加载网络图片（加载中/失败显示占位图 ic_empty2） */
    public ViewHolder setImageByUrl2(int viewId, String url) {
        ImageView view = getView(viewId);
        AsyncImageLoader.setAsynImage2(view, url);
        return this;
    }

    /** 可见性：View.VISIBLE / View.INVISIBLE / View.GONE */
    public ViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /** true 显示，false 隐藏（GONE） */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
