/*
 * Builds the whole free and low-cost resources screen in code for FreeLowCostActivity, which is
 * the only host the constructor accepts. The screen has a fixed grey header with a back button and
 * title, a pink sub-header band, and a scroll area holding three stacked white sections. Each
 * section has a title, a subtitle, a description, a row of two clickable texts and a separator
 * line. initViews builds it all after the constructor has set mContext and font, since every
 * builder reads both. Every clickable view reports to the activity, and the ids 1 to 7 tell those
 * views apart.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.FreeLowCostActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;

/**
 * Every size and position passed to getParamsRelative is a width, height, left and top on a
 * 750-wide grid. The stacking bears this out: the header is 125 tall and the line under it starts
 * at top 125.
 */
public class ViewFreeLowCostActivity extends AbstractRelativeLayout {
	/**
	 * The hosting activity, also the click listener for the back button and the six section texts.
	 */
	FreeLowCostActivity mContext;
	RelativeLayout mainLay;
	FontHandler font;

	public ViewFreeLowCostActivity(Context context) {
		super(context);
		// The cast throws ClassCastException if the view is created with any other context, so
		// only FreeLowCostActivity can host this layout.
		this.mContext = (FreeLowCostActivity) context;
		font = FontHandler.getInstance(mContext);
	}

	/**
	 * Adds the header band from 0 to 125 and a 7-tall line below it (125 to 132), then places the
	 * back button and the title inside the band rather than in this layout.
	 */
	private void addHeader() {
		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutHeader);

		// Line below header
		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(750, 7, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);

		// Back button on header
		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		back.setOnClickListener(mContext);
		// The id is the only thing that separates this button from the other views sharing the
		// same listener. The sections use ids 2 to 7, so 1 must stay unique.
		back.setId(1);
		layoutHeader.addView(back);

