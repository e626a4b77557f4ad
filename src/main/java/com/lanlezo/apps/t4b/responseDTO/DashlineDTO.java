package com.lanlezo.apps.t4b.responseDTO;

/**
 * Marker data for one timeline row: the blue month marker (visible, dayNo, title, color) and the
 * pink "today" line (pinkLineVisible, pinkDayNo). The day numbers place the marker inside the
 * row's week.
 */
public class DashlineDTO {
    private boolean visible;
    private int dayNo;
    private String title;
    private int color;
    private boolean pinkLineVisible;
    private int pinkDayNo;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getDayNo() {
        return dayNo;
    }

    public void setDayNo(int dayNo) {
        this.dayNo = dayNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isPinkLineVisible() {
        return pinkLineVisible;
    }

    public void setPinkLineVisible(boolean pinkLineVisible) {
        this.pinkLineVisible = pinkLineVisible;
    }

    public int getPinkDayNo() {
        return pinkDayNo;
    }

    public void setPinkDayNo(int pinkDayNo) {
        this.pinkDayNo = pinkDayNo;
    }
}
