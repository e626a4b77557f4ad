/*
 * Helps a user whose phone number has changed. One button opens a mail composer addressed to the
 * contact held in resources, another opens sign-up, and back closes the screen with the reverse
 * flip animation. The view is wired up after the first layout pass, and its drawables are released
 * on destroy.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewChangedNumber;

public class ChangeNumberActivity extends FragmentActivity implements View.OnClickListener{

	public static final int ID_BACK=1;
	public static final int ID_EMAIL=2;
	public static final int ID_REGISTER=3;

	ViewChangedNumber mainView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainView=new ViewChangedNumber(this);
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);


		mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removed before setup, so initViews runs once even though layout passes repeat.
				Utilities.removeOnGlobalLayoutListener(mainView, this);

				mainView.initViews();
				Utilities.setupUI(ChangeNumberActivity.this, mainView);

			}
		});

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

			case ID_EMAIL:
				emailAction();
				break;

			case ID_REGISTER:
				Intent i = new Intent(this, SignUpActivity.class);
				// calling_from 0 tells SignUpActivity where it was opened from. This screen is not
				// finished, so leaving sign-up returns here.
				i.putExtra("calling_from", 0);
				startActivity(i);

				break;
			default:
				break;
		}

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


	/**
	 * <b>Description</b> - Opens a mail composer addressed to the number change contact
	 */
	private void emailAction() {

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		//Composing email
		String[] recipients = new String[]{getResources().getString(R.string.changed_my_number_email), ""};	
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		emailIntent.setType("text/plain");
		// Wrapping the intent in a chooser lets the user pick among the apps that accept a
		// text/plain send.
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

	}

	
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utilities.unbindDrawables(mainView);
	}


}
