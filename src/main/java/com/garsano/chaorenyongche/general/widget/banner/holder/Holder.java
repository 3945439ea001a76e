/*
 * One banner page: createView builds its view, then updateUI fills it with the item at position.
 */
package com.garsano.chaorenyongche.general.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图的一页：创建页面视图，再把该页的数据填进去
 */
public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
