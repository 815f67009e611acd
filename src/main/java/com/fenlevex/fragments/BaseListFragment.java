/*
 * Generic base for list screens. onCreateView takes the root from createView, then setupViews
 * builds the adapter through createAdapter with list id 1. It also adds an item listener that
 * forwards clicks, item actions and data changes to overridable hooks, and finally the ready
 * listener is told. Loaded or failed data from dataListener reaches setItems, which hides the
 * loading view and refreshes the adapter. Finished image downloads trigger a delayed redraw of the
 * visible rows.
 */
package com.fenlevex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.download.DownloadListener;
import com.fenlevex.data.ItemListener;
import com.fenlevex.data.ItemView;
import com.fenlevex.data.ObjectListAdapter;

import java.util.List;

public class BaseListFragment<T> extends Fragment {

    /**
     * Alpha from 1 to 1 keeps the view fully opaque for the 500 ms set below, which
     * onCreateAnimation uses for nested fragments leaving with their parent.
     */
    private static final Animation placeholderAnimation = new AlphaAnimation(1f, 1f);
    protected final Handler handler  = new Handler();
    protected ObjectListAdapter<T> adapter;
    protected View loadingView;
    private ViewReadyListener readyListener;

    static {
        placeholderAnimation.setDuration(500);
    }

    protected ItemListener<T> itemListener;
    protected Runnable refreshTask = new Runnable() {
        @Override
		public void run() {
            // Download callbacks can arrive before setupViews has created the adapter, so the
            // redraw is skipped then.
            if(adapter != null) {
                refreshVisibleItems();
            }
        }
    };

    /**
     * Every finished download schedules one debounced redraw; onDestroy removes this listener from
     * the app's image cache.
     */
    protected DownloadListener downloadListener = new DownloadListener() {
        @Override
		public void onDownloadComplete(String url, String id) {
            scheduleRefresh();
        }

        @Override
		public void onDownloadError(String url) {
            //nothing here :)
        }
    };

    protected ResponseCallback<List<T>> dataListener = new ResponseCallback<List<T>>() {
        @Override
		public void onSuccess(TypedApiRequest<List<T>> request, List<T> list) {
            onDataLoaded(request, list);
        }

        @Override
		public void onError(TypedApiRequest<List<T>> request) {
            onDataFailed(request);
        }
    };

    public void setReadyListener(ViewReadyListener listener) {
		this.readyListener = listener;
	}

	protected void onDataLoaded( TypedApiRequest<List<T>> request, List<T> result ) {
        setItems(result);
    }

    protected void onDataFailed(TypedApiRequest<List<T>> request) {
        // Failure still goes through setItems so the loading view is hidden.
        setItems(null);
    }

    protected ObjectListAdapter<T> createAdapter() {
        return new ObjectListAdapter<T>();
    }

    protected void refreshVisibleItems() {
        ListView listView = getListView();
        if(listView != null) {

            int firstVisibleItem = listView.getFirstVisiblePosition();
            int lastVisibleItem = listView.getLastVisiblePosition();

            // Update the visible item views
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // ListView children hold only the rows on screen, so the index is taken relative
                // to the first visible position.
                View view = listView.getChildAt(i - firstVisibleItem);
                if (view != null && view instanceof ItemView) {
                    ((ItemView) view).onItemBound();
                }
            }
        }
    }

    /**
     * The base returns null, which makes refreshVisibleItems do nothing unless a subclass supplies
     * its list.
     */
    protected ListView getListView() {
        return null;
    }

    protected void onItemClick(View target, T item) {
    }

    protected void onItemAction(int actionId, int listId, T item) {
    }

    protected void setupViews(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is null until this runs, so setItems and notifyDataChanged called earlier
        // only affect the loading view.
        adapter = createAdapter();
        adapter.setContext(getActivity());
        adapter.setListId(1);

        itemListener = new ItemListener<T>() {
            @Override
			public void onItemClicked(View target, T item) {
				// Clicks on rows without an item are dropped before reaching onItemClick.
				if(item!=null){
					onItemClick(target, item);
				}
			}
            @Override
			public void onItemUpdated(int actionId, int listId, T item) {
                onItemAction(actionId, listId, item);
            }
            @Override
			public void onDataChanged() {
                onListReady();
            }
        };

        adapter.setListener(itemListener);
    }

    protected void onListReady() {
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void scheduleRefresh() {
        // Removing the pending task first means a burst of downloads yields a single redraw 200 ms
        // after the last one.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 200);
    }

    public void setItems(List<T> items) {
        setLoading(false);

        if(adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getImageCache().removeListener(downloadListener);
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return null;
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


    	View root = createView(inflater, container, savedInstanceState);
        
        // Runs after createView so subclasses can find their views in root, and before the ready
        // listener so the adapter already exists when it fires.
        setupViews(root, inflater, container, savedInstanceState);

        if( this.readyListener != null ){
        	this.readyListener.onViewReady();
        }
        
        return root;
    }

    protected void setLoading(boolean loading) {
        if(loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // Nested fragments leaving with a parent fragment get a placeholder animation
        if(!enter && getParentFragment() != null) {
            return placeholderAnimation;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }
}
