/*
 * CategoriesTask calls onStart before loading and onEnd with the status strings and the
 * categories.
 */
package com.dorvaza.interfaces;

import com.dorvaza.items.Category;

import java.util.ArrayList;

public interface OnCategoriesLoadedListener {
    void onStart();

    void onEnd(String success, String auth, String message, ArrayList<Category> categories);
}
