/*
 * Reports a participant's enrollment state as a status string, a participant id and four
 * is-prefixed flags, all kept as Strings with plain accessors. Every field starts null from the
 * no-arg constructor and is filled through the setters, and nothing here checks that the flags
 * agree with each other.
 */
package com.lanlezo.apps.t4b.responseDTO;

public class IsParticipantEnrolledDTO {
    private String status;
    private String participantid;
    /**
     * The four flags are Strings rather than booleans, so a missing value stays null instead of
     * false, and callers must compare the text themselves, using equals rather than ==.
     */
    private String isenrolled;
    private String isregistered;
    private String isprofilecomplete;
    private String ispasswordset;

    public IsParticipantEnrolledDTO() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsenrolled() {
        return isenrolled;
    }

    public void setIsenrolled(String isenrolled) {
        this.isenrolled = isenrolled;
    }

    public String getIsregistered() {
        return isregistered;
    }

    public void setIsregistered(String isregistered) {
        this.isregistered = isregistered;
    }

    public String getIsprofilecomplete() {
        return isprofilecomplete;
    }

    public void setIsprofilecomplete(String isprofilecomplete) {
        this.isprofilecomplete = isprofilecomplete;
    }

    public String getParticipantid() {
        return participantid;
    }

    public void setParticipantid(String participantid) {
        this.participantid = participantid;
    }

    public String getIspasswordset() {
        return ispasswordset;
    }

    public void setIspasswordset(String ispasswordset) {
        this.ispasswordset = ispasswordset;
    }

}
