/*
 * Fetches the home JSON from url on AsyncTask's background thread and splits it into featured,
 * latest and popular wallpapers, categories and slides. Featured and latest replace their stored
 * lists and categories are saved as they are read, while popular and slides stay in memory. The
 * result string is the JSON's "success" value, or "0" after any exception. Even then onPostExecute
 * closes the database and hands all five lists to the listener, so they may be partly filled.
 */
package com.dorvaza.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvaza.interfaces.HomeLoadListener;
import com.dorvaza.items.Category;
import com.dorvaza.items.Slide;
import com.dorvaza.items.Wallpaper;
import com.dorvaza.utils.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * Loads the home screen's lists and stores the featured and latest rows and the categories for
 * offline reading.
 */
public class HomeLoader extends AsyncTask<Void, Void, String> {

    private final DatabaseHelper database;
    private final HomeLoadListener listener;
    private final String url;
    private final ArrayList<Wallpaper> featured = new ArrayList<>(), latest = new ArrayList<>(),
            popular = new ArrayList<>();
    private final ArrayList<Category> categories = new ArrayList<>();
    private final ArrayList<Slide> slides = new ArrayList<>();

    public HomeLoader(Context context, HomeLoadListener listener, String url) {
        database = new DatabaseHelper(context);
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStart();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            JSONObject json = ListLoadTask.fetch(new Request.Builder().url(url).build());
            // On failure, a missing array throws before its stored list is cleared. A bad item
            // mid-array leaves that stored list partly rewritten, and all later lists stay empty.
            readWallpapers(json.getJSONArray("featured"), featured, "featured");
            readWallpapers(json.getJSONArray("latest"), latest, "latest");
            readWallpapers(json.getJSONArray("popular"), popular, null);
            JSONArray items = json.getJSONArray("categories");
            for (int i = 0; i < items.length(); i++) {
                categories.add(Category.fromJson(items.getJSONObject(i)));
                // categories starts empty, so get(i) is the category just added.
                database.addCategory(categories.get(i));
            }
            items = json.getJSONArray("slides");
            for (int i = 0; i < items.length(); i++) {
                slides.add(new Slide(items.getJSONObject(i)));
            }
            return json.optString("success");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Adds the array's wallpapers to list and, when listName is given, replaces that stored list.
     */
    private void readWallpapers(JSONArray items, ArrayList<Wallpaper> list, String listName) throws Exception {
        // A null listName skips both clearing and saving; popular uses this.
        if (listName != null) {
            database.clearWallpapers(listName);
        }
        for (int i = 0; i < items.length(); i++) {
            list.add(Wallpaper.fromJson(items.getJSONObject(i)));
            if (listName != null) {
                // list is empty on entry for each call, so get(i) is the wallpaper added just
                // above.
                database.addWallpaper(list.get(i), listName);
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        database.close();
        listener.onLoadFinished(result, featured, latest, popular, categories, slides);
    }
}
