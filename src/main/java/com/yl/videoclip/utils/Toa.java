/*
 * Shows a short toast with the given message in the given context.
 */
package com.yl.videoclip.utils;

import android.content.Context;
import android.widget.Toast;

public class Toa {
    public static void to_msg(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
