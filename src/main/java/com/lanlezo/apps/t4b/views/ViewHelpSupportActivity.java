/*
 * Builds the scrolling help-and-support screen for HelpSupportActivity in code: a header with a
 * back button and title, a coloured sub-header, and six stacked resource sections. The hosting
 * activity must call initViews after construction. initViews creates the scroll container and its
 * content layout first, then adds the header pieces to this view and the sections to the content
 * layout. Each section is a white RelativeLayout chained below the one before it through ids 100
 * to 105. Inside a section, the description, contact row and divider chain the same way on ids
 * from 1000 up. Every clickable view shares the activity as its click listener and is told apart
 * only by its small integer id.
 */
package com.lanlezo.apps.t4b.views;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.HelpSupportActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;

/**
 * Root view of the screen. The header, its divider, the sub-header and the scroll area are added
 * directly to it, while section content goes into mainLay inside the scroll.
 */
public class ViewHelpSupportActivity extends AbstractRelativeLayout{
	
	/**
	 * Content layout placed inside the ScrollView. It is null until initViews runs, so every
	 * add...Data method depends on initViews having created it first.
	 */
	RelativeLayout mainLay;
	
	/**
	 * The hosting activity, kept with its concrete type because it is both the Context for every
	 * new view and the OnClickListener for the back button and the contact rows.
	 */
	HelpSupportActivity mContext;
	/**
	 * Font helper obtained once in the constructor and shared by all text views for the heavy and
	 * book typefaces.
	 */
	FontHandler font;
	
	/**
	 * Only stores references; no child views exist until initViews is called.
	 */
	public ViewHelpSupportActivity(Context context) {
		super(context);
		// The cast means this view can only be built from a HelpSupportActivity; any other Context
		// throws ClassCastException here.
		this.mContext = (HelpSupportActivity)context;
		font = FontHandler.getInstance(mContext);
	}
	
