/*
 * Builds a vaccination screen as a RelativeLayout holding two overlapping panels, a month-grouped
 * timeline and a summary list, stacked at the top of one scrolling white layout. The timeline
 * starts visible and the summary starts gone. Each panel has a toggle button whose clicks go to
 * the owning fragment, which can switch panels using the ids set here. Every size and margin is
 * written against a 750×1080 reference grid and scaled to the real screen through
 * getParamsRelative and getAdjustedValue. Both lists take their rows from static data in
 * Constants, which is loaded on first use.
 */
package com.lanlezo.apps.t4b.views;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telerik.widget.list.RadListView;
import com.telerik.widget.list.StickyHeaderBehavior;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.adapter.VaccinationSummaryAdapter;
import com.lanlezo.apps.t4b.adapter.VaccineAdapter;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.VaccinationTrackerVaccines;
import com.lanlezo.apps.t4b.data.Vaccines;
import com.lanlezo.apps.t4b.data.Visits;
import com.lanlezo.apps.t4b.fragment.VaccinesFragment;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;

public class ViewVaccinationTracker extends RelativeLayout {

	/**
	 * Set from the fragment's activity at the start of initViews, so it stays null until then.
	 */
	FragmentActivity mContext;
	FontHandler font;
	private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();
	VaccinationSummaryAdapter summaryAdapter;
	ScrollView scroll;

	RelativeLayout mainLay;
	RelativeLayout mainLay1;
	VaccinesFragment fragment;
	RelativeLayout summaryLay;
	RelativeLayout timelineLay;
	private int screenHeight;
	private int screenWidth;

