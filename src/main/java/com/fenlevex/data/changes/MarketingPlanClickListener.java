/*
 * Dialog button handler that, whichever button is pressed, requests details for the marketing id
 * in the given transaction's fromMarketing field.
 */
package com.fenlevex.data.changes;

import android.content.DialogInterface;
import android.util.Log;

import com.fenlevex.data.marketing.BalanceTransaction;

final class MarketingPlanClickListener implements DialogInterface.OnClickListener {

    /**
     * The field is read only at click time, so later changes to the transaction's fromMarketing
     * are seen.
     */
    final BalanceTransaction transaction;

    MarketingPlanClickListener(BalanceTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("mylog657",
            "goToMarketingPlan(transaction.fromMarketing);="
                + transaction.fromMarketing);
        ChangeProcessor.requestDetailById(transaction.fromMarketing);
    }
}
