/*
 * Decides whether a full-screen video ad may be requested and, if so, loads it through the
 * bytedance openadsdk and shows it straight away. Every public entry point funnels into load. When
 * showing is off or ads are not allowed, load reports false at once, on the calling thread. It
 * also reports false on a load error, and true once a shown ad is closed. When an ad actually
 * loads, the context passed in must be an Activity, because it is cast for display.
 */
package com.yl.videoclip.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.utils.LogK;

/**
 * 全屏广告。CQP 总会回调，有没有广告都让用户继续；CQP_Load_Success 只在广告展示过后得到 true。
 */
public class Ad_Screen_Utils {

    public interface CQP_Load_Success {
        void success(boolean b);
    }

    public interface CQP {
        void success(boolean b);
    }

    public Ad_Screen_Utils() {
    }

    /**
     * Adapts CQP_Load_Success to CQP with a method reference, so both listener types share the
     * single load path.
     */
    public Ad_Screen_Utils(Context context, boolean isShow, String codeId, CQP_Load_Success listener) {
        load(context, isShow, codeId, listener::success);
    }

    public Ad_Screen_Utils(Context context, boolean isShow, CQP listener) {
        // Uses the fixed screen slot Constant.CSJ_AD_Screen_01 rather than a caller-chosen id.
        load(context, isShow, Constant.CSJ_AD_Screen_01, listener);
    }

    public void showInterFullAd(Context context, CQP listener) {
        // isShow is always true here, so only the global ad switch can skip the request.
        load(context, true, Constant.CSJ_AD_Screen_01, listener);
    }

    private void load(Context context, boolean isShow, String codeId, CQP listener) {
        // The switch is checked before any SDK call, so nothing is requested while
        // Constant.REQUEST_AD_SWITCH is false.
        if (!isShow || !new ADUtils("screen", context).isAdAllowed()) {
            listener.success(false);
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogK.e("screen onError code = " + code + " msg = " + message);
                listener.success(false);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogK.e("screen onAdShow");
                    }

                    @Override
                    public void onAdClose() {
                        // True is reported on close rather than on show, so the caller resumes
                        // only after the user dismisses the ad.
                        listener.success(true);
                    }
                });
                // Throws ClassCastException if context is not an Activity, for example an
                // application context.
                ad.showFullScreenVideoAd((Activity) context);
            }
        });
    }
}
