/*
 * Factory that ConvenientBanner calls once for each banner page it builds.
 */
package com.garsano.chaorenyongche.general.widget.banner.holder;

/**
 * 为轮播图的每一页创建一个 Holder
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
