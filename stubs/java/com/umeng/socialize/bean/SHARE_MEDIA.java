package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK (vendor jar, not served here): the share platforms. */
public enum SHARE_MEDIA {
    /** 微信好友 */
    WEIXIN,
    /** 微信朋友圈 */
    WEIXIN_CIRCLE
}
