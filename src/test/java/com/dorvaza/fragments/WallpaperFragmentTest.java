/*
 * Checks the full wallpaper lists opened from home's see-all and nav buttons: paging on scroll
 * until an empty page, the offline fallback to stored rows, the colour filter, details and the
 * recent row, search, and the refused and offline branches. open clicks a button and returns the
 * list only once the progress view pb_wall is gone, so each check starts after the first page has
 * arrived. Where a test comes back from a details or search screen it puts the saved MainActivity
 * back into activity before using the home buttons.
 */
package com.dorvaza.fragments;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.AppTest;
import com.dorvaza.hdwallpaper.MainActivity;
import com.dorvaza.hdwallpaper.SearchWallActivity;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.items.Wallpaper;
import com.dorvaza.utils.DatabaseHelper;
import com.sonic.wallpaper91.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WallpaperFragmentTest extends AppTest {

    private RecyclerView open(int button) {
        click(button);
        waitUntil(() -> visible(R.id.pb_wall) == null);
        return visible(R.id.rv_wall);
    }

    /** Taps the list's row at pos and returns the title the details screen shows. */
    private String openDetails(RecyclerView list, int pos) {
        tap(list, pos);
        return ((TextView) startNext(WallPaperDetailsActivity.class).findViewById(R.id.tv_details_title)).getText().toString();
    }

    @Test
    public void listsPageOnScrollUntilAnEmptyPage() {
        startApp();
        int[] buttons = {R.id.button_latest_all, R.id.button_popular_all};
        String[][] ends = {{"Green Rooftop Garden", "Blue Lake"}, {"Blue Planet", "White Swirl"}};
        for (int i = 0; i < buttons.length; i++) {
            RecyclerView list = open(buttons[i]);
            // Each list starts with one page of ten rows, headed by that list's own first
            // wallpaper.
            assertEquals(10, titles(list).size());
            assertEquals(ends[i][0], titles(list).get(0));
            // Two scrolls load pages two and three, growing the list from 10 to 20 to 30; n is
            // copied into count because the lambda needs an effectively final value.
            for (int n = 20; n <= 30; n += 10) {
                int count = n;
                scrollToEnd(list);
                waitUntil(() -> titles(list).size() == count);
            }
            // At thirty rows the footer spinner is still present, so the list has not yet reached
            // its end.
            assertNotNull(visible(R.id.pb_footer));
            scrollToEnd(list);
            // The fourth page is empty: the footer goes away and the list stays at 30 titles, all
            // distinct, so no page repeated rows.
            waitUntil(() -> visible(R.id.pb_footer) == null);
            assertEquals(30, list.getChildCount());
            assertEquals(30, new HashSet<>(titles(list)).size());
            assertEquals(ends[i][1], titles(list).get(29));
            // Back returns home so the next see-all button can be clicked.
            activity.onBackPressed();
        }
    }

    @Test
    public void offlineScrollShowsStoredRows() {
        startApp();
        RecyclerView latest = open(R.id.button_latest_all);
        // Latest stays under most rated in the back stack, so after back it can still be scrolled
        // offline.
        RecyclerView rated = open(R.id.button_nav_most_rated);
        goOffline();
        DatabaseHelper database = new DatabaseHelper(activity);
        scrollToEnd(rated);
        // Offline, most rated must end up equal to the stored rows getWallpapers returns for
        // latest with rate as second argument, in the same order.
        waitUntil(() -> titles(rated).equals(stored(database.getWallpapers("latest", "rate", "", ""))));
        activity.onBackPressed();
        scrollToEnd(latest);
        waitUntil(() -> titles(latest).equals(stored(database.getWallpapers("latest", "", "", ""))));
        // More than ten rows proves the offline scroll added stored rows beyond the first page.
        assertTrue(titles(latest).size() > 10);
    }

    private static List<String> stored(List<Wallpaper> wallpapers) {
        return wallpapers.stream().map(Wallpaper::getTitle).collect(Collectors.toList());
    }

    @Test
    public void colourFilterRestartsAtPageOneWithThatColour() {
        startApp();
        int[] buttons = {R.id.button_latest_all, R.id.button_popular_all};
        List<List<String>> blue = Arrays.asList(
                Arrays.asList("Blue Harbor", "Blue Ocean Shore", "Mountain Lake", "Blue Planet", "Blue Waterfall", "Blue Lake"),
                Arrays.asList("Blue Planet", "Blue Ocean Shore", "Mountain Lake", "Blue Waterfall", "Blue Harbor", "Blue Lake"));
        for (int i = 0; i < buttons.length; i++) {
            RecyclerView list = open(buttons[i]);
            scrollToEnd(list);
            waitUntil(() -> titles(list).size() == 20);
            // After two pages (20 rows) are loaded, picking the colour at position 2 and pressing
            // go must replace every row with that colour's first page, six titles in each list's
            // own order.
            tap(visible(R.id.rv_wall_colors), 2);
            click(R.id.button_colors_go);
            // i is copied into tab for the lambda, as count is above.
            int tab = i;
            waitUntil(() -> titles(list).equals(blue.get(tab)));
            activity.onBackPressed();
        }
    }

    @Test
    public void tappedWallpapersOpenDetailsAndBecomeRecent() {
        MainActivity main = startApp();
        RecyclerView list = open(R.id.button_latest_all);
        // Row 3 of latest is Jungle Canopy and row 5 is Frozen Lake.
        assertEquals("Jungle Canopy", openDetails(list, 3));
        // Back to the main activity so the second tap uses the list held from it.
        activity = main;
        assertEquals("Frozen Lake", openDetails(list, 5));
        startApp();
        // Recent lists the last opened first: Frozen Lake, opened second, leads.
        List<String> recent = Arrays.asList("Frozen Lake", "Jungle Canopy");
        assertEquals(recent, titles(visible(R.id.rv_home_recent)));
        // The recent see-all list must match the home row exactly.
        assertEquals(recent, titles(open(R.id.button_recent_all)));
    }

    @Test
    public void searchListsMatchesAndOpensTappedOne() {
        startApp();
        submitSearch("lake");
        startNext(SearchWallActivity.class);
        waitUntil(() -> visible(R.id.pb_search) == null);
        RecyclerView list = visible(R.id.rv_search);
        // The query lake matches three titles, and the empty-result text must be absent.
        assertEquals(Arrays.asList("Frozen Lake", "Mountain Lake", "Blue Lake"), titles(list));
        assertNull(visible(R.id.tv_empty_search));
        // Row 1 opens Mountain Lake, the second match.
        assertEquals("Mountain Lake", openDetails(list, 1));
    }

    @Test
    public void noMatchRefusedAndOfflineBranches() {
        MainActivity main = startApp();
        open(R.id.button_latest_all);
        submitSearch("zzz");
        startNext(SearchWallActivity.class);
        // A query with no match shows the empty-search text instead of rows.
        waitUntil(() -> visible(R.id.tv_empty_search) != null);

        activity = main;
        activity.onBackPressed();
        // From here requests are refused, so opening popular must raise the unauthorised dialog.
        useRefusingServer();
        click(R.id.button_popular_all);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Unauthorised access", shadowOf(dialog).getTitle().toString());

        goOffline();
        startApp();
        // Offline, latest starts with the same first three titles as online.
        assertEquals(Arrays.asList("Green Rooftop Garden", "Red Ink Splash", "White Moon"), titles(open(R.id.button_latest_all)).subList(0, 3));
        activity.onBackPressed();
        // Offline popular follows the stored order, the same ten titles as home's offline popular
        // row.
        assertEquals(Arrays.asList("Starfield", "Blue Ocean Shore", "White Moon", "Frozen Lake", "Blue Harbor",
                "Black Geometry", "Jungle Canopy", "Red Ink Splash", "Green Rooftop Garden", "Golden Wheat Field"),
                titles(open(R.id.button_popular_all)));
        assertEquals(Arrays.asList("Blue Ocean Shore", "Starfield", "Golden Wheat Field", "Black Geometry"),
                titles(open(R.id.button_nav_most_rated)).subList(0, 4));
        // Most rated sets its own action bar title.
        assertEquals("Most Rated", activity.getActionBar().getTitle().toString());
    }
}
