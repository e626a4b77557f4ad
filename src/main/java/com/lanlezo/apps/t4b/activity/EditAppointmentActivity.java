/*
 * Adds a new appointment or edits an existing one, depending on whether the static visit field is
 * null when the screen opens. After the first layout pass, the fields are looked up and the doctor
 * list is read from the local database. initData then fills date, time, doctor and note, either
 * with defaults or from the visit. The date picker, time picker and doctor popup update those
 * fields, and updateDate also keeps selectedDate in MM/dd/yyyy form for the request. doneAction
 * posts a submitAppointment request, and on a success status getResponseFromNetwork writes the
 * result to the database and preferences, returns RESULT_OK and closes.
 */
package com.lanlezo.apps.t4b.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.Doctor;
import com.lanlezo.apps.t4b.data.Visits;
import com.lanlezo.apps.t4b.popup.DoctorsPopup;
import com.lanlezo.apps.t4b.utils.AppointmentConstants;
import com.lanlezo.apps.t4b.utils.DateUtils;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewEditAppointment;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EditAppointmentActivity extends FragmentActivity implements View.OnClickListener,WebserviceCallback{

    /**
     * Null means add mode; otherwise the fields start from this visit and it is updated in place
     * on success. Because it is static, it keeps its value between launches of the screen.
     */
    public static Visits.Visit visit;
    /**
     * IDs the view class gives its title and note children; onCreate looks the children up by
     * these values.
     */
    public static int ID_LAY_NOTE = 4, ID_EDT_NOTE = 8,ID_TV_TITLE=11;

    /**
     * Click IDs that onClick switches on; they must equal the IDs the view assigns to the
     * clickable children.
     */
    public final static int ID_LAY_DATE = 1, ID_LAY_TIME = 2, ID_LAY_DOCTOR = 3, ID_EDT_DATE = 5, ID_EDT_TIME = 6, ID_EDT_DOCTOR = 7, ID_IV_BACK = 9, ID_IV_DONE = 10;
    ViewEditAppointment mainView;
    EditText edtDate, edtTime, edtDoctor,edtNote;

    TextView header;
    DoctorsPopup doctorPopup;
    ArrayList<String> doctorList = new ArrayList<String>();
    DatabaseHandler dbHandler;
    PreferenceHandler prefHandler;
    /**
     * Parsed from WebServiceConstant.PARTICIPANT_ID inside the layout callback, so non-numeric
     * text there throws before any field is filled.
     */
    int mParticipantId;
    int max;
    int min;
    DateUtils dateUtil;
    /**
     * Position in both doctorList and doctorsData, which are filled in the same order; -1 means no
     * doctor and is saved as DoctorID -1.
     */
    int selectedDoctorIndex = -1;
    /**
     * Only updateDate writes this, always as MM/dd/yyyy; selectDateAction slices it by position
     * and the response handler parses it with that pattern.
     */
    String selectedDate;
    String time;
    /**
     * Set in doneAction just before the request and read again when the response arrives, so the
     * stored visit matches what was sent.
     */
    int typeId,subtypeId,isDefault;
    List<Doctor> doctorsData;
    SweetAlertDialog alert;
    boolean isAddingAppointment=false;
    /**
     * Static flag read on a successful edit to choose which AppointmentDescScreen field receives
     * the updated visit.
     */
    public static boolean isScheduleAppointment=false;
    /**
     * One guard shared by the date and time pickers, so at most one picker dialog is open at a
     * time.
     */
    boolean isDatePickerOpen=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewEditAppointment(this);
        setContentView(mainView);
        overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the set-up below runs only once, even though later layout
                // passes fire the same observer.
                Utilities.removeOnGlobalLayoutListener(mainView, this);
                mainView.initViews();
                Utilities.setupUI(EditAppointmentActivity.this, mainView);

                // Looked up only after initViews has created the children; earlier in onCreate
                // these lookups would return null.
                edtDate = (EditText) findViewById(ID_EDT_DATE);
                edtTime = (EditText) findViewById(ID_EDT_TIME);
                edtDoctor = (EditText) findViewById(ID_EDT_DOCTOR);

                header = (TextView)findViewById(ID_TV_TITLE);

                edtNote = (EditText) findViewById(ID_EDT_NOTE);

                mParticipantId = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
                dbHandler = new DatabaseHandler(EditAppointmentActivity.this, mParticipantId);
                prefHandler = PreferenceHandler.getInstance(EditAppointmentActivity.this);
                dateUtil = new DateUtils();

                // Loaded before initData because the header and note text come from
                // AppointmentConstants.getAppointmentDescription.
                AppointmentConstants.loadAppointmentData();
                initData();
                MyApplication.getInstance().trackScreenView(AnalyticsConstants.ADD_APPOINTMENT_ACTIVITY);
            }
        });
    }

    /**
     * Fills every field from either defaults or the static visit and sets isAddingAppointment,
     * which doneAction and the response handler later rely on.
     */
    private void initData(){
       if(visit==null){
        isAddingAppointment=true;
        header.setText(R.string.add_appointment);
        doctorsData = dbHandler.GetDoctorList();
        for (int i = 0; i < doctorsData.size(); i++)
            doctorList.add(doctorsData.get(i).Name);

        // new appointments default to tomorrow at 9:00 AM
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        // Calendar months are zero-based, which is the form updateDate expects, so no adjustment
        // is needed here.
        updateDate(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        updateTime(9, 0);
    }else{
           isAddingAppointment=false;
        doctorsData = dbHandler.GetDoctorList();
        for (int i = 0; i < doctorsData.size(); i++)
            doctorList.add(doctorsData.get(i).Name);
        // Type 8 shows the visit's own description as the title; every other type builds the text
        // from its type and subtype.
        if(visit.TypeId==8){
            header.setText(visit.AppointmentDescription);
        }else {
            header.setText(AppointmentConstants.getAppointmentDescription(visit.TypeId, visit.SubTypeId, this));
        }

        // Finds the doctor whose ID matches the visit; with no match the index stays -1 and the
        // doctor field stays empty, and if IDs repeat the last match wins.
        if (doctorsData != null) {
            for (int i = 0; i < doctorsData.size(); i++) {
                Doctor item = doctorsData.get(i);
                if (item.ID == visit.DoctorID)
                    selectedDoctorIndex = i;
            }
        }
        if(doctorList.size()>0 && selectedDoctorIndex!=-1)
            edtDoctor.setText(doctorList.get(selectedDoctorIndex));

        Date dd;
        // The literal text "null" is treated as no participant description, so the note falls back
        // to the same text used for the header.
        if(visit.ParticipantDescription.equals("null")){
            if(visit.TypeId==8){
                edtNote.setText(visit.AppointmentDescription);
            }
            else{
                edtNote.setText(AppointmentConstants.getAppointmentDescription(visit.TypeId, visit.SubTypeId, this));
            }
        }
        else{
            edtNote.setText(visit.ParticipantDescription);
        }


        // The visit's own date wins; DefaultAppointmentDate is used only when AppointmentDate is
        // null.
        if (visit.AppointmentDate == null) {
            dd = visit.DefaultAppointmentDate;
        } else {
            dd = visit.AppointmentDate;
        }

        // The fixed layout puts the month at characters 0-1, the day at 4-5 and the year at 8-11,
        // which is what the substrings below read.
        SimpleDateFormat format = new SimpleDateFormat("MM, dd, yyyy");
        String str = format.format(dd);

        int mm;
        int day;
        int yy;

        // past dates are replaced by tomorrow
        if(dateUtil.isOlderDate(dd)){
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 1);
            // Calendar.MONTH is zero-based, so one is added to match the one-based month taken
            // from the formatted string; both branches are turned back with mm-1 below.
            mm = c.get(Calendar.MONTH) + 1;
            day =c.get(Calendar.DATE);
            yy = c.get(Calendar.YEAR);
        }
        else {
            mm = Integer.parseInt(str.substring(0, 2));
            day = Integer.parseInt(str.substring(4, 6));
            yy = Integer.parseInt(str.substring(8, 12));
        }
        updateDate(day,(mm-1),yy);
        // A stored time is shown as saved, already formatted like "9:00 AM"; a missing time or the
        // literal text "null" falls back to 9:00 AM.
        if(visit.AppointmentTime!=null && !visit.AppointmentTime.equals("null")){
            edtTime.setText(visit.AppointmentTime);
        }
        else{
            updateTime(9,0);
        }
    }

    }

    private void showDoctorPopup() {
        // Popup width and height come from base values 600 and 834 scaled by the main view.
        doctorPopup = DoctorsPopup.newInstance(mainView.getAdjustedValue(600, true), mainView.getAdjustedValue(834, false), this,doctorList);
        doctorPopup.show(getFragmentManager(), "fragment_doctor");
    }

    @Override
    public void onClick(View v) {
        // Date and time taps are ignored while a picker is open; doctor, back and done always act.
        switch (v.getId()) {
            case ID_LAY_DATE:
				if(! isDatePickerOpen)
					selectDateAction();
                break;
            case ID_LAY_TIME:
				if(!isDatePickerOpen)
					 selectTimeAction();
                break;
            case ID_LAY_DOCTOR:
                doctorAction();
                break;
            case ID_EDT_DATE:
				if(! isDatePickerOpen)
					selectDateAction();
                break;
            case ID_EDT_TIME:
				if(! isDatePickerOpen)
					selectTimeAction();
                break;
            case ID_EDT_DOCTOR:
                doctorAction();
                break;
            case ID_IV_BACK:
                onBackPressed();
                break;
            case ID_IV_DONE:
                doneAction();
                break;
        }
    }
    private void doctorAction(){
        // With no doctors saved, a yes/no alert is shown instead, and its yes button opens the
        // add-doctor screen.
        if(doctorList.size()>0){
            showDoctorPopup();

        }
        else{
            showAlert(getResources().getString(R.string.no_doc_found),getResources().getString(R.string.doctor_alert),true);
        }
    }
    private void showAddDoctorScreen(){
        // Clears the static doctor before launch; request code 1 is the value onActivityResult
        // checks before reloading the data.
        AddDoctorActivity.doctor = null;
        Intent addDoc = new Intent(EditAppointmentActivity.this, AddDoctorActivity.class);
        startActivityForResult(addDoc, 1);
    }

    private void doneAction (){
        // An empty note blocks the request and shows an alert, since the note text is sent as the
        // description.
        if(!edtNote.getText().toString().equals("")) {
            if(isAddingAppointment){
                // New appointments are always sent with type 8, subtype 0 and isDefault 0; edits
                // keep the visit's own values.
                typeId = 8;
                subtypeId=0;
                isDefault=0;
            }
            else{
                typeId=visit.TypeId;
                subtypeId=visit.SubTypeId;
                isDefault=visit.IsDefault;
            }

            makeAddAppointmentReq();
        }
        else{
            showAlert(getResources().getString(R.string.alert_title),getString(R.string.appoitment_hint),false);
        }

    }
    private void showAlert(String title,String msg,boolean isCancel){
        if(isCancel){
            // Kept in a field so the confirm listener can dismiss this dialog after opening the
            // add-doctor screen.
            alert = new SweetAlertDialog(this)
                    .setTitleText(title)
                    .setContentText(msg)
                    .setCancelText(getResources().getString(R.string.no))
                    .setConfirmText(getResources().getString(R.string.yes))
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            showAddDoctorScreen();
                            alert.dismiss();
                        }
                    });
            alert.show();
        }
        else{
            new SweetAlertDialog(this)
                    .setTitleText(title)
                    .setContentText(msg)
                    .show();
        }

    }
    private void makeAddAppointmentReq(){
        if(visit==null){
            MyApplication.getInstance().trackEvent(AnalyticsConstants.ADD_APPOINTMENT_ACTIVITY,AnalyticsConstants.ADD_APPOINTMENT_ACTIVITY,"");
        }
        else{
            MyApplication.getInstance().trackEvent(AnalyticsConstants.EDIT_APPOINTMENT,visit.AppointmentDescription,"");
        }
        JSONObject jsonReq1 = new JSONObject();
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", "submitAppointment");
            // An empty id marks a new appointment; an edit sends the existing AppointmentId.
            obj.put("id",isAddingAppointment ? ""  : (visit.AppointmentId));
            obj.put("typeid", ""+typeId);
            obj.put("subtypeid", ""+subtypeId);
            // Sent in the MM/dd/yyyy form kept by updateDate.
            obj.put("date", ""+ selectedDate);
            obj.put("description", "" + edtNote.getText().toString());
            obj.put("programid", "2");
            jsonReq1.putOpt("request", obj);
            WebServiceManager mng = new WebServiceManager();
            // The reply comes back through getResponseFromNetwork with action "submitAppointment".
            mng.makePostRequest(this,"submitAppointment", jsonReq1, this,true);
        } catch (Exception e) {
        }
    }
    /**
     * Sets the chosen doctor position; the text is changed only for a real index, so passing -1
     * clears the index but leaves the old name shown.
     */
    public void updateDoctorIndex(int index){
        selectedDoctorIndex=index;
        if(doctorList.size()>0 && selectedDoctorIndex!=-1)
            edtDoctor.setText(doctorList.get(index));
    }

    private void selectDateAction(){

		if(! isDatePickerOpen){
			isDatePickerOpen = true;
			// selectedDate is in MM/dd/yyyy form
			 String mm = selectedDate.substring(0,2);
                String dd = selectedDate.substring(3,5);
                String yy = selectedDate.substring(6,10);
			    // Rebuilds the picker's start date from selectedDate; for "03/05/…" the month is
			    // 3-1=2 and the day is 5, because Calendar.set takes a zero-based month.
			    final DateUtils dateUtils = new DateUtils();
                Calendar c1 = Calendar.getInstance();
                c1.set(Integer.parseInt(yy),Integer.parseInt(mm)-1,Integer.parseInt(dd));
                Calendar current = Calendar.getInstance();
                min= 1;
                max =270;

                DatePickerDialog datePicker = new DatePickerDialog(this, new MDateSetListener(), c1.get(Calendar.YEAR), c1.get(Calendar.MONTH),c1.get(Calendar.DATE));
				DatePicker view = datePicker.getDatePicker();
                // The minimum is the current moment plus min days, so today and earlier dates
                // cannot be picked, matching initData's rule that moves past dates to tomorrow.
                current.add(Calendar.DATE,min);
                view.setMinDate(current.getTimeInMillis());
                // Dismiss and cancel both clear the flag, so closing the picker in any way never
                // blocks the next tap.
                datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isDatePickerOpen = false;
                    }
                });
                datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        isDatePickerOpen = false;
                    }
                });

                datePicker.show();
		}
        
    }


	private void selectTimeAction(){

			// Uses the same flag as the date picker, so the two dialogs cannot be opened together.
			if(!isDatePickerOpen) {
				isDatePickerOpen = true;
			// The dialog opens at the current clock time rather than the time in the field, and
			// false selects 12-hour mode.
			Calendar mcurrentTime = Calendar.getInstance();
			int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
			int minute = mcurrentTime.get(Calendar.MINUTE);
			TimePickerDialog mTimePicker;
			mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					updateTime(selectedHour, selectedMinute);
					isDatePickerOpen = false;
				}
			}, hour, minute, false);
			mTimePicker.setTitle("Select Time");

			mTimePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					isDatePickerOpen = false;
				}
			});
			mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					isDatePickerOpen = false;
				}
			});
			mTimePicker.show();
		}
        
    }

    /**
     * Converts a 24-hour time to 12-hour text: (13, 5) gives "1:05 PM", (0, 0) gives "12:00 AM",
     * (12, 30) gives "12:30 PM" and (9, 0) gives "9:00 AM".
     */
    private void updateTime(int hours, int mins) {

        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        String minutes = "";
        // Minutes below ten are padded, so 5 becomes "05"; hours are not padded.
        if (mins < 10) {
            minutes = "0" + mins;
        } else {
            minutes = String.valueOf(mins);
        }

        String aTime = hours + ":" + minutes + " " + timeSet;
        edtTime.setText(aTime);
    }


    /**
     * Takes a zero-based month, writes the readable text to the date field and stores the same day
     * as MM/dd/yyyy in selectedDate.
     */
    private void updateDate(int dayOfMonth, int monthOfYear, int year) {
        DateUtils utils = new DateUtils();
        String monthStr = utils.getMonth(monthOfYear, this) + " ";
        edtDate.setText(monthStr + dayOfMonth + ", " + year);
        // For example, month 2 and day 5 become "03" and "05", so selectedDate is "03/05/"
        // followed by the year.
        String mm = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
        String dd = dayOfMonth < 10 ? "0" + (dayOfMonth) : dayOfMonth + "";
        String date = mm + "/" + dd + "/" + year;

        selectedDate = date;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from showAddDoctorScreen is handled; whatever the result code, the
        // doctor list is read again, and the date, time and note the user picked are kept.
        if (requestCode == 1) {
            doctorList.clear();
            doctorsData = dbHandler.GetDoctorList();
            for (int i = 0; i < doctorsData.size(); i++)
                doctorList.add(doctorsData.get(i).Name);
        }
    }

    @Override
    public void onBackPressed() {
        // The explicit finish and overridePendingTransition swap the default exit animation for
        // the reverse card flip.
        super.onBackPressed();
        super.finish();
        overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
    }

    @Override
    public void getResponseFromNetwork(String action, String result) {
        // Only a status of "1" acts; any other status, or a parse error caught below, leaves the
        // screen open with nothing stored.
        if(action.equalsIgnoreCase("submitAppointment")){
            try{
                JSONObject obj =  new JSONObject(result);
                String status = obj.getString("status");

                    if(status.equalsIgnoreCase("1")){
                        if(isAddingAppointment){
                            // Turns selectedDate back into a Date with the same MM/dd/yyyy pattern
                            // updateDate wrote.
                            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                            Visits.Visit newVisit=new Visits.Visit();
                            // The server-assigned id becomes the local AppointmentId and also keys
                            // the preferences below.
                            newVisit.AppointmentId=Integer.parseInt(obj.getString("id"));
                            newVisit.AppointmentDate=format.parse(selectedDate) ;
                            newVisit.TypeId=typeId;
                            newVisit.SubTypeId=subtypeId;
                            newVisit.AppointmentDescription=edtNote.getText().toString();
                            newVisit.OffsetDays=0;
                            newVisit.IsDefault=isDefault;
                            newVisit.AppointmentData = "";
                            newVisit.SubTitle =  "Your Appointment";
                            if(selectedDoctorIndex!=-1)
                                 newVisit.DoctorID= doctorsData.get(selectedDoctorIndex).ID;
                            else
                                newVisit.DoctorID= -1;
                            newVisit.AppointmentTime = edtTime.getText().toString();
                            // Non-default appointments key their saved doctor and time by server
                            // id; default ones key them by type and subtype, for example "3_2" for
                            // type 3, subtype 2.
                            if(isDefault==0){
                                prefHandler.setAppointmentDoctorId(obj.getString("id"), selectedDoctorIndex);
                                prefHandler.setAppointmentTime(obj.getString("id"), edtTime.getText().toString() + "");
                            }
                            else{
                                prefHandler.setAppointmentDoctorId(typeId  + "_" + subtypeId,selectedDoctorIndex);
                                prefHandler.setAppointmentTime(typeId + "_"+ subtypeId, edtTime.getText().toString() + "");
                            }
                            // Inserted locally only after the server accepted it, so the database
                            // does not hold an appointment the server rejected.
                            dbHandler.InsertAppointment(newVisit);
                        }
                        else{
                            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                            visit.AppointmentId=Integer.parseInt(obj.getString("id"));
                            visit.AppointmentDate=format.parse(selectedDate) ;
                            // Default visits keep their built-in description, and the note goes to
                            // ParticipantDescription, which initData reads back first.
                            if (visit.IsDefault == 0){
                                visit.AppointmentDescription = edtNote.getText().toString();
                            }
                            else{
                                visit.ParticipantDescription = edtNote.getText().toString();
                            }
                            if(selectedDoctorIndex!=-1)
                                visit.DoctorID= doctorsData.get(selectedDoctorIndex).ID;
                            else
                                visit.DoctorID= -1;
                            visit.AppointmentTime = edtTime.getText().toString();
                            if(isDefault==0){
                                prefHandler.setAppointmentDoctorId(obj.getString("id"),selectedDoctorIndex);
                                prefHandler.setAppointmentTime(obj.getString("id"),edtTime.getText().toString()+"");
                            }
                            else{
                                prefHandler.setAppointmentDoctorId(typeId  + "_" + subtypeId,selectedDoctorIndex);
                                prefHandler.setAppointmentTime(typeId  + "_" + subtypeId,edtTime.getText().toString()+"");
                            }
                            // The shared static visit has already been changed in place; this
                            // writes the same object to the database.
                            dbHandler.UpdateAppointment(visit);
                            if(!isScheduleAppointment){
                                AppointmentDescScreen.visit=visit;
                            }
                            else{
                                AppointmentDescScreen.nextVisit=visit;
                            }

                        }

                        // Marks the result with "result"=1 and RESULT_OK so the calling screen can
                        // tell the save succeeded.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result",1);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                        overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
                    }
            }catch (Exception e){
                // A null result was already reported by WebServiceManager.
                if (result != null)
                    showAlert(getResources().getString(R.string.alert_title), getResources().getString(R.string.appointment_not_saved), false);
            }
        }
    }

    /**
     * Writes the picked date through updateDate and clears the picker flag, along with the dismiss
     * and cancel listeners.
     */
    class MDateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            updateDate(dayOfMonth, monthOfYear, year);
            isDatePickerOpen=false;
        }
    }
}
