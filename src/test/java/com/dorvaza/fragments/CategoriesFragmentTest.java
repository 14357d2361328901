/*
 * Tests the categories screen and the wallpapers of one category. It covers search filtering,
 * paging, colour filtering, opening details, the refused-server dialog, the empty text after a
 * failed load, and offline reading from the stored copy. Each test starts the app against the test
 * server with an empty database.
 */
package com.dorvaza.fragments;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.AppTest;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.AppPreferences;
import com.sonic.wallpaper91.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoriesFragmentTest extends AppTest {

    private static final List<String> ALL = Arrays.asList("Nature", "Cities", "Space", "Abstract");

    /**
     * Waits until all four categories show in server order, so later taps hit known rows.
     */
    private RecyclerView openCategories() {
        click(R.id.button_nav_categories);
        RecyclerView list = visible(R.id.rv_cat);
        waitUntil(() -> titles(list).equals(ALL));
        return list;
    }

    /**
     * pos is a row of the list as currently shown, which after a search is the filtered list.
     * expected is how many wallpapers the first load shows.
     */
    private RecyclerView openCategory(RecyclerView categories, int pos, int expected) {
        tap(categories, pos);
        assertTrue(topFragment() instanceof CategoryWallpaperFragment);
        RecyclerView list = visible(R.id.rv_wall_by_cat);
        waitUntil(() -> titles(list).size() == expected);
        return list;
    }

    /**
     * Compares by identity with the dialog that was latest before the action, so a dialog shown
     * earlier cannot pass the check.
     */
    private void assertUnauthorisedDialogAfter(AlertDialog before) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Unauthorised access", dialog.getTitle().toString());
        assertEquals("Unauthorised access", dialog.getMessage().toString());
    }

    @Test
    public void searchFiltersCategoriesAndTapOpensTheShownOne() {
        startApp();
        RecyclerView list = openCategories();
        // Typing "ci" leaves only "Cities", so matching ignores case.
        typeSearch("ci");
        waitUntil(() -> titles(list).equals(Arrays.asList("Cities")));
        // Row 0 of the filtered list is Cities, not Nature, and its six wallpapers then load.
        RecyclerView walls = openCategory(list, 0, 6);
        assertEquals("Cities", activity.getActionBar().getTitle().toString());
        assertEquals("Green Rooftop Garden", titles(walls).get(0));
        // Going back restores the categories title.
        activity.onBackPressed();
        assertEquals("Categories", activity.getActionBar().getTitle().toString());
    }

    @Test
    public void categoryWallpapersPageFilterByColourAndOpenDetails() {
        startApp();
        // Nature's first page shows ten wallpapers. Scrolling to the end loads four more, and a
        // second scroll to the end adds none.
        RecyclerView list = openCategory(openCategories(), 0, 10);
        assertEquals("Nature", activity.getActionBar().getTitle().toString());
        scrollToEnd(list);
        waitUntil(() -> titles(list).size() == 14);
        scrollToEnd(list);
        waitUntil(() -> list.getChildCount() == 14);
        // The button shows once the list has been scrolled; tapping it scrolls back to the top and
        // hides it.
        assertNotNull(visible(R.id.fab));
        click(R.id.fab);
        assertEquals(0, list.getScrollY());
        assertNull(visible(R.id.fab));

        RecyclerView colors = visible(R.id.rv_wall_colors);
        // Colour 4 matches none of Nature's wallpapers, so the empty text shows; colour 2 then
        // brings back exactly four blue ones.
        tap(colors, 4);
        click(R.id.button_colors_go);
        waitUntil(() -> visible(R.id.tv_empty_wallcat) != null);
        tap(colors, 2);
        click(R.id.button_colors_go);
        waitUntil(() -> titles(list).size() == 4);
        assertNull(visible(R.id.tv_empty_wallcat));
        assertEquals(Arrays.asList("Blue Ocean Shore", "Mountain Lake", "Blue Waterfall", "Blue Lake"), titles(list));

        // Row 2 of the filtered list opens that wallpaper's details.
        tap(list, 2);
        startNext(WallPaperDetailsActivity.class);
        assertEquals("Blue Waterfall", ((TextView) visible(R.id.tv_details_title)).getText().toString());
    }

    @Test
    public void refusedServerShowsUnauthorisedDialogOnBothScreens() {
        startApp();
        RecyclerView list = openCategories();
        // Switching servers after the categories have loaded affects only the requests made from
        // here on.
        useRefusingServer();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(list, 0);
        assertTrue(topFragment() instanceof CategoryWallpaperFragment);
        assertUnauthorisedDialogAfter(before);

        // After leaving the category screen, reopening categories issues a fresh, refused load
        // whose list stays empty.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        before = ShadowAlertDialog.getLatestAlertDialog();
        click(R.id.button_nav_categories);
        assertUnauthorisedDialogAfter(before);
        assertEquals(0, ((RecyclerView) visible(R.id.rv_cat)).getChildCount());
    }

    @Test
    public void failedLoadShowsEmptyTextOnBothScreens() {
        startApp();
        RecyclerView list = openCategories();
        // Port 1 on the loopback address refuses connections, so both loads fail without any
        // server answer.
        new AppPreferences(RuntimeEnvironment.getApplication()).setServerUrl("http://127.0.0.1:1/");
        tap(list, 0);
        waitUntil(() -> visible(R.id.tv_empty_wallcat) != null);
        assertNull(visible(R.id.rv_wall_by_cat));

        activity.onBackPressed();
        activity.onBackPressed();
        click(R.id.button_nav_categories);
        waitUntil(() -> visible(R.id.tv_empty_cat) != null);
        assertNull(visible(R.id.rv_cat));
    }

    @Test
    public void offlineShowsStoredCategoriesAndCategoryWallpapers() {
        // Loading online stores the categories and the Cities wallpapers. After going offline, a
        // new start must show the same six titles from the database.
        startApp();
        List<String> online = titles(openCategory(openCategories(), 1, 6));
        goOffline();
        startApp();
        assertEquals(online, titles(openCategory(openCategories(), 1, 6)));
    }
}
