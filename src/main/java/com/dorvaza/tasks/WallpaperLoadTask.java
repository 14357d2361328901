/*
 * Loads one page of wallpapers for the screen behind a WallpaperLoadCallback. onLoadStart runs
 * before the background request, and each JSON item becomes a Wallpaper. The collected list goes
 * to onLoadFinished on the main thread, together with the server's success, auth and message
 * values.
 */
package com.dorvaza.tasks;

import com.dorvaza.interfaces.WallpaperLoadCallback;
import com.dorvaza.items.Wallpaper;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Loads one page of wallpapers; the screens store them themselves.
 */
public class WallpaperLoadTask extends ListLoadTask<Wallpaper> {

    private final WallpaperLoadCallback callback;

    public WallpaperLoadTask(WallpaperLoadCallback callback, Request request) {
        super(request);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStart();
    }

    @Override
    Wallpaper read(JSONObject o) {
        return Wallpaper.fromJson(o);
    }

    @Override
    protected void onPostExecute(Void v) {
        callback.onLoadFinished(success, auth, message, items);
    }
}
