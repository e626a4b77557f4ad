/*
 * Drives the appointment screens end to end under Robolectric. Each test registers a participant
 * with its own mobile number on Host.SERVER, can book visits by posting requests as another device
 * would, logs in through Host and opens the appointment tab. It then clicks, types and picks dates
 * and times, and checks what is shown (text, opacity, drawables), the rows in the participant's
 * local DatabaseHandler, and what the server recorded. The static helpers find list rows by title,
 * read month headers from the disabled adapter positions, fill the date and time picker dialogs,
 * read and confirm SweetAlert alerts, and flatten a view's visible text. The helpers depend on
 * call order: openRow expects the appointment tab to be on screen, and alert and ok act on the
 * latest dialog, so they must follow the click that raised it.
 */
package com.lanlezo.apps.t4b;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanlezo.apps.t4b.activity.AddDoctorActivity;
import com.lanlezo.apps.t4b.activity.AddEditChecklistActivity;
import com.lanlezo.apps.t4b.activity.AppointmentDescScreen;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.activity.EditAppointmentActivity;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.Doctor;
import com.lanlezo.apps.t4b.data.Visits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Appointments tab, an appointment's details, adding and editing one, its checklist and vaccines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text widths
public class AppointmentJobsTest {
    /**
     * Every participant these tests create gets this password, and post sends it too, so the same
     * value works for logging in and for direct requests.
     */
    static final String PASSWORD = "start1234";
    /**
     * Zero-padded US month/day/year, the format the booking requests carry and the server's dates
     * are compared against; the 5th of March formats as 03/05 followed by the four-digit year.
     */
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    /**
     * Booking type 4, subtype 4 is what gives the "2 Month Visit" row its date; the "4 Month
     * Visit" stays unbooked and shows only as a recommendation.
     */
    @Test
    public void appointmentsTabListsComingUpAndAllUnderMonthHeaders() throws Exception {
        // Twenty days ahead keeps the booking in the coming-up list, so the month header above its
        // row can be checked.
        LocalDate booked = LocalDate.now().plusDays(20);
        Host.SERVER.addParticipant("5550600101", PASSWORD, "Dana", "dana@example.com", LocalDate.now().minusDays(45));
        book("5550600101", 4, 4, booked, "Bring the card");
        Host h = Host.logIn("5550600101", PASSWORD);
        h.tab(DashboardActivity.ID_APPOINTMENT, "appointment_screen");

        ListView list = (ListView) h.inTab(9);
        // Headers are the disabled adapter positions; the loop requires that none is earlier than
        // the current month and that each is strictly later than the one before, so no month
        // repeats.
        List<YearMonth> months = headers(list);
        assertFalse(months.isEmpty());
        for (int i = 0; i < months.size(); i++) {
            assertFalse("coming up starts this month: " + months, months.get(i).isBefore(YearMonth.now()));
            assertTrue("months in order: " + months, i == 0 || months.get(i).isAfter(months.get(i - 1)));
        }
        View bookedRow = row(h, list, "2 Month Visit");
        String rowText = texts(bookedRow);
        assertTrue(rowText, rowText.contains(booked.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US))));
        // A booked row is fully opaque, while the unbooked recommended row below is dimmed to 0.6
        // and starts with the recommend string.
        assertEquals(1f, bookedRow.getAlpha(), 0f);
        // headerAbove walks up from the row's live position to the nearest header, which must be
        // the booked month.
        assertEquals(YearMonth.from(booked), headerAbove(list, list.getPositionForView(bookedRow)));
        View recommended = row(h, list, "4 Month Visit");
        assertTrue(texts(recommended).startsWith(h.top().getString(R.string.recommend)));
        assertEquals("the label keeps to one line, clear of its date", 1, ((TextView) recommended.findViewById(6)).getLineCount());
        assertEquals(0.6f, recommended.getAlpha(), 0.001f);

        h.inTab(4).performClick();                                 // "all appointments"
        h.settle(100);
        list = (ListView) h.inTab(10);
        assertTrue(list.isShown());
        // The all-appointments list starts before the current month and includes prenatal visits,
        // even though the baby is already 45 days old.
        assertTrue(headers(list).get(0).isBefore(YearMonth.now()));
        assertNotNull(row(h, list, "Prenatal Visit 1"));
    }

    @Test
    public void detailsShowTheVisitAndLeadToCallMapNextVisitAndVaccines() throws Exception {
        LocalDate booked = LocalDate.now().plusDays(20);
        int pid = Host.SERVER.addParticipant("5550600102", PASSWORD, "Dana", "dana@example.com", LocalDate.now().minusDays(45));
        book("5550600102", 4, 4, booked, "Bring the card");
        Host h = Host.logIn("5550600102", PASSWORD);
        // Called after logIn; linkDoctor's UPDATE only changes Appointment rows already present in
        // the participant's database for type 4, subtype 4.
        linkDoctor(pid, 4, 4, "Dr Ray", "5551234567", "");
        h.tab(DashboardActivity.ID_APPOINTMENT, "appointment_screen");
        openRow(h, "2 Month Visit");

        String shown = h.texts();
        assertTrue(shown, shown.contains(booked.format(DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy", Locale.US))));
        assertTrue(shown, shown.contains("2 Month Visit | Dr Ray | "));
        assertTrue(shown, shown.contains(h.top().getString(R.string.what_to_expect)));

        // The dial intent is the last one in h.external and carries the linked doctor's number as
        // a tel: URI.
        h.click(AppointmentDescScreen.ID_LAY_CALL);
        Intent dial = h.external.get(h.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234567", dial.getDataString());
        // The doctor was linked with an empty address, so the map button raises the address hint
        // alert; ok closes it before the next click.
        h.click(AppointmentDescScreen.ID_LAY_MAP);
        assertEquals(h.top().getString(R.string.doctor_addresss_hint), alert(h));
        ok(h);

        // The schedule button opens the editor for the visit after this one, so its title reads "4
        // Month Visit".
        h.click(AppointmentDescScreen.ID_LAY_SCHEDULE);
        h.waitFor(EditAppointmentActivity.class);
        h.settle(100);
        assertEquals("4 Month Visit", ((TextView) h.view(EditAppointmentActivity.ID_TV_TITLE)).getText().toString());
        h.click(EditAppointmentActivity.ID_IV_BACK);
        h.waitFor(AppointmentDescScreen.class);

        h.click(AppointmentDescScreen.ID_LAY_SEE_VACCINATION_TRACKER);
        h.waitFor(DashboardActivity.class);
        h.until("vaccines tab", () -> h.screen("vaccine_screen") != null);
    }

    @Test
    public void addingAnAppointmentWithANewDoctorReachesTheServerAndTheList() throws Exception {
        int pid = Host.SERVER.addParticipant("5550600103", PASSWORD, "Dana", "dana@example.com", LocalDate.now().minusDays(45));
        Host h = Host.logIn("5550600103", PASSWORD);
        h.tab(DashboardActivity.ID_APPOINTMENT, "appointment_screen");
        h.bar(DashboardActivity.ID_ADD).performClick();
        h.waitFor(EditAppointmentActivity.class);
        h.settle(100);

        // The date and time are picked before the detour to AddDoctorActivity, so the checks on
        // return show that the picks survive it.
        LocalDate day = LocalDate.now().plusDays(10);
        pickDate(h, EditAppointmentActivity.ID_LAY_DATE, day);
        pickTime(h, EditAppointmentActivity.ID_LAY_TIME, 14, 30);
        // The editor shows the day without zero padding, so the 5th appears as "5" rather than
        // "05".
        String date = day.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US));
        h.click(EditAppointmentActivity.ID_LAY_DOCTOR);                   // no doctor yet: offers to add one
        assertEquals(h.top().getString(R.string.doctor_alert), alert(h));
        ok(h);
        h.waitFor(AddDoctorActivity.class);
        h.settle(100);
        h.type(AddDoctorActivity.ID_EDT_NAME, "Dr Ray");
        h.click(2);
        h.waitFor(EditAppointmentActivity.class);
        h.settle(100);
        assertEquals(date, text(h, EditAppointmentActivity.ID_EDT_DATE));   // the picks stay
        assertEquals("2:30 PM", text(h, EditAppointmentActivity.ID_EDT_TIME));

        h.click(EditAppointmentActivity.ID_LAY_DOCTOR);
        ListView doctors = (ListView) h.view(1);
        // The doctor just added is listed exactly once. Tapping child 1 of its row and then view 2
        // fills the doctor field.
        assertEquals(1, doctors.getAdapter().getCount());                  // listed once
        ((ViewGroup) doctors.getChildAt(0)).getChildAt(1).performClick();
        h.click(2);
        assertEquals("Dr Ray", text(h, EditAppointmentActivity.ID_EDT_DOCTOR));
        // With date, time and doctor filled but no note, Done raises appoitment_hint; once a note
        // is typed, Done saves and returns to the dashboard.
        h.click(EditAppointmentActivity.ID_IV_DONE);
        assertEquals(h.top().getString(R.string.appoitment_hint), alert(h));
        ok(h);
        h.type(EditAppointmentActivity.ID_EDT_NOTE, "Lactation consult");
        h.click(EditAppointmentActivity.ID_IV_DONE);
        h.waitFor(DashboardActivity.class);

        // The first appointment the server holds for this participant must carry typeid "8", the
        // picked date in MDY form and the note as its description.
        JsonNode sent = Host.SERVER.appointments("5550600103").path("appointments").path("appointment").get(0);
        assertEquals("8", sent.path("typeid").asText());
        assertEquals(day.format(MDY), sent.path("date").asText());
        assertEquals("Lactation consult", sent.path("description").asText());
        // The loop keeps the last local visit with TypeId 8; its AppointmentId must equal the
        // server's @id, which shows that the reply's id is written back locally.
        Visits.Visit stored = null;
        for (Visits.Visit v : new DatabaseHandler(RuntimeEnvironment.getApplication(), pid).GetVisitData().VisitList.Visit)
            if (v.TypeId == 8) stored = v;
        assertEquals(sent.path("@id").asInt(), stored.AppointmentId);
        h.settle(100);
        String row = texts(row(h, (ListView) h.inTab(9), "Lactation consult"));
        // The new row shows the zero-padded date, then " | 2:30 PM", the 14:30 pick in 12-hour
        // form.
        assertTrue(row, row.contains(day.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US)) + " | 2:30 PM"));
    }

    @Test
    public void editingAndSchedulingReachTheServerAndTheDetails() throws Exception {
        Host.SERVER.addParticipant("5550600104", PASSWORD, "Dana", "dana@example.com", LocalDate.now().minusDays(45));
        book("5550600104", 4, 4, LocalDate.now().plusDays(20), "Bring the card");
        Host h = Host.logIn("5550600104", PASSWORD);
        h.tab(DashboardActivity.ID_APPOINTMENT, "appointment_screen");
        openRow(h, "2 Month Visit");
        // The child count of view 18 is taken before editing and compared afterwards, so an edit
        // that duplicated or dropped those rows would fail.
        int vaccineRows = ((ViewGroup) h.view(18)).getChildCount();

        h.click(AppointmentDescScreen.ID_IV_EDIT);
        h.waitFor(EditAppointmentActivity.class);
        h.settle(100);
        assertEquals("Bring the card", text(h, EditAppointmentActivity.ID_EDT_NOTE));
        LocalDate moved = LocalDate.now().plusDays(30);
        pickDate(h, EditAppointmentActivity.ID_EDT_DATE, moved);
        h.type(EditAppointmentActivity.ID_EDT_NOTE, "Ask about sleep");
        h.click(EditAppointmentActivity.ID_IV_DONE);
        h.waitFor(AppointmentDescScreen.class);
        h.settle(100);
        // The edited booking is still at index 0 on the server with the new date and note, so the
        // edit replaced it rather than adding another.
        JsonNode list = Host.SERVER.appointments("5550600104").path("appointments").path("appointment");
        assertEquals(moved.format(MDY), list.get(0).path("date").asText());
        assertEquals("Ask about sleep", list.get(0).path("description").asText());
        assertEquals(moved.format(DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy", Locale.US)),
                text(h, AppointmentDescScreen.ID_TV_RECOMEND_DATE));
        assertEquals(vaccineRows, ((ViewGroup) h.view(18)).getChildCount());

        h.click(AppointmentDescScreen.ID_LAY_SCHEDULE);                  // schedule the 4 month visit
        h.waitFor(EditAppointmentActivity.class);
        h.settle(100);
        h.type(EditAppointmentActivity.ID_EDT_NOTE, "Four months");
        h.click(EditAppointmentActivity.ID_IV_DONE);
        h.waitFor(AppointmentDescScreen.class);
        h.settle(100);
        list = Host.SERVER.appointments("5550600104").path("appointments").path("appointment");
        // Only scheduling the next visit adds a second record, with subtypeid "5". After that the
        // schedule button is no longer shown.
        assertEquals(2, list.size());
        assertEquals("5", list.get(1).path("subtypeid").asText());
        assertEquals("Four months", list.get(1).path("description").asText());
        assertFalse(h.view(AppointmentDescScreen.ID_LAY_SCHEDULE).isShown());
    }

    @Test
    public void checklistItemsAreTickedAddedAndEdited() throws Exception {
        Host.SERVER.addParticipant("5550600105", PASSWORD, "Dana", "dana@example.com", LocalDate.now().minusDays(45));
        Host h = Host.logIn("5550600105", PASSWORD);
        h.tab(DashboardActivity.ID_APPOINTMENT, "appointment_screen");
        openRow(h, "2 Month Visit");

        ViewGroup checklist = (ViewGroup) h.view(AppointmentDescScreen.ID_LAY_CUSTOM_CHECKLIST);
        // The first checklist row is ticked, then the screen is left and reopened to prove the
        // tick was stored, not just drawn.
        checklist.getChildAt(0).performClick();
        h.click(AppointmentDescScreen.ID_BACK);
        h.waitFor(DashboardActivity.class);
        openRow(h, "2 Month Visit");
        checklist = (ViewGroup) h.view(AppointmentDescScreen.ID_LAY_CUSTOM_CHECKLIST);
        assertTrue("tick kept", checklist.getChildAt(0).findViewById(AppointmentDescScreen.ID_IV_CHECKBOX).isSelected());
        // Items are appended, so the new item is expected at index before.
        int before = checklist.getChildCount();

        h.click(AppointmentDescScreen.ID_LAY_ADD_ITEM);
        h.waitFor(AddEditChecklistActivity.class);
        h.settle(100);
        // With the text empty, view 3 raises checklist_hint. Once text is typed, the same click
        // saves and returns to the details.
        h.click(3);
        assertEquals(h.top().getString(R.string.checklist_hint), alert(h));
        ok(h);
        h.type(1, "Bring the blue blanket");
        h.click(3);
        h.waitFor(AppointmentDescScreen.class);
        h.settle(100);
        View added = checklist.getChildAt(before);
        // Only the item's title is visible and non-empty in the row, so texts gives it with a
        // single trailing separator.
        assertEquals("Bring the blue blanket | ", texts(added));

        added.findViewById(AppointmentDescScreen.ID_IV_CHECKLIST_ARROW).performClick();
        h.waitFor(AddEditChecklistActivity.class);
        h.settle(100);
        assertEquals("Bring the blue blanket", text(h, 1));
        h.type(1, "Bring the green blanket");
        h.click(3);
        h.waitFor(AppointmentDescScreen.class);
        h.settle(100);
        // After editing through the arrow, the count is still before + 1, so the edit replaced the
        // item in place.
        assertEquals(before + 1, checklist.getChildCount());
        assertEquals("Bring the green blanket | ", texts(checklist.getChildAt(before)));
    }

    @Test
    public void vaccinesOfAVisitAreMarkedOnTheServerAndInTheirBoxes() throws Exception {
        // Dose 1 of vaccine 21 is posted as received, dated 60 days after birth, before logging
        // in.
        LocalDate born = LocalDate.now().minusDays(95);                    // DTaP 1 is overdue, RV 1 is not
        int pid = Host.SERVER.addParticipant("5550600106", PASSWORD, "Dana", "dana@example.com", born);
        post("5550600106", "{\"request\":{\"action\":\"AddReceivedBabyImmunization\",\"vaccineid\":\"21\",\"status\":\"1\","
                + "\"vaccinationdate\":\"" + born.plusDays(60).format(MDY) + "\"}}");
        // The baby name is stored under the participant id as a string; the too-young alert at the
        // end must contain it.
        Host.prefs().setBabyName("" + pid, "Mia");
        Host h = Host.logIn("5550600106", PASSWORD);
        h.tab(DashboardActivity.ID_APPOINTMENT, "appointment_screen");
        // At 95 days old the 2 Month Visit is no longer in the coming-up list, so the all list is
        // shown and openRow falls back to it.
        h.inTab(4).performClick();
        h.settle(100);
        openRow(h, "2 Month Visit");

        ViewGroup vaccines = (ViewGroup) h.view(18);
        // Row 0 is RV and row 1 is DTaP, as the record checks below confirm by vaccine name.
        ImageView rv = vaccines.getChildAt(0).findViewById(AppointmentDescScreen.ID_IV_CHECKBOX);
        ImageView dtap = vaccines.getChildAt(1).findViewById(AppointmentDescScreen.ID_IV_CHECKBOX);
        assertTrue(rv.isSelected());
        assertEquals(R.drawable.option_red, shadowOf(dtap.getDrawable()).getCreatedFromResId());
        ((View) dtap.getParent()).performClick();
        // Tapping the row that holds the checkbox toggles it. DTaP becomes marked, RV unmarked,
        // and both then use check_box_selector.
        h.until("DTaP ticked", dtap::isSelected);
        assertEquals(R.drawable.check_box_selector, shadowOf(dtap.getDrawable()).getCreatedFromResId());
        ((View) rv.getParent()).performClick();
        h.until("RV unticked", () -> !rv.isSelected());
        assertEquals(R.drawable.check_box_selector, shadowOf(rv.getDrawable()).getCreatedFromResId());
        // On the server, DTaP (vaccine 31) now has status "1" and RV (vaccine 21) status "2", both
        // tied to type 4, subtype 4. A vaccination date 60 days after birth must also appear in
        // the record.
        String record = Host.SERVER.immunizationRecord("5550600106").toString();
        assertTrue(record, record.contains("\"vaccineid\":\"31\",\"appointmenttypeid\":\"4\",\"appointmentsubtypeid\":\"4\","
                + "\"vaccineshortname\":\"DTaP\",\"dosenumber\":\"1\",\"totaldoses\":\"5\",\"status\":\"1\""));
        assertTrue(record, record.contains("\"vaccinationdate\":\"" + born.plusDays(60).format(MDY) + "\""));
        assertTrue(record, record.contains("\"vaccineid\":\"21\",\"appointmenttypeid\":\"4\",\"appointmentsubtypeid\":\"4\","
                + "\"vaccineshortname\":\"RV\",\"dosenumber\":\"1\",\"totaldoses\":\"3\",\"status\":\"2\""));

        h.click(AppointmentDescScreen.ID_BACK);
        h.waitFor(DashboardActivity.class);
        // Tapping the first vaccine of the 4 Month Visit only raises an alert that names the baby.
        openRow(h, "4 Month Visit");                                        // too young for these
        ((ViewGroup) h.view(18)).getChildAt(0).performClick();
        String message = alert(h);
        assertTrue(message, message.contains("Mia"));
    }

    // ---- helpers, also used by DoctorJobsTest ----

    /** Posts one request to the web service as the participant, as another device of theirs would. */
    static String post(String mobile, String request) throws Exception {
        // Writing to the output stream after setDoOutput(true) makes this a POST with a
        // form-encoded body.
        HttpURLConnection c = (HttpURLConnection) new URL(Host.SERVER.url()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Only the JSON request is URL-encoded. The mobile number and password go in raw, so
            // they must hold no & or = characters.
            out.write(("username=" + mobile + "&password=" + PASSWORD + "&Request="
                    + URLEncoder.encode(request, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply waits for the server. HttpURLConnection throws an IOException here on
        // an error status, which fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * The note is spliced into the JSON unescaped, so it must not contain quotes or backslashes.
     * The empty id together with programid "2" forms the booking request.
     */
    static void book(String mobile, int type, int subtype, LocalDate date, String note) throws Exception {
        post(mobile, "{\"request\":{\"action\":\"submitAppointment\",\"id\":\"\",\"typeid\":\"" + type + "\",\"subtypeid\":\""
                + subtype + "\",\"date\":\"" + date.format(MDY) + "\",\"description\":\"" + note + "\",\"programid\":\"2\"}}");
    }

    /** Saves a doctor and names it as the doctor of a visit, as the editor does. */
    static void linkDoctor(int pid, int type, int subtype, String name, String phone, String address) {
        // Relies on GetDoctorList returning the doctor just inserted last. The UPDATE then sets
        // DoctorID on every Appointment row with this type and subtype.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication(), pid);
        Doctor doctor = new Doctor();
        doctor.Name = name;
        doctor.PhoneNumber = phone;
        doctor.Address = address;
        db.InsertDoctor(doctor);
        List<Doctor> all = db.GetDoctorList();
        db.getWritableDatabase().execSQL("UPDATE Appointment SET DoctorID=? WHERE TypeId=? AND SubTypeId=?",
                new Object[] {all.get(all.size() - 1).ID, type, subtype});
    }

    /** Scrolls the list to the row with this title and returns it. */
    static View row(Host h, ListView list, String title) {
        // Each enabled position gets a freshly built view, used only to read its title at view 2.
        // Header positions are skipped, and titles must match exactly.
        for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
            if (!list.getAdapter().isEnabled(pos)) continue;
            TextView t = list.getAdapter().getView(pos, null, list).findViewById(2);
            if (t.getText().toString().equals(title)) {
                // setSelection scrolls the match on screen, and the live child at pos minus the
                // first visible position is returned. That attached view is the one whose alpha
                // and list position the tests check.
                list.setSelection(pos);
                h.settle(50);
                return list.getChildAt(pos - list.getFirstVisiblePosition());
            }
        }
        // When no title matches, the failure lists the screen's text.
        throw new AssertionError("no row " + title + " in " + h.texts());
    }

    /** Taps the row with this title in the shown appointment list and waits for its details. */
    static void openRow(Host h, String title) {
        // The coming-up list is preferred; once "all appointments" has been tapped it is hidden,
        // and the all list at view 10 is used instead.
        ListView list = (ListView) h.inTab(9);
        if (list == null || !list.isShown()) list = (ListView) h.inTab(10);
        View row = row(h, list, title);
        int pos = list.getPositionForView(row);
        // The click passes the live row, its position and its adapter id, as a real tap would.
        list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
        h.waitFor(AppointmentDescScreen.class);
        h.settle(100);
    }

    static List<YearMonth> headers(ListView list) {
        List<YearMonth> months = new ArrayList<>();
        // Header items must read as the full month name, a comma and the year; other text makes
        // month throw DateTimeParseException.
        for (int pos = 0; pos < list.getAdapter().getCount(); pos++)
            if (!list.getAdapter().isEnabled(pos)) months.add(month(list, pos));
        return months;
    }

    /**
     * Needs a header at or above pos; the loop steps up one position at a time until it reaches a
     * disabled one.
     */
    static YearMonth headerAbove(ListView list, int pos) {
        while (list.getAdapter().isEnabled(pos)) pos--;
        return month(list, pos);
    }

    static YearMonth month(ListView list, int pos) {
        return YearMonth.parse(list.getAdapter().getItem(pos).toString(), DateTimeFormatter.ofPattern("MMMM, yyyy", Locale.US));
    }

    static void pickDate(Host h, int field, LocalDate day) {
        h.click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so April, month value 4, is passed as 3.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The positive button hands the date to the screen's listener, and settle lets the field
        // update.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.settle(50);
    }

    static void pickTime(Host h, int field, int hour, int minute) {
        h.click(field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is on the 24-hour clock, so 14 and 30 show as "2:30 PM".
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        h.settle(50);
    }

    /** The message of the alert on screen. */
    static String alert(Host h) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog exists and is still showing, then reads SweetAlert's
        // content text.
        assertTrue("an alert shows", d != null && d.isShowing());
        return ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /** Taps the alert's confirm button. */
    static void ok(Host h) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Waiting for the dialog to close keeps the next alert or ok call from finding this one as
        // the latest dialog.
        h.until("alert closed", () -> !d.isShowing());
    }

    static String text(Host h, int id) {
        return ((TextView) h.view(id)).getText().toString();
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Depth-first: each non-empty TextView adds its text and " | ". Only VISIBLE children are
        // descended into, and the root's own visibility is not checked, so a row with a title and
        // an empty date yields "Title | ".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
