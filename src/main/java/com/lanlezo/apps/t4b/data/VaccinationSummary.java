/*
 * Holds a name, a shareUrl and an array of checkBoxStatus values.
 */
package com.lanlezo.apps.t4b.data;

public class VaccinationSummary {
    public String name;

    public String shareUrl;
    public int checkBoxStatus[];
}
