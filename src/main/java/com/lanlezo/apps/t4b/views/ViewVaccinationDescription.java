/*
 * Builds the vaccine detail screen in code: a gray header with a back button and title, and a
 * ScrollView holding a WebView with JavaScript turned on. All sizes pass through getParamsRelative
 * from AbstractRelativeLayout. The hosting VaccinationDescriptionActivity is the back button's
 * click listener (id 1) and defines the WebView's id.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.VaccinationDescriptionActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;

public class ViewVaccinationDescription extends AbstractRelativeLayout {

	RelativeLayout mainLay;
	VaccinationDescriptionActivity mContext;
	FontHandler font;

	/**
	 * The context must be a VaccinationDescriptionActivity or the cast throws ClassCastException.
	 * initViews relies on mContext and font, which are set here.
	 */
	public ViewVaccinationDescription(Context context) {
		super(context);

		mContext = (VaccinationDescriptionActivity) context;
		font = FontHandler.getInstance(mContext);

	}

	private void addHeader() {

		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		addView(layoutHeader);

		ImageView line = new ImageView(mContext);
		// A 10-unit divider under the 125-unit header, added to this view so the header's height
		// does not clip it.
		line.setLayoutParams(getParamsRelative(750, 10, 0, 125));

		line.setImageDrawable(this.getResources().getDrawable(R.drawable.black_line));
		addView(line);

		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(this.getResources().getDrawable(R.drawable.back));
		back.setOnClickListener(mContext);
		back.setId(1);
		layoutHeader.addView(back);

		TextView headerTitle = new TextView(mContext);
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.vaccines);
		headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);
	}

	/**
	 * Adds the ScrollView at design y 130 before the header, so the header draws on top. The
	 * content here is 1200 units tall, and no footer is built.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void initViews() {
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));
		mainLay.setBackgroundColor(Color.WHITE);

		ScrollView scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 130));
		addView(scroll);
		scroll.addView(mainLay);

		addHeader();

		WebView webview = new WebView(mContext);
		webview.setLayoutParams(getParamsRelative(750, 1200, 0, 0));
		webview.setId(VaccinationDescriptionActivity.ID_WEBVIEW);
		// Only this description view enables JavaScript; the topic description leaves the WebView
		// default, where JavaScript is off.
		webview.getSettings().setJavaScriptEnabled(true);
		
		mainLay.addView(webview);
	}

}
