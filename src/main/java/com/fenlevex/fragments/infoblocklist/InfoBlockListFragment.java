/*
 * Shows InfoBlocks in a ListView, choosing the row layout from mode flags and reporting item
 * actions and list readiness to an InfoBlockListListener. The mode setters and setListener must be
 * called before setupViews, which reads the flags once when it builds the list.
 */
package com.fenlevex.fragments.infoblocklist;

import com.fenlevex.fragments.ViewReadyListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlevex.R;
import com.fenlevex.data.ObjectListAdapter;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.BaseListFragment;

public class InfoBlockListFragment extends BaseListFragment<InfoBlock> {

	private boolean goodsMode;
	private boolean roomServiceMode;
	private boolean listMode;
	private boolean likeShopMode;
	InfoBlockListListener listener;
	protected ListView listView;

	@Override
	protected ObjectListAdapter createAdapter() {
		return newAdapter();
	}

	public void setGoodsMode(boolean b) {
		goodsMode = b;
	}
	
	public void setRoomServiceMode(boolean b) {
		roomServiceMode = b;
	}
	
	public void setListMode(boolean b) {
		listMode = b;
	}
	
	public void setListener(InfoBlockListListener b) {
		listener = b;
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_infoblocklist, container, false);
	}

	
	public void setLikeShopMode(boolean likeShopMode) {
		this.likeShopMode = likeShopMode;
	}

	
	@Override
	protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		super.setupViews(view, inflater, container, savedInstanceState);
		listView=(ListView) view.findViewById(R.id.infoblocklist_listview);
		loadingView = view.findViewById(R.id.infoblocklist_pwl);
		setLoading(false);
		
		// The flags are checked in order and the last true one wins, so likeShopMode beats
		// roomServiceMode, which beats goodsMode. With none set, the default row layout is used.
		int rowResId = R.layout.infoblocks_row_temp;
		
		if(goodsMode){
			rowResId = R.layout.infoblocks_goods_row;
		}
		if(roomServiceMode){
			rowResId = R.layout.row_room_service;
		}
		if(likeShopMode){
			rowResId = R.layout.item_like_shop;
			// Only the like-shop layout removes the dividers between rows.
			listView.setDividerHeight(0);
		}
		
		adapter.setItemLayoutId(rowResId);
		adapter.setBlockContainerId(R.id.infoblockblock);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Subclasses can override this to supply a different adapter, since createAdapter delegates
	 * here.
	 */
	protected InfoBlockListAdapter newAdapter() {
		return new InfoBlockListAdapter();
	}


	@Override
	protected ListView getListView() {
		return listView;
	}

	@Override
	protected void onItemAction(int position, int id, InfoBlock item) {
		// Item actions go only to the listener and are dropped when none is set. Plain item clicks
		// below do nothing.
		if (listener != null) {
			listener.onBlockClicked(item);
		}
	}

	@Override
	protected void onItemClick(View view, InfoBlock item) {
	}

	@Override
	protected void onListReady() {
		// Readiness of the list is reported to the listener as a refresh request.
		if (listener != null) {
			listener.onRefresh();
		}
	}


    public void setViewReadyListener(ViewReadyListener listener) {
        setReadyListener(listener);
    }
}
