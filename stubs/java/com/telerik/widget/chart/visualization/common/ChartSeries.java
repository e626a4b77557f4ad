/*
 * Stand-in for the Telerik UI for Android chart series base type; PieSeries is the only kind the
 * app draws.
 */
package com.telerik.widget.chart.visualization.common;

public abstract class ChartSeries {
}
