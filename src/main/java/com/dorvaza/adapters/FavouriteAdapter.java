package com.dorvaza.adapters;

import android.content.Context;

import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.items.Wallpaper;

import java.util.ArrayList;

public class FavouriteAdapter extends ItemAdapter<Wallpaper> {

    public FavouriteAdapter(Context context, String type, ArrayList<Wallpaper> list,
                            ItemClickCallback callback) {
        super(context, list, callback, "thumb");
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
