/*
 * Runs one GIF search for AppData.searchQuery and lists the results. A GifLoadTask built from
 * apiClient's "get_search_gif" request shows the spinner at start. On finish it hides the spinner,
 * reports an unauthorised reply, appends the results to gifs and attaches a new GifAdapter over
 * that list. Taps go to apiClient.openDetails, and the listener handed to ApiClient copies gifs
 * into AppData.gifList before starting GIFsDetailsActivity at the tapped position.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.adapters.GifAdapter;
import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.interfaces.OnItemSelectedListener;
import com.dorvaza.interfaces.GifLoadCallback;
import com.dorvaza.items.Gif;
import com.dorvaza.tasks.GifLoadTask;
import com.dorvaza.utils.ApiClient;
import com.dorvaza.utils.AppData;
import com.sonic.wallpaper91.R;

import java.util.ArrayList;

/**
 * Shows the GIFs whose title matches AppData.searchQuery.
 */
public class SearchGIFActivity extends AppCompatActivity {

    /**
     * The backing list for both the adapter and the details hand-off, so adapter positions index
     * it directly.
     */
    private final ArrayList<Gif> gifs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        f().a(AppData.searchQuery);
        final RecyclerView recyclerView = findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final View progressBar = findViewById(R.id.pb_search);
        final View emptyText = findViewById(R.id.tv_empty_search);
        final ApiClient apiClient = new ApiClient(this, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, String from) {
                // Cleared and then refilled so that AppData.gifList matches gifs index for index;
                // GIFsDetailsActivity reads its GIF from that list at pos.
                AppData.gifList.clear();
                AppData.gifList.addAll(gifs);
                startActivity(new Intent(SearchGIFActivity.this, GIFsDetailsActivity.class)
                        .putExtra("pos", pos));
            }
        });
        new GifLoadTask(new GifLoadCallback() {
            @Override
            public void onLoadStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinished(String success, String auth, String message, ArrayList<Gif> list) {
                progressBar.setVisibility(View.GONE);
                // An auth value of "-1" only adds an error message; the returned GIFs are still
                // shown.
                if (auth.equals("-1")) {
                    apiClient.showError(getString(R.string.error_unauth_access), message);
                }
                gifs.addAll(list);
                recyclerView.setAdapter(new GifAdapter(SearchGIFActivity.this, gifs,
                        new ItemClickCallback() {
                            @Override
                            public void onClick(int pos) {
                                apiClient.openDetails(pos, "");
                            }
                        }));
                // Visible only when gifs stayed empty after the load.
                emptyText.setVisibility(gifs.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, apiClient.request("get_search_gif", 0, AppData.searchQuery,
                "", "", "", "", "", "", "", "", "", "", "")).execute();
    }
}
