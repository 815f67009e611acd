/*
 * Shows the activation page for credentials passed in the arguments bundle, and signs the user in
 * with them when the button is pressed. setupViews reads mPhoneText and mPasswordText and stores
 * the email in the pref_auth preferences. The click goes through ActivationClickListener to
 * inflateContent, which checks the email's shape and sends an AuthTask. ActivationRequestCallback
 * receives the response and either returns to login or calls navigationCallback to open the
 * profile. Transitions with an animation get an ActivationAnimationListener, which consumes
 * SharedState.pendingCount.
 */
package com.fenlevex.fragments.activation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.AuthTask;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.menu.CommandHolder;

public class ActivationFragment extends PageContainerFragment {

    /**
     * Credentials from the arguments bundle, or empty strings when there is no bundle.
     * validateAndSaveEmail and doAuth read them.
     */
    String phoneText;
    String passwordText;
    private Button activationButton;
    /**
     * Receives the AuthTask response; navigationCallback is what that callback calls after a
     * successful login.
     */
    ResponseCallback<User2> userRequestCallback = new ActivationRequestCallback(this);
    ActivationCallback navigationCallback = new ActivationNavigationCallback(this);

    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.activation, null);
    }

    protected void setupViews(View view, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.setupViews(view, layoutInflater, viewGroup, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            phoneText = arguments.getString("mPhoneText");
            passwordText = arguments.getString("mPasswordText");
            // Mode 0 is MODE_PRIVATE. The email is saved here before any validation, and apply
            // writes it asynchronously.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref_auth", 0).edit();
            editor.putString("pref_email", phoneText);
            editor.apply();
        } else {
            phoneText = "";
            passwordText = "";
        }

        ((HFTextView) view.findViewById(R.id.pagereg_activation_title)).setText(App.getLocalizedText(R.string.pagereg_activation_title));
        ((HFTextView) view.findViewById(R.id.pagereg_activation_text1)).setText(App.getLocalizedText(R.string.pagereg_activation_text1));
        ((HFTextView) view.findViewById(R.id.pagereg_activation_text2)).setText(App.getLocalizedText(R.string.pagereg_activation_text2));
        ((HFTextView) view.findViewById(R.id.pagereg_activation_text3)).setText(App.getLocalizedText(R.string.pagereg_activation_text3));
        activationButton = (Button) view.findViewById(R.id.activation_button);
        activationButton.setText(App.getLocalizedText(R.string.enter));
        activationButton.setOnClickListener(new ActivationClickListener(this));

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        Animation anim = null;
        Log.d("belobabaLog", "ONCREATE ANIMATION  transit " + transit + " enter " + enter + " nextanim " + nextAnim);
        // Only transitions that have an animation resource get the listener, so a pending page
        // selection runs once that animation ends; all other cases fall back to the superclass.
        if (nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(getActivity(),
                    nextAnim);
            anim.setAnimationListener(new ActivationAnimationListener(this));
        } else {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return anim;
    }

    final void inflateContent() {
        validateAndSaveEmail();
        CommandHolder.execute(true);
    }

    private void validateAndSaveEmail() {
        // The check only needs an '@' and a '.' anywhere in the text, so 'a.b@c' passes, while
        // '+123456' shows the check_your_email alert instead.
        if (this.phoneText.contains("@") && phoneText.contains(".")) {
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref_auth", 0).edit();
            editor.putString("pref_email", this.phoneText);
            editor.apply();
            Log.v("belobabaLog", "doAuth");
            doAuth();
            return;
        }
        TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.check_your_email));
    }

    private void doAuth() {
        String email = this.phoneText;
        String password = this.passwordText;
        hideKeyboard();
        User2 user2 = new User2();
        user2.setPassword(password);
        user2.setAuthName(email);
        user2.setRoomNumber(" ");
        Hotel defaultHotel = App.getDefaultHotel();
        // Without a default hotel, the hotel ID falls back to 0.
        user2.setHotelId(defaultHotel != null ? defaultHotel.getHotelId() : 0);
        AuthTask authTask = new AuthTask(user2);
        authTask.setCallback(this.userRequestCallback);
        // The progress indicator is shown only when sendRequest returns false;
        // ActivationRequestCallback hides it again on either outcome.
        if (!App.getApiClient().sendRequest(authTask)) {
            setProgressVisible(true);
        }
    }

}
