/*
 * Feeds a list view with review rows: each row shows the author, date, expandable text with emoji
 * and search highlighting, a type badge, stock options, image tiles, social icons, admin comment
 * rows, and like and comment buttons. The adapter keeps a displayed list and, while a search is
 * active, a saved full list; filterReviews switches between them, and updateReviews only swaps
 * reviews by id during a search. All taps go through the single onClick, which reads a ReviewTag
 * from the tapped view's tag to find the review and, for comment rows, the comment. Likes change
 * the local review first and then send an API request, while deletes, edits and comment entry go
 * through dialogs, fragments and listener classes that receive this adapter.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.api.LikeReviewRequest;
import com.fenlevex.api.OpinionLikeRemoveRequest;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.dialog.AddCommentFragment;
import com.fenlevex.common.widget.AttachmentLayout;
import com.fenlevex.common.widget.ExpandableTextView;
import com.fenlevex.common.widget.FlowImageView;
import com.fenlevex.common.widget.FlowItem;
import com.fenlevex.common.widget.FlowLayout;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.chat.ChatMessage;
import com.fenlevex.data.chat.ImageItemBinder;
import com.fenlevex.data.chat.Review;
import com.fenlevex.data.chat.ReviewActions;
import com.fenlevex.data.chat.ReviewOption;
import com.fenlevex.data.chat.ThumbnailConfig;
import com.fenlevex.data.infoblock.GalleryImage;
import com.makeramen.roundedimageview.RoundedImageView;

import github.ankushsachdeva.emojicon.EmojiconHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so every button in every row, including those inside comment
 * rows, routes back to onClick.
 */
