/*
 * Receives a wallpaper load's start, and then its status strings with the wallpapers read.
 */
package com.dorvaza.interfaces;

import com.dorvaza.items.Wallpaper;

import java.util.ArrayList;

public interface WallpaperLoadCallback {
    void onLoadStart();

    void onLoadFinished(String success, String auth, String message, ArrayList<Wallpaper> wallpapers);
}
