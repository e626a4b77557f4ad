package com.lanlezo.apps.t4b.responseDTO;

/**
 * Enrollment reply: the "participantid" and "customertype" values of the result.
 */
public class EnrollParticipantDTO {
    private String participantid;
    private String customertype;

    public void setParticipantid(String participantid) {
        this.participantid = participantid;
    }

    public void setCustomertype(String customertype) {
        this.customertype = customertype;
    }
}
