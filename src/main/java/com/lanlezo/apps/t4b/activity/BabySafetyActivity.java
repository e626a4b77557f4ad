/*
 * Shows a baby safety help screen with four phone numbers and four links. Once laid out, the view
 * is initialised. Each click is then matched by view id, and the number or URL is read from string
 * resources and handed to Utilities to dial or open. Back closes the screen with the reverse flip
 * animation.
 */
package com.lanlezo.apps.t4b.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewBabySafetyActivity;

public class BabySafetyActivity  extends FragmentActivity implements View.OnClickListener{

	/**
	 * Ids come in pairs: even values 2 to 8 dial a number and odd values 3 to 9 open the matching
	 * link. The views must carry these ids for clicks to land in onClick.
	 */
	public static final int ID_BACK=1;
	public static final int ID_NUMBER_1=2;
	public static final int ID_LINK_1=3;
	public static final int ID_NUMBER_2=4;
	public static final int ID_LINK_2=5;
	public static final int ID_NUMBER_3=6;
	public static final int ID_LINK_3=7;
	public static final int ID_NUMBER_4=8;
	public static final int ID_LINK_4=9;

	
	ViewBabySafetyActivity mainView;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		mainView=new ViewBabySafetyActivity(this);
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
		
		
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removed first, so the setup runs only on the first layout pass and not on every
				// later one.
				Utilities.removeOnGlobalLayoutListener(mainView, this);

				mainView.initViews();
				Utilities.setupUI(BabySafetyActivity.this, mainView);
			}
		});
		
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case ID_BACK:
				onBackPressed();
				break;
				
			// Each entry reads its resource at click time, so changing a number or link needs only
			// the string resource.
			case ID_NUMBER_1:
				Utilities.callNumber(this,getString(R.string.baby_safety_number1));
				break;
				
			case ID_LINK_1:
				Utilities.openBrowser(this,getString(R.string.baby_safety_link1));
				break;
				
			case ID_NUMBER_2:
				Utilities.callNumber(this,getString(R.string.baby_safety_number2));
				break;
				
			case ID_LINK_2:
				Utilities.openBrowser(this,getString(R.string.baby_safety_link2));
				break;
				
			case ID_NUMBER_3:
				Utilities.callNumber(this,getString(R.string.baby_safety_number3));
				break;
				
			case ID_LINK_3:
				Utilities.openBrowser(this,getString(R.string.baby_safety_link3));
				break;
				
			case ID_NUMBER_4:
				Utilities.callNumber(this,getString(R.string.baby_safety_number4));
				break;
				
			case ID_LINK_4:
				Utilities.openBrowser(this,getString(R.string.baby_safety_link4));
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
		// Closes the screen and plays the reverse of the flip animation used when it opened.
		super.onBackPressed();
		super.finish();
		overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
	}
}
