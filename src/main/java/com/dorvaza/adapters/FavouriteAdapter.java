/*
 * Binds favourite wallpapers like WallpaperAdapter but keeps footer at NO_FOOTER, so the row count
 * equals the shown wallpapers.
 */
package com.dorvaza.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.items.Wallpaper;

import java.util.ArrayList;

/**
 * Favourite wallpapers, all read at once, so with no loading row.
 */
public class FavouriteAdapter extends WallpaperAdapter {

    public FavouriteAdapter(Context context, String orientation, ArrayList<Wallpaper> list,
                            ItemClickCallback callback) {
        super(context, orientation, list, callback);
    }

    /**
     * Left empty so WallpaperAdapter's grid check never sets LOADING, even in a grid.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }
}
