package com.fenlevex;

import com.fenlevex.fragments.map.MapViewer;

import org.junit.Test;

import static com.fenlevex.SettingsTest.screen;

/** Job 22: the hotel plan, an offline picture shown for hotel "Harbor Crest Resort, 5*". */
public class MapTest extends AppTestBase {

    @Test
    public void hotelPlanShowsTheMap() throws Exception {
        MainActivity activity = SettingsTest.open(this, "Hotel plan");
        waitFor(() -> SettingsTest.find(screen(activity), MapViewer.class) != null);
    }
}