public class ReviewsAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Taken from the fragment at construction and used as the context for inflating rows, building
     * views and showing dialogs.
     */
    BaseActivity activity;
    ReviewsFragment fragment;
    String hotelId;
    /**
     * When true, rows show the alternate date/time layout and the item name label instead of the
     * standard date/time layout.
     */
    private boolean hotelMode;

    /**
     * Static entry that lets code outside this class reach the private bindComments; passing force
     * as true rebuilds the comment rows even when the cache checks would reuse them.
     */
    static void access$3300(ReviewsAdapter adapter, Review review, LinearLayout layout, boolean force) {
        adapter.bindComments(review, layout, force);
    }

    /**
     * Static entry that lets code outside this class open the private delete-review confirmation.
     */
    static void access$3400(ReviewsAdapter adapter, ReviewTag rTag) {
        adapter.confirmDeleteReview(rTag);
    }

    /**
     * Returns the Review at that position in the displayed list, which may be a filtered subset.
     */
    @Override
    public Object getItem(int i) {
        return getReview(i);
    }

    public void setHotelMode(boolean hotelMode) {
        this.hotelMode = hotelMode;
    }

    /**
     * Review count at the most recent comment rebuild; it is shared by all rows, so a change in
     * getCount makes the next bind of every row rebuild its comment views.
     */
    private int lastCommentCount;

    /**
     * Displayed list; getReviews returns this same list object, so callers see later filtering and
     * updates.
     */
    List<Review> reviews = new ArrayList<Review>();
    /**
     * Full list saved while a search is active; it is empty when no search is running, and
     * filterReviews treats that emptiness as the signal to take a fresh snapshot.
     */
    private List<Review> allReviews = new ArrayList<Review>();

    /**
     * Lower-cased active query, or null when not filtering; it drives highlighting in getView and
     * decides how updateReviews merges.
     */
    private String searchQuery;

    public List<Review> getReviews() {
        return reviews;
    }

    /**
     * Screen width minus 22dp, recomputed on each buildAttachments call; it is the side of the
     * square image area and the width remembered in the tile layout's tag.
     */
    int availableWidth;

    public ReviewsAdapter(ReviewsFragment fragment, String hotelId) {
        this.fragment = fragment;
        this.hotelId = hotelId;
        activity = (BaseActivity) fragment.getActivity();
    }

    /**
     * During a search the filtered membership is kept: each shown review is replaced by the
     * incoming review with the same id, and incoming reviews not already shown are not added. For
     * example, shown [A, B] with incoming [B', C] becomes [A, B']. Without a search the list is
     * replaced entirely.
     */
    public void updateReviews(List<Review> newReviews) {
        if (searchQuery != null) {
            for (int i = 0; i < reviews.size(); i++) {
                Review review = reviews.get(i);
                // Every incoming review is checked, so if two share an id the later one in
                // newReviews wins.
                for (Review newReview : newReviews) {
                    if (review.getReviewId().equals(newReview.getReviewId())) {
                        reviews.set(i, newReview);
                    }
                }
            }
        } else {
            reviews.clear();
            reviews.addAll(newReviews);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true only when a non-empty query matched at least one review; clearing the query
     * always returns false.
     */
    public boolean filterReviews(String query) {
        // Only the first call of a search session snapshots the list, so each later query filters
        // the full set rather than the previous result.
        if (allReviews.isEmpty()) {
            allReviews.addAll(reviews);
        }
        reviews.clear();
        boolean found;
        // A null or empty query ends the search: the snapshot is restored and then emptied, so the
        // next search takes a new snapshot.
        if (query == null || query.isEmpty()) {
            searchQuery = null;
            reviews.addAll(allReviews);
            allReviews.clear();
            found = false;
        } else {
            // Matching is a case-insensitive substring test on text, then on full name; for
            // example, query "Sea" matches text "nice seaside".
            query = query.toLowerCase();
            searchQuery = query;
            for (Review review : allReviews) {
                boolean match = false;
                if (review.getText().toLowerCase().contains(query)) {
                    match = true;
                }
                if (!match && review.getFullName().toLowerCase().contains(query)) {
                    match = true;
                }
                if (match) {
                    reviews.add(review);
                }
            }
            found = !reviews.isEmpty();
        }
        notifyDataSetChanged();
        return found;
    }

    /**
     * Makes one image tile per gallery image that has a big URL, and lays them out in a square
     * area with 2dp gaps. The container becomes square when the review has images and wrap-content
     * otherwise.
     */
    public ArrayList<FlowItem> buildAttachments(FlowLayout layout, Review item) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For example, if dpToPx(22) gives 66 on a 1080-pixel-wide screen, availableWidth is 1014.
        availableWidth = metrics.widthPixels - AppUtils.dpToPx(22);

        if (item.getImages().size() != 0) {
            layout.getLayoutParams().height = availableWidth;
        } else {
            layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Each config carries the image's big URL, an uncropped flag and the image's zoom as its
        // scale.
        List<ThumbnailConfig> thumbnailConfigs = new ArrayList<ThumbnailConfig>();
        ArrayList<FlowItem> attachments = new ArrayList<FlowItem>();
        for (int i = 0; i < item.getImages().size(); i++) {
            GalleryImage thumbnail = item.getImages().get(i);
            ThumbnailConfig t = new ThumbnailConfig();
            t.setPath(thumbnail.bigUrl);
            t.setCropped(false);
            t.setScale(thumbnail.zoom);
            thumbnailConfigs.add(t);
        }

        // The attachments list is still empty here, so this holds whenever the review has images;
        // configs with a null path are dropped, so there can be fewer tiles than images.
        if (item.getImages().size() != attachments.size()) {
            attachments.clear();
            for (ThumbnailConfig config : thumbnailConfigs) {
                if (config.getPath() != null) {
                    attachments.add(new ImageItemBinder(activity, fragment.getListener(), config, config.getScale()));
                }
            }
        }
        // Passes availableWidth as both width and height of the area, and 2dp as both spacing
        // arguments.
        AttachmentLayout.layoutAttachments(attachments, availableWidth, availableWidth, AppUtils.dpToPx(2), AppUtils.dpToPx(2));
        return attachments;
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    public Review getReview(int position) {
        return reviews.get(position);
    }

    /**
     * The position doubles as the id, so an id refers to different reviews before and after
     * filtering.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates review_row only when no recycled view is given, and caches its children in
     * InfoViewHolder. Each bind then resets content, visibility, tags and listeners, because a
     * recycled view may have shown another review.
     */
    @Override
    public View getView(int position, View view, ViewGroup container) {
        Review item = getReview(position);
        List<ChatMessage> comments = item.getUserComments();
        int commentCount = comments.size();

        InfoViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.review_row, null);

            holder = new InfoViewHolder();
            holder.replyView = (TextView) view.findViewById(R.id.translated_text_view);
            holder.titleView = (TextView) view.findViewById(R.id.review_status);
            holder.subtitleView = (TextView) view.findViewById(R.id.review_stock_name);
            holder.avatar = (RoundedImageView) view.findViewById(R.id.avatar);
            holder.nameView = (TextView) view.findViewById(R.id.restaurant_name);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.descriptionView = (ExpandableTextView) view.findViewById(R.id.review_text);
            holder.priceView = (TextView) view.findViewById(R.id.read_more_text_view);
            holder.locationView = (TextView) view.findViewById(R.id.translate_text_view);
            holder.tagsLayout = (FlowLayout) view.findViewById(R.id.files_container);
            holder.infoLayout = (LinearLayout) view.findViewById(R.id.comments_container);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.soc_icons_container);

            holder.imageView = (ImageView) view.findViewById(R.id.review_edit);
            holder.iconView = (ImageView) view.findViewById(R.id.delete_review);

            holder.divider = view.findViewById(R.id.review_button_popup);
            holder.actionButton = (Button) view.findViewById(R.id.img_comments_orange);
            holder.secondaryButton = (Button) view.findViewById(R.id.img_comments_green);


            holder.arrowIcon = (ImageView) view.findViewById(R.id.img_like);
            holder.likeButton = (Button) view.findViewById(R.id.btn_liks_count);

            holder.countView = (TextView) view.findViewById(R.id.date_for_hotel);
            holder.ratingView = (TextView) view.findViewById(R.id.time_for_hotel);
            holder.statusView = (TextView) view.findViewById(R.id.review_type);
            holder.labelView = (TextView) view.findViewById(R.id.item_name);
            holder.leftLayout = (LinearLayout) view.findViewById(R.id.date_time_hotel_layout);
            holder.rightLayout = (LinearLayout) view.findViewById(R.id.date_time_layout);
            view.setTag(holder);
        } else {
            holder = (InfoViewHolder) view.getTag();
        }
        ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // создаем тэги, чтобы можно было их использовать в обработчиках нажатий
        ReviewTag rTag = new ReviewTag();
        // A new tag per bind ties the row's buttons to the current review; its comment field stays
        // null, which showComments reads as "no comment to edit".
        rTag.thread = item;
        rTag.menuIcon = holder.imageView;
        rTag.statusIcon = holder.iconView;
        rTag.container = holder.infoLayout;

        if (item.getAvatarUrl() != null && !"".equals(item.getAvatarUrl())) {
            ac.a(activity)
                    .a(item.getAvatarUrl())
                    .a(R.drawable.default_user)
                    .a(R.dimen.reviews_avatar_width_resize, R.dimen.reviews_avatar_height_resize)
                    .c()
                    .b(R.drawable.default_user)
                    .a(holder.avatar);
        } else {
            ac.a(activity)
            .a(R.drawable.default_user)
            .a(R.dimen.reviews_avatar_width_resize, R.dimen.reviews_avatar_height_resize)
            .c()
            .a(holder.avatar);
        }


        // The name is highlighted with the active query; a null query is passed through as is.
        holder.nameView.setText(AppUtils.highlightMatches(searchQuery, item.getFullName(), activity.getResources().getColor(R.color.search_allocation)));
        holder.dateView.setText(item.getDisplayDate());
        holder.timeView.setText(item.getDisplayTime());

        // второй вид для режима отеля
        holder.countView.setText(item.getDisplayDate());
        holder.ratingView.setText(item.getDisplayTime());
        holder.labelView.setText(item.getName());

        // Only one of the two date/time layouts is visible at a time, chosen by hotelMode.
        if (hotelMode) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.labelView.setVisibility(View.GONE);
        }

        // Emoji spans are added at 20dp before search highlighting, and the text starts collapsed
        // to four lines with the read-more view as its toggle.
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getText());
        EmojiconHandler.addEmojis(activity, builder, AppUtils.dpToPx(20));
        CharSequence reviewText = AppUtils.highlightSpannable(searchQuery, builder, activity.getResources().getColor(R.color.search_allocation));
        holder.descriptionView.setText(reviewText);
        holder.descriptionView.setMaxCollapsedLines(4);
        holder.descriptionView.setExpandView(holder.priceView);
        holder.descriptionView.setCollapsed(true);
        holder.priceView.setText(App.getLocalizedText(R.string.read_more));
        holder.priceView.setOnClickListener(new ReviewReadMoreListener(this, holder));

        // When a user name exists it is shown and the translate link is hidden; otherwise the
        // translate link is shown.
        if(item.getUserName()!=null && !"".equals(item.getUserName())) {
            holder.locationView.setVisibility(View.GONE);
            holder.replyView.setText(item.getUserName());
            holder.replyView.setVisibility((View.VISIBLE));
        } else {
            holder.locationView.setVisibility(View.VISIBLE);
            holder.replyView.setVisibility((View.GONE));
        }


        // Empty review text hides the translate link even when the branch above showed it.
        if(item.getText().isEmpty())
        {
            holder.locationView.setVisibility(View.GONE);
        } else {
            holder.locationView.setText(App.getLocalizedText(R.string.translate_review));
            holder.locationView.setOnClickListener(new TranslateReviewListener(this, item, holder));
        }

        // Tiles are built first so bindAttachments gets the list and the width computed for this
        // bind.
        ArrayList<FlowItem> attachments = buildAttachments(holder.tagsLayout, item);
        bindAttachments(holder.tagsLayout, item, attachments);


        // Passing false lets bindComments keep the existing comment rows when its cache checks
        // pass.
        bindComments(item, holder.infoLayout, false);

        bindSocialIcons(holder.contentLayout, item.getFlags());

        if (item.isVisible() && item.isMine()) {
            if (item.getLikeCount() == 0 && comments.isEmpty()) {
            }
        }

        holder.likeButton.setTag(rTag);
        holder.likeButton.setOnClickListener(this);

        // The user's own reviews always get the green background; for other reviews, orange means
        // the user has liked it.
        if(rTag.thread.isMine()) {
            holder.likeButton.setBackgroundResource(R.drawable.green_button_selector);
        } else if(rTag.thread.isLiked()) {
            holder.likeButton.setBackgroundResource(R.drawable.orange_button_selector);
        }
        else {
            holder.likeButton.setBackgroundResource(R.drawable.green_button_selector);
        }

        // A negative like count is shown as zero, for example -1 becomes "+0".
        holder.likeButton.setText("+"+(item.getLikeCount() >= 0 ? item.getLikeCount() : 0));

        int flagTextColor;
        String flag;
        // The type code picks the badge drawable and label: 1 idea, 2 question, 3 abuse, 5 to 7
        // problem, and 4 or any other code the comment label.
        switch (item.getType()) {
            case 4:
                flagTextColor = R.drawable.button_green_solid;
                flag = App.getLocalizedText(R.string.review_type_comm);
                break;
            case 1:
                flagTextColor = R.drawable.button_yelow_solid;
                flag = App.getLocalizedText(R.string.review_type_idea);
                break;
            case 2:
                flagTextColor = R.drawable.button_blue_solid;
                flag = App.getLocalizedText(R.string.review_type_question);
                break;
            case 3:
                flagTextColor = R.drawable.button_red_solid;
                flag = App.getLocalizedText(R.string.review_type_abuse);
                break;
            case 5:
            case 6:
            case 7:
                flagTextColor = R.drawable.button_pink_solid;
                flag = App.getLocalizedText(R.string.review_type_problem);
                break;
            default:
                flagTextColor = R.drawable.button_green_solid;
                flag = App.getLocalizedText(R.string.review_type_comm);
                break;
        }
        holder.statusView.setBackgroundDrawable(activity.getResources().getDrawable(flagTextColor));
        holder.statusView.setText(flag);

        // The comment count comes from getUserComments, while the inline rows use
        // getAdminComments. With no user comments the secondary button shows 0 and is enabled only
        // on other people's reviews.
        if (!rTag.thread.isMine() && comments.isEmpty()) {
            holder.actionButton.setVisibility(View.GONE);
            holder.secondaryButton.setVisibility(View.VISIBLE);
            holder.secondaryButton.setText(String.valueOf(commentCount));
            holder.secondaryButton.setTag(rTag);
            holder.secondaryButton.setEnabled(true);
            holder.secondaryButton.setOnClickListener(this);
        }
        else if (comments.isEmpty() && rTag.thread.isMine()) {
            holder.actionButton.setVisibility(View.GONE);
            holder.secondaryButton.setVisibility(View.VISIBLE);
            holder.secondaryButton.setText(String.valueOf(commentCount));
            holder.secondaryButton.setTag(rTag);
            holder.secondaryButton.setEnabled(false);
            holder.secondaryButton.setOnClickListener(this);
        }
        else if ((rTag.thread.isMine() && !comments.isEmpty()) || (!rTag.thread.isMine() && !comments.isEmpty()))
        {
            holder.secondaryButton.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(String.valueOf(commentCount));
            holder.actionButton.setTag(rTag);
            holder.secondaryButton.setEnabled(true);
            holder.actionButton.setOnClickListener(this);
        }


        // Joins option names with ", " in keySet order; for example, options A and B give "A, B".
        // No options hides the line.
        if (!item.getStock().isEmpty()) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            String stockText = "";
            int i = 0;
            for (Integer key : item.getStock().keySet()) {
                ReviewOption option = item.getStock().get(key);
                if (i == 0) {
                    stockText += option.getName();
                } else {
                    stockText += ", " + option.getName();
                }
                i++;
            }
            holder.subtitleView.setText(stockText);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        holder.titleView.setText(item.getStatusName());


        // The delete icon, edit icon and popup trigger share the row's tag, so onClick can tell
        // which review was acted on.
        holder.iconView.setTag(rTag);
        holder.iconView.setOnClickListener(this);

        holder.imageView.setTag(rTag);
        holder.imageView.setOnClickListener(this);

        holder.divider.setTag(rTag);
        holder.divider.setOnClickListener(this);

        return view;
    }


    /**
     * Rebuilds the tile views, then reapplies each tile's layout when the width differs from the
     * one this layout held before. The layout's tag remembers that width, and a missing tag counts
     * as 0.
     */
    private void bindAttachments(FlowLayout layout, Review item, ArrayList<FlowItem> attachments) {

        int previousLayoutWidth = 0;
        if (layout.getTag() != null) {
            previousLayoutWidth = (Integer) layout.getTag();
        }

        // After this clear the child count is 0, so the tile loop below runs whenever the list has
        // attachments.
        layout.removeAllViews();
        layout.setTag(availableWidth);

        if (attachments.size() != layout.getChildCount()) {
            layout.removeAllViews();
            layout.setTag(availableWidth);

            for (FlowItem attachment : attachments) {
                ImageItemBinder attachment2 = (ImageItemBinder) attachment;

                Log.d("mylog", "photoAttachment " + attachment2.getUrl());


                FlowImageView photoView = attachment2.createClickableView(activity, item);

                // The play overlay is shown only when the attachment is a video.
                photoView.setOverlay(activity.getResources().getDrawable(R.drawable.ov_play_video_48), attachment2.isVideo());

                // Non-empty URL branch; a null or empty URL passes only the image_not_found
                // drawable.
                if (attachment2.getUrl() != null && !"".equals(attachment2.getUrl())) {
                    ac.a(activity)
                            .a(attachment2.getUrl())
                            .b(R.drawable.image_not_found)
                            .a(R.dimen.reviews_image_width_resize, R.dimen.reviews_image_height_resize)
                            .c()
                            .a(photoView);
                } else {
                    ac.a(activity)
                            .a(R.drawable.image_not_found)
                            .a(R.dimen.reviews_image_width_resize, R.dimen.reviews_image_height_resize)
                            .c()
                            .a(photoView);
                }
                layout.addView(photoView);
            }
        }

        // On a layout's first bind the previous width is 0, so this always runs then; later it
        // runs when the width changes, for example after rotation.
        if (availableWidth != previousLayoutWidth) {
            layout.setTag(availableWidth);

            for (int i = 0; i < layout.getChildCount(); i++) {
                FlowImageView tile = (FlowImageView) layout.getChildAt(i);
                // Tile i pairs with attachment i because the tiles were added in list order.
                ImageItemBinder attachment = (ImageItemBinder) attachments.get(i);
                attachment.applyLayout(tile);
                tile.requestLayout();
                tile.invalidate();
            }
        }
    }

    /**
     * Clears the container and adds one bottom-aligned icon per code, padded 5dp on every side but
     * the bottom; code -1 is skipped and a null array leaves the container empty.
     */
    private void bindSocialIcons(LinearLayout container, Integer[] icons) {

        container.removeAllViews();

        if (icons != null) {
            for (int i = 0; i < icons.length; i++) {

                int icon = icons[i];
                if(icon==-1) continue;



                ImageView imageView = new ImageView(activity);
                int iconPadding = AppUtils.dpToPx(5);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                imageView.setLayoutParams(params);
                imageView.setPadding(iconPadding, iconPadding, iconPadding, 0);
                imageView.setImageResource(getSocialIconRes(icon));
                container.addView(imageView);

            }
        }
    }

    /**
     * Codes 0 to 6 map to drawables; any other code leaves res as 0.
     */
    private int getSocialIconRes(int icon) {
        // 0- Facebook
        // 1- Twitter
        // 2- VK
        // 3- instagramm
        // 4- Odnoklassniki
        // 5-Youtube
        // 6 Google+

        int res = 0;
        switch (icon) {
            case 0:
                res = R.drawable.facebook2;
                break;
            case 1:
                res = R.drawable.twitter2;
                break;
            case 2:
                res = R.drawable.vk2;
                break;
            case 3:
                res = R.drawable.instagramm2;
                break;
            case 4:
                res = R.drawable.odnoklassniki2;
                break;
            case 5:
                res = R.drawable.youtube2;
                break;
            case 6:
                res = R.drawable.g_plus;
                break;
        }
        return res;
    }

    /**
     * Shows a review's admin comments as comment_row children. It rebuilds when the review count
     * changed since the last rebuild, when forced, when the row count differs from the comment
     * count, or when the container was last built for a different review object. The second loop
     * then refreshes text and colors on every call, whether or not a rebuild happened.
     */
    private void bindComments(Review thread, LinearLayout infoOience, boolean force) {
        List<ChatMessage> comments = thread.getAdminComments();
        int commentCount = comments.size();

        if (lastCommentCount != getCount() || force || commentCount != infoOience.getChildCount()
                || infoOience.getTag(R.id.comments_container) != thread) {

            infoOience.setVisibility(View.VISIBLE);
            infoOience.removeAllViews();
            // One counter serves all rows, so a rebuild here records the count, and other rows
            // then depend on their own child-count and tag checks.
            lastCommentCount = getCount();
            infoOience.setTag(R.id.comments_container, thread);

            for (int i = 0; i < comments.size(); i++) {
                ChatMessage item = comments.get(i);
                RelativeLayout rowView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.comment_row, null);
                ImageView imageView = (ImageView) rowView.findViewById(R.id.comment_edit);
                ImageView iconView = (ImageView) rowView.findViewById(R.id.delete_comment);
                View divider = rowView.findViewById(R.id.comment_button_popup);

                // создаем тэги, чтобы можно было их использовать в обработчиках нажатий
                ReviewTag rTag = new ReviewTag();
                rTag.thread = thread;
                rTag.review = item;
                rTag.container = infoOience;
                rTag.menuIcon = imageView;
                rTag.statusIcon = iconView;

                // Shows or hides the edit and delete icons from the comment's read flag and wires
                // them to this tag.
                bindCommentActions(rTag);
                rowView.setTag(rTag);
                rowView.setOnClickListener(this);

                divider.setTag(rTag);
                divider.setOnClickListener(this);

                // Rows are inserted at their comment index so that child i matches comment i in
                // the loop below.
                infoOience.addView(rowView, i);
            }
        }

        // Child i is read as comment i's row, which holds after a rebuild or when the counts
        // already matched.
        for (int i = 0; i < comments.size(); i++) {
            ChatMessage item = comments.get(i);
            View convertView = infoOience.getChildAt(i);
            RoundedImageView avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
            TextView name = (TextView) convertView.findViewById(R.id.restaurant_name);
            TextView status = (TextView) convertView.findViewById(R.id.date);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            ExpandableTextView text = (ExpandableTextView) convertView.findViewById(R.id.comment_text);
            TextView moreView = (TextView) convertView.findViewById(R.id.read_more_text_view);

            Log.d("mylog369", "item.getAvatarUrl()="+item.getAvatarUrl());

            if(item.getAvatarUrl()!=null && !"".equals(item.getAvatarUrl())) {
                ac.a(activity)
                        .a(item.getAvatarUrl())
                        .a(R.drawable.default_user)
                        .a(R.dimen.reviews_avatar_width_resize, R.dimen.reviews_avatar_height_resize)
                        .c()
                        .b(R.drawable.default_user)
                        .a(avatar);
            }
            name.setText(item.getFullName());
            status.setText(item.getDisplayDate());
            time.setText(item.getDisplayTime());
            text.setText(item.getText());
            // Comments collapse to two lines, against four for the review text.
            text.setMaxCollapsedLines(2);
            text.setExpandView(moreView);
            text.setCollapsed(true);
            moreView.setText(App.getLocalizedText(R.string.read_more));
            moreView.setOnClickListener(new CommentReadMoreListener(this, text));

            boolean colorAdminText = false;
            boolean colorDateText = false;

            // A change record whose entry id equals the review id turns all of that review's
            // comment text orange for COMMENT_ADMIN, and its dates and times orange for
            // DATE_COMMENT; a null list disables this.
            if(changes != null) {
                for (int j = 0; j < changes.size(); j++) {
                    ChangeRecord oneChange = changes.get(j);
                    Log.d("mylog678", "oneChange.getId()=" + oneChange.getEntryId() + " reviewItem.getId()=" + thread.getId());
                    Log.d("mylog678", "oneChange=" + oneChange);
                    if (oneChange.getEntryId() == thread.getId()) {
                        if ("COMMENT_ADMIN".equals(oneChange.getFieldName())) {
                            colorAdminText = true;
                        }
                        if ("DATE_COMMENT".equals(oneChange.getFieldName())) {
                            colorDateText = true;
                        }
                    }
                }
            }

            Log.d("mylog678", "colorAdminText="+colorAdminText);

            if(colorAdminText) {
                text.setTextColor(App.getInstance2().getResources().getColor(R.color.changes_orange));
            } else {
                text.setTextColor(App.getInstance2().getResources().getColor(R.color.review_text_admin_comment_color));
            }

            if(colorDateText) {
                status.setTextColor(App.getInstance2().getResources().getColor(R.color.changes_orange));
                time.setTextColor(App.getInstance2().getResources().getColor(R.color.changes_orange));
            } else {
                status.setTextColor(App.getInstance2().getResources().getColor(R.color.review_subtext_color));
                time.setTextColor(App.getInstance2().getResources().getColor(R.color.review_time_color));
            }
        }
    }

    /**
     * Change records used by bindComments for orange highlighting; setChanges does not refresh the
     * list, so they apply from the next bind.
     */
    private List<ChangeRecord> changes;

    public void setChanges(List<ChangeRecord> changes) {
        this.changes = changes;
    }

    /**
     * Dispatches on the tapped view's id. Most actions first require login, and when logged out
     * they call showDeleteConfirm with the fragment and return.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.delete_review:
                if (!App.isLoggedIn()) {
                    ReviewActions.showDeleteConfirm(fragment);
                    return;
                }

                ReviewTag rTag = (ReviewTag) v.getTag();
                confirmDeleteReview(rTag);
                break;

            // Only the user's own comment reacts: its read flag flips, the edit and delete icons
            // follow it, visibility is toggled, and the list refreshes.
            case R.id.comment_row:
                rTag = (ReviewTag) v.getTag();
                if (rTag.review.isMine()) {
                    rTag.review.setRead(!rTag.review.isRead());
                    bindCommentActions(rTag);
                    ReviewActions.toggleVisibility(rTag.review, rTag.container, new View[]{rTag.menuIcon, rTag.statusIcon}, null);
                    notifyDataSetChanged();
                }
                break;

            // Opens the review form filled with this review: type 4 sets review mode false, type 3
            // sets it true, and other types keep the form's default.
            case R.id.review_edit:
                if (!App.isLoggedIn()) {
                    ReviewActions.showDeleteConfirm(fragment);
                    return;
                }
                rTag = (ReviewTag) v.getTag();
                AddReviewFragment addFragment = new AddReviewFragment();
                addFragment.setReviewData(rTag.thread, true);

                if(rTag.thread.getType()==4) {
                    addFragment.setReviewMode(false);
                } else if(rTag.thread.getType()==3) {
                    addFragment.setReviewMode(true);
                }

                fragment.showFragment(addFragment);
                break;

            case R.id.delete_comment:
                if (!App.isLoggedIn()) {
                    ReviewActions.showDeleteConfirm(fragment);
                    return;
                }

                rTag = (ReviewTag) v.getTag();
                confirmDeleteComment(rTag);
                break;

            // Opens the comment dialog only on other people's reviews.
            case R.id.comment_edit:

                if (!App.isLoggedIn()) {
                    ReviewActions.showDeleteConfirm(fragment);
                    return;
                }
                rTag = (ReviewTag) v.getTag();
                if (!rTag.thread.isMine()) {
                    showComments(rTag);
                }
                break;

            // Review and comment popups share one menu builder, which reads the tag from the
            // tapped view.
            case R.id.review_button_popup:
                showPopupMenu(fragment, v);
                break;

            case R.id.comment_button_popup:
                showPopupMenu(fragment, v);
                break;

            // Both comment count buttons open the same comment dialog for the row's review.
            case R.id.img_comments_orange:
            case R.id.img_comments_green:


                if (!App.isLoggedIn()) {
                    ReviewActions.showDeleteConfirm(fragment);
                    return;
                }
                rTag = (ReviewTag) v.getTag();
                showComments(rTag);
                break;

            // The user's own review only shows a centered toast. Otherwise the like flag and count
            // change locally before the request is sent; for example, 3 likes not yet liked become
            // 4, liked, with an orange background and an add-like request.
            case R.id.btn_liks_count:
                if (!App.isLoggedIn()) {
                    ReviewActions.showDeleteConfirm(fragment);
                    return;
                }
                rTag = (ReviewTag) v.getTag();

                Button currentButton = (Button)v;

                if(rTag.thread.isMine()) {
                    AppUtils.showToastWithGravity(App.getInstance2().getApplicationContext(), App.getLocalizedText(R.string.dont_like_my_review), Gravity.CENTER, 1);
                    break;
                } else {
                    // The toast text reflects the state before the toggle, so it says "dislike"
                    // when the review is currently liked.
                    AppUtils.showToast(activity, (rTag.thread.isLiked() ? App.getLocalizedText(R.string.dislike) : App.getLocalizedText(R.string.like)));
                }

                TypedApiRequest requestLikeReview;
                if (rTag.thread.isLiked()) {
                    requestLikeReview = new OpinionLikeRemoveRequest(rTag.thread.getReviewId());
                    currentButton.setBackgroundResource(R.drawable.green_button_selector);
                    rTag.thread.setLikeCount(rTag.thread.getLikeCount() - 1);
                    rTag.thread.setLiked(false);
                } else {
                    requestLikeReview = new LikeReviewRequest(rTag.thread.getReviewId());
                    currentButton.setBackgroundResource(R.drawable.orange_button_selector);

                    rTag.thread.setLikeCount(rTag.thread.getLikeCount() + 1);
                    rTag.thread.setLiked(true);
                }

                currentButton.setText("+"+(rTag.thread.getLikeCount() >= 0 ? rTag.thread.getLikeCount() : 0));
                requestLikeReview.setCallback(new LikeReviewCallback(this));
                App.getApiClient().execute(requestLikeReview);
                break;


        }
    }

    /**
     * Opens the comment dialog for the review with refresh and submit listeners built on this tag;
     * when the tag carries a comment, the dialog is then switched to edit it.
     */
    private void showComments(ReviewTag rTag) {
        AddCommentFragment fragment = new AddCommentFragment();
        fragment.setRefreshListener(new CommentsRefreshListener(this, rTag));
        fragment.setup(rTag.thread, new SubmitCommentListener(this, fragment, rTag));
        fragment.show(activity);
        if (rTag.review != null) {
            fragment.onEdit(rTag.review);
        }
    }

    /**
     * The confirm button runs DeleteReviewListener with this tag; no cancel listener is set,
     * unlike the comment dialog below.
     */
    private void confirmDeleteReview(ReviewTag rTag) {

        AppUtils.showDialog(
                new AlertDialogBuilder(activity)
                        .setTitle(App.getLocalizedText(R.string.deleting))
                        .setMessage(App.getLocalizedText(R.string.delete_this_comment))
                        .setNegativeText(App.getLocalizedText(R.string.dialog_caps_no))
                        .setPositiveText(App.getLocalizedText(R.string.dialog_caps_ok))
                        .setPositiveListener(new DeleteReviewListener(this, rTag))
                        .build()
        );
    }

    /**
     * Same dialog texts as for reviews, with a cancel listener added and DeleteCommentListener on
     * confirm.
     */
    private void confirmDeleteComment(ReviewTag rTag) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
        dialogBuilder.setTitle(App.getLocalizedText(R.string.deleting))
                .setMessage(App.getLocalizedText(R.string.delete_this_comment))
                .setNegativeText(App.getLocalizedText(R.string.dialog_caps_no)).setPositiveText(App.getLocalizedText(R.string.dialog_caps_ok))
                .setNegativeListener(new CancelDeleteListener(this))
                .setPositiveListener(new DeleteCommentListener(this, rTag));
        AppUtils.showDialog(dialogBuilder.build());
    }

    /**
     * A read comment shows its edit and delete icons, wired to onClick with this tag; an unread
     * comment hides both, and their old listeners stay in place.
     */
    private void bindCommentActions(ReviewTag rTag) {
        if (rTag.review.isRead()) {
            rTag.menuIcon.setVisibility(View.VISIBLE);
            rTag.statusIcon.setVisibility(View.VISIBLE);
            rTag.statusIcon.setTag(rTag);
            rTag.statusIcon.setOnClickListener(this);
            rTag.menuIcon.setTag(rTag);
            rTag.menuIcon.setOnClickListener(this);
        } else {
            rTag.menuIcon.setVisibility(View.GONE);
            rTag.statusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the popup from R.menu.popup with localized titles. Edit and delete are visible only
     * for the user's own review with zero likes and no admin comments, and ReviewMenuListener
     * handles picks using the fragment and anchor view.
     */
    private void showPopupMenu(final Fragment fragment, View v) {
        final ReviewTag rTag = (ReviewTag) v.getTag();
        PopupMenu popup = new PopupMenu(fragment.getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        Menu popUpMenu = popup.getMenu();
        inflater.inflate(R.menu.popup, popUpMenu);
        popUpMenu.findItem(R.id.menu_share).setTitle(App.getLocalizedText(R.string.menu_share));
        popUpMenu.findItem(R.id.menu_complain).setTitle(App.getLocalizedText(R.string.btn_complain)); // жалоба
        MenuItem editReview = popUpMenu.findItem(R.id.menu_review_edit).setTitle(App.getLocalizedText(R.string.messenger_menu_correct));
        MenuItem deleteReview = popUpMenu.findItem(R.id.menu_review_delete).setTitle(App.getLocalizedText(R.string.btn_review_delete));
        if (rTag.thread.isMine() && rTag.thread.getLikeCount() == 0 && rTag.thread.getAdminComments().size() == 0) {
            editReview.setVisible(true);
            deleteReview.setVisible(true);
        } else {
            editReview.setVisible(false);
            deleteReview.setVisible(false);
        }

        popup.setOnMenuItemClickListener(new ReviewMenuListener(this, fragment, v));
        popup.show();
    }
}
