/*
 * Builds the About screen in code for AboutActivity. The constructor only keeps the activity and a
 * font helper, and nothing appears until initViews is called. initViews puts a scroll area and a
 * banner image on this layout, and then addHeader adds the header bar. The title, the version, the
 * company line and three tappable rows (about, terms, rate us) go into the scrolled inner layout
 * mainLay. Every tappable view uses the activity as its click listener, so the ids 1 to 4 are all
 * that tell them apart there.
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
import com.lanlezo.apps.t4b.activity.AboutActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;

public class ViewAboutActivity extends AbstractRelativeLayout {

	AboutActivity mContext;
	FontHandler font;
	/**
	 * Inner content layout that sits inside the ScrollView. It stays null until initViews creates
	 * it, and addAbout, addTermCondn and addRateUs add to it, so they must run after that.
	 */
	RelativeLayout mainLay;
	
	public ViewAboutActivity(Context context) {
		super(context);
		// The cast means this view works only with an AboutActivity; any other Context fails here
		// with a ClassCastException. The activity is kept because it is also the click listener
		// for the back button and the rows.
		mContext = (AboutActivity) context;
		font = FontHandler.getInstance(mContext);
	}

	/**
	 * add header view
	 */
	private void addHeader() {
		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		// Header bar of height 125; the scroll area in initViews uses the same 125 as its fourth
		// argument, so the two values must change together.
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		addView(layoutHeader);
		
		ImageView line = new ImageView(mContext);
		// The divider is added to this layout, not to the header. Its fourth argument, 125, equals
		// the header's height, so it lines up with the header's bottom edge.
		line.setLayoutParams(getParamsRelative(750, 7, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);
		
		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		back.setOnClickListener(mContext);
		// Id 1 marks the back button for the activity's shared click handler. The rows use 2, 3
		// and 4, so these values must stay distinct.
		back.setId(1);
		layoutHeader.addView(back);
		
		TextView headerTitle = new TextView(mContext);
		// The title covers the whole 750 by 125 header with centered gravity, so its text stays
		// centered whatever the back button's size.
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.about);
		headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);
	}
	
	/**
	 * initialize the Views
	 */
	public void initViews() {
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));
		
		ScrollView scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
		addView(scroll);
		// A ScrollView takes a single direct child, so all scrolling content goes into mainLay
		// rather than into the scroll itself.
		scroll.addView(mainLay);
		
		ImageView icon = new ImageView(mContext);
		icon.setLayoutParams(getParamsRelative(750, 792, 0, 0));
		icon.setImageDrawable(getResources().getDrawable(R.drawable.title_about));
		icon.setScaleType(ScaleType.FIT_XY);
		// The banner is added to this layout, not to mainLay, so it does not scroll. Because
		// addHeader runs after this, the header is added later and is drawn above the banner where
		// they overlap.
		addView(icon);
		
		//add Header View
		addHeader();
		
		TextView title = new TextView(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750, 100, 30, 682);
		param.addRule(RelativeLayout.RIGHT_OF);
		title.setLayoutParams(param);
		title.setText(R.string.text4baby_app);
		title.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.keep_me_logedin_txt));
		title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLay.addView(title);
		
		TextView version = new TextView(mContext);
		RelativeLayout.LayoutParams param1 = getParamsRelative(RelativeLayout.LayoutParams.WRAP_CONTENT, 100, 30, 742);
		param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		version.setLayoutParams(param1);
		// The version text gets an id the activity defines, so code holding this layout can look
		// it up with findViewById.
		version.setId(AboutActivity.ID_VERSION_CODE);
		version.setText(R.string.release_version);
		version.setTextColor(Color.BLACK);
		version.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		version.setTypeface(font.getBookFont());
		version.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLay.addView(version);
		
		TextView lanlezo = new TextView(mContext);
		RelativeLayout.LayoutParams param2 = getParamsRelative(RelativeLayout.LayoutParams.WRAP_CONTENT, 100, 30, 795);
		param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lanlezo.setLayoutParams(param2);
		lanlezo.setText(R.string.lanlezo);
		lanlezo.setTextColor(Color.BLACK);
		lanlezo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		lanlezo.setTypeface(font.getBookFont());
		lanlezo.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLay.addView(lanlezo);
		
		// The three rows sit at 850, 950 and 1050, each 100 high, so they stack without gaps and
		// end at 1150. That is where the closing line below is placed, and mainLay's height of
		// 1200 leaves room for it.
		addAbout();
		addTermCondn();
		addRateUs();
		
		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(750, 10, 0, 1150));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		mainLay.addView(line);
	}
	
	/**
	 * add about layout
	 */
	private void addAbout() {
		RelativeLayout layoutAbout = new RelativeLayout(mContext);
		// A 100-high row at 850. Its id 2 and the click listener are set on the whole row, while
		// the text and arrow inside set no listener of their own.
		layoutAbout.setLayoutParams(getParamsRelative(750, 100, 0, 850));
		layoutAbout.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		layoutAbout.setId(2);
		layoutAbout.setOnClickListener(mContext);
		mainLay.addView(layoutAbout);
		
		ImageView line = new ImageView(mContext);
		// Each row draws its own divider at offset 0 across its top edge. Only the bottom of the
		// last row needs the extra line that initViews adds.
		line.setLayoutParams(getParamsRelative(750, 10, 0, 0));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		layoutAbout.addView(line);
		
		TextView about = new TextView(mContext);
		// The text starts at 50 and is 600 wide, so it ends at 650 and leaves room before the
		// arrow at 700. The vertical-center rule keeps it in the middle of the 100-high row.
		RelativeLayout.LayoutParams param2 = getParamsRelative(600, RelativeLayout.LayoutParams.WRAP_CONTENT, 50, 0);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);
		about.setLayoutParams(param2);
		about.setText(R.string.about_text4baby);
		about.setTextColor(Color.BLACK);
		about.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		about.setTypeface(font.getMediumFont());
		about.setGravity(Gravity.CENTER_VERTICAL);
		layoutAbout.addView(about);
		
		ImageView arrow = new ImageView(mContext);
		// At offset 30 and 39 high, the arrow ends at 69 and leaves 31 below it in the 100-high
		// row, which puts it near the middle.
		arrow.setLayoutParams(getParamsRelative(24, 39, 700, 30));
		arrow.setImageDrawable(getResources().getDrawable(R.drawable.gray_arrow));
		layoutAbout.addView(arrow);
	}
	
	/**
	 * add terms & conditions to activity
	 */
	private void addTermCondn() {
		RelativeLayout layoutTerms = new RelativeLayout(mContext);
		// Built the same way as addAbout, one row lower at 950 with id 3. A layout change to one
		// row has to be repeated in all three row builders to keep them aligned.
		layoutTerms.setLayoutParams(getParamsRelative(750, 100, 0, 950));
		layoutTerms.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		layoutTerms.setId(3);
		layoutTerms.setOnClickListener(mContext);
		mainLay.addView(layoutTerms);
		
		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(750, 10, 0, 0));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		layoutTerms.addView(line);
		
		TextView terms = new TextView(mContext);
		RelativeLayout.LayoutParams param2 = getParamsRelative(600, RelativeLayout.LayoutParams.WRAP_CONTENT, 50, 0);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);
		terms.setLayoutParams(param2);
		terms.setText(R.string.terms_condtn);
		terms.setTextColor(Color.BLACK);
		terms.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		terms.setTypeface(font.getMediumFont());
		terms.setGravity(Gravity.CENTER_VERTICAL);
		layoutTerms.addView(terms);
		
		ImageView arrow = new ImageView(mContext);
		arrow.setLayoutParams(getParamsRelative(24, 39, 700, 30));
		arrow.setImageDrawable(getResources().getDrawable(R.drawable.gray_arrow));
		layoutTerms.addView(arrow);
		
	}
	
	/**
	 * add rate us to activity
	 */
	private void addRateUs() {
		RelativeLayout layoutRateus = new RelativeLayout(mContext);
		// Last row at 1050 with id 4; its bottom at 1150 meets the closing line that initViews
		// adds.
		layoutRateus.setLayoutParams(getParamsRelative(750, 100, 0, 1050));
		layoutRateus.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		layoutRateus.setId(4);
		layoutRateus.setOnClickListener(mContext);
		mainLay.addView(layoutRateus);
		
		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(750, 10, 0, 0));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		layoutRateus.addView(line);
		
		TextView rateUs = new TextView(mContext);
		RelativeLayout.LayoutParams param2 = getParamsRelative(600, RelativeLayout.LayoutParams.WRAP_CONTENT, 50, 0);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);
		rateUs.setLayoutParams(param2);
		rateUs.setText(R.string.rate_us);
		rateUs.setTextColor(Color.BLACK);
		rateUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		rateUs.setTypeface(font.getMediumFont());
		rateUs.setGravity(Gravity.CENTER_VERTICAL);
		layoutRateus.addView(rateUs);
		
		ImageView arrow = new ImageView(mContext);
		arrow.setLayoutParams(getParamsRelative(24, 39, 700, 30));
		arrow.setImageDrawable(getResources().getDrawable(R.drawable.gray_arrow));
		layoutRateus.addView(arrow);
	}
}
