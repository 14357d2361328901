/*
 * Runs one wallpaper search for AppData.searchQuery, passing the orientation saved in
 * AppPreferences with the request, and lists the results. A WallpaperLoadTask built from
 * apiClient's "get_search_wallpaper" request shows the spinner at start. On finish it hides the
 * spinner, reports an unauthorised reply, appends the results to wallpapers and attaches a new
 * WallpaperAdapter. Taps go to apiClient.openDetails; the listener given to ApiClient copies
 * wallpapers into AppData.wallpaperDetails and opens WallPaperDetailsActivity at the tapped
 * position.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.adapters.WallpaperAdapter;
import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.interfaces.OnItemSelectedListener;
import com.dorvaza.interfaces.WallpaperLoadCallback;
import com.dorvaza.items.Wallpaper;
import com.dorvaza.tasks.WallpaperLoadTask;
import com.dorvaza.utils.ApiClient;
import com.dorvaza.utils.AppData;
import com.dorvaza.utils.AppPreferences;
import com.sonic.wallpaper91.R;

import java.util.ArrayList;

/**
 * Shows the wallpapers whose title matches AppData.searchQuery.
 */
public class SearchWallActivity extends AppCompatActivity {

    /**
     * Shared by the adapter and the details hand-off, so a tapped position indexes it directly.
     */
    private final ArrayList<Wallpaper> wallpapers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        f().a(AppData.searchQuery);
        final RecyclerView recyclerView = findViewById(R.id.rv_search);
        // Set before setAdapter, so WallpaperAdapter sees a LinearLayoutManager and adds no
        // loading row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final View progressBar = findViewById(R.id.pb_search);
        final View emptyText = findViewById(R.id.tv_empty_search);
        final ApiClient apiClient = new ApiClient(this, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, String from) {
                // Replaced wholesale so that AppData.wallpaperDetails matches wallpapers index for
                // index; the details screen reads it at pos.
                AppData.wallpaperDetails.clear();
                AppData.wallpaperDetails.addAll(wallpapers);
                startActivity(new Intent(SearchWallActivity.this, WallPaperDetailsActivity.class)
                        .putExtra("pos", pos));
            }
        });
        new WallpaperLoadTask(new WallpaperLoadCallback() {
            @Override
            public void onLoadStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinished(String success, String auth, String message, ArrayList<Wallpaper> list) {
                progressBar.setVisibility(View.GONE);
                // An auth of "-1" shows an error, but the returned list is still used.
                if (auth.equals("-1")) {
                    apiClient.showError(getString(R.string.error_unauth_access), message);
                }
                wallpapers.addAll(list);
                recyclerView.setAdapter(new WallpaperAdapter(SearchWallActivity.this, "", wallpapers,
                        new ItemClickCallback() {
                            @Override
                            public void onClick(int pos) {
                                apiClient.openDetails(pos, "");
                            }
                        }));
                // Visible only when no wallpapers came back.
                emptyText.setVisibility(wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, apiClient.request("get_search_wallpaper", 0, AppData.searchQuery,
                new AppPreferences(this).getOrientation(), "", "", "", "", "", "", "", "", "", "")).execute();
    }
}
