/*
 * Stand-in for the Telerik UI for Android list widget's sticky header behaviour. Added to a
 * RadListView, it makes the list keep the header of the group at the top of the visible area
 * pinned there until the next group's header pushes it away.
 */
package com.telerik.widget.list;

public class StickyHeaderBehavior {
}
