/*
 * Builds the topic detail screen in code: a gray header with a back button and title, a ScrollView
 * holding a WebView, and a gray footer with a share icon and label. All sizes pass through
 * getParamsRelative from AbstractRelativeLayout. The hosting TopicsDescriptionActivity is the
 * click listener for the back button, share icon and share label, which carry ids 1, 4 and 3.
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
import com.lanlezo.apps.t4b.activity.TopicsDescriptionActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class ViewTopicsDescription extends AbstractRelativeLayout {

	RelativeLayout mainLay;
	TopicsDescriptionActivity mContext;
	FontHandler font;

	/**
	 * The context must be a TopicsDescriptionActivity or the cast throws ClassCastException.
	 * initViews relies on mContext and font, which are set here.
	 */
	public ViewTopicsDescription(Context context) {
		super(context);

		mContext = (TopicsDescriptionActivity) context;
		font = FontHandler.getInstance(mContext);

	}

	private void addHeader() {

		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		addView(layoutHeader);

		ImageView line = new ImageView(mContext);
		// A 10-unit divider directly under the 125-unit header. It is added to this view rather
		// than to the header, so the header's height does not clip it.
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
		// The title spans the full header width, so CENTER gravity centers it on the screen and
		// not beside the back arrow.
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.topics);
		headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);

	}

	@SuppressWarnings("deprecation")
	@Override
	public void initViews() {

		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1100, 0, 0));
		mainLay.setBackgroundColor(Color.WHITE);

		ScrollView scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750, 1100, 0, 130));
		addView(scroll);
		scroll.addView(mainLay);

		addHeader();

		WebView webview = new WebView(mContext);
		// The WebView fills mainLay, and ID_WEBVIEW is the id the activity class defines for it.
		webview.setLayoutParams(getParamsRelative(750, 1100, 0, 0));
		webview.setId(TopicsDescriptionActivity.ID_WEBVIEW);

		mainLay.addView(webview);

		addFooter();
	}

	private void addFooter() {
		RelativeLayout layoutFooter = new RelativeLayout(mContext);
		// The footer starts at design y 1234 and is 100 tall, so it begins below the ScrollView's
		// bottom at 130 + 1100 = 1230.
		layoutFooter.setLayoutParams(getParamsRelative(750, 100, 0, 1234));
		layoutFooter.setBackgroundColor(mContext.getResources().getColor(R.color.colorGray));
		layoutFooter.setId(5);
		addView(layoutFooter);

		ImageView shareIcon = new ImageView(mContext);
		// In Spanish, both icon and label move 20 units left (480 and 530 instead of 500 and 550),
		// which keeps the 50-unit gap between them.
		shareIcon.setLayoutParams(getParamsRelative(32, 42, Utilities.isSpanish(mContext) ? 480 : 500, 25));
		shareIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_export));
		shareIcon.setOnClickListener(mContext);
		shareIcon.setId(4);
		layoutFooter.addView(shareIcon);

		TextView shareNow = new TextView(mContext);
		shareNow.setLayoutParams(getParamsRelative(750, 100,
				Utilities.isSpanish(mContext) ? 530 : 550, 0));
		shareNow.setText(R.string.share_now);
		shareNow.setTextColor(Color.BLACK);
		shareNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		shareNow.setGravity(Gravity.CENTER_VERTICAL);
		shareNow.setId(3);
		shareNow.setOnClickListener(mContext);
		shareNow.setTypeface(font.getMediumFont());
		layoutFooter.addView(shareNow);
	}

}
