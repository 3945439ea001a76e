/*
 * Holds a list of score change records whose fields are read only through getters; ContentBean is
 * Serializable so one record can travel whole in an Intent extra.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo.fragment.bean;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 潮人分变动记录（分页）
 */
public class AccountGrade extends BaseEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 一条潮人分变动，经 Intent（"scoreDetail"）传给 ChaoRenScoreDetailActivity
     */
    public static class ContentBean implements Serializable {
        /**
         * AddScoreFragment filters on the sign in this text: an entry containing "+" counts as a
         * gain.
         */
        private String gradeAddReduce;//变动分数，如 "+5"、"-5"
        private long add_date;//变动时间
        private String cause;//原因
        private String comment;//备注
        private String cause_img;//凭证图片，多张以逗号分隔

        public String getGradeAddReduce() {
            return gradeAddReduce;
        }

        public long getAdd_date() {
            return add_date;
        }

        public String getCause() {
            return cause;
        }

        public String getComment() {
            return comment;
        }

        public String getCause_img() {
            return cause_img;
        }
    }
}
