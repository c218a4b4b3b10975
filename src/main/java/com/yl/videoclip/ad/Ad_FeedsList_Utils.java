/*
 * Loads one mediated express feed ad for list screens and either hands it to a caller or renders
 * it into a container. get_ad stores the context, width and callback, then loadAD takes the ad
 * from NewCacheADManager or, failing that, load requests it through TTAdSdk. just_show_ad takes an
 * ad the caller already holds and goes straight to show, which renders it through showExpressView.
 * All state is static, so every instance shares one pending request, callback, container and tag.
 * mapList decides whether a tag may still receive an ad, and locationMap records tags whose ad the
 * user dismissed so later calls for them do nothing.
 */
package com.yl.videoclip.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.ad.util.UIUtils;
import com.yl.videoclip.utils.LogK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ad_FeedsList_Utils {
    /**
     * Tag to enabled flag; the load result and show deliver or render only while get(tag) is true
     * for the current tag.
     */
    public static Map<String, Boolean> mapList = new HashMap<>();
    /**
     * Tags the user dismissed through the dislike dialog; created lazily by addSkip.
     */
    public static Map<String, Boolean> locationMap;
    /**
     * Resolved once when the class initializes and not reassigned here, so every request and cache
     * lookup uses the same unit.
     */
    private static String mAdUnitId = LoopAd.getNextFeedID();
    /**
     * Chooses between rendering a loaded ad and passing it to listenerAD; get_ad sets it to false.
     */
    private static boolean mIsLoadedAndShow;
    private static int width = 0;
    private static int interval = 8;
    private static long lastTime = 0;
    private static ListenerAD listenerAD;
    private static String tag;//位置标记，防止跳过之后广告还会再次出现的问题
    /**
     * Non-null while a feed request is in flight; loadAD and load start nothing new until a
     * callback or a show path clears it.
     */
    private static TTAdNative adNativeLoader;
    private static TTFeedAd mTTFeedAd;

    private static Listener listener;
    private static Context mContext;
    private static FrameLayout mFeedContainer;

    public static void setTag(String tag) {
        mapList.put(tag, true);
    }

    public static void cancelTag(String tag) {
        mapList.put(tag, false);
    }

    public interface Listener {
        void success(boolean b);
    }

    public interface ListenerAD {
        void success(TTFeedAd ad);
    }

    /**
     * Empty or null tags are ignored, though the map is still created.
     */
    private static void addSkip(String tag) {
        if (locationMap == null) {
            locationMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(tag)) {
            locationMap.put(tag, true);
        }
    }

    /**
     * True unless the tag is non-empty and mapped to true; e.g. after addSkip("a"), isNoSkip("a")
     * is false while isNoSkip("b") and isNoSkip("") stay true.
     */
    private static boolean isNoSkip(String tag) {
        return locationMap == null || TextUtils.isEmpty(tag) || locationMap.size() == 0 || !locationMap.containsKey(tag) || !locationMap.get(tag);
    }

    /**
     * 预加载
     *
     * @param width 从屏幕宽度中减去的dp大小
     */
    public void get_ad(Context mActivity, int width, ListenerAD listenerAD1, String tag1) {
        if (!new ADUtils("GMNativeAd", mActivity).isAdAllowed()) return;
        if (isNoSkip(tag1)) {
            mContext = mActivity;
            listenerAD = listenerAD1;
            // load subtracts this from the screen width in dp, e.g. a 360 dp screen with width 20
            // requests a 340 dp wide ad.
            Ad_FeedsList_Utils.width = width;
            mIsLoadedAndShow = false;
            tag = tag1;
            loadAD();
        }
    }

    /**
     * 展示已加载的广告
     */
    public void just_show_ad(Context mActivity, FrameLayout mFeedContainer1,TTFeedAd mTTFeedAd1,String tag1,Listener listener1) {
        if (!new ADUtils("GMNativeAd", mActivity).isAdAllowed()) return;
        if (isNoSkip(tag1)){
            mContext = mActivity;
            mFeedContainer = mFeedContainer1;
            mTTFeedAd = mTTFeedAd1;
            listener = listener1;
            tag = tag1;
            // show renders only when mapList holds true for the current tag, so the tag is marked
            // first.
            setTag(tag);
            show();
        }
    }

    /**
     * Serves a cached ad for this unit when there is one and otherwise requests one; the whole
     * step is skipped while a request is pending.
     */
    private static void loadAD() {
        setTag(tag);
        if (adNativeLoader == null) {
            GMNativeADBean bean = NewCacheADManager.requestHaveAD("feed", mAdUnitId);
            if (bean == null) {
                load();
            } else {
                if (mIsLoadedAndShow) {
                    mTTFeedAd = bean.getmGMNativeAD();
                    show();
                } else {
                    if (listenerAD != null) {
                        listenerAD.success(bean.getmGMNativeAD());
                        // Cleared after one call so a later load result or removeAD does not
                        // notify the same caller again.
                        listenerAD = null;
                    }
                }
            }
        }
    }


    /**
     * 防止频繁请求 800ms/次
     *
     * @return
     */
    private static boolean interval() {
        if (System.currentTimeMillis() - lastTime > interval * 100) {
            return true;
        }
        return false;
    }


    private static void load() {//请求广告
        // Both guards must pass: no outstanding request and more than 800 ms since the last one;
        // otherwise nothing happens and listenerAD stays set.
        if (adNativeLoader == null && interval()) {

            lastTime = System.currentTimeMillis();
            //step2:创建TTAdNative对象,用于调用广告请求接口
            adNativeLoader = TTAdSdk.getAdManager().createAdNative(mContext);
            //此处以信息流广告为例
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mAdUnitId)
                    .setExpressViewAcceptedSize((int) (UIUtils.getScreenWidthDp(mContext) - width), 0)
                    .setAdCount(1)
                    .build();
            //step3:调用feed广告请求接口
            adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogK.e("feedsList onError code = " + i + " msg = " + s);
                    // removeAD drops the cache entry and passes the current mTTFeedAd, which may
                    // be an earlier ad or null, to a waiting listenerAD.
                    removeAD();
                    if (adNativeLoader != null) {
                        // Clearing the loader reopens loadAD and load for the next request.
                        adNativeLoader = null;
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    if (list == null || list.isEmpty()) {
                        removeAD();
                        if (adNativeLoader != null) {
                            adNativeLoader = null;
                        }
                        return;
                    }

                    mTTFeedAd = list.get(0);
                    if (listenerAD != null && mapList.get(tag)) {
                        listenerAD.success(list.get(0));
                        listenerAD = null;
                    }
                    // Cached even after delivery so a later loadAD for this unit can be served
                    // without a request.
                    NewCacheADManager.addAdLoaded("feed", mAdUnitId, list.get(0));
                    LogK.e("feedsList mIsLoadedAndShow=" + mIsLoadedAndShow);
                    if (mIsLoadedAndShow && mapList.get(tag) && mFeedContainer != null) {
                        show();
                    }
                    if (adNativeLoader != null) {
                        adNativeLoader = null;
                    }
                }
            });
        }
    }

    private static void show() {
        if (mTTFeedAd == null || mTTFeedAd.getMediationManager() == null) {
            LogK.e("feedsList " + "请先加载广告或等待广告加载完毕后再调用show方法");
            if (adNativeLoader != null) {
                adNativeLoader = null;
            }
            return;
        }
        //广告类型
        if (mTTFeedAd.getMediationManager().isExpress() && (mFeedContainer != null && mapList.get(tag))) {
            mFeedContainer.setVisibility(View.VISIBLE);
            //模板
            showExpressView(mFeedContainer, mTTFeedAd);
        } else {
            if (adNativeLoader != null) {
                adNativeLoader = null;
            }
        }
    }

    private static void showExpressView(FrameLayout mFeedContainer, TTFeedAd mTTFeedAd) {
        mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String s, int i) {
                LogK.e("feedsList onRenderFail");
            }

            @Override
            public void onAdClick() {
                LogK.e("feedsList onAdClick");
            }

            @Override
            public void onAdShow() {
                LogK.e("feedsList onAdShow");
                if (listener != null) {
                    listener.success(true);
                    listener = null;
                }
                if (mFeedContainer != null) {
                    mFeedContainer.setVisibility(View.VISIBLE);
                }

                if (adNativeLoader != null) {
                    adNativeLoader = null;
                }
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                LogK.e("feedsList onRenderSuccess");
                // mContext must be an Activity here because of this cast, although get_ad and
                // just_show_ad accept any Context.
                mTTFeedAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {

                    @Override
                    public void onShow() {
                        LogK.e("feedsList express" + " dislike" + " " + "点击show");
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {

                        LogK.e("feedsList " + "\"express" + " 点击 " + value);
                        //用户选择不喜欢原因后，移除广告展示
                        removeAdView();
                        if (mFeedContainer != null) {
                            mFeedContainer.setVisibility(View.GONE);
                        }
                        // From now on isNoSkip rejects this tag, so get_ad and just_show_ad for it
                        // return without doing anything.
                        addSkip(tag);
                    }

                    @Override
                    public void onCancel() {
                        LogK.e("feedsList " + "express" + " dislike" + " 点击了取消");

                    }


                });
                removeAdView();
                View expressView = mTTFeedAd.getAdView();
                // A View can have only one parent, so a reused ad view is detached before being
                // added to this container.
                if (expressView.getParent() != null) {
                    ((ViewGroup) expressView.getParent()).removeView(expressView);
                }
                mFeedContainer.addView(expressView);
                // listener is nulled after its first call, so it fires once whether
                // onRenderSuccess or onAdShow comes first.
                if (listener != null) {
                    listener.success(true);
                    listener = null;
                }
                if (adNativeLoader != null) {
                    adNativeLoader = null;
                }
            }
        });

        // Runs before render: the ad leaves the cache so it is not handed out again, and any
        // waiting listenerAD receives it.
        removeAD();
        //调用render开始进行广告渲染
        mTTFeedAd.render();
        LogK.e("feedsList " + "render");
    }

    private static void removeAD() {
        if (mAdUnitId != null) {
            NewCacheADManager.removeAD("feed", mAdUnitId);
        }
        if (listenerAD != null) {
            listenerAD.success(mTTFeedAd);
            listenerAD = null;
        }
    }

    private static void removeAdView() {
        LogK.e("removeAdView");
        if (mFeedContainer != null) {
            mFeedContainer.removeAllViews();
        }
    }
}
