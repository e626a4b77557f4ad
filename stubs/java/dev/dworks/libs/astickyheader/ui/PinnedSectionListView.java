/*
 * Stand-in for the astickyheader library's pinned section list: a ListView that draws the header
 * row (a disabled row, as SimpleSectionedListAdapter makes them) of the section at the top pinned
 * over the top edge, pushed up by the next header as it arrives.
 */
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {
    private View pinned;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0 || adapter.areAllItemsEnabled()) {
            return;
        }
        int header = first;
        while (header >= 0 && adapter.isEnabled(header)) {
            header--;
        }
        // Nothing to pin above the first section, or while its own header row is fully in view.
        if (header < 0 || (header == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        pinned = adapter.getView(header, pinned, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinned.layout(0, 0, width, pinned.getMeasuredHeight());
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (!adapter.isEnabled(first + i)) {
                offset = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - pinned.getHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinned.draw(canvas);
        canvas.restore();
    }
}
