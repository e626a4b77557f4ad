/*
 * Builds the rows of a vaccination summary list, where each row shows a vaccine name, up to four
 * dose status boxes and an arrow that opens a description screen. On construction and on
 * refreshList, initUserData loads the current participant's profile. When its protocol is 2, it
 * rewrites every item's checkBoxStatus array through getStatus, which reads the shared
 * Constants.VaccinationTrackerData list. getView reuses a row or builds one with getRowView, finds
 * the row's children by small fixed ids, and paints each box from those status codes. All
 * positions and sizes are written for a 750 by 100 reference row and scaled to the real row by
 * getAdjustedValue.
 */
package com.lanlezo.apps.t4b.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.VaccinationDescriptionActivity;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.data.VaccinationSummary;
import com.lanlezo.apps.t4b.data.VaccinationTrackerVaccines;
import com.lanlezo.apps.t4b.data.Vaccines;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VaccinationSummaryAdapter extends ArrayAdapter<VaccinationSummary> {

    /**
     * These ids are set with setId in getRowView and looked up in getView, so they only need to be
     * unique within one row.
     */
    private static final int ID_TV_VACCINE_NAME = 1;
    private static final int ID_CHECKBOX1 = 2;
    private static final int ID_CHECKBOX2 = 3;
    private static final int ID_CHECKBOX3 = 4;
    private static final int ID_CHECKBOX4 = 5;
    private static final int ID_ARROW = 6;

    private final Activity context;
    /**
     * The caller's list is kept by reference, and initUserData writes status codes into its items
     * in place, so the caller sees those arrays change.
     */
    private ArrayList<VaccinationSummary> vaccinesData;
    /**
     * Pixel size of every row; getAdjustedValue maps reference coordinates (750 wide, 100 high)
     * onto these two values.
     */
    private int rowWidth;
    private int rowHeight;

    FontHandler font;

    public VaccinationSummaryAdapter(Activity context,
                                     ArrayList<VaccinationSummary> _timelineData, int rowWidth, int rowHeigth) {
        super(context, R.layout.row, _timelineData);
        this.context = context;
        this.vaccinesData = _timelineData;
        this.rowWidth = rowWidth;
        this.rowHeight = rowHeigth;

        font = FontHandler.getInstance(context);

        // Status codes are filled before the list is first drawn, so the first getView calls
        // already see tracker-based values.
        initUserData();

    }

    /**
     * Only rewrites the items' status codes; redrawing the visible rows is left to the caller.
     */
    public void refreshList(){
        initUserData();
    }

    List<Vaccines.Vaccine> vaccineList;
    private void initUserData() {

        // The participant id is stored as a string in preferences and parsed here, so a
        // non-numeric id makes parseInt throw NumberFormatException.
        DatabaseHandler dbHandler = new DatabaseHandler(context,
                Integer.parseInt(PreferenceHandler.getInstance(context)
                        .getCurrentParticipantId()));

        vaccineList = getVaccinesList();

        UserProfile userProfile = dbHandler.GetUserProfile(Integer
                .parseInt(PreferenceHandler.getInstance(context)
                        .getCurrentParticipantId()));
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        dateFormat.format(userProfile.BabyDate);
        // Only protocol 2 recomputes statuses; under any other protocol the arrays keep the values
        // they already had. Box i is queried as dose i+1, so checkBoxStatus[0] holds dose 1.
        if (userProfile.protocol == 2) {
            for (int j=0;j<vaccinesData.size();j++) {
                for(int i=0;i<vaccinesData.get(j).checkBoxStatus.length;i++) {
                    vaccinesData.get(j).checkBoxStatus[i] = getStatus(vaccinesData.get(j).name,(i+1));
                }
            }



        }
    }


    // Returns 1 = done, 2 = missed, 3 = not done, 0 = no matching dose
    private int  getStatus(String name,int index){
        int status = 0;
        // The shared tracker data is loaded lazily on first use, and later calls reuse the same
        // list.
        if (Constants.VaccinationTrackerData == null)
            Constants.loadVaccinationTrackerData();
        for (int j = 0; j < Constants.VaccinationTrackerData.size(); j++) {
            VaccinationTrackerVaccines vaccine  = Constants.VaccinationTrackerData.get(j);
            // Names match ignoring case. The loop does not stop at a match, so when several
            // entries share a name and dose, the last one decides the result.
            if (vaccine.getVaccineName().equalsIgnoreCase(name) &&  vaccine.getDose() == index) {
                // A checkbox status of 1 wins over the status field. Otherwise, status 3 gives 2,
                // and any other status gives 3. For example, an entry with checkbox status 0 and
                // status 3 returns 2.
                if(vaccine.getCheckBoxStatus() == 1) {
                    status = 1;
                } else if(vaccine.getStatus() == 3){
                    status = 2;
                }else{
                    status = 3;
                }
            }
        }
        return status;
    }
    /**
     * Copies every Vaccine that the database returns into a new list, in the database's order.
     */
    private List<Vaccines.Vaccine> getVaccinesList() {
        List<Vaccines.Vaccine> vaccineList = new ArrayList<Vaccines.Vaccine>();
        DatabaseHandler dbHandler = new DatabaseHandler(context,
                Integer.parseInt(PreferenceHandler.getInstance(context)
                        .getCurrentParticipantId()));
        Vaccines vaccines = dbHandler.GetVaccinesData();
        Vaccines.VaccineList list = vaccines.VaccineList;
        for (Vaccines.Vaccine vaccine : vaccines.VaccineList.Vaccine) {
            vaccineList.add(vaccine);
        }
        return vaccineList;
    }

    @Override
    public int getCount() {
        return vaccinesData.size();
    }

    @Override
    public VaccinationSummary getItem(int position) {
        return vaccinesData.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final View rowView;
        TextView vaccineName;
        ImageView checkBox[] = new ImageView[4];

        // A recycled convertView was built earlier by getRowView, so the id lookups below find the
        // same kinds of children in either case.
        if(convertView == null)
            rowView = getRowView();
        else
            rowView = convertView;

        vaccineName = rowView.findViewById(ID_TV_VACCINE_NAME);
        checkBox[0] = rowView.findViewById(ID_CHECKBOX1);
        checkBox[1] = rowView.findViewById(ID_CHECKBOX2);
        checkBox[2] = rowView.findViewById(ID_CHECKBOX3);
        checkBox[3] = rowView.findViewById(ID_CHECKBOX4);

        RelativeLayout arrow = rowView.findViewById(ID_ARROW);

        vaccineName.setText(vaccinesData.get(position).name);
        // Every box is hidden and reset first because a recycled row still carries the previous
        // item's images and selection. Only the first checkBoxStatus.length boxes are shown again.
        for(int j=0;j<checkBox.length;j++) {
            checkBox[j].setVisibility(View.GONE);
            checkBox[j].setImageDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
            checkBox[j].setSelected(false);
        }
        // checkBoxStatus may hold at most four entries, one per box. Code 0 leaves a box in its
        // reset look, and code 2 relies on the reset to clear the selection.
        for(int i=0;i<vaccinesData.get(position).checkBoxStatus.length;i++) {
            checkBox[i].setVisibility(View.VISIBLE);
            if(vaccinesData.get(position).checkBoxStatus[i] == 1) {
                checkBox[i].setImageDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
                checkBox[i].setSelected(true);
            } else if(vaccinesData.get(position).checkBoxStatus[i] == 2) {
                checkBox[i].setImageDrawable(context.getResources().getDrawable(R.drawable.option_red));
            } else if(vaccinesData.get(position).checkBoxStatus[i] == 3) {
                checkBox[i].setImageDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
                checkBox[i].setSelected(false);
            }


        // The click reads shareUrl for this position when tapped and passes it under the key
        // "filename" to the description screen.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, VaccinationDescriptionActivity.class);
                i.putExtra("filename", vaccinesData.get(position).shareUrl);
                context.startActivity(i);
            }
        });
    }
        return rowView;
    }

    /**
     * Builds a row in code. The name starts at x 30, the four 60-unit boxes at x 300, 380, 460 and
     * 540 with top 20, and the arrow area at x 690, all in reference units.
     */
    private RelativeLayout getRowView() {
        RelativeLayout.LayoutParams params;
        RelativeLayout parent;
        RelativeLayout arrowLay;
        TextView vaccineName;
        ImageView Vaccinationarrow, sep;
        ImageView checkBox1, checkBox2, checkBox3, checkBox4;

        parent = new RelativeLayout(context);
        parent.setLayoutParams(new AbsListView.LayoutParams(
                rowWidth, rowHeight));
        parent.setBackground(context.getResources().getDrawable(R.drawable.list_selector_color));

        vaccineName = new TextView(context);
        // For a 1080 by 150 row, this gives width 1080*250/750 = 360, height 150, and left margin
        // 1080*30/750 = 43 pixels.
        params = getParamsRelative(250, 100, 30, 0);
        vaccineName.setLayoutParams(params);
        vaccineName.setGravity(Gravity.CENTER_VERTICAL);
        vaccineName.setId(ID_TV_VACCINE_NAME);
        vaccineName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.desc_text));
        vaccineName.setText("Hepatitis  B");
        vaccineName.setTypeface(font.getBookFont(), Typeface.BOLD);
        parent.addView(vaccineName);

        checkBox1 = new ImageView(context);
        params = getParamsRelative(60, 60, 300, 20);
        checkBox1.setLayoutParams(params);
        checkBox1.setBackgroundResource(R.drawable.check_box_selector);
        checkBox1.setScaleType(ImageView.ScaleType.FIT_XY);
        checkBox1.setId(ID_CHECKBOX1);
        parent.addView(checkBox1);

        checkBox2 = new ImageView(context);
        params = getParamsRelative(60, 60, 380, 20);
        checkBox2.setLayoutParams(params);
        checkBox2.setBackgroundResource(R.drawable.check_box_selector);
        checkBox2.setScaleType(ImageView.ScaleType.FIT_XY);
        checkBox2.setId(ID_CHECKBOX2);
        parent.addView(checkBox2);

        checkBox3 = new ImageView(context);
        params = getParamsRelative(60, 60, 460, 20);
        checkBox3.setLayoutParams(params);
        checkBox3.setBackgroundResource(R.drawable.check_box_selector);
        checkBox3.setScaleType(ImageView.ScaleType.FIT_XY);
        checkBox3.setId(ID_CHECKBOX3);
        parent.addView(checkBox3);

        checkBox4 = new ImageView(context);
        params = getParamsRelative(60, 60, 540, 20);
        checkBox4.setLayoutParams(params);
        checkBox4.setBackgroundResource(R.drawable.check_box_selector);
        checkBox4.setScaleType(ImageView.ScaleType.FIT_XY);
        checkBox4.setId(ID_CHECKBOX4);
        parent.addView(checkBox4);

        arrowLay = new RelativeLayout(context);
        params = getParamsRelative(50, 100, 690, 0);
        arrowLay.setLayoutParams(params);
        arrowLay.setId(ID_ARROW);
        parent.addView(arrowLay);

        Vaccinationarrow = new ImageView(context);
        // These margins are relative to arrowLay, not the row. In the 100-unit height, a top of 29
        // plus a 42-unit arrow leaves 29 below, so the arrow sits centred.
        params = getParamsRelative(26, 42, 0, 29);
        Vaccinationarrow.setLayoutParams(params);
        Vaccinationarrow.setImageDrawable(context.getResources().getDrawable(R.drawable.gray_arrow));
        Vaccinationarrow.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowLay.addView(Vaccinationarrow);

        sep = new ImageView(context);
        params = getParamsRelative(750, 10, 0, 0);
        // The rule pins the line to the row's bottom edge instead of the top, since its top margin
        // is 0.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sep.setLayoutParams(params);
        sep.setImageDrawable(context.getResources().getDrawable(R.drawable.black_line));
        parent.addView(sep);

        return parent;
    }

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
        // The multiplication comes before the division to keep precision, and the division rounds
        // down. For a 720 pixel row, 540 units gives 720*540/750 = 518 pixels. The value is scaled
        // as given, whatever its sign.
        int result = 0;
        if (isWidth)
            result = (rowWidth * value) / 750;
        else
            result = (rowHeight * value) / 100;

        return result;
    }

    /**
     * Caches child views per row in a SparseArray stored as the row's tag, so repeated lookups of
     * one id skip findViewById. The row's tag must be unset or such an array, or the cast throws
     * ClassCastException. A null lookup result is cached too.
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
