/*
 * Loads categories through ListLoadTask. read turns each JSON object it receives into a Category
 * and saves it at once, and onPostExecute closes the database before passing the inherited status
 * fields and items to the listener.
 */
package com.dorvaza.tasks;

import android.content.Context;

import com.dorvaza.interfaces.OnCategoriesLoadedListener;
import com.dorvaza.items.Category;
import com.dorvaza.utils.DatabaseHelper;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Loads the categories and stores them for offline reading.
 */
public class CategoriesTask extends ListLoadTask<Category> {

    private final DatabaseHelper database;
    private final OnCategoriesLoadedListener listener;

    public CategoriesTask(Context context, OnCategoriesLoadedListener listener, Request request) {
        super(request);
        database = new DatabaseHelper(context);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    Category read(JSONObject o) {
        Category category = Category.fromJson(o);
        database.addCategory(category);
        return category;
    }

    @Override
    protected void onPostExecute(Void v) {
        // Closed before the callback because all writes happen in read; the helper opened in the
        // constructor serves this one run only.
        database.close();
        listener.onEnd(success, auth, message, items);
    }
}
