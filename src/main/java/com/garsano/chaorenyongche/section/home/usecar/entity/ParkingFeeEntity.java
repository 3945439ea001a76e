/*
 * Wraps the estimated parking fee at the pick-up point in a nested content object, as whole yuan
 * in an int, where 0 means there is no fee.
 */
package com.garsano.chaorenyongche.section.home.usecar.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 取车网点的预估停车费
 */
public class ParkingFeeEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private int parkingPic;//预估停车费（元），0 为无

        public int getParkingPic() {
            return parkingPic;
        }
    }
}
