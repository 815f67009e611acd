/*
 * Runs a sign-up page with an email-or-phone field, a password field and a repeat-password field,
 * and sends the entered values as a RegisterRequest through the API client. The register button,
 * the Enter key and the keyboard's Go action all lead into attemptRegistration, which sorts out
 * empty fields; registerUser then checks the address and that the passwords match before sending,
 * and authCallback handles the reply. A reply with a user whose id is positive stores the
 * credentials in the "pref_auth" preferences and opens ActivationFragment. Any other reply shows
 * the request's path string, and if that equals the not-activated message, a dialog offering to
 * resend the activation message appears after 3 seconds. setupViews must run before any handler,
 * because every handler reads the view fields it assigns.
 */
package com.fenlevex.fragments.activation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.ActiveMessageRequest;
import com.fenlevex.api.RegisterRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.privacy.PrivacyPolicyFragment;

public class RegistrationFragment extends PageContainerFragment {

    static final String TAG3 = RegistrationFragment.class.getSimpleName();
    private TextView title3,orText;
    private ViewGroup linearLayout,relativeLayout;
    EditText passwordAgain,password,emailOrPhone;
    CheckBox privacyCheckBox;
    private View rootView;
    /**
     * Both flags start true while both fields start masked: togglePasswordVisibility treats true
     * as "reveal on next tap", so the first tap shows the text and stores false.
     */
    Boolean passwordVisible = true,passwordAgainVisible = true;
    /**
     * Containers whose backgrounds the touch listeners swap to highlight the field being edited.
     */
    RelativeLayout emailPhoneLayout,passwordLayout,passwordAgainLayout ;
    TextView privacyText;
    /**
     * Time in milliseconds of the last global layout that was processed; used to skip layouts
     * arriving less than 50 ms later.
     */
    long lastLayoutTime;
    /**
     * Created only in authCallback for a reply without a valid user; it schedules the delayed
     * resend dialog.
     */
    Handler handler3;
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied here; the view is
        // kept in rootView for onConfigurationChanged.
        rootView = inflater.inflate(R.layout.registration_page_layout, null);
        return rootView;
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                }
            }
        });
    }

    @Override
    protected void setupViews(final View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);
        // Each cast assumes the layout id refers to that widget type; a mismatch throws
        // ClassCastException when the page is set up.
        emailOrPhone =   (EditText) view.findViewById(R.id.registration_email_phone_edit_text);
        password =   (EditText) view.findViewById(R.id.registration_password_edit_text);

        title3 = (TextView) view.findViewById(R.id.registration__main_title);

        emailPhoneLayout = (RelativeLayout) view.findViewById(R.id.registration_email_phone_layout);
        passwordLayout = (RelativeLayout) view.findViewById(R.id.registration_password_layout);
        passwordAgainLayout = (RelativeLayout) view.findViewById(R.id.registration_password_again_layout);
        passwordAgain = (EditText) view.findViewById(R.id.registration_password_again_text_edit);
        orText = (TextView) view.findViewById(R.id.registration_text_or);
        relativeLayout = (ViewGroup) view.findViewById(R.id.registration_relative_layout);
        linearLayout = (ViewGroup) view.findViewById(R.id.registration_linear_layout);


        title3.setText(App.getLocalizedText(R.string.pagelogin_reg));

        orText.setText(App.getLocalizedText(R.string.or));
             // Setting a click listener makes the root view clickable, so taps on empty parts of
             // the page are consumed here and don't reach views underneath.
             view.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                  }
             });





        // Must come after the edit texts are looked up, because it writes into them.
        prefillFields();
        emailOrPhone.setOnKeyListener(createKeyListener());
        // Each of the three touch listeners gives its own container the email_phone_placeholder
        // background and resets the other two; returning false lets the EditText still take the
        // touch for focus and cursor placement.
        emailOrPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                emailPhoneLayout.setBackgroundResource(  R.drawable.email_phone_placeholder);
                passwordLayout.setBackgroundResource( R.drawable.registration_edit_text_placeholder);
                passwordAgainLayout.setBackgroundResource( R.drawable.registration_edit_text_placeholder);
                return false;
            }
        });
        View emailPhoneClearTextButton = view.findViewById(R.id.registration_email_phone_clear_text_button);
        emailPhoneClearTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clears only the email/phone field; the password fields keep their text.
                emailOrPhone.setText("");
            }
        });


        password.setHint(App.getLocalizedText(R.string.registration_password_hint));
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                emailPhoneLayout.setBackgroundResource(  R.drawable.registration_edit_text_placeholder);
                passwordLayout.setBackgroundResource( R.drawable.email_phone_placeholder);
                passwordAgainLayout.setBackgroundResource( R.drawable.registration_edit_text_placeholder);
                return false;
            }
        });

        password.setOnKeyListener(createKeyListener());
        passwordAgain.setHint(App.getLocalizedText(R.string.registration_password_again_hint));
        passwordAgain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                emailPhoneLayout.setBackgroundResource( R.drawable.registration_edit_text_placeholder);
                passwordLayout.setBackgroundResource( R.drawable.registration_edit_text_placeholder);
                passwordAgainLayout.setBackgroundResource( R.drawable.email_phone_placeholder);
                return false;
            }
        });

        passwordAgain.setOnKeyListener(createKeyListener());

        // The Go action on the keyboard of any of the three fields submits the form, just like the
        // register button.
        emailOrPhone.setOnEditorActionListener(createEditorActionListener());
        password.setOnEditorActionListener(createEditorActionListener());
        passwordAgain.setOnEditorActionListener(createEditorActionListener());


        final Button registerButton =  (Button)view.findViewById(R.id.registration_button);
        registerButton.setText(App.getLocalizedText(R.string.pagereg_reg));
        registerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                attemptRegistration();

            }

        });
        final Button registerFacebookButton = (Button) view.findViewById(R.id.registration_with_facebook_button);
        registerFacebookButton.setText(App.getLocalizedText(R.string.signin_with_facebook));
        registerFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });

        final Button registerBottomButton = (Button)view.findViewById(R.id.registration_bottom_button);
        // Builds the bottom button's label from two localized strings joined by a space. The first
        // is colored dark gray and the second dark blue. Each span covers exactly its own piece,
        // from 0 to that piece's length, and append keeps the spans.
        SpannableStringBuilder spanTxt = new SpannableStringBuilder();

        Spannable redText = new SpannableString(App.getLocalizedText(R.string.auth_already_registred));
        redText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_gray)), 0, redText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.append(redText);

        spanTxt.append(" ");

        Spannable blueText = new SpannableString( App.getLocalizedText(R.string.auth_enter_please));

        blueText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue )), 0, blueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.append(blueText);
        registerBottomButton.setText(spanTxt);


        // Both password fields start masked, which matches the initial true flags.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        View passwordShowButton = view.findViewById(R.id.registration_password_show_button);
        passwordShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = togglePasswordVisibility(passwordVisible,password);
            }
        });

        passwordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        View passwordAgainShowButton = view.findViewById(R.id.registration_password_again_show_button);
        passwordAgainShowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                passwordAgainVisible = togglePasswordVisibility(passwordAgainVisible,passwordAgain);
            }

        });
        registerBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Hands the typed email/phone and password to LoginFragment under "mPhoneText" and
                // "mPasswordText", the same keys prefillFields reads, so text typed on this page
                // carries over.
                Bundle arguments = new Bundle();
                arguments.putString("mPhoneText", emailOrPhone.getText().toString());
                arguments.putString("mPasswordText",password.getText().toString());
                LoginFragment mLoginFragment = new LoginFragment();
                mLoginFragment.setArguments(arguments);
                getListener().openPage(mLoginFragment);
                SharedState.pendingCount++;
            }


        });
        // Posting delays adding the layout listener until after the current setup pass, when the
        // view is attached and getRootView reports the full window.
        view.post(new Runnable() {
            @Override
            public void run() {

                final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {

                        // Throttles layout callbacks. For example, if the last handled layout was
                        // at 1000 ms, one at 1030 ms returns early, while one at 1060 ms is
                        // processed and sets lastLayoutTime to 1060.
                        final long now = new Date().getTime();
                        if (now - lastLayoutTime < 50)
                            return;

                        lastLayoutTime = now;
                        // Window root height minus this page's height. For example, 1920 − 1200 =
                        // 720 is above 200 and logs the shown case, while 1920 − 1900 = 20 logs
                        // the hidden case.
                        int heightDiff = view.getRootView().getHeight() - view.getHeight();
                        if (heightDiff > 200) { // if more than 200 pixels, it's probably a keyboard...
                            Log.d(TAG3,"KEYBOARD IS SHOWN");
                        }
                        else
                        {
                            Log.d(TAG3,"KEYBOARD IS HIDDEN");
                            int screenOrientation = 0;
                            try {
                                // getActivity() can return null once the fragment is detached; the
                                // catch prints the resulting exception instead of crashing inside
                                // the layout callback.
                                screenOrientation = getActivity().getResources().getConfiguration().orientation;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        int screenOrientation = 0;
                        try{
                            screenOrientation   = getActivity().getResources().getConfiguration().orientation;
                        }
                        catch ( Exception e){
                            e.printStackTrace();
                        }
                    }
                };

                view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }
        });

        // Both the privacy text and the checkbox come from ids prefixed login_, even though they
        // sit on this page.
        privacyText = (TextView) view.findViewById(R.id.login_privacyText);
        privacyText.setText(App.getLocalizedText(R.string.login_privacy_policy_accept));
        privacyCheckBox = (CheckBox) view.findViewById(R.id.login_privacyChekBox);


        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
                getListener().openPage(fragment);

            }

        });

        // Both registration buttons stay enabled only while the privacy box is checked.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                registerButton.setEnabled(isChecked);
                registerFacebookButton.setEnabled(isChecked);
            }
        });
        // The change listener fires only on later changes, so the initial enabled state is copied
        // from the checkbox here.
        registerButton.setEnabled(privacyCheckBox.isChecked());
        registerFacebookButton.setEnabled(privacyCheckBox.isChecked());


    }
    /**
     * With null arguments, the fields stay untouched. A bundle without a key sets that field to ""
     * because of the default value. Any exception is printed and swallowed.
     */
    private void prefillFields() {
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                password.setText(arguments.getString("mPasswordText",""));
                emailOrPhone.setText(arguments.getString("mPhoneText",""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Action is not checked, so both the key-down and the key-up event of Enter reach
     * attemptRegistration. Returning false passes the key on to the EditText.
     */
    private View.OnKeyListener createKeyListener() {
        return new View.OnKeyListener() {

            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    attemptRegistration();

                }
                return false;
            }
        };
    }

    /**
     * Only IME_ACTION_GO is reported as handled; other actions return false and get the default
     * editor behavior.
     */
    private TextView.OnEditorActionListener createEditorActionListener() {
        return new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {

                    attemptRegistration();
                    handled = true;
                }
                return handled;
            }
        };
    }
    /**
     * Returns the negated flag for the caller to store. A null transformation shows the plain
     * characters, and PasswordTransformationMethod masks them again. pVisible is unboxed, so it
     * must not be null.
     */
    final Boolean togglePasswordVisibility(Boolean pVisible, EditText pPassword)
    {
        if (pVisible)
        {
            pPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            pPassword.setTransformationMethod(null);
        }
        else {
            pPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }


        // Puts the cursor back at the end of the text after the input type and transformation
        // change.
        pPassword.setSelection(pPassword.getText().length());
        return !pVisible;
    }
    /**
     * Emptiness is tested on the raw text, so a field holding only spaces counts as filled.
     */
    final void attemptRegistration() {

        final Boolean Email_or_Phone_is_empty = emailOrPhone.getText().toString().isEmpty();
        final Boolean Password_is_empty = password.getText().toString().isEmpty();
        final Boolean Password_repeat_is_empty= passwordAgain.getText().toString().isEmpty();

        // bit flags: 1 = email/phone empty, 2 = password empty, 4 = repeated password empty
        int magicNumber = 0;
        magicNumber = Email_or_Phone_is_empty ? magicNumber + 1 : magicNumber;
        magicNumber = Password_is_empty ? magicNumber + 2: magicNumber;
        magicNumber = Password_repeat_is_empty ? magicNumber + 4: magicNumber;

        Log.d(TAG3, String.format("MagicNumber %d", magicNumber));



        // Only 0 moves on to registerUser. For example, email filled with both passwords empty
        // gives 2+4=6 and the password prompt. Email and password empty (3) or email and repeat
        // empty (5) share the combined prompt. All three empty gives 7, which falls to default.
        switch(magicNumber) {

            case 0:
                registerUser();
                break;
            case 1:
                TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.please_enter_email_or_phone_number));
                break;
            case 2:
            case 6:
                TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.please_enter_password));
                break;
            case 3:
            case 5:
                TopDownAlertFragment.showAlert(getFragmentManager(),App.getLocalizedText(R.string.please_enter_email_phone_number_and_password) );
                break;
            case 4:
                TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.please_type_password_again));
                break;
            default:
                TopDownAlertFragment.showAlert(getFragmentManager(),App.getLocalizedText(R.string.please_enter_credentials));
        }


    }

    // before sending the registration: the keyboard goes away
    private void prepareForRequest() {
        hideKeyboard();
    }

    /**
     * The address test only requires "@" and "." somewhere in the text, so "a.b@c" passes and a
     * plain phone number gets the check_your_email alert. The password comparison is exact and
     * case-sensitive.
     */
    private void registerUser() {
        if(emailOrPhone.getText().toString().contains("@")&&emailOrPhone.getText().toString().contains("."))
        {
            if( password.getText().toString().equals(passwordAgain.getText().toString())) {

                prepareForRequest();
                // The progress indicator is turned on before sending; authCallback turns it off on
                // both success and error.
                setProgressVisible(true);

                User2 user = new User2();
                user.setAuthName(emailOrPhone.getText().toString() );
                user.setPassword(password.getText().toString());

                RegisterRequest registerRequest = new RegisterRequest(user);
                // The callback is attached before execute so the reply reaches authCallback.
                registerRequest.setCallback(authCallback);

                final boolean isExecutionStarted = App.getApiClient().execute(registerRequest);
                if (!isExecutionStarted) {
                    setProgressVisible(true);
                }
            }
            else {
                TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText( R.string.password_are_incorrect));
            }
        }
        else {
            TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.check_your_email));
        }
    }
    /**
     * Runs when the reply arrives and reads the field text at that moment, not the values sent, so
     * edits made while waiting change what gets saved and passed on.
     */
    ResponseCallback<User2> authCallback = new ResponseCallback<User2>() {

        @Override
        public void onSuccess(TypedApiRequest<User2> callRequest, User2 user) {
            setProgressVisible(false);
            // Success needs a non-null user with a positive id. Everything else, including id 0,
            // goes to the else branch.
            if (user != null && user.getId() > 0) {

                Bundle arguments = new Bundle();

                arguments.putString("mPhoneText", emailOrPhone.getText().toString());
                arguments.putString("mPasswordText", password.getText().toString());
                // Writes the email/phone and password under "pref_email" and "pref_pass" in the
                // private "pref_auth" file; apply() commits in memory and writes to disk in the
                // background.
                final SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref_auth", Context.MODE_PRIVATE).edit();
                editor.putString("pref_email",emailOrPhone.getText().toString() );
                editor.putString("pref_pass",password.getText().toString());
                editor.apply();

                // Uses the same argument keys as the login hand-off and, as there, increments
                // SharedState.pendingCount after opening the page.
                ActivationFragment mActivationFragment = new ActivationFragment();
                mActivationFragment.setArguments(arguments);
                getListener().openPage(mActivationFragment);
                SharedState.pendingCount++;


            }
            else

            {

                // The alert text is whatever callRequest.getPath() returns; the same string is
                // compared below to decide whether to offer the resend dialog.
                TopDownAlertFragment.showAlert(getFragmentManager(), callRequest.getPath() );


                final Runnable mIntentTimeKey = new Runnable() {
                    public void run() {
                        // onClick ignores which, so every click delivered to this listener sends
                        // the activation-message request for the current email/phone text.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                final ActiveMessageRequest activeMessageRequest = new ActiveMessageRequest( emailOrPhone.getText().toString());
                                activeMessageRequest.setCallback(new ResponseCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(TypedApiRequest<Boolean> callRequest, Boolean result) {
                                        // result is unboxed here, so this branch expects a
                                        // non-null value. True opens ActivationFragment without
                                        // touching pendingCount; false shows user_not_found.
                                        if(result)  {
                                            ActivationFragment mActivationFragment = new ActivationFragment();
                                            Bundle arguments = new Bundle();
                                            arguments.putString("mPhoneText", emailOrPhone.getText().toString());
                                            arguments.putString("mPasswordText", password.getText().toString());
                                            mActivationFragment.setArguments(arguments);
                                            getListener().openPage(mActivationFragment);
                                        }
                                        else
                                        {
                                            TopDownAlertFragment.showAlert(getFragmentManager(), getResources().getString(R.string.user_not_found));

                                        }
                                    }

                                    @Override
                                    public void onError(TypedApiRequest<Boolean> callRequest) {
                                        // A failed request shows the same user_not_found text as a
                                        // false result.
                                        TopDownAlertFragment.showAlert(getFragmentManager(), getResources().getString(R.string.user_not_found));
                                    }
                                });

                                // The request is executed first, so it has already been sent if
                                // hiding the keyboard then throws, for example when
                                // getCurrentFocus() returns null. The exception is printed and
                                // swallowed.
                                try {
                                    App.getApiClient().execute(activeMessageRequest);
                                    InputMethodManager inputMgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }





                            } };
                        AlertDialogBuilder mAlertDialogBuilder = new AlertDialogBuilder(getActivity());
                        mAlertDialogBuilder.setTitle(App.getLocalizedText(R.string.pageregistration_popup_send_mail_title_secondary))
                                .setMessage(App.getLocalizedText(R.string.pageregistration_popup_send_mail_secondary3) )
                                .setNegativeButton(App.getLocalizedText(R.string.dialog_caps_no))
                                .setPositiveButton(App.getLocalizedText(R.string.dialog_caps_ok))
                                .setListener(listener);
                        // Both buttons are given to the builder with the one listener, so how each
                        // is routed depends on AlertDialogBuilder.
                        AppUtils.showDialog(mAlertDialogBuilder.build());

                    }
                };
                // A no-argument Handler binds to the current thread's Looper, so this callback
                // must run on a thread that has one.
                handler3 = new Handler();

                // Only a path equal to the localized not-activated text schedules the dialog, 3000
                // ms after the alert appears.
                if (App.getLocalizedText(R.string.pagereg_alert_error_not_activated_account).equals(callRequest.getPath()))   {
                    handler3.postDelayed(mIntentTimeKey, 3000);}


            }
        }

        @Override
        public void onError(TypedApiRequest<User2> callRequest) {
            // Every error, whatever its cause, clears progress and shows the network alert.
            setProgressVisible(false);
            TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.pagelogin_alert_error_network));
        }
    };
    @Override
    public void onSaveInstanceState(final Bundle outState) {

        // Nothing is written to outState; an empty transaction is committed with
        // commitAllowingStateLoss, which is allowed even after the state has been saved.
        getFragmentManager().beginTransaction().commitAllowingStateLoss();
    }
}
