/*
 * Shows the wallpapers of one category in a two-column grid. Pages come from the network through a
 * WallpaperLoadTask, and the fragment falls back to wallpapers stored in the local database when
 * no network is available. onCreateView sets up the grid, an optional colour filter, endless
 * scrolling and a scroll-to-top button, then calls loadWallpapers. Each non-empty page is stored
 * under "catlist", appended to the shared wallpapers list and handed to setupAdapter. The page
 * counter and the reachedEnd and fromScroll flags are shared by every load path, and fromScroll
 * decides whether setupAdapter builds a new adapter or keeps the current one.
 */
package com.dorvaza.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sonic.wallpaper91.R;
import com.dorvaza.tasks.WallpaperLoadTask;
import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.interfaces.OnItemSelectedListener;
import com.dorvaza.interfaces.WallpaperLoadCallback;
import com.dorvaza.items.Wallpaper;
import com.dorvaza.hdwallpaper.SearchWallActivity;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.ApiClient;
import com.dorvaza.utils.AppData;
import com.dorvaza.utils.AppPreferences;
import com.dorvaza.utils.DatabaseHelper;
import com.dorvaza.utils.EndlessScrollListener;
import com.dorvaza.utils.RecyclerItemClickListener;
import com.dorvaza.adapters.ColorAdapter;
import com.dorvaza.adapters.WallpaperAdapter;

import java.util.ArrayList;

public class CategoryWallpaperFragment extends androidx.fragment.app.Fragment {

    /**
     * Shared by the RecyclerView, the endless-scroll listener, the scroll listener and the span
     * lookup installed in setupAdapter.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Backing list for the adapter: network pages are appended to it, the colour button clears it,
     * and the offline path replaces the reference with a database result.
     */
    private ArrayList<Wallpaper> wallpapers;
    private ApiClient wallpaperApi;
    private WallpaperAdapter wallpaperAdapter;
    private FloatingActionButton fab;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private String categoryId;
    private String orientation;
    private DatabaseHelper database;
    /**
     * reachedEnd becomes true after an empty page or an offline load, and from then on scrolling
     * stops requesting pages; fromScroll is true while a scroll-triggered load is running, so
     * setupAdapter keeps the existing adapter over the same list.
     */
    private Boolean reachedEnd=false, fromScroll=false;
    /**
     * One-based page number sent with each request; it grows only after a non-empty page arrives,
     * so a failed, unauthorised or empty response leaves it unchanged.
     */
    private int page=1;
    private Button colorsButton;
    private ColorAdapter colorsAdapter;
    /**
     * Starts as an empty string and is sent as the colour filter to both the request and the
     * offline query; only the colours button changes it.
     */
    private String selectedColor="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_by_cat, container, false);
        AppPreferences prefs = new AppPreferences(p());
        orientation = prefs.getOrientation();
        gridLayoutManager = new GridLayoutManager(p(), 2);
        if (orientation.equals(a(R.string.landscape)))
            gridLayoutManager.a(2);
        else
            gridLayoutManager.a(2);

