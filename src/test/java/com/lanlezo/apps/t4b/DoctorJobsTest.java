/*
 * Tests that doctors can be added, edited and deleted from the More tab, and that a doctor's name
 * follows into an appointment. Host drives the app: it logs in a participant, switches tabs,
 * types, clicks, and lets the main looper run between steps. The test first adds a doctor, then
 * edits it. It writes the doctor's ID into one appointment row directly in the database, then
 * checks the name on that appointment's screen. Last, a simulated left swipe reveals the delete
 * button, and the test checks that the doctor is gone from both the list and the appointment.
 */
package com.lanlezo.apps.t4b;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlezo.apps.t4b.activity.AddDoctorActivity;
import com.lanlezo.apps.t4b.activity.AppointmentDescScreen;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.fragment.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static com.lanlezo.apps.t4b.AppointmentJobsTest.alert;
import static com.lanlezo.apps.t4b.AppointmentJobsTest.ok;
import static com.lanlezo.apps.t4b.AppointmentJobsTest.openRow;
import static com.lanlezo.apps.t4b.AppointmentJobsTest.text;
import static com.lanlezo.apps.t4b.AppointmentJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Doctors under More, added, edited, and deleted by swiping their row left. */
@RunWith(RobolectricTestRunner.class)
public class DoctorJobsTest {

    /**
     * One long scenario, because each phase needs the doctor that the phase before it created.
     */
    @Test
    public void doctorsAreAddedEditedAndSwipedAwayAlsoFromAppointments() {
        int pid = Host.SERVER.addParticipant("5550600201", AppointmentJobsTest.PASSWORD, "Dana", "dana@example.com",
                LocalDate.now().minusDays(45));
        // Logs in through the sign-in screens without keep-me-logged-in, and waits until the
        // dashboard's first tab is shown.
        Host h = Host.logIn("5550600201", AppointmentJobsTest.PASSWORD);
        h.tab(DashboardActivity.ID_MORE, "more_screen");

        h.inTab(MoreFragment.ID_LAY_ADD_DOCTOR).performClick();
        h.waitFor(AddDoctorActivity.class);
        h.settle(100);
        // Done with every field empty should be refused with the doctor hint alert instead of
        // saving.
        h.click(AddDoctorActivity.ID_DONE);
        assertEquals(h.top().getString(R.string.doctor_hint), alert(h));
        ok(h);
        h.type(AddDoctorActivity.ID_EDT_NAME, "Dr Ray");
        h.type(AddDoctorActivity.ID_EDT_NUMBER, "5551234567");
        h.type(AddDoctorActivity.ID_EDT_ADDRESS, "12 Elm St");
        h.click(AddDoctorActivity.ID_DONE);
        h.waitFor(DashboardActivity.class);
        h.settle(100);
        // Each saved doctor adds one child row to this container, so the child count is the number
        // of doctors.
        ViewGroup doctors = (ViewGroup) h.inTab(MoreFragment.ID_LAY_CUSTOM_DOC);
        assertEquals(1, doctors.getChildCount());
        assertTrue(texts(doctors.getChildAt(0)).startsWith("Dr Ray | "));

        doctors.getChildAt(0).performClick();                              // edit
        h.waitFor(AddDoctorActivity.class);
        h.settle(100);
        // The digits typed as 5551234567 come back formatted as (555) 123-4567.
        assertEquals("(555) 123-4567", text(h, AddDoctorActivity.ID_EDT_NUMBER));
        assertEquals("12 Elm St", text(h, AddDoctorActivity.ID_EDT_ADDRESS));
        h.type(AddDoctorActivity.ID_EDT_NAME, "Dr Ray Lee");
        h.click(AddDoctorActivity.ID_DONE);
        h.waitFor(DashboardActivity.class);
        h.settle(100);
        doctors = (ViewGroup) h.inTab(MoreFragment.ID_LAY_CUSTOM_DOC);
        // Still one row after the rename, so editing replaced the doctor rather than adding a
        // second.
        assertEquals(1, doctors.getChildCount());
        assertTrue(texts(doctors.getChildAt(0)).startsWith("Dr Ray Lee | "));

        // the doctor of the 2 month visit, as chosen in the appointment editor
        new com.lanlezo.apps.t4b.data.DatabaseHandler(h.top(), pid).getWritableDatabase().execSQL(
                "UPDATE Appointment SET DoctorID=(SELECT ID FROM Doctor) WHERE TypeId=4 AND SubTypeId=4");
        h.tab(DashboardActivity.ID_APPOINTMENT, "appointment_screen");
        openRow(h, "2 Month Visit");
        assertTrue(h.texts().contains("2 Month Visit | Dr Ray Lee | "));
        h.click(AppointmentDescScreen.ID_BACK);
        h.waitFor(DashboardActivity.class);
        h.tab(DashboardActivity.ID_MORE, "more_screen");

        // Looked up again rather than reusing doctors, which was taken before the tab switches.
        View row = ((ViewGroup) h.inTab(MoreFragment.ID_LAY_CUSTOM_DOC)).getChildAt(0);
        swipe(h, row, 0.8f, 0.2f);                                         // left: shows "delete"
        // A positive scrollX means the row slid left to reveal delete; the next assertion checks
        // the swipe did not count as a tap that opens the editor.
        assertTrue(row.getScrollX() > 0);
        assertFalse(h.top() instanceof AddDoctorActivity);
        row.findViewById(MoreFragment.ID_DELETE_DOC).performClick();
        h.settle(100);
        assertEquals(0, ((ViewGroup) h.inTab(MoreFragment.ID_LAY_CUSTOM_DOC)).getChildCount());

        h.tab(DashboardActivity.ID_APPOINTMENT, "appointment_screen");
        openRow(h, "2 Month Visit");
        // The appointment's doctor section is hidden once its doctor is deleted.
        assertFalse(h.view(AppointmentDescScreen.ID_LAY_DOCTOR_INFO).isShown());
        assertFalse(h.texts().contains("Dr Ray"));
    }

    /** A quick finger stroke across the view, from and to the given fractions of its width. */
    static void swipe(Host h, View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        int steps = 5;
        // With width 100, from 0.8 and to 0.2, DOWN lands at x 80, then MOVEs at 68, 56, 44, 32
        // and UP at 20, spaced 10 ms apart.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * from, y, 0));
        for (int i = 1; i <= steps; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    v.getWidth() * (from + (to - from) * i / steps), y, 0));
        // Lets the looper run queued work so the row's scroll is in place before the caller checks
        // it.
        h.settle(100);
    }
}
