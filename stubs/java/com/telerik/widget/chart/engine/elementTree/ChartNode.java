/*
 * Stand-in for the Telerik UI for Android chart element node: a part of a chart with the slot it
 * is laid out in. Only the app's label renderers use it, and the app never creates those.
 */
package com.telerik.widget.chart.engine.elementTree;

import com.telerik.android.common.math.RadRect;

public class ChartNode {
    private final ChartNode parent;
    private final RadRect layoutSlot;

    public ChartNode(ChartNode parent, RadRect layoutSlot) {
        this.parent = parent;
        this.layoutSlot = layoutSlot;
    }

    public RadRect getLayoutSlot() {
        return layoutSlot;
    }

    /** The outermost node this one belongs to: the chart's plot area. */
    public ChartNode chartArea() {
        return parent == null ? this : parent.chartArea();
    }
}
