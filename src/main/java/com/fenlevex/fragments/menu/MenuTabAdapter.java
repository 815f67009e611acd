/*
 * RecyclerView adapter for the rows of one menu tab page. Each InfoBlockItem becomes a header row
 * when isActive() is true and a plain item row otherwise. Binding fills the title, count badge,
 * icon and background from the item and the whiteTint flag. setItems stores the given list itself,
 * so callers must notify the adapter after changing it.
 */
package com.fenlevex.fragments.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.InfoBlockItem;

import java.util.ArrayList;
import java.util.List;

public class MenuTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null after setItems(null), in which case getItemCount reports 0.
     */
    List<InfoBlockItem> items;

    public LayoutInflater inflater;

    public void setItems(List<InfoBlockItem> items) {
        this.items = items;
    }

    /**
     * Icon edge in pixels, 70 times the density: 140 at density 2.
     */
    int iconSize = (int) (70 * App.getInstance2().getDensity());

    public MenuTabAdapter() {
        items = new ArrayList<>();
        inflater = (LayoutInflater) App.getInstance2().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;

        // Type 0 and any unknown type inflate an item row with ItemViewHolder; type 1 inflates a
        // header row with HeaderViewHolder.
        switch (viewType) {
            case 0: {
                v = inflater.inflate(R.layout.menu_list_tab_item, viewGroup, false);
                vh = new ItemViewHolder(v);
            }
            break;
            case 1: {
                v = inflater.inflate(R.layout.menu_list_tab_header_item, viewGroup, false);
                vh = new HeaderViewHolder(v);
            }
            break;
            default:{
                v = inflater.inflate(R.layout.menu_list_tab_item, viewGroup, false);
                vh = new ItemViewHolder(v);
            }
            break;

        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {

        // Active items are headers (1) and all others are items (0), so a change in isActive()
        // needs a rebind to swap holder types.
        return items != null ? (items.get(position).isActive() ? 1 : 0) : super.getItemViewType(position);
    }

    /**
     * Read only during binding, so setWhiteTint affects rows on their next bind.
     */
    private boolean whiteTint;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {

        // The type is derived from the item, so the casts below match the holder that
        // onCreateViewHolder created for that type.
        int type = getItemViewType(i);
        InfoBlockItem item = items.get(i);
        switch (type) {
            case 0:
                ((ItemViewHolder) vh).tabView.setOnClickListener(new MenuTabAdapterClickListener(this));
                if (((ItemViewHolder) vh).titleView != null) {
                    ((ItemViewHolder) vh).titleView.setText(item.getTitle());
                    if (item.getInfoBlock() != null) {
                        // A positive sortOrder on an item with an info block shows the number as a
                        // badge with an orange title, so 3 shows count text 3. Zero or less hides
                        // the badge and uses the normal selector colour.
                        if(item.getSortOrder()>0) {
                            ((ItemViewHolder) vh).titleView.setTextColor(App.getInstance2().getResources().getColor(R.color.changes_orange));
                            ((ItemViewHolder) vh).countView.setText(""+item.getSortOrder());
                            ((ItemViewHolder) vh).countView.setVisibility(View.VISIBLE);
                        }else {
                            ((ItemViewHolder) vh).titleView.setTextColor(App.getInstance2().getResources().getColorStateList(R.color.tab_text_selector));
                            ((ItemViewHolder) vh).countView.setVisibility(View.GONE);
                        }


                    } else {
                        ((ItemViewHolder) vh).titleView.setTextColor(App.getInstance2().getResources().getColorStateList(R.color.tab_text_selector));
                        ((ItemViewHolder) vh).countView.setVisibility(View.GONE);
                    }
                    ((ItemViewHolder) vh).titleView.setTypeface(App.getInstance2().getFont("FuturaRound"), Typeface.NORMAL);
                    ((ItemViewHolder) vh).countView.setTypeface(App.getInstance2().getFont("FuturaRound"), Typeface.NORMAL);
                    // Applied last, so with whiteTint the white selector replaces even the orange
                    // colour set above.
                    if(whiteTint)((ItemViewHolder) vh).titleView.setTextColor(App.getInstance2().getResources().getColorStateList(R.color.tab_text_white_selector));
                }


                if (((ItemViewHolder) vh).imageView != null) {
                    ((ItemViewHolder) vh).imageView.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) vh).tabView.setVisibility(View.VISIBLE);
                    item.getLabel();
                        // The icon source is chosen in order. A positive resource id is used
                        // first. Next, a non-empty label is passed to the ac chain with iconSize
                        // on both axes, after the image width is forced to iconSize. Otherwise the
                        // menu_transparent_bg_ drawable goes through the same chain.
                        if (item.getIconRes() > 0){
                            ((ItemViewHolder) vh).imageView.setImageResource(item.getIconRes());
                        } else if (item.getLabel() != null && !"".equals(item.getLabel())){
                            ((ItemViewHolder) vh).imageView.getLayoutParams().width = iconSize;
                            ac.a(App.getInstance2())
                                    .a(item.getLabel())
                                    .a(R.drawable.menu_transparent_bg_)
                                    .b(iconSize,iconSize)
                                    .a(((ItemViewHolder) vh).imageView);
                        }else {
                            ac.a(App.getInstance2())
                                    .a(R.drawable.menu_transparent_bg_)
                                    .a(R.drawable.menu_transparent_bg_)
                                    .b(iconSize,iconSize)
                                    .a(((ItemViewHolder) vh).imageView);

                        }

                    // Rows with whiteTint get a transparent background and all others get white;
                    // the tab view was made visible above.
                    if (((ItemViewHolder) vh).tabView != null) {
                    if(whiteTint) ((ItemViewHolder) vh).tabView.setBackgroundResource(R.color.transparent);
                    else((ItemViewHolder) vh).tabView.setBackgroundResource(R.color.white);
                }
             }

                break;
            case 1:
                ((HeaderViewHolder) vh).titleView.setText(item.getTitle());
                // The divider is hidden only for a header at position 0, so the first row has no
                // line above it.
                if (i==0) {
                    ((HeaderViewHolder) vh).dividerView.setVisibility(View.GONE);
                } else {
                    ((HeaderViewHolder) vh).dividerView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the current list.
     */
    public InfoBlockItem getItem(int selected) {
        return items.get(selected);
    }

    public void setWhiteTint(boolean whiteTint) {
        this.whiteTint = whiteTint;
    }
}
