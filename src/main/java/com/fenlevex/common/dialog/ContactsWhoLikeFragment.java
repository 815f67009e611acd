/*
 * Shows the users who liked a review thread in a swipeable list and lets the header open a new
 * comment dialog for that thread. setLikers, setThread and setCallback are meant to run before the
 * view is created, since onCreateView pushes likers into a fresh LikersAdapter. updateLikers needs
 * that adapter, so it only works after onCreateView. The callback reports how this dialog leaves:
 * true on over-scroll, false once the header tap has opened the comment dialog. AddCommentFragment
 * uses that signal to close itself, so the header tap replaces both dialogs with a new one.
 */
package com.fenlevex.common.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.AddCommentRequest;
import com.fenlevex.api.EditCommentRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.widget.VerticalScrollLayout;
import com.fenlevex.common.widget.VerticalScrollListener;
import com.fenlevex.data.UserSummary;
import com.fenlevex.data.chat.ChatMessage;
import com.fenlevex.data.chat.Review;
import com.fenlevex.fragments.info_page_fragment.reviews.LikersAdapter;
import com.fenlevex.fragments.info_page_fragment.reviews.ReviewsFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactsWhoLikeFragment extends MessageDialog {
    Review thread;
    /**
     * Told true on over-scroll and false one second after the header tap; may be null.
     */
    BooleanListener callback2;
    /**
     * Starts empty; setLikers replaces it with the caller's list instead of copying it.
     */
    List<UserSummary> likers = new ArrayList();
    private LikersAdapter likersAdapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.dialog_contacts_who_like, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.txt_title)).setText(App.getLocalizedText(R.string.people_who_like_this));
        ListView listView = (ListView) inflate.findViewById(R.id.listView);
        final VerticalScrollLayout drawer = (VerticalScrollLayout) inflate.findViewById(R.id.drawer);
        drawer.setOnScrollListener(new VerticalScrollListener() {
            @Override
            public void onOverScroll() {
                // Over-scroll only notifies the callback; this dialog stays open unless that
                // callback closes it.
                if (ContactsWhoLikeFragment.this.callback2 != null) {
                    ContactsWhoLikeFragment.this.callback2.onToggle(true);
                }
            }

            @Override
            public void onSwipedAway() {
                ContactsWhoLikeFragment.this.close();
            }
        });
        LinearLayout topBar = (LinearLayout) inflate.findViewById(R.id.top_bar);
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new comment dialog at once, then after 1000 ms notifies the callback
                // with false and closes this one, so the new dialog is already showing when this
                // one and its caller go away.
                ContactsWhoLikeFragment.this.shouldFillWidth();
                inflate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ContactsWhoLikeFragment.this.callback2 != null) {
                            ContactsWhoLikeFragment.this.callback2.onToggle(false);
                        }
                        ContactsWhoLikeFragment.this.closeImmediately();
                    }
                }, 1000);
            }
        });
        topBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the header turns off drawer scrolling; returning false still lets
                // the click listener run.
                drawer.setScrollEnabled(false);
                return false;
            }
        });
        LikersAdapter likersAdapter = new LikersAdapter(getActivity());
        this.likersAdapter = likersAdapter;
        listView.setAdapter(likersAdapter);
        updateLikers(this.likers);
        return inflate;
    }

    /**
     * Builds and shows an AddCommentFragment for the same thread, whose submit handler sends the
     * comment and refreshes this list.
     */
    final void shouldFillWidth() {
        final AddCommentFragment fragment = new AddCommentFragment();
        fragment.setRefreshListener(new CommentsChangedListener() {
            @Override
            public void onChanged() {
                ContactsWhoLikeFragment.this.updateLikers(ContactsWhoLikeFragment.this.likers);
            }
        });
        fragment.setup(this.thread, new CommentSubmitListener() {
            @Override
            public void onSubmit(ChatMessage msg, String newText) {
                boolean isEdit = false;
                // Null or empty text is rejected with a toast before the dialog closes, so the
                // user can keep typing.
                if (newText == null || newText.length() == 0) {
                    Toast.makeText(App.getInstance2(), App.getLocalizedText(R.string.enter_message), Toast.LENGTH_SHORT).show();
                    return;
                }
                AppUtils.hideKeyboard(fragment.getActivity());
                fragment.close();
                if (msg != null) {
                    isEdit = true;
                }
                // A non-null message means an edit, sent by the message's note; otherwise a new
                // comment is added to the thread by its id.
                if (isEdit) {
                    EditCommentRequest request;
                    // Editing another user's comment returns here with no request and no list
                    // refresh, though the dialog has already closed.
                    if (msg.isMine()) {
                        request = new EditCommentRequest(msg.getNote(), newText);
                    } else {
                        return;
                    }
                    request.setCallback(new ResponseCallback() {
                        @Override
                        public void onSuccess(TypedApiRequest apiRequest, Object response) {
                            // On success the adapter gets the same likers list again, and
                            // ReviewsFragment.ACTION_UPDATE is broadcast so its receivers can
                            // reload; errors are ignored.
                            ContactsWhoLikeFragment.this.updateLikers(ContactsWhoLikeFragment.this.likers);
                            App.getInstance2().sendBroadcast(new Intent(ReviewsFragment.ACTION_UPDATE));
                        }

                        @Override
                        public void onError(TypedApiRequest apiRequest) {
                        }
                    });
                    App.getApiClient().execute(request);
                } else {
                    AddCommentRequest addCommentRequest = new AddCommentRequest(String.valueOf(ContactsWhoLikeFragment.this.thread.getId()), newText);
                    addCommentRequest.setCallback(new ResponseCallback() {
                        @Override
                        public void onSuccess(TypedApiRequest apiRequest, Object response) {
                            ContactsWhoLikeFragment.this.updateLikers(ContactsWhoLikeFragment.this.likers);
                            App.getInstance2().sendBroadcast(new Intent(ReviewsFragment.ACTION_UPDATE));
                        }

                        @Override
                        public void onError(TypedApiRequest apiRequest) {
                        }
                    });
                    App.getApiClient().execute(addCommentRequest);
                }
                // Runs right after the request is queued, before any response; like the success
                // paths, it reapplies the stored likers list rather than fetching new data.
                ContactsWhoLikeFragment.this.updateLikers(ContactsWhoLikeFragment.this.likers);
            }
        });
        fragment.showIn(getActivity());
    }

    /**
     * Needs onCreateView to have run, because the adapter is created there.
     */
    final void updateLikers(List<UserSummary> users) {
        this.likersAdapter.setLikers(users);
    }

    public void setCallback(BooleanListener callback) {
        this.callback2 = callback;
    }

    public void setLikers(List<UserSummary> likers) {
        this.likers = likers;
    }

    public void setThread(Review thread) {
        this.thread = thread;
    }
}