        // pos refers to the current wallpapers list, so the whole list is copied into
        // AppData.wallpaperDetails first, after clearing what an earlier screen left there.
        OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, String from) {
                Intent i = new Intent(p(), WallPaperDetailsActivity.class);
                i.putExtra("pos", pos);
                AppData.wallpaperDetails.clear();
                AppData.wallpaperDetails.addAll(wallpapers);
                a(i);
            }
        };
        database = new DatabaseHelper(p());
        wallpaperApi = new ApiClient(p(), onItemSelectedListener);
        // The database must be open before loadWallpapers, whose start callback and offline path
        // both use it.
        database.openDatabase();

        // categoryId feeds the request, the clearing of cached category rows and the offline
        // query.
        categoryId = k().getString("cid"); // get category id clicked to show its relevant wallpapers

        wallpapers = new ArrayList<>();

        RelativeLayout colorsLayout = view.findViewById(R.id.layout_colors);
        // The filter row is built only when colours are enabled and at least one colour exists;
        // otherwise it is hidden and selectedColor stays empty.
        if (AppData.showColors && AppData.colorList.size() > 0) {
            RecyclerView colorsRecyclerView = view.findViewById(R.id.rv_wall_colors);
            colorsRecyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false);
            colorsRecyclerView.setLayoutManager(linearLayoutManager);
            colorsRecyclerView.setNestedScrollingEnabled(false);
            colorsAdapter = new ColorAdapter(p(), AppData.colorList);
            colorsRecyclerView.setAdapter(colorsAdapter);
            colorsButton = view.findViewById(R.id.button_colors_go);
            // Applying a colour restarts paging: the list is emptied, page returns to 1 and both
            // flags are cleared, so the next load builds a fresh adapter and onLoadStart sees an
            // empty list.
            colorsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedColor = colorsAdapter.getSelectedColor();
                    wallpapers.clear();
                    if (wallpaperAdapter != null)
                        wallpaperAdapter.c();
                    page = 1;

                    reachedEnd = false;
                    fromScroll = false;
                    loadWallpapers();
                }
            });
            // Tapping a swatch only marks it selected; nothing reloads until the button is
            // pressed.
            colorsRecyclerView.a(new RecyclerItemClickListener(p(), new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View childView, int childPosition) {
                    colorsAdapter.selectItem(childPosition);
                }
            }));
        } else {
            colorsLayout.setVisibility(View.GONE); // hide colour filter if unneeded
        }
        progressBar = view.findViewById(R.id.pb_wallcat);
        emptyText = view.findViewById(R.id.tv_empty_wallcat);
        fab = view.findViewById(R.id.fab);

        recyclerView = view.findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The page argument of onLoadMore is ignored in favour of the field. The load is posted
        // with zero delay, so it runs after the current scroll callback returns rather than inside
        // it.
        recyclerView.a(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!reachedEnd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fromScroll = true;
                            loadWallpapers();
                        }
                    }, 0);
                } else {
                    wallpaperAdapter.hideFooter();
                }
            }
        });

        // The button's state follows whether the layout manager's o() value is above 6, checked
        // again on every scroll event.
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (gridLayoutManager.o() > 6) fab.b();
                else fab.c();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.c(0);
            }
        });


        // The first load runs with page 1 and fromScroll false, so setupAdapter creates the
        // adapter.
        loadWallpapers();
        c(true);
        return view;
    }

    /**
     * Online, the request runs asynchronously and results arrive in the callback. Offline, the
     * list is replaced synchronously from the database and reachedEnd is set, so scrolling
     * triggers no further queries.
     */
    private void loadWallpapers() {
        if (wallpaperApi.isNetworkAvailable()) {
            WallpaperLoadTask task = new WallpaperLoadTask(new WallpaperLoadCallback() {
                @Override
                public void onLoadStart() {
                    // Only before the first page: the cached category rows are cleared before the
                    // new ones are stored and the spinner is shown. Later pages append without
                    // clearing.
                    if (wallpapers.size() == 0) {
                        database.clearCategoryWallpapers("catlist", categoryId);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadFinished(String success, String authSuccess, String authMsg, ArrayList<Wallpaper> wallpaperList) {
                    // The whole result is dropped when p() returns null.
                    if (p() != null) {
                        if (success.equals("1")) {
                            // An authSuccess of "-1" shows the error and stores nothing, so page
                            // and the list stay as they were.
                            if (authSuccess.equals("-1")) {
                                wallpaperApi.showError(a(R.string.error_unauth_access), authMsg);
                            } else {
                                // Example: page 1 returns 20 items, which are stored, page becomes
                                // 2 and the list holds 20; if the next page is empty, reachedEnd
                                // stops further loads.
                                if (wallpaperList.size() != 0) {
                                    for (int i = 0; i < wallpaperList.size(); i++)
                                        database.addWallpaper(wallpaperList.get(i), "catlist");
                                    page++;
                                    wallpapers.addAll(wallpaperList);
                                    setupAdapter();
                                } else {
                                    reachedEnd = true;
                                    // When the very first page is empty, setupAdapter has never
                                    // run and wallpaperAdapter is still null; the catch keeps that
                                    // case from ending the callback before updateEmptyView.
                                    try {
                                        wallpaperAdapter.hideFooter();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    updateEmptyView();
                                }
                            }
                        } else {
                            updateEmptyView();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, wallpaperApi.request("get_wallpaper", page, "", orientation, categoryId, "", "", "", "", "", "", "", selectedColor, ""));
            task.execute();
        } else {
            fromScroll = false;
            // This replaces the list reference, so later clears and the details copy work on the
            // database result.
            wallpapers = database.getCategoryWallpapers(categoryId, orientation, selectedColor);
            setupAdapter();
            reachedEnd = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    private TextView emptyText;

    /**
     * Called with fromScroll false, it builds a new adapter over wallpapers, wraps it, attaches it
     * and sets the span rules. Called with fromScroll true, it only calls c() on the existing
     * adapter, which already holds the same appended list.
     */
    public void setupAdapter() {
        if (!fromScroll) {
            wallpaperAdapter = new WallpaperAdapter(p(), orientation, wallpapers, new ItemClickCallback() {
                @Override
                public void onClick(int pos) {
                    wallpaperApi.openDetails(pos, "");
                }
            });
            b.a.a.a.a_2 alphaAdapter = new b.a.a.a.b_2(wallpaperAdapter);
            alphaAdapter.a(true);
            alphaAdapter.d(500);
            alphaAdapter.a(new OvershootInterpolator(.5f));
            recyclerView.setAdapter(alphaAdapter);
            // Item type 1 takes one of the two columns and type 2 takes both.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (wallpaperAdapter.a(position)) {
                        case 1:
                            return 1;
                        case 2:
                            return 2;
                        default:
                            return -1;
                    }
                }
            });
            updateEmptyView();
        } else {
            wallpaperAdapter.c();
        }
    }

    /**
     * Shows either the empty text or the grid, never both, based only on the list size.
     */
    private void updateEmptyView() {
        progressBar.setVisibility(View.INVISIBLE);
        if (wallpapers.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Submitting a query stores it in AppData.searchQuery and opens SearchWallActivity; text
     * changes are left unhandled by returning false.
     */
    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean a(String s) {
            AppData.searchQuery = s;
            Intent i = new Intent(p(), SearchWallActivity.class);
            CategoryWallpaperFragment.this.a(i);
            return true;
        }

        @Override
        public boolean b(String s) {
            return false;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating so only this fragment's search item remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
