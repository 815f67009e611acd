/*
 * Adapter that lists the user comments of one Review and handles taps on each row's like, delete,
 * edit and popup buttons. getView binds a ChatMessage to a recycled row and stores that message as
 * the tag of every clickable view, and onClick reads it back from the tag. Likes change the
 * message and button at once and then send a like or unlike request. Deletes wait for
 * confirmation, remove the message locally and tell the DeleteCompleteListener when the server
 * succeeds. Edits go to the CommentEditListener, which may be null.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.f.a.b.e_2;
import com.f.a.b.f_2;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.DeleteReviewRequest;
import com.fenlevex.api.LikeCommentRequest;
import com.fenlevex.api.OpinionCommentLikeRemoveRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.chat.ChatMessage;
import com.fenlevex.data.chat.Review;
import com.fenlevex.data.chat.ReviewActions;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommentAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The Review whose getUserComments list backs the adapter; counts and rows read that list
     * live, so changes to it show after notifyDataSetChanged.
     */
    Review reviewList;
    private Fragment fragment;
    /**
     * Called only after the server confirms a delete; may stay null, in which case deletes finish
     * without notice.
     */
    DeleteCompleteListener deleteListener;
    private CommentEditListener editListener;
    /**
     * Built once in the constructor and passed with every avatar bind in getView.
     */
    com.f.a.b.d_2 imageOptions;


    public CommentAdapter(Fragment fragment, Review reviewList) {
        this.fragment = fragment;
        this.reviewList = reviewList;
        imageOptions = new e_2()
                .a(true).b(true)
                .a(R.drawable.default_user)
                .b(R.drawable.avatar).c(true)
                .a(Bitmap.Config.RGB_565)
                .a();
    }

    @Override
    public int getCount() {
        return reviewList.getUserComments().size();
    }

    @Override
    public Object getItem(int position) {
        return getReview(position);
    }

    /**
     * Reads the live list on each call; a position outside the list throws from List.get.
     */
    public ChatMessage getReview(int position) {
        return reviewList.getUserComments().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a comment above is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage review = getReview(position);
        CommentViewHolder holder = null;
        // Child views are looked up only for a fresh row; a recycled row reuses the holder stored
        // as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.comments_dialog_row, null);
            holder = new CommentViewHolder();

            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.commentView = (TextView) convertView.findViewById(R.id.comment_text);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.comment_edit);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_comment);
            holder.popupButton = convertView.findViewById(R.id.button_popup);
            holder.likeButton = (Button) convertView.findViewById(R.id.btn_liks_count);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Runs on every bind because the avatar view is reused across rows.
        f_2.a().a(review.getAvatarUrl(), holder.avatar, imageOptions);
        holder.nameView.setText(review.getFullName());

        holder.dateView.setText(review.getDisplayDate());
        holder.timeView.setText(review.getDisplayTime());
        holder.commentView.setText(review.getText());
        // Each clickable view carries this message as its tag and shares this adapter as its
        // listener, so onClick tells rows apart by tag and actions by view id.
        holder.likeButton.setTag(review);
        holder.likeButton.setOnClickListener(this);
        // Own comments always get the green button; others get orange when already liked and green
        // when not.
        if (review.isMine()) {
            holder.likeButton.setBackgroundResource(R.drawable.green_button_selector);
        } else {
            if (review.isLiked()) {
                holder.likeButton.setBackgroundResource(R.drawable.orange_button_selector);
            } else
                holder.likeButton.setBackgroundResource(R.drawable.green_button_selector);
        }
        // Negative counts show as +0, for example a count of -1 renders "+0" and 3 renders "+3".
        holder.likeButton.setText("+" + (review.getLikeCount() < 0 ? 0 : review.getLikeCount()));

        // Edit and delete icons show only when isRead() is true; the GONE branch is needed so a
        // recycled row does not keep the previous message's icons.
        if (review.isRead()) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.editIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
        }
        holder.deleteIcon.setTag(review);
        holder.deleteIcon.setOnClickListener(this);
        holder.editIcon.setTag(review);
        holder.editIcon.setOnClickListener(this);
        holder.popupButton.setTag(review);
        holder.popupButton.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The cast depends on every view wired to this listener in getView carrying a ChatMessage
        // tag.
        final ChatMessage comment = (ChatMessage) v.getTag();
        switch (v.getId()) {
            case R.id.btn_liks_count:
                Button button = (Button) v;
                // Liking an own comment only shows a toast; no request is sent and nothing
                // changes.
                if (comment.isMine()) {
                    AppUtils.showToastWithGravity(App.getInstance2().getApplicationContext(), App.getLocalizedText(R.string.dont_like_my_review), Gravity.CENTER, Toast.LENGTH_LONG);
                } else {
                    // The toast text is chosen from the state before the toggle: a liked comment
                    // shows the dislike text, an unliked one the like text.
                    AppUtils.showToast(App.getInstance2(), (comment.isLiked() ? App.getLocalizedText(R.string.dislike) : App.getLocalizedText(R.string.like)));
                    TypedApiRequest request = null;
                    // The toggle is applied locally before the request is sent: unliking drops the
                    // count by one, for example 5 becomes 4, and liking adds one.
                    if (comment.isLiked()) {
                        request = new OpinionCommentLikeRemoveRequest(comment.getNote());
                        button.setBackgroundResource(R.drawable.green_button_selector);

                        comment.setLikeCount(comment.getLikeCount() - 1);
                        comment.setLiked(false);

                    } else {
                        request = new LikeCommentRequest(comment.getNote());
                        button.setBackgroundResource(R.drawable.orange_button_selector);

                        comment.setLikeCount(comment.getLikeCount() + 1);
                        comment.setLiked(true);
                    }
                    // Same clamp as in getView, so a count pushed below zero still reads +0.
                    button.setText("+" + (comment.getLikeCount() < 0 ? 0 : comment.getLikeCount()));

                    request.setCallback(new ResponseCallback() {
                        @Override
                        public void onSuccess(TypedApiRequest request, Object response) {
                            // Rebinds all rows from the updated messages once the server accepts.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(TypedApiRequest request) {

                        }
                    });
                    App.getApiClient().execute(request);
                }
                break;
            case R.id.delete_comment:
                // Nothing changes until the positive button is pressed; the negative button does
                // nothing.
                AlertDialogBuilder builder = new AlertDialogBuilder(fragment.getContext());
                builder.setTitle(App.getLocalizedText(R.string.deleting))
                        .setMessage(App.getLocalizedText(R.string.delete_this_comment))
                        .setNegativeText(App.getLocalizedText(R.string.dialog_caps_no))
                        .setPositiveText(App.getLocalizedText(R.string.dialog_caps_ok))
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Intentionally empty
                            }
                        })
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is queued first, then the comment is removed locally
                                // without waiting for the answer; deleteListener is called only
                                // when the server succeeds.
                                DeleteReviewRequest deleteRequest = new DeleteReviewRequest(comment.getNote());
                                deleteRequest.setCallback(new ResponseCallback() {
                                    @Override
                                    public void onSuccess(TypedApiRequest request, Object response) {
                                        if (deleteListener != null) {
                                            deleteListener.onDeleted();
                                        }
                                    }

                                    @Override
                                    public void onError(TypedApiRequest request) {

                                    }
                                });
                                App.getApiClient().execute(deleteRequest);
                                // Clears the flag getView uses to show edit and delete icons, then
                                // drops the comment from the live list and rebinds.
                                comment.setRead(false);
                                reviewList.getUserComments().remove(comment);
                                notifyDataSetChanged();
                            }
                        });
                AppUtils.showDialog(builder.build());
                break;
            case R.id.comment_edit:
                // Editing is handed to the listener; with none set the tap is ignored.
                if (editListener != null) {
                    editListener.onEdit(comment);
                }
                break;
            case R.id.button_popup:
                // The popup uses the adapter's fragment and the tapped view, not the tagged
                // comment.
                ReviewActions.showPopupMenu(fragment, v);
                break;
        }
    }

    /**
     * Replaces any earlier listener; null makes edit taps do nothing.
     */
    public void setEditListener(CommentEditListener listener) {
        this.editListener = listener;
    }

    /**
     * Replaces any earlier listener; null means deletes complete without a callback.
     */
    public void setDeleteListener(DeleteCompleteListener listener) {
        this.deleteListener = listener;
    }
}
