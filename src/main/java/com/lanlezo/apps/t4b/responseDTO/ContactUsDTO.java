package com.lanlezo.apps.t4b.responseDTO;

/**
 * Contact-us reply: the "status" and "ID" values of the result.
 */
public class ContactUsDTO {
    private String status;
    private String id;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }
}
