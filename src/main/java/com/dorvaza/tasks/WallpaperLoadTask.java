package com.dorvaza.tasks;

import android.os.AsyncTask;

import com.dorvaza.interfaces.WallpaperLoadCallback;
import com.dorvaza.items.Wallpaper;
import com.dorvaza.utils.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one page of wallpapers. success is "1" when the server answered, auth "-1" when it
 * refused the app.
 */
public class WallpaperLoadTask extends AsyncTask<Void, Void, Void> {

    private final WallpaperLoadCallback callback;
    private final Request request;
    private final ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    private String success = "0", auth = "", message = "";

    public WallpaperLoadTask(WallpaperLoadCallback callback, Request request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStart();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JSONObject json = fetch(request);
            auth = json.optString("auth");
            message = json.optString("message");
            JSONArray items = json.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                wallpapers.add(Wallpaper.fromJson(items.getJSONObject(i)));
            }
            success = json.optString("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        callback.onLoadFinished(success, auth, message, wallpapers);
    }

    static JSONObject fetch(Request request) throws Exception {
        try (Response response = ApiClient.HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
