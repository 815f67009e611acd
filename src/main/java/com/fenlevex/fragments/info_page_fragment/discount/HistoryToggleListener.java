/*
 * Expands or collapses the points history list when its header is clicked. Collapsing hides the
 * list and shows the down arrow. Expanding shows the list, calls e() on the fragment's
 * pointsHistoryAdapter, shows the up arrow, and 150 ms later passes the history layout's Y
 * position to b on the fragment's scroll view.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fenlevex.R;

class HistoryToggleListener implements View.OnClickListener {


	HistoryToggleListener(DiscountTabFragment fragment, RecyclerView historyTransactionsList, ImageView arrowIAndroidcon) {

		this.historyList = historyTransactionsList;
		this.arrowIcon = arrowIAndroidcon;
		this.fragment = fragment;

	}

	final RecyclerView historyList;
	final ImageView arrowIcon;
	final DiscountTabFragment fragment;

	@Override
	public void onClick(View v) {
		// Any state other than VISIBLE, including GONE and INVISIBLE, counts as collapsed, so a
		// click on it expands the list.
		if (historyList.getVisibility()==View.VISIBLE) {
			historyList.setVisibility(View.GONE);
			arrowIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_down));

		} else {
			Log.d("mylog657", "history_transaction_layout.getY()=" + fragment.historyTransactionLayout.getY());
			Log.d("mylog657", "history_transaction_layout.getScrollY()=" +fragment.historyTransactionLayout.getScrollY());
			Log.d("mylog657", "history_transaction_layout.getScrollY()=" + fragment.historyTransactionLayout.getPivotY());
			historyList.setVisibility(View.VISIBLE);
			fragment.pointsHistoryAdapter.e();
			arrowIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_up));
			// Scroll to the history once the expanded list has been laid out
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Log.d("mylog657", "history_transaction_layout.getY()0000=" + fragment.historyTransactionLayout.getY());
					Log.d("mylog657", "history_transaction_layout.getTop0=" + ((View)fragment.historyTransactionLayout.getParent()).getTop());
					// Y is read when the delayed task runs, not at click time, and the cast
					// truncates it to whole pixels, so 412.6 becomes 412.
					fragment.scrollView.b(0, (int) fragment.historyTransactionLayout.getY());
				}
			}, 150);
		}

	}
}
