/*
 * A RelativeLayout base that records its own size on every size change and turns numbers given for
 * a 750x1334 reference layout into pixel values for child layout parameters. onSizeChanged stores
 * the width and height, getAdjustedValue scales against them, and getParamsRelative builds
 * LayoutParams from four scaled numbers. Until the first size change both stored sizes are zero,
 * so every scaled value is zero then.
 */
package com.lanlezo.apps.t4b.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class AbstractRelativeLayout extends RelativeLayout {

    protected int screenHeight;
    protected int screenWidth;

    public AbstractRelativeLayout(Context context) {
        super(context);
        // Lets children draw outside this layout's bounds.
        setClipChildren(false);
    }

    // Scales a value given for a 750x1334 reference layout to the current view size. The layout
    // constants WRAP_CONTENT and MATCH_PARENT are returned unscaled.
    public int getAdjustedValue(int value, boolean isWidth) {
        if (value == LayoutParams.WRAP_CONTENT || value == LayoutParams.MATCH_PARENT)
            return value;
        int adjustedValue = 0;
        if (isWidth) {
            // Example: with a width of 1080, a value of 375 gives 1080*375/750 = 540. Integer
            // division truncates any fraction.
            adjustedValue = (screenWidth * value) / 750;
        } else {
            adjustedValue = (screenHeight * value) / 1334;
        }
        return adjustedValue;
    }

    public void initViews() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        screenHeight = h;
        screenWidth = w;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public boolean isLargeScreen() {
        // Compares raw pixels, so the result is false before the first size change, while the
        // width is still zero.
        boolean isLarge = screenWidth > 1080;
        return isLarge;
    }

    public RelativeLayout.LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin) {

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(getAdjustedValue(width, true), getAdjustedValue(height, false));
        // Only the left and top margins are scaled; the right and bottom margins stay zero.
        layoutParams.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
        return layoutParams;
    }

    protected ColorStateList getColorStateList() {
        return null;
    }

    protected ColorStateList getTintColor(int drawableRes) {
        ColorStateList colorList = null;
        try {
            // Returns null if the resource is missing or its XML can't be parsed; the stack trace
            // is printed and not rethrown.
            colorList = ColorStateList.createFromXml(getResources(), getResources().getXml(drawableRes));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return colorList;

    }


}
