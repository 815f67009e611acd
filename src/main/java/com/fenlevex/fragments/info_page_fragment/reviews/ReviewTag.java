/*
 * Groups a message, its review thread, the thread's container and two icons, carried as a view
 * tag.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlevex.data.chat.ChatMessage;
import com.fenlevex.data.chat.Review;

class ReviewTag {
    ChatMessage review;
    Review thread;
    LinearLayout container;
    ImageView menuIcon;
    ImageView statusIcon;
}
