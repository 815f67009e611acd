/*
 * Builds the map screen. It decodes the map and popup bitmaps from drawable resources, builds a
 * MapViewer over a fixed list of two highlighted areas, and returns that viewer as the page
 * content. After setupViews, a tap on a selected area's tooltip runs openBlockContaining. That
 * method walks the default hotel's info block tree for a block whose title equals the area label
 * and opens it in an InfoPageFragment through the page listener.
 */
package com.fenlevex.fragments.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends PageContainerFragment {

    private MapViewer mapViewer;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {

        // mapViewer is assigned only here, and setupViews dereferences it, so this method has to
        // run before setupViews.
        mapViewer = new MapViewer(App.getInstance2().getApplicationContext(), loadMapBitmap(), BitmapFactory.decodeResource(getResources(), R.drawable.map_popup), inflateContent());
        mapViewer.setHorizontalScrollBarEnabled(true);
        mapViewer.setVerticalScrollBarEnabled(true);
        return mapViewer;
    }

    @Override
    protected void setupViews(final View v, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        super.setupViews(v, inflater, container, savedInstanceState);
        mapViewer.setOnClickMapListener(new OnMapAreaClickListener() {
            @Override
            public void onAreaClicked(MapArea selectedArea) {
                openBlockContaining(selectedArea, App.getDefaultHotel().getInfoBlocks());
            }
        });
    }

    private ArrayList<MapArea> inflateContent() {
        ArrayList<MapArea> mapAreas = new ArrayList<>();
        // Corners are given in density-independent units and multiplied by screen density, so at
        // density 2 this rectangle spans x 1462..1506 and y 424..468 in map pixels. The label must
        // equal an InfoBlock title exactly for a tap to open a page.
        MapArea royalSpa = new MapArea(0, "Spa", String.valueOf("Royal Spa"), new Point2D(731 * App.getInstance2().getDensity(), 212 * App.getInstance2().getDensity()), new Point2D(753 * App.getInstance2().getDensity(), 234 * App.getInstance2().getDensity()), "rect", 0);
        royalSpa.setSelected(true);
        mapAreas.add(royalSpa);
        MapArea bars = new MapArea(0, "Restourant", String.valueOf("Azure Cove Residences"), new Point2D(574 * App.getInstance2().getDensity(), 174 * App.getInstance2().getDensity()), new Point2D(607 * App.getInstance2().getDensity(), 207 * App.getInstance2().getDensity()), "oval", 0);
        bars.setSelected(true);
        mapAreas.add(bars);
        return mapAreas;
    }

    private Bitmap loadMapBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.map);
    }

    /**
     * Depth-first search: each block's title is compared with the area label; a match opens that
     * block and breaks out of this level's loop only, while a non-match recurses into that block's
     * children before the next sibling is tried. The label and every children list must be
     * non-null.
     */
    final void openBlockContaining(MapArea r, List<InfoBlock> list) {
        for (InfoBlock b : list) {
            if (r.getLabel().equals(b.getTitle())) {
                openInfoPage(b);
                break;
            } else {
                openBlockContaining(r, b.getChildren());
            }
        }
    }

    /**
     * A null block is ignored; otherwise MainActivity.lastTag is cleared before the new page is
     * opened.
     */
    private void openInfoPage(InfoBlock block) {
        if (block != null) {
            MainActivity.lastTag = "";
            InfoPageFragment fragment = new InfoPageFragment();
            fragment.setBlockInfo(block);
            getListener().openFragment(fragment);
        }
    }
}
