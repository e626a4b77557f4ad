/*
 * Stand-in for the Telerik UI for Android chart label renderer base: a renderer for one series
 * that draws the label of a chart node. The app subclasses it but never creates one, so the chart
 * stand-in draws its own labels.
 */
package com.telerik.widget.chart.visualization.common.renderers;

import android.graphics.Canvas;

import com.telerik.widget.chart.engine.elementTree.ChartNode;
import com.telerik.widget.chart.visualization.common.ChartSeries;

public abstract class BaseLabelRenderer {
    protected final ChartSeries series;

    public BaseLabelRenderer(ChartSeries series) {
        this.series = series;
    }

    public abstract void renderLabel(Canvas canvas, ChartNode relatedLabelNode);
}
