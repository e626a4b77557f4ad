/*
 * Adds or edits a doctor record. After the first layout pass, the form fields are looked up and
 * the phone field gets a live formatter. The database handler is then opened for the current
 * participant, and the fields are pre-filled from the static doctor, which a caller sets before
 * starting the screen. Done inserts when doctor is null and otherwise updates the same ID, then
 * returns RESULT_OK with "result" set to 1. An empty name only shows an alert.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.Doctor;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewAddDoctor;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;

public class AddDoctorActivity  extends FragmentActivity implements View.OnClickListener{

	public static final int ID_BACK=1;
	public static final	int ID_DONE=2;

	/**
	 * Static and shared with the caller: null means a new doctor; otherwise its fields seed the
	 * form and its ID is reused when saving.
	 */
	public static Doctor doctor;
	public static int ID_EDT_NAME=3;
	public static int ID_EDT_NUMBER=4;
	public static int ID_EDT_ADDRESS=5;

	int mParticipantId;

	DatabaseHandler dbHandler;

	ViewAddDoctor mainView;
	private EditText docName,docNumber,docAddress;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainView=new ViewAddDoctor(this);
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);

		//All view related processing must be done here..
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				Utilities.removeOnGlobalLayoutListener(mainView, this);
				mainView.initViews();
				Utilities.setupUI(AddDoctorActivity.this, mainView);

				docName=(EditText) findViewById(ID_EDT_NAME);
				docNumber=(EditText) findViewById(ID_EDT_NUMBER);
				docAddress=(EditText) findViewById(ID_EDT_ADDRESS);
				setNumberFormat();
				// The participant id is held as a string constant and must parse as an integer, or
				// this throws inside the layout callback.
				mParticipantId = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
				dbHandler = new DatabaseHandler(AddDoctorActivity.this, mParticipantId);
				initData();

				//Google Analytics
				MyApplication.getInstance().trackScreenView(AnalyticsConstants.ADD_DOCTOR_ACTIVITY);
			}
		});
	}

	/**
	 * Description: Fills the fields from the doctor being edited
	 */
	private void initData() {
		// Blank stored values are skipped, so those fields keep their hints.
		if(doctor != null){
			if(!doctor.Name.equalsIgnoreCase(""))
				docName.setText(doctor.Name);
			
			if(!doctor.PhoneNumber.equalsIgnoreCase(""))
				docNumber.setText(doctor.PhoneNumber);

			if(!doctor.Address.equalsIgnoreCase(""))
				docAddress.setText(doctor.Address);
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

		case ID_DONE:
			doneAction();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utilities.unbindDrawables(mainView);
	}

	/**
	 * <b>Description</b> - Formats the phone number as "(xxx) xxx-xxxx" while typing
	 */
	private void setNumberFormat() {
		docNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {

			// editedFlag tells the nested call caused by the formatter's own setText apart from
			// user typing. cursorComplement counts the characters that sat after the cursor before
			// the change.
			private boolean backspacingFlag = false;
			private boolean editedFlag = false;
			private int cursorComplement;

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				cursorComplement = s.length()-docNumber.getSelectionStart();
				// we're deleting
				if ( count > after ) {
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
				String phone = s.toString().replaceAll("[^\\d]", "");

				// The setText calls below re-enter this method. With editedFlag set, that nested
				// pass only clears the flag instead of formatting again.
				if(!editedFlag){


					// Digits are regrouped from scratch each time, e.g. typing the seventh digit
					// of 5551234 gives "(555) 123-4". Three to five digits get only the area code,
					// e.g. 5551 becomes "(555) 1". The cursor is then put back the same distance
					// from the end as before.
					if(phone.length()>=6 && !backspacingFlag){
						editedFlag = true;
						String ans = "(" + phone.substring(0, 3) + ") " +
								phone.substring(3, 6) + "-" +
								phone.substring(6);
						docNumber.setText(ans);
						docNumber.setSelection(docNumber.getText().length()-cursorComplement);
					}else if(phone.length()>=3 && !backspacingFlag){
						editedFlag = true;
						String ans = "(" + phone.substring(0, 3) + ") " +
								phone.substring(3);
						docNumber.setText(ans);
						docNumber.setSelection(docNumber.getText().length()-cursorComplement);

					}
				}else{
					editedFlag = false;
				}

			}

		});


	}


	/**
	 * <b>Description</b> - Saves the doctor and closes the screen
	 */
	private void doneAction() {
		if(!docName.getText().toString().equals("")){

			Doctor doc=new Doctor();
			doc.Name= docName.getText().toString();
			doc.Address= docAddress.getText().toString();
			// Only the digits are stored, so "(555) 123-4567" is saved as 5551234567 whatever
			// formatting was shown.
			String actualPhoneNo = docNumber.getText().toString().replaceAll("[^\\d]", "");
			doc.PhoneNumber= actualPhoneNo;

			if(AddDoctorActivity.doctor == null)
				dbHandler.InsertDoctor(doc);
			else {
				doc.ID = doctor.ID;
				dbHandler.UpdateDoctor(doc);
			}

			// The result is set before finish so the caller receives RESULT_OK and can reload its
			// doctor list.
			Intent returnIntent = new Intent();
			returnIntent.putExtra("result",1);
			setResult(RESULT_OK,returnIntent);

			finish();
			overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);

		}else{
			showAlert(getResources().getString(R.string.doctor_hint));
		}

	}


	/**
	 * <b>Description</b> -  Show error
	 * @param msg - Error message that will displayed in the alert
	 */
	private void showAlert(String msg){
		SweetAlertDialog sDialog=new SweetAlertDialog(AddDoctorActivity.this);
		sDialog.setTitleText(getResources().getString(R.string.alert_title));
		sDialog.setContentText(msg);
		sDialog.show();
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
