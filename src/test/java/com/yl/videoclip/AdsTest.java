/*
 * Robolectric tests for the feed ads and for how often opening the clip page shows a full-screen
 * ad. Feed tests drive Ad_Feeds_Utils and Ad_FeedsList_Utils directly or through the home page,
 * after fresh clears cached feed ads and later lets the request gap pass. Pacing tests seed the
 * app preferences with a stored timestamp and daily count, open page 1 of the main screen, and
 * read both values back as one string. From that string they can tell whether an ad was counted
 * and the stamp renewed.
 */
package com.yl.videoclip;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.yl.videoclip.ad.*;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.main.Activity_Main;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.concurrent.locks.LockSupport;
import java.util.Date;

/** Feed ads through the SDK stand-in, and Fragment_Clip's full-screen ad pacing. */
public class AdsTest extends AppTest {
    /**
     * Uses the same pattern as the stored stamp, so strings from day compare directly with what
     * pace reads back.
     */
    static final SimpleDateFormat F = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Also runs after AppTest's reset and removes the cached feed ad for every configured id. Some
     * tests call it again after startMain to drop whatever the home page cached, so the next show
     * has to make a new request.
     */
    @Before
    public void fresh() {
        for (String id : Constant.CSJ_AD_FEED_IDS) NewCacheADManager.removeAD("feed", id);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. It returns
     * null when none matches, which is how tests see that an ad is gone.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    // the request gap is counted in real time
    static void later() {
        // Parks the test thread for 1.1 seconds of wall-clock time; idling the looper does not
        // make that time pass.
        LockSupport.parkNanos(1_100_000_000L);
    }

    /**
     * Asks the feed util to fill a new empty container under the given tag and returns the
     * container, so tests can check its children after idling.
     */
    static FrameLayout show(Activity_Main m, String tag) {
        FrameLayout box = new FrameLayout(m);
        Ad_Feeds_Utils.show_ad(m, box, 20, tag);
        return box;
    }

    /**
     * The home ad appears and takes the loop's next id. Once its × is tapped, the ad stays gone
     * even after leaving page 0 and coming back past the request gap, so the dismissed tag is
     * skipped.
     */
    @Test
    public void homeShowsAdMovesLoopAndSkipsDismissedTag() {
        // Read before startMain, because showing the home ad moves the loop on to this id.
        String next = LoopAd.getNextFeedID();
        Activity_Main m = startMain();
        View home = m.findViewById(R.id.feed_container);
        assertNotNull(find(home, "广告"));
        assertEquals(next, LoopAd.getCurrentFeedID());
        find(home, "×").performClick();
        assertNull(find(home, "广告"));
        m.changeViewPager(2);
        idle();
        later();
        m.changeViewPager(0);
        idle();
        assertNull(find(home, "广告"));
    }

    /**
     * Cancelling a tag before the queued work runs leaves its box empty.
     */
    @Test
    public void cancelledTagShowsNothing() {
        Activity_Main m = startMain();
        fresh();
        later();
        FrameLayout box = show(m, "x");
        Ad_Feeds_Utils.cancelTag("x");
        idle();
        assertEquals(0, box.getChildCount());
    }

    /**
     * preAD caches an ad for the current feed id, and a later show under a new tag must put that
     * exact cached view into the box.
     */
    @Test
    public void preloadedAdIsShownWithoutNewRequest() {
        Activity_Main m = startMain();
        fresh();
        later();
        Ad_Feeds_Utils.preAD(m);
        idle();
        TTFeedAd ad = NewCacheADManager.requestHaveAD("feed", LoopAd.getCurrentFeedID()).getmGMNativeAD();
        FrameLayout box = show(m, "c");
        idle();
        assertSame(ad.getAdView(), box.getChildAt(0));
    }

    /**
     * get_ad hands the loaded ad to its callback instead of showing it. just_show_ad then renders
     * that ad into the box and reports true through its listener.
     */
    @Test
    public void listAdGoesToListenerThenRenders() {
        Activity_Main m = startMain();
        fresh();
        // One-element arrays let the lambdas write their results back to the test.
        TTFeedAd[] got = {null};
        boolean[] shown = {false};
        new Ad_FeedsList_Utils().get_ad(m, 20, a -> got[0] = a, "url_play");
        idle();
        FrameLayout box = new FrameLayout(m);
        new Ad_FeedsList_Utils().just_show_ad(m, box, got[0], "url_play", b -> shown[0] = b);
        idle();
        assertTrue(shown[0]);
        assertSame(got[0].getAdView(), box.getChildAt(0));
        assertNotNull(find(box, "广告"));
    }

    /**
     * With ads switched off, page 1 stores no stamp and leaves the count at 0, so pace returns ""
     * + " " + 0 = " 0" and no ad label appears in the window.
     */
    @Test
    public void noConsentNoAds() {
        Constant.REQUEST_AD_SWITCH = false;
        assertEquals(" 0", pace(null, 0));
        assertNull(find(last.getWindow().getDecorView(), "广告"));
    }

    /**
     * Holds the main screen opened by the latest pace call, so a test can inspect its window
     * afterwards.
     */
    Activity_Main last;

    static SharedPreferences sp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SP_NAME, 0);
    }

    /**
     * Clears the preferences, seeds the count and an optional stamp, then opens page 1 and returns
     * "stamp count". The stamp part is empty when none is stored, and the count is -1 when the key
     * is missing.
     */
    String pace(String stamp, int count) {
        SharedPreferences.Editor e = sp().edit().clear().putInt("this_date_count", count);
        if (stamp != null) e.putString("last_date_timeStamp", stamp);
        // commit writes synchronously, so the activity started next reads the seeded values.
        e.commit();
        last = startMain();
        last.changeViewPager(1);
        idle();
        return sp().getString("last_date_timeStamp", "") + " " + sp().getInt("this_date_count", -1);
    }

    /**
     * Formats the moment ago milliseconds before now, for example day(0) for the current time.
     */
    static String day(long ago) {
        return F.format(new Date(System.currentTimeMillis() - ago));
    }

    /**
     * substring(0, 10) keeps only yyyy-MM-dd and the dots accept any time, since the stamp is
     * taken a moment after day(0). A first visit must store today's stamp with count 1.
     */
    @Test
    public void firstVisitShowsScreenAdAndStoresStamp() {
        assertTrue(pace(null, 0).matches(day(0).substring(0, 10) + " ..:..:.. 1"));
    }

    /**
     * A stamp equal to now with count 3 comes back unchanged, so no ad is counted within the
     * interval.
     */
    @Test
    public void sameDayWithinIntervalShowsNone() {
        String now = day(0);
        assertEquals(now + " 3", pace(now, 3));
    }

    /**
     * 172800000 ms is 48 hours, so the stored stamp is from an earlier day; the count restarts at
     * 1 rather than going to 8, and the stamp moves to today.
     */
    @Test
    public void newDayShowsAndResetsCount() {
        assertTrue(pace(day(172800000), 7).matches(day(0).substring(0, 10) + " ..:..:.. 1"));
    }
}
