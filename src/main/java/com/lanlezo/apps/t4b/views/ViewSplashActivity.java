/*
 * Builds the splash screen in code: the constructor casts the context to SplashActivity and sets a
 * light pink background, and initViews adds a centred icon and a horizontal progress bar below it.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.SplashActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;

/**
 * Class for UI design for {@link SplashActivity}
 * 
 *
 */
public class ViewSplashActivity extends AbstractRelativeLayout {

	SplashActivity mContext;

	public ViewSplashActivity(Context context) {
		super(context);
		// Only a SplashActivity can host this view; any other context throws ClassCastException.
		mContext = (SplashActivity) context;

		setBackgroundColor(mContext.getResources().getColor(R.color.colorLightPink));
	}

	public void initViews() {
		// icon
		ImageView icon = new ImageView(mContext);
		icon.setImageDrawable(getResources().getDrawable(R.drawable.splash_icon));
		icon.setLayoutParams(getParamsRelative(243, 232, 253, 549));
		icon.setScaleType(ScaleType.FIT_XY);
		addView(icon);

		// progress bar
		ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(getParamsRelative(250, 5, 250, 800));
		// Progress runs from 0 to 100, and the id set next is how the bar can be found to update
		// it.
		progressBar.setMax(100);
		progressBar.setId(SplashActivity.ID_PROGRESS_BAR);
		progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_bar));
		addView(progressBar);
	}

}
