/*
 * Exercises the mobile-number entry and both sign-up forms under Robolectric, with accounts seeded
 * into Host.SERVER. The number's state on the server picks the next screen and form. The full form
 * goes through user type, due date and enrollment to the dashboard, while the short form finishes
 * with a validation code. After each sign-up the tests check both the server's stored profile and
 * the app's saved preferences.
 */
package com.lanlezo.apps.t4b;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lanlezo.apps.t4b.activity.CompleteEnrollmentActivity;
import com.lanlezo.apps.t4b.activity.LoginActivity;
import com.lanlezo.apps.t4b.activity.SignInMobileActivity;
import com.lanlezo.apps.t4b.activity.SignUpActivity;
import com.lanlezo.apps.t4b.activity.SubmitValidationActivity;
import com.lanlezo.apps.t4b.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mobile number, the full sign-up, and the short sign-up with a validation code, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {

    /**
     * Resolves a string resource through the Robolectric application, so assertions compare
     * against the exact text the app shows.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Host atMobileScreen() {
        Host h = Host.launch();
        h.waitFor(SignInMobileActivity.class);
        return h;
    }

    static void enterMobile(Host h, String mobile) {
        h.type(SignInMobileActivity.ID_EDT_MOBILE, mobile);
        h.click(SignInMobileActivity.ID_SIGNIN);
    }

    /** Whether the sign-up screen shows the user-type row (full form) or hides it (short form). */
    static boolean showsUserType(Host h) {
        // If the screen has no view with this id, findViewById returns null and this throws
        // instead of returning false.
        return h.top().findViewById(100).getVisibility() == View.VISIBLE;
    }

    @Test
    public void mobileNumberOpensTheScreenTheServerAnswerCallsFor() {
        // Four numbers give four cases. 5550200001 is not seeded and gets the full form.
        // 5550200002 has no password and gets the full in-system form. 5550200003 has a password
        // but no name or email and gets the short form. 5550200004 has all of them and goes to
        // login with the number prefilled.
        Host.SERVER.addParticipant("5550200002", null, "", "", LocalDate.now().plusDays(100));
        Host.SERVER.addParticipant("5550200003", "start1234", "", "", LocalDate.now().plusDays(100));
        Host.SERVER.addParticipant("5550200004", "start1234", "Ann", "ann@example.com", LocalDate.now().plusDays(100));
        Host h = atMobileScreen();

        enterMobile(h, "5550200001");
        h.waitFor(SignUpActivity.class);
        assertTrue("full sign-up", showsUserType(h));
        // ENROLLMENT_FORMTYPE is a shared static field, so each case reads it before backing out
        // to the next number.
        assertEquals(Constants.ENROLLMENT_FORMTYPE_COMPLETE, Constants.ENROLLMENT_FORMTYPE);
        h.click(SignUpActivity.ID_BACK);
        h.waitFor(SignInMobileActivity.class);

        enterMobile(h, "5550200002");
        h.waitFor(SignUpActivity.class);
        assertTrue("existing subscriber's sign-up", showsUserType(h));
        assertEquals(Constants.ENROLLMENT_FORMTYPE_INSYSTEM, Constants.ENROLLMENT_FORMTYPE);
        h.click(SignUpActivity.ID_BACK);
        h.waitFor(SignInMobileActivity.class);

        enterMobile(h, "5550200003");
        h.waitFor(SignUpActivity.class);
        assertTrue("short sign-up", !showsUserType(h));
        h.click(SignUpActivity.ID_BACK);
        h.waitFor(SignInMobileActivity.class);

        enterMobile(h, "5550200004");
        h.waitFor(LoginActivity.class);
        assertEquals("5550200004", ((android.widget.EditText) h.view(LoginActivity.ID_EDT_USERNAME)).getText().toString());
    }

    @Test
    public void emptyOrShortMobileNumberIsRefused() {
        Host h = atMobileScreen();
        h.click(SignInMobileActivity.ID_SIGNIN);
        assertTrue(h.texts().contains(text(R.string.alert_valid_mobile)));
        ShadowDialog.getLatestDialog().dismiss();
        // A nine-digit number is refused just like an empty field.
        enterMobile(h, "555123456");
        assertTrue(h.texts().contains(text(R.string.alert_valid_mobile)));
        // After a settle the mobile screen is still on top, so the refused number opened nothing.
        h.settle(300);
        assertTrue(h.top() instanceof SignInMobileActivity);
    }

    @Test
    public void fullSignUpCreatesTheAccountAndOpensTheDashboard() {
        Host h = atMobileScreen();
        enterMobile(h, "5550200011");
        h.waitFor(SignUpActivity.class);

        h.click(1);                       // user type arrow → list of types
        h.until("user types", () -> h.view(0) != null);
        h.rotate();                       // the list comes back on the turned screen
        h.click(0);                       // "Pregnant"
        h.click(2);                       // done
        h.until("due date row", () -> h.top().findViewById(SignUpActivity.ID_DUE_DATE_LAY).getVisibility() == View.VISIBLE);
        h.click(SignUpActivity.ID_SELECT_DUEDATE);
        LocalDate due = LocalDate.now().plusDays(120);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based while LocalDate's runs from 1 to 12, so a due date in
        // May is set as month 4.
        picker.updateDate(due.getYear(), due.getMonthValue() - 1, due.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only a comma, a space and the year are required, so the check does not depend on how the
        // month and day are written.
        h.until("date shown", () -> h.texts().contains(", " + due.getYear()));
        h.type(SignUpActivity.ID_EDT_USER_NAME, "Bea");
        h.type(SignUpActivity.ID_EDT_EMAIL, "bea@example.com");
        h.type(SignUpActivity.ID_EDT_PASS, "bea12345");
        h.type(SignUpActivity.ID_EDT_ZIP, "20001");
        h.click(SignUpActivity.ID_SIGNIN);

        h.waitFor(CompleteEnrollmentActivity.class);
        // The enrollment screen shows the mobile 5550200011 formatted as (555) 020-0011.
        h.until("phone prefilled", () -> h.texts().contains("(555) 020-0011"));
        h.click(CompleteEnrollmentActivity.ID_SUBMIT);
        h.dashboardShown();

        assertEquals("Bea", Host.SERVER.profile("5550200011").get("firstname").asText());
        // The participant id saved on the device must be the one the server gave this profile.
        assertEquals(Host.SERVER.profile("5550200011").get("participantid").asText(), Host.prefs().getCurrentParticipantId());
        assertTrue(Host.prefs().getEnrollSuccessfulStatus());
    }

    @Test
    public void shortSignUpWithValidationCodeLogsInAndRemembersTheParticipant() {
        int id = Host.SERVER.addParticipant("5550200021", "start1234", "", "", LocalDate.now().plusDays(90));
        Host h = atMobileScreen();
        enterMobile(h, "5550200021");
        h.waitFor(SignUpActivity.class);
        h.type(SignUpActivity.ID_EDT_USER_NAME, "Cleo");
        h.type(SignUpActivity.ID_EDT_EMAIL, "cleo@example.com");
        h.type(SignUpActivity.ID_EDT_PASS, "cleo12345");
        h.click(SignUpActivity.ID_SIGNIN);
        h.waitFor(SubmitValidationActivity.class);

        h.click(SubmitValidationActivity.ID_DONE);
        // Pressing Done with no code typed must show alert_validation at once, with no wait.
        assertTrue(h.texts().contains(text(R.string.alert_validation)));
        ShadowDialog.getLatestDialog().dismiss();
        String code = Host.SERVER.lastCode("5550200021");
        // The wrong code always differs from the sent one: 000000 gets 000001, and anything else
        // gets 000000.
        h.type(SubmitValidationActivity.ID_EDT_CODE, code.equals("000000") ? "000001" : "000000");
        h.click(SubmitValidationActivity.ID_DONE);
        h.until("wrong code alert", () -> h.texts().contains(text(R.string.validation_code_wrong)));
        ShadowDialog.getLatestDialog().dismiss();

        h.type(SubmitValidationActivity.ID_EDT_CODE, code);
        h.click(SubmitValidationActivity.ID_DONE);
        h.dashboardShown();
        assertEquals("cleo@example.com", Host.SERVER.profile("5550200021").get("emailaddress").asText());
        // The short sign-up saves the participant like the other login paths
        assertEquals("" + id, Host.prefs().getCurrentParticipantId());
        assertTrue(Host.prefs().getEnrollSuccessfulStatus());
        // The participant list is stored as text holding a "mobile":"id" pair for this number.
        assertTrue(Host.prefs().getUserParticipantList().contains("\"5550200021\":\"" + id + "\""));
    }
}
