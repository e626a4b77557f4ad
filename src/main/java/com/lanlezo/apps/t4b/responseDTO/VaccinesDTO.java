/*
 * Holds one vaccine record as a mutable bean of String fields, each null until set and returned
 * unchanged by its getter. Identifiers, dose counts and dates are all text. Any ordering, counting
 * or date arithmetic therefore needs the caller to parse them first.
 */
package com.lanlezo.apps.t4b.responseDTO;

public class VaccinesDTO {
    private String vaccinationdate;
    private String vaccineid;
    private String appointmenttypeid;
    private String appointmentsubtypeid;
    private String vaccineshortname;
    /**
     * dosenumber and totaldoses are separate texts, and nothing here checks that the dose number
     * stays within the total.
     */
    private String dosenumber;
    private String totaldoses;
    /**
     * Kept apart from vaccinationdate. Both are unparsed text, and either may be null
     * independently of the other.
     */
    private String appointmentdate;
    /**
     * Free text with no allowed values enforced here.
     */
    private String status;
    private String vaccinereceivedid;

    public String getVaccinationdate() {
        return vaccinationdate;
    }

    public void setVaccinationdate(String vaccinationdate) {
        this.vaccinationdate = vaccinationdate;
    }

    public String getVaccineid() {
        return vaccineid;
    }

    public void setVaccineid(String vaccineid) {
        this.vaccineid = vaccineid;
    }

    public String getAppointmenttypeid() {
        return appointmenttypeid;
    }

    public void setAppointmenttypeid(String appointmenttypeid) {
        this.appointmenttypeid = appointmenttypeid;
    }

    public String getAppointmentsubtypeid() {
        return appointmentsubtypeid;
    }

    public void setAppointmentsubtypeid(String appointmentsubtypeid) {
        this.appointmentsubtypeid = appointmentsubtypeid;
    }

    public String getVaccineshortname() {
        return vaccineshortname;
    }

    public void setVaccineshortname(String vaccineshortname) {
        this.vaccineshortname = vaccineshortname;
    }

    public String getDosenumber() {
        return dosenumber;
    }

    public void setDosenumber(String dosenumber) {
        this.dosenumber = dosenumber;
    }

    public String getTotaldoses() {
        return totaldoses;
    }

    public void setTotaldoses(String totaldoses) {
        this.totaldoses = totaldoses;
    }

    public String getAppointmentdate() {
        return appointmentdate;
    }

    public void setAppointmentdate(String appointmentdate) {
        this.appointmentdate = appointmentdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVaccinereceivedid() {
        return vaccinereceivedid;
    }

    public void setVaccinereceivedid(String vaccinereceivedid) {
        this.vaccinereceivedid = vaccinereceivedid;
    }
}
