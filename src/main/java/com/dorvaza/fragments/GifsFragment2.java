/*
 * Shows three GIF tabs over a pager whose three pages each come from GifFragment.newInstance with
 * their position, and adds a search action to the menu. Tab clicks and the pager's single-int
 * callback both go through selectTab, so the highlighted tab follows the shown page whichever way
 * it changes. selectTab uses the tab fields set in onCreateView, so it works only after those
 * views are found. A submitted query is written to the shared static AppData.searchQuery before an
 * Intent for SearchGIFActivity is built.
 */
package com.dorvaza.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.n;
import androidx.viewpager.widget.ViewPager;

import com.sonic.wallpaper91.R;
import com.dorvaza.hdwallpaper.SearchGIFActivity;
import com.dorvaza.utils.AppData;

public class GifsFragment2 extends Fragment {

    /**
     * Set in onCreateView and then recolored by selectTab on every tab change.
     */
    private TextView latestTab, popularTab, ratedTab;
    private ViewPager viewPager;
    /**
     * Attached to the menu's SearchView in onCreateOptionsMenu.
     */
    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean a(String query) {
            // The query goes through a static field rather than an Intent extra, so each new query
            // overwrites the last one.
            AppData.searchQuery = query;
            Intent intent = new Intent(p(), SearchGIFActivity.class);
            GifsFragment2.this.a(intent);
            return true;
        }

        @Override
        public boolean b(String newText) {
            return false;
        }
    };

    public GifsFragment2() {
        // required empty constructor
    }

    /**
     * Gives the chosen tab the accent color and the selected background and resets the other two;
     * position 0 picks latest, 1 picks popular, and any other value, such as 2, 3 or -1, falls to
     * rated.
     */
    private void selectTab(int position) {

        if (position == 0) {
            latestTab.setTextColor(ContextCompat.c(p(), R.color.colorAccent));
            popularTab.setTextColor(ContextCompat.c(p(), R.color.white));
            ratedTab.setTextColor(ContextCompat.c(p(), R.color.white));

            latestTab.setBackgroundResource(R.drawable.bg_tab_gifs_selected);
            popularTab.setBackgroundResource(R.drawable.bg_tab_gifs);
            ratedTab.setBackgroundResource(R.drawable.bg_tab_gifs);
        } else if (position == 1) {
            popularTab.setTextColor(ContextCompat.c(p(), R.color.colorAccent));
            latestTab.setTextColor(ContextCompat.c(p(), R.color.white));
            ratedTab.setTextColor(ContextCompat.c(p(), R.color.white));

            popularTab.setBackgroundResource(R.drawable.bg_tab_gifs_selected);
            latestTab.setBackgroundResource(R.drawable.bg_tab_gifs);
            ratedTab.setBackgroundResource(R.drawable.bg_tab_gifs);
        } else {
            ratedTab.setTextColor(ContextCompat.c(p(), R.color.colorAccent));
            popularTab.setTextColor(ContextCompat.c(p(), R.color.white));
            latestTab.setTextColor(ContextCompat.c(p(), R.color.white));

            ratedTab.setBackgroundResource(R.drawable.bg_tab_gifs_selected);
            popularTab.setBackgroundResource(R.drawable.bg_tab_gifs);
            latestTab.setBackgroundResource(R.drawable.bg_tab_gifs);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_gif, container, false);

        GifPagerAdapter pagerAdapter = new GifPagerAdapter(v());
        latestTab = v.findViewById(R.id.tv_gif_latest);
        popularTab = v.findViewById(R.id.tv_gif_popular);
        ratedTab = v.findViewById(R.id.tv_gif_rated);
        viewPager = v.findViewById(R.id.container_gifs);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page within two positions of the current one,
        // so from page 0 both page 1 and page 2 stay loaded and no page is rebuilt on a tab
        // switch.
        viewPager.setOffscreenPageLimit(2);
        // Makes the starting highlight match the pager's first page.
        selectTab(0);

        latestTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
                viewPager.setCurrentItem(0);
            }
        });
        popularTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
                viewPager.setCurrentItem(1);

            }
        });
        ratedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
                viewPager.setCurrentItem(2);
            }
        });

        // Keep the tab highlight in sync when pages are swiped
        viewPager.a(new ViewPager.f() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void a(int position) {
                // Here the position comes from the pager itself, so a swipe updates the highlight
                // without calling setCurrentItem again.
                selectTab(position);
            }

            @Override
            public void b(int state) {
            }
        });
        c(true);
        return v;
    }

    /**
     * Builds one page per position, and its positions line up with the tab indexes used by
     * selectTab.
     */
    public class GifPagerAdapter extends n {

        GifPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GifFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must stay in step with the three tabs and selectTab's branches; a fourth page would
            // show the rated highlight.
            return 3;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items already in the menu so that only the search item inflated here remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // The two flags are combined with a bitwise OR, so the item can collapse its action view
        // and also shows in the bar when there is room.
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_IF_ROOM);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
