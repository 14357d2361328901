/*
 * Given to ApiClient's constructor; the search screens use it to open details at pos.
 */
package com.dorvaza.interfaces;

public interface OnItemSelectedListener {
    void onItemSelected(int pos, String from);
}
