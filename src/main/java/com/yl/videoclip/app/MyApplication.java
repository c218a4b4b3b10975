/*
 * Application subclass that, at process start, keeps the application context in a static field and
 * opens the greenDAO database video_clip.db, exposing a session for it. Both getters return null
 * until onCreate has run.
 */
package com.yl.videoclip.app;

import android.app.Application;
import android.content.Context;

import com.yl.videoclip.db.DaoMaster;
import com.yl.videoclip.db.DaoSession;

public class MyApplication extends Application {
    private static Context context;
    /**
     * Static because callers reach it through new MyApplication().
     */
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "video_clip.db");
        // Opens or creates the database file on the main thread during startup.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static Context getContext() {
        return context;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
