/*
 * Opens a named, app-private SharedPreferences file for reading, or an editor on that same file
 * for writing.
 */
package com.yl.videoclip.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpManager {
    public static SharedPreferences startRead(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor startWrite(Context context, String name) {
        // Edits are saved only once the caller commits or applies the returned editor.
        return startRead(context, name).edit();
    }
}
