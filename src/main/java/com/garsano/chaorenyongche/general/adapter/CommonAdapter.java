/*
 * Generic BaseAdapter for lists whose items all share one layout: getView gets a recycled or new
 * ViewHolder for the row, passes it with the item to the subclass's convert, and returns the
 * holder's root view.
 */
package com.garsano.chaorenyongche.general.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * ListView/GridView 通用适配器：每个条目用同一个布局，子类在 convert 中给条目赋值
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mDatas;
    private final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * 只刷新 ListView 中 position 这一条（不在屏幕上时不处理）
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        // Converts a data position to a child index by adding the header rows and subtracting the
        // first visible position; for example, position 5 with one header and first visible
        // position 3 gives child 3.
        int index = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (index >= 0 && index < listView.getChildCount()) {
            // Rebinds the on-screen row in place through getView, which reuses the row's
            // ViewHolder; the returned view is not used.
            getView(position, listView.getChildAt(index), listView);
        }
    }

    /**
     * 给条目赋值
     */
    public abstract void convert(ViewHolder holder, T item, int position);
}
