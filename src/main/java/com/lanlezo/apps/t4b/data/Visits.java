/*
 * Parses a JSON reply into a VisitList of Visit appointments and gives visits a date order.
 * GetVisits discards any parse error without logging and returns a Visits whose VisitList is null.
 * Visit.compareTo orders visits by AppointmentDate, falling back to DefaultAppointmentDate, so
 * arrays of visits can be sorted with Arrays.sort.
 */
package com.lanlezo.apps.t4b.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Visits {
    public VisitList VisitList;

    public static Visits GetVisits(String jsonStr) {

        ObjectMapper mapper = new ObjectMapper();
        Visits result = new Visits();
        try {
            // Any IOException leaves result as the empty instance, with nothing logged.
            result = mapper.readValue(jsonStr, Visits.class);
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Returns a new array one longer than arr with element in the last slot, leaving the input
     * array unchanged; a null arr throws NullPointerException. Example: appending to a length-2
     * array gives a length-3 array with element at index 2.
     */
    static <T> T[] append(T[] arr, T element) {
        final int N = arr.length;
        arr = Arrays.copyOf(arr, N + 1);
        arr[N] = element;
        return arr;
    }

    public static class VisitList {
        public Visit[] Visit;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Visit implements Comparable<Visit> {
        public int ID;
        public int Week;
        public String SubTitle;
        public String AppointmentData;
        public String DateSetStatus;
        public String AppointmentTime;
        public int SubTypeId;
        public int TypeId;
        public int IsDefault;
        public int ProtocolID;
        public Date AppointmentDate;
        public int DoctorID;
        public String AppointmentDescription;
        public String ParticipantDescription;
        public int AppointmentId;
        public Date DefaultAppointmentDate;
        public int OffsetDays;

        @Override
        public int compareTo(Visit visit) {

            // Each side uses its AppointmentDate, or its DefaultAppointmentDate when that is null.
            Date dateToCompare = visit.AppointmentDate;
            if (dateToCompare == null)
                dateToCompare = visit.DefaultAppointmentDate;

            Date thisDate = this.AppointmentDate;
            if (thisDate == null)
                thisDate = this.DefaultAppointmentDate;

            // Visits with neither date are ordered after those that have one.
            if (thisDate == null)
                return dateToCompare == null ? 0 : 1;
            if (dateToCompare == null)
                return -1;
            // Example: a visit with only a DefaultAppointmentDate that falls earlier sorts before
            // a visit whose AppointmentDate is later. Visits with equal effective dates compare as
            // 0.
            return thisDate.compareTo(dateToCompare);
        }


    }
}
