/*
 * Drives the sign-in page: it finds its views, fills the email and password fields from the
 * pref_auth preferences and the page arguments, and handles the clicks registered in bindListeners
 * through one onClick switch. The email and password path runs attemptLogin, then
 * validateAndLogin, then inflateContent, which enqueues an AuthTask whose result goes to the
 * LoginRequestCallback held in authListener. Social sign-in runs through signInWithSocial into
 * SocialManager, which either logs in or requests the profile, and sendSocialToServer posts the
 * profile fields it is given. showDialog carries whether the social dialog should reopen across a
 * saved state, and the callback fields hold what a pushing page such as ActivationButtonListener
 * supplies.
 */
package com.fenlevex.fragments.activation;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.c.a.a.s;
import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.AuthTask;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.Triple;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.menu.CommandHolder;
import com.fenlevex.social.SocialManager;

import java.util.ArrayList;

public class LoginFragment extends PageContainerFragment implements View.OnClickListener {

    static final String TAG2 = LoginFragment.class.getSimpleName();

    /**
     * Substituted in sendSocialToServer when a social profile has a null or empty email; it is
     * static, so every instance shares it.
     */
    private static String defaultEmail = "";
    /**
     * Codes handed to SocialAuthDialog; setupViews replaces it with an empty list before
     * loadSocialNetworks fills it.
     */
    private ArrayList<String> socialNetworkCodes;
    private ScrollView scrollView;
    private TextView titleView2;
    private TextView orText;
    private LinearLayout placeholderLayout;
    private RelativeLayout mainRelativeLayout;
    private Button loginButton, facebookButton, rememberPasswordButton;
    private ToggleButton clearEmailButton;
    private SharedPreferences authPrefs;
    private HFTextView otherSocialText;
    private MainActivity mainActivity;
    private SocialAuthDialog socialDialog;
    SocialManager socialAuth;

    /**
     * Raised only by loadSocialNetworks and never reset, so a second setupViews on the same
     * instance takes it from 6 to 12; showSocialDialog shows the dialog only while it is non-zero.
     */
    private int socialCount = 0;
    /**
     * Restored from IS_SHOW_DIALOG with -1 when the key is missing; onResume reopens the social
     * dialog only when it is 1.
     */
    int showDialog = 0;

    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    Handler handler2;
    Action action;

    Button bottomButton;

    RelativeLayout passwordLayout;
    RelativeLayout emailOrPhoneLayout;
    private boolean ready;

    /**
     * Set by inflateContent before it enqueues; while it is true, later inflateContent calls do
     * nothing.
     */
    boolean authInProgress;

    private ViewGroup rootView;

    public String password = "";
    long timestamp = 0;
    Boolean flagged = true;

