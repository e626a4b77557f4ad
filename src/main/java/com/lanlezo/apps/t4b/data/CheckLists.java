/*
 * Maps a JSON reply holding a CheckList object with a CheckListItem array onto public fields
 * through Jackson, with field names matching the JSON keys. GetCheckLists parses a string and, on
 * any IOException, prints the trace and returns an empty CheckLists whose CheckList is null.
 */
package com.lanlezo.apps.t4b.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Unknown top-level JSON keys are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckLists {
    public CheckList CheckList;

    public static CheckLists GetCheckLists(String jsonStr) {
        ObjectMapper mapper = new ObjectMapper();
        CheckLists result = new CheckLists();
        try {
            result = mapper.readValue(jsonStr, CheckLists.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static class CheckList {
        public CheckListItem[] CheckListItem;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CheckListItem {
        public int ID;
        public int SubTypeId;
        public int TypeId;
        public int AppointmentId;
        public String CheckListItemContent;
        public int CheckStatus;
        public int IsDynamic;
    }
}
