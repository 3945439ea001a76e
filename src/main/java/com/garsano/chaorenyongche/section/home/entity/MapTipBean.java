/*
 * Map search tip that counts two tips as equal when point, name and address all match.
 */
package com.garsano.chaorenyongche.section.home.entity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;

/**
 * 根据关键字和城市筛选的地图详细地址
 *
 */
public class MapTipBean extends Tip{

	/**
	 * Accepts any Tip, not only MapTipBean; a null field matches only null.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj==null||!(obj instanceof Tip)){
			return false;
		}

		LatLonPoint point = this.getPoint();
		return (same(point, ((Tip) obj).getPoint())&&same(this.getName(), ((Tip) obj).getName())&&same(this.getAddress(), ((Tip) obj).getAddress()));
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