		TextView headerTitle = new TextView(mContext);
		// The title covers the whole band, so Gravity.CENTER centres the text across all 750 units
		// and ignores the back button on its left.
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.resources);
		headerTitle.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);
	}

	/**
	 * Adds the pink band from 125 to 195, so it sits just above the scroll area, which starts at
	 * 200.
	 */
	private void addSubHeader() {
		RelativeLayout laySettingHeader = new RelativeLayout(mContext);
		laySettingHeader.setLayoutParams(getParamsRelative(
				750,
				70, 0, 125));
		laySettingHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorPinkBg));
		addView(laySettingHeader);

		TextView settings = new TextView(mContext);
		settings.setLayoutParams(getParamsRelative(750, 70, 50, 0));
		settings.setText(R.string.free_low_cost_health);
		settings.setTextColor(Color.WHITE);
		settings.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		settings.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		settings.setGravity(Gravity.CENTER_VERTICAL);
		laySettingHeader.addView(settings);
	}

	@Override
	public void initViews() {
		// mainLay has to exist before the three section builders run, because each of them adds
		// its section to it. Calling them first would throw a NullPointerException.
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1130, 0, 0));

		ScrollView scroll = new ScrollView(mContext);
		// The scroll area starts at top 200, which clears the sub-header ending at 195. Its
		// content is mainLay, the single child a ScrollView takes.
		scroll.setLayoutParams(getParamsRelative(750, 1130, 0, 200));
		addView(scroll);
		scroll.addView(mainLay);

		// The sections do not stack in call order. Each one is placed by a BELOW rule on the
		// previous section's id (100 then 101), so the ids, not the calls, set the vertical order.
		addHeader();
		addSubHeader();
		addEyeCheckData();
		addHealthInsuranceData();
		addVaccinesData();
	}

	/**
	 * Builds the first section. The description's height follows its text, and the number/link row
	 * and separator are chained below it by id, so the section grows with its content.
	 */
	private void addEyeCheckData() {
		RelativeLayout lay = new RelativeLayout(mContext);
		lay.setLayoutParams(getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0));
		// Id 100 is the anchor that addHealthInsuranceData's BELOW rule points to. Changing it
		// detaches the second section.
		lay.setId(100);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);

		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 10));
		title.setText(R.string.free_low_cost_title1);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);

		TextView subTitle = new TextView(mContext);
		// The title takes 10 to 80 and the subtitle 70 to 140, both at fixed heights. Only the
		// description, starting at 160, wraps to its content.
		subTitle.setLayoutParams(getParamsRelative(710, 70, 20, 70));
		subTitle.setText(R.string.free_low_cost_subtitle1);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);

		TextView desc = new TextView(mContext);
		// WRAP_CONTENT with up to 8 lines at a 1.3 line-spacing multiplier lets the description's
		// height vary. Nothing below it uses a fixed top, only BELOW 1000.
		desc.setLayoutParams(getParamsRelative(710,
				LayoutParams.WRAP_CONTENT, 20, 160));
		desc.setId(1000);
		desc.setText(R.string.free_low_cost_desc1);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);

		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(710,
				LayoutParams.WRAP_CONTENT, 20, 30);
		// The row is placed below the description (id 1000) with a 30 top margin. So if the
		// description wraps to more lines, the row and separator move down with it.
		p.addRule(RelativeLayout.BELOW, 1000);
		layNumberMail.setId(1001);
		layNumberMail.setLayoutParams(p);
		lay.addView(layNumberMail);

		TextView number = new TextView(mContext);
		number.setLayoutParams(getParamsRelative(350,
				LayoutParams.WRAP_CONTENT, 0, 30));
		number.setText(R.string.free_low_cost_number1);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		// Id 2 marks this text for the shared click listener. The link beside it is 3, and the
		// other sections use 4 to 7.
		number.setId(2);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);

		TextView link = new TextView(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(350,
				LayoutParams.WRAP_CONTENT, 0, 30);
		// The link is pinned to the row's right edge while the number stays at the left. The two
		// 350-wide boxes fill 700 of the row's 710, leaving a 10 gap.
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(param);
		link.setText(R.string.free_low_cost_link1);
		link.setSingleLine(false);
		link.setMaxLines(2);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setId(3);
		link.setOnClickListener(mContext);
		// END gravity right-aligns the link text inside its box, so it lines up with the row's
		// right edge even when it wraps onto its second line.
		link.setGravity(Gravity.END);
		layNumberMail.addView(link);

		ImageView Line = new ImageView(mContext);
		// A 750-wide separator, 10 tall, placed 30 below the row (id 1001). FIT_XY stretches the
		// drawable to fill that box.
		RelativeLayout.LayoutParams p1 = getParamsRelative(750, 10, 0, 30);
		p1.addRule(RelativeLayout.BELOW, 1001);
		Line.setLayoutParams(p1);
		Line.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);
	}

	/**
	 * Builds the second section with the same structure as the first. It is placed below id 100
	 * and takes id 101, its description and row use 1002 and 1003, and its clickable texts are 4
	 * and 5.
	 */
	private void addHealthInsuranceData() {
		RelativeLayout lay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0);
		// This BELOW rule on id 100 puts this section directly under the first one inside mainLay.
		param.addRule(RelativeLayout.BELOW, 100);
		lay.setId(101);
		lay.setLayoutParams(param);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);

		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 10));
		title.setText(R.string.free_low_cost_title2);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);

		TextView subTitle = new TextView(mContext);
		subTitle.setLayoutParams(getParamsRelative(710, 70, 20, 70));
		subTitle.setText(R.string.free_low_cost_subtitle2);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);

		TextView desc = new TextView(mContext);
		desc.setLayoutParams(getParamsRelative(710,
				LayoutParams.WRAP_CONTENT, 20, 160));
		desc.setText(R.string.free_low_cost_desc2);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setId(1002);
		desc.setSingleLine(false);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);

		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(710,
				LayoutParams.WRAP_CONTENT, 20, 30);
		// The row anchors to this section's own description, id 1002. Ids 1000 and 1001 belong to
		// the first section's children.
		p.addRule(RelativeLayout.BELOW, 1002);
		layNumberMail.setLayoutParams(p);
		layNumberMail.setId(1003);
		lay.addView(layNumberMail);

		TextView number = new TextView(mContext);
		number.setLayoutParams(getParamsRelative(350,
				LayoutParams.WRAP_CONTENT, 0, 30));
		number.setText(R.string.free_low_cost_number2);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		number.setId(4);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);

		TextView link = new TextView(mContext);
		RelativeLayout.LayoutParams p2 = getParamsRelative(350,
				LayoutParams.WRAP_CONTENT, 0, 30);
		p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(p2);
		link.setText(R.string.free_low_cost_link2);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setSingleLine(false);
		link.setId(5);
		link.setOnClickListener(mContext);
		link.setMaxLines(2);
		link.setGravity(Gravity.END);
		layNumberMail.addView(link);

		ImageView Line = new ImageView(mContext);
		RelativeLayout.LayoutParams p1 = getParamsRelative(750, 10, 0, 30);
		p1.addRule(RelativeLayout.BELOW, 1003);
		Line.setLayoutParams(p1);
		Line.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);
	}

	/**
	 * Builds the third section below id 101 and takes id 102. Its description and row are 1004 and
	 * 1005, and its clickable texts are 6 and 7.
	 */
	private void addVaccinesData() {
		RelativeLayout lay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0);
		param.addRule(RelativeLayout.BELOW, 101);
		lay.setId(102);
		lay.setLayoutParams(param);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);

		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 10));
		title.setText(R.string.free_low_cost_title3);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);

		TextView subTitle = new TextView(mContext);
		subTitle.setLayoutParams(getParamsRelative(710, 70, 20, 70));
		subTitle.setText(R.string.free_low_cost_subtitle3);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);

		TextView desc = new TextView(mContext);
		desc.setLayoutParams(getParamsRelative(710,
				LayoutParams.WRAP_CONTENT, 20, 160));
		desc.setText(R.string.free_low_cost_desc3);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		desc.setId(1004);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);

		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(710,
				LayoutParams.WRAP_CONTENT, 20, 30);
		p.addRule(RelativeLayout.BELOW, 1004);
		layNumberMail.setLayoutParams(p);
		layNumberMail.setId(1005);
		lay.addView(layNumberMail);

		TextView number = new TextView(mContext);
		// Here the number box is narrowed to 220, against 350 in the other sections.
		number.setLayoutParams(getParamsRelative(220,
				LayoutParams.WRAP_CONTENT, 0, 30));
		number.setText(R.string.free_low_cost_number3);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		number.setId(6);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);

		TextView link = new TextView(mContext);
		// The link box widens to 480, and with up to 3 lines it holds more text. 220 plus 480
		// again covers 700 of the 710 row.
		RelativeLayout.LayoutParams p1 = getParamsRelative(480,
				LayoutParams.WRAP_CONTENT, 100, 30);
		p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(p1);
		link.setSingleLine(false);
		link.setMaxLines(3);
		link.setText(R.string.free_low_cost_link3);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(7);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);

		ImageView Line = new ImageView(mContext);
		RelativeLayout.LayoutParams p2 = getParamsRelative(750, 10, 0, 30);
		// The separator follows row 1005, so it sits 30 below the last clickable row.
		p2.addRule(RelativeLayout.BELOW, 1005);
		Line.setLayoutParams(p2);
		Line.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);
	}
}
