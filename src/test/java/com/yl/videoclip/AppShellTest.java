/*
 * Robolectric tests for the app shell. They cover the consent dialog on the splash screen, the
 * main pager and its tabs, withdrawing consent from settings, the clip page's inner pager, and the
 * storage permission prompt behind a home shortcut. Consent is read from the open_no_first flag in
 * the app preferences. Constant.REQUEST_AD_SWITCH is checked alongside it, because the splash and
 * settings flows switch ads on and off together with consent. AppTest's reset leaves ads on, so
 * the splash tests switch them off first to prove the splash turns them back on.
 */
package com.yl.videoclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.yl.videoclip.app.Constant;
import com.yl.videoclip.main.Activity_Main;
import com.yl.videoclip.main.Activity_Splash;
import com.yl.videoclip.main.fragment.Fragment_Video_Local;
import com.yl.videoclip.main.fragment.Fragment_Video_Setting;
import com.yl.videoclip.main.fragment.clip.Fragment_URL_Play;
import com.yl.videoclip.utils.SpManager;
import com.yl.videoclip.video.activity.Activity_VideoSacn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppShellTest extends AppTest {

    /**
     * Builds and resumes the splash screen, then drains the main looper so any dialog it posts or
     * screen it starts is already in place.
     */
    private static Activity splash() {
        Activity splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        idle();
        return splash;
    }

    /**
     * The false default makes a fresh install read as not having consented.
     */
    private static boolean consented() {
        return SpManager.startRead(RuntimeEnvironment.getApplication(), Constant.SP_NAME).getBoolean("open_no_first", false);
    }

    /**
     * Agreeing stores consent, switches ads on, starts the main screen and finishes the splash.
     */
    @Test
    public void firstLaunchAgreeStoresConsentAndOpensMain() {
        // Cleared first, so a true value afterwards can only come from the agree path.
        Constant.REQUEST_AD_SWITCH = false;
        Activity splash = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(consented());
        assertTrue(Constant.REQUEST_AD_SWITCH);
        assertEquals(Activity_Main.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Refusing finishes the splash without starting any screen and leaves both consent and ads
     * off.
     */
    @Test
    public void firstLaunchRefuseClosesTheApp() {
        Constant.REQUEST_AD_SWITCH = false;
        Activity splash = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Drains work posted by the click before checking the result.
        idle();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
        assertFalse(consented() || Constant.REQUEST_AD_SWITCH);
    }

    /**
     * With consent already stored, no dialog is shown; the splash switches ads on and goes
     * straight to the main screen.
     */
    @Test
    public void laterLaunchGoesStraightToMainWithAds() {
        SpManager.startWrite(RuntimeEnvironment.getApplication(), Constant.SP_NAME).putBoolean("open_no_first", true).commit();
        Constant.REQUEST_AD_SWITCH = false;
        Activity splash = splash();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Constant.REQUEST_AD_SWITCH);
        assertEquals(Activity_Main.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /**
     * The main pager holds three pages and opens on Fragment_Video_Local. The settings tab moves
     * to page 2 and marks itself selected, and changeViewPager moves the pager as well.
     */
    @Test
    public void mainPagesSwitchByTabAndChangeViewPager() {
        Activity_Main main = startMain();
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof Fragment_Video_Local);
        main.findViewById(R.id.tv_tab_setting).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_tab_setting).isSelected());
        // No idle follows, because the current item is expected to change at once.
        main.changeViewPager(1);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * With consent stored, the settings entry followed by confirm clears both flags, finishes the
     * main screen and restarts at the splash. The next splash then asks for consent again.
     */
    @Test
    public void recallConsentSwitchesAdsOffAndNextStartAsksAgain() {
        SpManager.startWrite(RuntimeEnvironment.getApplication(), Constant.SP_NAME).putBoolean("open_no_first", true).commit();
        Activity_Main main = startMain();
        main.changeViewPager(2);
        idle();
        main.findViewById(R.id.ll_recall_authorization).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(Constant.REQUEST_AD_SWITCH || consented());
        assertEquals(Activity_Splash.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        splash();
        // The agree label shows that the dialog is the first-launch consent dialog again.
        assertEquals("同意", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)).getText().toString());
    }

    /**
     * On the clip page, the url button moves the inner pager to page 1, which holds
     * Fragment_URL_Play, and the clip button moves it back to 0.
     */
    @Test
    public void clipPageButtonsSwitchBetweenClipAndUrlPlay() {
        Activity_Main main = startMain();
        main.changeViewPager(1);
        idle();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        main.findViewById(R.id.iv_url).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // FragmentStateAdapter tags each fragment "f" plus its item id, so "f1" finds page 1 both
        // in the outer manager and in the clip page's child manager.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager().findFragmentByTag("f1") instanceof Fragment_URL_Play);
        main.findViewById(R.id.iv_clip).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Taps the video shortcut while storage is not granted. nextStarted takes the permission
     * request off the started queue, so later checks see only what the result itself starts.
     * Returns the recorded request for the test to answer.
     */
    private static ShadowActivity.PermissionsRequest askStorageFromHome(Activity_Main main) {
        main.findViewById(R.id.rl_video).performClick();
        nextStarted(main);
        return shadowOf(main).getLastRequestedPermission();
    }

    /**
     * Granting the permission and then delivering the result runs the pending shortcut, which
     * opens the video listing.
     */
    @Test
    public void permissionAskedThenGrantedRunsTheAction() {
        Activity_Main main = startMain();
        ShadowActivity.PermissionsRequest request = askStorageFromHome(main);
        // Granted before the result arrives, so the app's permission state matches the result it
        // receives.
        grantStorage();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity_VideoSacn.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * A denied result starts nothing and shows the storage refusal toast.
     */
    @Test
    public void permissionRefusedSaysSoAndOpensNothing() {
        Activity_Main main = startMain();
        ShadowActivity.PermissionsRequest request = askStorageFromHome(main);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted(main));
        assertEquals("未获得存储权限，无法使用该功能", ShadowToast.getTextOfLatestToast());
    }
}
