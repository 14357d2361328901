/*
 * Shows a two-column grid of GIFs for the tab given by the "pos" argument, where 0, 1 and 2 pick
 * the latest, most viewed and most rated endpoints. onCreateView resets the paging state and wires
 * the grid, the scroll listeners and the button. The first load starts there or in e(boolean),
 * whichever sees visibleToUser true while loaded is false, and both set loaded so the other does
 * not repeat it. loadGifs sends the current page through GifLoadTask, and the callback appends
 * each non-empty page, advances page and calls setupAdapter. Picking an item copies gifs into
 * AppData.gifList before GIFsDetailsActivity is started with the index.
 */
package com.dorvaza.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sonic.wallpaper91.R;
import com.dorvaza.adapters.GifAdapter;
import com.dorvaza.tasks.GifLoadTask;
import com.dorvaza.interfaces.GifLoadCallback;
import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.interfaces.OnItemSelectedListener;
import com.dorvaza.items.Gif;
import com.dorvaza.hdwallpaper.GIFsDetailsActivity;
import com.dorvaza.utils.ApiClient;
import com.dorvaza.utils.AppData;
import com.dorvaza.utils.DatabaseHelper;
import com.dorvaza.utils.EndlessScrollListener;

import java.util.ArrayList;

import okhttp3.Request;

public class GifFragment extends Fragment {

    private ApiClient apiClient;
    private DatabaseHelper database;
    /**
     * Tab index read from the "pos" argument; 0, 1 and 2 each select one endpoint in loadGifs.
     */
    private int type;
    private RecyclerView gifRecycler;
    private GifAdapter gifAdapter;
    private ArrayList<Gif> gifs;
    /**
     * Set after an empty page or an offline read; from then on scrolling calls showEnd instead of
     * loading.
     */
    private Boolean endReached = false;
    /**
     * False makes the next setupAdapter build a new adapter, and true makes it only call c() on
     * the current one; scroll-triggered loads set it to true.
     */
    private Boolean refreshing = false;
    /**
     * Guards the first load so that onCreateView and e(boolean) start it at most once per view.
     */
    private Boolean loaded = false;
    /**
     * Last value passed to e(boolean); kept so onCreateView can start the load when the view is
     * built after that call.
     */
    private Boolean visibleToUser = false;
    /**
     * Next page number sent to the API; it starts at 1 and grows only after a non-empty reply.
     */
    private int page = 1;
    private ProgressBar progressBar;
    private FloatingActionButton fab;
    private GridLayoutManager gridLayoutManager;
    private RelativeLayout colorsLayout;
    private TextView emptyView;


    /**
     * The position stored under "pos" is read back into type by onCreateView.
     */
    static GifFragment newInstance(int position) {
        GifFragment f = new GifFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        f.g(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        type = k().getInt("pos");

        // ApiClient calls this with an index into gifs, so the whole current list is copied into
        // the shared AppData.gifList for the details screen, which is cleared first so no entries
        // from an earlier selection remain.
        OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, String from) {
                Intent intent = new Intent(p(), GIFsDetailsActivity.class);
                intent.putExtra("pos", pos);

                AppData.gifList.clear();
                AppData.gifList.addAll(gifs);

                a(intent);
            }
        };

        database = new DatabaseHelper(p());
        apiClient = new ApiClient(p(), onItemSelectedListener);
        gifs = new ArrayList<>();
        // A view made again for a kept fragment starts over with an empty list, so paging starts
        // over too and the first page loads again.
        page = 1;
        refreshing = false;
        endReached = false;
        loaded = false;

        colorsLayout = v.findViewById(R.id.layout_colors);
        colorsLayout.setVisibility(View.GONE);

        progressBar = v.findViewById(R.id.pb_wall);
        emptyView = v.findViewById(R.id.tv_empty_wall);
        fab = v.findViewById(R.id.fab);

        gifRecycler = v.findViewById(R.id.rv_wall);
        gifRecycler.setHasFixedSize(true);

