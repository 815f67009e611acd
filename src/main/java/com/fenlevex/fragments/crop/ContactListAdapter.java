/*
 * Backs a ListView of contacts that a search string can narrow. Each row uses one of three
 * layouts: a radio button for single selection, a toggle for multi selection, or a right-side text
 * column in place of both. allItems is the full list from the constructor. visibleItems is the
 * filtered list that getCount, getItem and getView read; filter rebuilds it and calls
 * notifyDataSetChanged. Selection is kept in selectedItems (checked toggles) and selectedPosition
 * (checked radio). getView reads both, so rows show a change only once the list is redrawn.
 */
package com.fenlevex.fragments.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.g.a.ac;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.fragments.messenger.ChatTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseAdapter {

    Context context;
    /**
     * Kept by reference, while visibleItems is a separate list copied from it in the constructor,
     * so filtering never changes the caller's list.
     */
    List<ContactItem> allItems;
    boolean multiSelect;
    List<ContactItem> visibleItems = new ArrayList<>();
    /**
     * getSelectedItems hands out this live list for callers to edit. ContactItem does not override
     * equals, so contains matches the same instance, not an equal contact.
     */
    List<ContactItem> selectedItems = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Holds the lowercased search text, or null when no filter is set; getView passes it to
     * highlightMatches.
     */
    String filter;
    /**
     * -1 matches no row index, so no radio button starts checked.
     */
    private int selectedPosition = -1;
    private boolean showRightText;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public ContactListAdapter(Context context, List<ContactItem> items, boolean multiSelect) {
        this.context = context;
        allItems = items;
        this.multiSelect = multiSelect;
        visibleItems.clear();
        visibleItems.addAll(items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<ContactItem> getSelectedItems() {
        return selectedItems;
    }

    public int getCount() {
        return visibleItems.size();
    }

    public ContactItem getItemAt(int index) {
        return visibleItems.get(index);
    }

    /**
     * The id is the row's position in visibleItems, so the same contact can get a different id
     * after filtering.
     */
    public long getItemId(int index) {
        return index;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        ContactItem currentItem = getItemAt(index);
        View rowView = convertView;
        // Rows are recycled. The toggle, radio button and avatar are set on every call so they do
        // not keep the previous item's state.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.contact_list_item_layout, parent, false);
        }
        TextView contactName = (TextView) rowView.findViewById(R.id.contact_list_item_name);
        TextView rightText = (TextView) rowView.findViewById(R.id.contact_list_item_right_text);
        RadioButton contactImage = (RadioButton) rowView.findViewById(R.id.contact_list_item_image);

        ToggleButton cb = (ToggleButton) rowView.findViewById(R.id.dialog_listCheckBox);

        if(!multiSelect) {
            cb.setVisibility(View.GONE);
            contactImage.setVisibility(View.VISIBLE);
        } else {
            cb.setVisibility(View.VISIBLE);
            contactImage.setVisibility(View.GONE);
        }
        // Right-text mode overrides the multiSelect choice above by hiding both controls, so this
        // block has to run after it.
        if(showRightText) {
            cb.setVisibility(View.GONE);
            contactImage.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(currentItem.rightText);
        }

        ImageView contactAvatar = (ImageView) rowView.findViewById(R.id.contact_list_item_avatar);
        // The avatar letter and its color come from the display name, so a contact with a blank
        // name gets the letter from the phone number.
        String contactTitle = currentItem.getDisplayName();
        contactTitle = String.valueOf(ChatTimeFormatter.firstAlphanumeric(contactTitle));
        Bitmap defaultAvatar = AvatarGenerator.generate(contactTitle, AppUtils.colorForString(contactTitle), Color.WHITE, AppUtils.dpToPx(64));
        Drawable defaultAvatarDrawable = new BitmapDrawable(defaultAvatar);
        // A non-null, non-empty avatar URL goes through the ac chain with the generated drawable
        // passed twice. An empty or null one sets the drawable directly.
        if(!"".equals(currentItem.avatarUrl) && currentItem.avatarUrl != null) {
            ac.a(context).a(currentItem.avatarUrl)
                    .a(R.dimen.messenger_avatar_width_and_height, R.dimen.messenger_avatar_width_and_height)
                    .b(defaultAvatarDrawable)
                    .a(defaultAvatarDrawable)
                    .b().a(contactAvatar);
        } else {
            contactAvatar.setImageDrawable(defaultAvatarDrawable);
        }
        if(selectedItems.contains(currentItem)) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        // selectedPosition is compared with the index in visibleItems, so after filtering the same
        // index can point at a different contact.
        if(selectedPosition==index) {
            contactImage.setChecked(true);
        } else {
            contactImage.setChecked(false);
        }
        contactName.setText(AppUtils.highlightMatches(filter,
                currentItem.getDisplayName(), context.getResources().getColor(R.color.search_allocation)));
        return rowView;
    }

    /**
     * A non-empty filter keeps the items whose display name contains the lowercased text, ignoring
     * case. Only the first item for each id is kept. It returns true only when at least one item
     * matches. A null or empty filter restores every item and returns false. Example: "Anna" (id
     * 1), "anna" (id 1) and "Bob" (id 2) with filter "AN" become "an"; only the first Anna is kept
     * and the method returns true.
     */
    public boolean filter(String filter) {
        boolean res = false;
        if(filter != null && !filter.isEmpty()) {
            visibleItems.clear();
            this.filter = filter.toLowerCase();
            List<String> ids = new ArrayList<String>();
            for(ContactItem item : allItems) {
                String fullName = item.getDisplayName();
                if(fullName.toLowerCase().contains(this.filter)) {
                    if(!ids.contains(item.id)) {
                        visibleItems.add(item);
                        ids.add(item.id);
                    }
                }
            }
            res = !visibleItems.isEmpty();
            notifyDataSetChanged();
        } else {
            visibleItems.clear();
            visibleItems.addAll(allItems);
            this.filter = null;
            notifyDataSetChanged();
        }
        return res;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
    public void setRightTextMode(boolean showRightText) {
        this.showRightText = showRightText;
    }
}
