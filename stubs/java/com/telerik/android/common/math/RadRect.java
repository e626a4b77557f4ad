/*
 * Stand-in for the Telerik UI for Android rectangle type: a position and size in pixels, as the
 * chart's label renderers read it from a node's layout slot.
 */
package com.telerik.android.common.math;

public class RadRect {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public RadRect(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getRight() {
        return x + width;
    }
}
