package com.garsano.chaorenyongche.general.widget.banner.listener;

/**
 * 轮播图页面点击监听
 */
public interface OnItemClickListener {

    /**
     * @param position 被点击页在数据列表中的下标
     */
    void onItemClick(int position);
}
