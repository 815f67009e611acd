/*
 * Serves as the base row view for ObjectListAdapter lists. initialize inflates the row layout into
 * this FrameLayout, finds the block container inside it and installs a click handler. That handler
 * reports the current list id, position and item to the listener's onItemUpdated. Subclasses hook
 * in through onViewReady, called once the layout exists, and onItemBound, called each time a
 * non-null item is bound.
 */
package com.fenlevex.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ItemView<T> extends FrameLayout {

    protected int listId;
    protected int position;
    protected ItemListener<T> listener;
    protected T item;

    protected int itemLayoutId;
    protected int blockContainerId;
    protected ViewGroup blockContainer;

    /**
     * Does not inflate anything. initialize must be called before use, otherwise blockContainer is
     * null and clicks are not handled.
     */
    public ItemView(Context context) {
        super(context);
    }

    public ItemView(Context context, int listId, int itemLayoutId, int blockContainerId) {
        super(context);
        initialize(listId, itemLayoutId, blockContainerId);
    }

    /**
     * The layout is attached to this view, so each further call adds another copy of its children.
     * The ids set here only take effect through this method; the later setters do not re-inflate.
     */
    public void initialize(int listId, int itemLayoutId, int blockContainerId) {
        this.listId = listId;
        this.itemLayoutId = itemLayoutId;
        this.blockContainerId = blockContainerId;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(this.itemLayoutId, this);

        // Null if the layout has no view with this id.
        this.blockContainer = (ViewGroup) this.findViewById(this.blockContainerId);
        // The handler reads listener, position and item when the tap happens, so later calls to
        // bindItem or setListener are reflected without re-registering.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemUpdated(ItemView.this.listId, position, item);
                }
            }
        });

        // Runs after the container lookup and click setup, so subclasses can rely on
        // blockContainer here.
        onViewReady();
    }

    protected void onViewReady() {
    }

    /**
     * Position and item are stored even for a null item, but onItemBound runs only for a non-null
     * one. A reused view bound to null keeps showing its previous content.
     */
    public void bindItem(int position, T item) {
        this.item = item;
        this.position = position;
        if (this.item != null) {
            onItemBound();
        }
    }

    public void onItemBound() {
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        // Unlike bindItem, this does not call onItemBound, so the display is not refreshed.
        this.item = item;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public int getBlockContainerId() {
        return blockContainerId;
    }

    public void setBlockContainerId(int blockContainerId) {
        this.blockContainerId = blockContainerId;
    }

    public ItemListener<T> getListener() {
        return listener;
    }

    public void setListener(ItemListener<T> listener) {
        this.listener = listener;
    }
}
