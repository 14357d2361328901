/*
 * Builds the wallpaper grid together with an optional row of color swatches, a scroll-to-top
 * button and a search menu. onCreateView wires these and loads at once. loadWallpapers either
 * queues a paged request whose callback caches each page in the database under "latest", appends
 * it and calls setupAdapter, or reads rows from the database and finishes in one step by setting
 * endReached. The saved orientation and the chosen color go with every request and query. Picking
 * an item copies the list into AppData.wallpaperDetails before the details activity starts, and a
 * search stores its query in AppData.searchQuery before SearchWallActivity opens.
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
import androidx.fragment.app.Fragment;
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

/**
 * Lists wallpapers for the tab given by "pos". Tabs 0, 1 and 2 page through the latest, most
 * viewed and most rated API results. Tab 3 reads recent wallpapers from the local database, and like any
 * offline read it loads only once.
 */
public class WallpaperFragment extends Fragment {

    private AppPreferences prefs;
    private ApiClient apiClient;
    private DatabaseHelper database;
    /**
     * Tab index from the "pos" argument; 0 to 2 are API tabs and 3 is the database tab.
     */
    private int position;
    private RecyclerView wallRecycler;
    private WallpaperAdapter wallAdapter;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<Wallpaper> wallpapers;
    /**
     * Set after an empty page or any one-step read; scrolling then hides the footer instead of
     * loading.
     */
    private Boolean endReached = false;
    /**
     * False makes setupAdapter build and wrap a new adapter; true, set by scroll-triggered loads,
     * makes it only call c() on the current one.
     */
    private Boolean refreshing = false;
    /**
     * Next page number sent to the API; it is reset to 1 when a new color filter is applied on
     * tabs 0 to 2.
     */
    private int page = 1;
    private CircularProgressBar progressBar;
    private FloatingActionButton fab;
    private RecyclerView colorsRecycler;
    private ColorAdapter colorsAdapter;
    private Button colorsButton;
    private RelativeLayout colorsLayout;
    /**
     * orientation is read once per view; colorFilter holds the swatch chosen when the go button
     * was last pressed and is passed to every request and database query.
     */
    private String orientation, colorFilter = "";
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_wallpaper, container, false);

        prefs = new AppPreferences(p());
        orientation = prefs.getOrientation();

        gridLayoutManager = new GridLayoutManager(p(), 2);
        if (orientation.equals(a(R.string.landscape))) {
            gridLayoutManager.a(2);
        } else {
            gridLayoutManager.a(2);
        }

        // Without arguments position keeps its default 0 and the fragment behaves as the latest
        // tab.
        if (k() != null) {
            position = k().getInt("pos");
        }

        OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, String from) {

                Intent intent = new Intent(p(), WallPaperDetailsActivity.class);
                intent.putExtra("pos", pos);

                // The details screen receives only an index, so this tab's list is copied into the
                // shared AppData.wallpaperDetails first. pos has to index into that copy.
                AppData.wallpaperDetails.clear();
                AppData.wallpaperDetails.addAll(wallpapers);

                a(intent);
            }
        };

        database = new DatabaseHelper(p());
        apiClient = new ApiClient(p(), onItemSelectedListener);
        wallpapers = new ArrayList<>();

        fab = v.findViewById(R.id.fab);
        progressBar = v.findViewById(R.id.pb_wall);
        emptyView = v.findViewById(R.id.tv_empty_wall);
        colorsLayout = v.findViewById(R.id.layout_colors);

        // The swatch row is built only when AppData.showColors is set and AppData.colorList has
        // items; otherwise the layout is hidden and colorsAdapter and colorsButton stay null.
        if (AppData.showColors && AppData.colorList.size() > 0) {
            colorsButton = v.findViewById(R.id.button_colors_go);
            colorsRecycler = v.findViewById(R.id.rv_wall_colors);
            colorsRecycler.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false);
            colorsRecycler.setLayoutManager(layoutManager);
            colorsRecycler.setNestedScrollingEnabled(false);
            colorsAdapter = new ColorAdapter(p(), AppData.colorList);
            colorsRecycler.setAdapter(colorsAdapter);

            // Applies the selected swatch: the list is emptied and the adapter told via c(), then
            // loading starts again. Tabs 0 to 2 restart at page 1 with refreshing false, so the
            // first reply builds a new adapter.
            colorsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorFilter = colorsAdapter.getSelectedColor();

                    wallpapers.clear();
                    if (wallAdapter != null) {
                        wallAdapter.c();
                    }

                    if (position != 3) {
                        page = 1;
                        refreshing = false;
                        endReached = false;
                    }

                    loadWallpapers();
                }
            });

            // Tapping a swatch only marks it as selected; the filter takes effect when the go
            // button is pressed.
            colorsRecycler.a(new RecyclerItemClickListener(p(), new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    colorsAdapter.selectItem(position);
                }
            }));
        } else {
            colorsLayout.setVisibility(View.GONE);
        }

        wallRecycler = v.findViewById(R.id.rv_wall);
        wallRecycler.setHasFixedSize(true);
        // Footer cells span gridLayoutManager.b() columns and the others take one; wallAdapter
        // must already exist when the grid lays out.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return wallAdapter.isFooter(position) ? gridLayoutManager.b() : 1;
            }
        });
        wallRecycler.setLayoutManager(gridLayoutManager);
        wallRecycler.setNestedScrollingEnabled(false);

        // Schedules the next page with refreshing set to true so setupAdapter only updates the
        // existing adapter; once endReached is set, the footer is hidden instead.
        wallRecycler.a(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemCount) {
                if (!endReached) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshing = true;
                            loadWallpapers();
                        }
                    }, 0);
                } else {
                    wallAdapter.hideFooter();
                }
            }
        });

        wallRecycler.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (gridLayoutManager.o() > 6)
                    fab.b();
                else
                    fab.c();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wallRecycler.c(0);
            }
        });

        // Unlike the paged replies, this first call runs as soon as the view is built.
        loadWallpapers();

        c(true);

        return v;
    }

    /**
     * SearchWallActivity gets the query through AppData.searchQuery, not as an intent extra;
     * b(String) returns false and does nothing else.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean a(String query) {
            AppData.searchQuery = query;
            Intent intent = new Intent(p(), SearchWallActivity.class);
            WallpaperFragment.this.a(intent);
            return true;
        }

        @Override
        public boolean b(String newText) {
            return false;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps a repeated call from adding a second search item.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);

        // The search item shows as an icon when there is room and expands into the SearchView when
        // chosen.
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * When refreshing is false, this builds a new adapter, wraps it once in the animation adapter
     * and sets it on the recycler. Later pages only call c() on the existing adapter, so the
     * wrapper stays in place.
     */
    public void setupAdapter() {
        if (!refreshing) {
            wallAdapter = new WallpaperAdapter(p(), orientation, wallpapers, new ItemClickCallback() {
                @Override
                public void onClick(int pos) {
                    apiClient.openDetails(pos, "");
                }
            });
            b.a.a.a.a_2 animators = new b.a.a.a.b_2(wallAdapter);
            animators.a(true);
            animators.d(500);
            animators.a(new OvershootInterpolator(.9f));
            wallRecycler.setAdapter(animators);

            updateEmptyState();
        } else {
            wallAdapter.c();
        }
    }

    /**
     * Online requests for tabs 0 to 2 return early and finish in their callback; tab 3 and offline
     * reads fall through to the shared tail, which builds the adapter and stops paging.
     */
    private void loadWallpapers() {
        // Recent wallpapers are read in one go and appended. The tail of the method then sets endReached,
        // so scrolling never asks for more.
        if (position == 3) {
            wallpapers.addAll(database.getRecentWallpapers(prefs.getOrientation(), colorFilter, "30"));
        } else {
            if (apiClient.isNetworkAvailable()) {

                Request call = null;

                if (position == 0) {
                    call = apiClient.request("get_latest", page, "", orientation, "", "", "", "", "", "", "", "", colorFilter, "");
                } else if (position == 1) {
                    call = apiClient.request("get_wallpaper_most_viewed", page, "", orientation, "", "", "", "", "", "", "", "", colorFilter, "");
                } else if (position == 2) {
                    call = apiClient.request("get_wallpaper_most_rated", page, "", orientation, "", "", "", "", "", "", "", "", colorFilter, "");
                }

                WallpaperLoadCallback loadCallback = new WallpaperLoadCallback() {
                    @Override
                    public void onLoadStart() {
                        // Only before the first page: tab 0 clears the cached "latest" rows so
                        // they can be refilled, and the spinner is shown.
                        if (wallpapers.size() == 0) {
                            if (position == 0)
                                database.clearWallpapers("latest");
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadFinished(String success, String auth, String message, ArrayList<Wallpaper> wallpapers_) {
                        // Replies that arrive while p() is null are dropped without touching any
                        // views.
                        if (p() != null) {
                            if (success.equals("1")) {
                                // Unauthorized replies only show an error and leave page and the
                                // list unchanged.
                                if (auth.equals("-1")) {
                                    apiClient.showError(a(R.string.error_unauth_access), message);
                                } else {
                                    if (wallpapers_.size() != 0) {
                                        // Every tab caches its pages under "latest"; offline reads
                                        // take them back from that key, ordered by "", "views" or
                                        // "rate".
                                        for (int i = 0; i < wallpapers_.size(); i++) {
                                            database.addWallpaper(wallpapers_.get(i), "latest");
                                        }
                                        // For example, page 1 returning 12 items leaves page at 2
                                        // and the list at 12, and setupAdapter builds the adapter
                                        // when refreshing is false or calls c() when it is true.
                                        page = page + 1;
                                        wallpapers.addAll(wallpapers_);
                                        setupAdapter();
                                    } else {
                                        endReached = true;
                                        // When the very first page is empty, setupAdapter has
                                        // never run and wallAdapter is still null, so the call is
                                        // wrapped.
                                        try {
                                            wallAdapter.hideFooter();
                                        } catch (Exception ignore) {
                                            ignore.printStackTrace();
                                        }
                                        updateEmptyState();
                                    }
                                }
                            } else {
                                updateEmptyState();
                            }
                            // The spinner is hidden after every reply, whatever its result.
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                };

                WallpaperLoadTask loadTask = new WallpaperLoadTask(loadCallback, call);
                loadTask.execute();
                return;
            } else {
                // no connection: read the locally stored wallpapers
                refreshing = false;
                if (position == 0) {
                    wallpapers = database.getWallpapers("latest", "", orientation, colorFilter);
                } else if (position == 1) {
                    wallpapers = database.getWallpapers("latest", "views", orientation, colorFilter);
                } else if (position == 2) {
                    wallpapers = database.getWallpapers("latest", "rate", orientation, colorFilter);
                }
            }
        }
        setupAdapter();

        // Tab 3 and offline reads come in one piece, so scrolling must not ask for more pages.
        endReached = true;
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Also hides the spinner, since callers reach this once loading has finished.
     */
    private void updateEmptyState() {
        progressBar.setVisibility(View.INVISIBLE);
        if (wallpapers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            wallRecycler.setVisibility(View.GONE);
        } else {
            wallRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
