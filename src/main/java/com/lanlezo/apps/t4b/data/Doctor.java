/*
 * Plain holder of a doctor's ID, name, phone number and address.
 */
package com.lanlezo.apps.t4b.data;

public class Doctor {
    public int ID;
    public String Name;
    public String PhoneNumber;
    public String Address;
}
