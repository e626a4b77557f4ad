/*
 * Drives the vaccination tracker after a login and checks both the screen and the record the
 * server keeps. One test opens the Vaccines tab for a baby born 45 days ago. It checks off HepB
 * doses with a picked date and without one, toggles between two layouts and takes a dose back off
 * through a confirm dialog. The other test reaches the tracker from the More tab while the baby is
 * still due; there a tick only raises an alert, and it then opens a vaccine page. Helpers find a
 * dose row by its texts in the view tree and read a dose's server entry by its vaccine id.
 */
package com.lanlezo.apps.t4b;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.activity.VaccinationDescriptionActivity;
import com.lanlezo.apps.t4b.activity.VaccinationTrackerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vaccination tracker, from the Vaccines tab and from the More menu. */
@RunWith(RobolectricTestRunner.class)
public class VaccinationTrackerJobTest {
    /**
     * Header date format of abbreviated month, two-digit day and four-digit year, fixed to US
     * English so the expected text matches what is shown.
     */
    private static final DateTimeFormatter HEADER = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);

    @Test
    public void vaccinesTabRecordsADoseOnTheServerAndShowsItInTheSummary() {
        // The dose date is two days after birth, and both dates are computed from today so the
        // expectations move along with the clock.
        LocalDate born = LocalDate.now().minusDays(45), given = born.plusDays(2);
        Host h = logIn("5550170001", born);
        View screen = h.tab(DashboardActivity.ID_VACCINES, "vaccine_screen");
        h.until("timeline", () -> h.texts().contains("Date of birth " + born.format(HEADER)));
        assertTrue(h.texts().contains("Recommended " + born.plusMonths(12).format(HEADER)));

        // Tapping view 4 of the row for an unrecorded dose is expected to open a date picker.
        dose(screen, "HepB", "1 of 3").findViewById(4).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from 0, hence getMonthValue() - 1; for example month 3 is
        // passed as 2.
        picker.updateDate(given.getYear(), given.getMonthValue() - 1, given.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row is expected to show month and day, a line break and then the year, with the
        // break built from the platform line separator.
        String shown = given.format(DateTimeFormatter.ofPattern("MMM dd", Locale.US)) + System.lineSeparator() + given.getYear();
        h.until("HepB 1 shown with its date", () -> text(dose(screen, "HepB", "1 of 3"), 3).equals(shown));
        // HepB dose 1 is vaccine id 11 on the server. The test expects status 1 once the dose is
        // recorded and the date in MM/dd/yyyy form.
        assertEquals("1", record("5550170001", "11").path("status").asText());
        assertEquals(given.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), record("5550170001", "11").path("vaccinationdate").asText());

        dose(screen, "HepB", "2 of 3").findViewById(4).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        h.until("HepB 2 recorded without a date", () -> record("5550170001", "12").path("status").asText().equals("1")
                && dose(screen, "HepB", "2 of 3").findViewById(4).isSelected());
        assertTrue(record("5550170001", "12").path("vaccinationdate").isNull());

        // After view 4 is tapped, view 6 must be visible, and the first summary row must show
        // doses 1 and 2 selected but not dose 3.
        screen.findViewById(4).performClick();
        h.settle(1000);
        assertEquals(View.VISIBLE, screen.findViewById(6).getVisibility());
        View hepB = ((ViewGroup) screen.findViewById(8)).getChildAt(0);
        assertTrue(hepB.findViewById(2).isSelected() && hepB.findViewById(3).isSelected() && !hepB.findViewById(4).isSelected());
        screen.findViewById(7).performClick();
        h.settle(1000);
        assertEquals(View.VISIBLE, screen.findViewById(5).getVisibility());

        // Tapping a recorded dose asks for confirmation; the test expects its cancel button to
        // take the dose off, which gives status 2.
        dose(screen, "HepB", "1 of 3").findViewById(4).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Did your baby receive HepB dose 1?", text(confirm, cn.pedant.SweetAlert.R.id.content_text));
        confirm.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        h.until("HepB 1 taken off", () -> record("5550170001", "11").path("status").asText().equals("2"));
    }

    @Test
    public void moreEntryForAPregnantParticipantAlertsOnTickAndOpensTheVaccinePage() {
        // A baby date 60 days ahead counts as a due date, so the header reads Expected date of
        // birth.
        LocalDate due = LocalDate.now().plusDays(60);
        Host h = logIn("5550170002", due);
        // The row (MoreFragment.ID_LAY_VACCINATION_TRACKER) is built and wired but kept GONE by ViewMoreFragment.
        h.tab(DashboardActivity.ID_MORE, "more_screen").findViewById(4).performClick();
        h.waitFor(VaccinationTrackerActivity.class);
        h.until("timeline", () -> h.texts().contains("Expected date of birth " + due.format(HEADER)));

        View screen = h.top().getWindow().getDecorView();
        // Before birth a tick is expected to raise an explanatory alert and to leave the server
        // entry without a received id.
        dose(screen, "HepB", "1 of 3").findViewById(4).performClick();
        h.settle(100);
        assertEquals("You can check off a vaccine once it is due for your baby. Baby's vaccines are due by age, counted from the date of birth.",
                text(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.content_text));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(record("5550170002", "11").path("vaccinereceivedid").isNull());

        // In this screen, view 5 must be gone and view 6 visible after the first toggle, and view
        // 5 must be visible again after view 7 is tapped.
        screen.findViewById(4).performClick();
        h.settle(1000);
        assertEquals(View.GONE, screen.findViewById(5).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(6).getVisibility());
        screen.findViewById(7).performClick();
        h.settle(1000);
        assertEquals(View.VISIBLE, screen.findViewById(5).getVisibility());

        // View 5 of the MMR dose row is expected to open the description page, which loads the
        // English MMR asset.
        dose(screen, "MMR", "1 of 2").findViewById(5).performClick();
        VaccinationDescriptionActivity page = h.waitFor(VaccinationDescriptionActivity.class);
        h.until("page", () -> shadowOf((WebView) page.findViewById(VaccinationDescriptionActivity.ID_WEBVIEW)).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/html-content/topics/en/vaccine_mmr.html",
                shadowOf((WebView) page.findViewById(VaccinationDescriptionActivity.ID_WEBVIEW)).getLastLoadedUrl());
    }

    /**
     * Registers the participant with a fixed password and logs in. It returns once "This week" is
     * on screen, which the tests take as the dashboard being ready.
     */
    private static Host logIn(String mobile, LocalDate babyDate) {
        Host.SERVER.addParticipant(mobile, "start1234", "Dana", "dana@example.com", babyDate);
        Host h = Host.logIn(mobile, "start1234");
        h.until("dashboard", () -> h.texts().contains("This week"));
        return h;
    }

    /** The timeline row of a dose: the row whose name (id 1) and place in the series (id 2) read so. */
    private static View dose(View screen, String name, String place) {
        // A view matches only when its own direct children with ids 1 and 2 read the name and
        // place. The parent check matters because find tests ancestors first, and findViewById on
        // an outer group would also reach a nested row's ids.
        return find(screen, v -> v instanceof ViewGroup && v.findViewById(1) instanceof TextView && v.findViewById(2) instanceof TextView
                && ((View) v.findViewById(1).getParent()) == v
                && text(v, 1).equals(name) && text(v, 2).equals(place));
    }

    private static View find(View v, java.util.function.Predicate<View> match) {
        // Searches depth-first with each parent tested before its children, returning the first
        // match or null when the subtree has none.
        if (match.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Scans the vaccinelist array of the participant's immunization record for the entry whose
     * vaccineid reads the given id. If none matches, it throws an AssertionError so the test fails
     * instead of getting null.
     */
    private static JsonNode record(String mobile, String doseId) {
        for (JsonNode dose : Host.SERVER.immunizationRecord(mobile).path("vaccines").path("vaccinelist"))
            if (dose.path("vaccineid").asText().equals(doseId)) return dose;
        throw new AssertionError("no dose " + doseId);
    }
}
