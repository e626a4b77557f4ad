/*
 * Drives the dashboard through Host against Host.SERVER: logging in builds the local database and
 * fetches visits and vaccines, the week title and its popup, the poll and its chart, to-do ticks,
 * the timeline list, reminders, a new birth date, and the rate prompt. Most tests start from
 * login, which registers the participant only if the server has no profile for the number and then
 * waits until view 25 of the dashboard screen exists. Checks read views through frag, local tables
 * through count on the database of WebServiceConstant.PARTICIPANT_ID, preference flags through
 * Host.prefs and records on the server. The rate-prompt tests depend on setting the session count
 * to 14 before each Host.launch.
 */
package com.lanlezo.apps.t4b;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.activity.AppointmentDescScreen;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.activity.SettingActivity;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.popup.TimelineDescriptionPopup;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dashboard's jobs, driven through the screens against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    /**
     * Shared by addParticipant in login and by the form body in call, so the direct requests
     * authenticate as the same participant.
     */
    private static final String PASSWORD = "dash1234";
    /**
     * The server's date format, used in the requests and compared with the stored babydateofbirth.
     */
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    @Test
    public void openingTheDashboardBuildsTheDatabaseAndFetchesVisitsAndVaccines_offlineItShowsWhatIsStored() throws Exception {
        String mobile = "5550500101";
        Host.SERVER.addParticipant(mobile, PASSWORD, "Bea", mobile + "@example.com", LocalDate.now().minusDays(45));
        book2MonthVisit(mobile, LocalDate.now().plusDays(5));
        call(mobile, "\"action\":\"AddReceivedBabyImmunization\",\"vaccineid\":\"11\",\"status\":\"1\",\"vaccinationdate\":\""
                + LocalDate.now().minusDays(44).format(MDY) + "\"");
        // remember is true here so that the relaunch at the end can reach DashboardActivity
        // without logging in again.
        Host h = login(mobile, LocalDate.now().minusDays(45), true);
        h.until("reminders", () -> h.texts().contains("2 Month Visit"));
        assertTrue(h.texts().contains("Get ready for your 1 Month Visit"));

        // The participant id is held as a string after login and parsed here to open that
        // participant's database.
        int pid = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
        assertEquals(182, count(pid, "select count(*) from ToDoList"));
        assertEquals(91, count(pid, "select count(*) from PollStatus"));
        assertEquals(37, count(pid, "select count(*) from CheckLists"));
        assertEquals(21, count(pid, "select count(*) from Appointment"));
        // Of the Appointment rows, only type 4, subtype 4 has a date, the one set by the booking,
        // and only vaccine 11 has status 1.
        assertEquals(1, count(pid, "select count(*) from Appointment where TypeId=4 and SubTypeId=4 and AppointmentDate is not null"));
        assertEquals(25, count(pid, "select count(*) from Vaccine"));
        assertEquals(1, count(pid, "select count(*) from Vaccine where vaccineid=11 and status=1"));

        // moved on the server later; offline the stored booking still shows
        book2MonthVisit(mobile, LocalDate.now().plusDays(40));
        // The booking was moved on the server before going offline, so the relaunch can only show
        // the visit from what is already stored.
        Host.offline();
        Host again = Host.launch();
        again.waitFor(DashboardActivity.class);
        again.until("stored reminders", () -> again.texts().contains("2 Month Visit"));
    }

    @Test
    public void migratedParticipantKeepsOldPollAnswers() {
        String mobile = "5550500102";
        // Migration status and an old poll answer are set before login. The check then shows that
        // view 37 appears instead of 36 and that the migration flag is cleared.
        Host.prefs().setMigrationStatus(true);
        Host.prefs().setJsonPollStatus("{\"PollStatusList\":{\"PollStatusListItem\":[{\"type\":1,\"week\":25,\"status\":1}]}}");
        Host h = login(mobile, LocalDate.now().plusDays(100), false);
        assertEquals(View.VISIBLE, frag(h, 37).getVisibility());
        assertEquals(View.GONE, frag(h, 36).getVisibility());
        assertFalse(Host.prefs().isMigrationCase());
    }

    @Test
    public void thisWeekShowsThePregnancyWeekAndItsDescription() {
        Host h = login("5550500103", LocalDate.now().plusDays(100), false);
        assertEquals("Week 25: Your baby is about the size of a cauliflower.", title(h));
        tap(h, 25);
        assertTrue(h.texts().contains("Week 25 | "));
        assertTrue(h.texts().contains("Hair is growing, and it already has its color and texture."));
        // After rotation, the popup is found again by its "fragment_desc" tag and still shows Week
        // 25; closing it dismisses the dialog.
        h.rotate();   // the turned screen shows the same week's description again
        Dialog popup = ((android.app.DialogFragment) h.top().getFragmentManager().findFragmentByTag("fragment_desc")).getDialog();
        assertEquals("Week 25", text(popup.findViewById(TimelineDescriptionPopup.ID_HEADER_TXT)));
        popup.findViewById(TimelineDescriptionPopup.ID_BTN_CLOSE).performClick();
        h.settle(50);
        assertFalse(popup.isShowing());
    }

    @Test
    public void thisWeekShowsTheBabyWeek() {
        Host h = login("5550500104", LocalDate.now().minusDays(45), false);
        // A baby born 45 days ago, 6 full weeks and 3 days, is titled Week 6.
        assertEquals("Week 6: First smiles", title(h));
        tap(h, 25);
        assertTrue(h.texts().contains("Week 6 | "));
    }

    @Test
    public void answeringThePollSendsItAndShowsTheWeeksChart() {
        String mobile = "5550500105";
        Host h = login(mobile, LocalDate.now().plusDays(100), false);
        assertEquals(View.GONE, frag(h, 37).getVisibility());
        // Tapping view 31 must show the chart in place of view 36 and send exactly one answer, 2
        // for key 22. The chart is still shown after tapping 2 and then 1.
        tap(h, 31);
        h.until("chart", () -> frag(h, 37).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, frag(h, 36).getVisibility());
        assertEquals("A few ideas", text(frag(h, 40)));
        h.until("answer sent", () -> Host.SERVER.pollAnswers(mobile).equals(Collections.singletonMap(22, 2)));
        tap(h, 2);
        tap(h, 1);
        assertEquals(View.VISIBLE, frag(h, 37).getVisibility());
    }

    @Test
    public void tickedToDoItemsAreKept() {
        Host h = login("5550500106", LocalDate.now().minusDays(45), false);
        // View 107 is tapped twice, and after tapping 2 and then 1 the stored status of week 6,
        // item 1 is 1. count returns the first column of the first row, here the status itself.
        tap(h, 106);
        tap(h, 107);
        tap(h, 107);
        tap(h, 2);
        tap(h, 1);
        assertEquals(View.VISIBLE, frag(h, 28).getVisibility());
        assertEquals(View.GONE, frag(h, 29).getVisibility());
        int pid = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
        assertEquals(1, count(pid, "select status from ToDoList where type=2 and week=6 and item=1"));
    }

    @Test
    public void timelineWeekAndDueDateRows_pregnant() {
        Host h = login("5550500107", LocalDate.now().plusDays(100), false);
        tap(h, 2);
        ListView list = (ListView) frag(h, 9);
        // The timeline has header text at positions 0 and 41. Picking row 27 jumps the title to
        // week 30, and row 40 opens settings with the profile's baby date as an "MMM dd, yyyy"
        // extra.
        assertEquals("Your baby's size, week by week", list.getAdapter().getItem(0));
        assertEquals("Baby milestones", list.getAdapter().getItem(41));
        pick(h, list, 27);
        assertEquals("Week 30: Your baby is about the size of a large cucumber.", title(h));
        tap(h, 2);
        pick(h, list = (ListView) frag(h, 9), 40);
        h.waitFor(SettingActivity.class);
        assertEquals(Constants.userProfile.BabyDate, date(h.top().getIntent().getStringExtra("date")));
    }

    @Test
    public void timelineBirthDateRow_baby() {
        // With a birth date of today the title is week 1. Here the header sits at 40, row 43 moves
        // to week 2, and row 41 opens settings.
        Host h = login("5550500108", LocalDate.now(), false);
        assertTrue(title(h).startsWith("Week 1: "));
        tap(h, 2);
        ListView list = (ListView) frag(h, 9);
        assertEquals("Baby milestones", list.getAdapter().getItem(40));
        pick(h, list, 43);
        assertTrue(title(h).startsWith("Week 2: "));
        tap(h, 2);
        pick(h, (ListView) frag(h, 9), 41);
        h.waitFor(SettingActivity.class);
    }

    @Test
    public void reminderOpensItsVisitWithItsOwnNextVisit() {
        Host h = login("5550500109", LocalDate.now().plusDays(90), false);
        assertTrue(h.texts().contains("Get ready for your Prenatal Visit 6"));
        // first a visit from the Appointments tab, whose next visit is Prenatal Visit 2
        View appointments = h.tab(4, "appointment_screen");
        appointments.findViewById(4).performClick();
        h.settle(100);
        ListView all = (ListView) appointments.findViewById(10);
        all.performItemClick(null, 1, 0);
        h.waitFor(AppointmentDescScreen.class);
        h.until("details", () -> h.texts().contains("Prenatal Visit 2"));
        h.click(1);
        h.waitFor(DashboardActivity.class);
        // The last child of view 42 is taken, since the reminder sits below its header.
        ViewGroup reminders = (ViewGroup) h.tab(3, "dashboard_screen").findViewById(42);
        reminders.getChildAt(reminders.getChildCount() - 1).performClick(); // the one reminder, below the header
        h.waitFor(AppointmentDescScreen.class);
        h.until("details", () -> h.texts().contains("Prenatal Visit 6"));
        assertEquals(View.VISIBLE, h.view(13).getVisibility());
        assertEquals("Prenatal Visit 7", text(h.view(9)));
    }

    @Test
    public void newBirthDateUpdatesProfileWeekAndVisits() {
        String mobile = "5550500110";
        Host h = login(mobile, LocalDate.now().plusDays(100), false);
        tap(h, 2);
        pick(h, (ListView) frag(h, 9), 40);
        h.waitFor(SettingActivity.class);
        h.until("date row", () -> h.view(5) != null);
        h.click(5);
        LocalDate born = LocalDate.now().minusDays(10);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.settle(50);
        // Reopening the picker must show the date just set, read back with DatePicker's 0-based
        // month plus 1.
        h.click(5);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker shown = picker.getDatePicker();
        assertEquals(born, LocalDate.of(shown.getYear(), shown.getMonth() + 1, shown.getDayOfMonth()));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.settle(50);
        h.click(2);
        h.waitFor(DashboardActivity.class);
        h.until("baby week", () -> title(h).startsWith("Week 1: "));
        assertEquals(born.format(MDY), Host.SERVER.profile(mobile).get("babydateofbirth").asText());
        assertEquals(2, Constants.userProfile.protocol);
        assertTrue(h.texts().contains("Get ready for your Newborn Visit"));
        int pid = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
        // LocalDate's toString gives the ISO year-month-day text compared in the SQL. The Newborn
        // Visit, type 4, subtype 1, must default to the day after birth.
        assertEquals(1, count(pid, "select count(*) from Appointment where TypeId=4 and SubTypeId=1 and DefaultAppointmentDate='"
                + born.plusDays(1) + "'"));
    }

    @Test
    public void ratePromptOnTheFifteenthSession() {
        String mobile = "5550500111";
        login(mobile, LocalDate.now().plusDays(100), true);
        // Answer 2 leaves the rater flag false; answer 1 sets it and sends ACTION_VIEW to
        // LINK_RATE_US. Each answer resets the session count to 0.
        rater(2);
        assertFalse(Host.prefs().getAppRaterStatus());
        Host h = rater(1);
        assertTrue(Host.prefs().getAppRaterStatus());
        assertEquals(Constants.LINK_RATE_US, h.external.get(0).getDataString());
        assertEquals(Intent.ACTION_VIEW, h.external.get(0).getAction());
        // With the flag already true, a 15th session shows no prompt. After the flag is cleared,
        // answer 3 sets it again.
        Host.prefs().setAppSessionCount(14);
        Host quiet = Host.launch();
        quiet.until("dashboard", () -> frag(quiet, 25) != null);
        assertFalse(raterShowing());
        Host.prefs().setAppRaterStatus(false);
        rater(3);
        assertTrue(Host.prefs().getAppRaterStatus());
    }

    // ---- helpers ----

    /** Starts a session as the 15th and gives the rate prompt the answer. */
    private static Host rater(int answer) {
        // Setting 14 before launch makes this launch the 15th session, which the prompt waits for.
        Host.prefs().setAppSessionCount(14);
        Host h = Host.launch();
        h.waitFor(DashboardActivity.class);
        h.until("rate prompt", DashboardJobsTest::raterShowing);
        h.click(answer);
        assertFalse(raterShowing());
        assertEquals(0, Host.prefs().getAppSessionCount());
        return h;
    }

    private static boolean raterShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A prompt counts as showing only when the latest dialog is open, has view 3 and lacks
        // view 25.
        return d != null && d.isShowing() && d.findViewById(3) != null && d.findViewById(25) == null;
    }

    private static Host login(String mobile, LocalDate babyDate, boolean remember) {
        // Registering only when the server has no profile lets the migration test log in with a
        // number it never registered.
        if (Host.SERVER.profile(mobile) == null)
            Host.SERVER.addParticipant(mobile, PASSWORD, "Dana", mobile + "@example.com", babyDate);
        Host h = Host.logIn(mobile, PASSWORD, remember);
        h.until("this week", () -> frag(h, 25) != null);
        return h;
    }

    /** A view of the dashboard tab (its ids repeat the tab bar's). */
    private static View frag(Host h, int id) {
        // Returns null while the dashboard screen is absent, so until conditions can poll it
        // before the tab exists.
        View screen = h.screen("dashboard_screen");
        return screen == null ? null : screen.findViewById(id);
    }

    private static void tap(Host h, int id) {
        frag(h, id).performClick();
        h.settle(50);
    }

    private static void pick(Host h, ListView list, int position) {
        // The item view is built fresh from the adapter, and its position and id are passed as a
        // real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        h.settle(50);
    }

    /** The week title (reminder rows reuse its id). */
    private static String title(Host h) {
        return text(frag(h, 25).findViewById(12));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static java.util.Date date(String mmmDdYyyy) {
        try {
            // Parses with the default locale, as the extra is compared in that form; a parse
            // failure fails the test.
            return new java.text.SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).parse(mmmDdYyyy);
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(int pid, String sql) {
        // Asserts that the query returns a row and reads its first column as an int. The try block
        // closes the cursor.
        try (Cursor c = new DatabaseHandler(RuntimeEnvironment.getApplication(), pid).getReadableDatabase().rawQuery(sql, null)) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }

    private static void book2MonthVisit(String mobile, LocalDate date) throws Exception {
        // Books type 4, subtype 4 with "Dr. Lee" as the description and, unlike book in
        // AppointmentJobsTest, no programid.
        call(mobile, "\"action\":\"submitAppointment\",\"id\":\"\",\"typeid\":\"4\",\"subtypeid\":\"4\",\"date\":\""
                + date.format(MDY) + "\",\"description\":\"Dr. Lee\"");
    }

    /** What another of the participant's devices sends to the server. */
    private static void call(String mobile, String request) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Host.SERVER.url()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The fragment is wrapped in the request object, and only that JSON is URL-encoded.
            out.write(("username=" + mobile + "&password=" + PASSWORD + "&Request="
                    + URLEncoder.encode("{\"request\":{" + request + "}}", "UTF-8")).getBytes("UTF-8"));
        }
        // Any reply without "status":"1" fails the test, so every setup request here must succeed.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"status\":\"1\""));
    }
}
