/*
 * Runs as a plain Java program: main hands the class to JUnit, whose Robolectric runner calls
 * start, then prints each failure's trace and exits with 0 on success or 1 otherwise. start serves
 * the content of api-data.txt at a local URL and saves that URL as the app's server address before
 * MainActivity is built, lets the main looper run until the home progress bar is hidden, then
 * prints the visible text of the screen and stops the server.
 */
package com.dorvaza.hdwallpaper;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.dorvaza.utils.AppPreferences;
import com.sonic.wallpaper91.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the content server stand-in and MainActivity under Robolectric, the app's host here,
 * and prints what the home screen shows. Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        ApiServer server = ApiServer.start(Paths.get("stubs/apiserver/api-data.txt"), "com.sonic.wallpaper91");
        System.out.println("Content server stand-in at " + server.url());
        new AppPreferences(RuntimeEnvironment.getApplication()).setServerUrl(server.url());
        // Picasso takes its context from this provider, so it is set up before the activity is
        // built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View progress = activity.findViewById(R.id.pb_home);
        // Runs at most 100 steps of 100 ms of looper time, about ten seconds of simulated time,
        // and stops early once the home progress bar is no longer visible.
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        System.out.println("== " + activity.getTitle());
        print(activity.findViewById(android.R.id.content), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        // A hidden or gone view skips its whole subtree; a TextView with empty text prints
        // nothing.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only children of a RecyclerView get two more spaces, so each row's text is
                // indented under its list and other nesting adds none.
                print(((ViewGroup) view).getChildAt(i), indent + (view instanceof androidx.recyclerview.widget.RecyclerView ? "  " : ""));
            }
        }
    }
}
