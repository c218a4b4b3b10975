/*
 * Mutable row model for the play-history list. Normal rows use name and url, while rows of type
 * "ad" carry a feed ad that HistoryPlayAdapter passes to the ad renderer. Every field stays null
 * until set.
 */
package com.yl.videoclip.main.fragment.clip.bean;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * 播放记录列表的一行；type 为 "ad" 时是一条信息流广告
 */
public class UrlBean {
    private String name;
    private String type;
    private String url;
    /**
     * Set only for ad rows; null on normal rows.
     */
    private TTFeedAd mGMNativeAd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public TTFeedAd getmGMNativeAd() {
        return mGMNativeAd;
    }

    public void setmGMNativeAd(TTFeedAd mGMNativeAd) {
        this.mGMNativeAd = mGMNativeAd;
    }
}
