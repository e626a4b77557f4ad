/*
 * Final step of both the password reset and the password change, chosen by the static
 * Constants.CHANGE_PASSWORD_MODE. In reset mode the current-password row is hidden, and a
 * ChangePasswordWithVerificationCode request carries the number and code forwarded from
 * ResetPasswordActivity2. In change mode the typed current password must equal
 * WebServiceConstant.PASSWORD, and a changepassword request uses the phone number stored in
 * PreferenceHandler. A status "1" reply shows a success alert; its confirm button stores the new
 * password as remembered and finishes, and in reset mode it opens LoginActivity first. A
 * successful change also updates the in-memory password and the stored credential map before the
 * alert appears.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewChangePassword;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class ResetPasswordActivity3 extends FragmentActivity
		implements View.OnClickListener, WebserviceCallback {

	/**
	 * ID_CHANGE_PASS and ID_BACK are case labels in onClick, which requires them to be final; the
	 * other ids only feed findViewById.
	 */
	public static final int ID_CHANGE_PASS = 3;
	public static final int ID_BACK = 4;
	public static int ID_EDT_CURRENT_PASS = 1;
	public static int ID_EDT_NEW_APSS = 2;
	public static int ID_CURRENT_PASS_LAY = 5;

	EditText edtCurrentPass, edtNewPass;
	RelativeLayout layCurrentPass;
	ViewChangePassword mainView;
	/**
	 * Read from the intent in onCreate, before layout; only makeChangePassWithCodeRequest uses
	 * them.
	 */
	String code, actualNumber;
	/**
	 * Holds the dialog last built by showAlert so its confirm listener can dismiss it; each call
	 * to showAlert replaces it.
	 */
	SweetAlertDialog alert;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new ViewChangePassword(this);
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in,
				R.anim.card_flip_left_out);

		code = getIntent().getStringExtra("code");
		actualNumber = getIntent().getStringExtra("phonenumber");

		mainView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Utilities.removeOnGlobalLayoutListener(mainView, this);
						mainView.initViews();
						Utilities.setupUI(ResetPasswordActivity3.this,
								mainView);
						edtNewPass = (EditText) findViewById(ID_EDT_NEW_APSS);
						edtCurrentPass = (EditText) findViewById(ID_EDT_CURRENT_PASS);
						layCurrentPass = (RelativeLayout) findViewById(ID_CURRENT_PASS_LAY);
						// The mode is read here once to set visibility. onClick later tests that
						// visibility, not the mode, to decide whether the current password is
						// checked.
						if (Constants.CHANGE_PASSWORD_MODE == Constants.CHANGE_PASSWORD_MODE_RESET) {
							layCurrentPass.setVisibility(View.GONE);
						} else {

							layCurrentPass.setVisibility(View.VISIBLE);
							MyApplication.getInstance()
									.trackScreenView(
											AnalyticsConstants.CHANGE_PASS_ACTIVITY);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_CHANGE_PASS:
			// The checks run in order: an empty current password (only when its row is visible),
			// then an empty new password, then a current password that differs from
			// WebServiceConstant.PASSWORD. The first failing check shows its alert and stops. A
			// request is sent only when all checks pass, and only for the reset or change mode;
			// any other mode value sends nothing.
			if (layCurrentPass.getVisibility() == View.VISIBLE
					&& edtCurrentPass.getText().toString().equals("")) {
				showAlert(
						getResources().getString(R.string.alert_title),
						getResources()
								.getString(R.string.enter_valid_current_pass),
						SweetAlertDialog.NORMAL_TYPE, false);
			} else if (edtNewPass.getText().toString().equals("")) {
				showAlert(
						getResources().getString(R.string.alert_title),
						getResources().getString(R.string.enter_new_pass),
						SweetAlertDialog.NORMAL_TYPE, false);
			} else if (layCurrentPass.getVisibility() == View.VISIBLE
					&& !edtCurrentPass.getText().toString()
							.equals(WebServiceConstant.PASSWORD)) {
				showAlert(getResources().getString(R.string.alert_title),
						getResources().getString(R.string.change_pass_alrt),
						SweetAlertDialog.NORMAL_TYPE, false);
			} else if (Constants.CHANGE_PASSWORD_MODE == Constants.CHANGE_PASSWORD_MODE_RESET) {
				makeChangePassWithCodeRequest();
			} else if (Constants.CHANGE_PASSWORD_MODE == Constants.CHANGE_PASSWORD_MODE_CHANGE) {
				makeChangePasswordRequest();
			}
			break;
		case ID_BACK:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void showAlert(String title, String msg, int alertType,
			final boolean isListner) {
		// isListner is true only for the two success alerts in getResponseFromNetwork; the confirm
		// button of every other alert just dismisses it.
		alert = new SweetAlertDialog(this, alertType).setTitleText(title)
				.setContentText(msg)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						if (isListner) {
							// The remembered password is read from edtNewPass when the user
							// confirms, so it is whatever the field holds at that moment.
							PreferenceHandler
									.getInstance(ResetPasswordActivity3.this)
									.setRememberedPassword(
											edtNewPass.getText().toString());
							// Change mode simply returns to the previous screen, while reset mode
							// opens LoginActivity before finishing.
							if (Constants.CHANGE_PASSWORD_MODE == Constants.CHANGE_PASSWORD_MODE_CHANGE) {
								alert.dismiss();
								finish();
							} else {
								Intent i = new Intent(
										ResetPasswordActivity3.this,
										LoginActivity.class);
								startActivity(i);
								alert.dismiss();
								finish();
							}
						} else {
							alert.dismiss();
						}
					}
				});
		alert.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utilities.unbindDrawables(mainView);
	}

	private void makeChangePasswordRequest() {
		try {
			JSONObject jsonReq1 = new JSONObject();
			JSONObject obj = new JSONObject();
			obj.put("action", "changepassword");
			JSONObject obj1 = new JSONObject();
			// Change mode takes the username from the phone number stored in PreferenceHandler,
			// while the reset request below uses the number passed in the intent. Both requests
			// nest their fields under "data" inside "request".
			obj1.put("username", PreferenceHandler
					.getInstance(ResetPasswordActivity3.this).getPhoneNumber());
			obj1.put("newpassword", edtNewPass.getText().toString());
			obj.put("data", obj1);
			jsonReq1.putOpt("request", obj);
			WebServiceManager mng = new WebServiceManager();
			mng.makePostRequest(this, "changepassword", jsonReq1, this, true);
		} catch (Exception e) {

		}
	}

	private void makeChangePassWithCodeRequest() {
		try {
			JSONObject jsonReq1 = new JSONObject();
			JSONObject obj = new JSONObject();
			obj.put("action",
					"ChangePasswordWithVerificationCode");
			JSONObject obj1 = new JSONObject();
			obj1.put("username", actualNumber);
			obj1.put("verificationcode", code);
			obj1.put("newpassword", edtNewPass.getText().toString());
			obj.put("data", obj1);
			jsonReq1.putOpt("request", obj);
			WebServiceManager mng = new WebServiceManager();
			mng.makePostRequest(this, "ChangePasswordWithVerificationCode",
					jsonReq1, this, true);
		} catch (Exception e) {

		}
	}

	@Override
	public void getResponseFromNetwork(String action, String result) {
		// The action string decides which request a reply belongs to. Any action other than
		// ChangePasswordWithVerificationCode (compared without case) is handled as the
		// changepassword reply.
		if (action.equalsIgnoreCase("ChangePasswordWithVerificationCode")) {
			try {
				JSONObject jObj = new JSONObject(result);
				String status = jObj.getString("status");
				if (status.equalsIgnoreCase("1")) {
					showAlert(
							getResources().getString(R.string.alert_title),
							getResources().getString(
									R.string.pass_successfully_updated),
							SweetAlertDialog.SUCCESS_TYPE, true);
				} else {
					showChangeFailedAlert();
				}
			} catch (Exception e) {
				// A null result was already reported by WebServiceManager.
				if (result != null)
					showChangeFailedAlert();
			}
		} else {
			try {
				JSONObject jObj = new JSONObject(result);
				String status = jObj.getString("status");
				if (status.equalsIgnoreCase("1")) {
					// WebServiceConstant.PASSWORD is replaced before the credential map is saved
					// and before the alert, so any later current-password check in onClick
					// compares against the new value.
					WebServiceConstant.PASSWORD = edtNewPass.getText()
							.toString();
					updateUserCredential(ResetPasswordActivity3.this);
					showAlert(
							getResources().getString(R.string.alert_title),
							getResources().getString(
									R.string.pass_successfully_updated),
							SweetAlertDialog.SUCCESS_TYPE, true);
				} else {
					showChangeFailedAlert();
				}
			} catch (Exception e) {
				// A null result was already reported by WebServiceManager.
				if (result != null)
					showChangeFailedAlert();
			}
		}
	}

	/**
	 * A failed status, an unparsable reply and a missing status all end here with an error alert
	 * that only dismisses.
	 */
	private void showChangeFailedAlert() {
		showAlert(getResources().getString(R.string.alert_title),
				getResources().getString(R.string.pass_not_changed), SweetAlertDialog.ERROR_TYPE, false);
	}

	/**
	 * Keeps a JSON object in preferences that maps phone numbers to passwords. The stored text is
	 * parsed into a HashMap, or an empty map is used when that text is empty. The current phone
	 * number's entry is then added or overwritten, and the map is written back. For example
	 * {"5551234567":"old"} becomes {"5551234567":"new"}, and entries for other numbers are kept.
	 * If reading or writing the JSON throws, setUserCredentialList is never reached and the stored
	 * list stays as it was.
	 */
	public void updateUserCredential(Context ctx) {
		PreferenceHandler pref = PreferenceHandler.getInstance(ctx);
		String credentialList = pref.getUserCredentialList();
		ObjectMapper objectMapper = new ObjectMapper();
		HashMap<String, String> userCredentialsMap = new HashMap<>();
		try {
			if (!credentialList.equalsIgnoreCase("")) {
				TypeReference<HashMap<String, String>> typeRef = new TypeReference<HashMap<String, String>>() {
				};
				userCredentialsMap = objectMapper.readValue(
						pref.getUserCredentialList(), typeRef);
			}
			userCredentialsMap.put(pref.getPhoneNumber(), edtNewPass.getText()
					.toString());

			pref.setUserCredentialList(objectMapper
					.writeValueAsString(userCredentialsMap));
		} catch (JsonGenerationException e) {

		} catch (JsonMappingException e) {

		} catch (IOException e) {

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

}
