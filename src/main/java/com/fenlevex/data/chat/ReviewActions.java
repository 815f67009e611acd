/*
 * Static UI helpers for reviews: a popup menu with localized titles, a confirm dialog that sends a
 * guest to the login screen, and a fade followed by a delayed hide of a review's views.
 * toggleVisibility fades the views and, for a read review, posts a HideViewsTask on the given view
 * that later hides them and marks the review unread. The popup and dialog cast the fragment's
 * activity to MainActivity, so the fragment must be attached to one.
 */
package com.fenlevex.data.chat;

import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.info_page_fragment.reviews.ReviewsFragment;

public class ReviewActions {

    /**
     * Capacity is an eighth of the max heap in kilobytes: a 256 MB heap gives 268435456 / 1024 / 8
     * = 32768.
     */
    private static LruCache<String, Bitmap> bitmapCache;
    static {
        bitmapCache = new LruCache<>((int) Runtime.getRuntime().maxMemory() / 1024 / 8);

    }

    public static void showPopupMenu(final Fragment fragment, View v) {
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), v);
        final boolean isReviewFragment = fragment instanceof ReviewsFragment;
        Menu menu = popupMenu.getMenu();
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup, menu);
        menu.findItem(R.id.menu_share).setTitle(App.getLocalizedText(R.string.menu_share));
        menu.findItem(R.id.menu_complain).setTitle(App.getLocalizedText(R.string.btn_complain));
        menu.findItem(R.id.menu_review_edit).setTitle(App.getLocalizedText(R.string.messenger_menu_correct));
        menu.findItem(R.id.menu_review_delete).setTitle(App.getLocalizedText(R.string.btn_review_delete));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // For a ReviewsFragment with no logged-in user, every item, whichever was picked,
                // opens the login confirm and the click counts as handled.
                if (isReviewFragment && !App.isLoggedIn()) {
                    showDeleteConfirm((ReviewsFragment) fragment);
                    return true;
                }
                // Share, edit and delete are consumed here; any other id returns false so the
                // click is left unhandled.
                switch (menuItem.getItemId()) {
                    case R.id.menu_share: {
                        return true;
                    }

                    case R.id.menu_review_edit: {
                        return true;
                    }

                    case R.id.menu_review_delete: {
                        return true;
                    }
                    default:
                        break;
                }
                return false;
            }
        });

        popupMenu.show();
    }

    public static void showDeleteConfirm(final ReviewsFragment fragment) {
        // The dialog's listener marks the reviews fragment as off the main screen, then swaps in a
        // LoginFragment with resetNavigation off.
        AppUtils.showConfirmDialog((MainActivity) fragment.getActivity(), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final LoginFragment loginFragment = new LoginFragment();
                loginFragment.setResetNavigation(false);
                fragment.onMainScreen = false;
                ((MainActivity) fragment.getActivity()).onPageChanged(loginFragment, true, false);
            }
        });
    }

    public static void toggleVisibility(BaseMessage review, View alpha, View[] views, HideListener listener) {

        // Only a read review is queued for hiding; the task checks isRead again when it runs, so a
        // review marked unread in the meantime stays shown.
        if (review.isRead()) {
            AppUtils.fadeViews(views, false, 500);
            scheduleHide(review, alpha, views, listener);

        } else {
            AppUtils.fadeViews(views, true, 500);
        }

    }

    private static void scheduleHide(BaseMessage review, View v, View[] views, HideListener listener) {
        HideViewsTask task = new HideViewsTask();
        task.review = review;
        task.views = views;
        task.listener = listener;
        v.removeCallbacks(task);
        // The hide runs 4500 ms after posting, on the thread that handles v's messages, well after
        // the 500 ms fade started in toggleVisibility.
        v.postDelayed(task, 4500);
    }
}
