/*
 * Supplies rows for a vaccination timeline list of Visits.Visit items. getView returns a recycled
 * row or a new one from getRowView, and every new row gets the same fixed content whatever its
 * position. That content is a gray left panel, a bold name label, an option image, a count label,
 * an arrow and a bottom separator. Sizes and margins are written for a 750 by 100 reference row
 * and scaled by getAdjustedValue to the row size given to the constructor.
 */
package com.lanlezo.apps.t4b.adapter;

import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.VaccinationTrackerActivity;
import com.lanlezo.apps.t4b.data.Visits;
import com.lanlezo.apps.t4b.utils.FontHandler;

import java.util.ArrayList;

public class VaccinationTimelineAdapter extends ArrayAdapter<Visits.Visit> {

    private static final int ID_TV_RECOMEND_DATE = 1;
    private static final int ID_TV_TITLE = 2;
    private static final int ID_ICON_PRENATAL = 3;
    private static final int ID_LAY_VACCINES = 4;
    private static int ID_DASH_LINE = 5;

    /**
     * Typed as VaccinationTrackerActivity, so only that screen can create this adapter.
     */
    private final VaccinationTrackerActivity context;
    private ArrayList<Visits.Visit> timelineData;
    private int rowWidth;
    private int rowHeight;

    FontHandler font;

    public VaccinationTimelineAdapter(VaccinationTrackerActivity context,
                                      ArrayList<Visits.Visit> _timelineData, int rowWidth, int rowHeigth) {
        // getView builds rows itself, so this adapter does not inflate the layout resource passed
        // to super.
        super(context, R.layout.row, _timelineData);
        this.context = context;
        this.timelineData = _timelineData;
        this.rowWidth = rowWidth;
        this.rowHeight = rowHeigth;

        font = FontHandler.getInstance(context);

    }

    @Override
    public int getCount() {
        return timelineData.size();
    }

    @Override
    public Visits.Visit getItem(int position) {
        return timelineData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View rowView;


        // A non-null convertView is a row this adapter built before, so it is returned as it is.
        if(convertView == null)
            rowView = getRowView();
        else
            rowView = convertView;

        return rowView;
    }

    private RelativeLayout getRowView() {
        RelativeLayout parent;
        RelativeLayout layLeft;
        TextView vaccineName, numbers;
        ImageView Vaccinationarrow, sep;
        ImageView checkBox;
        RelativeLayout.LayoutParams params;

        parent = new RelativeLayout(context);
        parent.setLayoutParams(new AbsListView.LayoutParams(
                rowWidth, rowHeight));
        parent.setBackground(context.getResources().getDrawable(R.drawable.list_selector_color));

        layLeft = new RelativeLayout(context);
        // The gray panel covers the first 150 of the 750 reference units. The separator starts at
        // 150 and is 600 wide, so it spans the rest of the row to 750.
        params = getParamsRelative(150, 100, 0, 0);
        layLeft.setLayoutParams(params);
        layLeft.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
        parent.addView(layLeft);

        vaccineName = new TextView(context);
        // getAdjustedValue returns WRAP_CONTENT unscaled, so this width stays wrap-content.
        params = getParamsRelative(WindowManager.LayoutParams.WRAP_CONTENT, 100, 260, 10);
        vaccineName.setLayoutParams(params);
        vaccineName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.desc_text));
        vaccineName.setText("Hepatitis  B");
        vaccineName.setGravity(Gravity.CENTER_VERTICAL);
        vaccineName.setTypeface(font.getBookFont(), Typeface.BOLD);
        parent.addView(vaccineName);

        checkBox = new ImageView(context);
        // For a 1080 by 150 row, this gives an image of 86 by 90 pixels at left 1080*430/750 = 619
        // and top 150*30/100 = 45.
        params = getParamsRelative(60, 60, 430, 30);
        checkBox.setLayoutParams(params);
        checkBox.setBackgroundResource(R.drawable.option_selector);
        checkBox.setScaleType(ImageView.ScaleType.FIT_XY);
        parent.addView(checkBox);

        numbers = new TextView(context);
        // The count label starts at 510, just after the option image ends at 430+60 = 490.
        params = getParamsRelative(WindowManager.LayoutParams.WRAP_CONTENT, 100, 510, 10);
        numbers.setLayoutParams(params);
        numbers.setGravity(Gravity.CENTER_VERTICAL);
        numbers.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.desc_text));
        numbers.setText("1 of 2");
        numbers.setTypeface(font.getBookFont(), Typeface.BOLD);
        parent.addView(numbers);

        Vaccinationarrow = new ImageView(context);
        params = getParamsRelative(26, 42, 690, 30);
        Vaccinationarrow.setLayoutParams(params);
        Vaccinationarrow.setImageDrawable(context.getResources().getDrawable(R.drawable.gray_arrow));
        Vaccinationarrow.setScaleType(ImageView.ScaleType.FIT_XY);
        parent.addView(Vaccinationarrow);

        sep = new ImageView(context);
        params = getParamsRelative(600, 10, 150, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sep.setLayoutParams(params);
        sep.setImageDrawable(context.getResources().getDrawable(R.drawable.black_line));
        parent.addView(sep);

        return parent;
    }

    /**
     * Right and bottom margins are always 0, so without added rules each child is placed from the
     * row's top-left corner.
     */
    private RelativeLayout.LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getAdjustedValue(width, true),
                getAdjustedValue(height, false));
        params.setMargins(getAdjustedValue(leftMargin, true),
                getAdjustedValue(topMargin, false), 0, 0);
        return params;
    }

    // Scales a value from the 750x100 reference row to the actual row size
    private int getAdjustedValue(int value, boolean isWidth) {
        // Integer division rounds down: with a 1080 pixel row, 150 units gives 1080*150/750 = 216
        // pixels. The layout constants WRAP_CONTENT and MATCH_PARENT are returned unscaled.
        if (value == RelativeLayout.LayoutParams.WRAP_CONTENT || value == RelativeLayout.LayoutParams.MATCH_PARENT)
            return value;
        int result = 0;
        if (isWidth)
            result = (rowWidth * value) / 750;
        else
            result = (rowHeight * value) / 100;

        return result;
    }

    /**
     * Caches child views per row in a SparseArray kept as the row's tag. A row whose tag holds
     * anything else makes the cast throw ClassCastException, and a null lookup result is cached as
     * well.
     */
    public static class ViewHolder {
        public static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
