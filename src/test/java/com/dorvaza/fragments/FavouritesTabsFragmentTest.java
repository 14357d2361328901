/*
 * Tests the favourites screen. Wallpapers liked on the home pager and GIFs liked on their details
 * screen appear on separate tabs in the order they were liked, can be filtered by colour and
 * search, and open their details. With GIFs turned off, only the wallpapers page exists.
 */
package com.dorvaza.fragments;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvaza.AppTest;
import com.dorvaza.hdwallpaper.GIFsDetailsActivity;
import com.dorvaza.hdwallpaper.MainActivity;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.AppData;
import com.like.LikeButton;
import com.sonic.wallpaper91.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FavouritesTabsFragmentTest extends AppTest {

    /** Likes exactly the home pager's popular wallpapers at the given places, as a user does. */
    private void likePopular(List<Integer> wanted) {
        ViewPager pager = visible(R.id.infinitViewPager);
        for (int i = 0; i < 10; i++) {
            pager.setCurrentItem(i);
            idle();
            LikeButton like = visible(R.id.button_pager_fav);
            if (like.isLiked() != wanted.contains(i)) {
                like.performClick();
                idle();
            }
        }
    }

    private int textColour(int id) {
        return ((TextView) visible(id)).getCurrentTextColor();
    }

    private String detailsTitle() {
        return ((TextView) visible(R.id.tv_details_title)).getText().toString();
    }

    @Test
    public void favouriteWallpapersFilterByColourAndSearchAndOpenTheShownOne() {
        startApp();
        likePopular(Arrays.asList(0, 1, 3, 6));
        click(R.id.button_nav_favourites);
        RecyclerView list = visible(R.id.rv_wall);
        // Pages 0, 1, 3 and 6 were liked in that order, and the list keeps that order.
        assertEquals(Arrays.asList("Blue Planet", "Black Nebula", "Starfield", "Blue Ocean Shore"), titles(list));

        // Colour 4 keeps the two dark wallpapers, and the search for "star" then narrows them to
        // Starfield, ignoring case.
        tap(visible(R.id.rv_wall_colors), 4);
        click(R.id.button_colors_go);
        assertEquals(Arrays.asList("Black Nebula", "Starfield"), titles(list));
        typeSearch("star");
        waitUntil(() -> titles(list).equals(Arrays.asList("Starfield")));

        tap(list, 0);
        startNext(WallPaperDetailsActivity.class);
        assertEquals("Starfield", detailsTitle());
    }

    @Test
    public void favouriteGifsOnTheGifTabSearchAndOpenTheShownOne() {
        MainActivity main = startApp();
        click(R.id.button_nav_gifs);
        // startNext makes the details screen current, so activity is set back to main before the
        // next tap. A GIF that is already liked stays liked.
        for (int pos : new int[]{0, 2, 3}) {
            RecyclerView gifs = visible(R.id.rv_wall);
            waitUntil(() -> gifs.getChildCount() > pos);
            tap(gifs, pos);
            startNext(GIFsDetailsActivity.class);
            LikeButton like = visible(R.id.button_details_fav);
            if (!like.isLiked()) {
                click(R.id.button_details_fav);
            }
            activity = main;
        }
        activity.onBackPressed();
        click(R.id.button_nav_favourites);
        int accent = activity.getColor(R.color.colorAccent), white = activity.getColor(R.color.white);
        // The chosen tab's label turns the accent colour and the other label turns white.
        click(R.id.tv_tabs_gif);
        assertEquals(accent, textColour(R.id.tv_tabs_gif));
        assertEquals(white, textColour(R.id.tv_tab_wall));
        RecyclerView list = visible(R.id.rv_wall);
        assertEquals(Arrays.asList("Starry Sky", "Matrix Code", "Forest Breeze"), titles(list));

        // "f" matches only Forest Breeze among the three liked GIFs.
        typeSearch("f");
        waitUntil(() -> titles(list).equals(Arrays.asList("Forest Breeze")));
        tap(list, 0);
        startNext(GIFsDetailsActivity.class);
        assertEquals("Forest Breeze", detailsTitle());

        activity = main;
        ((ViewPager) visible(R.id.container_fav)).setCurrentItem(0);
        // Moving the pager to page 0 swaps the colours back, so the labels follow the page as well
        // as tab clicks.
        assertEquals(accent, textColour(R.id.tv_tab_wall));
        assertEquals(white, textColour(R.id.tv_tabs_gif));
    }

    @Test
    public void withGifsOffOnlyTheWallpapersPageShows() {
        startApp();
        // The flag is read when the favourites screen opens, so setting it after start is enough
        // to drop the GIF tab.
        AppData.isGifEnabled = false;
        click(R.id.button_nav_favourites);
        assertNull(visible(R.id.ll_fav));
        assertNotNull(visible(R.id.layout_colors));
        // The fragment's page list then holds exactly one page, the wallpapers FavouritesFragment.
        List<?> pages = topFragment().v().e();
        assertEquals(1, pages.size());
        assertTrue(pages.get(0) instanceof FavouritesFragment);
    }
}
