/*
 * Describes one page of notices. content holds the total page count and the notices on that page;
 * each notice has an id, a title, a body and a creation time kept as a raw long. There are only
 * getters, so the count and the list are read as delivered.
 */
package com.garsano.chaorenyongche.section.mine.message.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 消息列表（分页）
 */
public class MessageEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private int allPage;//总页数
        private List<NoticeListBean> noticeList;//消息列表

        public int getAllPage() {
            return allPage;
        }

        /**
         * Returns the stored list itself, or null if it was never assigned, so callers should
         * check it before iterating.
         */
        public List<NoticeListBean> getNoticeList() {
            return noticeList;
        }

        public static class NoticeListBean {
            private int noticeId;//消息id
            private String title;//标题
            private String content;//内容
            private long createdTime;//发送时间

            public int getNoticeId() {
                return noticeId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreatedTime() {
                return createdTime;
            }
        }
    }
}
