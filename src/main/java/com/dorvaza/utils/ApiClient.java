/*
 * Gives the screens one shared HTTP client, request addresses built from the stored server
 * address, and small helpers for dialogs, ads, toasts and the screen height. buildUrl assembles
 * the query, request wraps it for the load tasks that run it on HTTP, and getImageUrl forms image
 * paths from the same base. Both read the server address again on each call, so a changed address
 * applies to the next request.
 */
package com.dorvaza.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvaza.interfaces.OnItemSelectedListener;
import com.google.android.gms.ads.AdView;
import com.sonic.wallpaper91.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds the server's requests and image addresses and hands item taps to the screen's listener.
 */
public class ApiClient {

    /**
     * One client serves every request, so they share its connection pool; ListLoadTask.fetch
     * executes calls on it.
     */
    public static final OkHttpClient HTTP = new OkHttpClient();

    private final Context context;
    private final OnItemSelectedListener listener;

    public ApiClient(Context context, OnItemSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so that case counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The server's API address for method with the given parameters; empty ones are left out.
     */
    public String buildUrl(String method, int page, String searchText, String type, String catId,
                           String wallId, String gifId, String rate, String views, String userId,
                           String email, String name, String color, String comment) {
        // The stored address is joined to "api.php" with no separator, so it must end with "/".
        // The method and package_name parameters are always sent.
        Uri.Builder builder = Uri.parse(new AppPreferences(context).getServerUrl() + "api.php")
                .buildUpon()
                .appendQueryParameter("method", method)
                .appendQueryParameter("package_name", context.getPackageName());
        // A page of 0 or below leaves the page parameter out.
        if (page > 0) {
            builder.appendQueryParameter("page", String.valueOf(page));
        }
        String[] names = {"search_text", "type", "cat_id", "wall_id", "gif_id", "rate", "views",
                "user_id", "email", "name", "color", "comment"};
        String[] values = {searchText, type, catId, wallId, gifId, rate, views, userId, email,
                name, color, comment};
        // Every value must be non-null, because isEmpty is called on it; an empty string drops
        // that parameter. For example, method "m", page 2, catId "7" and the rest "" give
        // <server>api.php?method=m&package_name=<package>&page=2&cat_id=7.
        for (int i = 0; i < names.length; i++) {
            if (!values[i].isEmpty()) {
                builder.appendQueryParameter(names[i], values[i]);
            }
        }
        return builder.build().toString();
    }

    /**
     * The request for buildUrl's address. Its tag is the application context, which lets a task
     * that has only the request store what it loads.
     */
    public Request request(String method, int page, String searchText, String type, String catId,
                           String wallId, String gifId, String rate, String views, String userId,
                           String email, String name, String color, String comment) {
        // The application context outlives the activity that built the request, so the tag stays
        // usable after that screen closes.
        return new Request.Builder()
                .url(buildUrl(method, page, searchText, type, catId, wallId, gifId, rate, views,
                        userId, email, name, color, comment))
                .tag(context.getApplicationContext())
                .build();
    }

    public void openDetails(int pos, String from) {
        listener.onItemSelected(pos, from);
    }

    public void showError(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public void loadAd(LinearLayout layout) {
        AdView adView = new AdView(context);
        layout.addView(adView);
        adView.loadAd();
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public void showSnackbar(View view, String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * kind names the screen that shows the image, such as "home" or "thumb".
     */
    public String getImageUrl(String name, String kind) {
        return new AppPreferences(context).getServerUrl() + "images/" + kind + "/" + name;
    }
}
