/*
 * A DialogFragment that shows a title, a message and up to two buttons in a no-title Dialog, sized
 * either to the full parent width or to the screen width reported by App. onCreateDialog builds
 * the window, onCreateView inflates the content, and onConfigurationChanged applies the same width
 * rule again. Button taps go to the DialogActions callback when one is set and otherwise dismiss.
 * The callback is cleared on dismissal, so it must be set again before the dialog is shown again.
 */
package com.fenlevex.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;

public class MessageDialog extends DialogFragment {

    private String title;
    private String leftText;
    private String rightText;
    /**
     * These texts are read once in onCreateView; a null leftText hides the left button and both
     * dividers.
     */
    private String message;
    /**
     * Makes shouldFillWidth true in both orientations.
     */
    private boolean fullWidth;
    DialogActions callback;

    public void enableFullWidth() {
        fullWidth = true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-applies the width rule, since rotation can change both the orientation test and the
        // screen width.
        getDialog().getWindow().setLayout(shouldFillWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : getMaxWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // ADJUST_RESIZE shrinks the window for the soft keyboard instead of letting the keyboard
        // cover it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The empty container gives the dialog sized content; DialogFragment later sets the view
        // from onCreateView as the dialog's content.
        RelativeLayout container = new RelativeLayout(getActivity());
        container.setLayoutParams(new RelativeLayout.LayoutParams(
                shouldFillWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : getMaxWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(container);
        dialog.getWindow().setLayout(!shouldFillWidth() ? getMaxWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Reduces to "not rotated, or fullWidth set". Example: rotated with fullWidth false gives
     * false, so the width becomes getMaxWidth().
     */
    private boolean shouldFillWidth() {
        return !AppUtils.isScreenRotated(getActivity().getApplicationContext())
                || (fullWidth || AppUtils.isScreenRotated(getActivity().getApplicationContext())) && fullWidth;
    }

    private int getMaxWidth() {
        return App.getInstance2().getScreenWidthPx();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.my_dialog, container, false);
        TextView title = (TextView) root.findViewById(R.id.txt_title);
        TextView text = (TextView) root.findViewById(R.id.text);
        Button btn_no = (Button) root.findViewById(R.id.btn_left);
        Button btn_yes = (Button) root.findViewById(R.id.btn_right);
        View divider = root.findViewById(R.id.divider3);
        View divider2 = root.findViewById(R.id.divider4);
        title.setText(this.title);
        text.setText(message);
        btn_no.setText(leftText);
        btn_yes.setText(rightText);
        // The left button calls onConfirm and the right button calls onCancel; either one
        // dismisses by itself only when no callback is set.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        // Gives a single-button dialog when no left text was supplied.
        if (leftText == null) {
            btn_no.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        return root;

    }

    public void showIn(FragmentActivity fragmentActivity) {
        // Shown through the support fragment manager with a null tag.
        this.show(fragmentActivity.getSupportFragmentManager(), null);
    }


    public void show(FragmentActivity fragmentActivity) {
        showIn(fragmentActivity);
    }

    public void close() {
        dismiss();
    }

    /**
     * Sets alpha to 1 and clears window animations on the current attributes before dismissing; it
     * skips that step when there is no dialog yet.
     */
    public void closeImmediately() {
        if (getDialog() != null) {
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            attributes.alpha = 1.0f;
            attributes.windowAnimations = 0;
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        callback = null;
    }
}
