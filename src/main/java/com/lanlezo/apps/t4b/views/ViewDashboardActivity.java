/*
 * Builds the dashboard screen in code as a fixed-size layout: a gray header bar with a centered
 * title, a content area for other code to fill, and a bottom bar of five tabs. `initViews` must be
 * called after construction, because the constructor only captures the activity and the font
 * helper and creates no views. Every clickable view reports to the hosting `DashboardActivity`,
 * which is the single click listener, so the view ids set here must stay in step with whatever the
 * activity checks. Labels and icons also take ids from `DashboardActivity` constants so the
 * activity can look them up later.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;

public class ViewDashboardActivity extends AbstractRelativeLayout {

	/**
	 * Content area between the header and the bottom bar; it is created in `initViews` and is null
	 * before then.
	 */
	RelativeLayout mainLay;

	/**
	 * Kept as the concrete activity type because it also serves as the click listener for the
	 * header button and every tab.
	 */
	DashboardActivity mContext;

	FontHandler font;

	public ViewDashboardActivity(Context context) {
		super(context);
		// The cast throws `ClassCastException` if this view is built with any context other than a
		// `DashboardActivity`.
		mContext = (DashboardActivity) context;
		// Fetched once here and reused for every typeface set below.
		font = FontHandler.getInstance(mContext);
	}

	public void initViews() {
		// Added first, so the header and bottom bar, added afterwards, are drawn over it wherever
		// they overlap.
		mainLay = new RelativeLayout(mContext);
		// The height argument is 1280 minus 200, that is 1080.
		mainLay.setLayoutParams(getParamsRelative(750, (1280-200), 0, 128));
		// Id 2 must not clash with the tab ids 3, 4, 5, 6 and 18, or with 17 on the hidden header
		// button, since they all live in the same hierarchy.
		mainLay.setId(2);
		addView(mainLay);
		// The header and bottom bar are attached to this view directly, not to `mainLay`, so they
		// stay outside the content area.
		addHeader();
		addBottom();

	}

	private void addHeader() {

		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutHeader);

		// The divider is a child of the outer view rather than of `layoutHeader`, and it shares
		// the header's width of 750.
		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(750, 7, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);

		TextView headerTitle = new TextView(mContext);
		// The title spans the whole header, so `Gravity.CENTER` centers it across the bar.
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.dashboard);
		headerTitle.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		// `COMPLEX_UNIT_PX` is needed because `getDimension` already returns pixels; without it
		// the value would be read as sp and scaled a second time.
		headerTitle
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		// The heavy face is combined with a `BOLD` style request; Android synthesizes bold when
		// the face has no bold variant.
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		headerTitle.setId(DashboardActivity.ID_HEADER_TXT);
		layoutHeader.addView(headerTitle);

		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(54, 54, 660, 35));
		back.setImageDrawable(getResources().getDrawable(R.drawable.icon_plus));
		back.setOnClickListener(mContext);
		// The button is registered with the shared listener as id 17, but `GONE` keeps it out of
		// layout and unclickable until something makes it visible.
		back.setId(17);
		back.setVisibility(View.GONE);
		layoutHeader.addView(back);

	}

	private void addBottom() {
		RelativeLayout layoutBottom = new RelativeLayout(mContext);
		layoutBottom.setLayoutParams(getParamsRelative(750, 125, 0, 1209));
		layoutBottom.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutBottom);

		ImageView line = new ImageView(mContext);
		// This line is 10 tall, and the tabs below use 10 in the same slot where this line uses 0,
		// so they start just under it.
		line.setLayoutParams(getParamsRelative(750, 10, 0, 0));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		layoutBottom.addView(line);

		RelativeLayout layDashboard = new RelativeLayout(mContext);
		// Tabs are 150 wide at 0, 150, 300, 450 and 600, so five of them exactly fill the bar's
		// 750 width.
		layDashboard.setLayoutParams(getParamsRelative(150, 115, 0, 10));
		layDashboard.setId(3);
		// Clicks are taken by the whole tab cell; its icon and label have no listener of their
		// own.
		layDashboard.setOnClickListener(mContext);
		layDashboard.setBackground(mContext.getResources().getDrawable(R.drawable.pink_selector_color));
		layoutBottom.addView(layDashboard);

		ImageView dashbaordIcon = new ImageView(mContext);
		dashbaordIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_dashboard));
		// A 60-wide icon at 45 inside a 150-wide tab leaves 45 on each side (45 + 60 + 45 = 150),
		// which centers it.
		dashbaordIcon.setLayoutParams(getParamsRelative(60, 60, 45, 0));
		dashbaordIcon.setScaleType(ScaleType.FIT_XY);
		dashbaordIcon.setId(DashboardActivity.ID_DASHBOARD_ICON);
		layDashboard.addView(dashbaordIcon);

		TextView dashboard = new TextView(mContext);
		// The label is as wide as the tab and starts at 60, directly under the 60-tall icon, so
		// each tab reads as icon over text.
		LayoutParams param5 = getParamsRelative(150, 60, 0, 60);
		param5.addRule(RelativeLayout.RIGHT_OF);
		dashboard.setLayoutParams(param5);
		dashboard.setText(mContext.getResources().getString(R.string.dashboard));
		dashboard.setTextColor(mContext.getResources().getColor(
				R.color.colorBlack));
		dashboard.setGravity(Gravity.CENTER);
		dashboard
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.xx_small_txt));
		// Tab labels use the book face, unlike the heavy face of the title.
		dashboard.setTypeface(font.getBookFont());
		dashboard.setId(DashboardActivity.ID_DASHBOARD_TXT);
		layDashboard.addView(dashboard);

		RelativeLayout layAppointment = new RelativeLayout(mContext);
		layAppointment.setLayoutParams(getParamsRelative(150, 115, 150, 10));
		layAppointment.setOnClickListener(mContext);
		// Tab ids do not follow screen order: the third tab is 18, while its neighbours are 4 and
		// 5.
		layAppointment.setId(4);
		layAppointment.setBackground(mContext.getResources().getDrawable(R.drawable.pink_selector_color));
		layoutBottom.addView(layAppointment);

		ImageView appointmentIcon = new ImageView(mContext);
		appointmentIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_appointment));
		appointmentIcon.setLayoutParams(getParamsRelative(60, 60, 45, 0));
		appointmentIcon.setScaleType(ScaleType.FIT_XY);
		appointmentIcon.setId(DashboardActivity.ID_APPOINTMENT_ICON);
		layAppointment.addView(appointmentIcon);

		TextView appointment = new TextView(mContext);
		LayoutParams param = getParamsRelative(150, 60, 0, 60);
		param.addRule(RelativeLayout.RIGHT_OF);
		appointment.setLayoutParams(param);
		appointment.setText(mContext
				.getResources().getString(R.string.appointment));
		appointment.setTextColor(mContext.getResources().getColor(
				R.color.colorBlack));
		appointment.setGravity(Gravity.CENTER);
		appointment.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.xx_small_txt));
		appointment.setId(DashboardActivity.ID_APPOINTMENT_TXT);
		appointment.setTypeface(font.getBookFont());
		layAppointment.addView(appointment);

		RelativeLayout layVaccines = new RelativeLayout(mContext);
		layVaccines.setLayoutParams(getParamsRelative(150, 115, 300, 10));
		layVaccines.setOnClickListener(mContext);
		// Id 18 sits outside the 3 to 6 run used by the other tabs.
		layVaccines.setId(18);
		layVaccines.setBackground(mContext.getResources().getDrawable(R.drawable.pink_selector_color));
		layoutBottom.addView(layVaccines);

		ImageView vaccineIcon = new ImageView(mContext);
		vaccineIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_vaccines));
		vaccineIcon.setLayoutParams(getParamsRelative(60, 60, 45, 0));
		vaccineIcon.setScaleType(ScaleType.FIT_XY);
		vaccineIcon.setId(DashboardActivity.ID_VACCINES_ICON);
		layVaccines.addView(vaccineIcon);

		TextView vaccine = new TextView(mContext);
		LayoutParams param6 = getParamsRelative(150, 60, 0, 60);
		param6.addRule(RelativeLayout.RIGHT_OF);
		vaccine.setLayoutParams(param6);
		vaccine.setText(mContext
				.getResources().getString(R.string.vaccines));
		vaccine.setTextColor(mContext.getResources().getColor(
				R.color.colorBlack));
		vaccine.setGravity(Gravity.CENTER);
		vaccine.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.xx_small_txt));
		vaccine.setId(DashboardActivity.ID_VACCINES_TEXT);
		vaccine.setTypeface(font.getBookFont());
		layVaccines.addView(vaccine);
		
		RelativeLayout layTopics = new RelativeLayout(mContext);
		// The topics tab repeats the dashboard tab's layout at 450; only the drawable, string and
		// ids differ.
		layTopics.setLayoutParams(getParamsRelative(150, 115, 450, 10));
		layTopics.setId(5);
		layTopics.setOnClickListener(mContext);
		layTopics.setBackground(mContext.getResources().getDrawable(R.drawable.pink_selector_color));
		layoutBottom.addView(layTopics);

		ImageView topicIcon = new ImageView(mContext);
		topicIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_topics));
		topicIcon.setLayoutParams(getParamsRelative(60, 60, 45, 0));
		topicIcon.setScaleType(ScaleType.FIT_XY);
		topicIcon.setId(DashboardActivity.ID_TOPIC_ICON);
		layTopics.addView(topicIcon);

		TextView topics = new TextView(mContext);
		LayoutParams param1 = getParamsRelative(150, 60, 0, 60);
		param1.addRule(RelativeLayout.RIGHT_OF);
		topics.setLayoutParams(param1);
		topics.setText(mContext.getResources().getString(R.string.topics));
		topics.setTextColor(mContext.getResources()
				.getColor(R.color.colorBlack));
		topics.setGravity(Gravity.CENTER);
		topics.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.xx_small_txt));
		topics.setId(DashboardActivity.ID_TOPIC_TXT);
		topics.setTypeface(font.getBookFont());
		layTopics.addView(topics);

		RelativeLayout layMore = new RelativeLayout(mContext);
		// The last tab ends at 600 + 150 = 750, the bar's right edge.
		layMore.setLayoutParams(getParamsRelative(150, 115, 600, 10));
		layMore.setId(6);
		layMore.setOnClickListener(mContext);
		layMore.setBackground(mContext.getResources().getDrawable(R.drawable.pink_selector_color));
		layoutBottom.addView(layMore);

		ImageView moreIcon = new ImageView(mContext);
		moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_more));
		moreIcon.setLayoutParams(getParamsRelative(60, 60, 45, 0));
		moreIcon.setScaleType(ScaleType.FIT_XY);
		moreIcon.setId(DashboardActivity.ID_MORE_ICON);
		layMore.addView(moreIcon);

		TextView more = new TextView(mContext);
		LayoutParams param2 = getParamsRelative(150, 60, 0, 60);
		param2.addRule(RelativeLayout.RIGHT_OF);
		more.setLayoutParams(param2);
		more.setText(mContext.getResources().getString(R.string.more));
		more.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
		more.setGravity(Gravity.CENTER);
		more.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.xx_small_txt));
		more.setId(DashboardActivity.ID_MORE_TXT);
		more.setTypeface(font.getBookFont());
		layMore.addView(more);

	}

}
