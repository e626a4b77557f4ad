/*
 * Start-up tests that set server and preference state first and then launch the app. One test sets
 * the server's minimum version to 5.3 and expects the upgrade alert, whose confirm button sends a
 * view intent to the rate-us link. A second stores remembered credentials and expects the
 * dashboard with the participant's id and first name. It then expects the login screen once the
 * remembered password stops matching. The last test checks which screen a launch reaches when no
 * user is remembered.
 */
package com.lanlezo.apps.t4b;

import android.content.Intent;

import com.lanlezo.apps.t4b.activity.LoginActivity;
import com.lanlezo.apps.t4b.activity.SignInMobileActivity;
import com.lanlezo.apps.t4b.activity.SplashActivity;
import com.lanlezo.apps.t4b.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static com.lanlezo.apps.t4b.SignUpJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Start-up against the stand-in server: version check, automatic login, first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest {

    @Test
    public void olderAppVersionGetsTheUpgradeAlert() {
        // The minimum version is shared server state, so the finally block sets it back to 5.2 for
        // later tests even when an assertion fails.
        Host.SERVER.setMinVersion("5.3");
        try {
            Host h = Host.launch();
            h.until("upgrade alert", () -> h.texts().contains(text(R.string.upgrade_msg)));
            assertTrue(h.texts().contains(text(R.string.upgrade_required)));
            h.click(cn.pedant.SweetAlert.R.id.confirm_button);
            h.until("store link", () -> !h.external.isEmpty());
            assertEquals(Intent.ACTION_VIEW, h.external.get(0).getAction());
            assertEquals(Constants.LINK_RATE_US, h.external.get(0).getDataString());
            h.settle(300);
            // After the store link is sent, the splash screen is expected to stay on top rather
            // than move on.
            assertTrue(h.top() instanceof SplashActivity);
        } finally {
            Host.SERVER.setMinVersion("5.2");
        }
    }

    @Test
    public void rememberedUserLogsInAutomaticallyAndReachesTheDashboard() {
        // The baby date lies 60 days ahead, and the id returned here is compared later with the id
        // the app stored.
        int id = Host.SERVER.addParticipant("5550100101", "auto1234", "Eve", "eve@example.com", LocalDate.now().plusDays(60));
        Host.prefs().setPhoneNumber("5550100101");
        Host.prefs().setEnrollSuccessfulStatus(true);
        Host.prefs().setRememberStatus(true);
        Host.prefs().setRememberedUsername("5550100101");
        Host.prefs().setRememberedPassword("auto1234");
        Host h = Host.launch();
        h.dashboardShown();
        // The "" + id turns the int into the string form that preferences hold, for example 17
        // becomes "17".
        assertEquals("" + id, Host.prefs().getCurrentParticipantId());
        assertEquals("Eve", Constants.userProfile.FirstName);

        // a remembered password the server no longer takes leads to the login screen
        Host.prefs().setRememberedPassword("old12345");
        // Only the password changes, so the remember flag and username still lead the launch to
        // try a login, and the test expects that attempt to end on LoginActivity.
        Host.launch().waitFor(LoginActivity.class);
    }

    @Test
    public void withoutRememberedUserStartGoesToMobileNumberOrLoginScreen() {
        // With fresh preferences a launch is expected to ask for the mobile number; after
        // enrolment is marked successful, the next launch is expected to open the login screen
        // instead.
        Host.launch().waitFor(SignInMobileActivity.class);
        Host.prefs().setEnrollSuccessfulStatus(true);
        Host.launch().waitFor(LoginActivity.class);
    }
}
