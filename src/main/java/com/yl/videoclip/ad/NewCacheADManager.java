/*
 * Process-wide static map of feed ads that are loaded but not yet shown, keyed by type + "_" +
 * slot id, so one slot can hold one ad per type. Adding under an existing key replaces the older
 * ad.
 */
package com.yl.videoclip.ad;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 已加载未展示的广告，按类型和广告位保存
 */
public class NewCacheADManager {
    private static final Map<String, GMNativeADBean> cache = new HashMap<>();

    public static GMNativeADBean requestHaveAD(String type, String adUnitId) {
        // Key example: type "url_play" and slot "958213311" give "url_play_958213311"; the result
        // is null when nothing is stored.
        return cache.get(type + "_" + adUnitId);
    }

    public static void addAdLoaded(String type, String adUnitId, TTFeedAd ad) {
        cache.put(type + "_" + adUnitId, new GMNativeADBean(adUnitId, ad));
    }

    public static void removeAD(String type, String adUnitId) {
        cache.remove(type + "_" + adUnitId);
    }

    /**
     * 是否已缓存该广告位的广告
     */
    public static boolean isCached(String adUnitId) {
        // Linear scan over the values because the key also contains the type; returns true if an
        // ad of any type is stored for this slot.
        for (GMNativeADBean bean : cache.values()) {
            if (bean.getAdUnitId().equals(adUnitId)) {
                return true;
            }
        }
        return false;
    }
}
