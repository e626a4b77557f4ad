/*
 * Drives the app's More-tab jobs end to end under Robolectric. Each test seeds participants on
 * Host.SERVER, signs in or launches through Host, taps views by id, then checks screens,
 * preferences and what the server recorded. Outbound intents (gallery, camera, crop, dialler,
 * browser) pile up in h.external in the order the app fires them. The test removes index 0 and
 * answers with receiveResult, so each removal must match the next intent sent. Alerts are read
 * through ShadowDialog.getLatestDialog, so each alert is closed with confirm before the next one
 * is checked.
 */
package com.lanlezo.apps.t4b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.activity.AboutActivity;
import com.lanlezo.apps.t4b.activity.BabySafetyActivity;
import com.lanlezo.apps.t4b.activity.ContactUsActivity;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.activity.FreeLowCostActivity;
import com.lanlezo.apps.t4b.activity.HelpSupportActivity;
import com.lanlezo.apps.t4b.activity.LoginActivity;
import com.lanlezo.apps.t4b.activity.MessageSettingActivity;
import com.lanlezo.apps.t4b.activity.ProfileActivity;
import com.lanlezo.apps.t4b.activity.SignInMobileActivity;
import com.lanlezo.apps.t4b.fragment.MoreFragment;
import com.lanlezo.apps.t4b.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab's jobs, driven from the launcher through the screens. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    @Test
    public void profileIsEditedWithPictureAndSentToServer() {
        Host.SERVER.addParticipant("5550900002", "x", "Other", "taken@example.com", LocalDate.now().minusDays(45));
        Host h = more("5550900001");
        openProfile(h);

        // The fields are filled one at a time so that each tap of view 2 fails on exactly one
        // field. Empty view 3 gives the username alert, an address with no dotted domain in view 6
        // gives the email alert, and empty view 7 gives the zip alert.
        h.type(3, "");
        alert(h, 2, R.string.alert_username_enter);
        h.type(3, "Ana"); h.type(4, "Lopez"); h.type(5, "Leo"); h.type(6, "ana@example");
        alert(h, 2, R.string.alert_email_enter);
        h.type(6, "ana@example.com"); h.type(7, "");
        alert(h, 2, R.string.alert_valid_zip);

        // the gallery gives a picture, the crop app gives it back cropped
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Row 0 of the picture popup is the gallery; it fires ACTION_PICK, which the app does not
        // handle itself, so the intent waits in h.external.
        pickPicture(h, 0);
        Intent pick = h.external.remove(0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning the picked Uri makes the profile screen fire a crop intent carrying that Uri
        // as its data, which settle lets happen before it is removed.
        shadowOf(h.top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        h.settle(50);
        Intent crop = h.external.remove(0);
        assertEquals(picked, crop.getData());
        // The crop result hands the bitmap back in the "data" extra, and the image view must then
        // display that very bitmap.
        shadowOf(h.top()).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        h.settle(50);
        assertEquals(cropped, shown(h.view(ProfileActivity.ID_PROFILE_PIC)).getBitmap());

        h.type(7, "30301");
        h.click(ProfileActivity.ID_DONE);
        h.waitFor(DashboardActivity.class);
        h.until("More header", () -> h.texts().contains("Ana Lopez"));
        assertTrue(h.texts().contains("Leo"));
        assertEquals("Lopez", server("5550900001", "lastname"));
        assertEquals("30301", server("5550900001", "zipcode"));
        // savedPicture walks the app's external pictures folder for profile.jpg; a non-empty file
        // shows that Done wrote the cropped picture to disk.
        File saved = savedPicture(h.top().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        assertTrue(saved.length() > 0);
        // The More tab's header picture is no longer built from the default drawable, so it was
        // reloaded from the saved file.
        assertTrue(shadowOf(shown(h.inTab(MoreFragment.ID_PROFILE_PIC))).getCreatedFromResId() != R.drawable.profile_picture2);

        // saving a text change without a new picture keeps the saved one
        openProfile(h);
        h.type(7, "30302");
        h.click(ProfileActivity.ID_DONE);
        h.waitFor(DashboardActivity.class);
        // Polls the server because the upload finishes after the dashboard is back; the file
        // length is checked again afterwards to show that a text-only save leaves the picture file
        // in place.
        h.until("zip sent", () -> "30302".equals(server("5550900001", "zipcode")));
        assertTrue(saved.length() > 0);

        // the camera gives a thumbnail; the crop app gives nothing back, so the thumbnail is shown
        openProfile(h);
        // Row 1 is the camera; its result also goes to a crop intent, which is answered
        // RESULT_CANCELED with no data, so the camera's 90×90 thumbnail must stay on screen.
        pickPicture(h, 1);
        Intent camera = h.external.remove(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        shadowOf(h.top()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        h.settle(50);
        shadowOf(h.top()).receiveResult(h.external.remove(0), Activity.RESULT_CANCELED, null);
        h.settle(50);
        assertEquals(thumbnail, shown(h.view(ProfileActivity.ID_PROFILE_PIC)).getBitmap());

        // none removes the saved picture
        pickPicture(h, 2);
        assertFalse(saved.exists());
        assertEquals(R.drawable.profile_picture2, shadowOf(shown(h.view(ProfileActivity.ID_PROFILE_PIC))).getCreatedFromResId());

        // the server refuses an email another participant has: its alert closes the screen
        h.type(6, "taken@example.com");
        h.click(ProfileActivity.ID_DONE);
        h.until("server's alert", () -> h.texts().contains(h.top().getString(R.string.error_30287)));
        confirm(h);
        h.waitFor(DashboardActivity.class);
        assertEquals("ana@example.com", server("5550900001", "emailaddress"));

        // an address on a subdomain, with capitals and digits, is a valid one
        openProfile(h);
        // Mixed case, a digit, a hyphen and a subdomain must all pass the screen's email check,
        // shown by the value reaching the server.
        h.type(6, "ana@Mail2.example-isp.com");
        h.click(ProfileActivity.ID_DONE);
        h.waitFor(DashboardActivity.class);
        h.until("email sent", () -> "ana@Mail2.example-isp.com".equals(server("5550900001", "emailaddress")));
    }

    @Test
    public void messageSettingsGoToServerAndAppLanguageSwitches() {
        Host h = more("5550900011");
        h.inTab(MoreFragment.ID_LAY_MSG_STNG).performClick();
        h.waitFor(MessageSettingActivity.class);
        // The settings views appear only after the screen has loaded, so the test polls before
        // reading which options are selected; notifications on is the starting choice.
        h.until("settings", () -> h.view(MessageSettingActivity.ID_NOTIF_OFF) != null);
        assertTrue(h.view(MessageSettingActivity.ID_NOTIF_ON).isSelected());
        h.click(MessageSettingActivity.ID_NOTIF_OFF);
        h.click(MessageSettingActivity.ID_ESPANAL);
        h.click(MessageSettingActivity.ID_MY_MESSAGE);
        h.click(MessageSettingActivity.ID_DONE);
        h.waitFor(DashboardActivity.class);
        // The tab labels are rebuilt in the new language, so "Más" shows the switch took effect.
        // This choice (messages off, Spanish, my message) is stored as smsstatus "2" and
        // languageid "2", with the app language preference set to 2.
        h.until("Spanish tabs", () -> "Más".equals(((TextView) h.bar(DashboardActivity.ID_MORE_TXT)).getText().toString()));
        assertEquals("Citas", ((TextView) h.bar(DashboardActivity.ID_APPOINTMENT_TXT)).getText().toString());
        assertEquals("2", server("5550900011", "smsstatus"));
        assertEquals("2", server("5550900011", "languageid"));
        assertEquals(2, Host.prefs().getAppLanguage());

        // the screens now speak Spanish, and the settings are kept; back to English with messages on
        moreShown(h);
        assertTrue(h.texts().contains("Cerrar sesión"));
        h.inTab(MoreFragment.ID_LAY_MSG_STNG).performClick();
        h.waitFor(MessageSettingActivity.class);
        h.until("settings", () -> h.view(MessageSettingActivity.ID_NOTIF_OFF) != null);
        assertTrue(h.texts().contains("Quiero recibir los mensajes en"));
        // The screen reopens with all three earlier choices still selected, read back from where
        // they were kept.
        assertTrue(h.view(MessageSettingActivity.ID_NOTIF_OFF).isSelected());
        assertTrue(h.view(MessageSettingActivity.ID_ESPANAL).isSelected());
        assertTrue(h.view(MessageSettingActivity.ID_MY_MESSAGE).isSelected());
        h.click(MessageSettingActivity.ID_NOTIF_ON);
        h.click(MessageSettingActivity.ID_ENGLISH);
        h.click(MessageSettingActivity.ID_MY_PHONE);
        h.click(MessageSettingActivity.ID_DONE);
        h.waitFor(DashboardActivity.class);
        h.until("English tabs", () -> "More".equals(((TextView) h.bar(DashboardActivity.ID_MORE_TXT)).getText().toString()));
        // Messages on with English and my phone are stored as smsstatus "3" and languageid "1".
        assertEquals("3", server("5550900011", "smsstatus"));
        assertEquals("1", server("5550900011", "languageid"));
    }

    @Test
    public void contactUsFromMobileScreenLoginAndMore() {
        Host.SERVER.addParticipant("5550900021", "pass1234", "Rosalind", "rosa@example.com", LocalDate.now().plusDays(100));
        Host h = Host.launch();
        h.waitFor(SignInMobileActivity.class);
        // View 4 of the mobile-number screen opens the contact form without any sign-in.
        h.click(4);
        h.waitFor(ContactUsActivity.class);
        h.until("contact form", () -> h.view(ContactUsActivity.ID_EDT_MSG) != null);
        // With no user signed in, the phone row is shown and the yes/no choice is answered with
        // no.
        assertEquals(View.VISIBLE, h.view(ContactUsActivity.ID_LAY_PHONE).getVisibility());
        h.click(ContactUsActivity.ID_NO);
        h.type(ContactUsActivity.ID_EDT_NAME, "Sam Quill");
        // A form with a name but no message raises alert_msg and sends nothing, so the count of
        // messages from Sam Quill stays at 0.
        alert(h, ContactUsActivity.ID_SUBMIT, R.string.alert_msg);
        assertEquals(0, messagesFrom("Sam Quill"));
        h.type(ContactUsActivity.ID_EDT_MSG, "How do I sign up?");
        sendAndThank(h);
        assertEquals(1, messagesFrom("Sam Quill"));
        h.click(ContactUsActivity.ID_BACK);

        h.waitFor(SignInMobileActivity.class);
        // Typing a known number into view 1 and tapping view 2 leads to the login screen, where
        // view 7 opens the contact form.
        h.type(1, "5550900021"); h.click(2);
        h.waitFor(LoginActivity.class);
        h.click(7);
        h.waitFor(ContactUsActivity.class);
        h.until("contact form", () -> h.view(ContactUsActivity.ID_EDT_MSG) != null);
        h.type(ContactUsActivity.ID_EDT_NAME, "Rosalind");
        h.type(ContactUsActivity.ID_EDT_MOBILE, "5550900029");
        h.type(ContactUsActivity.ID_EDT_MSG, "I forgot my password.");
        sendAndThank(h);
        com.fasterxml.jackson.databind.JsonNode sent = Host.SERVER.contactMessages().get(Host.SERVER.contactMessages().size() - 1);
        // Non-digits are stripped before comparing, so only the digits the server received matter;
        // they must be the typed number, not the account's 5550900021.
        assertEquals("5550900029", sent.get("phonenumber").asText().replaceAll("\\D", ""));   // the typed phone, not the stored one
        h.click(ContactUsActivity.ID_BACK);

        h.waitFor(LoginActivity.class);
        h.logIn("pass1234");
        h.waitFor(DashboardActivity.class);
        showMore(h);
        h.inTab(MoreFragment.ID_LAY_HELP).performClick();
        h.waitFor(ContactUsActivity.class);
        // Opened from the More tab while signed in, the form fills in the account's name and email
        // and hides the phone row. The message is then sent with the account's own number.
        h.until("prefilled form", () -> h.view(ContactUsActivity.ID_EDT_NAME) != null
                && "Rosalind".equals(((TextView) h.view(ContactUsActivity.ID_EDT_NAME)).getText().toString()));
        assertEquals("rosa@example.com", ((TextView) h.view(ContactUsActivity.ID_EDT_EMAIL)).getText().toString());
        assertEquals(View.GONE, h.view(ContactUsActivity.ID_LAY_PHONE).getVisibility());
        h.type(ContactUsActivity.ID_EDT_MSG, "When is my next visit?");
        sendAndThank(h);
        com.fasterxml.jackson.databind.JsonNode last = Host.SERVER.contactMessages().get(Host.SERVER.contactMessages().size() - 1);
        assertEquals("When is my next visit?", last.get("comments").asText());
        assertEquals("rosa@example.com", last.get("emailaddress").asText());
        assertEquals("5550900021", last.get("phonenumber").asText().replaceAll("\\D", ""));
        // Rosalind has sent two messages, one from the login screen and one from the More tab.
        assertEquals(2, messagesFrom("Rosalind"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void informationScreensOpenDiallerAndBrowser() throws Exception {
        Host h = more("5550900031");
        h.inTab(MoreFragment.ID_LAY_ABOUT).performClick();
        h.waitFor(AboutActivity.class);
        // The About screen must show the release label, a space and the installed versionName read
        // from the package manager.
        String version = h.top().getPackageManager().getPackageInfo(h.top().getPackageName(), 0).versionName;
        h.until("version", () -> h.texts().contains(h.top().getString(R.string.release) + " " + version));
        // Views 2, 3 and 4 open the three links in this order, each as an ACTION_VIEW whose data
        // is exactly the constant.
        String[] links = {Constants.LINK_ABOUTUS, Constants.LINK_TERM_CONDTION, Constants.LINK_RATE_US};
        for (int i = 0; i < links.length; i++) {
            h.click(2 + i);
            Intent browse = h.external.remove(0);
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals(links[i], browse.getDataString());
        }
        // View 1 leaves the About screen; the loop below starts by waiting for the dashboard.
        h.click(1);

        // Each row holds the More entry to tap, the screen it opens, the prefix of its string
        // resources and how many entries that screen lists.
        Object[][] screens = {
                {MoreFragment.ID_LAY_HELP_SUPPORT, HelpSupportActivity.class, "help_sprt", 6},
                {MoreFragment.ID_LAY_FREE_LOW_COST, FreeLowCostActivity.class, "free_low_cost", 3},
                {MoreFragment.ID_LAY_BABY_SAFETY, BabySafetyActivity.class, "baby_safety", 4}};
        for (Object[] screen : screens) {
            h.waitFor(DashboardActivity.class);
            moreShown(h);
            h.inTab((Integer) screen[0]).performClick();
            h.waitFor((Class<? extends Activity>) screen[1]);
            h.until("entries", () -> h.view(2) != null);
            // Entry n has its dial view at 2n and its link view at 2n+1, so entry 3 uses views 6
            // and 7. The expected values are looked up by name, for example help_sprt_number3 and
            // help_sprt_link3.
            for (int n = 1; n <= (Integer) screen[3]; n++) {
                h.click(2 * n);
                Intent dial = h.external.remove(0);
                assertEquals(Intent.ACTION_DIAL, dial.getAction());
                assertEquals("tel:" + string(h, screen[2] + "_number" + n), dial.getDataString());
                h.click(2 * n + 1);
                Intent browse = h.external.remove(0);
                assertEquals(Intent.ACTION_VIEW, browse.getAction());
                assertEquals(string(h, screen[2] + "_link" + n), browse.getDataString());
            }
            // The title of the last entry on each screen must be visible, for example
            // baby_safety_title4.
            assertTrue(h.texts().contains(string(h, screen[2] + "_title" + screen[3])));
            h.click(1);
        }
        h.waitFor(DashboardActivity.class);
    }

    @Test
    public void logOutShowsLoginAndNextStartDoesNotLogIn() {
        Host.SERVER.addParticipant("5550900041", "pass1234", "Lena", "lena@example.com", LocalDate.now().plusDays(60));
        // The third argument true signs in with keep-me-logged-in, so the launch that follows goes
        // straight to the dashboard.
        Host.logIn("5550900041", "pass1234", true);
        Host h = Host.launch();   // kept logged in: the next start signs in by itself
        h.waitFor(DashboardActivity.class);
        showMore(h);
        h.inTab(MoreFragment.ID_LAY_LOGOUT).performClick();
        h.waitFor(LoginActivity.class);
        // Logging out turns the remember flag off, which is what keeps the next start from signing
        // in by itself.
        assertFalse(Host.prefs().getRememberStatus());
        h.top().onBackPressed();   // Back leaves the login screen, not to the logged-out dashboard
        h.settle(300);
        assertFalse(h.top() instanceof DashboardActivity);

        Host next = Host.launch();
        next.waitFor(LoginActivity.class);
        // A fresh launch still fills in the last number but, given a full second, stays on the
        // login screen.
        next.until("mobile number prefilled", () -> "5550900041".equals(((TextView) next.view(LoginActivity.ID_EDT_USERNAME)).getText().toString()));
        next.settle(1000);
        assertTrue(next.top() instanceof LoginActivity);
    }

    // ---- helpers: the More tab in the dashboard, alerts, the picture popup, contact messages ----

    private static String string(Host h, String name) {
        // getIdentifier returns 0 for a name with no string resource, and getString(0) then
        // throws, so a misnamed entry fails the test.
        return h.top().getString(h.top().getResources().getIdentifier(name, "string", h.top().getPackageName()));
    }

    private static int messagesFrom(String name) {
        // Counts only exact matches on participantname across every message the server holds.
        int n = 0;
        for (com.fasterxml.jackson.databind.JsonNode m : Host.SERVER.contactMessages())
            if (m.get("participantname").asText().equals(name)) n++;
        return n;
    }

    /** Submits the contact form; the thank-you alert's OK clears the form. */
    private static void sendAndThank(Host h) {
        h.click(ContactUsActivity.ID_SUBMIT);
        // Waits for the thank-you text because the alert appears only after the server answers;
        // the alert's OK then empties the name, email and message fields.
        h.until("thank-you alert", () -> h.texts().contains(h.top().getString(R.string.alert_thnxs_4_sublit)));
        assertTrue(h.texts().contains(h.top().getString(R.string.thank_you)));
        confirm(h);
        for (int id : new int[] {ContactUsActivity.ID_EDT_NAME, ContactUsActivity.ID_EDT_EMAIL, ContactUsActivity.ID_EDT_MSG})
            assertEquals("", ((TextView) h.view(id)).getText().toString());
    }

    /** Signs in from the launcher and opens the More tab. */
    private static Host more(String mobile) {
        // Every participant made this way has the password pass1234 and the name Dana.
        Host.SERVER.addParticipant(mobile, "pass1234", "Dana", "dana@example.com", LocalDate.now().minusDays(45));
        Host h = Host.logIn(mobile, "pass1234");
        showMore(h);
        return h;
    }

    /** Taps the More tab. */
    private static void showMore(Host h) {
        h.tab(DashboardActivity.ID_MORE, "more_screen");
        moreShown(h);
    }

    /** Waits until the More tab is laid out: it looks up its views only then. */
    private static void moreShown(Host h) {
        // Checks isLaidOut as well as existence, because the fragment's views can be found before
        // they are measured and a click on them would then do nothing.
        h.until("More tab laid out", () -> h.inTab(MoreFragment.ID_LAY_LOGOUT) != null && h.inTab(MoreFragment.ID_LAY_LOGOUT).isLaidOut());
    }

    /** What the stand-in server holds for this number under the key that ends so. */
    private static String server(String mobile, String keyEnd) {
        // Returns the first field, in the profile's field order, whose name ends with keyEnd, or
        // null when none does; asText turns numbers into text, which is why "2" is compared as a
        // string.
        com.fasterxml.jackson.databind.JsonNode p = Host.SERVER.profile(mobile);
        for (java.util.Iterator<String> i = p.fieldNames(); i.hasNext(); ) {
            String k = i.next();
            if (k.endsWith(keyEnd)) return p.get(k).asText();
        }
        return null;
    }

    /** Taps the button, checks the alert's text and closes the alert. */
    private static void alert(Host h, int button, int message) {
        h.click(button);
        // The dialog just opened by the tap is the latest one, and its text is read from the
        // SweetAlert content_text view.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(h.top().getString(message),
                ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        confirm(h);
    }

    private static void confirm(Host h) {
        // Taps the confirm button of whichever dialog is newest, then gives the app 50 ms to
        // react.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        h.settle(50);
    }

    private static void openProfile(Host h) {
        h.inTab(MoreFragment.ID_LAY_NAME).performClick();
        h.waitFor(ProfileActivity.class);
        h.until("profile form", () -> h.view(ProfileActivity.ID_EDT_F_NAME) != null);
    }

    private static BitmapDrawable shown(View picture) {
        return (BitmapDrawable) ((ImageView) picture).getDrawable();
    }

    /** The picture file the profile screen saved (profile.jpg in its folder of the app's pictures). */
    private static File savedPicture(File dir) {
        // Searches depth first and returns the first profile.jpg found in any subfolder, or null
        // when there is none.
        for (File f : dir.listFiles()) {
            File found = f.isDirectory() ? savedPicture(f) : f.getName().equals("profile.jpg") ? f : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the picture and picks the popup's row: 0 gallery, 1 camera, 2 none. */
    private static void pickPicture(Host h, int row) {
        h.click(ProfileActivity.ID_PROFILE_PIC);
        // The popup's list has view id 1; performItemClick is given the row's own view so the
        // listener receives the same position and id as a real tap.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(1);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        h.settle(50);
    }
}
