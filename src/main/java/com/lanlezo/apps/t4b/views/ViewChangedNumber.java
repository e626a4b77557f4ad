/*
 * Builds the changed-number help screen in code for ChangeNumberActivity. That activity handles
 * clicks from the back arrow (id 1), the email link (id 2) and the register-new-number button (id
 * 3). initViews must be called after construction. It creates the scrolling container mainLay
 * before the helpers that add to it, then stacks the subtitle, two blocks of explanation around
 * the email link, and the button.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.ChangeNumberActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class ViewChangedNumber extends AbstractRelativeLayout{

	/**
	 * The constructor casts the Context to this activity type, so building the view from any other
	 * Context throws ClassCastException.
	 */
	ChangeNumberActivity mContext;
	RelativeLayout  mainLay;
	FontHandler font;

	public ViewChangedNumber(Context context) {
		super(context);
		this.mContext = (ChangeNumberActivity)context;
		font = FontHandler.getInstance(mContext);

	}

	/**
	 * The header and divider go straight into this layout rather than into mainLay, so they do not
	 * scroll with the content.
	 */
	private void addHeader() {
		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(
				750,
				125,0,0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutHeader);
		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(
				750,
				7,0,
				125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);

		ImageView	back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(
				64,
				64, 
				20,
				30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		back.setOnClickListener(mContext);
		back.setId(1);
		layoutHeader.addView(back);	

		TextView headerTitle = new TextView(mContext);
		headerTitle.setLayoutParams(getParamsRelative(
				750,
				125,0,0));
		headerTitle.setText(R.string.alert_title);
		headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);
	}

	private void addSubHeader(){
		RelativeLayout laySubHeader = new RelativeLayout(mContext);
		laySubHeader.setLayoutParams(getParamsRelative(
				750,100,
				0,
				50));
		mainLay.addView(laySubHeader);

		TextView textPint = new TextView(mContext);
		textPint.setLayoutParams(getParamsRelative(
				750,100, 
				40,
				20));
		textPint.setText(getDescription());
		textPint.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		textPint.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.large_title));
		textPint.setTypeface(font.getMediumFont());
		laySubHeader.addView(textPint);
	}

	/**
	 * Colours characters 0 to 9 of changed_my pink unless Utilities reports Spanish. The string
	 * must be at least 10 characters long, or setSpan throws IndexOutOfBoundsException.
	 */
	private SpannableString getDescription() {
		SpannableString str = new SpannableString(
				mContext.getResources().getString(R.string.changed_my));
		if(!Utilities.isSpanish(mContext)){ // check if spanish then don't change colour
			str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink)), 0, 10,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return str;
	}

	/**
	 * Call once before the view is used. mainLay is created first because addSubHeader and the
	 * blocks below add into it, and the ScrollView may hold only that one child.
	 */
	public void initViews() {

		mainLay = new RelativeLayout(mContext);

		mainLay.setLayoutParams(getParamsRelative(750,
				1200, 0, 0));

		ScrollView scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750,
				1200,0, 
				125));
		addView(scroll);

		scroll.addView(mainLay);

		addHeader();

		addSubHeader();

		TextView desc = new TextView(mContext);
		desc.setLayoutParams(getParamsRelative(
				700,500,
				30, 
				200));
		// Multi-line with up to 10 lines, so the long description wraps instead of being cut to
		// one line.
		desc.setSingleLine(false);
		desc.setMaxLines(10);
		desc.setText(R.string.changed_my_phone_desc);
		desc.setGravity(Gravity.CENTER_HORIZONTAL);
		desc.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getMediumFont());
		mainLay.addView(desc);

		// A plain TextView made clickable by its listener; the activity tells it apart by id 2.
		TextView email = new TextView(mContext);
		email.setLayoutParams(getParamsRelative(
				700, 100,
				30, 
				475));
		email.setId(2);
		email.setOnClickListener(mContext);
		email.setText(R.string.changed_my_number_email);
	
		email.setGravity(Gravity.CENTER_HORIZONTAL);
		email.setTextColor(mContext.getResources().getColor(R.color.colorPink));
	
		email.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		email.setTypeface(font.getMediumFont());
		mainLay.addView(email);

		TextView desc2 = new TextView(mContext);
		desc2.setLayoutParams(getParamsRelative(
				700,500,
				30,
				535));
		desc2.setSingleLine(false);
		desc2.setMaxLines(10);
		desc2.setText(R.string.changed_myphone_desc2);
		desc2.setGravity(Gravity.CENTER_HORIZONTAL);
		desc2.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		
		desc2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		desc2.setTypeface(font.getMediumFont());
		mainLay.addView(desc2);


		// The id and listener sit on this layout. The label inside has no listener, so taps on it
		// fall through to the layout.
		RelativeLayout laySendConfirmation = new RelativeLayout(mContext);
		laySendConfirmation.setLayoutParams(getParamsRelative(
				600,148,
				75,
				1000));
		laySendConfirmation.setBackgroundResource(R.drawable.button_bg);
		laySendConfirmation.setId(3);
		laySendConfirmation.setOnClickListener(mContext);
		mainLay.addView(laySendConfirmation);

		TextView sendConfirmation = new TextView(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(-2,
				148, 0, 0);
		// Centres the label horizontally inside the button layout.
		param.addRule(RelativeLayout.CENTER_HORIZONTAL);
		sendConfirmation.setLayoutParams(param);
		sendConfirmation.setText(R.string.register_new_number);
		sendConfirmation.setGravity(14);
		sendConfirmation.setTextColor(Color.WHITE);
		sendConfirmation.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		sendConfirmation.setTypeface(font.getHeavyFont(),Typeface.BOLD);
		// This call replaces the gravity set just above, so the label text is centred both ways.
		sendConfirmation.setGravity(Gravity.CENTER);
		laySendConfirmation.addView(sendConfirmation);

	}

}
