/*
 * Holds a BaseEntity subclass whose content carries an int isHave and two string lists,
 * takeCityList and returnCityList.
 */
package com.garsano.chaorenyongche.section.ztc.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

public class TakeCityListEntity extends BaseEntity {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Unset fields keep Java defaults: isHave is 0 and both lists are null, so code that iterates
     * them needs a null check.
     */
    public static class ContentBean {


        private int isHave;
        private List<String> takeCityList;
        private List<String> returnCityList;

        public int getIsHave() {
            return isHave;
        }

        public void setIsHave(int isHave) {
            this.isHave = isHave;
        }

        public List<String> getTakeCityList() {
            return takeCityList;
        }

        public void setTakeCityList(List<String> takeCityList) {
            this.takeCityList = takeCityList;
        }

        public List<String> getReturnCityList() {
            return returnCityList;
        }

        public void setReturnCityList(List<String> returnCityList) {
            this.returnCityList = returnCityList;
        }
    }
}
