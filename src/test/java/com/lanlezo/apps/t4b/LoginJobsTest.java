package com.lanlezo.apps.t4b;

import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.activity.LoginActivity;
import com.lanlezo.apps.t4b.activity.ResetPasswordActivity3;
import com.lanlezo.apps.t4b.fragment.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static com.lanlezo.apps.t4b.SignUpJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login: online with keep-me-logged-in, offline from the saved credentials, and the checks of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** Starts the app for a number that has signed up on this device before: it opens on the login screen. */
    static Host loginScreen(String mobile) {
        Host.prefs().setPhoneNumber(mobile);
        Host.prefs().setEnrollSuccessfulStatus(true);
        Host h = Host.launch();
        h.waitFor(LoginActivity.class);
        return h;
    }

    @Test
    public void loginWithKeepMeLoggedInRemembersTheUser() {
        Host.SERVER.addParticipant("5550300001", "login1234", "Fay", "fay@example.com", LocalDate.now().minusDays(30));
        Host h = loginScreen("5550300001");
        h.click(LoginActivity.ID_CHECKBOX);
        h.logIn("login1234");
        h.dashboardShown();
        assertTrue(Host.prefs().getRememberStatus());
        assertEquals("5550300001", Host.prefs().getRememberedUsername());
        assertEquals("login1234", Host.prefs().getRememberedPassoword());
    }

    @Test
    public void offlineLoginChecksTheSavedCredentials() {
        Host.SERVER.addParticipant("5550300002", "login1234", "Gia", "gia@example.com", LocalDate.now().minusDays(30));
        Host.SERVER.addParticipant("5550300004", "other1234", "Ike", "ike@example.com", LocalDate.now().minusDays(30));
        for (String[] user : new String[][] {{"5550300002", "login1234"}, {"5550300004", "other1234"}}) {
            Host online = loginScreen(user[0]);
            online.logIn(user[1]);
            online.dashboardShown();
        }
        Host.offline();
        Host h = loginScreen("5550300004");   // shows the last user's number; the first user types their own
        h.type(LoginActivity.ID_EDT_USERNAME, "5550300002");
        h.logIn("login9999");
        assertTrue(h.texts().contains(text(R.string.enter_valid_user_or_pass)));
        ShadowDialog.getLatestDialog().dismiss();
        h.logIn("login1234");
        h.dashboardShown();
        // Signed in as this user, so changing the password takes the user's own (and then needs the network)
        h.tab(DashboardActivity.ID_MORE, "more_screen").findViewById(MoreFragment.ID_LAY_CHANGE_PASS).performClick();
        h.waitFor(ResetPasswordActivity3.class);
        h.type(ResetPasswordActivity3.ID_EDT_CURRENT_PASS, "login1234");
        h.type(ResetPasswordActivity3.ID_EDT_NEW_APSS, "login5678");
        h.click(ResetPasswordActivity3.ID_CHANGE_PASS);
        h.until("no-network alert", () -> h.texts().contains(text(R.string.chk_internet)));
        // the other saved user's own password still opens their account offline
        Host other = loginScreen("5550300004");
        other.logIn("other1234");
        other.dashboardShown();
    }

    @Test
    public void emptyOrWrongPasswordIsRefused() {
        Host.SERVER.addParticipant("5550300003", "login1234", "Hal", "hal@example.com", LocalDate.now().minusDays(30));
        Host h = loginScreen("5550300003");
        h.click(LoginActivity.ID_SIGNIN);
        assertTrue(h.texts().contains(text(R.string.enter_valid_pass)));
        ShadowDialog.getLatestDialog().dismiss();
        h.logIn("login9999");
        h.until("server's error", () -> h.texts().contains("The mobile number or password is not correct."));
        h.settle(300);
        assertFalse(h.top() instanceof DashboardActivity);
    }
}
