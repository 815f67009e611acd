/*
 * Shows the page that follows access recovery: it takes the email or phone and the password from
 * its arguments, saves the email to the pref_auth preferences, fills in localized texts and wires
 * the button to an ActivationButtonListener. That listener reads emailOrPhone and password back
 * from this fragment to prefill the login page it opens.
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
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.fragments.PageContainerFragment;

public class ActivationFragment2 extends PageContainerFragment {

    private Button activateButton;
    String password;
    String emailOrPhone;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activation_after, null);
    }

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            emailOrPhone = bundle.getString("mPhoneText");
            password = bundle.getString("mPasswordText");
            // The email is stored under pref_email in pref_auth, the same file LoginFragment reads
            // in setupViews; apply writes it in the background.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref_auth", 0).edit();
            editor.putString("pref_email", emailOrPhone);
            editor.apply();
        } else {
            // Without arguments both fields become empty strings, so the login page opened later
            // is prefilled with empty text rather than null.
            emailOrPhone = "";
            password = "";
        }
        ((HFTextView) rootView.findViewById(R.id.pagereg_activation_title)).setText(App.getLocalizedText(R.string.recover_access));
        ((HFTextView) rootView.findViewById(R.id.pagereg_activation_text2)).setText(App.getLocalizedText(R.string.recover_access_after_text));
        activateButton = (Button) rootView.findViewById(R.id.activation_button);
        activateButton.setText(App.getLocalizedText(R.string.recover_access_after_next_button));
        activateButton.setOnClickListener(new ActivationButtonListener(this));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Log.d("belobabaLog", "ONCREATE ANIMATION  transit " + transit + " enter " + enter + " nextanim " + nextAnim);
        // A zero nextAnim means this transition has no animation resource, so the superclass
        // default is used; otherwise the loaded animation reports to an
        // ActivationAnimationListener.
        if (nextAnim != 0) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new ActivationAnimationListener(this));
            return animation;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

}
