package com.lanlezo.apps.t4b.responseDTO;

/**
 * Login reply: the "status", "participantid" and "username" values of the result.
 */
public class LoginDTO {
    private String status;
    private String participantid;
    private String username;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setParticipantid(String participantid) {
        this.participantid = participantid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
