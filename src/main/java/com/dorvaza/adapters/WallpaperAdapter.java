/*
 * Binds wallpapers through ItemAdapter with "thumb" as the image kind, adding a LOADING footer
 * only when shown in a grid; hideFooter removes it.
 */
package com.dorvaza.adapters;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.items.Wallpaper;

import java.util.ArrayList;

/**
 * Wallpapers with a loading row at the end of a paged grid; the home rows have none.
 */
public class WallpaperAdapter extends ItemAdapter<Wallpaper> {

    public WallpaperAdapter(Context context, String orientation, ArrayList<Wallpaper> list,
                            ItemClickCallback callback) {
        super(context, list, callback, "thumb");
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Checked once at attach time, so the layout manager must be set before setAdapter; a
        // LinearLayoutManager gives no footer.
        footer = recyclerView.getLayoutManager() instanceof GridLayoutManager ? LOADING : NO_FOOTER;
    }

    public void hideFooter() {
        // Clearing the state drops the extra row from getItemCount.
        footer = NO_FOOTER;
        c();
    }

    @Override
    String idOf(Wallpaper item) {
        return item.getId();
    }

    @Override
    String titleOf(Wallpaper item) {
        return item.getTitle();
    }

    @Override
    String imageOf(Wallpaper item) {
        return item.getImageName();
    }
}
