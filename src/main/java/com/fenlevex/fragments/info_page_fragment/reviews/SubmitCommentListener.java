/*
 * Handles a submit from the add-comment dialog for one review thread. Empty or null text only
 * shows a toast; otherwise the keyboard is hidden and the dialog closed, and a non-null comment
 * means edit while null means add. Each request, on success, refreshes reviews and reruns
 * access$3300 and the rebind for the tagged thread, and the same call and rebind also run right
 * after sending, before any reply.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.AddCommentRequest;
import com.fenlevex.api.EditCommentRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.dialog.AddCommentFragment;
import com.fenlevex.common.dialog.CommentSubmitListener;
import com.fenlevex.data.chat.ChatMessage;

class SubmitCommentListener implements CommentSubmitListener {

    final ReviewsAdapter adapter;
    final AddCommentFragment fragment;
    final ReviewTag tag;

    SubmitCommentListener(ReviewsAdapter adapter, AddCommentFragment fragment, ReviewTag tag) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onSubmit(ChatMessage comment, String text) {
        if (text != null && text.length() != 0) {
            AppUtils.hideKeyboard(fragment.getActivity());
            fragment.close();
            boolean editMode = (comment != null);
            if (editMode) {
                // Editing another user's comment stops here, after the dialog has already closed,
                // so no request is sent and no rebind runs.
                if (!comment.isMine()) {
                    return;
                }
                // Edits target the comment's note; adds target the thread id as a string, for
                // example id 42 becomes "42".
                EditCommentRequest editRequest = new EditCommentRequest(comment.getNote(), text);
                editRequest.setCallback(new ResponseCallback() {

                    @Override
                    public void onSuccess(TypedApiRequest request, Object response) {
                        adapter.fragment.refreshReviews();
                        ReviewsAdapter.access$3300(adapter, tag.thread, tag.container, true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(TypedApiRequest request) {
                    }
                });
                App.getApiClient().execute(editRequest);
            } else {
                AddCommentRequest addRequest = new AddCommentRequest(String.valueOf(tag.thread.getId()), text);
                addRequest.setCallback(new ResponseCallback() {
                    @Override
                    public void onSuccess(TypedApiRequest request, Object response) {
                        adapter.fragment.refreshReviews();
                        ReviewsAdapter.access$3300(adapter, tag.thread, tag.container, true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(TypedApiRequest request) {

                    }
                });
                App.getApiClient().execute(addRequest);
            }

            // Runs once for either branch without waiting for the server, so the list updates
            // again when the callback fires.
            ReviewsAdapter.access$3300(adapter, tag.thread, tag.container, true);

            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(adapter.activity, App.getLocalizedText(R.string.enter_message), Toast.LENGTH_SHORT).show();
        }
    }
}
