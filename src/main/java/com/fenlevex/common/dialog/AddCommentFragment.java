/*
 * Shows a comment thread in a swipeable dialog: the list of comments (or an empty-state image and
 * text), an edit box with a publish button, and a header naming who liked the thread. setup must
 * run before the view is created, because onCreateView reads commentThread and the publish button
 * calls submitListener without a null check. Once the view is built, a likers request fills the
 * header and the likers list, and tapping the header then opens ContactsWhoLikeFragment with that
 * list. Own comments are edited through onEdit, which the comment adapter calls, and deletions are
 * reported outward through refreshListener.
 */
package com.fenlevex.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.LoadLikersRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.widget.VerticalScrollLayout;
import com.fenlevex.common.widget.VerticalScrollListener;
import com.fenlevex.data.UserSummary;
import com.fenlevex.data.chat.ChatMessage;
import com.fenlevex.data.chat.Review;
import com.fenlevex.data.chat.ReviewActions;
import com.fenlevex.fragments.info_page_fragment.reviews.CommentAdapter;
import com.fenlevex.fragments.info_page_fragment.reviews.CommentEditListener;
import com.fenlevex.fragments.info_page_fragment.reviews.DeleteCompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own root view's layout changes to cap the edit box height, and receives edit
 * requests from CommentAdapter as a CommentEditListener.
 */
public class AddCommentFragment extends MessageDialog implements View.OnLayoutChangeListener, CommentEditListener {
    Review commentThread;
    CommentSubmitListener submitListener;
    TextView titleView;
    VerticalScrollLayout drawer;
    TextView subtitleView;
    RelativeLayout contentLayout;
    RelativeLayout headerLayout;
    RelativeLayout editBoxLayout;
    EditText commentEdit;
    /**
     * The comment being edited; null means publishing creates a new comment. Set by onEdit and
     * handed back unchanged to submitListener.
     */
    ChatMessage editingComment;
    /**
     * Starts empty, so the header tap does nothing until the likers request returns a non-empty
     * list; replaced wholesale on success.
     */
    List<UserSummary> likers = new ArrayList();

    private LinearLayout topBar;

