/*
 * Builds the dashboard screen entirely in code as a tree of RelativeLayouts, with every size and
 * offset given on a 750 x 1080 design grid and scaled to the real screen by getAdjustedValue and
 * getParamsRelative. The constructor stores the screen size and then runs initViews, which places
 * a two-tab bar at the top and a ScrollView below it, then fills the scroll with the first tab's
 * sections: reminder, week title, baby development, poll with a hidden pie chart, and to-do
 * checklist. addSegment2Data swaps the scroll's content for a pinned-section timeline list.
 * Tappable rows register the owning DashBoardFragment as their click listener, and sections are
 * stacked by BELOW rules keyed on view ids, most of them constants from DashBoardFragment.
 * screenWidth and screenHeight must be set before any layout helper runs, because every
 * measurement derives from them.
 */
package com.lanlezo.apps.t4b.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telerik.android.common.math.RadRect;
import com.telerik.widget.chart.engine.dataPoints.PieDataPoint;
import com.telerik.widget.chart.engine.elementTree.ChartNode;
import com.telerik.widget.chart.visualization.common.ChartSeries;
import com.telerik.widget.chart.visualization.common.renderers.BaseLabelRenderer;
import com.telerik.widget.chart.visualization.pieChart.RadPieChartView;
import com.telerik.widget.palettes.ChartPalettes;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.fragment.DashBoardFragment;
import com.lanlezo.apps.t4b.utils.FontHandler;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.List;

public class ViewDashBoardFragment extends RelativeLayout {

	/**
	 * Owning fragment: its activity is the context for every view built here, and it is passed to
	 * setOnClickListener for each tappable row, so it must implement View.OnClickListener.
	 */
	private DashBoardFragment fragment;
	/**
	 * Real pixel size of the area this view fills; getAdjustedValue scales the 750-wide and
	 * 1080-high design grid against these two values.
	 */
	private int screenHeight, screenWidth;