	/**
	 * Width and height are the real screen size in pixels, and all later scaling depends on them.
	 * They must be stored before initViews runs.
	 */
	public ViewVaccinationTracker(VaccinesFragment ctx, int width, int height) {
		super(ctx.getActivity());
		fragment = ctx;
		screenHeight = height;
		screenWidth = width;
		// setMotionEventSplittingEnabled exists only from Honeycomb on. Turning splitting off
		// sends a multi-touch gesture to a single child.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			setMotionEventSplittingEnabled(false);
		}
		font = FontHandler.getInstance(mContext);
		initViews();
	}

	/**
	 * Clears every child first, so calling this again rebuilds the whole screen from the current
	 * preferences and data rather than adding a second copy.
	 */
	public void initViews() {

		mContext = fragment.getActivity();

		removeAllViews();
		setBackgroundColor(Color.BLACK);
		// set main layout
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1080, 0, 0));
		mainLay.setId(VaccinesFragment.ID_MAIN_LAY);
		mainLay.setBackgroundColor(Color.WHITE);
		ScrollView scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750, 1080, 0, 0));
		addView(scroll);
		scroll.addView(mainLay);

		// The timeline is added before the summary. Both sit at offset 0,0 in mainLay, so only
		// their visibility decides which one is seen.
		addTimelineView();
		addSummaryView();
	}


	public void addSummaryView() {

		summaryLay = new RelativeLayout(mContext);
		summaryLay.setLayoutParams(getParamsRelative(750, 1080, 0, 0));
		summaryLay.setId(VaccinesFragment.ID_LAY_SUMMARY);
		summaryLay.setVisibility(GONE);
		mainLay.addView(summaryLay);

		ImageView headerImg = new ImageView(mContext);
		headerImg.setLayoutParams(getParamsRelative(750, 324, 0, 0));
		headerImg
		.setImageDrawable(getResources().getDrawable(R.drawable.vaccination_summary));
		headerImg.setScaleType(ScaleType.FIT_XY);
		summaryLay.addView(headerImg);


		// Id 7 with left margin 30 makes this the button that switches back to the timeline, as
		// addSummaryBtn shows for any id other than 4.
		addSummaryBtn(summaryLay,7,30);

		String title = mContext.getResources().getString(R.string.vaccination_summary_title);
		// An empty baby name for the current participant keeps the generic resource title.
		// Otherwise the title becomes the name followed by "'s vaccination summary".
		if (PreferenceHandler.getInstance(mContext).getBabyName(
				PreferenceHandler.getInstance(mContext).getCurrentParticipantId()).equals("")) {
			title = mContext.getResources().getString(
					R.string.vaccination_summary_title);
		} else {
			title =  PreferenceHandler.getInstance(mContext)
					.getBabyName(
							PreferenceHandler.getInstance(mContext).getCurrentParticipantId())+"'s vaccination summary" ;
		}
		addTitleView(summaryLay, title);

		// add summary list view
		ListView listView = new ListView(mContext);
		// The top offset of 324 + 70 = 394 places the list under the 324-high header image and the
		// 70-high title bar.
		listView.setLayoutParams(getParamsRelative(750, 800, 0,
				324 + 70));
		listView.setDivider(null);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setDrawSelectorOnTop(true);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setSelector(android.R.color.transparent);
		listView.setId(VaccinesFragment.ID_SUMMARY_LV);
		summaryLay.addView(listView);

		initSummaryListData(listView);
	}


	public void addTimelineView() {

		timelineLay = new RelativeLayout(mContext);
		timelineLay.setLayoutParams(getParamsRelative(750, 1080, 0, 0));
		timelineLay.setId(VaccinesFragment.ID_LAY_TIMELINE);
		timelineLay.setVisibility(VISIBLE);
		mainLay.addView(timelineLay);

		ImageView headerImg = new ImageView(mContext);
		headerImg.setLayoutParams(getParamsRelative(750, 324, 0, 0));
		headerImg
		.setImageDrawable(getResources().getDrawable(R.drawable.vaccination_timeline));
		headerImg.setScaleType(ScaleType.FIT_XY);
		timelineLay.addView(headerImg);

		// Id 4 gives the "summary view" label. The left margin of 430 pushes this button toward
		// the right side of the header image.
		addSummaryBtn(timelineLay,4,430);

		String title =  mContext.getResources().getString(R.string.vaccination_timeline_title);
		if (PreferenceHandler.getInstance(mContext).getBabyName(
				PreferenceHandler.getInstance(mContext).getCurrentParticipantId()).equals("")) {
			title = mContext.getResources().getString(
					R.string.vaccination_timeline_title);
		} else {
			title =  PreferenceHandler.getInstance(mContext)
					.getBabyName(
							PreferenceHandler.getInstance(mContext).getCurrentParticipantId())+"'s vaccination timeline" ;
		}
		addTitleView(timelineLay, title);

		// add vaccine list view
		RadListView listView = new RadListView(mContext, null);
		listView.setLayoutParams(getParamsRelative(750, 800, 0, 324 + 70));
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setId(VaccinesFragment.ID_TIMELINE_LV);
		listView.setHasFixedSize(true);
		timelineLay.addView(listView);

		initTimelineListData(listView);


		//init vertical line
		ImageView verticleline = new ImageView(mContext);
		// Screens wider than 1080 px place the line at reference x 130, others at 150. Its top of
		// 394 matches the list's top.
		verticleline.setLayoutParams(getParamsRelative(3, 800, (isLargeScreen() ? 130 : 150), 394));
		verticleline.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line_vertical));
		verticleline.setColorFilter(Color.BLACK);
		timelineLay.addView(verticleline);
	}

	/**
	 * Draws a pink 70-high bar at reference y 324, right below the header image, with the title in
	 * white bold text inset 30 from the left.
	 */
	private void addTitleView(RelativeLayout parent, String title) {
		RelativeLayout layTitle = new RelativeLayout(mContext);
		layTitle.setLayoutParams(getParamsRelative(750, 70, 0, 324));
		layTitle.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorPinkBg));
		parent.addView(layTitle);
		TextView myBaby = new TextView(mContext);
		myBaby.setLayoutParams(getParamsRelative(750, 70, 30, 0));
		myBaby.setText(title);
		myBaby.setTextColor(Color.WHITE);
		myBaby.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.login_edt_txt));
		myBaby.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		myBaby.setGravity(Gravity.CENTER_VERTICAL);
		layTitle.addView(myBaby);
	}

	/**
	 * Builds a 300×84 clickable block at reference (lm, 200) inside parent, with the fragment
	 * receiving its clicks under the given id. Id 4 shows the summary-view label, and any other id
	 * shows the timeline-view label.
	 */
	private void addSummaryBtn(RelativeLayout parent,int id,int lm) {
		RelativeLayout laySummaryBtn = new RelativeLayout(mContext);
		laySummaryBtn.setLayoutParams(getParamsRelative(300,84, lm, 200));
		laySummaryBtn.setOnClickListener(fragment);
		laySummaryBtn.setId(id);
		laySummaryBtn.setOnClickListener(fragment);
		parent.addView(laySummaryBtn);


		ImageView bg = new ImageView(mContext);
		bg.setLayoutParams(getParamsRelative(300,84, 0,0));
		bg.setImageDrawable(getResources().getDrawable(R.drawable.button_bg));
		bg.setColorFilter(Color.WHITE);
		laySummaryBtn.addView(bg);


		TextView summary = new TextView(mContext);
		LayoutParams param = getParamsRelative(210, 84, 20, 0);
		summary.setLayoutParams(param);
		if(id == 4)
			summary.setText(R.string.summary_view);
		else
			summary.setText(R.string.timeline_view);
		summary.setTextColor(Color.BLACK);
		// This pink color replaces the black set just above.
		summary.setTextColor(mContext.getResources().getColor(
				R.color.colorPink));
		summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.login_edt_txt));
		summary.setGravity(Gravity.CENTER_VERTICAL);
		summary.setTypeface(font.getMediumFont(), Typeface.BOLD);
		laySummaryBtn.addView(summary);

		ImageView iconSelect = new ImageView(mContext);
		// With ALIGN_PARENT_RIGHT the left margin of 0 is ignored in practice, so the icon sits a
		// scaled 20 from the right edge and 20 down.
		LayoutParams iconParams = getParamsRelative(44, 40, 0, 20);
		iconParams.rightMargin = getAdjustedValue(20, true);
		iconParams.addRule(ALIGN_PARENT_RIGHT);
		iconSelect.setLayoutParams(iconParams);
		iconSelect
		.setImageDrawable(getResources().getDrawable(R.drawable.icon_select));
		iconSelect.setColorFilter(mContext.getResources().getColor(
				R.color.colorPink));
		laySummaryBtn.addView(iconSelect);
	}

	/**
	 * Does nothing until initSummaryListData has created the adapter. After that it reloads the
	 * adapter's rows and redraws the list.
	 */
	public void refreshSummaryList()
	{
		if(summaryAdapter!=null)
		{
			summaryAdapter.refreshList();
			summaryAdapter.notifyDataSetChanged();
		}
	}

	private void initSummaryListData(ListView list) {

		ArrayList<Visits.Visit> array = new ArrayList<Visits.Visit>();
		for (int i = 0; i < 15; i++) {
			Visits.Visit visit = new Visits.Visit();
			array.add(visit);
		}
		// The shared static data is loaded lazily. The same loader fills both the summary and the
		// timeline data.
		if(Constants.VaccinationSummaryData==null)
			Constants.loadVaccinationTrackerData();
		// Row width is the full scaled screen width, and row height is 100 on the reference grid,
		// e.g. 1920 × 100 / 1080 = 177 px.
		summaryAdapter = new VaccinationSummaryAdapter(mContext, Constants.VaccinationSummaryData,getAdjustedValue(750, true),getAdjustedValue(100, false));
		list.setAdapter(summaryAdapter);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * Opens the database for the current participant, whose stored id is parsed as an int, so a
	 * non-numeric id throws NumberFormatException. Each vaccine from the loaded data is copied
	 * into a new list.
	 */
	private ArrayList<Vaccines.Vaccine> getVaccinesList() {
		ArrayList<Vaccines.Vaccine> vaccineList = new ArrayList<Vaccines.Vaccine>();
		DatabaseHandler dbHandler = new DatabaseHandler(mContext, Integer.parseInt(PreferenceHandler
				.getInstance(mContext).getCurrentParticipantId()));

		Vaccines vaccines = dbHandler.GetVaccinesData();

		Vaccines.VaccineList list = vaccines.VaccineList;

		for (Vaccines.Vaccine vaccine : vaccines.VaccineList.Vaccine) {
			vaccineList.add(vaccine);
		}

		return vaccineList;
	}

	private void initTimelineListData(RadListView list) {

		if(Constants.VaccinationTrackerData==null)
			Constants.loadVaccinationTrackerData();

		VaccineAdapter listViewAdapter = new VaccineAdapter(mContext, Constants.VaccinationTrackerData,getAdjustedValue(750, true),getAdjustedValue(100, false));
		// group the timeline entries by month
		com.telerik.android.common.Function<Object, Object> groupDescriptor = new com.telerik.android.common.Function<Object, Object>()
				{
			@Override
			public Object apply(Object object)
			{
				return ((VaccinationTrackerVaccines) object).getMonth();
			}
				};
				listViewAdapter.addGroupDescriptor(groupDescriptor);

				// Keeps the header of the group at the top of the list pinned while its rows
				// scroll beneath it.
				StickyHeaderBehavior stickyHeaderBehavior = new StickyHeaderBehavior();
				list.addBehavior(stickyHeaderBehavior);
				list.setAdapter(listViewAdapter);
	}

	/** ADD HEADER */
	private void addHeader() {

		// Builds a 125-high gray header bar with a line under it, a back button and a centred
		// title, all added directly to this view.
		RelativeLayout layoutHeader = new RelativeLayout(mContext);

		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutHeader);

		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(750, 10, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);

		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		// Clicks arrive at the activity under id 9, so the activity must implement OnClickListener
		// or this cast throws.
		back.setOnClickListener((OnClickListener) mContext);
		back.setId(9);
		layoutHeader.addView(back);

		TextView headerTitle = new TextView(mContext);
		headerTitle.setLayoutParams(getParamsRelative(750, 70, 0, 32));
		headerTitle.setText(R.string.vaccation_tracker);
		headerTitle.setTextColor(mContext.getResources()
				.getColor(R.color.colorBlue));
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		headerTitle.setId(VaccinesFragment.ID_HEADER_TXT);
		layoutHeader.addView(headerTitle);
	}


	/** ********************************* RESOURCE UTILITY ******************************************** */

	public boolean isLargeScreen() {

		// Only widths strictly above 1080 px count as large.
		return screenWidth > 1080 ? true : false;

	}

	/**
	 * Scales a reference value to pixels with integer division, which truncates. Widths use a base
	 * of 750 and heights a base of 1080. For example, 300 on a 1080-wide screen gives 1080 × 300 /
	 * 750 = 432, and 324 on a 1920-high screen gives 576.
	 */
	public int getAdjustedValue(int value, boolean isWidth) {
		if (isWidth)
			return (screenWidth * value) / 750;
		else
			return (screenHeight * value) / 1080;

	}

	/**
	 * Width and left margin scale by screen width, and height and top margin by screen height.
	 * Right and bottom margins are always zero, so children are placed by offsets from their
	 * parent's top-left corner.
	 */
	public RelativeLayout.LayoutParams getParamsRelative(int width, int height,
			int leftMargin, int topMargin) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getAdjustedValue(width, true), getAdjustedValue(height, false));
		params.setMargins(getAdjustedValue(leftMargin, true),
				getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}
}
