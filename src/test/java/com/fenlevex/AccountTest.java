package com.fenlevex;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {

    /** Opens the drawer's Profile entry (the login page when logged out), types the email and password, taps Enter. */
    private void typeLogin(String email, String password) throws Exception {
        openLogin();
        View page = top().getView();
        ((EditText) page.findViewById(R.id.login_email_phone_edit_text)).setText(email);
        ((EditText) page.findViewById(R.id.login_password_edit_text)).setText(password);
        settle();
        page.findViewById(R.id.login_button).performClick();
    }

    /** Opens the drawer's Profile entry: the login page when logged out. */
    private void openLogin() throws Exception {
        openEntry("Profile");
        waitFor(() -> !BaseActivity.pageStack.isEmpty() && top().getView() != null && top().getView().findViewById(R.id.login_button) != null);
    }

    /** A wrong password is refused with the parser's message; the right one logs the user in. */
    @Test
    public void logInWithPassword() throws Exception {
        App.setDefaultHotelId(123);
        startApp();
        typeLogin("guest@harbor.example", "nope");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(dialog()).contains(App.getLocalizedText(R.string.incorrect_password)));
        assertTrue(!App.isLoggedIn());
        View page = top().getView();
        ((EditText) page.findViewById(R.id.login_password_edit_text)).setText("guest123");
        page.findViewById(R.id.login_button).performClick();
        waitFor(() -> App.isLoggedIn() && top() instanceof com.fenlevex.fragments.profile.ProfileFragment);
        assertEquals(3, App.getUserId2());

        settle();
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) top().getView().findViewById(R.id.toolbar_actionbar);
        bar.getMenu().performIdentifierAction(R.id.action_exit, 0);
        waitFor(() -> top() != null && top().getView() != null && top().getView().findViewById(R.id.login_button) != null);
        assertTrue(!App.isLoggedIn());
    }

    /** Password recovery: the login page's "forgot password" asks the server to mail the password to the
     *  address typed; an unknown address is refused with the parser's message. */
    @Test
    public void passwordRecovery() throws Exception {
        App.setDefaultHotelId(123);
        startApp();
        openLogin();
        for (String email : new String[]{"nobody@harbor.example", "guest@harbor.example"}) {
            ((EditText) top().getView().findViewById(R.id.login_email_phone_edit_text)).setText(email);
            settle();
            top().getView().findViewById(R.id.login_remember_password_button).performClick();
            waitFor(() -> top() instanceof com.fenlevex.fragments.activation.RegistrationData && top().getView() != null);
            settle();
            top().getView().findViewById(R.id.activation_button).performClick();   // back to the login page
            waitFor(() -> top() instanceof com.fenlevex.fragments.activation.LoginFragment && top().getView() != null);
        }
        assertTrue(texts(dialog()).contains(App.getLocalizedText(R.string.user_not_found)));
        waitFor(() -> String.valueOf(rest.mailTo("guest@harbor.example")).contains("guest123"));
    }

    /** Signing in through a social network (the sign-in service hands over the person) logs in the user of that e-mail. */
    @Test
    public void socialLogin() throws Exception {
        App.setDefaultHotelId(123);
        startApp();
        com.github.gorbin.asne.core.c_2.signIn(1, new com.github.gorbin.asne.core.persons.SocialPerson("tw-9", "Lena Berg", "member@harbor.example"));
        openLogin();
        top().getView().findViewById(R.id.login_with_other_social_network).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ButTwitter) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ButTwitter).performClick();
        waitFor(App::isLoggedIn);
        assertEquals(9, App.getUserId2());
    }

    /** A new user registers from the login page and is asked to check the mail; signing in is refused until the
     *  mailed link is opened, then the same "Sign in" button logs the new user in. */
    @Test
    public void registerActivateAndLogIn() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity app = startApp();
        openLogin();
        click(screen(), "Not registered yet? Sign up free");
        waitFor(() -> top() instanceof com.fenlevex.fragments.activation.RegistrationFragment && top().getView() != null);
        View page = top().getView();
        ((EditText) page.findViewById(R.id.registration_email_phone_edit_text)).setText("new@harbor.example");
        ((EditText) page.findViewById(R.id.registration_password_edit_text)).setText("secret1");
        ((EditText) page.findViewById(R.id.registration_password_again_text_edit)).setText("secret1");
        page.findViewById(R.id.login_privacyChekBox).performClick();
        settle();
        page.findViewById(R.id.registration_button).performClick();
        waitFor(() -> top() instanceof com.fenlevex.fragments.activation.ActivationFragment && top().getView() != null);
        assertTrue(texts(top().getView()).contains(App.getLocalizedText(R.string.pagereg_activation_title)));
        String id = rest.userIds().get(rest.userIds().size() - 1);

        settle();
        top().getView().findViewById(R.id.activation_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(dialog())
                .contains(App.getLocalizedText(R.string.pagereg_alert_error_not_activated_account)));
        assertTrue(!App.isLoggedIn());

        // back on the login page, signing in is refused too, with an offer to send the mail again
        settle();
        app.onBackPressed();
        waitFor(() -> top() instanceof com.fenlevex.fragments.activation.LoginFragment && top().getView() != null);
        ((EditText) top().getView().findViewById(R.id.login_email_phone_edit_text)).setText("new@harbor.example");
        ((EditText) top().getView().findViewById(R.id.login_password_edit_text)).setText("secret1");
        settle();
        top().getView().findViewById(R.id.login_button).performClick();
        waitFor(() -> texts(dialog()).contains(App.getLocalizedText(R.string.pagereg_alert_error_not_activated_account)));
        String ok = App.getLocalizedText(R.string.dialog_caps_ok);
        waitFor(() -> {
            later();   // the offer comes 3 s after the alert
            return texts(dialog()).contains(ok);
        });
        click(dialog(), ok);
        waitFor(() -> top() instanceof com.fenlevex.fragments.activation.ActivationFragment && top().getView() != null);
        assertTrue(!App.isLoggedIn());

        String link = rest.mailTo("new@harbor.example").replaceAll(".*(http\\S+).*", "$1");
        assertTrue(new String(get(link)).contains("\"GOOD\":true"));
        settle();
        top().getView().findViewById(R.id.activation_button).performClick();
        waitFor(() -> App.isLoggedIn() && top() instanceof com.fenlevex.fragments.profile.ProfileFragment);
        assertEquals(id, String.valueOf(App.getUserId2()));
        assertEquals("new@harbor.example", App.getUser2().getAuthName());
    }

    /** In Settings, opens System, scrolls down to its security rows and taps the row. */
    private void openSystemRow(View screen, String title) throws Exception {
        click(screen, "System");
        waitFor(() -> find(screen, "Synchronization") != null);
        View list = find(screen, "Synchronization");
        while (!(list instanceof android.widget.ListView)) {
            list = (View) list.getParent();
        }
        ((android.widget.ListView) list).setSelection(((android.widget.ListView) list).getCount() - 1);
        click(screen, title);
    }

    /** A logged-in guest changes the password in Settings, System (a wrong old password is refused), and logs out
     *  there; the old password is then refused and the new one logs in. */
    @Test
    public void changePasswordAndLogOutInSettings() throws Exception {
        logIn("guest@harbor.example", "guest123");
        MainActivity app = open("Settings");
        View screen = screen();
        openSystemRow(screen, "Change password");
        waitFor(() -> top() instanceof com.fenlevex.fragments.settings.system.ChangePasswordFragment && top().getView() != null);
        View page = top().getView();
        ((EditText) page.findViewById(R.id.old_password_edit_text)).setText("guest999");
        ((EditText) page.findViewById(R.id.new_password_edit_text)).setText("harbor456");
        ((EditText) page.findViewById(R.id.new_password2_edit_text)).setText("harbor456");
        page.findViewById(R.id.button_save).performClick();
        waitFor(() -> App.getLocalizedText(R.string.password_change_fail).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.old_password_edit_text)).setText("guest123");
        page.findViewById(R.id.button_save).performClick();
        waitFor(() -> App.getLocalizedText(R.string.password_change_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        settle();
        app.onBackPressed();
        openSystemRow(screen, "Log out");
        click(dialog(), App.getLocalizedText(R.string.positive_alert_dialog));
        waitFor(() -> !App.isLoggedIn());

        typeLogin("guest@harbor.example", "guest123");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(dialog()).contains(App.getLocalizedText(R.string.incorrect_password)));
        ((EditText) top().getView().findViewById(R.id.login_password_edit_text)).setText("harbor456");
        top().getView().findViewById(R.id.login_button).performClick();
        waitFor(() -> App.isLoggedIn() && top() instanceof com.fenlevex.fragments.profile.ProfileFragment);
        assertEquals(3, App.getUserId2());
    }
}
