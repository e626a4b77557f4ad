/*
 * Builds a scrolling screen of four safety sections in code for BabySafetyActivity. It has a fixed
 * header with a back button and a title, a colored sub-header, and a ScrollView whose inner
 * RelativeLayout stacks the sections with BELOW rules chained through ids 100 to 103. The
 * constructor only stores the activity and the font helper, so nothing appears until initViews
 * runs, and initViews must create mainLay before the section builders add to it. Each section
 * repeats one pattern: title, subtitle, description, a row with a number and a link, then a
 * divider. The activity is the click listener for the back button and for every number and link,
 * and it tells them apart by view id.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.BabySafetyActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;

/**
 * Every child is sized and placed through getParamsRelative from AbstractRelativeLayout, so the
 * numbers passed here are in whatever units that helper expects. A width of 750 is used for
 * full-width rows.
 */
public class ViewBabySafetyActivity extends AbstractRelativeLayout {

	/**
	 * Fetched once in the constructor and reused for every text view: the heavy font for titles,
	 * numbers and links, and the book font for descriptions.
	 */
	FontHandler font;
	/**
	 * Kept as the concrete activity type because it serves both as the Context for every view and
	 * as the OnClickListener passed to setOnClickListener.
	 */
	BabySafetyActivity mContext;
	/**
	 * Inner container of the ScrollView that the four section builders add to, so it must be
	 * assigned in initViews before they run or they would hit a null reference.
	 */
	RelativeLayout mainLay;

	public ViewBabySafetyActivity(Context context) {
		super(context);
		// The cast throws ClassCastException if this view is created with any Context other than a
		// BabySafetyActivity.
		this.mContext = (BabySafetyActivity) context;
		font = FontHandler.getInstance(mContext);
	}

	@SuppressWarnings("deprecation")
	private void addHeader(){
		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutHeader);

		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(750, 7, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);
		

		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		// Clicks on the back button go to the activity, and id 1 keeps it distinct from ids 2 to 9
		// used by the number and link views in the sections.
		back.setOnClickListener(mContext);
		back.setId(1);
		layoutHeader.addView(back);

