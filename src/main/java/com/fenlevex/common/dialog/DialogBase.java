/*
 * Builds a title-less dialog around an inflated alert layout. It fills the title and message
 * views, wires a negative and a positive button to a caller's listener, and sizes the window when
 * shown. The constructor inflates the views. setButtons must run before show for the buttons to
 * act, and show attaches the root view as content just before displaying.
 */
package com.fenlevex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFTextView;

public class DialogBase {
    /**
     * Public so callers can reach the underlying dialog directly; it is created once in the
     * constructor.
     */
    public Dialog dialog;
    private final Context context;
    private View rootView;
    private HFTextView titleText;
    /**
     * Read at click time, not when setButtons runs, so replacing it later changes which callbacks
     * fire.
     */
    ButtonListener buttonListener;
    private DismissListener dismissListener;
    public HFTextView contextText;

    /**
     * The inflater comes from the passed context and is handed to initViews, which a subclass can
     * override to inflate a different layout.
     */
    public DialogBase(Context context2) {
        LayoutInflater li = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context2;
        this.dialog = new Dialog(this.context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        this.dialog.getWindow().setSoftInputMode(50);
        initViews(li);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected void initViews(LayoutInflater li) {
        this.rootView = li.inflate(R.layout.alert_dialog, null);
        this.titleText = (HFTextView) this.rootView.findViewById(R.id.alert_dialog_title);
        this.contextText = (HFTextView) this.rootView.findViewById(R.id.context_text);
    }

    public Context getContext() {
        return this.context;
    }

    public TextView getTitleView() {
        return this.titleText;
    }

    public void setTitleView(HFTextView titleText2) {
        this.titleText = titleText2;
    }

    public View getRootView() {
        return this.rootView;
    }

    /**
     * A replacement root is used by show as content, and setButtons looks up its buttons in
     * whichever root is current.
     */
    public void setRootView(View rootView2) {
        this.rootView = rootView2;
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    public void setButtons(ButtonListener buttonListener2) {
        this.buttonListener = buttonListener2;
        LinearLayout buttonLayout = (LinearLayout) this.rootView.findViewById(R.id.alertButtonLayout);
        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.VISIBLE);
        }
        // Each button is labelled with localized text each time setButtons is called.
        Button button = (Button) this.rootView.findViewById(R.id.negative_button);
        button.setText(App.getLocalizedText(R.string.negative_alert_dialog));
        Button button2 = (Button) this.rootView.findViewById(R.id.positive_button);
        button2.setText(App.getLocalizedText(R.string.positive_alert_dialog));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onNegative();
                }
                // The negative path cancels, so the dialog's cancel listeners fire too, while the
                // positive path below only dismisses.
                dialog.cancel();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onPositive();
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        int width;
        // Orientation 1 is portrait. In portrait the width is the screen width minus the margin,
        // for example 1080 px minus 48 px gives 1032 px. Otherwise heightPixels is used, so in
        // landscape the dialog keeps roughly its portrait width.
        if (this.context.getResources().getConfiguration().orientation == 1) {
            width = (int) (((float) this.context.getResources().getDisplayMetrics().widthPixels) - this.context.getResources().getDimension(R.dimen.horizontal_margin));
        } else {
            width = (int) (((float) this.context.getResources().getDisplayMetrics().heightPixels) - this.context.getResources().getDimension(R.dimen.horizontal_margin));
        }
        this.dialog.setContentView(this.rootView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window dialogWindow = this.dialog.getWindow();
        // Copying the current attributes keeps the window's other settings; only the width and a
        // wrap-content height (-2) are changed.
        layoutParams.copyFrom(dialogWindow.getAttributes());
        layoutParams.width = width;
        layoutParams.height = -2;
        dialogWindow.setAttributes(layoutParams);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        this.dialog.getWindow().setSoftInputMode(50);
        this.dialog.show();
    }

    /**
     * The dismiss listener runs here only, not when a button closes the dialog, since the buttons
     * call the dialog directly.
     */
    public void dismiss() {
        if (this.dialog != null) {
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss();
            }
            this.dialog.dismiss();
        }
    }
}
