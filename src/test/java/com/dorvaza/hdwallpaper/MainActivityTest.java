/*
 * Checks MainActivity's start screen and navigation: the app opens on HomeFragment with its
 * latest, popular and category sections, and each of the categories, GIFs and favourites buttons
 * replaces home with its own screen and action bar title, with back returning home.
 */
package com.dorvaza.hdwallpaper;

import com.dorvaza.AppTest;
import com.dorvaza.fragments.CategoriesFragment;
import com.dorvaza.fragments.FavouritesTabsFragment;
import com.dorvaza.fragments.GifsFragment2;
import com.dorvaza.fragments.HomeFragment;
import com.sonic.wallpaper91.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnHomeWithServerContent() {
        startApp();
        assertTrue(topFragment() instanceof HomeFragment);
        assertNotNull(visible(R.id.ll_latest));
        assertNotNull(visible(R.id.ll_popular));
        assertNotNull(visible(R.id.ll_cat));
        // Four category rows must be shown on home.
        assertEquals(4, ((androidx.recyclerview.widget.RecyclerView) visible(R.id.rv_home_cat)).getChildCount());
    }

    @Test
    public void buttonsOpenCategoriesGifsAndFavouritesAndBackReturns() {
        startApp();
        int[] buttons = {R.id.button_nav_categories, R.id.button_nav_gifs, R.id.button_nav_favourites};
        Class<?>[] screens = {CategoriesFragment.class, GifsFragment2.class, FavouritesTabsFragment.class};
        String[] titles = {"Categories", "GIFs", "Favourites"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertTrue(screens[i].isInstance(topFragment()));
            assertEquals(titles[i], activity.getActionBar().getTitle().toString());
            // ll_main_home absent means home's layout is not visible while another screen is on
            // top.
            assertEquals(null, visible(R.id.ll_main_home));
            activity.onBackPressed();
            idle();
            // Home must be on top again with its layout visible, ready for the next button.
            assertTrue(topFragment() instanceof HomeFragment);
            assertNotNull(visible(R.id.ll_main_home));
        }
    }
}
