/*
 * Stand-in for the Telerik UI for Android pie series: the data items, the binding that reads each
 * item's value, the slice styles used in order, and whether and in which colour slice values are
 * written on the slices. RadPieChartView draws it.
 */
package com.telerik.widget.chart.visualization.pieChart;

import com.telerik.widget.chart.engine.databinding.DataPointBinding;
import com.telerik.widget.chart.visualization.common.ChartSeries;

import java.util.ArrayList;
import java.util.List;

public class PieSeries extends ChartSeries {
    DataPointBinding valueBinding;
    List<?> data = new ArrayList<Object>();
    boolean showLabels;
    int labelTextColor;
    List<SliceStyle> sliceStyles = new ArrayList<SliceStyle>();

    public void setValueBinding(DataPointBinding binding) {
        valueBinding = binding;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setSliceStyles(List<SliceStyle> styles) {
        sliceStyles = styles;
    }
}
