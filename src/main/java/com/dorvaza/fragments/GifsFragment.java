/*
 * Lists the favourite GIFs from the local database in a two-column grid that can be searched.
 * onCreateView loads the list once, hides the colour strip and the progress bar from the shared
 * fragment_wallpaper layout, and sets a wrapped GifAdapter. Item taps go to ApiClient through
 * openDetails. The selection listener given to ApiClient maps the adapter position to an index in
 * gifs, copies gifs into AppData.gifList and starts GIFsDetailsActivity with that index under
 * "pos".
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
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sonic.wallpaper91.R;
import com.dorvaza.adapters.GifAdapter;
import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.interfaces.OnItemSelectedListener;
import com.dorvaza.items.Gif;
import com.dorvaza.hdwallpaper.GIFsDetailsActivity;
import com.dorvaza.utils.ApiClient;
import com.dorvaza.utils.AppData;
import com.dorvaza.utils.DatabaseHelper;

import java.util.ArrayList;

public class GifsFragment extends Fragment {
    private TextView emptyText;
    private DatabaseHelper dbHelper;
    private ArrayList<Gif> gifs;
    private GifAdapter adapter;
    private ApiClient clickHelper;
    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    private SearchView searchView;
    private GridLayoutManager gridLayoutManager;

    public GifsFragment() {
    }

    /**
     * Exactly one of emptyText and recyclerView stays visible. gifs must be non-null.
     */
    private void updateEmptyState() {
        if (gifs.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first GIF whose id equals id, or 0 when none matches, so an unknown
     * id opens the first GIF. id must not be null.
     */
    private int findPosition(String id) {
        int pos = 0;
        for (int i1 = 0; i1 < gifs.size(); i1++) {
            if (id.equals(gifs.get(i1).getId())) {
                pos = i1;
                break;
            }
        }
        return pos;
    }

    /**
     * Puts position in the arguments under "pos". Nothing shown in this class reads it.
     */
    static GifsFragment newInstance(int position) {
        GifsFragment gifsFragment = new GifsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        gifsFragment.g(bundle);
        return gifsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        OnItemSelectedListener listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, String from) {
                // The index is looked up by id in gifs, and gifs is then copied whole into
                // AppData.gifList. The "pos" extra therefore indexes the same order the details
                // screen receives, even when a search has narrowed the rows shown.
                int itemPosition = findPosition(adapter.getId(pos));
                Intent intent = new Intent(p(), GIFsDetailsActivity.class);
                intent.putExtra("pos", itemPosition);
                AppData.gifList.clear();
                AppData.gifList.addAll(gifs);
                a(intent);
            }
        };
        dbHelper = new DatabaseHelper(p());
        clickHelper = new ApiClient(p(), listener);
        gifs = new ArrayList<>();
        // The list is filled once, here. This fragment has no reload path, so it is not re-read
        // while the view exists.
        gifs.addAll(dbHelper.getFavouriteGifs());
        RelativeLayout layoutColor = rootView.findViewById(R.id.layout_colors);
        // The shared layout's colour strip and progress bar do not apply to GIFs, so both are
        // hidden.
        layoutColor.setVisibility(View.GONE);
        ProgressBar progressBar = rootView.findViewById(R.id.pb_wall);
        progressBar.setVisibility(View.GONE);
        emptyText = rootView.findViewById(R.id.tv_empty_wall);
        fab = rootView.findViewById(R.id.fab);
        recyclerView = rootView.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(p(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GifAdapter(p(), gifs, new ItemClickCallback() {
            @Override
            public void onClick(int position) {
                clickHelper.openDetails(position, "");
            }
        });
        // The adapter is wrapped and configured with the same true, 500 and 0.9 tension overshoot
        // as in FavouritesFragment.loadFavourites.
        b.a.a.a.a_2 mAdapter = new b.a.a.a.b_2(adapter);
        mAdapter.a(true);
        mAdapter.d(500);
        mAdapter.a(new OvershootInterpolator(0.9f));
        recyclerView.setAdapter(mAdapter);
        updateEmptyState();
        recyclerView.a(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check runs on every scroll callback, against a threshold of 6.
                if (gridLayoutManager.o() > 6) {
                    fab.b();
                } else {
                    fab.c();
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.c(0);
            }
        });
        c(true);
        return rootView;
    }

    /**
     * Registered only after searchView is assigned. a returns false, and b filters when
     * searchView.c() is false and then returns true.
     */
    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean a(String newText) {
            return false;
        }

        @Override
        public boolean b(String query) {
            if (!searchView.c()) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                    adapter.c();
                }
            }
            return true;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
