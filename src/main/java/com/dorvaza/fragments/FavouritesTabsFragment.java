/*
 * Hosts the favourites screen as a ViewPager with a wallpaper page and a GIF page, and uses two
 * TextViews as its tabs. When AppData.isGifEnabled is off, pageCount drops to 1 and the tab row is
 * hidden, so only the wallpaper page exists. Tab clicks and page changes both go through
 * selectTab, which swaps the colours and backgrounds of the two tabs. FavouritesPagerAdapter
 * creates the page fragments and reads pageCount for its count.
 */
package com.dorvaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.n;
import androidx.viewpager.widget.ViewPager;

import com.sonic.wallpaper91.R;
import com.dorvaza.utils.AppData;

public class FavouritesTabsFragment extends Fragment {

    private TextView wallTab;
    /**
     * Defaults to 2 and is lowered to 1 in onCreateView before the pager adapter is attached, so
     * getCount sees the final value.
     */
    private int pageCount = 2;
    private TextView gifTab;

    public FavouritesTabsFragment() {
    }

    /**
     * Position 0 highlights the wallpaper tab. Any other position highlights the GIF tab, and the
     * other tab gets the white text and the unselected background.
     */
    private void selectTab(int position){
        if (position == 0){
            wallTab.setTextColor(ContextCompat.c(p(), R.color.colorAccent));
            gifTab.setTextColor(ContextCompat.c(p(), R.color.white));
            wallTab.setBackgroundResource(R.drawable.bg_tab_fav_selected);
            gifTab.setBackgroundResource(R.drawable.bg_tab_fav_unselected);
        }else {
            gifTab.setTextColor(ContextCompat.c(p(), R.color.colorAccent));
            wallTab.setTextColor(ContextCompat.c(p(), R.color.white));
            gifTab.setBackgroundResource(R.drawable.bg_tab_fav_selected);
            wallTab.setBackgroundResource(R.drawable.bg_tab_fav_unselected);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        LinearLayout linearLayout = rootView.findViewById(R.id.ll_fav);
        // When GIFs are disabled, the tab row is hidden and a single page is left, so neither tab
        // can be tapped.
        if (!AppData.isGifEnabled) {
            pageCount = 1;
            linearLayout.setVisibility(View.GONE);
        }
        FavouritesPagerAdapter pagerAdapter = new FavouritesPagerAdapter(v());
        ViewPager viewPager = rootView.findViewById(R.id.container_fav);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 lets both pages stay alive while the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        wallTab = rootView.findViewById(R.id.tv_tab_wall);
        gifTab = rootView.findViewById(R.id.tv_tabs_gif);
        viewPager.a(new ViewPager.f() {
            @Override
            public void b(int position) {
            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Of the three callbacks, only this one does any work: it restyles the tabs for the
            // position it receives.
            @Override
            public void a(int position) {
                selectTab(position);
            }
        });

        wallTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
                viewPager.setCurrentItem(0);
            }
        });

        gifTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
                viewPager.setCurrentItem(1);
            }
        });

        return rootView;
    }

    public class FavouritesPagerAdapter extends n {

        FavouritesPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Page 0 is the wallpaper favourites and page 1 is the GIF favourites. Any other position
         * also gets a FavouritesFragment, although with pageCount at most 2 the pager asks only
         * for 0 and 1.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return FavouritesFragment.newInstance(position);
                case 1:
                    return GifsFragment.newInstance(position);
                default:
                    return FavouritesFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
