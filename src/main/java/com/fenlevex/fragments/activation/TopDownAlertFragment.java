/*
 * Shows a message as a full-width dialog pinned to the top of the window. Its text slides down
 * from above and dismisses itself after SHOW_TIME or on a tap. showAlert creates the fragment and
 * stores the message in a field; onCreateDialog sets up the window; onCreateView builds the red
 * text view, starts the slide and schedules run().
 */
package com.fenlevex.fragments.activation;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.fenlevex.R;

// An error banner that slides down from the top of the screen and goes away by itself (or on a tap).
public class TopDownAlertFragment extends DialogFragment implements Runnable, View.OnClickListener {

    /**
     * Delay in milliseconds between creating the view and the automatic dismiss.
     */
    private static final long SHOW_TIME = 3000;

    private String message;

    public static void showAlert(FragmentManager fragmentManager, String message) {
        // With no FragmentManager, nothing is created or shown.
        if (fragmentManager == null) return; // the page asking is already gone
        TopDownAlertFragment alert = new TopDownAlertFragment();
        alert.message = message;
        alert.show(fragmentManager, TopDownAlertFragment.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Top gravity with full width and wrapped height places the banner across the top edge.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        // Sixteen density-independent pixels; for example, at a density of 2.0 that is 32 px on
        // every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(getResources().getColor(R.color.material_red_500));
        text.setText(message);
        text.setOnClickListener(this);
        // The start Y offset of -1 relative to itself puts the text one full height above its
        // place; it then slides to 0 over 300 ms.
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(300);
        text.startAnimation(slideIn);
        // The delayed post calls run(), which dismisses the banner, so the time starts when the
        // view is created.
        text.postDelayed(this, SHOW_TIME);
        return text;
    }

    @Override
    public void run() {
        // dismissAllowingStateLoss lets the dismiss go ahead even if the activity has already
        // saved its state by the time the delay ends.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        dismissAllowingStateLoss();
    }
}
