/*
 * Drives three password journeys under Robolectric, with accounts held by Host.SERVER: the
 * forgot-password reset by verification code, the changed-number screen's exits, and a password
 * change from the More tab. Each test waits for every activity before acting on it. The reset and
 * change tests end by logging in with the new password. The change test also proves the old
 * password now fails, both online and offline.
 */
package com.lanlezo.apps.t4b;

import android.content.Intent;

import com.lanlezo.apps.t4b.activity.ChangeNumberActivity;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.activity.LoginActivity;
import com.lanlezo.apps.t4b.activity.ResetPasswordActivity1;
import com.lanlezo.apps.t4b.activity.ResetPasswordActivity2;
import com.lanlezo.apps.t4b.activity.ResetPasswordActivity3;
import com.lanlezo.apps.t4b.activity.SignUpActivity;
import com.lanlezo.apps.t4b.fragment.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static com.lanlezo.apps.t4b.LoginJobsTest.loginScreen;
import static com.lanlezo.apps.t4b.SignUpJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forgot password, "I changed my number", and change password from More, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    /**
     * Waits for the password-updated alert, then taps its SweetAlert confirm button so the flow
     * can leave the screen. Both the reset test and the change test use it.
     */
    static void confirmSuccess(Host h) {
        h.until("success alert", () -> h.texts().contains(text(R.string.pass_successfully_updated)));
        h.click(cn.pedant.SweetAlert.R.id.confirm_button);
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheVerificationCode() {
        Host.SERVER.addParticipant("5550400001", "old12345", "Ida", "ida@example.com", LocalDate.now().minusDays(20));
        Host h = loginScreen("5550400001");
        h.click(LoginActivity.ID_FORGOT_PASS);
        h.waitFor(ResetPasswordActivity1.class);
        h.click(ResetPasswordActivity1.ID_SEND_CONFIRMATION);
        h.waitFor(ResetPasswordActivity2.class);
        String code = Host.SERVER.lastCode("5550400001");
        // The typed code can never match the sent one: a sent code of 000000 gets 111111, and any
        // other code gets 000000.
        h.type(ResetPasswordActivity2.ID_EDT_CODE, code.equals("000000") ? "111111" : "000000");
        h.click(ResetPasswordActivity2.ID_DONE);
        h.until("server's alert", () -> h.texts().contains(text(R.string.error_30358)));
        // The alert is checked again after h.settle(300), so it must still be showing once pending
        // work has run.
        h.settle(300);
        assertTrue("the server's alert alone", h.texts().contains(text(R.string.error_30358)));
        h.click(cn.pedant.SweetAlert.R.id.confirm_button);
        // Only the code the server recorded for this number lets the reset reach the new-password
        // screen.
        h.type(ResetPasswordActivity2.ID_EDT_CODE, code);
        h.click(ResetPasswordActivity2.ID_DONE);
        h.waitFor(ResetPasswordActivity3.class);
        h.type(ResetPasswordActivity3.ID_EDT_NEW_APSS, "new12345");
        h.click(ResetPasswordActivity3.ID_CHANGE_PASS);
        confirmSuccess(h);
        // isFinishing excludes a login activity that is already closing, so logIn acts on the live
        // screen.
        h.until("login screen", () -> h.top() instanceof LoginActivity && !h.top().isFinishing());
        h.logIn("new12345");
        h.dashboardShown();
    }

    @Test
    public void changedNumberOffersTheMailAndTheWayBackToSignUp() {
        Host h = loginScreen("5550400002");
        h.click(LoginActivity.ID_FORGOT_PASS);
        h.waitFor(ResetPasswordActivity1.class);
        h.click(ResetPasswordActivity1.ID_CHANGED_NUMBER);
        h.waitFor(ChangeNumberActivity.class);
        h.click(2);
        h.until("mail app", () -> !h.external.isEmpty());
        // The first external intent must carry the mail intent in its EXTRA_INTENT extra. That
        // mail intent needs ACTION_SEND and the changed-number address as its first recipient.
        Intent mail = h.external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(text(R.string.changed_my_number_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        h.click(3);
        h.waitFor(SignUpActivity.class);
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginsNeed() {
        Host.SERVER.addParticipant("5550400003", "old12345", "Jo", "jo@example.com", LocalDate.now().minusDays(20));
        Host h = loginScreen("5550400003");
        h.logIn("old12345");
        h.dashboardShown();
        // The change-password row is found inside the More tab's view and clicked directly.
        h.tab(DashboardActivity.ID_MORE, "more_screen").findViewById(MoreFragment.ID_LAY_CHANGE_PASS).performClick();
        h.waitFor(ResetPasswordActivity3.class);
        h.type(ResetPasswordActivity3.ID_EDT_CURRENT_PASS, "OLD12345");   // the current password's case counts
        h.type(ResetPasswordActivity3.ID_EDT_NEW_APSS, "new12345");
        h.click(ResetPasswordActivity3.ID_CHANGE_PASS);
        // This is asserted with no wait, so the wrong-current-password alert has to appear as soon
        // as the button is clicked.
        assertTrue(h.texts().contains(text(R.string.change_pass_alrt)));
        ShadowDialog.getLatestDialog().dismiss();
        h.type(ResetPasswordActivity3.ID_EDT_CURRENT_PASS, "old12345");
        h.type(ResetPasswordActivity3.ID_EDT_NEW_APSS, "new12345");
        h.click(ResetPasswordActivity3.ID_CHANGE_PASS);
        confirmSuccess(h);
        h.waitFor(DashboardActivity.class);

        // A second Host starts from the login screen with the same number, so these logins are
        // checked against the changed account.
        Host next = loginScreen("5550400003");
        next.logIn("old12345");
        // The server's message is matched as a literal, not as a string resource.
        next.until("server's error", () -> next.texts().contains("The mobile number or password is not correct."));
        ShadowDialog.getLatestDialog().dismiss();
        next.logIn("new12345");
        next.dashboardShown();

        Host.offline();   // the saved credentials hold the new password, not the old one
        Host away = loginScreen("5550400003");
        away.logIn("old12345");
        // Offline, the refusal is the app's own enter_valid_user_or_pass text, and it shows
        // without waiting.
        assertTrue(away.texts().contains(text(R.string.enter_valid_user_or_pass)));
        ShadowDialog.getLatestDialog().dismiss();
        away.logIn("new12345");
        away.dashboardShown();
    }
}
