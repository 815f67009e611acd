/*
 * Dialog button that submits a complaint. It builds a ComplaintRequest from the review host's
 * target, the fragment's mode, rating and guest id, plus the chosen type, comment and type list,
 * and runs it through the shared API client.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.DialogInterface;

import com.fenlevex.App;
import com.fenlevex.api.ComplaintRequest;

import java.util.ArrayList;

class SendComplaintListener
            implements android.content.DialogInterface.OnClickListener {

    final AddReviewFragment fragment;
    final String complaintType;
    final String comment;
    final ArrayList complaintTypes;

    SendComplaintListener(AddReviewFragment addreviewfragment, String s, String s1, ArrayList arraylist) {
        fragment = addreviewfragment;
        complaintType = s;
        comment = s1;
        complaintTypes = arraylist;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        ComplaintRequest complaintrequest = new ComplaintRequest(fragment.getReviewHost().getTarget().getTargetId(), fragment.mode, complaintType, comment, fragment.getReviewData().getRating(), complaintTypes, fragment.guestId);
        complaintrequest.setCallback(fragment.createResultCallback(false));
        App.getApiClient().execute(complaintrequest);
        if(!fragment.isReview)
            fragment.postNextSocialNetwork();
        // The review closes right after execute, without waiting for the callback;
        // postNextSocialNetwork runs first, and only outside review mode.
        fragment.getReviewHost().closeReview();
    }
}
