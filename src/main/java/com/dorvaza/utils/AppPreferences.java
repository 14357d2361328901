/*
 * Reads and writes two app settings, the orientation filter and the server address, in the private
 * "settings" preferences file. Both setters use apply, so the next read sees a new value at once
 * while the write to disk finishes in the background.
 */
package com.dorvaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sonic.wallpaper91.R;

public class AppPreferences {

    private final SharedPreferences prefs;
    private final Context context;

    public AppPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * "Portrait", "Landscape" or "Square"; "" means all orientations.
     */
    public String getOrientation() {
        return prefs.getString("orientation", "");
    }

    public void setOrientation(String orientation) {
        prefs.edit().putString("orientation", orientation).apply();
    }

    /**
     * The content server's address, R.string.server_url unless set otherwise.
     */
    public String getServerUrl() {
        // The default is read from resources on every call, so nothing is stored until
        // setServerUrl writes a value.
        return prefs.getString("server_url", context.getString(R.string.server_url));
    }

    public void setServerUrl(String url) {
        prefs.edit().putString("server_url", url).apply();
    }
}