		TextView headerTitle = new TextView(mContext);
		// The title spans the whole 750x125 strip with centered gravity, so the text stays
		// centered in the header regardless of the back button at its left.
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.resources);
		headerTitle.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels, so the size
		// is not scaled a second time. Every setTextSize(TypedValue.COMPLEX_UNIT_PX, ...) in this class relies on this.
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);
	}

	@SuppressWarnings("deprecation")
	private void addSubHeader(){
		RelativeLayout laySettingHeader = new RelativeLayout(mContext);
		laySettingHeader.setLayoutParams(getParamsRelative(750, 70, 0, 125));
		laySettingHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorPinkBg));
		addView(laySettingHeader);

		TextView settings = new TextView(mContext);
		// The left offset 50 indents the label inside the band, and CENTER_VERTICAL keeps it in
		// the middle of the 70-high band.
		settings.setLayoutParams(getParamsRelative(750, 70, 50, 0));
		settings.setText(R.string.baby_safety);
		settings.setTextColor(Color.WHITE);
		settings.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		settings.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		settings.setGravity(Gravity.CENTER_VERTICAL);
		laySettingHeader.addView(settings);
	}

	/**
	 * Must be called once after construction, because the constructor builds no views. Calling it
	 * again would add a second copy of every view.
	 */
	public void initViews() {
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1130, 0, 0));
		ScrollView scroll = new ScrollView(mContext);
		// The ScrollView starts at top 200, below the header and sub-header (125 + 70 = 195). It
		// is added before them, so they draw above it.
		scroll.setLayoutParams(getParamsRelative(750, 1130, 0, 200));
		addView(scroll);
		scroll.addView(mainLay);
		addHeader();
		addSubHeader();
		// RelativeLayout resolves the BELOW rules by id at layout time, so this call order does
		// not drive placement. Each section must still be added to mainLay for its id to be found.
		addBabyProductSafetyData();
		addCarSeatSafetyData();
		addFireSafetyData();
		addPoisionControlData();
	}

	@SuppressWarnings({ "deprecation" })
	private void addBabyProductSafetyData() {
		RelativeLayout lay = new RelativeLayout(mContext);
		lay.setLayoutParams(getParamsRelative(750, -2, 0, 0));
		lay.setId(100);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);
		
		
		TextView title = new TextView(mContext);
		// Title, subtitle and description are placed by fixed top offsets (30, 90, 210) rather
		// than by rules. The subtitle's fixed 110 height therefore has to fit in the gap before
		// 210: 90 + 110 = 200.
		title.setLayoutParams(getParamsRelative(750, 70, 20, 30));
		title.setText(R.string.baby_safety_title1);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);

		TextView subTitle = new TextView(mContext);
		subTitle.setLayoutParams(getParamsRelative(710, 110, 20, 90));
		subTitle.setText(R.string.baby_safety_subtitle1);
		subTitle.setTextColor(Color.BLACK);
		// At most three subtitle lines are shown within the fixed height.
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);
		
		TextView desc = new TextView(mContext);
		desc.setLayoutParams(getParamsRelative(710, -2, 20, 210));
		desc.setText(R.string.baby_safety_desc1);
		desc.setTextColor(Color.GRAY);
		// Id 1000 is the anchor for the number/link row. Changing it without changing the row's
		// BELOW rule would leave the row without its target.
		desc.setId(1000);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		desc.setMaxLines(8);
		// Adds no extra spacing and multiplies line height by 1.3, so a 20-pixel line takes 26
		// pixels. With up to 8 lines, this text mostly sets the section's height.
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);
		
		// Row holding the number on the left and the link on the right. It sits below the
		// description via id 1000, and id 1001 lets the divider sit below it.
		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		LayoutParams mailParams = getParamsRelative(710, -2, 20, 30);
		mailParams.addRule(RelativeLayout.BELOW,1000);
		layNumberMail.setLayoutParams(mailParams);
		layNumberMail.setId(1001);
		lay.addView(layNumberMail);
		
		TextView number = new TextView(mContext);
		// In this section the widths 300 and 410 together fill the 710-wide row. The other
		// sections split the row 350 and 350.
		number.setLayoutParams(getParamsRelative(300, -2, 0, 50));
		number.setText(R.string.baby_safety_number1);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		// Ids 2 and 3 let the activity's click handler tell this section's number and link apart
		// from the back button and from the other sections.
		number.setId(2);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);
			
		TextView link = new TextView(mContext);
		LayoutParams linkParams = getParamsRelative(410, -2, 0, 50);
		// ALIGN_PARENT_RIGHT pins the link to the row's right edge, and Gravity.END right-aligns
		// the text inside it, so up to two wrapped lines stay flush right.
		linkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(linkParams);
		link.setSingleLine(false);
		link.setMaxLines(2);
		link.setText(R.string.baby_safety_link1);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(3);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);

		ImageView Line = new ImageView(mContext);
		// Divider below the row (id 1001). FIT_XY stretches the drawable to the full 750x10 box
		// instead of keeping its aspect ratio.
		LayoutParams lineParams = getParamsRelative(750, 10, 0, 10);
		lineParams.addRule(RelativeLayout.BELOW, 1001);
		Line.setLayoutParams(lineParams);
		Line.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);	
		
	}
	
	@SuppressWarnings("deprecation")
	private void addCarSeatSafetyData(){
	
		RelativeLayout lay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750, -2, 0,
				0);
		param.addRule(RelativeLayout.BELOW, 100);
		lay.setId(101);
		lay.setLayoutParams(param);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);
		
		
		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 30));
		title.setText(R.string.baby_safety_title2);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);

		TextView subTitle = new TextView(mContext);
		subTitle.setLayoutParams(getParamsRelative(710, 110, 20, 90));
		subTitle.setText(R.string.baby_safety_subtitle2);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);
	
		TextView desc = new TextView(mContext);
		desc.setLayoutParams(getParamsRelative(710, -2, 20, 210));
		desc.setText(R.string.baby_safety_desc2);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setId(1002);
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);
		
		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		LayoutParams mailParams = getParamsRelative(710, -2, 20, 30);
		mailParams.addRule(RelativeLayout.BELOW,1002);
		layNumberMail.setLayoutParams(mailParams);
		layNumberMail.setId(1003);
		lay.addView(layNumberMail);
		
		TextView number = new TextView(mContext);
		number.setLayoutParams(getParamsRelative(350, -2, 0, 50));
		number.setText(R.string.baby_safety_number2);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		number.setId(4);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);
			
		TextView link = new TextView(mContext);
		LayoutParams linkParams = getParamsRelative(350, -2, 0, 50);
		linkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(linkParams);
		link.setText(R.string.baby_safety_link2);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(5);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);

		ImageView Line = new ImageView(mContext);
		LayoutParams lineParams = getParamsRelative(750, 10, 0, 10);
		lineParams.addRule(RelativeLayout.BELOW, 1003);
		Line.setLayoutParams(lineParams);
		Line.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);	
	}
	
	@SuppressWarnings("deprecation")
	private void addFireSafetyData(){
		RelativeLayout lay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750, -2, 0,
				0);
		param.addRule(RelativeLayout.BELOW, 101);
		lay.setId(102);
		lay.setLayoutParams(param);
		// Making this section visible only requires changing this line. The chain 101, 102, 103
		// then places it between the second and fourth sections.
		lay.setVisibility(View.GONE);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);
		
		
		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 30));
		title.setText(R.string.baby_safety_title3);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);

		TextView subTitle = new TextView(mContext);
		// The subtitle here is only 70 high, so the description starts at 160 (90 + 70) instead of
		// the 210 used by the other sections.
		subTitle.setLayoutParams(getParamsRelative(710, 70, 20, 90));
		subTitle.setText(R.string.baby_safety_subtitle3);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);
	
		TextView desc = new TextView(mContext);
		desc.setLayoutParams(getParamsRelative(710, -2, 20, 160));
		desc.setText(R.string.baby_safety_desc3);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
 		// Anchor id 1004 for the row below. The row takes id 1005, and this section's clicks use
 		// ids 6 and 7.
 		desc.setId(1004);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);
		
		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		LayoutParams mailParams = getParamsRelative(710, -2, 20, 30);
		mailParams.addRule(RelativeLayout.BELOW,1004);
		layNumberMail.setLayoutParams(mailParams);
		layNumberMail.setId(1005);
		lay.addView(layNumberMail);
		
		TextView number = new TextView(mContext);
		number.setLayoutParams(getParamsRelative(350, -2, 0, 50));
		number.setText(R.string.baby_safety_number3);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setId(6);
		number.setOnClickListener(mContext);
		number.setGravity(Gravity.CENTER_VERTICAL);
		layNumberMail.addView(number);
			
		TextView link = new TextView(mContext);
		LayoutParams linkParams = getParamsRelative(350, -2, 0, 50);
		linkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(linkParams);
		link.setText(R.string.baby_safety_link3);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(7);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);

		ImageView Line = new ImageView(mContext);
		LayoutParams lineParams = getParamsRelative(750, 10, 0, 10);
		lineParams.addRule(RelativeLayout.BELOW, 1005);
		Line.setLayoutParams(lineParams);
		Line.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);	
	}
	
	@SuppressWarnings("deprecation")
	private void addPoisionControlData(){
		RelativeLayout lay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750, -2, 0,
				0);
		param.addRule(RelativeLayout.BELOW, 102);
		lay.setId(103);
		lay.setLayoutParams(param);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);
		
		
		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 30));
		title.setText(R.string.baby_safety_title4);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);

		TextView subTitle = new TextView(mContext);
		// Subtitle height 120 ends at 210 (90 + 120), exactly where the description begins, so
		// there is no gap between them.
		subTitle.setLayoutParams(getParamsRelative(710, 120, 20, 90));
		subTitle.setText(R.string.baby_safety_subtitle4);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);
		
		TextView desc = new TextView(mContext);
		desc.setLayoutParams(getParamsRelative(710, -2, 20, 210));
		desc.setText(R.string.baby_safety_desc4);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
 		// Ids 1006 and 1007 continue the description and row pattern (even for descriptions, odd
 		// for rows). This section's clicks use 8 and 9, the last of the nine click ids.
 		desc.setId(1006);
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);
		
		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		LayoutParams mailParams = getParamsRelative(710, -2, 20, 30);
		mailParams.addRule(RelativeLayout.BELOW,1006);
		layNumberMail.setLayoutParams(mailParams);
		layNumberMail.setId(1007);
		lay.addView(layNumberMail);
		
		TextView number = new TextView(mContext);
		number.setLayoutParams(getParamsRelative(350, -2, 0, 50));
		number.setText(R.string.baby_safety_number4);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		number.setId(8);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);
			
		TextView link = new TextView(mContext);
		LayoutParams linkParams = getParamsRelative(350, -2, 0, 50);
		linkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(linkParams);
		link.setText(R.string.baby_safety_link4);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(
				R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(9);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);

		ImageView Line = new ImageView(mContext);
		LayoutParams lineParams = getParamsRelative(750, 10, 0, 10);
		// Divider under the final row, anchored to id 1007 like the dividers in the earlier
		// sections.
		lineParams.addRule(RelativeLayout.BELOW, 1007);
		Line.setLayoutParams(lineParams);
		Line.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);	
	}
	


}
