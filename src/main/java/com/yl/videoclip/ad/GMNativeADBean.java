/*
 * Immutable pair of an ad slot id and the feed ad loaded for it; it is the value type in
 * NewCacheADManager's cache, which lets isCached match entries by slot id.
 */
package com.yl.videoclip.ad;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class GMNativeADBean {
    private final String adUnitId;
    private final TTFeedAd mGMNativeAD;

    public GMNativeADBean(String adUnitId, TTFeedAd mGMNativeAD) {
        this.adUnitId = adUnitId;
        this.mGMNativeAD = mGMNativeAD;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public TTFeedAd getmGMNativeAD() {
        return mGMNativeAD;
    }
}
