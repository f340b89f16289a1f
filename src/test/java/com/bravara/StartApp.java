/*
 * Runs as a single Robolectric test. It picks the first activity from the launcher property,
 * grants storage and camera permissions, and builds the activity through setup. It then lets about
 * 1.5 s pass so replies served through StubServerRule can arrive. Finally it prints every visible
 * non-empty text under the decor view and renders the window at a fixed 480×800 into a PNG.
 */
package com.bravara;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravara.main.Welcome;
import com.bravara.testing.StubServerRule;
import com.bravara.venue.view.activity.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: opens a launcher (-Dlauncher=campus or venue) under Robolectric with
 * the server stand-ins running, prints the texts its first screen shows and saves that screen as
 * target/start-<launcher>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void start() throws Exception {
        String launcher = System.getProperty("launcher", "campus");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Only the exact string venue selects WelcomeActivity; any other value, including a
        // misspelling, opens Welcome.
        Class<? extends Activity> first = "venue".equals(launcher) ? WelcomeActivity.class : Welcome.class;
        Activity activity = Robolectric.buildActivity(first).setup().get();
        long end = System.currentTimeMillis() + 1500;
        // The condition given to waitFor is always true, so the clock alone sets the loop's
        // length: about 30 rounds of 50 ms.
        while (System.currentTimeMillis() < end) {
            StubServerRule.waitFor(() -> true);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("First screen of the " + launcher + " launcher: " + first.getName());
        printTexts(root);
        // Measured and laid out by hand at exactly 480×800 so the view tree matches the bitmap it
        // is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if the
        // target folder does not exist.
        File png = new File("target/start-" + launcher + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with all its children, so texts in hidden
        // branches are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
