/*
 * Applies the points history response to the fragment. A non-empty list shows the history layout,
 * copies the request's balance into the loyalty and fragment.points, and writes the formatted
 * points into the balls label. The list then goes to pointsHistoryAdapter, followed by its e()
 * call. Errors are ignored.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.util.Log;
import android.view.View;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.FollowersRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.marketing.BalanceTransaction;

import java.util.List;

class TransactionsLoadedCallback implements ResponseCallback<List<BalanceTransaction>> {
	TransactionsLoadedCallback(DiscountTabFragment fragment) {

		this.fragment = fragment;
	}



	final DiscountTabFragment fragment;



	@Override
	public void onError(TypedApiRequest<List<BalanceTransaction>> request) {

	}

	@Override
	public void onSuccess(TypedApiRequest<List<BalanceTransaction>> request, List<BalanceTransaction> result) {

		if (result.size()>0) {
			if (fragment.historyTransactionLayout != null) {
				fragment.historyTransactionLayout.setVisibility(View.VISIBLE);
			}
			if (fragment.infoBlock!= null &&fragment.infoBlock.getLoyalty()!= null) {
				// The balance comes from the request, not the list, so request must be a
				// FollowersRequest or the cast throws; the value is narrowed to int.
				fragment.infoBlock.getLoyalty().setPoints((int) ((FollowersRequest) request).balance);
				fragment.points=(int) ((FollowersRequest) request).balance;

			}
			if (fragment.balls != null) {
				fragment.balls.setText(AppUtils.formatNumber(fragment.points,false));
			}
		}

		// Unlike the block above, this also runs for an empty list.
		if (fragment.pointsHistoryAdapter!=null) {
			if (result.size()>0) {
				Log.d("mylog689", "apiRequestTransactionHistory  result.get(0);="+result.get(0));

			}
			fragment.pointsHistoryAdapter.setChanges(result);
			fragment.pointsHistoryAdapter.e();
		}

	}
}
