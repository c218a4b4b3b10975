/*
 * Ad gate whose answer depends only on the global Constant.REQUEST_AD_SWITCH; the ad type and
 * context given to the constructor are not kept.
 */
package com.yl.videoclip.ad.util;

import android.content.Context;

import com.yl.videoclip.app.Constant;

public class ADUtils {

    /**
     * @param context 可以为 null，判断不依赖它
     */
    public ADUtils(String adType, Context context) {
    }

    /**
     * 用户同意授权后才允许请求广告
     */
    public boolean isAdAllowed() {
        return Constant.REQUEST_AD_SWITCH;
    }
}
