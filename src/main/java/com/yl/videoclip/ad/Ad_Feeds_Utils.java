/*
 * Loads and renders a mediated express feed ad into a container, and after each displayed ad
 * preloads another ad unit. preAD fills the cache ahead of time without showing anything. The
 * show_ad overloads check availability and skip state, then loadAD serves the ad from
 * NewCacheADManager or requests it with load, and show with showExpressView renders it. Once an ad
 * is displayed, pre may advance LoopAd to the next feed unit and preload it. All fields are
 * static, so one container, listener, tag and in-flight request are shared by every caller, and
 * each new call overwrites the previous caller's state.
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

public class Ad_Feeds_Utils {
    /**
     * Tag to enabled flag; loadAD sets the current tag to true, and the load result and show
     * render only while map.get(tag) is true, which cancelTag can switch off.
     */
    public static Map<String, Boolean> map = new HashMap<>();
    public static Map<String, Boolean> locationMap;
    /**
     * Starts at LoopAd's current unit and is moved on only by pre.
     */
    private static String mAdUnitId = LoopAd.getCurrentFeedID();
    private static boolean mIsLoadedAndShow;
    private static int width = 0;
    private static int interval = 10;
    private static boolean reload = false;
    private static long lastTime = 0;
    private static ListenerAD listenerAD;
    private static String tag;//位置标记，防止跳过之后广告还会再次出现的问题
    /**
     * Non-null while a request is in flight; loadAD and load start nothing new until a callback or
     * a show path clears it.
     */
    private static TTAdNative adNativeLoader;
    private static TTFeedAd mTTFeedAd;

    private static Listener listener;
    private static Context mContext;
    private static FrameLayout mFeedContainer;

    public static void setTag(String tag) {
        map.put(tag, true);
    }

    public static void cancelTag(String tag) {
        map.put(tag, false);
    }

    public interface Listener {
        void success(boolean b);
    }

    public interface ListenerAD {
        void success(TTFeedAd ad);
    }

    private static void addSkip(String tag) {
        if (locationMap == null) {
            locationMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(tag)) {
            locationMap.put(tag, true);
        }
    }

    private static boolean isNoSkip(String tag) {
        return locationMap == null || TextUtils.isEmpty(tag) || locationMap.size() == 0 || !locationMap.containsKey(tag) || !locationMap.get(tag);
    }


    /**
     * 预加载
     *
     * @param mActivity
     */
    public static void preAD(Context mActivity) {
        // Defaults the margin to 20 dp, the same value pre uses.
        preAD(mActivity, 20);
    }

    public static void preAD(Context mContext,int width) {
        if (!new ADUtils("GMNativeAd", mContext).isAdAllowed()) return;
        Ad_Feeds_Utils.width = width;
        Ad_Feeds_Utils.mContext = mContext;
        // False makes a finished load go to the cache and listenerAD without rendering, even when
        // a container is set.
        mIsLoadedAndShow = false;
        // This marks the literal key "tag", not the tag field, so loadAD then enables whatever tag
        // the last show_ad call stored.
        setTag("tag");
        loadAD();
    }

    /**
     * Every public show_ad path ends here; setting mIsLoadedAndShow makes both a cache hit and a
     * finished network load render into the container.
     */
    private static void show_ad(Context mActivity, FrameLayout mFeedContainer1, String tag1) {
        if (!new ADUtils("GMNativeAd", mActivity).isAdAllowed()) return;
        if (isNoSkip(tag1)) {
            mContext = mActivity;
            mFeedContainer = mFeedContainer1;
            mIsLoadedAndShow = true;
            tag = tag1;
            loadAD();
        }
    }

    /**
     * 展示
     *
     * @param mActivity
     * @param mFeedContainer1
     * @param width
     * @param tag1
     */
    public static void show_ad(Context mActivity, FrameLayout mFeedContainer1, int width, String tag1) {
        if (!new ADUtils("GMNativeAd", mActivity).isAdAllowed()) return;
        if (isNoSkip(tag1)) {
            // Stored before delegating so load sizes the slot as screen width in dp minus this
            // value, e.g. 360 - 20 = 340.
            Ad_Feeds_Utils.width = width;
            show_ad(mActivity, mFeedContainer1, tag1);
        }
    }

    /**
     * 展示 有回调
     *
     * @param mActivity
     * @param mFeedContainer1
     * @param width           从屏幕宽度中减去的dp大小
     * @param tag
     * @param listener1
     */
    public static void show_ad(Context mActivity, FrameLayout mFeedContainer1, int width, String tag, Listener listener1) {
        if (!new ADUtils("GMNativeAd", mActivity).isAdAllowed()) return;
        if (isNoSkip(tag)) {
            // The listener is stored first; the overload it calls repeats both checks, which give
            // the same result.
            listener = listener1;
            show_ad(mActivity, mFeedContainer1, width, tag);
        }
    }


    /**
     * With no request pending, a cached ad is shown directly in show mode or handed to listenerAD
     * otherwise; with none cached, load requests one.
     */
    private static void loadAD() {
        setTag(tag);
        if (adNativeLoader == null) {
            GMNativeADBean bean = NewCacheADManager.requestHaveAD("feed", mAdUnitId);
            if (bean == null) {
                LogK.e("bean == null");
                load();
            } else {
                LogK.e("bean != null");
                if (mIsLoadedAndShow) {
                    mTTFeedAd = bean.getmGMNativeAD();
                    show();
                } else {
                    if (listenerAD != null) {
                        listenerAD.success(bean.getmGMNativeAD());
                        listenerAD = null;
                    }
                }
            }
        }
    }


    /**
     * 防止频繁请求 1000ms/次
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
        LogK.e("mAdUnitId=" + mAdUnitId);
        // Requires no outstanding request and more than 1000 ms since the last one; otherwise the
        // call does nothing.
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
                    LogK.e("onError code = " + i + " msg = " + s);
                    removeAD();
                    if (adNativeLoader != null) {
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

                    // Only the first ad is used, matching the slot's count of one.
                    mTTFeedAd = list.get(0);
                    if (listenerAD != null && map.get(tag)) {
                        listenerAD.success(list.get(0));
                        listenerAD = null;
                    }
                    NewCacheADManager.addAdLoaded("feed", mAdUnitId, list.get(0));
                    // Renders at once only when a show_ad call is waiting, the tag is still
                    // enabled and a container exists; otherwise the ad just stays cached for a
                    // later show_ad.
                    if (mIsLoadedAndShow && map.get(tag) && mFeedContainer != null) {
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
            LogK.e("请先加载广告或等待广告加载完毕后再调用show方法");
            if (adNativeLoader != null) {
                adNativeLoader = null;
            }
            return;
        }
        //广告类型
        if (mTTFeedAd.getMediationManager().isExpress() && (mFeedContainer != null && map.get(tag))) {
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
                LogK.e("onRenderFail");
            }

            @Override
            public void onAdClick() {
                LogK.e("onAdClick");
            }

            @Override
            public void onAdShow() {
                LogK.e("onAdShow");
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
                LogK.e("pre();");
                // Each displayed ad triggers the preload step, so a following show_ad may find the
                // next unit already cached.
                pre();
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                LogK.e("onRenderSuccess");
                // mContext must be an Activity here because of this cast, although the public
                // methods accept any Context.
                mTTFeedAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {

                    @Override
                    public void onShow() {
                        LogK.e("express" + " dislike" + " " + "点击show");
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {

                        LogK.e("\"express" + " 点击 " + value);
                        //用户选择不喜欢原因后，移除广告展示
                        removeAdView();
                        if (mFeedContainer != null) {
                            mFeedContainer.setVisibility(View.GONE);
                        }
                        // From now on isNoSkip rejects this tag, so show_ad calls for it return
                        // without doing anything.
                        addSkip(tag);
                    }

                    @Override
                    public void onCancel() {
                        LogK.e("express" + " dislike" + " 点击了取消");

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

        // Runs before render: the ad leaves the cache so it is not served twice, and a waiting
        // listenerAD receives it.
        removeAD();
        //调用render开始进行广告渲染
        mTTFeedAd.render();
        LogK.e("render");
    }

    /**
     * If LoopAd's current unit is already cached nothing happens; otherwise the rotation advances
     * one step, mAdUnitId follows it, and an ad is requested for the new unit.
     */
    private static void pre() {
        String feedId = LoopAd.getCurrentFeedID();
        if (feedId != null) {
            //该请求内容不在广告库
            if (!NewCacheADManager.isCached(feedId)) {
                LoopAd.advanceFeedID();
                mAdUnitId = LoopAd.getCurrentFeedID();
                // preAD resets mIsLoadedAndShow to false, so this load only fills the cache and
                // leaves the ad on screen in place.
                preAD(mContext, 20);
            }
        }

    }

    /**
     * Takes the current unit's entry out of the cache and answers a waiting listenerAD with
     * mTTFeedAd, which can be null if no ad was ever loaded.
     */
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
