/*
 * Round-robin cursor over Constant.CSJ_AD_FEED_IDS, held in one static index shared across the
 * process. getNextFeedID only peeks, while advanceFeedID moves the cursor.
 */
package com.yl.videoclip.ad;

import com.yl.videoclip.app.Constant;

/**
 * 轮换信息流广告位
 */
public class LoopAd {
    private static int index = 0;

    public static String getCurrentFeedID() {
        return Constant.CSJ_AD_FEED_IDS[index];
    }

    /**
     * 当前广告位的下一个，不移动
     */
    public static String getNextFeedID() {
        return Constant.CSJ_AD_FEED_IDS[(index + 1) % Constant.CSJ_AD_FEED_IDS.length];
    }

    public static void advanceFeedID() {
        // Modulo wraps the index: from 2 with three ids, (2 + 1) % 3 = 0.
        index = (index + 1) % Constant.CSJ_AD_FEED_IDS.length;
    }
}
