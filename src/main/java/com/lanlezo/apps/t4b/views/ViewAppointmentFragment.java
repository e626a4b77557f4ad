/*
 * Builds the appointment screen entirely in code, as a two-tab bar above a scrolling area that
 * holds one appointment list at a time. Every size and offset is given in 750 by 1080 design
 * units, and getParamsRelative with getAdjustedValue scales them to the pixel width and height
 * passed to the constructor. The owning AppointmentFragment supplies the activity, listens for
 * taps on both tabs, and finds the child views through the ids set here. The constructor stores
 * the sizes before initViews runs, because every layout call reads them. addSegment1Data and
 * addSegment2Data each replace whatever the scroll area shows with a freshly built list.
 */
package com.lanlezo.apps.t4b.views;

import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.fragment.AppointmentFragment;
import com.lanlezo.apps.t4b.utils.FontHandler;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

public class ViewAppointmentFragment extends RelativeLayout {

    DashboardActivity mContext;
    private int screenWidth, screenHeight;
    private AppointmentFragment fragment;

    RelativeLayout mainLay, segment1Lay,segment2Lay;
    ScrollView scroll;
    FontHandler font;

    public ViewAppointmentFragment(AppointmentFragment frag, int width, int height ) {
        // The activity must already be attached to the fragment, since both the superclass and
        // initViews take it from getActivity().
        super(frag.getActivity());
        fragment = frag;
        screenHeight = height;
        screenWidth = width;

        // setMotionEventSplittingEnabled exists only from API 11, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            setMotionEventSplittingEnabled(false);
        }
        initViews();
    }

    public int getViewWidth(){
        return screenWidth;
    }

    public int getViewHeight(){
        return screenHeight;
    }

    public void initViews() {
        // This cast throws ClassCastException if the fragment is hosted by any activity other than
        // DashboardActivity. mContext and font are set first because every later builder reads
        // them.
        mContext = (DashboardActivity) fragment.getActivity();
        font = FontHandler.getInstance(mContext);

        /* Declaring main layout  */
        mainLay = new RelativeLayout(mContext);
        // mainLay must exist before addSegment, which adds the tab bar into it.
        mainLay.setLayoutParams(getParamsRelative(750, 1080, 0, 0));
        addView(mainLay);
        addSegment();

        scroll = new ScrollView(mContext);
        // The scroll area starts at y 125, just under the 125-unit tab bar, and is 955 tall, so
        // the two fill the 1080-unit design height.
        scroll.setLayoutParams(getParamsRelative(750,955,0,125));
        mainLay.addView(scroll);
        // scroll must be created before this call, which clears it and adds the first list.
        addSegment1Data();

    }

    private void addSegment() {
        RelativeLayout laySegment = new RelativeLayout(mContext);
        laySegment.setLayoutParams(getParamsRelative(750, 125, 0, 0));
        laySegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue));
        mainLay.addView(laySegment);

        ImageView segmentBg = new ImageView(mContext);
        segmentBg.setLayoutParams(getParamsRelative(700, 100, 25, 12));
        segmentBg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.segment_background));
        laySegment.addView(segmentBg);

        /* Left segment */
        RelativeLayout layLeft = new RelativeLayout(mContext);
        // Tabs are 350 wide at x 25 and x 375, so together they cover x 25 to 725, the same span
        // as the 700-wide background at x 25.
        layLeft.setLayoutParams(getParamsRelative(350, 110, 25, 7));
        layLeft.setBackground(mContext.getResources().getDrawable(R.drawable.segment_selected_left));
        layLeft.setOnClickListener(fragment);
        // The fragment is the click listener for both tabs, so ids 1 and 4 are what tell the two
        // tabs apart in the clicked view.
        layLeft.setId(1);
        laySegment.addView(layLeft);

        ImageView iconLeft = new ImageView(mContext);
        iconLeft.setLayoutParams(getParamsRelative(50, 50, 50, 30));
        iconLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_calendar30));
        iconLeft.setId(AppointmentFragment.ID_LEFT_ICON);
        layLeft.addView(iconLeft);

        TextView leftText = new TextView(mContext);
        leftText.setLayoutParams(getParamsRelative(200, 110, 110, 0));
        leftText.setText(mContext.getResources().getString(R.string.coming_up));
        leftText.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        leftText.setTypeface(font.getBookFont());
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setId(AppointmentFragment.ID_LEFT_TEXT);
        layLeft.addView(leftText);

        /* Right segment */
        RelativeLayout layRight = new RelativeLayout(mContext);
        layRight.setLayoutParams(getParamsRelative(350, 110, 375, 7));
        layRight.setOnClickListener(fragment);
        // Unlike the left tab, this tab gets no background, so the left tab alone starts out
        // looking selected.
        layRight.setId(4);
        laySegment.addView(layRight);
        /* Row holding the right icon and text, shifted on large screens */
        LinearLayout l1 = new LinearLayout(mContext);
        // On screens wider than 1080 px the icon and text row moves right by 20 design units. At a
        // width of 1440 that is 20 * 1440 / 750 = 38 px.
        l1.setLayoutParams(getParamsRelative(ViewGroup.LayoutParams.WRAP_CONTENT, 110,isLargeScreen()? 20 : 0, 0));
        l1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL | Gravity.CLIP_HORIZONTAL);
        layRight.addView(l1);

        ImageView iconRight = new ImageView(mContext);
        iconRight.setLayoutParams(getParamsRelative(50, 50, 5, 30));
        iconRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_calendar_all));
        iconRight.setId(AppointmentFragment.ID_RIGHT_ICON);
        l1.addView(iconRight);

        TextView rightText = new TextView(mContext);
        rightText.setLayoutParams(getParamsRelative(275, 100, 10, 0));
        rightText.setText(" "+mContext.getResources().getString(R.string.all_appointment));
        rightText.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        rightText.setTypeface(font.getBookFont());
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setId(AppointmentFragment.ID_RIGHT_TEXT);
        l1.addView(rightText);
    }
    public void addSegment1Data(){
        /* Declaring coming up segment layout  */
        segment1Lay = new RelativeLayout(mContext);
        segment1Lay.setLayoutParams(getParamsRelative(750, 955, 0, 0));
        segment1Lay.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
        segment1Lay.setId(AppointmentFragment.ID_LAY_SEGMENT1);
        // A ScrollView accepts only one direct child and throws if a second is added, so the
        // previous segment is removed first.
        scroll.removeAllViews();
        scroll.addView(segment1Lay);

        PinnedSectionListView listView = new PinnedSectionListView(fragment.getActivity(),null);
        // The list is 940 units tall inside the 955-unit segment, leaving 15 units of background
        // below it.
        listView.setLayoutParams(getParamsRelative(750, 940, 0, 0));
        listView.setDivider(null);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDrawSelectorOnTop(true);
        listView.setScrollBarStyle(LinearLayout.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setSelector(android.R.color.transparent);
        listView.setId(AppointmentFragment.ID_COMINGUP_APPOINMENTS_LV);
        segment1Lay.addView(listView);
    }


    public void addSegment2Data(){
        /* Declaring all appointments segment layout  */
        segment2Lay = new RelativeLayout(mContext);
        segment2Lay.setLayoutParams(getParamsRelative(750, 955, 0, 0));
        segment2Lay.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
        segment2Lay.setId(AppointmentFragment.ID_LAY_SEGMENT2);
        scroll.removeAllViews();
        scroll.addView(segment2Lay);

        PinnedSectionListView listView = new PinnedSectionListView(fragment.getActivity(),null);
        listView.setLayoutParams(getParamsRelative(750, 940, 0, 0));
        listView.setDivider(null);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDrawSelectorOnTop(true);
        listView.setScrollBarStyle(LinearLayout.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setSelector(android.R.color.transparent);
        listView.setId(AppointmentFragment.ID_ALL_APPOINMENTS_LV);
        segment2Lay.addView(listView);
    }

     public boolean isLargeScreen(){
        // The threshold is in raw pixels, compared against the width passed to the constructor.
        return (screenWidth > 1080);
    }

    /**
     * Converts design units to pixels with integer division, rounding down. A 350-unit width on a
     * 1080 px screen gives 350 * 1080 / 750 = 504. A 125-unit height on a 1920 px screen gives
     * 240000 / 1080 = 222.
     */
    public int getAdjustedValue(int size, boolean isWidth) {
        // The layout constants WRAP_CONTENT and MATCH_PARENT are returned unscaled.
        if (size == LayoutParams.WRAP_CONTENT || size == LayoutParams.MATCH_PARENT)
            return size;
        if (isWidth) {
            return (size * screenWidth) / 750;
        } else {
            return (size * screenHeight) / 1080;
        }
    }

    public RelativeLayout.LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getAdjustedValue(width, true), getAdjustedValue(height, false));
        // Only left and top margins are scaled and set. Right and bottom are always 0, so
        // positions are absolute offsets from the parent's top-left corner.
        params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
        return params;
    }

}
