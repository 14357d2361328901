/*
 * Loads GIFs through ListLoadTask, saving each one read under the "gif" list name and reporting
 * the start and the result to a GifLoadCallback; the database is opened in the constructor and
 * closed before the result is passed on.
 */
package com.dorvaza.tasks;

import android.content.Context;

import com.dorvaza.interfaces.GifLoadCallback;
import com.dorvaza.items.Gif;
import com.dorvaza.utils.DatabaseHelper;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Loads one page of GIFs and stores them for offline reading.
 */
public class GifLoadTask extends ListLoadTask<Gif> {

    private final GifLoadCallback callback;
    private final DatabaseHelper database;

    /**
     * The request's tag must be a Context, as the cast below requires, because the database helper
     * is built from it.
     */
    public GifLoadTask(GifLoadCallback callback, Request request) {
        super(request);
        this.callback = callback;
        // ApiClient tags each request with the application context.
        database = new DatabaseHelper((Context) request.tag());
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStart();
    }

    @Override
    Gif read(JSONObject o) {
        Gif gif = Gif.fromJson(o);
        database.addGif(gif, "gif");
        return gif;
    }

    @Override
    protected void onPostExecute(Void v) {
        database.close();
        callback.onLoadFinished(success, auth, message, items);
    }
}
