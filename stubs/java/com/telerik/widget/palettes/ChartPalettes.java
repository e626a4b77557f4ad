/*
 * Stand-in for the Telerik UI for Android stock chart palettes; the app uses the dark one.
 */
package com.telerik.widget.palettes;

public final class ChartPalettes {
    private ChartPalettes() {
    }

    public static ChartPalette dark() {
        return new ChartPalette(0xFF1E88E5, 0xFFD81B60, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA);
    }
}
