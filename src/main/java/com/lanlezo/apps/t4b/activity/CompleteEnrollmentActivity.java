/*
 * Runs the last enrollment screen. It shows a phone-number form built by ViewEnrollment, then
 * chains web requests whose replies all come back through getResponseFromNetwork. On submit,
 * either the enrollment request runs first and its participant id is saved, or, for the basic form
 * type, login runs at once. A successful login triggers the basic-profile request, and the parsed
 * profile goes into Constants.userProfile before DashboardActivity opens. The JSON from the
 * "request" extra is shared state: enrollment writes the phone number into it, and login reads the
 * username and password back from it.
 */
package com.lanlezo.apps.t4b.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.responseDTO.EnrollParticipantDTO;
import com.lanlezo.apps.t4b.responseDTO.LoginDTO;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewEnrollment;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class CompleteEnrollmentActivity extends FragmentActivity implements
		View.OnClickListener, WebserviceCallback {
	/**
	 * onClick and the findViewById lookup compare view ids against these values.
	 */
	public static final int ID_BACK = 1;
	public static final int ID_SUBMIT = 2;
	public static int ID_PHONE_NUMBER = 3;
	public static final int ID_TERM_CONDITON = 4;
	public static final int ID_SEE_COMPANY_LIST = 5;
	/**
	 * A value of 0 pre-fills the phone field from stored preferences; any other value pre-fills it
	 * from the intent extra.
	 */
	int callingFrom;
	SweetAlertDialog alert;
	ViewEnrollment mainView;
	/**
	 * Holds an inner "request" object. makeEnrollmentRequest adds mobilenumber to it and posts it,
	 * and makeLoginRequest reads the credentials from it. It stays null if the extra is missing or
	 * is not valid JSON.
	 */
	JSONObject request;
	private EditText edtPhone;
	/**
	 * Non-null only while a dialog is showing. cancelProgressDialog resets it so the next submit
	 * can show a fresh one.
	 */
	ProgressDialog mProgressDialog;
	int mParticipantId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new ViewEnrollment(CompleteEnrollmentActivity.this);
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in,
				R.anim.card_flip_left_out);
		// Setup runs once, on the first layout pass. The listener removes itself before doing any
		// work.
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						Utilities.removeOnGlobalLayoutListener(mainView, this);
						mainView.initViews();
						Utilities.setupUI(CompleteEnrollmentActivity.this,
								mainView);
						// Defaults to 0 when the extra is absent, which selects the stored phone
						// number below.
						callingFrom=getIntent().getIntExtra("calling_from",0);
						try{
						request=new JSONObject(getIntent().getStringExtra("request"));
						}
						catch(Exception ex){
							
						}
						edtPhone=(EditText) findViewById(ID_PHONE_NUMBER);
						// The watcher is attached before setText, so a pre-filled number is
						// formatted as well.
						setNumberFormat();
						if(callingFrom==0){
							edtPhone.setText(PreferenceHandler.getInstance(CompleteEnrollmentActivity.this)
									.getPhoneNumber());	
						}
						else if(!getIntent().getStringExtra("tenp_number").equals("")){
							edtPhone.setText(getIntent().getStringExtra("tenp_number"));
						}
						MyApplication.getInstance().trackScreenView(
								AnalyticsConstants.SIGNUP2_ACTIVITY);
					}
				});

	}

	// Formats the typed digits as "(xxx) xxx-xxxx" while keeping the cursor position
	private void setNumberFormat() {
		// All three callbacks are overridden without calling super, so only the formatting below
		// runs, not the base watcher's.
		edtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
			// backspacingFlag is true when an edit removed more characters than it added, so
			// deleting never re-adds punctuation. editedFlag marks the re-entrant call caused by
			// setText inside afterTextChanged.
			private boolean backspacingFlag = false;
			private boolean editedFlag = false;
			private int cursorComplement;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Counts the characters after the cursor, so the cursor can be put back at the
				// same distance from the end after reformatting; typing at the end gives 0.
				cursorComplement = s.length()
						- edtPhone.getSelectionStart();
				if (count > after) {
					backspacingFlag = true;
				}

				else {
					backspacingFlag = false;
				}

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String phone = s.toString();
				phone = phone.replaceAll("[^\\d]", "");
				if (!editedFlag) {
					// Worked examples: digits "5551234" (7) become "(555) 123-4", and "555123"
					// becomes "(555) 123-". With 3 to 5 digits the next branch applies, so "555"
					// becomes "(555) ". Fewer than 3 digits are left untouched.
					if (phone.length() >= 6 && !backspacingFlag) {
						editedFlag = true;
						String ans = "(" + phone.substring(0, 3) + ") "
								+ phone.substring(3, 6) + "-"
								+ phone.substring(6);
						edtPhone.setText(ans);
						edtPhone.setSelection(edtPhone.getText().length()
								- cursorComplement);
					} else if (phone.length() >= 3 && !backspacingFlag) {
						editedFlag = true;
						String ans = "(" + phone.substring(0, 3) + ") "
								+ phone.substring(3);
						edtPhone.setText(ans);
						edtPhone.setSelection(edtPhone.getText().length()
								- cursorComplement);
					}
				}else{
					// The nested call fired by setText lands here and only clears the flag, so the
					// next real keystroke is formatted again.
					editedFlag=false;
				}
			}
		});
	}

	/**
	 * When isListner is true, confirming returns to the previous screen with status sent as
	 * "focus_on"; checkResponse passes 0, 1 or 2. Every caller passes alertType 1.
	 */
	private void showErrorAlert(String msg, final int alertType,
			final boolean isListner,final int status) {
		alert = new SweetAlertDialog(CompleteEnrollmentActivity.this,
				alertType)
				.setTitleText(
						getResources().getString(R.string.alert_title))
				.setContentText(msg)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						if (isListner) {							
							backTOSignUp(status);
						}
						alert.dismiss();
					}
				});
		alert.show();
	}
	/**
	 * Returns RESULT_OK with the focus hint and the number as typed under "temp_number". It closes
	 * through onBackPressed, so the reverse flip animation plays.
	 */
	private void backTOSignUp(int status){
		cancelProgressDialog();
		Intent returnIntent = new Intent();
		returnIntent.putExtra("focus_on", status);
		returnIntent.putExtra("temp_number",edtPhone.getText().toString());
		setResult(RESULT_OK,returnIntent);     
		CompleteEnrollmentActivity.this.onBackPressed();
	}

	/**
	 * When isListner is true, confirming opens DashboardActivity without finishing this activity.
	 */
	private void showAlert(String msg, final int alertType,
			final boolean isListner) {
		alert = new SweetAlertDialog(CompleteEnrollmentActivity.this,
				alertType)
				.setTitleText(
						getResources().getString(R.string.alert_title))
				.setContentText(msg)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						if (isListner) {
							Intent i = new Intent(
									CompleteEnrollmentActivity.this,
									DashboardActivity.class);
							startActivity(i);
						}
						alert.dismiss();
					}
				});
		alert.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_BACK:
			onBackPressed();
			break;
		case ID_SUBMIT:
			submitAction();
			break;
		case ID_TERM_CONDITON:
			openBrowser(Constants.LINK_TERM_CONDTION);
			break;
		case ID_SEE_COMPANY_LIST:
			openBrowser(Constants.LINK_COMPANY_LIST);
			break;
		}
	}

	/**
	 * If no app can handle the link, the tap does nothing.
	 */
	private void openBrowser(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {

		}
	}

	/**
	 * The dialog shown here is dismissed only when a null result arrives, when an error is sent
	 * back to the caller, or when the profile loads. For the basic form type, enrollment is marked
	 * successful and login uses the credentials already in request.
	 */
	private void submitAction() {
		showProgressDialog();
		if (Constants.ENROLLMENT_FORMTYPE == Constants.ENROLLMENT_FORMTYPE_INBASIC_T4B) {
			PreferenceHandler.getInstance(this)
					.setEnrollSuccessfulStatus(true);
			makeLoginRequest();
		} else {
			makeEnrollmentRequest();
		}

	}

	private void makeEnrollmentRequest() {
		try {
			// Strips the formatting, e.g. "(555) 123-4567" becomes "5551234567". The same digits
			// go to preferences, which saveUserParticipantId later uses as its map key.
			String actualPhoneNo = edtPhone.getText().toString()
					.replaceAll("[^\\d]", "");
			request.getJSONObject("request").put("mobilenumber", actualPhoneNo);
			PreferenceHandler.getInstance(this).setPhoneNumber(actualPhoneNo);
			WebServiceManager mng = new WebServiceManager();
			// The action name is matched case-insensitively in getResponseFromNetwork.
			mng.makePostRequest(this, "enrollParticipantInText4baby",
					request, this, false);
		} catch (Exception localException) {
		}

	}

	/**
	 * Builds {"request":{"action":"login","type":"login","data":{"username","password"}}}, with
	 * the username taken from mobilenumber in the shared request.
	 */
	private void makeLoginRequest() {

		try {
			JSONObject jsonReq1 = new JSONObject();
			JSONObject obj = new JSONObject();
			obj.put("action", "login");
			obj.put("type", "login");
			JSONObject obj1 = new JSONObject();
			obj1.put("username",request.getJSONObject("request").getString("mobilenumber"));
			obj1.put("password", request.getJSONObject("request").getString("password"));
			obj.put("data", obj1);
			jsonReq1.putOpt("request", obj);
			WebServiceManager mng = new WebServiceManager();
			mng.makePostRequest(this, "login", jsonReq1, this, false);
		} catch (Exception localException) {
		}
	}

	/**
	 * Sent only after a login reply has been parsed and WebServiceConstant.USER_NAME and PASSWORD
	 * have been set.
	 */
	private void makeGetBasicParticipantRequest() {

		try {
			JSONObject jsonReq1 = new JSONObject();
			JSONObject obj = new JSONObject();
			obj.put("action", "GetBasicParticipantProfile");
			jsonReq1.putOpt("request", obj);
			WebServiceManager mng = new WebServiceManager();
			mng.makePostRequest(this, "GetBasicParticipantProfile", jsonReq1,
					this, false);
		} catch (Exception localException) {
		}
	}

	private void showProgressDialog() {

		// The null check keeps repeated submits from stacking dialogs.
		if (mProgressDialog == null)
			mProgressDialog = ProgressDialog.show(CompleteEnrollmentActivity.this,
					"","" + getResources().getString(R.string.loading),
					true);

	}

	/**
	 * Clearing the reference lets showProgressDialog create a new dialog later.
	 */
	private void cancelProgressDialog() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utilities.unbindDrawables(mainView);
	}

	/**
	 * Nothing is written to a database; the profile is kept in this field and in the global
	 * Constants.userProfile.
	 */
	private void insertProfileInDB(UserProfile dto) {
		mParticipantId = dto.ParticipantId;
		Constants.userProfile = dto;
	}

	private String checkResponse(String response) {
		try {
			JSONObject obj2 = new JSONObject(response).getJSONObject("response");
			JSONObject error = obj2.optJSONObject("error");
			if (error == null) {
				JSONObject obj1 = obj2.getJSONObject("result");
				if (obj1 == null) {
					return obj2.getString("result");
				} else {
					return obj1.toString();
				}
			} else {
				// An empty code is treated as success. optJSONObject lets a plain-string result
				// come back as text.
				if (error.getString("@code").equals(""))

				{
					JSONObject obj1 = obj2.optJSONObject("result");
					if (obj1 == null) {
						return obj2.getString("result");
					} else {
						return obj1.toString();
					}
				} else if (error.getString("@code").equals("30323")) {
					// Each known code maps to a string resource. The last argument is the focus
					// hint returned to the caller: 0 for most codes, 1 for two codes and 2 for
					// one.
					showErrorAlert(
							getResources().getString(R.string.error_30323), SweetAlertDialog.ERROR_TYPE,
							true,0);

				} else if (error.getString("@code").equals("30386")) {
					showErrorAlert(
							getResources().getString(R.string.error_30386), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else if (error.getString("@code").equals("30028")) {
					showErrorAlert(
							getResources().getString(R.string.error_30028), SweetAlertDialog.ERROR_TYPE,
							true,2);
				}

				else if (error.getString("@code").equals("30009")) {
					showErrorAlert(
							getResources().getString(R.string.error_30009), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else if (error.getString("@code").equals("30355")) {
					showErrorAlert(
							getResources().getString(R.string.error_30355), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else if (error.getString("@code").equals("30314")) {
					// isListner is false here, so confirming only closes the alert and the user
					// stays on this screen.
					showErrorAlert(
							getResources().getString(R.string.error_30314), SweetAlertDialog.ERROR_TYPE,
							false, 0);
				} else if (error.getString("@code").equals("30270")) {
					showErrorAlert(
							getResources().getString(R.string.error_30270), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else if (error.getString("@code").equals("30274")) {
					showErrorAlert(
							getResources().getString(R.string.error_30274), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else if (error.getString("@code").equals("30277")) {
					showErrorAlert(
							getResources().getString(R.string.error_30277), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else if (error.getString("@code").equals("30278")) {
					showErrorAlert(
							getResources().getString(R.string.error_30278), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else if (error.getString("@code").equals("30263")) {
					showErrorAlert(
							getResources().getString(R.string.error_30263), SweetAlertDialog.ERROR_TYPE,
							true,1);
				} else if (error.getString("@code").equals("30287")) {
					showErrorAlert(
							getResources().getString(R.string.error_30287), SweetAlertDialog.ERROR_TYPE,
							true,1);
				} else if (error.getString("@code").equals("30288")) {
					showErrorAlert(
							getResources().getString(R.string.error_30288), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else if (error.getString("@code").equals("30312")
						|| error.getString("@code").equals("30313")) {
					showErrorAlert(
							getResources().getString(R.string.error_30312), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else if (error.getString("@code").equals("30329")) {
					showErrorAlert(
							getResources().getString(R.string.error_30329), SweetAlertDialog.ERROR_TYPE,
							true,0);
				}
				else if (error.getString("@code").equals("30527")) {
					showErrorAlert(
							getResources().getString(R.string.error_30527), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else if (error.getString("@code").equals("APPERR-7001")) {
					showErrorAlert(
							getResources().getString(R.string.error_7001), SweetAlertDialog.ERROR_TYPE,
							true,0);
				} else {
					// An unmapped code shows the server's own "#text" message.
					showErrorAlert(error.getString("#text"), SweetAlertDialog.ERROR_TYPE, true,0);

				}

			}

		} catch (Exception localException) {
			cancelProgressDialog();
		}
		return null;

	}

	@Override
	public void getResponseFromNetwork(String action, String result) {
		// A null result ends the chain and dismisses the dialog.
		if (result != null) {
			if (action.equalsIgnoreCase("enrollParticipantInText4baby")) {
				if (checkResponse(result) != null) {
					EnrollParticipantDTO dto = new EnrollParticipantDTO();
					try {
						JSONObject obj1 = new JSONObject(checkResponse(result));
						dto.setParticipantid(obj1.getString("participantid"));
						dto.setCustomertype(obj1.getString("customertype"));
						// The participant id is kept in three places: WebServiceConstant, the
						// current-participant preference, and the phone-to-id map.
						WebServiceConstant.PARTICIPANT_ID = obj1.getString("participantid");
						PreferenceHandler.getInstance(CompleteEnrollmentActivity.this)
								.setEnrollSuccessfulStatus(true);
						PreferenceHandler
								.getInstance(CompleteEnrollmentActivity.this).setCurrentParticipantId(obj1.getString("participantid"));
						saveUserParticipantId(obj1.getString("participantid"));
						// Login always follows a successful enrollment, so both paths of
						// submitAction meet here.
						makeLoginRequest();
					} catch (Exception localException) {
					}
				} else {
					cancelProgressDialog();
				}
			} else if(action.equalsIgnoreCase("login")){
				LoginDTO dto = new LoginDTO();
					try {
						// The login reply is read from its top level, without going through
						// checkResponse.
						JSONObject obj1 = new JSONObject(result);						
						dto.setStatus(obj1.getString("status"));
						dto.setParticipantid(obj1.getString("participantid"));
						dto.setUsername(obj1.getString("username"));
						System.out.println("participantid "+obj1.getString("participantid"));
						System.out.println("username "+obj1.getString("username"));
						// The credentials are copied into WebServiceConstant before the profile
						// request is sent.
						WebServiceConstant.USER_NAME=request.getJSONObject("request").getString("mobilenumber");
						WebServiceConstant.PASSWORD=request.getJSONObject("request").getString("password");
						makeGetBasicParticipantRequest();
						
					} catch (Exception localException) {
						cancelProgressDialog();
					}
				
			}
			else if (action.equalsIgnoreCase("GetBasicParticipantProfile")) {
				UserProfile dto = new UserProfile();
					try {
						JSONObject obj1 = new JSONObject(result);						
						// Numeric fields arrive as strings. A missing or non-numeric value throws,
						// which skips the rest of this block, including navigation.
						dto.ParticipantId = Integer.parseInt(obj1.getString("participantid"));
						dto.Uname = obj1.getString("username");
						dto.FirstName = (obj1.isNull("firstname")) ? "" : obj1.getString("firstname");
						dto.LastName = (obj1.isNull("lastname")) ? "" : obj1.getString("lastname");
						dto.Email = (obj1.isNull("emailaddress")) ? "" : obj1.getString("emailaddress");
						dto.Zipcode = (obj1.isNull("zipcode")) ? "" : obj1.getString("zipcode");
						dto.Language = Integer.parseInt(obj1.getString("languageid"));
						// The password comes from the credentials saved after login, not from this
						// reply.
						dto.Password = WebServiceConstant.PASSWORD;
						
						
						dto.MessageStatus = Integer.parseInt(obj1.getString("text4babysmsstatus"));
						dto.protocol = Integer.parseInt(obj1.getString("currenttext4babyprotocol"));					
						SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
						PreferenceHandler prefHandlr=PreferenceHandler.getInstance(this);	
						// A due date takes precedence over a birth date. Whichever is present is
						// stored as text and gives the week count, or 0 when its week field is
						// null. If neither is present, BabyDate and Pragnancyweek keep their
						// defaults.
						if(!obj1.isNull("pregnancyduedate")){
							dto.BabyDate = dateFormat.parse(obj1.getString("pregnancyduedate"));
							prefHandlr.setDateOfBirth(obj1.getString("pregnancyduedate"));
							dto.Pragnancyweek = (obj1.isNull("pregnancyweek")) ? 0 
									: Integer.parseInt(obj1.getString("pregnancyweek"));
						}else if(!obj1.isNull("babydateofbirth")){
							dto.BabyDate = dateFormat.parse(obj1.getString("babydateofbirth"));
							prefHandlr.setDateOfBirth(obj1.getString("babydateofbirth"));
							dto.Pragnancyweek = (obj1.isNull("ageofbabyinweeks")) ? 0  
									: Integer.parseInt(obj1.getString("ageofbabyinweeks"));	
						}						
						// The baby name is looked up in preferences under the id as text, e.g. 42
						// becomes "42".
						dto.BabyName = prefHandlr.getBabyName(dto.ParticipantId+"");	
						insertProfileInDB(dto);
						cancelProgressDialog();
						Intent i = new Intent(
								CompleteEnrollmentActivity.this,
								DashboardActivity.class);
						// If DashboardActivity is already in the task, CLEAR_TOP removes the
						// activities above it, this one included.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					} catch (Exception localException) {
						cancelProgressDialog();
					}
				
			} 
		} else {
			cancelProgressDialog();
		}
	}
	/**
	 * Keeps a JSON map of phone number to participant id in preferences: read, merge, write. An
	 * empty string means no map yet. A repeated phone number overwrites its old id. A
	 * serialization failure leaves the stored value unchanged.
	 */
	public void saveUserParticipantId(String participantId){
		PreferenceHandler pref = PreferenceHandler.getInstance(CompleteEnrollmentActivity.this);
		String str=pref.getUserParticipantList();
		ObjectMapper objectMapper = new ObjectMapper();
		HashMap<String,String> userParticipantMap=new HashMap<>();
		try {
			if(!str.equalsIgnoreCase("")){
				TypeReference<HashMap<String,String>> typeRef = 
				        new TypeReference<HashMap<String,String>>() {};
				userParticipantMap=objectMapper.readValue(pref.getUserParticipantList(),typeRef);	
			}
			// The key is the digits-only number saved by makeEnrollmentRequest.
			userParticipantMap.put(pref.getPhoneNumber(),participantId);
			pref.setUserParticipantList(objectMapper.writeValueAsString(userParticipantMap));
		} catch (JsonGenerationException | JsonMappingException e) {
			
		} catch (IOException e) {
		}
	}

	/**
	 * After finishing, it plays the reverse of the flip animation used in onCreate.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		super.finish();
		overridePendingTransition(R.anim.card_flip_left_in,
				R.anim.card_flip_right_out);
	}
}