	/**
	 * Adds a light grey header band with the back button and centred title, plus a black divider
	 * added straight to the root view rather than to the band.
	 */
	private void addHeader(){
		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		addView(layoutHeader);

		ImageView line = new ImageView(mContext);
		// The fourth argument, 125, equals the header band's second argument, 125, so with these
		// arguments the 10-unit divider starts where the band ends.
		line.setLayoutParams(getParamsRelative(750, 10, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);

		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		// The activity receives this click, and id 1 set below is the value that identifies the
		// back button among the views sharing that listener.
		back.setOnClickListener(mContext);
		back.setId(1);
		layoutHeader.addView(back);

		TextView headerTitle = new TextView(mContext);
		// The title box has the same arguments as the whole band, so CENTER gravity centres the
		// text both ways within the header.
		headerTitle.setLayoutParams(getParamsRelative(750,125, 0, 0));
		headerTitle.setText(R.string.resources);
		headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		// getDimension already returns a pixel value for the current density, so the size is
		// applied as COMPLEX_UNIT_PX to avoid scaling it a second time.
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(),Typeface.BOLD);

		layoutHeader.addView(headerTitle);
	}
	/**
	 * Adds a pink strip, 70 units tall at offset 125, to the root view, holding the white help
	 * heading.
	 */
	private void addSubHeader(){
		RelativeLayout laySettingHeader = new RelativeLayout(mContext);
		laySettingHeader.setLayoutParams(getParamsRelative(750, 70, 0,125));
		laySettingHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorPinkBg));
		addView(laySettingHeader);
		
		TextView settings = new TextView(mContext);
		// Offset 50 indents the heading from the strip's left edge, and CENTER_VERTICAL centres it
		// within the 70-unit height.
		settings.setLayoutParams(getParamsRelative(750, 70, 50, 0));
		settings.setText(R.string.help_support);
		settings.setTextColor(Color.WHITE);
		settings.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		settings.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		settings.setGravity(Gravity.CENTER_VERTICAL);
		laySettingHeader.addView(settings);
	}

	/**
	 * Builds the whole screen and should run once, since each call adds another scroll view,
	 * header, sub-header and set of sections to the root. mainLay is created here before any
	 * section method runs, because those methods add their views to it.
	 */
	public void initViews() {
		
		mainLay = new RelativeLayout(mContext);
		// mainLay gets a fixed height of 1130, the same as the scroll area, rather than wrapping
		// its sections.
		mainLay.setLayoutParams(getParamsRelative(750, 1130, 0, 0));
		
		ScrollView scroll = new ScrollView(mContext);
		// Offset 200 puts the scroll area after the header and sub-header. The strip starts at 125
		// and is 70 tall, so it ends at 195, leaving a 5-unit gap with these arguments.
		scroll.setLayoutParams(getParamsRelative(750, 1130, 0, 200));
		addView(scroll);
		// A ScrollView accepts a single direct child, so every section goes into mainLay rather
		// than into the scroll itself.
		scroll.addView(mainLay);
		
		addHeader();
		addSubHeader();
		// The sections chain by id: each one after the first is laid out BELOW the id set by the
		// one before (100, then 101, up to 105). Removing or renumbering one section therefore
		// changes where the next one lands.
		addDomesticViolenceData();
		addChildCareData();
		addNstionalHungerData();
		addPostDepressionData();
		addQuitSmokingData();
		addSubstatnceAbuseData();
	}
	
	/**
	 * First section, and the only one with no BELOW rule, so it sits at the top of mainLay. The
	 * next section reaches it through id 100.
	 */
	private void addDomesticViolenceData(){
		RelativeLayout lay = new RelativeLayout(mContext);
		// WRAP_CONTENT height lets the white section grow with its description and contact row
		// instead of having a fixed size.
		lay.setLayoutParams(getParamsRelative(750, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
		lay.setId(100);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);
		
		TextView title = new TextView(mContext);
		// Title, subtitle and description are placed by fixed fourth arguments of 30, 90 and 160.
		// Since 90 plus the subtitle's fixed height of 70 gives 160, the description starts right
		// after the subtitle.
		title.setLayoutParams(getParamsRelative(750, 70, 20, 30));
		title.setText(R.string.help_sprt_title1);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);
		
		TextView subTitle = new TextView(mContext);
		subTitle.setLayoutParams(getParamsRelative(710, 70, 20, 90));
		subTitle.setText(R.string.help_sprt_subtitle1);
		subTitle.setTextColor(Color.BLACK);
		// Up to three subtitle lines are allowed, while the box height stays fixed at 70.
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);
		
		TextView desc = new TextView(mContext);
		// The description wraps its text height, so the contact row cannot use a fixed position
		// and is anchored to this view's id instead.
		desc.setLayoutParams(getParamsRelative(710, WRAP_CONTENT, 20, 160));
		desc.setText(R.string.help_sprt_desc1);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		// Id 1000 is what the contact row's BELOW rule points at. Across all sections the ids 1000
		// to 1013 are each set once.
		desc.setId(1000);
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		// This section allows ten description lines; the other five sections allow eight.
		desc.setMaxLines(10);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);
		
		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(710, WRAP_CONTENT, 20, 30);
		// Anchoring the row below id 1000 makes it follow the description however many lines it
		// wraps to.
		p.addRule(RelativeLayout.BELOW, 1000);
		layNumberMail.setLayoutParams(p);
		layNumberMail.setId(1001);
		lay.addView(layNumberMail);
		
		TextView number = new TextView(mContext);
		// Number and link are each 350 wide inside the 710-wide row, so with the link pushed to
		// the right edge 10 units remain between them.
		number.setLayoutParams(getParamsRelative(350, WRAP_CONTENT, 0, 50));
		number.setText(R.string.help_sprt_number1);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		number.setId(2);
		// The shared listener sees ids 2 and 3 for this section's number and link. The later
		// sections continue with 4 and 5 up to 12 and 13, so each pair takes the next two ids.
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);
		
		TextView link = new TextView(mContext);
		RelativeLayout.LayoutParams p1 = getParamsRelative(350, WRAP_CONTENT, 0, 50);
		// ALIGN_PARENT_RIGHT pins the link's box to the row's right edge, and END gravity aligns
		// the text to the end of that box so it lines up with the row edge.
		p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(p1);
		link.setText(R.string.help_sprt_link1);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(3);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);
		
		ImageView Line = new ImageView(mContext);
		// The divider is anchored under the contact row by id 1001, so it moves down with however
		// tall the description and row turn out to be.
		RelativeLayout.LayoutParams p2 = getParamsRelative(750, 10, 0, 10);
		p2.addRule(RelativeLayout.BELOW, 1001);
		Line.setLayoutParams(p2);
		Line.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		// FIT_XY stretches the line drawable to fill its whole box instead of keeping the
		// drawable's own aspect ratio.
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);
	}
	/**
	 * Same structure as the first section, placed BELOW id 100 and setting id 101. Its description
	 * uses id 1002, its row 1003, and its click ids are 4 and 5.
	 */
	private void addChildCareData(){
		RelativeLayout lay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
		// This rule makes the section follow the first one. Without it, both would be drawn at the
		// top of mainLay.
		param.addRule(RelativeLayout.BELOW, 100);
		lay.setId(101);
		lay.setLayoutParams(param);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);
		
		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 30));
		title.setText(R.string.help_sprt_title2);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);
		
		TextView subTitle = new TextView(mContext);
		subTitle.setLayoutParams(getParamsRelative(710, 70, 20, 90));
		subTitle.setText(R.string.help_sprt_subtitle2);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);
		
		TextView desc = new TextView(mContext);
		desc.setLayoutParams(getParamsRelative(710, WRAP_CONTENT, 20, 160));
		desc.setText(R.string.help_sprt_desc2);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setId(1002);
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);
		
		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(710, WRAP_CONTENT, 20, 30);
		p.addRule(RelativeLayout.BELOW, 1002);
		layNumberMail.setLayoutParams(p);
		layNumberMail.setId(1003);
		lay.addView(layNumberMail);
		
		TextView number = new TextView(mContext);
		number.setLayoutParams(getParamsRelative(350, WRAP_CONTENT, 0, 50));
		number.setText(R.string.help_sprt_number2);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		number.setId(4);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);
		
		TextView link = new TextView(mContext);
		RelativeLayout.LayoutParams p1 = getParamsRelative(350, WRAP_CONTENT, 0, 50);
		p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(p1);
		link.setText(R.string.help_sprt_link2);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(5);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);
		
		ImageView Line = new ImageView(mContext);
		RelativeLayout.LayoutParams p2 = getParamsRelative(750, 10, 0, 10);
		p2.addRule(RelativeLayout.BELOW, 1003);
		Line.setLayoutParams(p2);
		Line.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);
	}
	/**
	 * Third section, placed BELOW id 101 and setting id 102. Ids 1004 and 1005 anchor its row and
	 * divider, and its click ids are 6 and 7.
	 */
	private void addNstionalHungerData(){
		RelativeLayout lay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
		param.addRule(RelativeLayout.BELOW, 101);
		lay.setId(102);
		lay.setLayoutParams(param);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);
		
		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 30));
		title.setText(R.string.help_sprt_title3);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);
		
		TextView subTitle = new TextView(mContext);
		subTitle.setLayoutParams(getParamsRelative(710, 70, 20, 90));
		subTitle.setText(R.string.help_sprt_subtitle3);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);
		
		TextView desc = new TextView(mContext);
		desc.setLayoutParams(getParamsRelative(710, WRAP_CONTENT, 20, 160));
		desc.setText(R.string.help_sprt_desc3);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setId(1004);
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);
		
		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(710, WRAP_CONTENT, 20, 30);
		p.addRule(RelativeLayout.BELOW, 1004);
		layNumberMail.setLayoutParams(p);
		layNumberMail.setId(1005);
		lay.addView(layNumberMail);
		
		TextView number = new TextView(mContext);
		number.setLayoutParams(getParamsRelative(350, WRAP_CONTENT, 0, 50));
		number.setText(R.string.help_sprt_number3);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		number.setId(6);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);
		
		TextView link = new TextView(mContext);
		RelativeLayout.LayoutParams p1 = getParamsRelative(350, WRAP_CONTENT, 0, 50);
		p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(p1);
		link.setText(R.string.help_sprt_link3);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(7);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);
		
		ImageView Line = new ImageView(mContext);
		RelativeLayout.LayoutParams p2 = getParamsRelative(750, 10, 0, 10);
		p2.addRule(RelativeLayout.BELOW, 1005);
		Line.setLayoutParams(p2);
		Line.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);
	}
	/**
	 * Fourth section, placed BELOW id 102 and setting id 103. Unlike the first three, its subtitle
	 * wraps its height and carries an id, and the description hangs below it. A long subtitle
	 * therefore pushes the rest of the section down instead of staying inside a fixed 70-unit box.
	 */
	private void addPostDepressionData(){
		RelativeLayout lay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
		param.addRule(RelativeLayout.BELOW, 102);
		lay.setId(103);
		lay.setLayoutParams(param);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);
		
		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 30));
		title.setText(R.string.help_sprt_title4);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);
		
		TextView subTitle = new TextView(mContext);
		subTitle.setLayoutParams(getParamsRelative(710, WRAP_CONTENT, 20, 90));
		subTitle.setText(R.string.help_sprt_subtitle4);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		// Id 1008 is out of sequence with 1006 and 1007 below, but it is still unique, and that is
		// all the BELOW rule needs.
		subTitle.setId(1008);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);
		
		TextView desc = new TextView(mContext);
		// The fourth argument is 10 here rather than 160, because the description's vertical place
		// now comes from the BELOW 1008 rule and not from a fixed position.
		RelativeLayout.LayoutParams p3 = getParamsRelative(710, WRAP_CONTENT, 20, 10);
		p3.addRule(RelativeLayout.BELOW, 1008);
		desc.setLayoutParams(p3);
		desc.setText(R.string.help_sprt_desc4);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setId(1006);
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);
		
		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(710, WRAP_CONTENT, 20, 30);
		p.addRule(RelativeLayout.BELOW, 1006);
		layNumberMail.setLayoutParams(p);
		layNumberMail.setId(1007);
		lay.addView(layNumberMail);
		
		TextView number = new TextView(mContext);
		number.setLayoutParams(getParamsRelative(350, WRAP_CONTENT, 0, 50));
		number.setText(R.string.help_sprt_number4);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		number.setId(8);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);
		
		TextView link = new TextView(mContext);
		RelativeLayout.LayoutParams p1 = getParamsRelative(350, WRAP_CONTENT, 0, 50);
		p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(p1);
		link.setText(R.string.help_sprt_link4);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(9);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);
		
		ImageView Line = new ImageView(mContext);
		RelativeLayout.LayoutParams p2 = getParamsRelative(750, 10, 0, 10);
		p2.addRule(RelativeLayout.BELOW, 1007);
		Line.setLayoutParams(p2);
		Line.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);
	}
	/**
	 * Fifth section, placed BELOW id 103 and setting id 104. It returns to the fixed 70-unit
	 * subtitle with the description at 160, and uses ids 1009 and 1010 with click ids 10 and 11.
	 */
	private void addQuitSmokingData(){
		RelativeLayout lay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
		param.addRule(RelativeLayout.BELOW, 103);
		lay.setId(104);
		lay.setLayoutParams(param);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);
		
		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 30));
		title.setText(R.string.help_sprt_title5);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);
		
		TextView subTitle = new TextView(mContext);
		subTitle.setLayoutParams(getParamsRelative(710, 70, 20, 90));
		subTitle.setText(R.string.help_sprt_subtitle5);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);
		
		TextView desc = new TextView(mContext);
		desc.setLayoutParams(getParamsRelative(710, WRAP_CONTENT, 20, 160));
		// The id is set before the text here, unlike earlier sections; the order does not matter,
		// since the row's BELOW rule only needs the id to exist when layout happens.
		desc.setId(1009);
		desc.setText(R.string.help_sprt_desc5);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);
		
		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(710, WRAP_CONTENT, 20, 30);
		p.addRule(RelativeLayout.BELOW, 1009);
		layNumberMail.setLayoutParams(p);
		layNumberMail.setId(1010);
		lay.addView(layNumberMail);
		
		TextView number = new TextView(mContext);
		number.setLayoutParams(getParamsRelative(350, WRAP_CONTENT, 0, 50));
		number.setText(R.string.help_sprt_number5);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		number.setId(10);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);
		
		TextView link = new TextView(mContext);
		RelativeLayout.LayoutParams p1 = getParamsRelative(350, WRAP_CONTENT, 0, 50);
		p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(p1);
		link.setText(R.string.help_sprt_link5);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(11);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);
		
		ImageView Line = new ImageView(mContext);
		RelativeLayout.LayoutParams p2 = getParamsRelative(750, 10, 0, 10);
		p2.addRule(RelativeLayout.BELOW, 1010);
		Line.setLayoutParams(p2);
		Line.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);
	}
	/**
	 * Last section, placed BELOW id 104 and setting id 105, which no other view references. Like
	 * the fourth section, its subtitle (1011) wraps and the description (1012) hangs below it,
	 * with the row at 1013 and click ids 12 and 13.
	 */
	private void addSubstatnceAbuseData(){
		RelativeLayout lay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
		param.addRule(RelativeLayout.BELOW, 104);
		lay.setId(105);
		lay.setLayoutParams(param);
		lay.setBackgroundColor(Color.WHITE);
		mainLay.addView(lay);
		
		TextView title = new TextView(mContext);
		title.setLayoutParams(getParamsRelative(750, 70, 20, 30));
		title.setText(R.string.help_sprt_title6);
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);
		
		TextView subTitle = new TextView(mContext);
		subTitle.setLayoutParams(getParamsRelative(710, WRAP_CONTENT, 20, 90));
		subTitle.setId(1011);
		subTitle.setText(R.string.help_sprt_subtitle6);
		subTitle.setTextColor(Color.BLACK);
		subTitle.setMaxLines(3);
		subTitle.setSingleLine(false);
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		subTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		subTitle.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(subTitle);
		
		TextView desc = new TextView(mContext);
		// As in the fourth section, the small fourth argument works together with the BELOW 1011
		// rule instead of a fixed offset of 160.
		RelativeLayout.LayoutParams p = getParamsRelative(710, WRAP_CONTENT, 20, 10);
		p.addRule(RelativeLayout.BELOW, 1011);
		desc.setLayoutParams(p);
		desc.setId(1012);
		desc.setText(R.string.help_sprt_desc6);
		desc.setTextColor(Color.GRAY);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getBookFont());
		desc.setGravity(Gravity.CENTER_VERTICAL);
		desc.setSingleLine(false);
		desc.setMaxLines(8);
		desc.setLineSpacing(0, 1.3f);
		lay.addView(desc);
		
		RelativeLayout layNumberMail = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p1 = getParamsRelative(710, WRAP_CONTENT, 20, 30);
		p1.addRule(RelativeLayout.BELOW, 1012);
		layNumberMail.setLayoutParams(p1);
		layNumberMail.setId(1013);
		lay.addView(layNumberMail);
		
		TextView number = new TextView(mContext);
		number.setLayoutParams(getParamsRelative(350, WRAP_CONTENT, 0, 50));
		number.setText(R.string.help_sprt_number6);
		number.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		number.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		number.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		number.setGravity(Gravity.CENTER_VERTICAL);
		number.setId(12);
		number.setOnClickListener(mContext);
		layNumberMail.addView(number);
		
		TextView link = new TextView(mContext);
		RelativeLayout.LayoutParams p2 = getParamsRelative(350, WRAP_CONTENT, 0, 50);
		p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		link.setLayoutParams(p2);
		link.setText(R.string.help_sprt_link6);
		link.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		link.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		link.setGravity(Gravity.END);
		link.setId(13);
		link.setOnClickListener(mContext);
		layNumberMail.addView(link);
		
		ImageView Line = new ImageView(mContext);
		RelativeLayout.LayoutParams p3 = getParamsRelative(750, 10, 0, 10);
		// The closing divider of the last section follows the contact row through id 1013, the
		// highest id set in this layout.
		p3.addRule(RelativeLayout.BELOW, 1013);
		Line.setLayoutParams(p3);
		Line.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		lay.addView(Line);
	}

}
