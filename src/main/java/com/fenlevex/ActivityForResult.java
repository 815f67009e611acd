/*
 * Lists the sub-items of the InfoBlock passed as INFOBLOCK_LIST under that block's title, and
 * returns the tapped sub-item as the INFOBLOCK extra with RESULT_OK before finishing.
 */
package com.fenlevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenlevex.data.infoblock.InfoBlock;

import java.util.ArrayList;
import java.util.List;

/** Lets the user pick one of the services it is started with (INFOBLOCK_LIST) and hands it back as INFOBLOCK. */
public class ActivityForResult extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoBlock list = getIntent().getParcelableExtra("INFOBLOCK_LIST");
        // A missing extra or a null sub-item list gives an empty list, so the screen opens empty
        // instead of failing. items is final so the click listener below can index it.
        final List<InfoBlock> items = list != null && list.getSubItems() != null ? list.getSubItems() : new ArrayList<InfoBlock>();
        List<String> titles = new ArrayList<>();
        for (InfoBlock item : items) {
            titles.add(item.getTitle());
        }
        if (list != null) {
            setTitle(list.getTitle());
        }
        ListView listView = new ListView(this);
        // titles is built in the same order as items, so a clicked position indexes items
        // directly.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Leaving with the back button skips setResult, so the caller receives Android's
                // default RESULT_CANCELED and no extra.
                data.putExtra("INFOBLOCK", (Parcelable) items.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
