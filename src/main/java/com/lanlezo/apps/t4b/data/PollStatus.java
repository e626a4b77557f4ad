/*
 * Parses a JSON reply into a PollStatusList wrapper whose PollStatusListItem array carries type,
 * status and week numbers for each entry. On a parse error GetPollStatus prints the trace and
 * returns a fresh PollStatus with a null list.
 */
package com.lanlezo.apps.t4b.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class PollStatus {
    public PollStatusList PollStatusList;

    public static PollStatus GetPollStatus(String jsonStr) {
        PollStatus result = new PollStatus();
        ObjectMapper mapper = new ObjectMapper();
        try {
            result = mapper.readValue(jsonStr, PollStatus.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static class PollStatusList {
        public PollStatusListItem[] PollStatusListItem;
    }

    /**
     * Unknown keys inside each item are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PollStatusListItem {
        public int type;
        public int status;
        public int week;
    }
}
