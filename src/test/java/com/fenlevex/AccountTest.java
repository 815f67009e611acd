package com.fenlevex;

import android.view.View;
import android.widget.EditText;

import com.fenlevex.fragments.PageContainerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {

    /** The page on top of the app's page stack. */
    static PageContainerFragment top() {
        return BaseActivity.pageStack.isEmpty() ? null : BaseActivity.pageStack.get(BaseActivity.pageStack.size() - 1);
    }

    /** Waits until the app takes page changes again (it drops those coming 120-600 ms after the last one). */
    static void settle(AppTestBase t, BaseActivity app) throws Exception {
        t.waitFor(() -> !BaseActivity.pageStack.isEmpty());
        t.waitFor(() -> app.lastNavTime == null || System.currentTimeMillis() - app.lastNavTime > 600);
    }

    /** Opens the drawer's Profile entry (the login page when logged out), types the email and password, taps Enter. */
    static void typeLogin(AppTestBase t, MainActivity app, String email, String password) throws Exception {
        openLogin(t, app);
        View page = top().getView();
        ((EditText) page.findViewById(R.id.login_email_phone_edit_text)).setText(email);
        ((EditText) page.findViewById(R.id.login_password_edit_text)).setText(password);
        settle(t, app);
        page.findViewById(R.id.login_button).performClick();
    }

    /** Opens the drawer's Profile entry: the login page when logged out. */
    static void openLogin(AppTestBase t, MainActivity app) throws Exception {
        app.openDrawer(true);
        t.waitFor(() -> t.texts(t.drawerList()).contains("Room service"));
        settle(t, app);
        t.tap(t.drawerList(), "Profile");
        t.waitFor(() -> !BaseActivity.pageStack.isEmpty() && top().getView() != null && top().getView().findViewById(R.id.login_button) != null);
    }

    /** Logs in through the login page and waits until the session is saved. */
    static void logIn(AppTestBase t, MainActivity app, String email, String password) throws Exception {
        typeLogin(t, app, email, password);
        t.waitFor(() -> App.isLoggedIn() && top() instanceof com.fenlevex.fragments.profile.ProfileFragment);
        settle(t, app);
    }

    /** Job 17: a wrong password is refused with the parser's message; the right one logs the user in. */
    @Test
    public void logInWithPassword() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity app = startApp();
        typeLogin(this, app, "guest@harbor.example", "nope");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(App.getLocalizedText(R.string.incorrect_password)));
        assertTrue(!App.isLoggedIn());
        View page = top().getView();
        ((EditText) page.findViewById(R.id.login_password_edit_text)).setText("guest123");
        page.findViewById(R.id.login_button).performClick();
        waitFor(() -> App.isLoggedIn() && top() instanceof com.fenlevex.fragments.profile.ProfileFragment);
        assertEquals(3, App.getUserId2());

        settle(this, app);
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) top().getView().findViewById(R.id.toolbar_actionbar);
        bar.getMenu().performIdentifierAction(R.id.action_exit, 0);
        waitFor(() -> top() != null && top().getView() != null && top().getView().findViewById(R.id.login_button) != null);
        assertTrue(!App.isLoggedIn());
    }

    /** Job 17: signing in through a social network (the sign-in service hands over the person) logs in the user of that e-mail. */
    @Test
    public void socialLogin() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity app = startApp();
        com.github.gorbin.asne.core.c_2.signIn(1, new com.github.gorbin.asne.core.persons.SocialPerson("tw-9", "Lena Berg", "member@harbor.example"));
        openLogin(this, app);
        top().getView().findViewById(R.id.login_with_other_social_network).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ButTwitter) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ButTwitter).performClick();
        waitFor(App::isLoggedIn);
        assertEquals(9, App.getUserId2());
    }
}
