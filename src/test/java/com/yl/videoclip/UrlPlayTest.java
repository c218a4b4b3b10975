/*
 * Drives the URL-play page of the main activity under Robolectric: each test seeds play-history
 * rows through the DAO, opens the page, then types URLs or taps list rows and checks toasts,
 * dialogs, started intents and the stored rows. open must run first in each test, since it sets
 * main and list, which play, tap, rows and started read. started checks the next launched
 * activity, and shown builds that activity from the intent and returns the root of its content
 * view.
 */
package com.yl.videoclip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.db.HistoryPlayDao;
import com.yl.videoclip.fm.adapter.HistoryPlayAdapter;
import com.yl.videoclip.main.Activity_Main;
import com.yl.videoclip.main.activity.Activity_WebView;
import com.yl.videoclip.main.bean.HistoryPlay;
import com.yl.videoclip.main.fragment.clip.bean.UrlBean;
import com.yl.videoclip.video.activity.Activity_Video;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

/** Play by URL, play history, player and web page. */
public class UrlPlayTest extends AppTest {
    Activity_Main main;
    RecyclerView list;

    /**
     * Builds a new MyApplication on each call and takes the history DAO from its session; tests
     * seed and check the history table through it.
     */
    static HistoryPlayDao dao() {
        return new MyApplication().getDaoSession().getHistoryPlayDao();
    }

    /** Seeds history rows (name, type, url; oldest first), then opens the URL page. */
    void open(String... r) {
        for (int i = 0; i < r.length; i += 3) dao().insert(new HistoryPlay(null, r[i], r[i + 1], r[i + 2]));
        main = startMain();
        main.changeViewPager(1);
        idle();
        main.findViewById(R.id.iv_url).performClick();
        idle();
        list = main.findViewById(R.id.recycler_view);
    }

    void play(String url) {
        ((EditText) main.findViewById(R.id.et_url)).setText(url);
        main.findViewById(R.id.iv_url_start).performClick();
        idle();
    }

    void tap(int p, int id) {
        list.scrollToPosition(p);
        idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, hence the
        // scroll and idle first; p counts ad rows too.
        list.findViewHolderForAdapterPosition(p).itemView.findViewById(id).performClick();
        idle();
    }

    String rows() {
        String s = "";
        // Each row adds its name, and each "ad" row adds "+", so "o+wv" means rows o, ad, w, v in
        // list order.
        for (UrlBean b : ((HistoryPlayAdapter) list.getAdapter()).getData()) s += b.getType().equals("ad") ? "+" : b.getName();
        return s;
    }

    Intent started(Class<?> c) {
        Intent i = nextStarted(main);
        // A null intent (nothing started) fails here with a NullPointerException, not an assertion
        // error.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static Object shown(Class<? extends Activity> c, Intent i) {
        // setup() takes the activity through create, start and resume, so its content view exists;
        // child 0 of android.R.id.content is that view's root.
        return ((ViewGroup) Robolectric.buildActivity(c, i).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void playUrl() {
        open();
        // Blank input opens a dialog, and its confirm button clears the field to empty.
        play("  ");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("", ((EditText) main.findViewById(R.id.et_url)).getText().toString());

        play("http://a.cn/v.mp4");
        // An http address is rejected with this toast, starts nothing and stores no row.
        assertEquals("暂不支持此类型地址,请填写正确的视频地址,'https'开头和'.mp4'结尾", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
        assertEquals(0, dao().count());

        String url = "https://a.cn/v.mp4";
        play(url);
        // Playing the same URL twice starts two Activity_Video intents but leaves one history row.
        play(url);
        Intent i = started(Activity_Video.class);
        assertEquals("video", i.getStringExtra("intent_type"));
        assertEquals(url, i.getStringExtra("file_path"));
        started(Activity_Video.class);
        assertEquals(1, dao().count());
        assertEquals(url, dao().loadAll().get(0).getUrl());
        assertEquals(url, shadowOf((VideoView) shown(Activity_Video.class, i)).getVideoPath());
    }

    @Test
    public void historyOpensByType() {
        // Inserted oldest first: v, w, o, one for each stored type.
        open("v", "video_url", "https://v.cn/1.mp4", "w", "web_url", "https://w.cn/", "o", "other", "x");
        // Rows come back newest first, with an ad row at position 1; its fl_ad holds one child,
        // the ad view.
        assertEquals("o+wv", rows());
        assertEquals(1, ((FrameLayout) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_ad)).getChildCount());

        // Position 0 is the "other" row, which only toasts.
        tap(0, R.id.tv_url_name);
        assertEquals("暂不支持此播放链接！请输入选择链接地址", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));

        tap(3, R.id.tv_url_name);
        assertEquals("https://v.cn/1.mp4", started(Activity_Video.class).getStringExtra("file_path"));

        // Position 2 is the web_url row; its WebView loads the stored URL.
        tap(2, R.id.tv_url_name);
        Intent w = started(Activity_WebView.class);
        assertEquals("https://w.cn/", shadowOf((WebView) shown(Activity_WebView.class, w)).getLastLoadedUrl());
    }

    @Test
    public void historyDelete() {
        open("k", "video_url", "https://k.cn/1.mp4", "g", "video_url", "https://g.cn/1.mp4");
        // Added after the list has loaded, so it is stored but not shown: the list holds g, ad, k.
        dao().insert(new HistoryPlay(null, "g", "web_url", "https://g.cn/"));
        tap(0, R.id.iv_del);
        // Tapping delete alone removes nothing until the dialog is confirmed.
        assertEquals(3, dao().count());
        assertEquals("g+k", rows());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("+k", rows());
        // Both rows named g are gone, including the unshown one, while the ad row stays first.
        assertEquals(1, dao().count());
        assertEquals("k", dao().loadAll().get(0).getName());
    }
}
