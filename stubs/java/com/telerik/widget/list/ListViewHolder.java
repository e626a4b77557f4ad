/*
 * Stand-in for the Telerik UI for Android list widget's view holder: it keeps the row view that
 * RadListView places in the list.
 */
package com.telerik.widget.list;

import android.view.View;

public class ListViewHolder {
    public final View itemView;

    public ListViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
