/*
 * MapViewer calls this with a selected area whose tooltip was tapped.
 */
package com.fenlevex.fragments.map;

public interface OnMapAreaClickListener {
    void onAreaClicked(MapArea selectedArea);
}
