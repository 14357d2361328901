package com.dorvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.dorvaza.hdwallpaper.MainActivity;
import com.dorvaza.utils.AppPreferences;
import com.sonic.wallpaper91.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does, against the content server stand-in, and drives it as a user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static ApiServer server, refusingServer;
    protected Activity activity;

    @Before
    public void startServer() {
        if (server == null) {
            server = ApiServer.start(Paths.get("stubs/apiserver/api-data.txt"), "com.sonic.wallpaper91");
        }
        setServer(server);
        RuntimeEnvironment.getApplication().deleteDatabase("wallpapers.db");
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static void setServer(ApiServer apiServer) {
        new AppPreferences(RuntimeEnvironment.getApplication()).setServerUrl(apiServer.url());
    }

    /** Points the app at a server that refuses it, as for another package. */
    protected static void useRefusingServer() {
        if (refusingServer == null) {
            refusingServer = ApiServer.start(Paths.get("stubs/apiserver/api-data.txt"), "another.app");
        }
        setServer(refusingServer);
    }

    protected static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected MainActivity startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> visible(R.id.pb_home) == null);
        return (MainActivity) activity;
    }

    /** Starts the activity that the current one asked for last, and makes it current. */
    protected <T extends Activity> T startNext(Class<T> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(expected.getName()));
        activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return expected.cast(activity);
    }

    protected static void idle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets loads on other threads and the main looper run until condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected Fragment topFragment() {
        FragmentManager manager = ((MainActivity) activity).getSupportFragmentManager();
        return manager.e().get(manager.d());
    }

    /** The view with id that a user sees (it and all its parents visible), or null. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T visible(int id) {
        return (T) find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void click(int id) {
        View view = visible(id);
        view.performClick();
        idle();
    }

    /** The titles the list shows, in order. */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Taps the list's row at pos with a finger, as a user does. */
    protected static void tap(RecyclerView list, int pos) {
        idle();
        View row = list.getChildAt(pos);
        float x = row.getLeft() + row.getWidth() / 2f - list.getScrollX();
        float y = row.getTop() + row.getHeight() / 2f - list.getScrollY();
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Scrolls the list to its end, as a user's swipe does. */
    protected static void scrollToEnd(RecyclerView list) {
        idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        list.scrollTo(0, last.getBottom() - list.getHeight() + 1);
        idle();
    }

    protected SearchView searchView() {
        idle();
        return (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).getActionView();
    }

    /** Submits query from the screen's search item. */
    protected void submitSearch(String query) {
        searchView().setQuery(query, true);
        idle();
    }

    /** Opens the screen's search item and types text, which filters the list as it is typed. */
    protected void typeSearch(String text) {
        SearchView searchView = searchView();
        searchView.setIconified(false);
        searchView.setQuery(text, false);
        waitUntil(() -> true);
    }
}
