/*
 * Handles a successful bill registration by opening StaffRegisteredDiscountFragment. The page
 * receives the returned offer, the amount left to pay and the mode.
 */
package com.fenlevex.fragments.staff;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.marketing.LoyaltyOffer;

class SendResultCallback implements ResponseCallback<LoyaltyOffer> {
    final SendButtonListener sendButtonListener;

    SendResultCallback(SendButtonListener sendButtonListener) {
        this.sendButtonListener = sendButtonListener;
    }

    @Override
    public void onSuccess(TypedApiRequest<LoyaltyOffer> request, LoyaltyOffer response) {
        StaffRegisteredDiscountFragment staffRegisteredDiscountFragment = new StaffRegisteredDiscountFragment();
        staffRegisteredDiscountFragment.setPartnerInfo(response);
        // This is the same amount the total row shows. In mode 1, a bill of 1000 minus a discount
        // of 50 minus 100 points gives 850; otherwise it is 1000 - 100 = 900. The fields are read
        // when the response arrives, so edits made while waiting are included.
        staffRegisteredDiscountFragment.setDiscountPercent(sendButtonListener.fragment.discountMode == 1 ? sendButtonListener.fragment.billSum - sendButtonListener.fragment.pointsDiscount - sendButtonListener.fragment.pointsToUse : sendButtonListener.fragment.billSum - sendButtonListener.fragment.pointsToUse);
        staffRegisteredDiscountFragment.setStaffCount(sendButtonListener.fragment.discountMode);
        sendButtonListener.fragment.getListener().pushPage(staffRegisteredDiscountFragment);
    }

    @Override
    public void onError(TypedApiRequest<LoyaltyOffer> request) {

    }
}
