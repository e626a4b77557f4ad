package com.lanlezo.apps.t4b.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class ToDoLists {
    public ToDoList ToDoList;


    public static ToDoLists GetToDoLists(String jsonStr) {
        ObjectMapper mapper = new ObjectMapper();
        // This initial instance is never returned, because readValue either replaces it or the
        // method throws.
        ToDoLists result = new ToDoLists();
        try {
            result = mapper.readValue(jsonStr, ToDoLists.class);
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed to-do list reply", e);
        }
        return result;
    }

    public static class ToDoList {
        public ToDoListItem[] ToDoListItem;

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ToDoListItem {
        public int status;
        public int item;
        public int type;
        public int week;
    }
}
