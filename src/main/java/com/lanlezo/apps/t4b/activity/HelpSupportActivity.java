/*
 * Shows the help and support screen built by ViewHelpSupportActivity and turns taps on its back
 * control, six phone entries and six link entries into actions. onCreate sets the view and plays a
 * card flip, then waits for the first global layout before the view sets up its children and
 * Utilities.setupUI runs. onClick matches the tapped view's id and passes the matching string
 * resource to Utilities.callNumber or Utilities.openBrowser. Leaving plays the reverse flip.
 */
package com.lanlezo.apps.t4b.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewHelpSupportActivity;

public class HelpSupportActivity extends FragmentActivity implements View.OnClickListener
	{
		
		/** Id for components of activity. */
		public final static int ID_BACK = 1, ID_NUMBER_1=2,ID_LINK_1=3,ID_NUMBER_2=4,ID_LINK_2=5,
				ID_NUMBER_3=6,ID_LINK_3=7,ID_NUMBER_4=8,ID_LINK_4=9,
				ID_NUMBER_5=10,ID_LINK_5=11,ID_NUMBER_6=12,ID_LINK_6=13;
		
		/** View for the help and support screen. */
		ViewHelpSupportActivity mainView;
		
		
		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState) 
			{
				super.onCreate(savedInstanceState);
				
				mainView = new ViewHelpSupportActivity(this);
				setContentView(mainView);
				
				//Apply card flip animation while starting this activity.
				overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
				
				// Setup waits for the first global layout pass, so by the time initViews runs the
				// root view has been measured and laid out.
				mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
				{
				  @SuppressWarnings("deprecation")
				  @Override
				  public void onGlobalLayout() 
					  {
							// The listener removes itself first, so later layout passes do not run
							// initViews and setupUI again.
							Utilities.removeOnGlobalLayoutListener(mainView, this);
							mainView.initViews();
							Utilities.setupUI(HelpSupportActivity.this, mainView);
					  }
				} );
			}

		
		@Override
		public void onClick(View v) 
			{
				switch (v.getId()) 
					{
						case ID_BACK:
							onBackPressed();
						break;
						
						// Each number is read from string resources at click time, so changing a
						// support number needs only the resource.
						case ID_NUMBER_1:
							String phoneNumber1 = getString(R.string.help_sprt_number1);
							Utilities.callNumber(this,phoneNumber1);
						break;
						case ID_NUMBER_2:
							String phoneNumber2 = getString(R.string.help_sprt_number2);
							Utilities.callNumber(this,phoneNumber2);
							
						break;
						case ID_NUMBER_3:
							String phoneNumber3 = getString(R.string.help_sprt_number3);
							Utilities.callNumber(this,phoneNumber3);
						break;
						case ID_NUMBER_4:
							String phoneNumber4 = getString(R.string.help_sprt_number4) ;
							Utilities.callNumber(this,phoneNumber4);
						break;
						case ID_NUMBER_5:
							String phoneNumber5 = getString(R.string.help_sprt_number5);
							Utilities.callNumber(this,phoneNumber5);
						break;
						case ID_NUMBER_6:
							String phoneNumber6 = getString(R.string.help_sprt_number6) ;
							Utilities.callNumber(this,phoneNumber6);
						break;
						
						// Link entries follow the same pattern, handing the resource URL to
						// Utilities.openBrowser.
						case ID_LINK_1:
							String url1 = getString(R.string.help_sprt_link1);
							Utilities.openBrowser(this,url1);
						break;
						case ID_LINK_2:
							String url2 = getString(R.string.help_sprt_link2) ;
							
							Utilities.openBrowser(this,url2);
						break;
						case ID_LINK_3:
							String url3 = getString(R.string.help_sprt_link3);
							
							Utilities.openBrowser(this,url3);
							
						break;
						case ID_LINK_4:
							String url4 = getString(R.string.help_sprt_link4);
							
							Utilities.openBrowser(this,url4);
							
						break;
						case ID_LINK_5:
							String url5 = getString(R.string.help_sprt_link5);
							
							Utilities.openBrowser(this,url5);
							
						break;
						case ID_LINK_6:
							String url6 = getString(R.string.help_sprt_link6) ;
							
							Utilities.openBrowser(this,url6);
							
						break;
						default:
						break;
					}
			}
		@Override
		public void onBackPressed() 
			{			
				super.onBackPressed();
				HelpSupportActivity.super.finish();
				// Set after finishing, so the exit uses the reverse of the flip played when the
				// screen opened.
				overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
			}
	}
