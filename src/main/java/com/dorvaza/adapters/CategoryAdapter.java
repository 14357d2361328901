/*
 * Binds categories as titled images through ItemAdapter, using each Category's id, name and image
 * name, with "cat" as the image kind.
 */
package com.dorvaza.adapters;

import android.content.Context;

import com.dorvaza.items.Category;

import java.util.ArrayList;

/**
 * Categories; taps are reported by the RecyclerView's item touch listener.
 */
public class CategoryAdapter extends ItemAdapter<Category> {

    public CategoryAdapter(Context context, ArrayList<Category> list) {
        // A null callback means ItemAdapter sets no click listener on any row.
        super(context, list, null, "cat");
    }

    @Override
    String idOf(Category item) {
        return item.getId();
    }

    @Override
    String titleOf(Category item) {
        return item.getName();
    }

    @Override
    String imageOf(Category item) {
        return item.getImageName();
    }
}
