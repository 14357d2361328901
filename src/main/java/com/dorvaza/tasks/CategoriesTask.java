package com.dorvaza.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvaza.interfaces.OnCategoriesLoadedListener;
import com.dorvaza.items.Category;
import com.dorvaza.utils.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * Loads the categories and stores them for offline reading.
 */
public class CategoriesTask extends AsyncTask<Void, Void, Void> {

    private final DatabaseHelper database;
    private final OnCategoriesLoadedListener listener;
    private final Request request;
    private final ArrayList<Category> categories = new ArrayList<>();
    private String success = "0", auth = "", message = "";

    public CategoriesTask(Context context, OnCategoriesLoadedListener listener, Request request) {
        database = new DatabaseHelper(context);
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JSONObject json = WallpaperLoadTask.fetch(request);
            auth = json.optString("auth");
            message = json.optString("message");
            JSONArray items = json.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                categories.add(Category.fromJson(items.getJSONObject(i)));
                database.addCategory(categories.get(i));
            }
            success = json.optString("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        listener.onEnd(success, auth, message, categories);
    }
}
