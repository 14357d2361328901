/*
 * Checks the home screen: its latest, popular and category rows and the cycling pager as loaded
 * from the server, the same sections rebuilt from the store when offline, the pager's like button
 * and tap, and the see-all buttons that open each full list and come back on back. Rows are
 * compared by title, with LATEST holding the ten latest titles used both online and offline.
 * openLatest opens one latest wallpaper and restarts the app, which is how tests make wallpapers
 * recently viewed.
 */
package com.dorvaza.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.AppTest;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.DatabaseHelper;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.sonic.wallpaper91.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTest {

    /**
     * The first page of latest in its shown order; offline it must come back in this same order.
     */
    private static final List<String> LATEST = Arrays.asList("Green Rooftop Garden", "Red Ink Splash",
            "White Moon", "Jungle Canopy", "Blue Harbor", "Frozen Lake", "Black Geometry",
            "Golden Wheat Field", "Starfield", "Blue Ocean Shore");

    private List<String> row(int id) {
        return titles(visible(id));
    }

    /** Opens the wallpaper at pos of the home latest row, then starts the app again. */
    private void openLatest(int pos) {
        ((RecyclerView) visible(R.id.rv_home_latest)).getChildAt(pos).performClick();
        startNext(WallPaperDetailsActivity.class);
        // Restarting rebuilds home, so a recent row caused by the open just made can show up.
        startApp();
    }

    @Test
    public void showsServerSectionsAndHidesRecentBelowTwo() {
        startApp();
        assertEquals(LATEST, row(R.id.rv_home_latest));
        assertEquals(Arrays.asList("Blue Planet", "Black Nebula", "Red Sunset"), row(R.id.rv_home_popular).subList(0, 3));
        assertEquals(Arrays.asList("Nature", "Cities", "Space", "Abstract"), row(R.id.rv_home_cat));
        HorizontalInfiniteCycleViewPager pager = visible(R.id.infinitViewPager);
        // The pager holds ten pages and first shows Blue Planet, the same wallpaper that heads the
        // popular row.
        assertEquals(10, pager.getChildCount());
        assertEquals("Blue Planet", ((TextView) visible(R.id.tv_pager_cat)).getText().toString());
        assertEquals("Advertisement", ((TextView) ((LinearLayout) visible(R.id.ll_adView1)).getChildAt(0)).getText());
        // With nothing viewed the recent section is absent, and after one viewed wallpaper it is
        // still absent: it shows only from two.
        assertNull(visible(R.id.ll_recent));
        openLatest(0);
        assertNull(visible(R.id.ll_recent));
    }

    @Test
    public void offlineShowsStoredSections() {
        startApp();
        goOffline();
        startApp();
        assertEquals(LATEST, row(R.id.rv_home_latest));
        // Offline, popular holds the same ten titles as LATEST but reordered, and Blue Planet no
        // longer leads.
        assertEquals(Arrays.asList("Starfield", "Blue Ocean Shore", "White Moon", "Frozen Lake", "Blue Harbor",
                "Black Geometry", "Jungle Canopy", "Red Ink Splash", "Green Rooftop Garden", "Golden Wheat Field"),
                row(R.id.rv_home_popular));
        assertEquals(Arrays.asList("Nature", "Cities", "Space", "Abstract"), row(R.id.rv_home_cat));
        // The pager follows that offline popular order, starting at Starfield.
        assertEquals("Starfield", ((TextView) visible(R.id.tv_pager_cat)).getText().toString());
    }

    @Test
    public void pagerLikeUnlikeAndTapOpenShownItem() {
        startApp();
        ((HorizontalInfiniteCycleViewPager) visible(R.id.infinitViewPager)).setCurrentItem(2);
        assertEquals("Red Sunset", ((TextView) visible(R.id.tv_pager_cat)).getText().toString());
        DatabaseHelper database = new DatabaseHelper(activity);
        click(R.id.button_pager_fav);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // Only the shown wallpaper, id 19, becomes a favourite; another id, 10, stays unmarked.
        assertTrue(database.isFavourite("19"));
        assertFalse(database.isFavourite("10"));
        // A second tap toggles the same wallpaper back and shows the removal toast.
        click(R.id.button_pager_fav);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(database.isFavourite("19"));
        // Tapping the pager area opens details for the page currently shown.
        click(R.id.rl);
        WallPaperDetailsActivity details = startNext(WallPaperDetailsActivity.class);
        assertEquals("Red Sunset", ((TextView) details.findViewById(R.id.tv_details_title)).getText().toString());
    }

    @Test
    public void allButtonsOpenTheirListsWithTitleAndBackReturns() {
        startApp();
        // Two opened wallpapers make the recent section appear, so its see-all button can be
        // clicked below.
        openLatest(0);
        openLatest(1);
        int[] buttons = {R.id.button_latest_all, R.id.button_popular_all, R.id.button_recent_all, R.id.button_cat_all};
        Class<?>[] screens = {WallpaperFragment.class, WallpaperFragment2.class, WallpaperFragment2.class, CategoriesFragment.class};
        String[] titles = {"Latest", "Popular", "Recent Wallpapers", "Categories"};
        // The pos argument each list fragment must get, read through k(); -1 marks categories,
        // which is not checked for one. Popular and recent share WallpaperFragment2 and differ
        // only by pos, 1 against 3.
        int[] positions = {0, 1, 3, -1};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertTrue(screens[i].isInstance(topFragment()));
            if (positions[i] >= 0) {
                assertEquals(positions[i], topFragment().k().getInt("pos"));
            }
            assertEquals(titles[i], activity.getActionBar().getTitle().toString());
            assertNull(visible(R.id.ll_main_home));
            // Back must pop to home and restore its title before the next button is tried, or the
            // next click would start from the wrong screen.
            activity.onBackPressed();
            idle();
            assertTrue(topFragment() instanceof HomeFragment);
            assertEquals("HD Wallpapers", activity.getActionBar().getTitle().toString());
        }
        // Tapping category row 1 opens that category's wallpapers with the category name, Cities,
        // as title.
        tap(visible(R.id.rv_home_cat), 1);
        assertTrue(topFragment() instanceof CategoryWallpaperFragment);
        assertEquals("Cities", activity.getActionBar().getTitle().toString());
    }
}
