/*
 * GifLoadTask calls onLoadStart before loading and onLoadFinished with the status strings and the
 * GIFs.
 */
package com.dorvaza.interfaces;

import com.dorvaza.items.Gif;

import java.util.ArrayList;

public interface GifLoadCallback {
    void onLoadStart();

    void onLoadFinished(String success, String auth, String message, ArrayList<Gif> gifs);
}
