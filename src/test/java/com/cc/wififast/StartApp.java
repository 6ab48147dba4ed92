/*
 * Walks at most six screens, giving each up to 40 half-second looper steps (20 s) to start the
 * next. Any new showing dialog is printed and saved once, and its agree button is clicked when
 * that id exists. An intent without a component is reported and ends the walk. show idles the
 * looper, marks Lottie views visible, and prints the visible non-blank texts in view-tree order.
 * It then draws the decor view into a PNG named after the screen or dialog title.
 */
package com.cc.wififast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host, Robolectric, as Android would (README: the start command): the
 * manifest's application class, then the launcher activity (or -Dactivity=<class>), advancing the
 * main looper and following each screen the app opens. For every new screen it prints the texts
 * shown and saves a PNG under the build directory. A first start's privacy dialog is agreed to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty -Dactivity means the manifest's launcher activity; any other value is a class
        // name that is started directly.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Dialog shownDialog = null;
        // The six-screen cap ends the walk when screens keep starting one another.
        for (int screen = 0; intent != null && screen < 6; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            show(activity.getWindow().getDecorView(), type.getSimpleName());
            // Cleared so the inner loop keeps stepping until this screen starts another activity
            // or the 40 steps run out.
            intent = null;
            for (int step = 0; step < 40 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Dialog dialog = ShadowDialog.getLatestDialog();
                // shownDialog holds the last dialog handled, so a dialog that stays open is not
                // saved or clicked again on every step.
                if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                    shownDialog = dialog;
                    View root = dialog.getWindow().getDecorView();
                    show(root, type.getSimpleName() + "-dialog");
                    // getIdentifier returns 0 when the app defines no tv_agree id; the button is
                    // then null and nothing is clicked.
                    int agree = app.getResources().getIdentifier("tv_agree", "id", app.getPackageName());
                    View button = agree == 0 ? null : root.findViewById(agree);
                    if (button != null) {
                        System.out.println("  (the user agrees)");
                        button.performClick();
                    }
                }
                intent = shadowOf(app).getNextStartedActivity();
                // An intent with only an action (for example, one meant for another app) names no
                // class to build here, so it is printed and the walk stops.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("  (opens outside the app: " + intent.getAction() + ")");
                    intent = null;
                }
            }
        }
    }

    private static void show(View root, String title) throws Exception {
        // Runs pending layout and posted work first, so the root has its size and final texts
        // before it is read and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        reveal(root);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title + " ==");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // Clamped to at least 1 because createBitmap rejects a zero width or height, as for a root
        // that was never laid out.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files go under the buildDir property, or "target" by default; two screens with the same
        // title write the same file name.
        File file = new File(System.getProperty("buildDir", "target"), "start-" + title + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }

    /** The host reports a set-up window as not visible, so Lottie views are told they are. */
    private static void reveal(View view) {
        if (view instanceof LottieAnimationView) {
            // Without this, Lottie views would treat themselves as hidden in the host and could
            // draw no frame in the screenshot.
            view.onVisibilityAggregated(true);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                reveal(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Texts are trimmed and their newlines turned into spaces, so each prints on one
                // line.
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
