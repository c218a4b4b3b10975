package com.yl.videoclip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.yl.videoclip.ad.Ad_FeedsList_Utils;
import com.yl.videoclip.ad.Ad_Feeds_Utils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.main.Activity_Main;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * What the tests share: the ad utils keep static state, which outlives one test in Robolectric's
 * sandbox, so each test starts with it as a fresh process has it, ads switched on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        Constant.REQUEST_AD_SWITCH = true;
        for (Class<?> utils : new Class<?>[]{Ad_Feeds_Utils.class, Ad_FeedsList_Utils.class}) {
            for (String name : new String[]{"lastTime", "adNativeLoader", "locationMap", "listener", "listenerAD"}) {
                Field field = utils.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("lastTime") ? (Object) 0L : null);
            }
        }
        Ad_Feeds_Utils.map.clear();
        Ad_FeedsList_Utils.mapList.clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The home activity as the splash opens it, with its first page shown. */
    protected static Activity_Main startMain() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        idle();
        return main;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the view and returns the screen that this opened, or null. */
    protected static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return nextStarted(activity);
    }

    protected static void opens(Intent intent, Class<?> screen, String type) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
    }
}
