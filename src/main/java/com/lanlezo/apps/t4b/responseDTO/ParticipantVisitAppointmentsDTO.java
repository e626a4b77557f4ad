/*
 * Holds an appointments string and an isanyappointmentset string with plain accessors; both start
 * null and are stored as given, so parsing the appointments text or reading the flag is left to
 * the caller.
 */
package com.lanlezo.apps.t4b.responseDTO;

public class ParticipantVisitAppointmentsDTO {
    private String appointments;
    private String isanyappointmentset;

    public ParticipantVisitAppointmentsDTO() {
    }

    public String getAppointments() {
        return appointments;
    }

    public void setAppointments(String appointments) {
        this.appointments = appointments;
    }

    public String getIsanyappointmentset() {
        return isanyappointmentset;
    }

    public void setIsanyappointmentset(String isanyappointmentset) {
        this.isanyappointmentset = isanyappointmentset;
    }

}
