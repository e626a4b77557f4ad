/*
 * Mutable record for one vaccine dose: vaccine and dose identifiers, Dose and Doses counts, a
 * name, Month, two day counts after birth, an htmlUrl, check-box and status numbers, and an
 * isMissing flag. Apart from the public vaccinationdate, every field is private and is read and
 * written only through getter and setter pairs. These accessors copy values straight through
 * without any checking.
 */
package com.lanlezo.apps.t4b.data;

import java.util.Date;

public class VaccinationTrackerVaccines {
    /**
     * Public and without accessors, unlike every other field in the class.
     */
    public Date vaccinationdate;
    private int VaccineID;
    private int Doses;
    private String VaccineName;
    private int Dose;
    private int checkBoxStatus;
    private int status;
    private int DaysAfterBirthMissed;
    private int DaysAfterBirthAvailable;
    private String htmlUrl;

    /**
     * Nothing in this class derives this flag from the dates or day counts. It holds whatever
     * setMissing last stored, or false by default.
     */
    private boolean isMissing;

    public int getCheckBoxStatus() {
        return checkBoxStatus;
    }

    public void setCheckBoxStatus(int checkBoxStatus) {
        this.checkBoxStatus = checkBoxStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDaysAfterBirthMissed() {
        return DaysAfterBirthMissed;
    }

    public void setDaysAfterBirthMissed(int daysAfterBirthMissed) {
        DaysAfterBirthMissed = daysAfterBirthMissed;
    }

    public int getDaysAfterBirthAvailable() {
        return DaysAfterBirthAvailable;
    }

    public void setDaysAfterBirthAvailable(int daysAfterBirthAvailable) {
        DaysAfterBirthAvailable = daysAfterBirthAvailable;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    /**
     * The getter isMissing and the setter setMissing follow the JavaBeans form for a boolean
     * property named missing.
     */
    public boolean isMissing() {
        return isMissing;
    }

    public void setMissing(boolean missing) {
        isMissing = missing;
    }

    /**
     * Declared among the accessors but handled like the other private fields; it is 0 until
     * setMonth is called.
     */
    private int Month;

    public int getMonth() {
        return Month;
    }

    public void setMonth(int month) {
        Month = month;
    }

    public String getVaccineName() {
        return VaccineName;
    }

    public void setVaccineName(String vaccineName) {
        VaccineName = vaccineName;
    }

    public int getVaccineDoseID() {
        return VaccineDoseID;
    }

    public void setVaccineDoseID(int vaccineDoseID) {
        VaccineDoseID = vaccineDoseID;
    }

    /**
     * Stays 0 until setVaccineDoseID is called, as every int field here does.
     */
    private int VaccineDoseID;


    public int getVaccineID() {
        return VaccineID;
    }

    public void setVaccineID(int vaccineID) {
        VaccineID = vaccineID;
    }

    public int getDose() {
        return Dose;
    }

    public void setDose(int dose) {
        Dose = dose;
    }

    public int getDoses() {
        return Doses;
    }

    public void setDoses(int doses) {
        Doses = doses;
    }
}
