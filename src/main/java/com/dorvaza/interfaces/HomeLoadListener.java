/*
 * HomeLoader calls onLoadStart first, then onLoadFinished with the success string ("0" on any
 * error) and five lists, which may be partly filled.
 */
package com.dorvaza.interfaces;

import com.dorvaza.items.Category;
import com.dorvaza.items.Slide;
import com.dorvaza.items.Wallpaper;

import java.util.ArrayList;

public interface HomeLoadListener {
    void onLoadStart();

    void onLoadFinished(String result, ArrayList<Wallpaper> featured, ArrayList<Wallpaper> latest,
                        ArrayList<Wallpaper> popular, ArrayList<Category> category, ArrayList<Slide> slide);
}
