/*
 * Robolectric tests for the settings page. They cover setting and checking the gesture password
 * for the encrypted area, changing that password, and the version, authorization, security and
 * feedback entries. Each test starts the main screen on page 2 with storage granted. draw taps
 * grid cells by digit, presses done and returns the tip text, while stored reads back what the
 * gesture table holds. Opened intents are checked by screen and type, then built into live
 * activities so each flow can go on inside them.
 */
package com.yl.videoclip;

import static android.content.Intent.*;
import static org.junit.Assert.*;

import android.app.*;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.*;
import android.widget.*;

import com.yl.videoclip.encrypt.activity.*;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.main.Activity_Main;
import com.yl.videoclip.main.activity.*;
import com.yl.videoclip.video.activity.Activity_ImageSacn;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

/** Settings: the encrypted area, changing the password and the other entries. */
public class SettingsTest extends AppTest {
    /**
     * The main screen, opened on its settings page before each test.
     */
    private Activity_Main m;

    @Before
    public void settings() {
        grantStorage();
        m = startMain();
        m.changeViewPager(2);
        idle();
    }

    private Intent click(int id) {
        return tap(m, id);
    }

    /**
     * Checks the intent, then builds the activity from that same intent so it sees the extras it
     * was started with.
     */
    private static <T extends Activity> T open(Intent i, Class<T> c, String t) {
        opens(i, c, t);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Digits name grid cells from 1, so "36" taps child 2 and then child 5 before pressing done.
     */
    private static String draw(Activity a, String cells) {
        ViewGroup grid = a.findViewById(R.id.gl_gesture);
        for (char c : cells.toCharArray()) grid.getChildAt(c - '1').performClick();
        a.findViewById(R.id.tv_gesture_done).performClick();
        return ((TextView) a.findViewById(R.id.tv_gesture_tip)).getText().toString();
    }

    /** Gesture table rows as pwd:type, or null. */
    private String stored() {
        // group_concat yields NULL on an empty table, which stringForQuery returns as null;
        // try-with-resources closes the helper afterwards.
        try (PublicSQLiteOpenHelper h = new PublicSQLiteOpenHelper(m)) {
            return DatabaseUtils.stringForQuery(h.getReadableDatabase(), "SELECT group_concat(pwd||':'||type) FROM gesture", null);
        }
    }

    /**
     * With no password stored, the encrypt entry opens the edit screen with type "home". A
     * three-cell draw asks for a redraw, and a mismatched second draw reports the mismatch and
     * saves nothing. A matching pair saves "1234" and then opens the encrypted listing. After
     * that, the left entry asks to verify instead: a wrong pattern opens nothing and the right one
     * opens the listing.
     */
    @Test
    public void setThenVerify() {
        Activity e = open(click(R.id.rl_encrypt), GestureEditActivity.class, "home");
        assertTrue(draw(e, "123").contains("重新"));
        draw(e, "1234");
        assertTrue(draw(e, "4321").contains("不一致"));
        assertNull(stored());
        draw(e, "1234"); draw(e, "1234");
        assertEquals("1234:8", stored());
        open(nextStarted(e), Activity_ImageSacn.class, "encrypt");
        Activity v = open(click(R.id.rl_encrypt_left), GestureVerifyActivity.class, null);
        assertTrue(draw(v, "1235").contains("错误"));
        assertNull(nextStarted(v));
        draw(v, "1234");
        open(nextStarted(v), Activity_ImageSacn.class, "encrypt");
    }

    /**
     * A password that FileUtil saved to a file is copied into the gesture table when the encrypt
     * entry is opened, so that entry asks to verify rather than to set.
     */
    @Test
    public void passwordFileCopied() {
        FileUtil.saveFilePwd("2586");
        open(click(R.id.rl_encrypt), GestureVerifyActivity.class, null);
        assertEquals("2586:8", stored());
    }

    /**
     * Seeds "1478" directly, verifies it with type setting_upPwd, then draws a new pair on the
     * edit screen of the same type. The edit screen finishes without starting anything, and the
     * table then holds only the new password.
     */
    @Test
    public void changePassword() {
        try (PublicSQLiteOpenHelper h = new PublicSQLiteOpenHelper(m)) {
            h.insertGestureInfo(h.getWritableDatabase(), "1478", "8");
        }
        Activity v = open(click(R.id.ll_update_pwd), GestureVerifyActivity.class, "setting_upPwd");
        draw(v, "1478");
        Activity e = open(nextStarted(v), GestureEditActivity.class, "setting_upPwd");
        draw(e, "3698"); draw(e, "3698");
        assertTrue(e.isFinishing());
        assertNull(nextStarted(e));
        assertEquals("3698:8", stored());
    }

    /**
     * Covers the version label, the authorization screen showing its text exactly once, the
     * security dialog whose confirm opens this package's app details settings, and feedback.
     * Feedback refuses empty text, then shares the text through a chooser and finishes.
     */
    @Test
    public void entries() {
        assertEquals("v1.0.0", ((TextView) m.findViewById(R.id.tv_app_version)).getText());
        Activity a = open(click(R.id.ll_authorization), Activity_Authorization.class, null);
        ArrayList<View> f = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(f, a.getString(R.string.authorization_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, f.size());
        click(R.id.ll_security);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.tv_content)).getText().toString().contains("系统设置"));
        d.findViewById(R.id.tv_confirm).performClick();
        // Intent.toUri(0) gives the package data URI followed by the settings action.
        assertEquals("package:com.yl.videoclip#Intent;action=android.settings.APPLICATION_DETAILS_SETTINGS;end",
                nextStarted(m).toUri(0));
        Activity p = open(click(R.id.ll_problem_feedback), Activity_ProblemFeedback.class, null);
        p.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(p));
        ((EditText) p.findViewById(R.id.et_feedback)).setText("卡顿");
        p.findViewById(R.id.tv_submit).performClick();
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent c = nextStarted(p), send = c.getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_CHOOSER, c.getAction());
        assertEquals(ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(EXTRA_TEXT).contains("卡顿"));
        assertTrue(p.isFinishing());
    }
}
