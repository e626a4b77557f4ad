/*
 * Stand-in for the Telerik UI for Android pie slice style: the fill colour of one slice.
 */
package com.telerik.widget.chart.visualization.pieChart;

public class SliceStyle {
    private int fillColor;

    public void setFillColor(int color) {
        fillColor = color;
    }

    int getFillColor() {
        return fillColor;
    }
}
