/*
 * Shows the details of one appointment, taken from the static visit and nextVisit fields that the
 * caller must set before launching. The layout is built in code by ViewAppointmentDesc, and the
 * views are looked up by numeric id only after the first layout pass. initView then fills in the
 * dates, title, description, next-visit prompt and doctor row, and finally calls initCheckList and
 * initVaccinesList. Checklist taps are written straight to the database. A vaccine tap posts a
 * request, and getResponseFromNetwork stores the result and flips the checkbox. Results from child
 * activities rebuild either the checklist alone or the whole view.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.CheckLists;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.Doctor;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.data.VaccinationTrackerVaccines;
import com.lanlezo.apps.t4b.data.Vaccines;
import com.lanlezo.apps.t4b.data.Visits;
import com.lanlezo.apps.t4b.utils.AppointmentConstants;
import com.lanlezo.apps.t4b.utils.CheckListConstant;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.DateUtils;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewAppointmentDesc;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles its own clicks through onClick and receives web-service replies through
 * getResponseFromNetwork.
 */
public class AppointmentDescScreen extends FragmentActivity implements
		View.OnClickListener, WebserviceCallback {

	/**
	 * The ids that appear as case labels in onClick are final, because Java case labels must be
	 * compile-time constants. The non-final ids are only passed to findViewById.
	 */
	public static final int ID_BACK = 1;
	public static final int ID_LAY_RECOMEND = 2;
	public static int ID_TV_PRENATAL_VISIT = 3, ID_LAY_PRENATAL = 4,
			ID_TV_DESC = 5, ID_LAY_DESC = 6, ID_LAY_DOCTOR_ITEM = 7,
			ID_TV_SCHEDULE = 8, ID_TV__SCHEDULE_PRENATAL = 9,
			ID_LAY_CUSTOM_CHECKLIST = 10;
	public static final int ID_LAY_ADD_ITEM = 11;
	public static final int ID_IV_EDIT = 12;
	/**
	 * Request codes for startActivityForResult. onActivityResult uses them to choose between
	 * rebuilding only the checklist or rerunning initView.
	 */
	int ADDCHECKLISTREQ_CODE = 1;
	int EDIT_APPOINTMENT_REQ = 2;
	public static final int ID_LAY_SCHEDULE = 13;
	public static int ID_TV_RECOMEND_DATE = 14, ID_IV_CHECKBOX = 15,
			ID_IV_CHECKLIST_ARROW = 16, ID_LAY_VACCINES = 17,
			ID_LAY_VACCINES_LIST = 18;
	public static final int ID_LAY_SEE_VACCINATION_TRACKER = 19;
	public static final int ID_IV_SCHEDULE_ADD = 20;
	ViewAppointmentDesc mainView;
	public static int ID_APPOINTMENT_ON = 21, ID_LAY_DOCTOR_INFO = 22;
	public static final int ID_LAY_MAP = 23;
	public static final int ID_LAY_CALL = 24;
	public static int ID_DOCTOR_NAME = 25;
	/**
	 * Must be set before the activity starts. onGlobalLayout and initView dereference it without a
	 * null check.
	 */
	public static Visits.Visit visit;
	/**
	 * The appointment that follows visit, or null. If it has no AppointmentId yet, a prompt to
	 * schedule it is shown, and tapping the prompt edits it.
	 */
	public static Visits.Visit nextVisit;
	TextView tvTitle, tvDesc, tvRecmdDate, tvScheduleTitle, tvDoctorName;
	RelativeLayout layAppointmentDesc, laySchedule, layCustomChecklist,
			layVaccinesList, layVaccines, selectedVaccineLay, doctorInfoLay;
	CheckLists checklist;
	Vaccines vaccinesList;
	/**
	 * Copied from missingStatus when a vaccine is tapped. The response handler reads it to decide
	 * whether an unmarked box is drawn red.
	 */
	boolean selectedVaccineMissingStatus;
	TextView tvAppointmentOn;
	/**
	 * Parallel to the vaccine array by index: true once the missed-day limit has passed.
	 */
	ArrayList<Boolean> missingStatus;
	/**
	 * Parallel to the vaccine array by index. Value 1 makes the row inert, while 2 and 3 leave it
	 * tappable unless protocol is 1.
	 */
	ArrayList<Integer> vaccinesStatus;
	UserProfile userProfile;
	DatabaseHandler dbHandler;
	int mParticipantId;
	/**
	 * Together with selectedVaccineLay, records which row the pending request belongs to, so the
	 * response can update that row.
	 */
	Vaccines.Vaccine seletcedVaccine;
	List<Doctor> doctorsList;
	Doctor doctor;
    /**
     * The shown appointment date in MM/dd/yyyy form. It is sent as vaccinationdate and parsed back
     * into the local vaccine record.
     */
    String actualDate;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mainView = new ViewAppointmentDesc(this);
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in,
				R.anim.card_flip_left_out);
		// View lookups wait for the first layout pass, because mainView.initViews creates the
		// child views only at that point.
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Removed first so the body runs once, even though later layout passes
						// happen on this view.
						Utilities.removeOnGlobalLayoutListener(mainView, this);
						mainView.initViews();
						Utilities.setupUI(AppointmentDescScreen.this, mainView);
						tvRecmdDate = (TextView) mainView
								.findViewById(ID_TV_RECOMEND_DATE);
						tvTitle = (TextView) mainView
								.findViewById(ID_TV_PRENATAL_VISIT);
						tvDesc = (TextView) mainView
								.findViewById(ID_TV_DESC);
						layCustomChecklist = (RelativeLayout) mainView
								.findViewById(ID_LAY_CUSTOM_CHECKLIST);
						layVaccinesList = (RelativeLayout) mainView
								.findViewById(ID_LAY_VACCINES_LIST);
						layVaccines = (RelativeLayout) mainView
								.findViewById(ID_LAY_VACCINES);
						layAppointmentDesc = (RelativeLayout) mainView
								.findViewById(ID_LAY_DESC);
						laySchedule = (RelativeLayout) mainView
								.findViewById(ID_LAY_SCHEDULE);
						tvScheduleTitle = (TextView) mainView
								.findViewById(ID_TV__SCHEDULE_PRENATAL);
						tvAppointmentOn = (TextView) mainView
								.findViewById(ID_APPOINTMENT_ON);
						doctorInfoLay = (RelativeLayout) mainView
								.findViewById(ID_LAY_DOCTOR_INFO);
						tvDoctorName = (TextView) mainView
								.findViewById(ID_DOCTOR_NAME);

						// Loaded before initView, whose title, description and Spanish checklist
						// text come from these classes.
						AppointmentConstants.loadAppointmentData();
						CheckListConstant.loadCheckListData();
						initView();
						
						// Logs the screen visit, labelled with the appointment's description.
						MyApplication
								.getInstance()
								.trackEvent(
										AnalyticsConstants.MY_APPOINTMENT_ACTIVITY,
										visit.AppointmentDescription, "");
					}
				});

	}

	private void initView() {
		// The scheduled date wins over the default one. Both formats format the same chosen date.
		SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy");
		String str = format
				.format(visit.AppointmentDate == null ? visit.DefaultAppointmentDate
						: visit.AppointmentDate);
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		actualDate = dateFormat
				.format(visit.AppointmentDate == null ? visit.DefaultAppointmentDate
						: visit.AppointmentDate);

		// No scheduled date means only a recommended date exists, so the row reads "recommended
		// <date>" and the blue "my appointment on" prompt invites scheduling.
		if (visit.AppointmentDate == null) {
			tvRecmdDate.setText(getResources().getString(R.string.recommended)
					+ " " + str);

			tvAppointmentOn.setText(R.string.my_appointment_on);
			tvAppointmentOn.setTextColor(getResources().getColor(
					R.color.colorBlue));
		} else {
			DateUtils dateUtils = new DateUtils();
			tvRecmdDate
					.setText(dateUtils
							.getDayNameFromDate(visit.AppointmentDate)
							+ ", " + str);
			// AppointmentTime is compared with the literal text "null". A blank label is shown in
			// that case.
			if (!visit.AppointmentTime.equals("null")) {
				tvAppointmentOn.setText("" + visit.AppointmentTime);
			} else {
				tvAppointmentOn.setText("");
			}
			tvAppointmentOn.setTextColor(Color.BLACK);

		}
		// For TypeId 8 the title and description come from the visit's own text fields. Other
		// types look them up by TypeId and SubTypeId.
		if (visit.TypeId == 8) {
			tvTitle.setText(visit.AppointmentDescription);
		} else {
			tvTitle.setText(AppointmentConstants.getAppointmentDescription(
					visit.TypeId, visit.SubTypeId, this));
		}
		// With IsDefault 0 both the description and the schedule prompt are hidden. The nextVisit
		// check below runs only in the else branch, so only default visits can offer it.
		if (visit.IsDefault == 0) {
			layAppointmentDesc.setVisibility(View.GONE);
			laySchedule.setVisibility(View.GONE);
		} else {
			layAppointmentDesc.setVisibility(View.VISIBLE);

			if (visit.TypeId == 8) {
				tvDesc.setText(Html.fromHtml(visit.AppointmentData));
			} else {
				tvDesc.setText((Html.fromHtml(AppointmentConstants
						.getAppointmentData(visit.TypeId, visit.SubTypeId,
								this))));
			}

		

		if (nextVisit != null) {
			if (nextVisit.AppointmentId == 0) {
				laySchedule.setVisibility(View.VISIBLE);
				if (nextVisit.TypeId == 8) {
					tvScheduleTitle.setText(nextVisit.AppointmentDescription);
				} else {
					tvScheduleTitle
							.setText(AppointmentConstants.getAppointmentDescription(
									nextVisit.TypeId, nextVisit.SubTypeId, this));
				}

			} else

				laySchedule.setVisibility(View.GONE);
		} else

			laySchedule.setVisibility(View.GONE);
		}
		// Throws NumberFormatException if PARTICIPANT_ID is not numeric. The database handler and
		// profile are scoped to this id.
		mParticipantId = Integer
				.parseInt(WebServiceConstant.PARTICIPANT_ID);
		dbHandler = new DatabaseHandler(this, mParticipantId);
		userProfile = dbHandler.GetUserProfile(mParticipantId);

		// A DoctorID of -1 means no doctor. Otherwise the full list is scanned and the last entry
		// with a matching ID is kept.
		if (visit.DoctorID != -1) {
			doctor = null;
			doctorsList = dbHandler.GetDoctorList();
			if (doctorsList != null) {
				for (int i = 0; i < doctorsList.size(); i++) {
					Doctor doc = doctorsList.get(i);
					if (doc.ID == visit.DoctorID) {
						doctor = doc;
					}
				}
			}
			if (doctor != null) {
				doctorInfoLay.setVisibility(View.VISIBLE);
				tvDoctorName.setText(doctor.Name);
			} else {
				doctorInfoLay.setVisibility(View.GONE);
			}
		} else {
			doctorInfoLay.setVisibility(View.GONE);
		}
		// Must run after dbHandler and userProfile are set above, since both list builders use
		// them.
		initCheckList();
		initVaccinesList();

	}

	private void initVaccinesList() {
		vaccinesList = dbHandler.GetVaccinesForAppointment(visit.TypeId,
				visit.SubTypeId);
		// An empty vaccine array hides the whole vaccines section.
		if (vaccinesList.VaccineList.Vaccine.length > 0) {
			missingStatus = new ArrayList<Boolean>();
			vaccinesStatus = new ArrayList<Integer>();
			DateUtils dateUtil = new DateUtils();
			// Baby age in days; abs makes the sign of the difference irrelevant. For example, with
			// available at 60 and missed at 90: age 40 gives status 1, age 75 gives 2, and age 100
			// gives missing plus 3. When protocol is 1, all three cases give 2.
			int daysBetween = Math.abs(dateUtil
					.getDaysDiffernceFromCurrent(Constants.userProfile.BabyDate));
			for (int i = 0; i < vaccinesList.VaccineList.Vaccine.length; i++) {

				VaccinationTrackerVaccines trackerVaccine = getVaccineStatus(vaccinesList.VaccineList.Vaccine[i].vaccineid);

				// Relies on getVaccineStatus finding a tracker entry for every vaccineid in the
				// list.
				if (daysBetween < trackerVaccine.getDaysAfterBirthAvailable()) {
					missingStatus.add(false);
					vaccinesStatus
							.add(userProfile.protocol == 1 ? 2 : 1);
				} else if (daysBetween >= trackerVaccine
						.getDaysAfterBirthAvailable()
						&& daysBetween <= (trackerVaccine
								.getDaysAfterBirthMissed())) {
					missingStatus.add(false);
					vaccinesStatus.add(2);
				} else {
					// Past the missed limit, so the row is flagged missing.
					missingStatus.add(true);
					vaccinesStatus
							.add(userProfile.protocol == 1 ? 2 : 3);
				}
			}
			// Called only after missingStatus and vaccinesStatus hold one entry per vaccine,
			// because addVaccineslist indexes them by position.
			addVaccineslist();
		} else {
			layVaccines.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the alert text shown for inert vaccine rows.
	 */
	private String getAlertMessage() {
		String message = getResources().getString(
				R.string.vaccination_tracker_alert);
		String babyName = PreferenceHandler.getInstance(this).getBabyName(
				PreferenceHandler.getInstance(this).getCurrentParticipantId());
		// When a baby name is stored, both the lowercase and capitalised "baby" words in the alert
		// are replaced with it. Otherwise the message is left unchanged.
		if (!babyName.equals("")) {
			message = getResources()
					.getString(R.string.vaccination_tracker_alert)
					.replaceAll(
							getResources().getString(R.string.baby_small),
							babyName);
			message = message.replaceAll(
					getResources().getString(R.string.baby), babyName);
		} else {
			message = getResources().getString(R.string.vaccination_tracker_alert);

		}
		return message;
	}

	/**
	 * Loads the tracker table lazily on first use. It then scans all entries, so the last one
	 * whose dose id matches wins, and it returns null when none matches.
	 */
	private VaccinationTrackerVaccines getVaccineStatus(int vaccineid) {
		if (Constants.VaccinationTrackerData == null) {
			Constants.loadVaccinationTrackerData();
		}
		VaccinationTrackerVaccines vaccine = null;
		for (int i = 0; i < Constants.VaccinationTrackerData.size(); i++) {
			if (vaccineid == Constants.VaccinationTrackerData.get(i)
					.getVaccineDoseID()) {
				vaccine = Constants.VaccinationTrackerData.get(i);
			}
		}
		return vaccine;
	}

	private void initCheckList() {
		// SubTypeId 0 loads the checklist by appointment id. Any other subtype loads it by type
		// and subtype.
		if (visit.SubTypeId == 0) {
			checklist = dbHandler.GetCheckList(visit.AppointmentId);
		} else
			checklist = dbHandler.GetCheckList(visit.TypeId, visit.SubTypeId);

		addChecklist();

	}

	private void addChecklist() {
		// Cleared first so that rebuilding after AddEditChecklistActivity returns does not
		// duplicate rows.
		layCustomChecklist.removeAllViews();		
		for (int i = 0; i < checklist.CheckList.CheckListItem.length; i++) {
			final CheckLists.CheckListItem item = checklist.CheckList.CheckListItem[i];
			String content = item.CheckListItemContent;
			// In Spanish, fixed items with a nonzero subtype take their text from
			// CheckListConstant, keyed by their 1-based position.
			if(Utilities.isSpanish(this)){
				if(item.SubTypeId!=0&&item.IsDynamic==0){
					content = CheckListConstant.getSpenishCheckList(item.TypeId, item.SubTypeId, i+1);
				}
			}
			// The edit arrow is visible only for user-added items, those with IsDynamic equal to
			// 1.
			final RelativeLayout customCheckBox = mainView.addCustomCheckBox(
					layCustomChecklist, content, i * 100, item.CheckStatus,
					item.IsDynamic == 1 ? View.VISIBLE : View.GONE, false);

			customCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles the checkbox and saves the new state (1 or 0) right away through
					// updateChecklistStatus.
					if (!customCheckBox.findViewById(ID_IV_CHECKBOX)
							.isSelected()) {
						customCheckBox.findViewById(ID_IV_CHECKBOX).setSelected(
								true);
						updateChecklistStatus(item, 1);
					} else {
						customCheckBox.findViewById(ID_IV_CHECKBOX).setSelected(
								false);
						updateChecklistStatus(item, 0);
					}
				}
			});
			// Opens the editor for this one item. The result comes back under ADDCHECKLISTREQ_CODE
			// and rebuilds the checklist.
			customCheckBox.findViewById(ID_IV_CHECKLIST_ARROW)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent editIntent = new Intent(
									AppointmentDescScreen.this,
									AddEditChecklistActivity.class);
							editIntent.putExtra("typeid",
									visit.TypeId);
							editIntent.putExtra("subtype",
									visit.SubTypeId);
							editIntent.putExtra("appointmentid",
									visit.AppointmentId);
							editIntent.putExtra("checklistItemId", item.ID);
							startActivityForResult(editIntent, ADDCHECKLISTREQ_CODE);

						}
					});

		}

	}

	private void addVaccineslist() {
		layVaccines.setVisibility(View.VISIBLE);
		layVaccinesList.removeAllViews();

		for (int i = 0; i < vaccinesList.VaccineList.Vaccine.length; i++) {

			final int ind = i;
			final Vaccines.Vaccine item = vaccinesList.VaccineList.Vaccine[i];
			final RelativeLayout vaccines = mainView.addCustomCheckBox(
					layVaccinesList, item.vaccineshortname + "", i * 100,
					item.status, View.GONE, missingStatus.get(i));

			// Rows are drawn dimmed when the protocol is 1 or the vaccine is not yet available.
			// The click handler below applies the same test.
			if (userProfile.protocol != 1
					&& vaccinesStatus.get(ind) != 1) {
				vaccines.findViewById(ID_IV_CHECKBOX).setAlpha(1f);

			} else {
				vaccines.findViewById(ID_IV_CHECKBOX).setAlpha(0.5f);
			}
			vaccines.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Unticked rows request status 1 (received) and ticked rows request status 2.
					// The box itself only changes once the server replies.
					if (userProfile.protocol != 1
							&& vaccinesStatus.get(ind) != 1) {
						if (!vaccines.findViewById(ID_IV_CHECKBOX).isSelected()) {
							selectedVaccineLay = vaccines;
							seletcedVaccine = item;
							selectedVaccineMissingStatus = missingStatus
									.get(ind);
							makeRequest(1, item.vaccineid);
						} else {
							selectedVaccineLay = vaccines;
							seletcedVaccine = item;
							selectedVaccineMissingStatus = missingStatus
									.get(ind);
							makeRequest(2, item.vaccineid);
						}

					} else {
						// Inert rows only explain why they cannot be changed.
						showAlert(
								getResources().getString(R.string.alert_title),
								getAlertMessage());
					}

				}
			});
		}

	}

	/**
	 * Posts an action, vaccineid, status and vaccinationdate wrapped in a "request" object. Any
	 * exception is dropped, so no request is sent.
	 */
	private void makeRequest(int status, int id) {
		try {
			JSONObject jo1 = new JSONObject();
			JSONObject jo = new JSONObject();

			jo.put("action", "AddReceivedBabyImmunization");
			jo.put("vaccineid", "" + id);
			jo.put("status", "" + status);
			jo.put("vaccinationdate",actualDate==null?null:actualDate);

			jo1.putOpt("request", jo);

			WebServiceManager mng = new WebServiceManager();

			// The reply arrives in getResponseFromNetwork with this activity as the callback.
			mng.makePostRequest(AppointmentDescScreen.this,
                "AddReceivedBabyImmunization", jo1,
                this, true);
		} catch (Exception e) {

		}

	}

	/**
	 * Changes the item in place and then saves it, so the on-screen list and the database agree.
	 */
	private void updateChecklistStatus(CheckLists.CheckListItem item, int status) {

		item.CheckStatus = status;
		dbHandler.UpdateChecklistItemStatus(item);

	}

	@Override
	public void onClick(View v) {
		Intent editIntent;
		switch (v.getId()) {
		case ID_BACK:
			// Result 1 tells the caller that the user left normally. The seeVaccinationTracker
			// case returns 100 instead.
			Intent returnIntent = new Intent();
			returnIntent.putExtra("result", 1);
			setResult(RESULT_OK, returnIntent);
			finish();
			overridePendingTransition(R.anim.card_flip_left_in,
					R.anim.card_flip_right_out);
			break;
		case ID_LAY_RECOMEND:
			editIntent = new Intent(AppointmentDescScreen.this,
					EditAppointmentActivity.class);
			EditAppointmentActivity.visit = visit;
			EditAppointmentActivity.isScheduleAppointment=false;
			startActivityForResult(editIntent, EDIT_APPOINTMENT_REQ);
			break;
		case ID_IV_EDIT:

			editIntent = new Intent(AppointmentDescScreen.this,
					EditAppointmentActivity.class);
			EditAppointmentActivity.visit = visit;
			EditAppointmentActivity.isScheduleAppointment=false;
			startActivityForResult(editIntent, EDIT_APPOINTMENT_REQ);
			break;
		case ID_LAY_SEE_VACCINATION_TRACKER:
			Intent returnIntent1 = new Intent();
			returnIntent1.putExtra("result", 100);
			setResult(RESULT_OK, returnIntent1);
			finish();
			break;
		case ID_LAY_ADD_ITEM:
			editIntent = new Intent(AppointmentDescScreen.this,
					AddEditChecklistActivity.class);
			editIntent.putExtra("typeid", visit.TypeId);
			editIntent.putExtra("subtype", visit.SubTypeId);
			editIntent.putExtra("appointmentid",
					visit.AppointmentId);
			startActivityForResult(editIntent, ADDCHECKLISTREQ_CODE);
			break;
		// The schedule prompt and its add icon both edit nextVisit as a new appointment. The
		// recommend row and the edit icon edit the current visit instead.
		case ID_LAY_SCHEDULE:
			editIntent = new Intent(AppointmentDescScreen.this,
					EditAppointmentActivity.class);
			EditAppointmentActivity.visit = nextVisit;
			EditAppointmentActivity.isScheduleAppointment=true;
			startActivityForResult(editIntent, EDIT_APPOINTMENT_REQ);
			break;
		case ID_IV_SCHEDULE_ADD:
			editIntent = new Intent(AppointmentDescScreen.this,
					EditAppointmentActivity.class);
			EditAppointmentActivity.visit = nextVisit;
			EditAppointmentActivity.isScheduleAppointment=true;
			startActivityForResult(editIntent, EDIT_APPOINTMENT_REQ);
			break;
		case ID_LAY_MAP:
			doctorMapAction();
			break;
		case ID_LAY_CALL:
			doctorCallAction();
			break;
		default:
			break;
		}

	}

	/**
	 * Shows a one-off SweetAlertDialog with just a title and a message.
	 */
	private void showAlert(String title, String message) {

		new SweetAlertDialog(this).setTitleText(title).setContentText(message)
				.show();
	}

	/**
	 * An empty address shows a hint. Otherwise the address is URL-encoded into a geo query and
	 * handed to a maps viewer.
	 */
	private void doctorMapAction() {
		if (doctor.Address.equalsIgnoreCase("")) {
			showAlert(
                getResources().getString(R.string.alert_title),
                getResources().getString(R.string.doctor_addresss_hint));
		} else {
			Intent intent = new Intent(
					android.content.Intent.ACTION_VIEW,
					Uri.parse("geo:0,0?q=" + String.format("%s", URLEncoder.encode(doctor.Address))));
			startActivity(intent);
		}

	}

	/**
	 * An empty phone number shows a hint instead of dialling.
	 */
	private void doctorCallAction() {
		if (doctor.PhoneNumber.equalsIgnoreCase("")) {
			showAlert(
                getResources().getString(R.string.alert_title),
                getResources().getString(R.string.doctor_number_hint));
		} else {
			Utilities.callNumber(this, doctor.PhoneNumber);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checklist edits rebuild only the checklist. Appointment edits rerun initView to refresh
		// dates, title and doctor.
		if (requestCode == ADDCHECKLISTREQ_CODE)
			initCheckList();
		else if (requestCode == EDIT_APPOINTMENT_REQ)
			initView();

	}

	/**
	 * Plays the reverse flip animation that matches the one used on entry.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		super.finish();
		overridePendingTransition(R.anim.card_flip_left_in,
				R.anim.card_flip_right_out);
	}

	@Override
	public void getResponseFromNetwork(String action, String response) {

		try {
			JSONObject jo = new JSONObject(response);
			// Only status "1" applies the change. Any parse failure is dropped, and the checkbox
			// stays as it was.
			if (jo.getString("status").equals("1")) {
				
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
				Vaccines.Vaccine v = new Vaccines.Vaccine();
				if(actualDate!=null)v.vaccinationdate = dateFormat.parse(actualDate);
				// The new status is taken from the box's state before the request: a ticked box
				// becomes 2 (unmarked), an unticked box becomes 1 (marked). This mirrors the
				// status that makeRequest sent.
				v.status = selectedVaccineLay.findViewById(ID_IV_CHECKBOX)
						.isSelected() ? 2 : 1;
				v.vaccineid = seletcedVaccine.vaccineid;

				dbHandler.UpdateVaccine(v);
				if (v.status == 1) {

					((ImageView) selectedVaccineLay
							.findViewById(ID_IV_CHECKBOX))
							.setImageDrawable(getResources().getDrawable(
									R.drawable.check_box_selector));
					((ImageView) selectedVaccineLay
							.findViewById(ID_IV_CHECKBOX)).setSelected(true);
					SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy");

				} else if (v.status == 2) {
					// A vaccine that was past its missed limit is shown with the red drawable once
					// unmarked.
					if (selectedVaccineMissingStatus) {
						((ImageView) selectedVaccineLay
								.findViewById(ID_IV_CHECKBOX))
								.setImageDrawable(getResources().getDrawable(
										R.drawable.option_red));

					} else {
						((ImageView) selectedVaccineLay
								.findViewById(ID_IV_CHECKBOX))
								.setImageDrawable(getResources().getDrawable(
										R.drawable.check_box_selector));
					}
					((ImageView) selectedVaccineLay
							.findViewById(ID_IV_CHECKBOX)).setSelected(false);

				}
			}

		} catch (Exception e) {

		}

	}
}
