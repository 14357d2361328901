/*
 * Lists the saved favourite wallpapers from the local database in a two-column grid, with an
 * optional colour strip that narrows the list to one colour. loadFavourites appends database rows
 * for the saved orientation and the selected colour, and creates the adapter once. Later calls
 * refresh that adapter. The Go button clears the list before it reloads it, and tapping a colour
 * only marks it. The selection listener given to ApiClient copies favourites into
 * AppData.wallpaperDetails and starts WallPaperDetailsActivity with the chosen index. The search
 * menu filters the adapter.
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
import android.widget.Button;
import android.widget.ProgressBar;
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
import com.dorvaza.adapters.FavouriteAdapter;
import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.interfaces.OnItemSelectedListener;
import com.dorvaza.items.Wallpaper;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.ApiClient;
import com.dorvaza.utils.AppData;
import com.dorvaza.utils.AppPreferences;
import com.dorvaza.utils.DatabaseHelper;
import com.dorvaza.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class FavouritesFragment extends Fragment {
    private RecyclerView recyclerView, colorsRecyclerView;
    private FloatingActionButton fab;
    private DatabaseHelper dbHelper;
    private FavouriteAdapter adapter;
    private ArrayList<Wallpaper> favourites;
    /**
     * orientation is the wallpaper type from AppPreferences. selectedColor is "" until a colour is
     * applied.
     */
    private String orientation, selectedColor = "";
    private TextView emptyText;
    private ApiClient clickHelper;
    private SearchView searchView;
    private ColorAdapter colorAdapter;
    private GridLayoutManager gridLayoutManager;
    private Button colorsGoButton;
    private RelativeLayout colorsLayout;

    public FavouritesFragment() {
    }

    /**
     * Exactly one of emptyText and recyclerView is visible afterwards. favourites must be
     * non-null.
     */
    private void updateEmptyState() {
        if (favourites.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Database rows are appended, never swapped in, so a caller that wants a fresh result must
     * clear favourites first, as the Go button does. The query uses "fav", an empty string, the
     * saved orientation and selectedColor, which is "" until a colour is applied.
     */
    private void loadFavourites() {
        favourites.addAll(dbHelper.getWallpapers("fav", "", orientation, selectedColor));
        // The adapter and its wrapper are created only on the first load. Later loads call
        // adapter.c() on the same adapter and do not set a new adapter on recyclerView.
        if (adapter == null) {
            adapter = new FavouriteAdapter(p(), orientation, favourites, new ItemClickCallback() {
                @Override
                public void onClick(int position) {
                    clickHelper.openDetails(position, "");
                }
            });
            b.a.a.a.a_2 mAdapter = new b.a.a.a.b_2(adapter);
            mAdapter.a(true);
            mAdapter.d(500);
            mAdapter.a(new OvershootInterpolator(0.9f));
            recyclerView.setAdapter(mAdapter);
        } else {
            adapter.c();
        }
        updateEmptyState();
    }

    /**
     * Returns the index of the first favourite whose id equals id, or 0 when none matches. id must
     * not be null.
     */
    private int findPosition(String id) {
        int pos = 0;
        for (int i1 = 0; i1 < favourites.size(); i1++) {
            if (id.equals(favourites.get(i1).getId())) {
                pos = i1;
                break;
            }
        }
        return pos;
    }

    /**
     * Stores position in the arguments under "pos". Nothing shown in this class reads it back.
     */
    static FavouritesFragment newInstance(int position) {
        FavouritesFragment favouritesFragment = new FavouritesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        favouritesFragment.g(bundle);
        return favouritesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        orientation = new AppPreferences(p()).getOrientation();
        gridLayoutManager = new GridLayoutManager(p(), 2);
        if (orientation.equals(a(R.string.landscape))) {
            gridLayoutManager.a(2);
        } else {
            gridLayoutManager.a(2);
        }
        favourites = new ArrayList<>();
        colorsLayout = rootView.findViewById(R.id.layout_colors);
        // The colour strip is set up only when AppData.showColors is on and AppData.colorList has
        // entries. Otherwise the layout is hidden and colorAdapter stays null, which the Go button
        // and tap handlers rely on never being reached.
        if (AppData.showColors && AppData.colorList.size() > 0) {
            colorsRecyclerView = rootView.findViewById(R.id.rv_wall_colors);
            colorsRecyclerView.setHasFixedSize(true);
            colorsRecyclerView.setLayoutManager(new LinearLayoutManager(p(), LinearLayoutManager.HORIZONTAL, false));
            colorsRecyclerView.setNestedScrollingEnabled(false);
            colorsGoButton = rootView.findViewById(R.id.button_colors_go);
            colorsGoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is cleared and the adapter told before loadFavourites runs. Because
                    // that method appends, skipping the clear would show the old and the new
                    // favourites together.
                    selectedColor = colorAdapter.getSelectedColor();
                    favourites.clear();
                    if (adapter != null) {
                        adapter.c();
                    }
                    loadFavourites();
                }
            });
            colorsRecyclerView.a(new RecyclerItemClickListener(p(), new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap only changes the selection in colorAdapter. The list is filtered only
                    // when Go is pressed.
                    colorAdapter.selectItem(position);
                }
            }));
            colorAdapter = new ColorAdapter(p(), AppData.colorList);
            colorsRecyclerView.setAdapter(colorAdapter);
        } else {
            colorsLayout.setVisibility(View.GONE);
        }
        OnItemSelectedListener listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, String from) {
                // itemPosition indexes favourites, which is copied whole into
                // AppData.wallpaperDetails right before the activity starts. So "pos" and
                // wallpaperDetails match.
                int itemPosition = findPosition(adapter.getId(pos));
                Intent intent = new Intent(p(), WallPaperDetailsActivity.class);
                intent.putExtra("pos", itemPosition);
                AppData.wallpaperDetails.clear();
                AppData.wallpaperDetails.addAll(favourites);
                a(intent);
            }
        };
        dbHelper = new DatabaseHelper(p());
        clickHelper = new ApiClient(p(), listener);
        favourites = new ArrayList<>();
        ProgressBar progressBar = rootView.findViewById(R.id.pb_wall);
        // The progress bar is hidden straight away because favourites come from the local database
        // during this call.
        progressBar.setVisibility(View.GONE);
        emptyText = rootView.findViewById(R.id.tv_empty_wall);
        fab = rootView.findViewById(R.id.fab);
        recyclerView = rootView.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The first load comes after dbHelper, clickHelper, orientation and recyclerView are all
        // set, because loadFavourites uses each of them.
        loadFavourites();
        recyclerView.a(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check runs on every scroll callback with a threshold of 6, so the button
                // state follows the list as it moves.
                if (gridLayoutManager.o() > 6) {
                    fab.b();
                } else {
                    fab.c();
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.c(0);
            }
        });
        c(true);
        return rootView;
    }

    /**
     * Registered only after searchView is assigned in onCreateOptionsMenu. a returns false without
     * acting, and b filters only when adapter exists and searchView.c() is false, then returns
     * true.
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
        // Clearing first leaves a single search item from menu_search in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
