/*
 * Runs a sign-up form whose visible fields and validation depend on a stored user-type index and
 * on a global enrollment form type. onCreate builds the view, then a one-shot layout callback
 * looks up child views by numeric id and calls updateUserType, which shows or hides the date,
 * yes/no and baby sections. On submit, signInAction checks the fields in a fixed order. It then
 * either posts a validation request and waits for getResponseFromNetwork, or builds an enrollment
 * JSON and opens CompleteEnrollmentActivity for a result. The chosen date is kept in two forms:
 * display text in edtDueDate and MM/dd/yyyy in selectedDate.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.popup.UserTypePopup;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.DateUtils;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.StringHelper;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewSignupActivity;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class SignUpActivity extends FragmentActivity implements
		View.OnClickListener,
		com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener,
		WebserviceCallback {

	/**
	 * View ids used with findViewById and in onClick. Only the final ones can be case labels in
	 * onClick's switch, because Java requires constant expressions there.
	 */
	public static final int ID_SELECT_USERTYPE = 1;
	public static final int ID_BACK = 17;
	public static final int ID_EDT_USERTYPE = 2;

	/*
	 * Declarations
	 */
	private ViewSignupActivity mainView;
	ImageView userType;
	TextView dueDate;
	private EditText edtDueDate;
	/**
	 * Non-final ids used only for lookups, never as switch labels.
	 */
	public static int ID_LAY_ABOUTUS = 3, ID_YES = 4, ID_NO = 5, ID_TELL_US = 6,
			ID_ABT_YOU = 7, ID_DUE_DATE_LAY = 8, ID_RADIO_BUTTONS = 9;

	public static final int ID_SELECT_DUEDATE = 10;
	public static int ID_EDT_SELECED_DATE = 11;
	public static final int ID_SIGNIN = 12;
	public static int ID_EDT_EMAIL = 13;
	public static int ID_EDT_ZIP = 14;
	public static int ID_EDT_PASS = 15;
	public static int ID_EDT_USER_NAME = 16;
	public static int ID_RADIO_GROUP = 19;
	public static int ID_DUE_DATE_TEXT = 20;
	public static int ID_DATE_TITLE = 21;
	public static int ID_EDT_BABY_NAME = 22;
	public static int ID_LAY_BABY = 24;
	public static int ID_LAY_ZIP = 25;
	RelativeLayout layTellme, expendbleLay, radioLay, dueDateLay,
			radioGroupLay, layBaby;
	StringHelper stringHelper;
	RelativeLayout layUserType, layZip;
	/**
	 * True when the yes/no choice for user type 0 means a known due date, false when it means a
	 * menstrual period date. It starts true and is flipped only by the yes/no listeners.
	 */
	boolean isDueDate = true;
	TextView yes, no, dateTitle;
	private EditText edtEmail;
	private EditText edtUsername;
	private EditText edtUserType;
	private EditText edtZip;
	private EditText edtPass;
	/**
	 * Zero-padded MM/dd/yyyy form of the picked date, sent in the enrollment request. The text in
	 * edtDueDate is only for display.
	 */
	private String selectedDate = "";
	/**
	 * Last user-type index applied by updateUserType. It starts at -1 so that a stored index of 0
	 * or more clears the date on the first call.
	 */
	int selectedIndex = -1;
	/**
	 * Blocks a second date dialog while one is showing. It is cleared on dismiss, cancel or date
	 * set.
	 */
	boolean isDatePickerOpen = false;
	ArrayList<String> arrayUserType;
	UserTypePopup userTypeFragment;
	/**
	 * Request built by makeValidationRequest or getJsonParameters. It is kept so that
	 * showSignup2Screen and getResponseFromNetwork forward the same payload.
	 */
	JSONObject jsonReq;
	/**
	 * Value returned by CompleteEnrollmentActivity and sent back to it on the next launch.
	 */
	String tempNumber = "";

	/**
	 * Day offsets for the date picker range, set in selectDueDateAction. They are applied
	 * cumulatively, not both from today.
	 */
	int max, min;
	int callingFrom;

	private EditText edtBabyName;

	/**
	 * Request code that onActivityResult matches to recognise the enrollment screen's result.
	 */
	private int COMPLETE_ENROLL_REQ = 1;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new ViewSignupActivity(this);
		stringHelper = new StringHelper();
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in,
				R.anim.card_flip_left_out);

		// The lookups must wait until layout has run and mainView.initViews() has been called.
		// Running them directly in onCreate would come before that point.
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						// The listener removes itself first so the setup runs once, even though
						// global layout fires again on every relayout.
						Utilities.removeOnGlobalLayoutListener(mainView, this);
						/*
						 * Initializing the View
						 */
						mainView.initViews();
						/*
						 * Touch listener to hide the keyboard
						 */
						Utilities.setupUI(SignUpActivity.this, mainView);

						callingFrom = getIntent().getIntExtra("calling_from", 0);
						userType = (ImageView) findViewById(ID_SELECT_USERTYPE);
						edtUserType = (EditText) findViewById(ID_EDT_USERTYPE);
						layTellme = (RelativeLayout) findViewById(ID_LAY_ABOUTUS);
						yes = (TextView) findViewById(ID_YES);
						no = (TextView) findViewById(ID_NO);
						radioLay = (RelativeLayout) findViewById(ID_RADIO_BUTTONS);
						radioGroupLay = (RelativeLayout) findViewById(ID_RADIO_GROUP);
						dueDateLay = (RelativeLayout) findViewById(ID_DUE_DATE_LAY);
						edtDueDate = (EditText) findViewById(ID_EDT_SELECED_DATE);
						edtPass = (EditText) findViewById(ID_EDT_PASS);
						edtEmail = (EditText) findViewById(ID_EDT_EMAIL);
						edtZip = (EditText) findViewById(ID_EDT_ZIP);
						edtUsername = (EditText) findViewById(ID_EDT_USER_NAME);
						dueDate = (TextView) findViewById(ID_DUE_DATE_TEXT);
						dateTitle = (TextView) findViewById(ID_DATE_TITLE);
						layBaby = (RelativeLayout) findViewById(ID_LAY_BABY);
						edtBabyName = (EditText) findViewById(ID_EDT_BABY_NAME);
						layUserType = (RelativeLayout) findViewById(100);
						layZip = (RelativeLayout) findViewById(ID_LAY_ZIP);
						// Must follow the lookups, since it reads edtUserType and edtDueDate and
						// shows or hides the layouts found above.
						updateUserType();
						setRadioButtonsClickListner();
						
						//check the form type which is to be shown for signup
						if(Constants.ENROLLMENT_FORMTYPE == Constants.ENROLLMENT_FORMTYPE_INBASIC_T4B){
							layUserType.setVisibility(View.GONE);
							layBaby.setVisibility(View.GONE);
							layZip.setVisibility(View.GONE);
						}

						MyApplication.getInstance().trackScreenView(
								AnalyticsConstants.SIGNUP_ACTIVITY);

					}
				});

		// Filled synchronously in onCreate, before the layout callback runs and before
		// updateUserType indexes into it.
		arrayUserType = new ArrayList<>();
		for (int i = 0; i < Constants.userType(this).length; i++) {
			arrayUserType.add(Constants.userType(this)[i]);
		}
	}

	/**
	 * Sets section visibility from the stored index: 0 shows the yes/no choice and the due date, 1
	 * shows the baby birthday and name, and any other index shows a combined title. With no stored
	 * type (-1) only layTellme stays visible. It does not touch isDueDate or the yes/no colours.
	 */
	private void initView() {
		if (PreferenceHandler.getInstance(this).getUserTypeIndex() != -1) {
			switch (PreferenceHandler.getInstance(this).getUserTypeIndex()) {
			case 0:
				radioGroupLay.setVisibility(View.VISIBLE);
				radioLay.setVisibility(View.VISIBLE);
				dueDateLay.setVisibility(View.VISIBLE);
				dateTitle.setVisibility(View.GONE);
				dueDate.setVisibility(View.VISIBLE);
				layBaby.setVisibility(View.GONE);
				dueDate.setText(getString(R.string.due_date));
				break;
			case 1:
				radioGroupLay.setVisibility(View.GONE);
				radioLay.setVisibility(View.GONE);
				dueDateLay.setVisibility(View.VISIBLE);
				dateTitle.setVisibility(View.VISIBLE);
				dueDate.setVisibility(View.GONE);
				layBaby.setVisibility(View.VISIBLE);
				dateTitle.setText(getString(R.string.baby_birthday));
				break;
			default:
				radioGroupLay.setVisibility(View.GONE);
				radioLay.setVisibility(View.GONE);
				dueDateLay.setVisibility(View.VISIBLE);
				layBaby.setVisibility(View.VISIBLE);
				dateTitle.setVisibility(View.VISIBLE);
				dueDate.setVisibility(View.GONE);
				dateTitle.setText(getString(R.string.due_date) + " or "
						+ getString(R.string.baby_birthday));
				break;
			}
		} else {
			layTellme.setVisibility(View.VISIBLE);
			radioGroupLay.setVisibility(View.GONE);
			radioLay.setVisibility(View.GONE);
			dueDateLay.setVisibility(View.GONE);
			layBaby.setVisibility(View.GONE);
			dateTitle.setVisibility(View.GONE);
			dueDate.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Each handler acts only on a real change, so repeated taps on the selected side do nothing.
	 * Switching clears the date text because the same field then holds a different kind of date.
	 */
	private void setRadioButtonsClickListner() {

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isDueDate) {
					isDueDate = true;
					yes.setBackgroundColor(getResources().getColor(
							R.color.colorBlue));
					yes.setTextColor(Color.WHITE);
					no.setBackgroundColor(Color.WHITE);
					no.setTextColor(getResources().getColor(R.color.colorBlue));
					dueDateLay.setVisibility(View.VISIBLE);
					dateTitle.setVisibility(View.GONE);
					dueDate.setVisibility(View.VISIBLE);
					edtDueDate.setText("");
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isDueDate) {
					isDueDate = false;
					no.setBackgroundColor(getResources().getColor(
							R.color.colorBlue));
					no.setTextColor(Color.WHITE);
					yes.setBackgroundColor(Color.WHITE);
					yes.setTextColor(getResources().getColor(R.color.colorBlue));
					dueDateLay.setVisibility(View.VISIBLE);
					dateTitle.setVisibility(View.VISIBLE);
					dueDate.setVisibility(View.GONE);
					dateTitle
							.setText(getString(R.string.first_day_of_menstural));
					edtDueDate.setText("");

				}
			}
		});
	}

	/**
	 * The date text is cleared only when the stored index differs from selectedIndex. For example,
	 * a stored index of 1 on the first call clears the date and sets selectedIndex to 1. A stored
	 * -1 on the first call matches and clears nothing.
	 */
	public void updateUserType() {
		if (PreferenceHandler.getInstance(this).getUserTypeIndex() != -1) {

			// The stored index is used directly as a position in arrayUserType. It must lie within
			// the userType array's bounds.
			edtUserType.setText(arrayUserType.get(PreferenceHandler.getInstance(
					this).getUserTypeIndex()));

		}
		if (selectedIndex != PreferenceHandler.getInstance(this)
				.getUserTypeIndex()) {
			edtDueDate.setText("");
			selectedIndex = PreferenceHandler.getInstance(this)
					.getUserTypeIndex();
		}

		

		initView();
	}

	private void showUserTypePopup() {

		userTypeFragment = UserTypePopup.newInstance(mainView
				.getAdjustedValue(600, true), mainView.getAdjustedValue(834,
				false), SignUpActivity.this, arrayUserType);
		// Uses the platform fragment manager, not the support one from FragmentActivity.
		userTypeFragment.show(getFragmentManager(), "fragment_chat");

	}

	@Override
	public void onClick(View v) {
		// The select arrow and the user-type field both open the same popup.
		switch (v.getId()) {
		case ID_SELECT_USERTYPE:
			showUserTypePopup();
			break;
		case ID_EDT_USERTYPE:
			showUserTypePopup();
			break;
		case ID_SIGNIN:
			signInAction();
			break;
		case ID_BACK:
			finish();
			break;
		case ID_SELECT_DUEDATE:
			selectDueDateAction();
			break;

		default:
			break;
		}
	}

	private void showAlert(String msg) {
		new SweetAlertDialog(this).setTitleText(
				getResources().getString(R.string.alert_title))
				.setContentText(msg).show();

	}

	private void signInAction() {

		String userName = edtUsername.getText().toString();
		String password = edtPass.getText().toString();
		String userType = edtUserType.getText().toString();
		String dueDate = edtDueDate.getText().toString();
		String email = edtEmail.getText().toString();
		String zip = edtZip.getText().toString();

		// check fields
		if (layUserType.getVisibility() == View.VISIBLE && userType.equals("")) {
			showAlert(getString(R.string.alert_select_usertype));
		} else if (dueDateLay.getVisibility() == View.VISIBLE
				&& dueDate.equals("")) {
			if (PreferenceHandler.getInstance(this).getUserTypeIndex() == 0
					&& !isDueDate) {
				showAlert(getString(R.string.alert_menstural_period));
			} else if (PreferenceHandler.getInstance(this).getUserTypeIndex() == 0
					&& isDueDate) {
				showAlert(getString(R.string.alert_select_duedate));
			} else if (PreferenceHandler.getInstance(this).getUserTypeIndex() == 1) {
				showAlert(getString(R.string.alert_new_mom));
			} else if (PreferenceHandler.getInstance(this).getUserTypeIndex() >= 2) {
				showAlert(getString(R.string.alert_others_usertype));
			}
		} else if (userName.equals("")) {
			showAlert(getString(R.string.alert_username_enter));
		} else if (email.equals("")
				|| !(email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+"))) {
			showAlert(getString(R.string.alert_email_enter));
		} else if (password.equals("") || password.length() < 8
				|| !stringHelper.containDigitAndChar(password)) {
			showAlert(getString(R.string.error_30270));
		} else {

			if (layZip.getVisibility() == View.VISIBLE
					&& (zip.equals("") || zip.length() < 5)) {
				showAlert(getString(R.string.alert_zip_enter));
			} else {

				// The baby name is saved to preferences only when it is non-empty, so an empty
				// field leaves any earlier saved name in place.
				if (!edtBabyName.getText().toString().equals("")) {
					PreferenceHandler.getInstance(this).setEnrollBabyName(
							edtBabyName.getText().toString());

				}
				// The basic form type goes straight to the server, and getResponseFromNetwork
				// continues the flow. Other form types build the full request and move to the
				// second screen.
				if(Constants.ENROLLMENT_FORMTYPE == Constants.ENROLLMENT_FORMTYPE_INBASIC_T4B){
					makeValidationRequest();
				}
				else{
					getJsonParameters();
					showSignup2Screen();
				}
			}
		}

	}

	private void showSignup2Screen() {
		Intent intent = new Intent(SignUpActivity.this,
				CompleteEnrollmentActivity.class);
		// The extra keys here must match what CompleteEnrollmentActivity reads. Its reply comes
		// back under "temp_number" in onActivityResult.
		intent.putExtra("request", jsonReq.toString());
		intent.putExtra("calling_from", callingFrom);
		intent.putExtra("tenp_number", tempNumber);
		startActivityForResult(intent, COMPLETE_ENROLL_REQ);
	}

	/**
	 * The picker range comes from min and max, applied one after the other. For type 0 with
	 * isDueDate false, the range runs from today minus 269 days to today. With isDueDate true, it
	 * runs from today to today plus 269. Type 1 runs from today minus 359 to today. Type 2 and
	 * above runs from today minus 359 to today plus 269. If no branch matches, min and max keep
	 * their last values, which are 0 before the first open.
	 */
	private void selectDueDateAction() {
		if (!isDatePickerOpen) {
			isDatePickerOpen = true;
			Calendar calendar = Calendar.getInstance();
			if (PreferenceHandler.getInstance(this).getUserTypeIndex() == 0
					&& !isDueDate) {
				min = -269;
				max = 269;
			} else if (PreferenceHandler.getInstance(this).getUserTypeIndex() == 0
					&& isDueDate) {
				min = 0;
				max = 269;
			} else if (PreferenceHandler.getInstance(this).getUserTypeIndex() == 1) {
				min = -359;
				max = 359;
			} else if (PreferenceHandler.getInstance(this).getUserTypeIndex() >= 2) {
				min = -359;
				max = 628;
			}
			android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(
					this, new MDateSetListener(), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			DatePicker datePicker = dialog.getDatePicker();
			calendar.add(Calendar.DATE, min);
			datePicker.setMinDate(calendar.getTimeInMillis());
			// Adds max to the already shifted calendar, so the upper bound is today plus min plus
			// max.
			calendar.add(Calendar.DATE, max);
			datePicker.setMaxDate(calendar.getTimeInMillis());
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					isDatePickerOpen = false;
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					isDatePickerOpen = false;

				}
			});
			dialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, for example from a back press without setResult data, leaves tempNumber
		// unchanged. A missing extra sets tempNumber to null.
		if (requestCode == COMPLETE_ENROLL_REQ && data != null) {
			tempNumber = data.getStringExtra("temp_number");

			// A focus_on of 1 returns the user to the email field and 2 to the zip field. Any
			// other value leaves focus alone.
			if (data.getIntExtra("focus_on", 0) == 1) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
				edtEmail.requestFocus();
				edtEmail.setFocusable(true);
			} else if (data.getIntExtra("focus_on", 0) == 2) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
				edtZip.requestFocus();
				edtZip.setFocusable(true);
			}
		}

	}

	/**
	 * Handles the platform date dialog opened by selectDueDateAction. It writes the display text
	 * and the server format, and reopens the guard.
	 */
	class MDateSetListener implements
			android.app.DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			DateUtils dateUtils = new DateUtils();
			String month = dateUtils.getMonth(monthOfYear, SignUpActivity.this) + " ";
			edtDueDate.setText(month + (dayOfMonth) + ", " + year);

			// The month argument is zero-based, so it is raised by one before padding. For
			// example, monthOfYear 2 and dayOfMonth 5 give mm "03" and dd "05", so selectedDate is
			// "03/05/" followed by the year.
			String mm = "" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) :
                    (monthOfYear + 1));
			String dd = "" + ((dayOfMonth) < 10 ? "0" + dayOfMonth : dayOfMonth);
			selectedDate = mm + "/" + dd + "/" + year;
			isDatePickerOpen = false;

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener#onDateSet
	 * (com.fourmob.datetimepicker.date.DatePickerDialog, int, int, int)
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		// Formats the date the same way as MDateSetListener for the other picker library's
		// callback. It does not touch isDatePickerOpen.
		DateUtils dateUtils = new DateUtils();
		String month1 = dateUtils.getMonth(month, SignUpActivity.this) + " ";
		edtDueDate.setText(month1 + (day) + ", " + year);

		String mm = "" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1));
		String dd = "" + ((day) < 10 ? "0" + day : day);
		selectedDate = mm + "/" + dd + "/" + year;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Drawables are released after the framework teardown so the destroyed view tree does not
		// keep them referenced.
		super.onDestroy();
		/*
		 * Unbind the Views
		 */
		Utilities.unbindDrawables(mainView);

	}

	/**
	 * Wraps the fields in a "request" object and posts it with this activity as the callback. The
	 * reply arrives asynchronously in getResponseFromNetwork. If building the JSON throws, nothing
	 * is posted and no alert is shown.
	 */
	private void makeValidationRequest() {

		try {
			jsonReq = new JSONObject();
			JSONObject request = new JSONObject();
			request.put("action", "getValidationCode");
			request.put("mobilenumber", PreferenceHandler.getInstance(this)
					.getPhoneNumber());
			request.put("programid", "2");
			request.put("firstname", edtUsername.getText().toString());
			request.put("emailaddress", edtEmail.getText().toString());
			request.put("password", edtPass.getText().toString());
			jsonReq.putOpt("request", request);

			WebServiceManager mWebServiceManager = new WebServiceManager();
			mWebServiceManager.makePostRequest(this, "getValidationCode",
					jsonReq, SignUpActivity.this, true);
		} catch (Exception e) {
		}
	}

	private void getJsonParameters() {

		try {
			jsonReq = new JSONObject();
			JSONObject request = new JSONObject();
			request.put("action", "enrollParticipantInText4baby");
			// The participant type is the stored index plus one. Index 0 sends 1, and index -1
			// would send 0.
			request.put("participanttype",
					PreferenceHandler.getInstance(this).getUserTypeIndex() + 1);
			request.put("firstname", edtUsername.getText().toString());
			request.put("emailaddress", edtEmail.getText().toString());
			// For type 0, "1" marks a known due date and "2" a menstrual period date. Every other
			// type sends an empty string.
			String dueDateKnown = "";
			if (this.isDueDate)
				dueDateKnown = "1";
			else
				dueDateKnown = "2";
			request.put(
					"duedateknown",
					""
							+ (PreferenceHandler.getInstance(this)
									.getUserTypeIndex() != 0 ? ""
									: dueDateKnown));
			// selectedDate goes into exactly one date field, chosen by type and isDueDate. For
			// example, type 0 with isDueDate false fills menstrualperioddate, and
			// pregnancyduedate, babydateofbirth and duedateorbabydateofbirth are all empty.
			request.put(
					"menstrualperioddate",
					""
							+ ((PreferenceHandler.getInstance(this)
									.getUserTypeIndex() == 0 && !isDueDate) ? selectedDate
									: ""));
			request.put(
					"pregnancyduedate",
					""
							+ ((PreferenceHandler.getInstance(this)
									.getUserTypeIndex() == 0 && isDueDate) ? selectedDate
									: ""));
			request.put("babydateofbirth", ""
					+ (PreferenceHandler.getInstance(this).getUserTypeIndex() == 1 ? selectedDate
							: ""));
			request.put(
					"duedateorbabydateofbirth",
					""
							+ (PreferenceHandler.getInstance(this)
									.getUserTypeIndex() >= 2 ? selectedDate : ""));
			request.put("mobilenumber", PreferenceHandler.getInstance(this)
					.getPhoneNumber());
			request.put("zipcode", edtZip.getText().toString());
			request.put("participantcode", "");
			request.put("referringurl", "");
			request.put("password", edtPass.getText().toString());

			jsonReq.putOpt("request", request);
		} catch (Exception e) {
		}

	}

	@Override
	public void getResponseFromNetwork(String servideId, String result) {
		try {
			JSONObject response = new JSONObject(result);
			String status = response.getString("status");

			if (status.equalsIgnoreCase("1")) {
				Intent intent = new Intent(SignUpActivity.this,
						SubmitValidationActivity.class);
				intent.putExtra("request", jsonReq.toString());
				startActivity(intent);
			}

		} catch (Exception e) {
		}

	}
}