        gridLayoutManager = new GridLayoutManager(p(), 2);
        // Footer cells span gridLayoutManager.b() columns and the others take one; the lookup
        // reads gifAdapter, so it must not run before setupAdapter has made one.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return gifAdapter.isFooter(position) ? gridLayoutManager.b() : 1;
            }
        });
        gifRecycler.setLayoutManager(gridLayoutManager);

        // Near the end of the grid this schedules the next page unless endReached is set.
        // refreshing is set to true first, so setupAdapter updates the existing adapter instead of
        // replacing it.
        gifRecycler.a(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemCount) {
                if (!endReached) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshing = true;
                            loadGifs();
                        }
                    }, 0);
                } else {
                    gifAdapter.showEnd();
                }
            }
        });

        gifRecycler.a(new RecyclerView.OnScrollListener() {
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
                gifRecycler.c(0);
            }
        });

        // Starts the first load here when e(true) came earlier but could not load at that time.
        if (visibleToUser && !loaded) {
            loadGifs();
            loaded = true;
        }
        return v;
    }

    public void setupAdapter() {
        // When refreshing is false, this builds and wraps a new adapter. Later pages only call
        // c() on it.
        if (!refreshing) {
            gifAdapter = new GifAdapter(p(), gifs, new ItemClickCallback() {
                @Override
                public void onClick(int pos) {
                    apiClient.openDetails(pos, "");
                }
            });
            // The adapter is wrapped before being set on the recycler; OvershootInterpolator with
            // tension 0.9 makes each animation run slightly past its end and settle back.
            b.a.a.a.a_2 animators = new b.a.a.a.b_2(gifAdapter);
            animators.a(true);
            animators.d(500);
            animators.a(new OvershootInterpolator(.9f));
            gifRecycler.setAdapter(animators);

            // Only runs for a fresh adapter, so the empty text or the grid is chosen from the list
            // as it is at this point.
            updateEmptyState();
        } else {
            gifAdapter.c();
        }
    }

    private void loadGifs() {
        // Online, the page for the current type is requested and results come back through
        // loadCallback; offline, the stored GIFs replace the list in a single step.
        if (apiClient.isNetworkAvailable()) {

            Request call = null;

            if (type == 0) {
                call = apiClient.request("get_latest_gif", page, "", "", "", "", "", "", "", "", "", "", "", "");
            } else if (type == 1) {
                call = apiClient.request("get_gif_wallpaper_most_viewed", page, "", "", "", "", "", "", "", "", "", "", "", "");
            } else if (type == 2) {
                call = apiClient.request("get_gif_wallpaper_most_rated", page, "", "", "", "", "", "", "", "", "", "", "", "");
            }

            GifLoadCallback loadCallback = new GifLoadCallback() {
                @Override
                public void onLoadStart() {
                    // The spinner only appears before the first page arrives; later pages load
                    // without it.
                    if (gifs.size() == 0) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadFinished(String success, String auth, String message, ArrayList<Gif> gifs_) {
                    // Replies that arrive while p() is null are dropped without touching any
                    // views.
                    if (p() != null) {
                        // With success "1" and auth "-1" only an error is shown, and page and gifs
                        // stay unchanged. For example, page 1 returning 20 GIFs leaves page at 2
                        // and gifs at 20 items, and setupAdapter builds the adapter for it.
                        if (success.equals("1")) {
                            if (auth.equals("-1")) {
                                apiClient.showError(a(R.string.error_unauth_access), message);
                            } else {
                                if (gifs_.size() != 0) {
                                    page = page + 1;
                                    gifs.addAll(gifs_);
                                    setupAdapter();
                                } else {
                                    endReached = true;
                                    // When the very first page is empty, setupAdapter has never
                                    // run and gifAdapter is still null, so the call is wrapped.
                                    try {
                                        gifAdapter.showEnd();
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

            GifLoadTask loadTask = new GifLoadTask(loadCallback, call);
            loadTask.execute();
        } else {
            // no connection: read the locally stored gifs
            refreshing = false;
            gifs = database.getGifs();
            setupAdapter();
            // Offline data comes in one piece, so scrolling must not ask for further pages.
            endReached = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Shows the empty text in place of the grid while gifs has no items.
     */
    private void updateEmptyState() {
        if (gifs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            gifRecycler.setVisibility(View.GONE);
        } else {
            gifRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is stored even when nothing loads, because onCreateView checks it later.
     */
    @Override
    public void e(boolean visible) {
        visibleToUser = visible;
        // load the first page only once, when the fragment is shown and attached
        if (visibleToUser && x() && !loaded) {
            loadGifs();
            loaded = true;
        }
        super.e(visible);
    }
}
