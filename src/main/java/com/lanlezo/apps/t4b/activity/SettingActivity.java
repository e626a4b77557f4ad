/*
 * Edits a single date stored for the participant: it is sent as
 * setParticipantDueDateBabyDateOfBirth and saved locally as BabyDate. The date arrives as text in
 * the "date" extra, and initData turns it into the MM/dd/yyyy form kept in actualDate. A native
 * date picker, bounded around today, then replaces the shown text, selectedDate and actualDate.
 * Done posts actualDate; a status "1" reply updates the local database, preferences and the shared
 * Constants.userProfile, then finishes with RESULT_OK.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.DateUtils;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewSettingActivity;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class SettingActivity extends FragmentActivity
		implements View.OnClickListener, DatePickerDialog.OnDateSetListener, WebserviceCallback {

	public static final int ID_BACK = 1;
	public static final int ID_DONE = 2;
	public static final int ID_SELECT_DATE = 3;
	public static final int ID_DUE_DATE_LAY = 5;
	public static int ID_EDT_DATE = 4;

	EditText edtDueDate;
	String selectedDate, actualDate;
	ViewSettingActivity mainView;
	DatabaseHandler dbHandler;
	int mParticipantId;
	PreferenceHandler prefHandlr;
	/**
	 * Guards selectDueDateAction so repeated taps open at most one picker. It is cleared on
	 * dismiss, on cancel and when a date is picked.
	 */
	boolean isDatePickerOpen = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new ViewSettingActivity(this);
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in,
				R.anim.card_flip_left_out);
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Utilities.removeOnGlobalLayoutListener(mainView, this);
						mainView.initViews();
						Utilities.setupUI(SettingActivity.this, mainView);
						edtDueDate = (EditText) findViewById(ID_EDT_DATE);
						selectedDate = getIntent().getStringExtra("date");
						// WebServiceConstant.PARTICIPANT_ID must hold a decimal integer here;
						// otherwise parseInt throws inside this layout callback before dbHandler
						// and prefHandlr are assigned.
						mParticipantId = Integer
								.parseInt(WebServiceConstant.PARTICIPANT_ID);
						dbHandler = new DatabaseHandler(SettingActivity.this,
								mParticipantId);
						prefHandlr = PreferenceHandler
								.getInstance(SettingActivity.this);
						initData();

						MyApplication.getInstance().trackScreenView(
								AnalyticsConstants.SETTING_ACTIVITY);
					}
				});
	}

	private void initData() {
		// Expects text shaped like "Mmm dd, yyyy": the month abbreviation at 0-2, a two-digit day
		// at 4-5 and the year at 8-11. "sept." is shortened to "sep" and other dots are dropped
		// first, so a four-letter or dotted month still fits those positions.
		selectedDate = selectedDate.replace("sept.", "sep");
		selectedDate = selectedDate.replace(".", "");
		String mm = selectedDate.substring(0, 3);
		int dd = Integer.parseInt(selectedDate.substring(4, 6));
		String yy = selectedDate.substring(8, 12);
		edtDueDate.setText(selectedDate.toString());
		// The expression is evaluated left to right, so 1 is added to the month index as an
		// integer before it becomes text: an index of 2 gives "3", which is padded below to "03".
		// Likewise a day of "05" parses to 5 and is padded back, giving actualDate the MM/dd/yyyy
		// shape that getResponseFromNetwork parses.
		mm = new DateUtils().getMonthNumber(mm,
				SettingActivity.this)
				+ 1 + "";
		mm = (Integer.parseInt(mm) < 10) ? "0" + mm : mm;
		String day = (dd < 10) ? "0" + dd : dd + "";
		actualDate = mm + "/" + day + "/" + yy;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_BACK:
			onBackPressed();
			break;
		case ID_DONE:
			makeRequest();
			break;
		case ID_DUE_DATE_LAY:
			selectDueDateAction();
			break;
		default:
			break;
		}
	}

	private void selectDueDateAction() {
		if (!isDatePickerOpen) {
			isDatePickerOpen = true;
			String mm = selectedDate.substring(0, 3);
			String dd = selectedDate.substring(4, 6);
			String yy = selectedDate.substring(8, 12);

			DateUtils dateUtil = new DateUtils();
			Calendar calendar = Calendar.getInstance();
			// getMonthNumber's value is used directly as Calendar's zero-based month; it is the
			// same index that initData adds one to.
			calendar.set(Integer.parseInt(yy),
					dateUtil.getMonthNumber(mm, SettingActivity.this),
					Integer.parseInt(dd));

			android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(
					this, new MDateSetListener(), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar
							.get(Calendar.DATE));
			DatePicker view = dialog.getDatePicker();
			// The picker's lower bound is now minus 359 days, lowered by a further 1000 ms. The
			// second add of 628 days starts from that lowered calendar, so the upper bound is now
			// plus 269 days (-359 + 628 = 269).
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, -359);
			view.setMinDate(c.getTimeInMillis()-1000);
			c.add(Calendar.DAY_OF_MONTH, 628);
			view.setMaxDate(c.getTimeInMillis());
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					isDatePickerOpen = false;
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					isDatePickerOpen = false;
				}
			});
			dialog.show();
		}
	}

	private void makeRequest() {
		// The analytics event is recorded before the request is built, so it is counted whether or
		// not the request goes out.
		MyApplication
				.getInstance()
				.trackEvent(AnalyticsConstants.SETTING_ACTIVITY,
						AnalyticsConstants.ACTION_UPDATE, "");
		try {
			JSONObject jsonReq1 = new JSONObject();
			JSONObject obj = new JSONObject();
			obj.put("action",
					"setParticipantDueDateBabyDateOfBirth");
			obj.put("participantid",
					WebServiceConstant.PARTICIPANT_ID);
			obj.put("date", actualDate);
			jsonReq1.putOpt("request", obj);
			WebServiceManager mng = new WebServiceManager();
			mng.makePostRequest(SettingActivity.this,
					"setParticipantDueDateBabyDateOfBirth", jsonReq1, this,
					true);
		} catch (Exception e) {
		}
	}

	/**
	 * This callback for the com.fourmob picker changes only the displayed text; actualDate and
	 * selectedDate keep their values. The picker this screen opens reports to MDateSetListener
	 * instead.
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {

		DateUtils utils = new DateUtils();
		String monthStr = utils.getMonth(month, this) + " ";
		edtDueDate.setText(monthStr + day + ", " + year);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utilities.unbindDrawables(mainView);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		super.finish();
		overridePendingTransition(R.anim.card_flip_left_in,
				R.anim.card_flip_right_out);
	}

	@Override
	public void getResponseFromNetwork(String action, String result) {
		try {
			JSONObject obj1 = new JSONObject(result);
			// Only status "1" acts; any other status leaves the screen open with no message.
			if (obj1.getString("status").equalsIgnoreCase("1")) {
				UserProfile profile;
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
				profile = new UserProfile();
				profile.ParticipantId = mParticipantId;
				// Parsed with the same MM/dd/yyyy pattern in which initData and MDateSetListener
				// build actualDate.
				profile.BabyDate = dateFormat.parse(actualDate);
				profile.protocol = Integer.parseInt(obj1
						.getString("text4babyprotocol"));
				// pregnancyweek is used when present and not JSON null; otherwise ageofbabyinweeks
				// is used. A missing or non-numeric value throws into the catch below.
				profile.Pragnancyweek = !obj1.isNull("pregnancyweek") ? Integer
						.parseInt(obj1.getString("pregnancyweek")) : Integer
						.parseInt(obj1.getString("ageofbabyinweeks"));
				dbHandler.UpdateBabyDate(profile);
				prefHandlr.setDateOfBirth(actualDate);
				dbHandler.UpdateDefaultAppointmentDate();
				Constants.userProfile.BabyDate = profile.BabyDate;
				Constants.userProfile.protocol = profile.protocol;
				Constants.userProfile.Pragnancyweek = profile.Pragnancyweek;
				// The database, preferences and Constants.userProfile all hold the new date before
				// setResult, so the caller receives RESULT_OK with "result" set to 1 only after
				// all three are updated.
				Intent returnIntent = new Intent();
				returnIntent.putExtra("result", 1);
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(R.anim.card_flip_left_in,
						R.anim.card_flip_right_out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A null result was already reported by WebServiceManager.
			if (result != null)
				Toast.makeText(SettingActivity.this, getResources().getString(R.string.date_not_updated),
						Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles the picker opened by selectDueDateAction and keeps three forms of the chosen date.
	 * The field shows an unpadded day, actualDate holds MM/dd/yyyy for the request, and
	 * selectedDate gets a padded day so the fixed substring positions in selectDueDateAction still
	 * line up, provided getMonth gives a three-letter name. For example, month index 0 and day 7
	 * give actualDate "01/07/" followed by the year.
	 */
	class MDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			DateUtils utils = new DateUtils();
			String monthStr = utils.getMonth(monthOfYear, SettingActivity.this) + " ";
			edtDueDate.setText(monthStr + dayOfMonth + ", " + year);
			String mm = (monthOfYear + 1)
					+ "";
			mm = (monthOfYear + 1 < 10) ? "0" + mm : mm;
			String dd = dayOfMonth + "";
			dd = (dayOfMonth < 10) ? "0" + dd : dd;
			actualDate = mm + "/" + dd + "/" + year;
			selectedDate = monthStr + dd + ", " + year;
			isDatePickerOpen = false;
		}
	}
}