    /**
     * Optional; notified after a comment in the list is deleted.
     */
    CommentsChangedListener refreshListener;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.dialog_add_comment, viewGroup, false);
        this.titleView = (TextView) inflate.findViewById(R.id.txt_title1);
        this.subtitleView = (TextView) inflate.findViewById(R.id.txt_title2);
        this.topBar = (LinearLayout) inflate.findViewById(R.id.top_bar);
        final ListView listView = (ListView) inflate.findViewById(R.id.listView);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.img_no_comments);
        TextView textView = (TextView) inflate.findViewById(R.id.txt_no_comments);
        textView.setText(App.getLocalizedText(R.string.no_comments));
        this.contentLayout = (RelativeLayout) inflate.findViewById(R.id.content);
        this.headerLayout = (RelativeLayout) inflate.findViewById(R.id.content2);
        this.editBoxLayout = (RelativeLayout) inflate.findViewById(R.id.edit_box);
        // True when onEdit ran before the view existed; its text is then restored into the new
        // edit box below.
        boolean isEditing = this.editingComment != null;
        this.topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty likers list means there is nothing to show, so the tap is ignored.
                if (!AddCommentFragment.this.likers.isEmpty()) {
                    ContactsWhoLikeFragment fragment = new ContactsWhoLikeFragment();
                    fragment.setLikers(AddCommentFragment.this.likers);
                    fragment.setThread(AddCommentFragment.this.commentThread);
                    fragment.enableFullWidth();
                    // The child dialog reports how it is leaving: true (over-scroll) leads to
                    // close() here, false (it opened a new comment dialog) to closeImmediately().
                    fragment.setCallback(new BooleanListener() {
                        @Override
                        public void onToggle(boolean fromOverScroll) {
                            if (fromOverScroll) {
                                AddCommentFragment.this.close();
                            } else {
                                AddCommentFragment.this.closeImmediately();
                            }
                        }
                    });
                    fragment.showIn(AddCommentFragment.this.getActivity());
                }
            }
        });
        inflate.addOnLayoutChangeListener(this);
        // Without a thread, neither the list nor the empty state is touched, so both keep their
        // layout visibility.
        if (this.commentThread != null) {
            if (this.commentThread.getUserComments().size() == 0) {
                listView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                final CommentAdapter commentAdapter = new CommentAdapter(this, this.commentThread);
                commentAdapter.setEditListener(this);
                commentAdapter.setDeleteListener(new DeleteCompleteListener() {
                    @Override
                    public void onDeleted() {
                        if (AddCommentFragment.this.refreshListener != null) {
                            AddCommentFragment.this.refreshListener.onChanged();
                        }
                    }
                });
                listView.setAdapter(commentAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View row, int position, long arg3) {
                        ChatMessage review = commentAdapter.getReview(position);
                        // Only the user's own comments with no likes respond; the read flag is
                        // flipped and passed with the row's edit and delete icons to
                        // ReviewActions.toggleVisibility, then the list is redrawn.
                        if (review.isMine() && review.getLikeCount() == 0) {
                            review.setRead(!review.isRead());
                            ReviewActions.toggleVisibility(review, row,
                                    new View[]{(ImageView) row.findViewById(R.id.comment_edit),
                                    (ImageView) row.findViewById(R.id.delete_comment)}, null);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        this.commentEdit = (EditText) inflate.findViewById(R.id.editText);
        this.commentEdit.setHint(App.getLocalizedText(R.string.write_comment));
        // Prefill happens only when onEdit ran before this view existed; later onEdit calls set
        // the text themselves.
        if (isEditing && this.editingComment.getText() != null) {
            this.commentEdit.setText(this.editingComment.getText());
        }
        Button button = (Button) inflate.findViewById(R.id.btn_publish);
        button.setText(App.getLocalizedText(R.string.comments_send));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then hands the edited comment (or null for a new one) and
                // the typed text to the listener, which decides validation and closing.
                AppUtils.hideKeyboardForView(App.getInstance2(), inflate);
                AddCommentFragment.this.submitListener.onSubmit(AddCommentFragment.this.editingComment, AddCommentFragment.this.commentEdit.getText() == null ? null : AddCommentFragment.this.commentEdit.getText().toString());
            }
        });
        this.drawer = (VerticalScrollLayout) inflate.findViewById(R.id.drawer);
        this.drawer.setOnScrollListener(new VerticalScrollListener() {
            @Override
            public void onOverScroll() {
            }

            @Override
            public void onSwipedAway() {
                AddCommentFragment.this.close();
            }
        });
        // Any touch on the top bar turns off drawer scrolling; returning false lets the same touch
        // still reach the click listener set above.
        this.topBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AddCommentFragment.this.drawer.setScrollEnabled(false);
                return false;
            }
        });
        // The likers request needs the thread id, so it is skipped when there is no thread.
        if (this.commentThread != null) {
            shouldFillWidth();
        }
        return inflate;
    }

    /**
     * Requests the users who liked the thread, sending its id as a string, then stores them and
     * rewrites the header on success.
     */
    private void shouldFillWidth() {
        LoadLikersRequest request = new LoadLikersRequest(String.valueOf(this.commentThread.getId()));
        request.setCallback(new ResponseCallback<List<UserSummary>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<UserSummary>> apiRequest, List<UserSummary> response) {
                // A null response is ignored, keeping the previous likers and header; onError
                // below likewise changes nothing.
                if (response != null) {
                    AddCommentFragment.this.likers = response;
                    // No likers: a prompt title and an empty subtitle.
                    if (AddCommentFragment.this.likers.isEmpty()) {
                        AddCommentFragment.this.titleView.setText(App.getLocalizedText(R.string.place_like_first_dialog));
                        AddCommentFragment.this.subtitleView.setText(null);
                    } else if (AddCommentFragment.this.likers.size() == 1) {
                        // One liker: first and last name joined by a space, each null or empty
                        // part becoming an empty string, so a missing last name leaves a trailing
                        // space.
                        UserSummary likerItem = AddCommentFragment.this.likers.get(0);
                        AddCommentFragment.this.titleView.setText(((AppUtils.isEmptyOrNull(likerItem.getUserName()) ? "" : likerItem.getUserName()) + " " + (AppUtils.isEmptyOrNull(likerItem.getUserLastName()) ? "" : likerItem.getUserLastName())));
                        AddCommentFragment.this.subtitleView.setText(App.getLocalizedText(R.string.this_like));
                    } else {
                        // Several likers: the count followed directly by localized text, e.g. 3
                        // likers gives "3" then the text, with no space added by this code.
                        AddCommentFragment.this.titleView.setText(String.valueOf(AddCommentFragment.this.likers.size()) + App.getLocalizedText(R.string.peoples_who_like_dialog));
                        AddCommentFragment.this.subtitleView.setText(App.getLocalizedText(R.string.this_like));
                    }
                }
            }

            @Override
            public void onError(TypedApiRequest<List<UserSummary>> apiRequest) {
            }
        });
        App.getApiClient().execute(request);
    }

    /**
     * Must be called before the dialog is shown; turns on full width and stores the thread and the
     * submit listener that the publish button calls.
     */
    public void setup(Review thread, CommentSubmitListener listener) {
        enableFullWidth();
        this.commentThread = thread;
        this.submitListener = listener;
    }

    /**
     * Records the comment so the next publish is an edit; if the view exists, fills the box, moves
     * the cursor to the end, focuses it and opens the keyboard. msg.getText() must not be null
     * here, because its length is read.
     */
    @Override
    public void onEdit(ChatMessage msg) {
        this.editingComment = msg;
        if (this.commentEdit != null) {
            this.commentEdit.setText(msg.getText());
            this.commentEdit.setSelection(msg.getText().length());
            this.commentEdit.requestFocus();
            AppUtils.showKeyboard(getActivity(), this.commentEdit);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Acts only when the root view's bounds actually changed, so repeat layouts with the same
        // bounds don't queue more listeners.
        if (!(bottom == oldBottom && top == oldTop && left == oldLeft && right == oldRight)) {
            getMaxWidth();
        }
    }

    /**
     * Caps the edit box height: after the next global layout of the content, the max height
     * becomes header height plus edit box height, e.g. 120 px + 80 px gives 200 px. The listener
     * removes itself, so it runs once per registration.
     */
    private void getMaxWidth() {
        this.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AddCommentFragment.this.commentEdit.setMaxHeight(AddCommentFragment.this.headerLayout.getHeight() + AddCommentFragment.this.editBoxLayout.getHeight());
                AddCommentFragment.this.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the layout listener added in onCreateView, so the destroyed view no longer calls
        // back into this fragment.
        getView().removeOnLayoutChangeListener(this);
    }

    public void setRefreshListener(CommentsChangedListener refreshListener2) {
        this.refreshListener = refreshListener2;
    }
}
