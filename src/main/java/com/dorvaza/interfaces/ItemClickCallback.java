/*
 * Receives the tapped row's position in the adapter's shown list.
 */
package com.dorvaza.interfaces;

public interface ItemClickCallback {
    void onClick(int pos);
}
