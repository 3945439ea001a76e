/*
 * Holds the help centre's entries as a flat list; each entry has only a display name and a second
 * name used as a lookup key.
 */
package com.garsano.chaorenyongche.section.mine.setting.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 帮助中心的条目列表
 */
public class HelpwordEntity extends BaseEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String name;//条目名称
        private String englishName;//条目英文名，AgreementActivity 据此取说明页

        public String getName() {
            return name;
        }

        public String getEnglishName() {
            return englishName;
        }
    }
}
