/*
 * Shows the wallpaper categories as a one-column list that can be searched, and opens a
 * CategoryWallpaperFragment for the category the user picks. onCreateView loads the list from the
 * server through CategoriesTask when the network is up, or from DatabaseHelper when it is not.
 * Both sources fill categories and then call setupAdapter, which builds the adapter and sets the
 * empty-text state. The selection listener handed to ApiClient maps the chosen row back to an
 * entry in categories and passes that entry's id and name to the new fragment. The search menu
 * filters categoryAdapter once it exists.
 */
package com.dorvaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sonic.wallpaper91.R;
import com.dorvaza.adapters.CategoryAdapter;
import com.dorvaza.tasks.CategoriesTask;
import com.dorvaza.interfaces.OnCategoriesLoadedListener;
import com.dorvaza.interfaces.OnItemSelectedListener;
import com.dorvaza.items.Category;
import com.dorvaza.hdwallpaper.MainActivity;
import com.dorvaza.utils.ApiClient;
import com.dorvaza.utils.AppPreferences;
import com.dorvaza.utils.DatabaseHelper;
import com.dorvaza.utils.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment {
    private TextView emptyText;
    private DatabaseHelper dbHelper;
    private ArrayList<Category> categories;
    private CategoryAdapter categoryAdapter;
    private ApiClient apiClient;
    private RecyclerView recyclerView;
    private CircularProgressBar progressBar;
    private SearchView searchView;
    private AppPreferences prefs;

    public CategoriesFragment() {
    }

    /**
     * Exactly one of emptyText and recyclerView is left visible. categories must be non-null when
     * this runs.
     */
    private void updateEmptyState() {
        if (categories.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first category whose id equals id, or 0 when none matches, so an
     * unknown id opens the first category. id must not be null.
     */
    private int findPosition(String id) {
        int pos = 0;
        for (int i1 = 0; i1 < categories.size(); i1++) {

            if (id.equals(categories.get(i1).getId())) {
                pos = i1;
                break;
            }
        }
        return pos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        OnItemSelectedListener listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, String from) {

                // The adapter position goes through the adapter's id and back to an index in
                // categories, so the bundle is filled from categories and not from the row as it
                // sits on screen. If a search leaves only the third category shown, pos 0 yields
                // that category's id and findPosition returns 2. An unmatched id falls back to
                // index 0.
                int itemPosition = findPosition(categoryAdapter.getId(pos));
                CategoryWallpaperFragment categoryWallpaperFragment = new CategoryWallpaperFragment();
                Bundle bundle = new Bundle();
                // The new fragment receives the category id under "cid", its name under "cname"
                // and an empty "from".
                bundle.putString("cid", categories.get(itemPosition).getId());
                bundle.putString("cname", categories.get(itemPosition).getName());
                bundle.putString("from", "");
                categoryWallpaperFragment.g(bundle);
                // hide the fragment currently on top and open the chosen category over it
                FragmentTransaction transaction = t().a();
                transaction.b(t().e().get(t().d()));
                transaction.a(R.id.frame_layout, categoryWallpaperFragment, categories.get(itemPosition).getName());
                transaction.a(categories.get(itemPosition).getName());
                transaction.b();
                ((MainActivity) p()).f().a(categories.get(itemPosition).getName());
            }
        };
        // These helpers are created before the network check below, which needs both apiClient
        // and prefs.
        prefs = new AppPreferences(p());
        dbHelper = new DatabaseHelper(p());
        apiClient = new ApiClient(p(), listener);
        categories = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.pb_cat);
        emptyText = rootView.findViewById(R.id.tv_empty_cat);
        recyclerView = rootView.findViewById(R.id.rv_cat);
        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(p(), 1));
        // The data source is chosen once, when the view is created: the server when a network is
        // available, otherwise the local database copy.
        if (apiClient.isNetworkAvailable()) {
            CategoriesTask task = new CategoriesTask(p(), new OnCategoriesLoadedListener() {
                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(String success, String auth, String message, ArrayList<Category> categoryList) {
                    if (p() != null) {
                        // success "1" with auth "-1" shows the unauthorised-access dialog with
                        // the server message and leaves the list unchanged. Any other success
                        // value shows the empty state. The progress bar is hidden in every case.
                        if (success.equals("1")) {
                            if (!auth.equals("-1")) {
                                // Entries are appended to categories, which is a new empty list in
                                // each onCreateView, and a fresh adapter is then built over the
                                // result.
                                categories.addAll(categoryList);
                                setupAdapter();
                            } else {
                                apiClient.showError(a(R.string.error_unauth_access), message);
                            }
                        } else {
                            updateEmptyState();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, apiClient.request("get_category", 0, "", prefs.getOrientation(), "", "", "", "", "", "", "", "", "", ""));
            task.execute();
        } else {
            // The database list replaces the empty list made above. If it returns null, no adapter
            // is created and the empty-state update is skipped.
            categories = dbHelper.getCategories();
            if(categories != null){
                setupAdapter();
            }
            progressBar.setVisibility(View.GONE);
        }
        // Row taps go to apiClient, which was built with listener above.
        recyclerView.a(new RecyclerItemClickListener(p(), new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                apiClient.openDetails(position, "");
            }
        }));
        c(true);
        return rootView;
    }

    /**
     * A new CategoryAdapter is created over the current categories on every call, so categories
     * must be filled first. The adapter is wrapped and configured with true, 500 and an
     * OvershootInterpolator with tension 0.9. The closing updateEmptyState shows the empty text
     * when the list has no entries.
     */
    public void setupAdapter() {
        categoryAdapter = new CategoryAdapter(p(), categories);
        b.a.a.a.a_2 adapter = new b.a.a.a.b_2(categoryAdapter);
        adapter.a(true);
        adapter.d(500);
        adapter.a(new OvershootInterpolator(0.9f));
        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    /**
     * This field is set up when the fragment is constructed, but it is registered only in
     * onCreateOptionsMenu after searchView has been assigned, so searchView is non-null whenever
     * it runs. a ignores the text and returns true. b filters and returns false.
     */
    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean a(String newText) {
            return true;
        }

        @Override
        public boolean b(String query) {
            // Filtering happens only while searchView.c() is false. A query that arrives before
            // setupAdapter has run is ignored because categoryAdapter is still null.
            if (!searchView.c()) {
                if (categoryAdapter != null) {
                    categoryAdapter.getFilter().filter(query);
                    categoryAdapter.c();
                }
            }
            return false;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that only this fragment's search item remains, then
        // menu_search is inflated. The search item shows as an action if there is room and can
        // collapse its action view.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
