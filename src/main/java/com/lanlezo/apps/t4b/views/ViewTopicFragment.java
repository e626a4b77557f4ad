/*
 * Builds the topics screen in code as a RelativeLayout for a TopicsFragment: a blue two-option
 * segment bar, a sub-header with a filter button, and a ScrollView holding one list. Every size
 * and margin passes through getParamsRelative, which scales numbers from a 750x1080 design grid to
 * the width and height given to the constructor, so those two fields must be set before any view
 * is built. Clickable views get the fragment as their listener and the fixed ids 1, 4 and 11.
 * Icons, labels, lists and containers get TopicsFragment id constants so the fragment can find
 * them. addSegment1Data and addSegment2Data swap which list the ScrollView shows.
 */
package com.lanlezo.apps.t4b.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.fragment.TopicsFragment;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class ViewTopicFragment extends RelativeLayout {

	private TopicsFragment fragment;
	/**
	 * Target view size in pixels, used against the 750-wide and 1080-tall design grid in
	 * getAdjustedValue.
	 */
	private int screenHeight, screenWidth;

	DashboardActivity mContext;
	FontHandler font;

	RelativeLayout mainLay;
	ScrollView scroll;
	RelativeLayout segment1Lay;
	RelativeLayout segment2Lay;

	/**
	 * Stores the size before calling initViews because every layout built there is scaled from it.
	 * The fragment's activity must be a DashboardActivity, or the cast in initViews throws
	 * ClassCastException.
	 */
	@SuppressLint("NewApi")
	public ViewTopicFragment(TopicsFragment fragment, int w, int h) {
		super(fragment.getActivity());

		this.fragment = fragment;
		this.screenHeight = h;
		this.screenWidth = w;

		// Turning off motion-event splitting keeps one multi-touch gesture from being sent to
		// several children at once; the method exists only from API 11, hence the version check.
		if (Build.VERSION.SDK_INT >= 11) {
			setMotionEventSplittingEnabled(false);
		}

		initViews();

	}

	public int getViewWidth() {
		return screenWidth;
	}

	public int getViewHeight() {
		return screenHeight;
	}

	/**
	 * Builds the tree in order: the bars go into mainLay first, then the ScrollView is placed
	 * below them at design y 230 (segment bar 0–125, sub-header 128–228). The first list is loaded
	 * last because addSegment1Data needs scroll to exist.
	 */
	public void initViews() {
		mContext = (DashboardActivity) fragment.getActivity();

		mContext = (DashboardActivity) fragment.getActivity();
		font = FontHandler.getInstance(mContext);
		
		mainLay = new RelativeLayout(mContext);
		// Uses the full design grid, so mainLay fills the given size; for example, at 1080x1920 it
		// is 1080 by 1920 pixels.
		mainLay.setLayoutParams(getParamsRelative(750, 1080, 0, 0));
		addView(mainLay);

		addSegment();
		addSubHeader();

		scroll = new ScrollView(mContext);
		// Example at 1080x1920: width 1080, height 1920*850/1080 = 1511, top margin 1920*230/1080
		// = 408 pixels.
		scroll.setLayoutParams(getParamsRelative(750, 850, 0, 230));
		mainLay.addView(scroll);

		addSegment1Data();
	}

	/**
	 * Draws the blue bar under the segment bar: a label on the left and a button on the right
	 * whose text the fragment can reach through ID_TV_FILTER_TEXT.
	 */
	private void addSubHeader() {

		RelativeLayout laySubheader = new RelativeLayout(mContext);
		laySubheader.setLayoutParams(getParamsRelative(750, 100, 0, 128));
		laySubheader.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue));
		mainLay.addView(laySubheader);

		TextView leftText = new TextView(mContext);
		// Spanish text gets 10 more design units of width; at 1080 pixels wide that is 518 instead
		// of 504 pixels.
		leftText.setLayoutParams(getParamsRelative(Utilities.isSpanish(mContext) ? 360 : 350, 100, 20, 0));
		leftText.setText(mContext.getResources().getString(R.string.show_my_articles));
		leftText.setTextColor(Color.WHITE);
		leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		leftText.setTypeface(font.getBookFont());
		leftText.setGravity(Gravity.CENTER_VERTICAL);
		laySubheader.addView(leftText);

		RelativeLayout layButton = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(250, 70, 470, 15);
		layButton.setLayoutParams(param);
		layButton.setBackground(mContext.getResources().getDrawable(R.drawable.button_bg));
		// Id 11 separates this button from the segment halves (ids 1 and 4), which share the same
		// fragment listener.
		layButton.setId(11);
		layButton.setOnClickListener(fragment);
		laySubheader.addView(layButton);

		TextView buttonText = new TextView(mContext);
		buttonText.setLayoutParams(getParamsRelative(210, 70, 20, 0));
		buttonText.setText(R.string.all_topics);
		buttonText.setTextColor(Color.WHITE);
		buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		buttonText.setTypeface(font.getBookFont());
		// Long labels are cut with an ellipsis at the end to fit the 210-unit width.
		buttonText.setEllipsize(TruncateAt.END);
		buttonText.setId(TopicsFragment.ID_TV_FILTER_TEXT);
		buttonText.setGravity(Gravity.CENTER);
		layButton.addView(buttonText);

	}

	/**
	 * Builds the two-option bar: a background image with two clickable halves laid over it. The
	 * left half starts with the selected background and the right half with none.
	 */
	private void addSegment() {
		RelativeLayout laySegment = new RelativeLayout(mContext);
		laySegment.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		laySegment.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue));
		mainLay.addView(laySegment);

		ImageView segmentBg = new ImageView(mContext);
		segmentBg.setLayoutParams(getParamsRelative(700, 100, 25, 12));
		segmentBg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.segment_background));
		laySegment.addView(segmentBg);

		RelativeLayout layLeft = new RelativeLayout(mContext);
		layLeft.setLayoutParams(getParamsRelative(350, 110, 25, 7));
		layLeft.setBackground(mContext.getResources().getDrawable(R.drawable.segment_selected_left));
		layLeft.setOnClickListener(fragment);
		layLeft.setId(1);
		laySegment.addView(layLeft);

		ImageView iconLeft = new ImageView(mContext);
		iconLeft.setLayoutParams(getParamsRelative(26, 50, 65, 30));
		iconLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.seg_preg_icon));
		iconLeft.setId(TopicsFragment.ID_LEFT_ICON);
		layLeft.addView(iconLeft);

		TextView leftText = new TextView(mContext);
		leftText.setLayoutParams(getParamsRelative(200, 110, 100, 0));
		// The leading space puts a gap between the icon and the text.
		leftText.setText(" " + mContext.getResources().getString(R.string.pregnancy));
		leftText.setTextColor(mContext.getResources().getColor(R.color.colorBlue));

		leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		leftText.setTypeface(font.getBookFont());
		leftText.setGravity(Gravity.CENTER_VERTICAL);
		leftText.setId(TopicsFragment.ID_LEFT_TEXT);
		layLeft.addView(leftText);

		RelativeLayout layRight = new RelativeLayout(mContext);
		layRight.setLayoutParams(getParamsRelative(350, 110, 375, 7));
		layRight.setOnClickListener(fragment);
		layRight.setId(4);
		laySegment.addView(layRight);

		LinearLayout l1 = new LinearLayout(mContext);
		// WRAP_CONTENT passes through scaling unchanged; on screens wider than 1080 pixels the row
		// is shifted 20 design units right.
		l1.setLayoutParams(getParamsRelative(LinearLayout.LayoutParams.WRAP_CONTENT, 110, isLargeScreen() ? 20 : 0, 0));
		l1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL | Gravity.CLIP_HORIZONTAL);
		layRight.addView(l1);

		ImageView iconRight = new ImageView(mContext);
		iconRight.setLayoutParams(getParamsRelative(40, 50, 10, 30));

		iconRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.seg_baby_icon));
		iconRight.setId(TopicsFragment.ID_RIGHT_ICON);
		l1.addView(iconRight);

		TextView rightText = new TextView(mContext);
		rightText.setLayoutParams(getParamsRelative(275, 100, 10, 0));
		rightText.setText(" " + mContext.getResources().getString(R.string.baby_year));
		rightText.setTextColor(mContext.getResources().getColor(R.color.colorBlue));

		rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		rightText.setTypeface(font.getBookFont());
		rightText.setGravity(Gravity.CENTER_VERTICAL);
		rightText.setId(TopicsFragment.ID_RIGHT_TEXT);
		l1.addView(rightText);

	}

	/**
	 * Replaces the ScrollView content with a new container and the pregnancy list. The old child
	 * is removed first because a ScrollView allows only one direct child and addView would
	 * otherwise throw IllegalStateException. Each call creates a new ListView, so the fragment
	 * must look it up again by ID_PREGNANCY_LIST.
	 */
	public void addSegment1Data() {

		segment1Lay = new RelativeLayout(mContext);
		segment1Lay.setLayoutParams(getParamsRelative(750, 850, 0, 0));
		segment1Lay.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		segment1Lay.setId(TopicsFragment.ID_LAY_SEGMENT1);
		scroll.removeAllViews();
		scroll.addView(segment1Lay);
		
		ListView listView = new ListView(fragment.getActivity());
		// A top margin of 10 leaves a strip of the gray container above the list; 10 + 840 fills
		// the 850-unit container.
		listView.setLayoutParams(getParamsRelative(750, 840, 0, 10));
		listView.setDivider(null);
		listView.setId(TopicsFragment.ID_PREGNANCY_LIST);
		segment1Lay.addView(listView);

	}

	/**
	 * Same as addSegment1Data, but builds the baby list under ID_LAY_SEGMENT2 and ID_BABY_LIST.
	 */
	public void addSegment2Data() {

		segment2Lay = new RelativeLayout(mContext);
		segment2Lay.setLayoutParams(getParamsRelative(750, 850, 0, 0));
		segment2Lay.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		segment2Lay.setId(TopicsFragment.ID_LAY_SEGMENT2);
		scroll.removeAllViews();
		scroll.addView(segment2Lay);

		ListView listView = new ListView(fragment.getActivity());
		listView.setLayoutParams(getParamsRelative(750, 840, 0, 10));
		listView.setDivider(null);
		listView.setId(TopicsFragment.ID_BABY_LIST);
		segment2Lay.addView(listView);

	}

	/**
	 * True only when the given width is strictly above 1080 pixels; a width of exactly 1080 counts
	 * as not large.
	 */
	public boolean isLargeScreen() {

		return screenWidth > 1080 ? true : false;

	}

	// Scales a value from the 750x1080 design grid to the actual view size
	public int getAdjustedValue(int value, boolean isWidth) {
		// Scales by integer division, truncating toward zero. Example: screenWidth 1080 and value
		// 350 give 1080*350/750 = 504; screenHeight 1920 and value 230 give 1920*230/1080 = 408
		// (408.9 truncated). The layout constants WRAP_CONTENT and MATCH_PARENT are returned
		// unscaled.
		if (value == LayoutParams.WRAP_CONTENT || value == LayoutParams.MATCH_PARENT)
			return value;
		return (isWidth ? ((screenWidth * value) / 750) : ((screenHeight * value) / 1080));
	}

	/**
	 * Wraps the scaled width and height in RelativeLayout params with scaled left and top margins.
	 * Right and bottom margins are always 0, so every view is placed by its offset from the
	 * parent's top-left corner.
	 */
	public LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin) {
		LayoutParams params = new RelativeLayout.LayoutParams(getAdjustedValue(width, true), getAdjustedValue(height, false));
		params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}

}
