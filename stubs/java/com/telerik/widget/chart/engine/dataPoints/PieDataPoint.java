/*
 * Stand-in for the Telerik UI for Android pie data point: a chart node for one slice, with the
 * slice's value. Only the app's label renderers use it, and the app never creates those.
 */
package com.telerik.widget.chart.engine.dataPoints;

import com.telerik.android.common.math.RadRect;
import com.telerik.widget.chart.engine.elementTree.ChartNode;

public class PieDataPoint extends ChartNode {
    private final double value;

    public PieDataPoint(ChartNode chartArea, RadRect layoutSlot, double value) {
        super(chartArea, layoutSlot);
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
