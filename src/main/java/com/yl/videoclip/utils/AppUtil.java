/*
 * Context-based helpers: the app's version name read from PackageManager, and whether an active
 * network is connected.
 */
package com.yl.videoclip.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtil {
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // NameNotFoundException falls back to an empty string after printing the stack trace.
            return "";
        }
    }

    /**
     * 是否已连接网络
     */
    public static boolean connectStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which yields false.
        return info != null && info.isConnected();
    }
}
