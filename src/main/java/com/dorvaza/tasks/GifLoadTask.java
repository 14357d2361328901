package com.dorvaza.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvaza.interfaces.GifLoadCallback;
import com.dorvaza.items.Gif;
import com.dorvaza.utils.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * Loads one page of GIFs and stores them for offline reading.
 */
public class GifLoadTask extends AsyncTask<Void, Void, Void> {

    private final GifLoadCallback callback;
    private final Request request;
    private final ArrayList<Gif> gifs = new ArrayList<>();
    private String success = "0", auth = "", message = "";

    public GifLoadTask(GifLoadCallback callback, Request request) {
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
            JSONObject json = WallpaperLoadTask.fetch(request);
            auth = json.optString("auth");
            message = json.optString("message");
            JSONArray items = json.getJSONArray("items");
            // ApiClient tags each request with the application context.
            DatabaseHelper database = new DatabaseHelper((Context) request.tag());
            for (int i = 0; i < items.length(); i++) {
                gifs.add(Gif.fromJson(items.getJSONObject(i)));
                database.addGif(gifs.get(i), "gif");
            }
            success = json.optString("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        callback.onLoadFinished(success, auth, message, gifs);
    }
}
