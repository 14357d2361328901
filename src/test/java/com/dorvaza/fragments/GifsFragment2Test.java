/*
 * Drives the app's GIF screen through the helpers of AppTest and checks its three tabs (latest,
 * popular, rated), paging on scroll, the details screen with its like button, search, the offline
 * fallback to stored GIFs and the refused-server dialog. openGifs is the entry point six of the
 * seven tests share: it starts the app, taps the GIFs nav button and waits until the first tab's
 * list shows ten rows. Tab state is checked through each label's text colour, and list contents
 * are compared by title.
 */
package com.dorvaza.fragments;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvaza.AppTest;
import com.dorvaza.hdwallpaper.GIFsDetailsActivity;
import com.dorvaza.hdwallpaper.SearchGIFActivity;
import com.dorvaza.items.Gif;
import com.dorvaza.utils.DatabaseHelper;
import com.like.LikeButton;
import com.sonic.wallpaper91.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GifsFragment2Test extends AppTest {

    private RecyclerView openGifs() {
        startApp();
        click(R.id.button_nav_gifs);
        assertTrue(topFragment() instanceof GifsFragment2);
        // Ten rows is the first page a tab shows; more come only on scroll, as the tab test traces
        // from 10 to 14 titles.
        return shownList(10);
    }

    private RecyclerView shownList(int count) {
        // Keeps polling until the list exists and holds exactly count child views, so count must
        // match the rows expected at that moment; a list with more or fewer rows keeps the wait
        // going.
        waitUntil(() -> visible(R.id.rv_wall) != null && ((RecyclerView) visible(R.id.rv_wall)).getChildCount() == count);
        return visible(R.id.rv_wall);
    }

    private void assertHighlighted(int selected) {
        for (int id : new int[]{R.id.tv_gif_latest, R.id.tv_gif_popular, R.id.tv_gif_rated}) {
            // Exactly one label, the selected one, must be in the accent colour and the other two
            // white, so a label left highlighted from an earlier tab fails here.
            int colour = id == selected ? R.color.colorAccent : R.color.white;
            assertEquals(ContextCompat.c(activity, colour), ((TextView) visible(id)).getCurrentTextColor());
        }
    }

    private static List<String> gifTitles(List<Gif> gifs) {
        List<String> titles = new ArrayList<>();
        for (Gif gif : gifs) {
            titles.add(gif.getTitle());
        }
        return titles;
    }

    @Test
    public void tabsLoadWhenShownPageAndFollowTapsAndSwipes() {
        RecyclerView latest = openGifs();
        assertHighlighted(R.id.tv_gif_latest);
        assertEquals("Starry Sky", titles(latest).get(0));
        ViewPager pager = visible(R.id.container_gifs);
        // The pager's second page already has a view next to the current one, but it must not load
        // any rows until its tab is shown.
        RecyclerView viewed = pager.getChildAt(1).findViewById(R.id.rv_wall);
        assertEquals(0, viewed.getChildCount());

        scrollToEnd(latest);
        // The first scroll appends the next page, growing 10 titles to 14, the last of them Fire
        // Flames.
        waitUntil(() -> titles(latest).size() == 14);
        assertEquals("Fire Flames", titles(latest).get(13));
        scrollToEnd(latest);
        // A second scroll brings no more GIFs, only the end footer, so the list has 15 children
        // against 14 titles.
        waitUntil(() -> latest.getChildCount() == 15);
        assertNotNull(visible(R.id.tv_footer_end));

        click(R.id.tv_gif_popular);
        assertHighlighted(R.id.tv_gif_popular);
        // Tapping the popular label must move the pager to the page checked empty above, which now
        // loads its own first ten rows.
        assertEquals(viewed, shownList(10));
        assertEquals("Fireworks Show", titles(viewed).get(0));

        // Swiping the pager directly must move the highlight too, not only tapping a label.
        pager.setCurrentItem(2);
        idle();
        assertHighlighted(R.id.tv_gif_rated);
        assertEquals("Galaxy Spin", titles(shownList(10)).get(0));
        // Going back to the first page must show the same list object as before, not a rebuilt
        // one.
        pager.setCurrentItem(0);
        assertHighlighted(R.id.tv_gif_latest);
        assertEquals(latest, visible(R.id.rv_wall));
    }

    @Test
    public void tabViewMadeAgainLoadsItsGifsAgain() {
        openGifs();
        // as the library's pager does when it attaches a kept page again
        View made = topFragment().v().e().get(0).onCreateView(LayoutInflater.from(activity), null, null);
        RecyclerView list = made.findViewById(R.id.rv_wall);
        waitUntil(() -> titles(list).size() == 10);
    }

    @Test
    public void tapOpensDetailsWhereLikeMarksAndUnmarksFavourite() {
        // Row 2 of the latest tab is Matrix Code, stored under id 12.
        tap(openGifs(), 2);
        startNext(GIFsDetailsActivity.class);
        assertEquals("Matrix Code", ((TextView) activity.findViewById(R.id.tv_details_title)).getText().toString());
        DatabaseHelper database = new DatabaseHelper(activity);
        LikeButton like = activity.findViewById(R.id.button_details_fav);
        // The like button's first state must mirror the database; it is unliked first if needed,
        // so the toggles below start from not favourite.
        assertEquals(database.isFavouriteGif("12"), like.isLiked());
        if (like.isLiked()) {
            like.performClick();
        }
        assertFalse(database.isFavouriteGif("12"));
        like.performClick();
        assertTrue(database.isFavouriteGif("12"));
        // Liking must store the whole GIF, found by title in getFavouriteGifs, not only the flag
        // that isFavouriteGif reads.
        assertTrue(gifTitles(database.getFavouriteGifs()).contains("Matrix Code"));
        like.performClick();
        assertFalse(database.isFavouriteGif("12"));
        assertFalse(gifTitles(database.getFavouriteGifs()).contains("Matrix Code"));
    }

    @Test
    public void searchListsMatchesAndTapOpensDetails() {
        openGifs();
        submitSearch("fire");
        startNext(SearchGIFActivity.class);
        waitUntil(() -> ((RecyclerView) visible(R.id.rv_search)).getChildCount() == 3);
        RecyclerView results = visible(R.id.rv_search);
        // The query fire matches titles that contain it anywhere, Campfire Night included, giving
        // three results in this order.
        assertEquals(Arrays.asList("Fireworks Show", "Campfire Night", "Fire Flames"), titles(results));
        // Row 1 is Campfire Night, so details must show that match rather than the first one.
        tap(results, 1);
        startNext(GIFsDetailsActivity.class);
        assertEquals("Campfire Night", ((TextView) activity.findViewById(R.id.tv_details_title)).getText().toString());
    }

    @Test
    public void offlineShowsStoredGifs() {
        // Titles seen online are kept, so the offline check below can require every one of them to
        // be among the stored GIFs.
        List<String> loaded = titles(openGifs());
        goOffline();
        startApp();
        click(R.id.button_nav_gifs);
        List<String> stored = gifTitles(new DatabaseHelper(activity).getGifs());
        assertTrue(stored.containsAll(loaded));
        // Offline, the list must show every stored GIF in database order, so the wait expects
        // exactly stored.size() rows.
        assertEquals(stored, titles(shownList(stored.size())));
    }

    @Test
    public void offlineScrollShowsStoredGifs() {
        RecyclerView latest = openGifs();
        // Popular is loaded too before going offline; scrolling latest afterwards must leave it
        // showing exactly the stored GIFs in database order, whichever tab stored them.
        click(R.id.tv_gif_popular);
        shownList(10);
        click(R.id.tv_gif_latest);
        goOffline();
        scrollToEnd(latest);
        List<String> stored = gifTitles(new DatabaseHelper(activity).getGifs());
        waitUntil(() -> titles(latest).equals(stored));
    }

    @Test
    public void refusedShowsUnauthorisedDialog() {
        useRefusingServer();
        startApp();
        // The latest dialog from the home screen, possibly null, is kept so the wait below looks
        // for a newer one rather than accepting it.
        AlertDialog home = ShadowAlertDialog.getLatestAlertDialog();
        click(R.id.button_nav_gifs);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Unauthorised access", shadowOf(dialog).getTitle().toString());
        // The refused request leaves the GIF list empty behind the dialog.
        assertEquals(0, ((RecyclerView) visible(R.id.rv_wall)).getChildCount());
    }
}
