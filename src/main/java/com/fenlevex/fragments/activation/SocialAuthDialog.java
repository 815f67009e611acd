/*
 * Builds a title-less dialog with a title text and one button per known network code, then reports
 * its lifecycle to an optional SocialAuthCallback. Showing it calls onDismissing. A button tap
 * calls onDismissed and then passes the tapped view to the owning LoginFragment. Cancelling it
 * calls only onDismissed.
 */
package com.fenlevex.fragments.activation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;

import java.util.ArrayList;

// The list of social networks to sign in with; a tap is handed to the login page (LoginFragment.onClick).
class SocialAuthDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    private final LoginFragment owner;
    private SocialAuthCallback callback;

    /**
     * The buttons follow the order of networks. Unknown codes add nothing, and a repeated code
     * adds a second button with the same id.
     */
    SocialAuthDialog(Context context, ArrayList<String> networks, LoginFragment owner) {
        super(context, R.style.MyDialog);
        this.owner = owner;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(App.getLocalizedText(R.string.pagelogin_social_auth));
        layout.addView(title);
        for (String network : networks) {
            if ("vkon".equals(network)) addButton(layout, R.id.ButVkontakte, R.string.vk);
            else if ("twit".equals(network)) addButton(layout, R.id.ButTwitter, R.string.twitter);
            else if ("inst".equals(network)) addButton(layout, R.id.ButInsta, R.string.insrtagram);
            else if ("googl".equals(network)) addButton(layout, R.id.ButGoogle, R.string.g);
            else if ("okOd".equals(network)) addButton(layout, R.id.ButOk, R.string.odnoklassniki);
            else if ("linke".equals(network)) addButton(layout, R.id.ButLinked, R.string.linkedin);
        }
        setContentView(layout);
        setOnCancelListener(this);
    }

    private void addButton(LinearLayout layout, int id, int textId) {
        Button button = new Button(getContext());
        // The owner tells which network was chosen only by this id, because it receives the tapped
        // view itself.
        button.setId(id);
        button.setText(App.getLocalizedText(textId));
        button.setOnClickListener(this);
        layout.addView(button);
    }

    /**
     * The callback can be set or replaced at any time; a null callback makes every notification a
     * no-op.
     */
    void setCallback(SocialAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
        // Notifies the callback only after super.show has run, so it hears about a dialog that is
        // already on screen.
        if (callback != null) callback.onDismissing();
    }

    @Override
    public void onClick(View view) {
        // The callback is told before the owner handles the tap.
        if (callback != null) callback.onDismissed();
        owner.onClick(view);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel, such as the back key, goes only to the callback; the owner is not involved.
        if (callback != null) callback.onDismissed();
    }
}
