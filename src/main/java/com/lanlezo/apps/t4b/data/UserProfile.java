/*
 * Plain public-field holder for one user's account and contact details, Language, BabyName and
 * BabyDate, Pragnancyweek, protocol, ParticipantId and MessageStatus.
 */
package com.lanlezo.apps.t4b.data;

import java.util.Date;

public class UserProfile {
    public int ID;
    public String Uname;
    public String FirstName;
    public String LastName;
    public String Password;
    public String Email;
    public String MobileNumber;
    public String Zipcode;
    public int Language;
    public String BabyName;
    public Date BabyDate;
    public int Pragnancyweek;
    public int protocol;
    public int ParticipantId;
    public int MessageStatus;
}
