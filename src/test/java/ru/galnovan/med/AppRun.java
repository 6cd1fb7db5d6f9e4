/*
 * Starts the app under Robolectric and applies the steps from the steps system property one by
 * one. It prints a text view of the screen after start and after every step, then draws the final
 * window into target/screen.png. The screen variable follows the app: steps that start an
 * activity, go back or recreate move it to the activity now in front, and later steps act on that
 * activity.
 */
package ru.galnovan.med;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the run command (see README) starts the app here, as a phone would, follows the
 * steps given in -Dsteps, prints what the screen shows and saves it to target/screen.png.
 * Steps, separated by ';': "menu:ID" (a drawer item, e.g. menu:cards), "tap:N" (row N),
 * "search:TEXT" (typed into the search box), "option:ID" (a toolbar menu item, e.g.
 * option:addToFavorite), "buy" (the buy dialog's button), "pref:KEY" (a
 * settings checkbox, e.g. pref:smp), "back", "recreate" (a configuration change).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    @Test
    public void run() throws Exception {
        Activity screen = Screens.start();
        print(screen);
        String steps = System.getProperty("steps", "");
        // An empty property runs no steps; otherwise steps are split on ';', so a step's text
        // cannot itself contain a semicolon.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            System.out.println("> " + step);
            // A limit of 2 keeps everything after the first colon, so "search:a:b" types "a:b";
            // steps without a colon, such as back, yield one element.
            String[] parts = step.split(":", 2);
            switch (parts[0]) {
                case "menu":
                    Screens.menu((ru.galnovan.med.ui.MainActivity_) screen,
                            screen.getResources().getIdentifier(parts[1], "id", screen.getPackageName()));
                    // The screen changes only when the step started an activity; otherwise later
                    // steps stay on the same one.
                    if (shadowOf(screen).peekNextStartedActivity() != null) {
                        screen = Screens.next(screen);
                    }
                    break;
                case "pref":
                    Screens.preference(screen, parts[1]);
                    break;
                case "tap":
                    Screens.tap(screen, Integer.parseInt(parts[1]));
                    if (shadowOf(screen).peekNextStartedActivity() != null) {
                        screen = Screens.next(screen);
                    }
                    break;
                case "search":
                    Screens.search((ru.galnovan.med.ui.MainActivity_) screen, parts[1]);
                    break;
                case "option":
                    Screens.option(screen, screen.getResources().getIdentifier(parts[1], "id", screen.getPackageName()));
                    break;
                case "buy":
                    Screens.dialogButton().performClick();
                    Screens.settle();
                    break;
                case "back":
                    screen = Screens.back();
                    break;
                case "recreate":
                    screen = Screens.recreate();
                    break;
            }
            // An unknown step name matches no case and does nothing, but the screen is still
            // printed.
            print(screen);
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(Activity screen) {
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + Screens.title(screen));
        // Each block prints only when its view exists on the current screen, so one print method
        // works for every kind of screen.
        if (screen.findViewById(R.id.navigation_view) != null) {
            System.out.println("  drawer: " + Screens.drawer(screen));
        }
        if (screen.findViewById(android.R.id.list) != null) {
            System.out.println("  settings: " + Screens.settings(screen));
        }
        if (screen.findViewById(R.id.listView) != null) {
            for (String row : Screens.rows(screen)) {
                System.out.println("  " + row);
            }
            if (Screens.emptyLabelShown(screen)) {
                System.out.println("  (" + screen.getString(R.string.empty_label) + ")");
            }
        }
        for (int id : new int[]{R.id.codeStation, R.id.codeMkb, R.id.forms, R.id.note, R.id.name, R.id.fullName, R.id.latName}) {
            View view = screen.findViewById(id);
            // Fields that exist but are hidden are skipped.
            if (view != null && view.isShown()) {
                System.out.println("  " + ((TextView) view).getText());
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may return a dialog that is already dismissed, so isShowing decides
        // whether it is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog] " + ((TextView) dialog.findViewById(R.id.md_title)).getText() + ": "
                    + ((TextView) dialog.findViewById(R.id.md_content)).getText() + " [" + Screens.dialogButton().getText() + "]");
        }
        WebView webView = screen.findViewById(R.id.webView);
        if (webView != null) {
            System.out.println("  " + shadowOf(webView).getLastLoadData().data);
        }
    }
}
