/*
 * Binds GIFs through ItemAdapter with "gif" as the image kind and passes taps to the given
 * callback by position.
 */
package com.dorvaza.adapters;

import android.content.Context;

import com.dorvaza.interfaces.ItemClickCallback;
import com.dorvaza.items.Gif;

import java.util.ArrayList;

/**
 * GIFs; showEnd adds a last row telling that no more follow.
 */
public class GifAdapter extends ItemAdapter<Gif> {

    public GifAdapter(Context context, ArrayList<Gif> list, ItemClickCallback callback) {
        super(context, list, callback, "gif");
    }

    public void showEnd() {
        // Adds one row after the last shown GIF, bound with the end note visible and the spinner
        // gone.
        footer = END;
        c();
    }

    @Override
    String idOf(Gif item) {
        return item.getId();
    }

    @Override
    String titleOf(Gif item) {
        return item.getTitle();
    }

    @Override
    String imageOf(Gif item) {
        return item.getImageName();
    }
}
