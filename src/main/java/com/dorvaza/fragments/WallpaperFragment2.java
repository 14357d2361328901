/*
 * Shows one of four wallpaper lists chosen by the "pos" argument. Positions 0, 1 and 2 request the
 * latest, most viewed and most rated wallpapers page by page from the network and fall back to
 * stored rows when offline. Position 3 reads recent wallpapers only from the local database.
 * onCreateView sets up the grid, an optional colour filter, endless scrolling and a scroll-to-top
 * button, then calls loadWallpapers. Each fetched page is stored under "latest", appended to
 * wallpapers and passed to showWallpapers. The page counter and the reachedEnd and fromScroll
 * flags are shared state that decides whether another page is requested and whether a new adapter
 * is built.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sonic.wallpaper91.R;
import com.dorvaza.adapters.ColorAdapter;
import com.dorvaza.adapters.WallpaperAdapter;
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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.Request;

public class WallpaperFragment2 extends androidx.fragment.app.Fragment {

    private ArrayList<Wallpaper> wallpapers;
    private ApiClient wallpaperApi;
    private WallpaperAdapter wallpaperAdapter;
    private FloatingActionButton fab;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView, colorsRecyclerView;
    private CircularProgressBar progressBar;
    private TextView emptyText;
    /**
     * position selects the list from 0 to 3; page is the one-based page sent with requests and
     * grows only after a non-empty page arrives.
     */
    private int position, page=1;
    private String orientation;
    private AppPreferences prefs;
    private DatabaseHelper database;
    private Button colorsButton;
    private ColorAdapter colorsAdapter;
    private RelativeLayout colorsLayout;
    /**
     * reachedEnd stops scroll-triggered loads once an empty page arrives or the list came from the
     * database; fromScroll tells showWallpapers to keep the existing adapter.
     */
    private Boolean reachedEnd=false, fromScroll=false;
    /**
     * Empty by default and passed as the colour filter to requests and database queries; only the
     * colours button changes it.
     */
    private String selectedColor="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        prefs = new AppPreferences(p());
        orientation = prefs.getOrientation();
        gridLayoutManager = new GridLayoutManager(p(), 2);
        if (orientation.equals(a(R.string.landscape)))
            gridLayoutManager.a(2);
        else
            gridLayoutManager.a(2);

        // When k() returns null, position stays 0 and the latest list is loaded.
        if (k() != null)
            position = k().getInt("pos");

        // The whole current list is copied into AppData.wallpaperDetails so that pos indexes the
        // same items there. It is cleared first so another screen's list is not appended to.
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
        wallpapers = new ArrayList<>();

        fab = view.findViewById(R.id.fab);
        progressBar = view.findViewById(R.id.pb_wall);
        emptyText = view.findViewById(R.id.tv_empty_wall);
        colorsLayout = view.findViewById(R.id.layout_colors);
        // The colour row is built only when colours are enabled and the list has entries;
        // otherwise it is hidden and selectedColor stays empty.
        if (AppData.showColors && AppData.colorList.size() > 0) {
            colorsButton = view.findViewById(R.id.button_colors_go);
            colorsRecyclerView = view.findViewById(R.id.rv_wall_colors);
            colorsRecyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false);
            colorsRecyclerView.setLayoutManager(linearLayoutManager);
            colorsRecyclerView.setNestedScrollingEnabled(false);
            colorsAdapter = new ColorAdapter(p(), AppData.colorList);
            colorsRecyclerView.setAdapter(colorsAdapter);
            // For positions 0 to 2, applying a colour restarts paging from page 1 with both flags
            // cleared. For position 3, page and the flags are left alone, and loadWallpapers
            // refills the cleared list from the database.
            colorsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedColor = colorsAdapter.getSelectedColor();
                    wallpapers.clear();
                    if (wallpaperAdapter != null)
                        wallpaperAdapter.c();
                    if (position != 3) {
                        page = 1;
                        fromScroll = false;
                        reachedEnd = false;
                    }
                    loadWallpapers();
                }
            });
            // Tapping a swatch only selects it; the list reloads only when the button is pressed.
            colorsRecyclerView.a(new RecyclerItemClickListener(p(), new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View childView, int childPosition) {
                    colorsAdapter.selectItem(childPosition);
                }
            }));
        } else {
            colorsLayout.setVisibility(View.GONE); // hide colour filter if unneeded
        }
        recyclerView = view.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        // Installed before any adapter exists and called only during layout, after showWallpapers
        // has set wallpaperAdapter. A footer item spans gridLayoutManager.b() columns and every
        // other item spans one.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return wallpaperAdapter.isFooter(i) ? gridLayoutManager.b() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The callback's page argument is ignored in favour of the field. The load is posted with
        // zero delay so it runs after the scroll callback returns.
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

        // The button's state follows whether the layout manager's o() value exceeds 6, rechecked
        // on each scroll event.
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
        // The first load runs with page 1 and fromScroll false, so showWallpapers creates the
        // adapter.
        loadWallpapers();
        c(true);
        return view;
    }

    private void loadWallpapers() {
        /** Wallpapers found according to position of the fragment */
        /** Local database is used as a cache to load data when no network is available */
        // Check which tab is loading which wallpapers
        if (position == 3) {
            // Position 3 needs no network: the recent rows are appended synchronously, then the
            // shared tail below shows them and sets reachedEnd, so scrolling never loads more for
            // this position.
            wallpapers.addAll(database.getRecentWallpapers(prefs.getOrientation(), selectedColor, "30"));
        } else {
            if (wallpaperApi.isNetworkAvailable()) {
                Request request = null;
                // Each of positions 0 to 2 picks its own endpoint name; the page, orientation and
                // colour arguments are the same for all three.
                switch (position) {
                    case 0:
                        request = wallpaperApi.request("get_latest", page, "", orientation, "", "", "", "", "", "", "", "", selectedColor, "");
                        break;
                    case 1:
                        request = wallpaperApi.request("get_wallpaper_most_viewed", page, "", orientation, "", "", "", "", "", "", "", "", selectedColor, "");
                        break;
                    case 2:
                        request = wallpaperApi.request("get_wallpaper_most_rated", page, "", orientation, "", "", "", "", "", "", "", "", selectedColor, "");
                        break;
                }

                /** Creating instance of task on progress post execute we will show wallpapers to screen  */
                WallpaperLoadTask task = new WallpaperLoadTask(new WallpaperLoadCallback() {
                    @Override
                    public void onLoadStart() {
                        // Only for the first page of position 0 are the stored "latest" rows
                        // cleared, yet pages from every position are stored under "latest".
                        if (wallpapers.size() == 0) {
                            if (position == 0)
                                database.clearWallpapers("latest"); // clear old data
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadFinished(String success, String authSuccess, String authMsg, ArrayList<Wallpaper> wallpaperList) {
                        // The result is dropped when p() returns null.
                        if (p() != null) {
                            if (success.equals("1")) {
                                if (authSuccess.equals("-1"))
                                    wallpaperApi.showError(a(R.string.error_unauth_access), authMsg);
                                else {
                                    // Example: page 1 returns 20 items, which are stored, page
                                    // becomes 2 and the list holds 20; an empty next page sets
                                    // reachedEnd.
                                    if (wallpaperList.size() != 0) {
                                        // Store data to database.
                                        for (int i = 0; i < wallpaperList.size(); i++)
                                            database.addWallpaper(wallpaperList.get(i), "latest");
                                        page++;
                                        wallpapers.addAll(wallpaperList);
                                        showWallpapers();
                                    } else {
                                        reachedEnd = true;
                                        // When the very first page is empty, wallpaperAdapter is
                                        // still null, and the catch lets updateEmptyView still
                                        // run.
                                        try {
                                            wallpaperAdapter.hideFooter(); // removed footer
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
                }, request);
                task.execute();
                // Returning here skips the shared tail, which would otherwise show the list and
                // set reachedEnd before the asynchronous result arrives.
                return;
            } else {
                // Offline, the list reference is replaced with stored "latest" rows: unsorted for
                // position 0, sorted by "views" for 1 and by "rate" for 2.
                fromScroll = false;
                if (position == 0) {
                    wallpapers = database.getWallpapers("latest", "", orientation, selectedColor);
                } else if (position == 1) {
                    wallpapers = database.getWallpapers("latest", "views", orientation, selectedColor);
                } else if (position == 2) {
                    wallpapers = database.getWallpapers("latest", "rate", orientation, selectedColor);
                }
            }
        }
        // Reached by position 3 and by the offline path: the list is complete, so paging ends
        // here.
        showWallpapers();
        reachedEnd = true;
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * With fromScroll false it builds and wraps a new adapter over wallpapers and updates the
     * empty view. With fromScroll true it only calls c() on the existing adapter, which already
     * holds the appended list.
     */
    public void showWallpapers() {
        if (!fromScroll) {
            wallpaperAdapter = new WallpaperAdapter(p(), orientation, wallpapers, new ItemClickCallback() {
                @Override
                public void onClick(int pos) {
                    wallpaperApi.openDetails(pos, "");
                }
            });
            b.a.a.a.a_2 animationAdapter = new b.a.a.a.b_2(wallpaperAdapter);
            animationAdapter.a(true);
            animationAdapter.d(500);
            animationAdapter.a(new OvershootInterpolator(.9f));
            recyclerView.setAdapter(animationAdapter);
            updateEmptyView();
        } else {
            wallpaperAdapter.c();
        }
    }

    /**
     * Shows either the empty text or the grid based only on the list size, and hides the spinner
     * in both cases.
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

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean a(String s) {
            AppData.searchQuery = s;
            Intent i = new Intent(p(), SearchWallActivity.class);
            WallpaperFragment2.this.a(i);
            return true;
        }

        @Override
        public boolean b(String s) {
            // Returning false leaves text changes to the SearchView's default handling.
            return false;
        }
    }; // Opens the search screen when a query is submitted

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so only this fragment's search item is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
