/*
 * Shows the about screen. Once the custom view has been laid out, it is wired up, the installed
 * version name is written into the version label and a screen view is reported. Clicks on the
 * back, about, terms and rate controls come back through onClick. Back closes the screen with the
 * reverse flip animation; the other three hand a fixed URL to whatever app handles viewing it. The
 * view's drawables are released when the activity is destroyed.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewAboutActivity;

public class AboutActivity  extends FragmentActivity implements View.OnClickListener{


	/**
	 * onClick compares view ids against these values, so the views built by mainView must carry
	 * the same ids for a click to be routed here.
	 */
	public static final int ID_BACK=1;
	public static final int ID_ABOUT_T4B=2;
	public static final int ID_TERMS_CONDTN=3;
	public static final int ID_RATE_US=4;
	public static int ID_VERSION_CODE=5;
	ViewAboutActivity mainView;

	TextView versionCode;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainView=new ViewAboutActivity(this);
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
		// Views and their ids exist only after initViews runs, so every lookup waits for the first
		// layout pass. The listener removes itself first, so this work runs once even though
		// layout passes repeat.
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				Utilities.removeOnGlobalLayoutListener(mainView, this);

				Utilities.setupUI(AboutActivity.this, mainView);

				mainView.initViews();

				versionCode = (TextView)findViewById(ID_VERSION_CODE);
				initData();

				//Google Analytics integration
				MyApplication.getInstance().trackScreenView(AnalyticsConstants.ABOUT_ACTIVITY);

			}
		});
	}



	/**
	 * <b>Description</b> - Shows the installed release version
	 */
	private void initData() {

		// An empty version name falls back to a fixed string resource. Otherwise the label reads
		// the release string, a space and the name, e.g. "1.4" gives "<release> 1.4". Any
		// exception leaves the label as it was.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			if(version.equals("")){
				versionCode.setText(R.string.release_version);
			}
			else{
				versionCode.setText(getResources().getString(R.string.release)+" "+version);
			}
		} catch (Exception e) {
		}
	}



	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case ID_BACK:
				onBackPressed();
				break;

			case ID_ABOUT_T4B:
				openBrowser(Constants.LINK_ABOUTUS);
				break;

			case ID_TERMS_CONDTN:
				openBrowser(Constants.LINK_TERM_CONDTION);
				break;

			case ID_RATE_US:
				openBrowser(Constants.LINK_RATE_US);
				break;
			default:
				break;
		}

	}


	private void openBrowser(String url){
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		// If no installed app can view the URL, the exception is swallowed and the click has no
		// visible effect.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}


	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utilities.unbindDrawables(mainView);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		super.finish();
		overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
	}
}
