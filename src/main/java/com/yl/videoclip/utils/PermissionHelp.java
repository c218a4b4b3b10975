/*
 * Reports whether an activity already holds a given runtime permission; it never shows the system
 * request dialog, so callers must ask for it themselves.
 */
package com.yl.videoclip.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelp {
    /**
     * 只检查，不申请
     */
    public static boolean justCheckPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
