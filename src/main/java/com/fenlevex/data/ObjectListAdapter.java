/*
 * Feeds a ListView-style widget with rows of type ItemView. Items come from filteredItems when it
 * is set, and from items otherwise. getView reuses or creates a row, binds the item at that
 * position, and passes on the adapter's listener. context, listId, itemLayoutId and
 * blockContainerId must be set before the first getView, because createItemView uses them.
 * setItems and setFilteredItems do not call notifyDataSetChanged, so the caller must.
 */
package com.fenlevex.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ObjectListAdapter<T> extends BaseAdapter {

    protected static final String TAG = ObjectListAdapter.class.getSimpleName();

    public Context context;
    protected int listId;
    protected int itemLayoutId;
    protected int blockContainerId;
    protected List<T> items;
    public ItemListener<T> listener;

    /**
     * When non-null, this replaces items entirely. An empty filtered list shows zero rows even if
     * items has entries; setting it back to null shows items again.
     */
    private List<T> filteredItems;

    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setBlockContainerId(int blockContainerId) {
        this.blockContainerId = blockContainerId;
    }

    public void setListener(ItemListener<T> listener) {
        this.listener = listener;
    }

    public void setFilteredItems(List<T> filteredItems) {
        this.filteredItems = filteredItems;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // With 10 items and a filtered list of 3, the count is 3. With no filtered list and null
        // items, it is 0.
        if (this.filteredItems != null)
            return this.filteredItems.size();
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
    public T getItem(int position) throws IndexOutOfBoundsException {
        // A position outside the filtered list throws IndexOutOfBoundsException. Null items make
        // this return null.
        if (this.filteredItems != null) {
            return this.filteredItems.get(position);
        }
        if (this.items == null)
            return null;
        return this.items.get(position);
    }
    public List<T> getItems(){
        // Always the unfiltered list, even while a filter is shown.
        return items;
    }

    @Override
    public long getItemId(int position) throws IndexOutOfBoundsException {
        // The id is the position itself, or 0 when out of range. Ids therefore change when rows
        // move and are not tied to the item.
        return (position < getCount() && position >= 0) ? position : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Only one row type exists, so any convertView passed back is an ItemView made by
        // createItemView.
        return 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout and is only re-bound, not rebuilt.
        if (convertView == null) {
            convertView = createItemView();
        }
        ItemView<T> blockView = (ItemView<T>) convertView;

        T item = getItem(position);

        blockView.bindItem(position, item);
        blockView.setListener(listener);

        // onItemClicked is called here each time a row is bound, not on a tap. Taps reach the
        // listener through ItemView's onItemUpdated.
        if(listener!= null) listener.onItemClicked(blockView, item);

        return convertView;
    }

    /**
     * Subclasses can override this to return their own ItemView type. It reads the adapter's
     * current context and ids.
     */
    protected ItemView<T> createItemView() {
        return new ItemView<T>(context, listId, itemLayoutId, blockContainerId);
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
