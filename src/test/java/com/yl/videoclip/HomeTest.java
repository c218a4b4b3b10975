/*
 * Robolectric tests for the home page shortcuts, its banner, the file listings and the clip page
 * rows. Shortcut and banner taps run with storage granted, and the started intent is checked by
 * screen and type extra. The refused test runs the shortcuts without the grant and answers each
 * permission request with a denial. The scans and favorites tests create empty files under the
 * external storage root and compare the names each listing shows, which checks the extension
 * filters and the favorite folder.
 */
package com.yl.videoclip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.main.Activity_Main;
import com.yl.videoclip.main.activity.Activity_Favorite;
import com.yl.videoclip.video.activity.*;
import com.youth.banner.Banner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.util.*;

public class HomeTest extends AppTest {
    /**
     * Video and music open their fixed-type subclasses with no type extra, photos open the base
     * listing with "photo", and the favorite shortcut opens Activity_Favorite.
     */
    @Test
    public void shortcuts() {
        grantStorage();
        Activity_Main m = startMain();
        opens(tap(m, R.id.rl_video), Activity_VideoSacn.class, null);
        opens(tap(m, R.id.rl_music), Activity_MusicScan.class, null);
        opens(tap(m, R.id.rl_photo), Activity_ImageSacn.class, "photo");
        opens(tap(m, R.id.rl_favorite), Activity_Favorite.class, null);
    }

    /**
     * For each shortcut without the grant, the tap starts the system permission request; answering
     * it with a denial starts nothing and shows the refusal toast.
     */
    @Test
    public void refused() {
        Activity_Main m = startMain();
        for (int id : new int[]{R.id.rl_video, R.id.rl_music, R.id.rl_photo, R.id.rl_favorite}) {
            // Reset each round, so the toast checked belongs to this shortcut.
            ShadowToast.reset();
            Intent r = tap(m, id);
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", r.getAction());
            // the user denies
            shadowOf(m).receiveResult(r, -1, new Intent(r).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
            // Drains the looper so the result callback has run before the checks.
            idle();
            assertNull(nextStarted(m));
            assertEquals("未获得存储权限，无法使用该功能", ShadowToast.getTextOfLatestToast());
        }
    }

    // position k + 1 shows item k: the banner loops
    static Intent banner(Activity_Main m, int k) {
        Banner<?, ?> b = m.findViewById(R.id.banner);
        // Jumps without animation, so the target page is laid out after a single idle.
        b.setCurrentItem(k + 1, false);
        idle();
        ((RecyclerView) b.getViewPager2().getChildAt(0)).getLayoutManager().findViewByPosition(k + 1).performClick();
        idle();
        return nextStarted(m);
    }

    /**
     * Banner item 0 opens the gesture edit screen with type "home", since no password is set yet,
     * and item 1 opens the photo listing. Item 2 starts no screen; instead it moves the main pager
     * to page 1.
     */
    @Test
    public void bannerItems() {
        grantStorage();
        Activity_Main m = startMain();
        opens(banner(m, 0), GestureEditActivity.class, "home");
        opens(banner(m, 1), Activity_ImageSacn.class, "photo");
        assertNull(banner(m, 2));
        assertEquals(1, ((ViewPager2) m.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /**
     * Creates an empty file at the given path under external storage, making any missing parent
     * folders first.
     */
    static File put(String path) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    /**
     * The listing built most recently, kept so a test can click one of its rows.
     */
    Activity a;
    ListView lv;

    /**
     * Builds the listing with the given type extra, which is null for the fixed-type subclasses,
     * and returns the adapter's items in row order.
     */
    List<Object> list(Class<? extends Activity> c, String type) {
        a = Robolectric.buildActivity(c, new Intent().putExtra("type", type)).setup().get();
        lv = a.findViewById(R.id.list_view);
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) l.add(lv.getItemAtPosition(i));
        return l;
    }

    /**
     * Each listing shows only its own extensions, including files in subfolders such as DCIM and
     * Pictures, and d.txt appears in none. Clicking the video row opens the player with the file's
     * absolute path.
     */
    @Test
    public void scans() throws Exception {
        File v = put("DCIM/a.mp4");
        put("b.mp3");
        put("Pictures/c.jpg");
        put("d.txt");
        assertEquals(List.of("b.mp3"), list(Activity_MusicScan.class, null));
        assertEquals(List.of("c.jpg"), list(Activity_ImageSacn.class, "photo"));
        assertEquals(List.of("a.mp4"), list(Activity_VideoSacn.class, null));
        shadowOf(lv).performItemClick(0);
        Intent i = nextStarted(a);
        // The player receives intent_type and file_path rather than type, so its type extra is
        // null.
        opens(i, Activity_Video.class, null);
        assertEquals(v.getAbsolutePath(), i.getStringExtra("file_path"));
    }

    /**
     * Only files inside VideoClip/favorite are listed, whatever their extension; h.mp4 at the
     * storage root is left out.
     */
    @Test
    public void favorites() throws Exception {
        put("VideoClip/favorite/f.mp4");
        put("VideoClip/favorite/g.jpg");
        put("h.mp4");
        assertEquals(List.of("f.mp4", "g.jpg"), list(Activity_Favorite.class, null));
    }

    // a double tap opens one screen: the ButterKnife binding debounces
    @Test
    public void clipRows() {
        grantStorage();
        Activity_Main m = startMain();
        // Switches to the clip page through its tab.
        tap(m, R.id.tv_tab_clip);
        // Each row opens the video listing with "video_" plus its own suffix.
        row(m, R.id.rl_video_clip_size, "upend");
        row(m, R.id.rl_video_clip_time, "clip");
        row(m, R.id.rl_video_clip_zip, "zip");
        row(m, R.id.rl_video_clip_pts, "pts");
    }

    /**
     * Clicks once without idling, then tap clicks again and drains. Exactly one listing with the
     * matching type must start, and nothing may be left queued after it.
     */
    static void row(Activity m, int id, String type) {
        m.findViewById(id).performClick();
        opens(tap(m, id), Activity_ImageSacn.class, "video_" + type);
        assertNull(nextStarted(m));
    }
}
