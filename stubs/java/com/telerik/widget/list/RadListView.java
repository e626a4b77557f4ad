/*
 * Stand-in for the Telerik UI for Android list widget: a vertically scrolling list that shows a
 * ListViewDataSourceAdapter's items grouped by the adapter's group descriptor. For each group, in
 * order of first appearance, it creates and binds one group header holder and then one item
 * holder per item of that group. The adapter's notifyDataSetChanged renders the items again. With
 * a StickyHeaderBehavior added, the header of the group at the top stays pinned while it scrolls.
 */
package com.telerik.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RadListView extends ScrollView {
    private final LinearLayout content;
    private final List<View> headers = new ArrayList<View>();
    private ListViewDataSourceAdapter adapter;
    private StickyHeaderBehavior stickyHeader;

    public RadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Rows are created in full for every render, so there is no size to keep fixed. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addBehavior(StickyHeaderBehavior behavior) {
        stickyHeader = behavior;
        pinHeader();
    }

    public void setAdapter(ListViewDataSourceAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        render();
    }

    void render() {
        content.removeAllViews();
        headers.clear();
        for (Map.Entry<Object, List<Object>> group : adapter.groups().entrySet()) {
            if (adapter.isGrouped()) {
                ListViewHolder header = adapter.onCreateGroupViewHolder(content, 0);
                adapter.onBindGroupViewHolder(header, group.getKey());
                content.addView(header.itemView);
                headers.add(header.itemView);
            }
            for (Object item : group.getValue()) {
                ListViewHolder holder = adapter.onCreateItemViewHolder(content, 0);
                adapter.onBindItemViewHolder(holder, item);
                content.addView(holder.itemView);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        pinHeader();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        pinHeader();
    }

    /**
     * Moves each group header down to the scroll position while its group is under the top edge,
     * but never below its group's last row, so the next header pushes it up. Headers are raised
     * above the rows they cover.
     */
    private void pinHeader() {
        if (stickyHeader == null) {
            return;
        }
        for (int i = 0; i < headers.size(); i++) {
            View header = headers.get(i);
            int top = header.getTop();
            int end = i + 1 < headers.size() ? headers.get(i + 1).getTop() : content.getHeight();
            int pinned = Math.max(top, Math.min(getScrollY(), end - header.getHeight()));
            header.setTranslationY(pinned - top);
            header.setTranslationZ(1);
        }
    }
}