	public ViewDashBoardFragment(DashBoardFragment fragment, int screenWidth, int screenHeight) {
		// The fragment must already be attached to an activity, because getActivity() supplies the
		// context here and is cast to DashboardActivity in initViews.
		super(fragment.getActivity());
		this.fragment = fragment;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;

		// setMotionEventSplittingEnabled exists only from API 11; turning splitting off means a
		// second finger is not delivered to a different child, so two tabs cannot be pressed at
		// the same time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setMotionEventSplittingEnabled(false);
		}
		// Runs only after both size fields are assigned, since every layout parameter built in
		// initViews is scaled from them.
		initViews();
	}

	/**
	 * Returns the width passed to the constructor, not the measured width of the view.
	 */
	public int getViewWidth() {

		return screenWidth;
	}

	public int getViewHeight() {
		return screenHeight;
	}

	/**
	 * Hosting activity, cast once in initViews and used as the context and resource source for all
	 * child views.
	 */
	DashboardActivity mContext;
	/**
	 * Font provider that supplies the book and heavy typefaces applied to every text view.
	 */
	FontHandler font;
	/**
	 * mainLay holds everything; segment1Lay and segment2Lay are the alternative contents of
	 * scroll, and each add method clears scroll first, so only the most recently built one is on
	 * screen.
	 */
	RelativeLayout mainLay, segment1Lay, segment2Lay;
	ScrollView scroll;

	public void initViews() {
		// Throws ClassCastException if the fragment is hosted by any activity other than
		// DashboardActivity.
		mContext = (DashboardActivity) fragment.getActivity();
		font = FontHandler.getInstance(mContext);

		mainLay = new RelativeLayout(mContext);
		// Covers the whole design grid, 750 x 1080, so mainLay spans the full screen area.
		mainLay.setLayoutParams(getParamsRelative(750, 1080, 0, 0));
		addView(mainLay);
		// The tab bar takes design rows 0 to 125 and the scroll starts at 125 with height 955, so
		// together they fill exactly 1080.
		addSegment();
		scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750, 955, 0, 125));
		mainLay.addView(scroll);
		// Must follow the creation of scroll, because addSegment1Data replaces the scroll's
		// children; the first tab is the one shown initially.
		addSegment1Data();
	}

	/**
	 * Builds the tab bar: a blue strip, a rounded background image, and two clickable halves that
	 * forward clicks to the fragment. Only the left half starts with the selected background
	 * drawable.
	 */
	private void addSegment() {
		RelativeLayout laySegment = new RelativeLayout(mContext);
		laySegment.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		laySegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue));
		mainLay.addView(laySegment);

		ImageView segmentBg = new ImageView(mContext);
		// Inset 25 on the left with width 700, leaving 25 on the right as well: 25 + 700 + 25 =
		// 750.
		segmentBg.setLayoutParams(getParamsRelative(700, 100, 25, 12));
		segmentBg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.segment_background));
		laySegment.addView(segmentBg);

		RelativeLayout layLeft = new RelativeLayout(mContext);
		// Left tab covers x 25 to 375 and the right tab starts at 375 (25 + 350), so the two
		// halves meet exactly over the 700-wide background.
		layLeft.setLayoutParams(getParamsRelative(350, 110, 25, 7));
		layLeft.setBackground(mContext.getResources().getDrawable(R.drawable.segment_selected_left));
		layLeft.setOnClickListener(fragment);
		// Literal ids 1 and 2 let the click listener tell the two tabs apart through the view it
		// receives; the icon and text ids 3, 4 and 5 are likewise plain numbers rather than
		// DashBoardFragment constants.
		layLeft.setId(1);
		laySegment.addView(layLeft);

		ImageView iconLeft = new ImageView(mContext);
		LayoutParams param = getParamsRelative(54, 50, 50, 30);
		iconLeft.setLayoutParams(param);
		iconLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_left_segment));
		iconLeft.setId(3);
		layLeft.addView(iconLeft);

		TextView leftText = new TextView(mContext);
		// Text starts at x 110, just past the icon, which spans 50 to 104.
		LayoutParams p = getParamsRelative(200, 110, 110, 0);
		leftText.setLayoutParams(p);
		leftText.setText(" " + mContext.getResources().getString(R.string.this_week));
		leftText.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		// getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX; using
		// the default sp unit would scale it a second time.
		leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		leftText.setTypeface(font.getBookFont());
		leftText.setGravity(Gravity.CENTER_VERTICAL);
		leftText.setId(4);
		layLeft.addView(leftText);

		RelativeLayout layRight = new RelativeLayout(mContext);
		layRight.setLayoutParams(getParamsRelative(350, 110, 375, 7));
		layRight.setOnClickListener(fragment);
		layRight.setId(2);
		laySegment.addView(layRight);

		LinearLayout l1 = new LinearLayout(mContext);
		// WRAP_CONTENT passes through getAdjustedValue unchanged, so the row hugs its icon and
		// text; on screens wider than 1080 px it is shifted 20 design units to the right.
		l1.setLayoutParams(getParamsRelative(LayoutParams.WRAP_CONTENT, 110, isLargeScreen() ? 20 : 0, 0));
		l1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL | Gravity.CLIP_HORIZONTAL);
		layRight.addView(l1);

		ImageView iconRight = new ImageView(mContext);
		// A top margin of 30 in the 110-high row places the 48-high icon at roughly mid-height (30
		// + 48 + 32).
		iconRight.setLayoutParams(getParamsRelative(48, 48, 0, 30));
		iconRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_right_segment));
		iconRight.setId(5);
		l1.addView(iconRight);

		TextView rightText = new TextView(mContext);
		rightText.setLayoutParams(getParamsRelative(275, 100, 10, 0));
		rightText.setText(" " + mContext.getResources().getString(R.string.my_baby_timeline));
		rightText.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		rightText.setTypeface(font.getBookFont());
		rightText.setGravity(Gravity.CENTER_VERTICAL);
		// Unlike the left tab's pieces, this text uses a DashBoardFragment constant as its id.
		rightText.setId(DashBoardFragment.ID_RIGHT_TEXT);
		l1.addView(rightText);
	}

	/**
	 * Builds a new first-tab layout and puts it in the scroll; each call creates fresh views, so
	 * views from an earlier call are no longer on screen. The sections are stacked by BELOW rules:
	 * title below the reminder, baby below id 25, poll below the baby section, to-do below the
	 * poll.
	 */
	public void addSegment1Data() {
		segment1Lay = new RelativeLayout(mContext);
		segment1Lay.setLayoutParams(getParamsRelative(750, 955, 0, 0));
		segment1Lay.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		segment1Lay.setId(DashBoardFragment.ID_LAY_SEGMENT1);
		// ScrollView accepts only one direct child and throws IllegalStateException on a second,
		// so the old content is removed first.
		scroll.removeAllViews();
		scroll.addView(segment1Lay);
		addReminderData();
		addTitleData();
		addBabyDevelopmentData();
		addText4BabyPollData();
		addYourTodoData();
	}

	private void addReminderData() {
		RelativeLayout reminderLay = new RelativeLayout(mContext);
		// Height wraps its rows, and the section starts GONE; while hidden, RelativeLayout skips
		// it when resolving the title section's BELOW rule, so the title moves up into its place.
		reminderLay.setLayoutParams(getParamsRelative(750, LayoutParams.WRAP_CONTENT, 0, 30));
		reminderLay.setBackgroundColor(mContext.getResources().getColor(R.color.colorYellow));
		reminderLay.setId(DashBoardFragment.ID_REMINDER_LAY);
		reminderLay.setVisibility(View.GONE);
		segment1Lay.addView(reminderLay);

		TextView header = new TextView(mContext);
		// Header spans design y 10 to 70, and the dashed divider below it starts at exactly 70.
		header.setLayoutParams(getParamsRelative(650, 60, 30, 10));
		header.setText(mContext.getResources().getString(R.string.reminder));
		header.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		header.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		reminderLay.addView(header);

		ImageView lineDash = new ImageView(mContext);
		lineDash.setLayoutParams(getParamsRelative(690, 8, 30, 70));
		lineDash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.line_dashed));
		lineDash.setScaleType(ScaleType.FIT_XY);
		reminderLay.addView(lineDash);
	}

	/**
	 * Appends one reminder row to parent at design offset topPad and returns it. Rows are 100
	 * units high and have no BELOW rule, so callers stack them by choosing topPad values 100
	 * apart; a WRAP_CONTENT parent such as the reminder section grows to cover them.
	 */
	public RelativeLayout addReminderView(RelativeLayout parent, int topPad, String msg, int id) {

		RelativeLayout lay = new RelativeLayout(mContext);
		lay.setLayoutParams(getParamsRelative(750, 100, 0, topPad));
		parent.addView(lay);

		ImageView reminderIcon = new ImageView(mContext);
		reminderIcon.setLayoutParams(getParamsRelative(56, 56, 30, 16));
		reminderIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_bell));
		reminderIcon.setScaleType(ScaleType.FIT_XY);
		lay.addView(reminderIcon);

		TextView titleText = new TextView(mContext);
		titleText.setLayoutParams(getParamsRelative(650, 100, 130, 0));
		titleText.setText(msg);
		titleText.setId(DashBoardFragment.ID_WEEK_CONTENT_TITLE);
		// Allows up to three wrapped lines inside the fixed 100-high row, vertically centred.
		titleText.setSingleLine(false);
		titleText.setMaxLines(3);
		titleText.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		titleText.setTypeface(font.getHeavyFont());
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(titleText);

		ImageView lineDash = new ImageView(mContext);
		// Separator from y 90 to 98 sits at the bottom of the 100-high row.
		lineDash.setLayoutParams(getParamsRelative(690, 8, 30, 90));
		lineDash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		lineDash.setScaleType(ScaleType.FIT_XY);
		lay.addView(lineDash);

		return lay;
	}

	private void addTitleData() {
		RelativeLayout titleLay = new RelativeLayout(mContext);
		// The 120-high title row sits 30 below the reminder section, or 30 from the top while the
		// reminder is hidden.
		LayoutParams p = getParamsRelative(750, 120, 0, 30);
		p.addRule(RelativeLayout.BELOW, DashBoardFragment.ID_REMINDER_LAY);
		titleLay.setLayoutParams(p);
		titleLay.setBackgroundColor(Color.WHITE);
		// Literal id 25 is the anchor for the baby section's BELOW rule in addBabyDevelopmentData;
		// changing one means changing the other.
		titleLay.setId(25);
		titleLay.setOnClickListener(fragment);
		segment1Lay.addView(titleLay);

		ImageView icon = new ImageView(mContext);

		icon.setLayoutParams(getParamsRelative(88, 88, 30, 16));
		icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_clock));
		icon.setScaleType(ScaleType.FIT_XY);
		titleLay.addView(icon);

		TextView titleText = new TextView(mContext);
		titleText.setLayoutParams(getParamsRelative(650, 120, 130, 0));
		titleText.setText("Week 5: Whats's happening?");
		titleText.setId(DashBoardFragment.ID_WEEK_CONTENT_TITLE);
		titleText.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.keep_me_logedin_txt));
		titleText.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		titleLay.addView(titleText);
	}

	/**
	 * Builds the baby development card: header, week image on the left, size title and weight and
	 * height pairs on the right, and a longer description below the image.
	 */
	private void addBabyDevelopmentData() {
		RelativeLayout babyLay = new RelativeLayout(mContext);
		LayoutParams p = getParamsRelative(750, LayoutParams.WRAP_CONTENT, 0, 10);
		p.addRule(RelativeLayout.BELOW, 25);
		babyLay.setLayoutParams(p);
		babyLay.setBackgroundColor(Color.WHITE);
		babyLay.setId(DashBoardFragment.ID_BABY_LAY);
		segment1Lay.addView(babyLay);

		ImageView blackLine = new ImageView(mContext);
		blackLine.setLayoutParams(getParamsRelative(750, 8, 0, 0));
		blackLine.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		blackLine.setScaleType(ScaleType.FIT_XY);
		babyLay.addView(blackLine);

		TextView header = new TextView(mContext);
		header.setLayoutParams(getParamsRelative(650, 60, 30, 10));
		header.setText(mContext.getResources().getString(R.string.baby_development));
		header.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		header.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		babyLay.addView(header);

		ImageView lineDash = new ImageView(mContext);
		lineDash.setLayoutParams(getParamsRelative(690, 8, 30, 70));
		lineDash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.line_dashed));
		lineDash.setScaleType(ScaleType.FIT_XY);
		babyLay.addView(lineDash);

		ImageView weekIcon = new ImageView(mContext);
		// Image spans x 30 to 280, leaving a 50-unit gap before the title column that starts at
		// 330.
		weekIcon.setLayoutParams(getParamsRelative(250, 195, 30, 100));
		weekIcon.setId(DashBoardFragment.ID_WEEK_IMAGE);
		weekIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.week5));
		weekIcon.setScaleType(ScaleType.FIT_XY);
		babyLay.addView(weekIcon);

		TextView weekTitle = new TextView(mContext);
		weekTitle.setLayoutParams(getParamsRelative(420, LayoutParams.WRAP_CONTENT, 330, 100));
		weekTitle.setText("Your baby is the size of a lemon seed !");
		weekTitle.setId(DashBoardFragment.ID_CONTENT_TITLE);
		weekTitle.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		weekTitle.setSingleLine(false);
		weekTitle.setMaxLines(3);
		weekTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.keep_me_logedin_txt));
		weekTitle.setGravity(Gravity.CENTER_VERTICAL);
		weekTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		babyLay.addView(weekTitle);

		RelativeLayout weightHightLay = new RelativeLayout(mContext);
		// Left margin 300 plus each label's own margin of 30 puts the labels at x 330, aligned
		// with the week title above.
		LayoutParams p5 = getParamsRelative(420, LayoutParams.WRAP_CONTENT, 300, 30);
		p5.addRule(RelativeLayout.BELOW, DashBoardFragment.ID_CONTENT_TITLE);
		weightHightLay.setId(DashBoardFragment.ID_LAY_WEIGHT_HEIGHT);
		weightHightLay.setLayoutParams(p5);
		babyLay.addView(weightHightLay);

		TextView weightTitle = new TextView(mContext);
		// Id 101 is the anchor for both the weight value's RIGHT_OF rule and the height row's
		// BELOW rules within this block.
		weightTitle.setLayoutParams(getParamsRelative(170, LayoutParams.WRAP_CONTENT, 30, 0));
		weightTitle.setText(R.string.weight);
		weightTitle.setId(101);
		weightTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		weightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		weightTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		weightTitle.setGravity(Gravity.CENTER_VERTICAL);
		weightHightLay.addView(weightTitle);

		TextView weight = new TextView(mContext);
		LayoutParams p1 = getParamsRelative(250, LayoutParams.WRAP_CONTENT, 0, 0);
		p1.addRule(RelativeLayout.RIGHT_OF, 101);
		weight.setLayoutParams(p1);
		weight.setId(DashBoardFragment.ID_WEIGHT);
		weight.setText("Less than .5 oz");
		weight.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		weight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		weight.setTypeface(font.getBookFont());
		weight.setGravity(Gravity.CENTER_VERTICAL);
		weightHightLay.addView(weight);

		TextView heightTitle = new TextView(mContext);
		// The height row sits below the weight label with a 10-unit gap.
		LayoutParams p2 = getParamsRelative(170, LayoutParams.WRAP_CONTENT, 30, 10);
		p2.addRule(RelativeLayout.BELOW, 101);
		heightTitle.setLayoutParams(p2);
		heightTitle.setId(102);
		heightTitle.setText(R.string.height);
		heightTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		heightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		heightTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		heightTitle.setGravity(Gravity.CENTER_VERTICAL);
		weightHightLay.addView(heightTitle);

		TextView height = new TextView(mContext);
		LayoutParams p3 = getParamsRelative(250, LayoutParams.WRAP_CONTENT, 0, 10);
		// The height value uses the same BELOW anchor and the same top margin of 10 as its label,
		// so both sit on one row, with RIGHT_OF 102 putting it after the label.
		p3.addRule(RelativeLayout.BELOW, 101);
		p3.addRule(RelativeLayout.RIGHT_OF, 102);
		height.setLayoutParams(p3);
		height.setId(DashBoardFragment.ID_HEIGHT);
		height.setText("2 mm");
		height.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		height.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		height.setTypeface(font.getBookFont());
		height.setGravity(Gravity.CENTER_VERTICAL);
		weightHightLay.addView(height);

		TextView weekDesc = new TextView(mContext);
		// Placed below the week image rather than below the title column, spanning x 30 to 720
		// with up to 15 lines.
		LayoutParams p4 = getParamsRelative(690, LayoutParams.WRAP_CONTENT, 30, 30);
		p4.addRule(RelativeLayout.BELOW, DashBoardFragment.ID_WEEK_IMAGE);
		weekDesc.setLayoutParams(p4);
		weekDesc.setId(DashBoardFragment.ID_CONTENT_BODY);
		weekDesc.setText("Baby's heart, brain, and spinal cord are starting to develop. So are baby's major " + "organs. " + "The placenta is "
				+ "too -that's the way nutrients get from your body to baby.\n");
		weekDesc.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		weekDesc.setSingleLine(false);
		weekDesc.setMaxLines(15);
		weekDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		// Adds no fixed spacing but multiplies line height by 1.4, giving 40 percent extra space
		// between lines.
		weekDesc.setLineSpacing(0, 1.4f);
		weekDesc.setTypeface(font.getBookFont());
		babyLay.addView(weekDesc);
	}

	/**
	 * Builds the poll card: header, survey image, question text, three selectable options with a
	 * prompt, and a hidden chart block in the same spot as the options.
	 */
	private void addText4BabyPollData() {
		RelativeLayout pollLay = new RelativeLayout(mContext);
		LayoutParams p = getParamsRelative(750, LayoutParams.WRAP_CONTENT, 0, 30);
		p.addRule(RelativeLayout.BELOW, DashBoardFragment.ID_BABY_LAY);
		pollLay.setLayoutParams(p);
		pollLay.setBackgroundColor(Color.WHITE);
		pollLay.setId(DashBoardFragment.ID_TEXT4BABY_POLL_LAY);
		segment1Lay.addView(pollLay);

		ImageView blackLine = new ImageView(mContext);
		blackLine.setLayoutParams(getParamsRelative(750, 8, 0, 0));
		blackLine.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		blackLine.setScaleType(ScaleType.FIT_XY);
		pollLay.addView(blackLine);

		TextView header = new TextView(mContext);
		header.setLayoutParams(getParamsRelative(650, 60, 30, 10));
		header.setText(mContext.getResources().getString(R.string.text4baby_poll));
		header.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		header.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		pollLay.addView(header);

		ImageView lineDash = new ImageView(mContext);
		lineDash.setLayoutParams(getParamsRelative(690, 8, 30, 70));
		lineDash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.line_dashed));
		lineDash.setScaleType(ScaleType.FIT_XY);
		pollLay.addView(lineDash);

		ImageView pollIcon = new ImageView(mContext);
		// Image spans y 100 to 339, and the question text starts at y 200 beside it.
		pollIcon.setLayoutParams(getParamsRelative(200, 239, 30, 100));
		pollIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image_survey));
		pollIcon.setScaleType(ScaleType.FIT_XY);
		pollLay.addView(pollIcon);

		TextView pollTitle = new TextView(mContext);
		pollTitle.setLayoutParams(getParamsRelative(420, LayoutParams.WRAP_CONTENT, 330, 200));
		pollTitle.setText("I knew i was pregnent \n when i :");
		pollTitle.setId(DashBoardFragment.ID_SURVEY_QUESTION);
		pollTitle.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		pollTitle.setSingleLine(false);
		pollTitle.setMaxLines(3);
		pollTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.keep_me_logedin_txt));
		pollTitle.setGravity(Gravity.CENTER_VERTICAL);
		pollTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		pollTitle.setLineSpacing(0, 1.3f);
		pollLay.addView(pollTitle);

		RelativeLayout laySurvey = new RelativeLayout(mContext);
		// The options block starts at fixed offset 380, just below the image's bottom at 339,
		// rather than through a BELOW rule.
		laySurvey.setLayoutParams(getParamsRelative(750, LayoutParams.WRAP_CONTENT, 0, 380));
		laySurvey.setId(DashBoardFragment.ID_LAY_SURVEY);
		pollLay.addView(laySurvey);

		// Options go at offsets 0, 100 and 200 and each row is 100 high, so the rows touch; their
		// containers get the literal ids 30, 31 and 32.
		addCustomCheckbox(laySurvey, 0, mContext.getResources().getString(R.string.missed_my_period), DashBoardFragment.ID_SURVEY_OPTION_1, 30, DashBoardFragment.ID_SURVEY_OPTION_CHECK_1);

		addCustomCheckbox(laySurvey, 100, mContext.getResources().getString(R.string.had_morning_sickness), DashBoardFragment.ID_SURVAY_OPTION_2, 31, DashBoardFragment.ID_SURVAY_OPTION_CHECK_2);

		addCustomCheckbox(laySurvey, 200, mContext.getResources().getString(R.string.craved_avoided_food), DashBoardFragment.ID_SURVAY_OPTION_3, 32, DashBoardFragment.ID_SURVAY_OPTION_CHECK_3);

		TextView selectOption = new TextView(mContext);
		// ALIGN_PARENT_RIGHT with a 30-unit right margin pins the prompt's right edge, and END
		// gravity right-aligns the text against it, just under the third option at 300.
		LayoutParams pa = getParamsRelative(710, 90, 20, 300);
		pa.rightMargin = getAdjustedValue(30, true);
		pa.addRule(ALIGN_PARENT_RIGHT);
		selectOption.setLayoutParams(pa);
		selectOption.setText(mContext.getResources().getString(R.string.select_option_to_see_result));
		selectOption.setTextColor(Color.GRAY);
		selectOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		selectOption.setTypeface(font.getBookFont());
		selectOption.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		laySurvey.addView(selectOption);

		// The chart block uses the same top offset, 380, as the options block and starts GONE, so
		// only the options are visible at first.
		addPieChartData(pollLay);
	}

	private void addPieChartData(RelativeLayout parent) {
		RelativeLayout layChartView = new RelativeLayout(mContext);
		layChartView.setLayoutParams(getParamsRelative(750, 400, 0, 380));
		layChartView.setId(DashBoardFragment.ID_LAY_CHART);
		layChartView.setVisibility(View.GONE);
		parent.addView(layChartView);

		RelativeLayout layChart = new RelativeLayout(mContext);
		// The chart takes the left 450 units and the legend rows start at x 450 with width 300,
		// together 750.
		layChart.setLayoutParams(getParamsRelative(450, 400, 0, 0));
		layChartView.addView(layChart);

		RadPieChartView chartView = new RadPieChartView(mContext);
		chartView.setId(DashBoardFragment.ID_CHART_VIEW);
		chartView.setPalette(ChartPalettes.dark());
		// Added without layout parameters, so RelativeLayout gives it default WRAP_CONTENT
		// parameters; no series is attached here.
		layChart.addView(chartView);

		// Legend rows at tops 80, 160 and 240, spaced 80 apart inside the 400-high block.
		customChartTextView(layChartView, DashBoardFragment.ID_CHART_POINT_1, 80);

		customChartTextView(layChartView, DashBoardFragment.ID_CHART_POINT_2, 160);

		customChartTextView(layChartView, DashBoardFragment.ID_CHART_POINT_3, 240);
	}

	/**
	 * Adds one legend row: a small square tinted for the given id, plus a text view carrying that
	 * id, which is left empty here.
	 */
	private void customChartTextView(RelativeLayout parent, int id, int topmargin) {
		RelativeLayout lay = new RelativeLayout(mContext);
		lay.setLayoutParams(getParamsRelative(300, LayoutParams.WRAP_CONTENT, 450, topmargin));
		parent.addView(lay);

		ImageView img = new ImageView(mContext);
		img.setLayoutParams(getParamsRelative(30, 30, 0, 0));
		img.setImageDrawable(getResources().getDrawable(R.drawable.chart_item));
		img.setScaleType(ScaleType.FIT_XY);
		lay.addView(img);
		// The id picks the tint; an id other than the three chart point constants leaves the
		// square untinted.
		if (id == DashBoardFragment.ID_CHART_POINT_1) {
			img.setColorFilter(mContext.getResources().getColor(R.color.chartColor1));
		} else if (id == DashBoardFragment.ID_CHART_POINT_2) {
			img.setColorFilter(mContext.getResources().getColor(R.color.chartColor2));
		} else if (id == DashBoardFragment.ID_CHART_POINT_3) {
			img.setColorFilter(mContext.getResources().getColor(R.color.chartColor3));
		}

		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(250, 90, 60, 0));
		title.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getBookFont());
		title.setId(id);
		lay.addView(title);
	}

	/**
	 * Adds one clickable option row, 100 high at topMargin, with its label, a check image and a
	 * bottom separator; the row id is layId, the label id is id and the check image id is boxId.
	 */
	private void addCustomCheckbox(RelativeLayout parent, int topMargin, String str, int id, int layId, int boxId) {
		RelativeLayout lay = new RelativeLayout(mContext);
		lay.setLayoutParams(getParamsRelative(710, 100, 20, topMargin));
		lay.setId(layId);
		lay.setBackground(mContext.getResources().getDrawable(R.drawable.list_selector_color));
		lay.setOnClickListener(fragment);
		parent.addView(lay);

		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(650, 90, 30, 0));
		title.setText(str);
		title.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getBookFont());
		title.setTextColor(Color.GRAY);
		title.setId(id);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);

		ImageView checkBox = new ImageView(mContext);
		// At x 630 and 60 wide, the check image ends at 690 inside the 710-wide row; top 20
		// centres it vertically, since 20 + 60 + 20 = 100.
		checkBox.setLayoutParams(getParamsRelative(60, 60, 630, 20));
		checkBox.setImageDrawable(getResources().getDrawable(R.drawable.check_box_selector));
		checkBox.setId(boxId);
		lay.addView(checkBox);

		ImageView blackLine = new ImageView(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(690, 8, 30, 90);
		blackLine.setLayoutParams(p);
		blackLine.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		blackLine.setScaleType(ScaleType.FIT_XY);
		lay.addView(blackLine);
	}

	/**
	 * Builds the to-do card: header, image, title, two checklist rows chained below the image, and
	 * a blank spacer at the end.
	 */
	private void addYourTodoData() {
		RelativeLayout todoLay = new RelativeLayout(mContext);
		LayoutParams p = getParamsRelative(750, LayoutParams.WRAP_CONTENT, 0, 30);
		p.addRule(RelativeLayout.BELOW, DashBoardFragment.ID_TEXT4BABY_POLL_LAY);
		todoLay.setLayoutParams(p);
		todoLay.setBackgroundColor(Color.WHITE);
		segment1Lay.addView(todoLay);

		ImageView blackLine = new ImageView(mContext);
		blackLine.setLayoutParams(getParamsRelative(750, 8, 0, 0));
		blackLine.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		blackLine.setScaleType(ScaleType.FIT_XY);
		todoLay.addView(blackLine);

		TextView header = new TextView(mContext);
		header.setLayoutParams(getParamsRelative(650, LayoutParams.WRAP_CONTENT, 30, 20));
		header.setText(mContext.getResources().getString(R.string.your_to_do));
		header.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		header.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		todoLay.addView(header);

		ImageView lineDash = new ImageView(mContext);
		lineDash.setLayoutParams(getParamsRelative(690, 8, 30, 70));
		lineDash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.line_dashed));
		lineDash.setScaleType(ScaleType.FIT_XY);
		todoLay.addView(lineDash);

		ImageView todoIcon = new ImageView(mContext);
		todoIcon.setLayoutParams(getParamsRelative(250, 221, 30, 100));
		todoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image_todo));
		// Id 105 is the anchor for the first checklist row's BELOW rule.
		todoIcon.setId(105);
		todoIcon.setScaleType(ScaleType.FIT_XY);
		todoLay.addView(todoIcon);

		TextView todoTitle = new TextView(mContext);
		todoTitle.setLayoutParams(getParamsRelative(420, LayoutParams.WRAP_CONTENT, 330, 170));
		todoTitle.setText(R.string.what_to_do_thisd_week);
		todoTitle.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		todoTitle.setSingleLine(false);
		todoTitle.setMaxLines(3);
		todoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		todoTitle.setGravity(Gravity.CENTER_VERTICAL);
		todoTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		todoLay.addView(todoTitle);

		// The rows form a chain: row 106 goes below 105, row 107 below 106, and the spacer below
		// 107. Each call's id_below must equal the previous row's id, and the box and check ids 26
		// to 29 must stay distinct from the other literal ids here.
		addCustomTodoChecklist(todoLay, 105, "Stop smoking and drinking, and start cutting back on caffeine.\n", 106, DashBoardFragment.ID_CHECKLIST_1, 26, 28);
		addCustomTodoChecklist(todoLay, 106, "Determine your healthcare coverage for pregnancy and call with questions. \n", 107, DashBoardFragment.ID_CHECKLIST_2, 27, 29);

		// This 100-high spacer is what gives the WRAP_CONTENT card its bottom padding after the
		// last row.
		RelativeLayout blank = new RelativeLayout(mContext);
		LayoutParams param = getParamsRelative(750, 100, 0, 0);
		param.addRule(RelativeLayout.BELOW, 107);
		blank.setLayoutParams(param);
		todoLay.addView(blank);
	}

	/**
	 * Adds one clickable checklist row 50 below the view id_below. The row's height comes from its
	 * wrapped text, and the box and check mark are centred vertically against it.
	 */
	private void addCustomTodoChecklist(RelativeLayout parent, int id_below, String txt, int id, int txtId, int checkBoxId, int checkedId) {
		RelativeLayout lay = new RelativeLayout(mContext);
		LayoutParams p = getParamsRelative(750, LayoutParams.WRAP_CONTENT, 0, 50);
		p.addRule(RelativeLayout.BELOW, id_below);
		lay.setLayoutParams(p);
		lay.setId(id);
		lay.setOnClickListener(fragment);
		parent.addView(lay);

		ImageView box = new ImageView(mContext);
		LayoutParams param = getParamsRelative(50, 50, 40, 0);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		box.setLayoutParams(param);
		box.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rounded_corner));
		box.setScaleType(ScaleType.FIT_XY);
		box.setId(checkBoxId);
		lay.addView(box);

		ImageView checked = new ImageView(mContext);
		// The 46 x 36 check mark at x 50 sits inside the 50 x 50 box at x 40, and it starts GONE
		// so only the empty box shows.
		LayoutParams param1 = getParamsRelative(46, 36, 50, 0);
		param1.addRule(RelativeLayout.CENTER_VERTICAL);
		checked.setLayoutParams(param1);
		checked.setVisibility(View.GONE);
		checked.setId(checkedId);
		checked.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_check));
		checked.setScaleType(ScaleType.FIT_XY);
		lay.addView(checked);

		TextView text = new TextView(mContext);
		// Text spans x 120 to 750, right of the box, and wraps to at most five lines.
		text.setLayoutParams(getParamsRelative(630, LayoutParams.WRAP_CONTENT, 120, 0));
		text.setText(txt);
		text.setTextColor(Color.GRAY);
		text.setSingleLine(false);
		text.setMaxLines(5);
		text.setId(txtId);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		text.setTypeface(font.getBookFont());
		text.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(text);

	}

	/**
	 * Builds the second tab, replacing the first tab in the scroll. The result is a timeline list
	 * whose adapter is not set here, so it stays empty until other code supplies one.
	 */
	public void addSegment2Data() {
		segment2Lay = new RelativeLayout(mContext);
		segment2Lay.setLayoutParams(getParamsRelative(750, 955, 0, 0));
		segment2Lay.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		segment2Lay.setId(DashBoardFragment.ID_LAY_SEGMENT2);
		scroll.removeAllViews();
		scroll.addView(segment2Lay);

		PinnedSectionListView listView = new PinnedSectionListView(fragment.getActivity(), null);
		// The list is 940 high inside the 955-high container.
		listView.setLayoutParams(getParamsRelative(750, 940, 0, 0));
		listView.setDivider(null);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setDrawSelectorOnTop(true);
		listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
		// With a transparent selector and single-choice mode, selecting an item records the choice
		// without drawing a highlight.
		listView.setSelector(android.R.color.transparent);
		listView.setId(DashBoardFragment.ID_TIMELINE_LV);
		// In normal transcript mode the list scrolls to the bottom when data is added only if the
		// last item is already visible.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		segment2Lay.addView(listView);
	}

	/**
	 * Strictly wider than 1080 px; a screen exactly 1080 wide does not count as large.
	 */
	public boolean isLargeScreen() {
		return screenWidth > 1080;
	}

	// Scales a value from the 750 x 1080 design grid to the actual screen size
	public int getAdjustedValue(int value, boolean isWidth) {
		// Integer division truncates, and the multiplication comes first so that small values keep
		// their precision. For example, on a 1080-wide screen a width of 350 becomes 1080 * 350 /
		// 750 = 504, and a height of 125 on a 1920-high screen becomes 1920 * 125 / 1080 = 222. If
		// the division came first, 350 / 750 would already be 0. The layout constants WRAP_CONTENT
		// (-2) and MATCH_PARENT (-1) are returned unscaled, so they keep their meaning on every
		// screen.
		if (value == LayoutParams.WRAP_CONTENT || value == LayoutParams.MATCH_PARENT)
			return value;
		int result = 0;
		if (isWidth)
			result = ((screenWidth * value) / 750);
		else
			result = ((screenHeight * value) / 1080);
		return result;
	}

	/**
	 * Returns new parameters on each call, with all four values scaled and the right and bottom
	 * margins always 0. For example, on a 1080 x 1920 screen (350, 110, 25, 7) gives width 504,
	 * height 1920 * 110 / 1080 = 195, left 36 and top 12.
	 */
	public RelativeLayout.LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getAdjustedValue(width, true), getAdjustedValue(height, false));
		params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}

	/**
	 * Chart label renderer that draws each pie slice's value as a filled, outlined box sitting on
	 * top of the slice's layout slot.
	 */
	private class CustomLabelRenderer extends BaseLabelRenderer {

		/**
		 * Applied to an int, so it prints the whole number; the value is truncated first, so 42.9
		 * shows as "42".
		 */
		private String labelFormat = "%s";
		private TextPaint paint = new TextPaint();
		private Paint strokePaint = new Paint();
		private Paint fillPaint = new Paint();
		/**
		 * Gap between the box's bottom edge and the slot's top; at 0 the box touches the slot.
		 */
		private float labelMargin = 0.0f;
		/**
		 * Space added above and below the text inside the box, so the box is the text height plus
		 * 20 px.
		 */
		private float labelPadding = 10f;

		public CustomLabelRenderer(ChartSeries series) {
			super(series);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.WHITE);
			strokePaint.setStrokeWidth(2);

			fillPaint.setColor(0xfff5413f);

			// Raw pixel size, not scaled to the screen like the view layout.
			paint.setTextSize(35);
			paint.setColor(Color.BLACK);
		}

		@Override
		public void renderLabel(Canvas canvas, ChartNode relatedLabelNode) {
			// The cast assumes the renderer serves a pie series; any other point type throws
			// ClassCastException.
			PieDataPoint dataPoint = (PieDataPoint) relatedLabelNode;
			RadRect dataPointSlot = dataPoint.getLayoutSlot();

			Double val = dataPoint.getValue();
			String labelText = String.format(labelFormat, val.intValue());

			StaticLayout textInfo = createTextInfo(labelText, dataPoint);
			renderLabel(canvas, dataPointSlot, labelText, textInfo);
		}

		private StaticLayout createTextInfo(String labelText, PieDataPoint dataPoint) {
			// Text wraps at the slot width rounded to whole pixels, is centred, and uses line
			// spacing multiplier 1 with 1 px added and no extra font padding.
			StaticLayout info = new StaticLayout(labelText, 0, labelText.length(), paint, Math.round((float) dataPoint.getLayoutSlot().getWidth()),
					Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
			return info;
		}

		private void renderLabel(Canvas canvas, RadRect dataPointSlot, String labelText, StaticLayout textBounds) {
			RectF labelBounds = new RectF();
			float height = textBounds.getHeight() + labelPadding * 2;
			// The box is built upward from the slot's top edge: its bottom sits labelMargin above
			// the slot, and its top is one box height higher.
			float top = (float) dataPointSlot.getY() - labelMargin - height;
			labelBounds.set((float) dataPointSlot.getX(), top, (float) dataPointSlot.getRight(), top + height);
			// Fill is drawn before the stroke so the white border stays visible on top.
			canvas.drawRect(labelBounds.left, labelBounds.top, labelBounds.right, labelBounds.bottom, fillPaint);
			canvas.drawRect(labelBounds.left, labelBounds.top, labelBounds.right, labelBounds.bottom, strokePaint);
			// x centres the first line in the slot (left + width / 2 - lineWidth / 2); y puts the
			// baseline at the box centre, moved down by the gap between the first line's baseline
			// and its bottom.
			canvas.drawText(labelText, (float) dataPointSlot.getX() + (float) (dataPointSlot.getWidth() / 2.0) - textBounds.getLineWidth(0) / 2.0f,
					labelBounds.centerY() + textBounds.getLineBottom(0) - textBounds.getLineBaseline(0), paint);
		}

	}

	List<MonthResult> monthResults;

	/**
	 * Inner, non-static class, so each instance needs an enclosing ViewDashBoardFragment. It pairs
	 * a month label with a numeric result.
	 */
	public class MonthResult {
		private String month;
		private double result;

		/**
		 * Assigns through the setters, so the constructor and later updates follow the same path.
		 */
		public MonthResult(String month, double result) {
			setMonth(month);
			setResult(result);
		}

		public double getResult() {
			return result;
		}

		public void setResult(double value) {
			this.result = value;
		}

		public String getMonth() {
			return month;
		}

		public void setMonth(String value) {
			this.month = value;
		}

	}

}
