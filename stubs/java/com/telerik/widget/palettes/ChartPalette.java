/*
 * Stand-in for the Telerik UI for Android chart palette: the colours a chart gives to slices that
 * have no slice style of their own, used in turn.
 */
package com.telerik.widget.palettes;

public class ChartPalette {
    private final int[] colors;

    public ChartPalette(int... colors) {
        this.colors = colors;
    }

    public int colorAt(int index) {
        return colors[index % colors.length];
    }
}
