/*
 * Parses a JSON reply into a VaccineList of Vaccine entries using a default Jackson ObjectMapper.
 * Each entry carries ids, a short name, dosenumber and totaldoses, a status, and vaccination and
 * appointment dates. On failure GetVaccines prints a message to standard output and returns an
 * empty Vaccines whose VaccineList is null.
 */
package com.lanlezo.apps.t4b.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Vaccines {
    public VaccineList VaccineList;

    public static Vaccines GetVaccines(String jsonStr) {
        ObjectMapper mapper = new ObjectMapper();
        Vaccines result = new Vaccines();
        try {
            result = mapper.readValue(jsonStr, Vaccines.class);
        } catch (IOException e) {
            // The failure is only printed, so callers must check for a null VaccineList.
            System.out.println("Could not parse " + e.toString());
        }
        return result;
    }

    public static class VaccineList {
        public Vaccine[] Vaccine;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Vaccine {
        /**
         * The dates are read with the mapper's default date handling, because no format is
         * configured here.
         */
        public Date vaccinationdate;
        public int ID;
        public int vaccinereceivedid;
        public int vaccineid;
        public int appointmenttypeid;
        public int appointmentsubtypeid;
        public String vaccineshortname;
        public int dosenumber;
        public int totaldoses;
        public int status;
        public Date appointmentdate;

    }
}
