/*
 * Runs the first launch the way the launcher starts it and records each screen the user sees: the
 * consent dialog over the splash, then whatever screen the splash starts after agreeing. For each
 * screen, show prints the visible texts and draws the view tree into a PNG. The class uses native
 * graphics mode, so drawing produces real pixels. It does not extend AppTest, so none of the
 * shared reset runs before it.
 */
package com.yl.videoclip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.yl.videoclip.main.Activity_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the app as the launcher does, prints each screen the user sees (the consent
 * dialog, then the home page after agreeing) and saves it as a PNG under target/.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved through the package manager, so the splash receives the same intent a launcher
        // would send.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Activity_Splash.class, launch).setup().get();
        // Drains the looper so the consent dialog has been shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog consent = ShadowDialog.getLatestDialog();
        show("start-1-consent", "consent dialog on " + splash.getClass().getSimpleName(), consent.getWindow().getDecorView());
        consent.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        // Builds whatever class the splash actually started, read from its intent, and passes that
        // intent along.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show("start-2-main", main.getClass().getSimpleName(), main.getWindow().getDecorView());
    }

    /**
     * Prints the texts, lays the view out within a 1080 by 1920 bound if it has no size yet, then
     * draws it into an ARGB bitmap and writes that as a PNG.
     */
    private static void show(String name, String title, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== on screen: " + title + texts);
        // A view that was never laid out reports zero size, so 1080 by 1920 becomes the bound; for
        // example, a dialog decor 0 wide is measured at most 1080 wide.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            // AT_MOST lets the view wrap its content up to the bound rather than fill it.
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Uses the size after layout, so a wrapped dialog gets a bitmap of its own size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file.getAbsolutePath());
    }

    /**
     * Skips views that are not shown, together with their subtrees, and appends each non-empty
     * TextView text on its own indented line in tree order.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
