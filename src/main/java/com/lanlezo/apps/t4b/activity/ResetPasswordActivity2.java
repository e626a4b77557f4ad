/*
 * Drives the second step of a password reset: it shows the phone number received in the
 * "phonenumber" extra, takes the verification code the user types and posts a
 * ValidateVerificationCode request. When the reply has status "1" it opens ResetPasswordActivity3
 * and passes on both the code and the number; any other status shows the error_30358 alert. Views
 * and fields are set up only inside the first global layout callback, so onClick and the network
 * callback depend on that layout pass having run.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewResetPassowrd2;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import org.json.JSONObject;

public class ResetPasswordActivity2 extends FragmentActivity
		implements View.OnClickListener, WebserviceCallback {

	/**
	 * Ids used as case labels in onClick must be compile-time constants, so these three are final;
	 * ID_EDT_CODE and ID_DESC are only passed to findViewById.
	 */
	public static final int ID_BACK = 2;
	public static final int ID_DONE = 3;
	public static final int ID_CHANGED_NUMBER = 4;
	public static int ID_EDT_CODE = 1;
	public static int ID_DESC = 5;

	EditText edtCode;
	TextView desc;
	String actualNumber;
	ViewResetPassowrd2 mainView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new ViewResetPassowrd2(this);
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in,
				R.anim.card_flip_left_out);
		// The lookups by id run only after mainView.initViews() inside this callback. actualNumber
		// is also read here, so initView finds both the views and the number set.
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Utilities.removeOnGlobalLayoutListener(mainView, this);
						mainView.initViews();
						Utilities.setupUI(ResetPasswordActivity2.this,
								mainView);
						edtCode = (EditText) findViewById(ID_EDT_CODE);
						desc = (TextView) findViewById(ID_DESC);
						actualNumber = getIntent().getStringExtra(
								"phonenumber");
						initView();
					}
				});
	}

	private void initView() {
		// The number is split at fixed positions, so actualNumber must be non-null and at least
		// six characters long. For example "5551234567" becomes "(555)123-4567", with everything
		// from index 6 onward placed after the dash.
		String number = "("
				+ actualNumber.substring(0, 3)
				+ ")"
				+ actualNumber.substring(3, 6)
				+ "-"
				+ actualNumber.substring(6,
						actualNumber.length());

		desc.setText(getString(R.string.reset_pass_2_desc) + number + ". "
				+ getString(R.string.reset_pass_2_desc_2));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_BACK:
			onBackPressed();
			break;
		case ID_DONE:
			// An empty code never reaches the server, and it gets the same error_30358 text as a
			// rejected code in getResponseFromNetwork.
			if (edtCode.getText().toString().equals(""))
				showAlert(getResources().getString(R.string.error_30358));
			else
				makeValidateValidationRequest();

			break;
		case ID_CHANGED_NUMBER:
			Intent i = new Intent(ResetPasswordActivity2.this,
					ChangeNumberActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		super.finish();
		// Plays the reverse of the card flip used in onCreate after the activity has been
		// finished.
		overridePendingTransition(R.anim.card_flip_left_in,
				R.anim.card_flip_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utilities.unbindDrawables(mainView);
	}

	private void showAlert(String msg) {
		new SweetAlertDialog(this)
				.setTitleText(getResources().getString(R.string.alert_title))
				.setContentText(msg).show();
	}

	private void makeValidateValidationRequest() {
		try {
			JSONObject jsonReq1 = new JSONObject();
			JSONObject obj = new JSONObject();
			obj.put("action", "ValidateVerificationCode");
			// Only mobilenumber and validationcode carry values; emailaddress is always sent as an
			// empty string.
			obj.put("emailaddress", "");
			obj.put("mobilenumber", actualNumber);
			obj.put("validationcode", edtCode.getText()
					.toString());
			jsonReq1.putOpt("request", obj);
			WebServiceManager mng = new WebServiceManager();
			mng.makePostRequest(ResetPasswordActivity2.this,
					"ValidateVerificationCode", jsonReq1, this, true);
		} catch (Exception e) {

		}
	}

	@Override
	public void getResponseFromNetwork(String action, String result) {
		try {
			JSONObject jObj = new JSONObject(result);
			String status = jObj.getString("status");
			// Status is compared to "1" without regard to case; any other value counts as a
			// rejected code.
			if (status.equalsIgnoreCase("1")) {
				Intent i = new Intent(ResetPasswordActivity2.this,
						ResetPasswordActivity3.class);
				// These are the "code" and "phonenumber" extras that ResetPasswordActivity3 reads
				// in its onCreate.
				i.putExtra("code", edtCode.getText().toString());
				i.putExtra("phonenumber", actualNumber);
				startActivity(i);
			} else {
				showAlert(getResources().getString(R.string.error_30358));
			}
		} catch (Exception e) {
			// A null result was already reported by WebServiceManager.
			if (result != null)
				showAlert(String.valueOf(e.getMessage()));
		}
	}

}
