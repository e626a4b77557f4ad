/*
 * Carries one user's profile as a plain mutable bean. Every field is a String that starts out
 * null. Each setter stores its argument unchanged and each getter returns it, with no parsing,
 * validation or defaults. Values that look numeric, dated or yes/no, such as height, the week
 * counts, the due date and the qualifies and passwordset flags, stay as text. Any code that
 * compares or calculates with them must convert them itself and cope with null or malformed text.
 */
package com.lanlezo.apps.t4b.responseDTO;

public class UserProfileDTO {
    /**
     * Stored as given; no allowed values are checked or listed here, so its meaning rests with the
     * code that fills the object.
     */
    private String status;
    /**
     * Identifiers are strings, so leading zeros or non-digit characters are kept exactly as
     * supplied.
     */
    private String participantid;
    private String customerid;
    private String username;
    private String firstname;
    private String lastname;
    private String emailaddress;
    /**
     * Held as text with no unit attached, so any unit or number format has to be agreed with the
     * producer of the value.
     */
    private String height;
    private String medicaidid;
    private String zipcode;
    private String languageid;
    /**
     * Date fields are unparsed text. If one is passed to DateUtils.getDateDifference, text it
     * cannot parse with MM/dd/yyyy makes that method print the error and return 0.
     */
    private String pregnancyduedate;
    private String babydateofbirth;
    /**
     * The three qualifies flags are strings rather than booleans, so a check must compare text;
     * null means the value was never set.
     */
    private String qualifiesfortext4baby;
    private String qualifiesfortext4kids;
    private String qualifiesfortxt4health;
    private String currenttext4babyprotocol;
    /**
     * A counter kept as text; parsing it with Integer.parseInt throws NumberFormatException on
     * null or non-numeric text.
     */
    private String lasttext4babycounterofcurrentprotocol;
    /**
     * Each of the three sms status strings is independent, and nothing here keeps them consistent
     * with the matching qualifies flag.
     */
    private String text4babysmsstatus;
    private String text4kidssmsstatus;
    private String txt4healthsmsstatus;
    /**
     * Another yes/no style value held as text, so it has no default and reads null until
     * setPasswordset is called.
     */
    private String passwordset;
    /**
     * Stored separately from the dates. Nothing here recomputes pregnancyweek or ageofbabyinweeks
     * when pregnancyduedate or babydateofbirth changes.
     */
    private String pregnancyweek;
    private String ageofbabyinweeks;

    /**
     * Returns null until setStatus has been called on this instance.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getParticipantid() {
        return participantid;
    }

    public void setParticipantid(String participantid) {
        this.participantid = participantid;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmailaddress() {
        return emailaddress;
    }

    public void setEmailaddress(String emailaddress) {
        this.emailaddress = emailaddress;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getMedicaidid() {
        return medicaidid;
    }

    public void setMedicaidid(String medicaidid) {
        this.medicaidid = medicaidid;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getLanguageid() {
        return languageid;
    }

    public void setLanguageid(String languageid) {
        this.languageid = languageid;
    }

    public String getPregnancyduedate() {
        return pregnancyduedate;
    }

    public void setPregnancyduedate(String pregnancyduedate) {
        this.pregnancyduedate = pregnancyduedate;
    }

    public String getBabydateofbirth() {
        return babydateofbirth;
    }

    public void setBabydateofbirth(String babydateofbirth) {
        this.babydateofbirth = babydateofbirth;
    }

    public String getQualifiesfortext4baby() {
        return qualifiesfortext4baby;
    }

    public void setQualifiesfortext4baby(String qualifiesfortext4baby) {
        this.qualifiesfortext4baby = qualifiesfortext4baby;
    }

    public String getQualifiesfortext4kids() {
        return qualifiesfortext4kids;
    }

    public void setQualifiesfortext4kids(String qualifiesfortext4kids) {
        this.qualifiesfortext4kids = qualifiesfortext4kids;
    }

    public String getQualifiesfortxt4health() {
        return qualifiesfortxt4health;
    }

    public void setQualifiesfortxt4health(String qualifiesfortxt4health) {
        this.qualifiesfortxt4health = qualifiesfortxt4health;
    }

    public String getCurrenttext4babyprotocol() {
        return currenttext4babyprotocol;
    }

    public void setCurrenttext4babyprotocol(String currenttext4babyprotocol) {
        this.currenttext4babyprotocol = currenttext4babyprotocol;
    }

    public String getLasttext4babycounterofcurrentprotocol() {
        return lasttext4babycounterofcurrentprotocol;
    }

    public void setLasttext4babycounterofcurrentprotocol(String lasttext4babycounterofcurrentprotocol) {
        this.lasttext4babycounterofcurrentprotocol = lasttext4babycounterofcurrentprotocol;
    }

    public String getText4babysmsstatus() {
        return text4babysmsstatus;
    }

    public void setText4babysmsstatus(String text4babysmsstatus) {
        this.text4babysmsstatus = text4babysmsstatus;
    }

    public String getText4kidssmsstatus() {
        return text4kidssmsstatus;
    }

    public void setText4kidssmsstatus(String text4kidssmsstatus) {
        this.text4kidssmsstatus = text4kidssmsstatus;
    }

    public String getTxt4healthsmsstatus() {
        return txt4healthsmsstatus;
    }

    public void setTxt4healthsmsstatus(String txt4healthsmsstatus) {
        this.txt4healthsmsstatus = txt4healthsmsstatus;
    }

    public String getPasswordset() {
        return passwordset;
    }

    public void setPasswordset(String passwordset) {
        this.passwordset = passwordset;
    }

    public String getPregnancyweek() {
        return pregnancyweek;
    }

    public void setPregnancyweek(String pregnancyweek) {
        this.pregnancyweek = pregnancyweek;
    }

    public String getAgeofbabyinweeks() {
        return ageofbabyinweeks;
    }

    public void setAgeofbabyinweeks(String ageofbabyinweeks) {
        this.ageofbabyinweeks = ageofbabyinweeks;
    }
}
