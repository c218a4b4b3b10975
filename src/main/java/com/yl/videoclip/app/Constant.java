/*
 * Shared app constants: the preference file name, the ad app id and slot ids, plus one mutable
 * static ad switch.
 */
package com.yl.videoclip.app;

public class Constant {
    /**
     * SharedPreferences file that holds the open_no_first flag read by Activity_Splash.
     */
    public static final String SP_NAME = "video_clip_sp";
    /**
     * 广告开关：用户同意授权后才打开，撤回授权时关闭。
     */
    public static boolean REQUEST_AD_SWITCH = false;
    public static final String CSJ_APPID = "5321647";
    public static final String CSJ_AD_Screen_01 = "958213301";
    /**
     * LoopAd 轮换的信息流广告位。
     */
    public static final String[] CSJ_AD_FEED_IDS = {"958213311", "958213312", "958213313"};
}