    /**
     * Created with the fragment and attached to every AuthTask that inflateContent builds.
     */
    ResponseCallback<User2> authListener = new LoginRequestCallback(this);
    EditText emailEdit;
    EditText passwordEdit;
    /**
     * Set through setCallback; ActivationButtonListener places an ActivationDoneCallback here.
     */
    ActivationCallback callback;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.login_page_layout, null);
        // Must run before bindListeners, because bindListeners uses the buttons looked up here and
        // would get null fields otherwise.
        createTouchListener(rootView);
        titleView2 = (TextView) rootView.findViewById(R.id.login_enter_title_view);
        titleView2.setText(App.getLocalizedText(R.string.enter));
        bindListeners();
        // The social manager is built with this fragment and is used by signInWithSocial,
        // startSocialLogin and connectSocial.
        socialAuth = new SocialManager(this);
        return rootView;
    }

    /**
     * Looks up the child views of the inflated root and casts the host activity to MainActivity,
     * so a host of any other type throws ClassCastException here.
     */
    private void createTouchListener(View rootView) {
        passwordLayout = (RelativeLayout) rootView.findViewById(R.id.login_password_layout);
        emailOrPhoneLayout = (RelativeLayout) rootView.findViewById(R.id.login_email_or_phone_layout);
        orText = (TextView) rootView.findViewById(R.id.login_text_or);
        emailEdit = (EditText) rootView.findViewById(R.id.login_email_phone_edit_text);
        passwordEdit = (EditText) rootView.findViewById(R.id.login_password_edit_text);
        placeholderLayout = (LinearLayout) rootView.findViewById(R.id.login_layout_placeholder);
        mainRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.login_relative_layout);
        loginButton = (Button) rootView.findViewById(R.id.login_button);
        facebookButton = (Button) rootView.findViewById(R.id.login_facebook_button);
        rememberPasswordButton = (Button) rootView.findViewById(R.id.login_remember_password_button);
        bottomButton = (Button)rootView.findViewById(R.id.login_bottom_button);
        scrollView = (ScrollView) rootView.findViewById(R.id.login_page_layout_scroll_view);
        clearEmailButton = (ToggleButton) rootView.findViewById(R.id.login_email_phone_clear_button);
        otherSocialText = (HFTextView) rootView.findViewById(R.id.login_with_other_social_network);
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Registers this fragment as the click listener of six controls, each dispatched by view id in
     * onClick.
     */
    private void bindListeners() {
        facebookButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        clearEmailButton.setOnClickListener(this);
        rememberPasswordButton.setOnClickListener(this);
        otherSocialText.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before the content view exists nothing is posted; otherwise a
        // ConfigurationChangeRunnable is queued on the root view and runs on the UI thread after
        // this call returns.
        if (rootView != null) {
            rootView.post(new ConfigurationChangeRunnable(this, newConfig));
        }
    }


    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        authPrefs = getActivity().getSharedPreferences("pref_auth", 0);
        if (savedInstanceState != null) {
            // Only a restored state changes showDialog; a fresh page keeps its initial 0.
            showDialog = savedInstanceState.getInt("IS_SHOW_DIALOG", -1);
        }
        rootView.setOnClickListener(new NoOpClickListener(this));
        password = "";
        // The stored password is cleared on every setup, so attachPage reads an empty pref_pass
        // unless something writes it in between.
        authPrefs.edit().putString("pref_pass", "").apply();
        otherSocialText.setText(App.getLocalizedText(R.string.pagelogin_social_auth));
        passwordEdit.setHint(App.getLocalizedText(R.string.registration_password_hint));
        // The fields are filled in layers: the stored pref_email first, then the mPhoneText and
        // mPasswordText arguments, then fillFromArguments repeats the argument step with "" for
        // missing keys; arguments holding only mPhoneText therefore end with an empty password
        // field.
        String email = authPrefs.getString("pref_email", "");
        emailEdit.setText(email);
        Bundle bundle = getArguments();
        if (bundle!=null) {
            emailEdit.setText(bundle.getString("mPhoneText"));
            passwordEdit.setText(bundle.getString("mPasswordText"));
        }
        orText.setText(App.getLocalizedText(R.string.or));
        // A new list has to exist before loadSocialNetworks adds to it.
        socialNetworkCodes = new ArrayList<String>();
        fillFromArguments();
        loadSocialNetworks();
        loginButton.setText(App.getLocalizedText(R.string.enter_title));
        facebookButton.setText(App.getLocalizedText(R.string.signin_with_facebook));
        loginButton.setSelected(true);
        facebookButton.setSelected(true);
        rememberPasswordButton.setText(App.getLocalizedText(R.string.remember_password));
        scrollView.setVerticalScrollBarEnabled(false);
        setupEmailField();
        showSignUpHint();
        setupPasswordField(rootView);
        // The keyboard watcher is posted, so it runs once the root has been laid out rather than
        // during setup.
        rootView.post(new KeyboardWatcherRunnable(this, rootView));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view that was never created and a listener that was never
        // stored; clearing the field afterwards makes a second call skip the removal.
        if (rootView != null && rootView.getViewTreeObserver() != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        layoutListener = null;
    }

    private void setupPasswordField(View rootView) {
        // Each field gets its own EditorActionListener from editorActionListener, and the field
        // starts masked until the visibility toggle changes it.
        passwordEdit.setOnEditorActionListener(editorActionListener());
        passwordEdit.setOnTouchListener(new EmailFieldTouchListener(this));
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ToggleButton passwordVisibilityButton = (ToggleButton) rootView.findViewById(R.id.login_password_toggle_button);
        passwordVisibilityButton.setOnClickListener(new PasswordVisibilityToggleListener(this));
    }

    /**
     * Runs after setupViews has cleared pref_pass, so when arguments exist and the stored password
     * is empty the field is refilled from mPasswordText; otherwise it gets the stored value.
     */
    @Override
    public void attachPage() {
        super.attachPage();
        password = authPrefs.getString("pref_pass", "");
        Bundle arguments = getArguments();
        if (arguments != null && password.equals("")) {
            passwordEdit.setText(arguments.getString("mPasswordText"));
        } else {
            passwordEdit.setText(password);
        }
    }

    private void setupEmailField() {
        // The email field takes Enter keys through EnterKeyListener and touches through
        // PhoneFieldTouchListener, alongside the shared editor action handling.
        emailEdit.setOnKeyListener(new EnterKeyListener(this));
        emailEdit.setOnTouchListener(new PhoneFieldTouchListener(this));
        emailEdit.setOnEditorActionListener(editorActionListener());
    }

    /**
     * Builds a two-part hint, the first string in dark gray and the second in dark blue, each span
     * covering its whole string, joined by one space and handed to a SpannableClickRunnable posted
     * on the root.
     */
    private void showSignUpHint() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Spannable string = new SpannableString(App.getLocalizedText(R.string.auth_not_registred_yet));
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_gray)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(string);
        sb.append(" ");
        string = new SpannableString(App.getLocalizedText(R.string.auth_sign_up_free));
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(string);
        rootView.post(new SpannableClickRunnable(this, sb));
    }

    /**
     * getString with a default gives "" for a missing key; any exception is printed and the fields
     * keep the values set earlier.
     */
    private void fillFromArguments() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                emailEdit.setText(bundle.getString("mPhoneText", ""));
                passwordEdit.setText(bundle.getString("mPasswordText", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView.OnEditorActionListener editorActionListener() {
        return new EditorActionListener(this);
    }

    /**
     * Both branches of each preference check add the same code, so every call appends vkon, twit,
     * inst, googl, okOd and linke in that order and raises socialCount by six.
     */
    private void loadSocialNetworks() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (sharedPreferences.getBoolean("social_vk_switch", false)) {
            socialCount++;
            socialNetworkCodes.add("vkon");
        } else {
            socialNetworkCodes.add("vkon");
            socialCount++;
        }
        if (sharedPreferences.getBoolean("social_twitter_switch", false)) {
            socialCount++;
            socialNetworkCodes.add("twit");
        } else {
            socialCount++;
            socialNetworkCodes.add("twit");
        }
        if (sharedPreferences.getBoolean("social_insrtagram_switch", false)) {
            socialCount++;
            socialNetworkCodes.add("inst");
        } else {
            socialCount++;
            socialNetworkCodes.add("inst");
        }
        if (sharedPreferences.getBoolean("social_g_switch", false)) {
            socialCount++;
            socialNetworkCodes.add("googl");
        } else {
            socialCount++;
            socialNetworkCodes.add("googl");
        }
        if (sharedPreferences.getBoolean("social_ok_switch", false)) {
            socialCount++;
            socialNetworkCodes.add("okOd");
        } else {
            socialCount++;
            socialNetworkCodes.add("okOd");
        }
        socialCount++;
        socialNetworkCodes.add("linke");
    }


    /**
     * A new SocialAuthDialog replaces the old reference on every call even when it is not shown;
     * the KeyboardStateListener callback is set only on a dialog that will be shown.
     */
    private void showSocialDialog() {
        socialDialog = new SocialAuthDialog(getActivity(), socialNetworkCodes, this);
        if (socialCount != 0) {
            socialDialog.setCallback(new KeyboardStateListener(this));
            socialDialog.show();
        }
    }

    final void attemptLogin() {
        boolean emailEmpty = emailEdit.getText().toString().isEmpty();
        boolean passwordEmpty = passwordEdit.getText().toString().isEmpty();

        // 1 = email missing, 2 = password missing, 3 = both missing
        int magicNumber = 0;

        if (emailEmpty) {
            magicNumber += 1;
        }
        if (passwordEmpty) {
            magicNumber += 2;
        }
        Log.d(TAG2, String.format("MagicNumber %d", magicNumber));
        Log.v("test", String.valueOf(magicNumber));
        switch (magicNumber) {
            case 0:
                validateAndLogin();
                break;
            case 1:
                TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.please_enter_email_or_phone_number));
                break;
            case 2:
                TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.please_enter_password));
                break;
            default:
                TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.please_enter_credentials));
        }
        // Runs after every branch, alerts included, so CommandHolder is re-enabled whether or not
        // a request was sent.
        CommandHolder.setEnabled(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // showDialog is restored in setupViews, so a dialog that was open when the state was saved
        // is rebuilt here.
        if (showDialog == 1) {
            showSocialDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getFragmentManager().a().c();
        // Queues the configuration handling again with a default Configuration before the state is
        // written.
        onConfigurationChanged(new Configuration());
        // The dialog is dismissed before saving; onResume can rebuild it from the stored
        // showDialog.
        if (socialDialog != null) {
            if (socialDialog.isShowing()) {
                socialDialog.dismiss();
            }
        }
        outState.putInt("IS_SHOW_DIALOG", showDialog);
    }

    private void validateAndLogin() {
        if (!android.util.Patterns.PHONE.matcher(emailEdit.getText().toString().trim()).matches() && (!emailEdit.getText().toString().contains("@") || !emailEdit.getText().toString().contains("."))) {
            TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.check_your_email));
        } else {
            // The accepted email is stored as pref_email before the request starts, so the next
            // setupViews shows it even if the login fails.
            SharedPreferences.Editor editor = authPrefs.edit();
            editor.putString("pref_email", emailEdit.getText().toString());
            editor.apply();
            Log.v("test", "doAuth");
            inflateContent();
        }
    }

    void sendSocialToServer(Triple triple, String index) {
        com.c.a.a.b_2 httpClient = new com.c.a.a.b_2();
        httpClient.a("Content-Type", "application/x-www-form-urlencoded");
        httpClient.a(5000);
        s params = new s();
        params.a("social_network", index);
        params.a("social_user_id", triple.third);
        params.a("user_name", triple.second);
        Log.d("mylog", " profile.email=" + triple.first);
        // Writes into the triple that was passed in, so the response handler, which receives the
        // same triple, sees the substituted email.
        if (triple.first == null || "".equals(triple.first)) {
            triple.first = defaultEmail;
        }
        params.a("email", triple.first);
        Log.v("test", params.toString());
        httpClient.a(com.fenlevex.common.utils.http.ServerSetting.url("https://backend.example/api/auth_social"), params, new SocialLoginResponseHandler(this, index, triple));
    }

    public void inflateContent() {
        if (!authInProgress) {
            // Both values are read through getTextOrEmpty before the keyboard is hidden.
            String authName = getTextOrEmpty(emailEdit);
            String authPassword = getTextOrEmpty(passwordEdit);
            hideKeyboard();
            // Set before enqueueing, so a second tap while the request is pending is ignored here.
            authInProgress = true;
            User2 user2 = new User2();
            user2.setPassword(authPassword);
            user2.setAuthName(authName);
            // The room number is a single space, and the hotel id falls back to 0 when App has no
            // default hotel.
            user2.setRoomNumber(" ");
            Hotel defaultHotel = App.getDefaultHotel();
            user2.setHotelId(defaultHotel != null ? defaultHotel.getHotelId() : 0);
            AuthTask authTask = new AuthTask(user2);
            authTask.setCallback(authListener);
            if (!App.getApiClient().enqueue(authTask)) {
                setProgressVisible(true);
            }
        }
    }

    /**
     * Carries the typed email and password to RegistrationData under the same keys this fragment
     * reads, and adds one to the shared counter instead of setting it.
     */
    private void goToRememberPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("mPhoneText", emailEdit.getText().toString());
        bundle.putString("mPasswordText", passwordEdit.getText().toString());
        RegistrationData registrationData = new RegistrationData();
        registrationData.setArguments(bundle);
        getListener().pushPage(registrationData);
        SharedState.pendingCount = SharedState.pendingCount + 1;
    }

    /**
     * With an existing session for that network only the profile is requested; otherwise a login
     * starts first. The second argument is passed on as the network name.
     */
    public void signInWithSocial(int networkId, String until) {
        if (socialAuth.isLoggedIn(networkId)) {
            connectSocial(networkId, until);
        } else {
            startSocialLogin(networkId, until);
        }
    }

    private void startSocialLogin(int networkId, String networkName) {
        socialAuth.login(networkId, new SocialAuthListener(this, networkName));
    }

    final void connectSocial(int networkId, String networkName) {
        socialAuth.setRequestListener(networkId, new SocialProfileListener(this, networkName));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_email_phone_clear_button:
                emailEdit.setText("");
                break;
            case R.id.login_button:
                attemptLogin();
                break;
            case R.id.login_facebook_button:
                signInWithSocial(4, "facebook");
                break;
            case R.id.login_remember_password_button:
                goToRememberPassword();
                break;
            // The cases from here to ButLinked dereference socialDialog, which only
            // showSocialDialog assigns.
            case R.id.ButTwitter:
                signInWithSocial(1, "twitter");
                socialDialog.dismiss();
                break;
            // This case only closes the dialog and starts no sign-in.
            case R.id.ButVkontakte:
                socialDialog.dismiss();
                break;
            case R.id.ButOk:
                signInWithSocial(6, "odnoklasniki");
                socialDialog.dismiss();
                break;
            case R.id.ButInsta:
                signInWithSocial(7, "instagram");
                socialDialog.dismiss();
                break;
            // Closes the dialog and shows a short toast instead of starting a sign-in.
            case R.id.ButGoogle:
                socialDialog.dismiss();
                Toast.makeText(getActivity(), "google+ not working", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ButLinked:
                signInWithSocial(2, "linkedin");
                socialDialog.dismiss();
                break;
            case R.id.login_with_other_social_network:
                showSocialDialog();
                break;
        }
    }

    public void setCallback(ActivationCallback listener) {
        this.callback = listener;
    }

    /**
     * Stores ready as given; the alias setters further down all forward here.
     */
    public void setFlag(boolean ready) {
        this.ready = ready;
    }

    // the callback run after a successful login instead of going back (menu pages opened behind the login)
    ActivationCallback listener2;

    public void setActivationCallback(ActivationCallback listener2) {
        this.listener2 = listener2;
    }

    /**
     * This setter and the next three pass the value inverted to setBackHidden, so false hides the
     * back control.
     */
    public void setBackButtonVisible(boolean visible) {
        setBackHidden(!visible);
    }

    public void setBackEnabled(boolean enabled) {
        setBackHidden(!enabled);
    }

    public void setBackVisible(boolean visible) {
        setBackHidden(!visible);
    }

    public void setShowNavigation(boolean visible) {
        setBackHidden(!visible);
    }

    // a login that may not be left (cancelable false) has no back button
    public void setCancelable(boolean cancelable) {
        setBackHidden(!cancelable);
    }

    // other names the callers use for the same flag
    public void setAutoLogin(boolean ready) {
        setFlag(ready);
    }

    public void setRequired(boolean ready) {
        setFlag(ready);
    }

    public void setSocialEnabled(boolean ready) {
        setFlag(ready);
    }

    public void setSocialLoginEnabled(boolean ready) {
        setFlag(ready);
    }

    public void setSocialVisible(boolean ready) {
        setFlag(ready);
    }

    public void setStandalone(boolean ready) {
        setFlag(ready);
    }
}
