/*
 * Stand-in for the Telerik UI for Android list widget's data source adapter: it holds the items,
 * one group descriptor that maps an item to its group key, and the four callbacks that make and
 * fill group header and item holders. RadListView asks it for the groups and renders them;
 * notifyDataSetChanged makes the list render the items again.
 */
package com.telerik.widget.list;

import android.view.ViewGroup;

import com.telerik.android.common.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ListViewDataSourceAdapter {
    private final List<?> items;
    private Function<Object, Object> groupDescriptor;
    private RadListView listView;

    public ListViewDataSourceAdapter(List<?> items) {
        this.items = items;
    }

    /** Groups the items by the key the descriptor returns; a later descriptor replaces it. */
    public void addGroupDescriptor(Function<Object, Object> descriptor) {
        groupDescriptor = descriptor;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (listView != null) {
            listView.render();
        }
    }

    public abstract ListViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(ListViewHolder holder, Object entity);

    public abstract ListViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(ListViewHolder holder, Object groupKey);

    void attach(RadListView view) {
        listView = view;
    }

    /**
     * The items by group key, groups in order of first appearance and items in list order. Without
     * a descriptor the map holds the single key null with all items.
     */
    Map<Object, List<Object>> groups() {
        Map<Object, List<Object>> groups = new LinkedHashMap<Object, List<Object>>();
        for (Object item : items) {
            Object key = groupDescriptor == null ? null : groupDescriptor.apply(item);
            List<Object> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<Object>();
                groups.put(key, group);
            }
            group.add(item);
        }
        return groups;
    }

    boolean isGrouped() {
        return groupDescriptor != null;
    }
}
