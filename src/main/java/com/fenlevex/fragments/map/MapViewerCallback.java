/*
 * Keeps a MapViewer reference as a MapCallback; adds no behavior.
 */
package com.fenlevex.fragments.map;

class MapViewerCallback implements MapCallback {

    private MapViewer mapViewer;

    MapViewerCallback(MapViewer doc) {
        mapViewer = doc;
    }

}
