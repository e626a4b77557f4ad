/*
 * Stand-in for the Telerik UI for Android data point binding: reads the value a chart plots from
 * one data item.
 */
package com.telerik.widget.chart.engine.databinding;

public abstract class DataPointBinding {
    public abstract Object getValue(Object instance) throws IllegalArgumentException;
}
