/*
 * Hosts the main tabbed screen and loads the participant's data before the first tab appears.
 * After the first layout pass it binds the bottom-bar views by numeric id, updates version and
 * session counters, and starts a chain of steps. The local database is prepared, either directly
 * or through a WebView page that calls back into WebAppInterfaceLocal. Then callAfterMigration
 * requests visit appointments, PopulateVisits stores them and requests the immunization record,
 * and PopulateVaccines stores that before dismissing the progress dialog and showing the dashboard
 * fragment. The static mParticipantId, set in migrateOldData, keys every database step after it.
 */
package com.lanlezo.apps.t4b.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nineoldandroids.view.ViewHelper;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.Vaccines;
import com.lanlezo.apps.t4b.data.Visits;
import com.lanlezo.apps.t4b.fragment.AppointmentFragment;
import com.lanlezo.apps.t4b.fragment.DashBoardFragment;
import com.lanlezo.apps.t4b.fragment.MoreFragment;
import com.lanlezo.apps.t4b.fragment.TopicsFragment;
import com.lanlezo.apps.t4b.fragment.VaccinesFragment;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.MigrationCallBack;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewDashboardActivity;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the tab bar and add button, and WebserviceCallback to
 * receive network replies keyed by action name. It also implements MigrationCallBack, so database
 * generation can hand control back to callAfterMigration and resume the loading chain.
 */
public class DashboardActivity extends FragmentActivity implements View.OnClickListener, WebserviceCallback, MigrationCallBack {

    ProgressDialog mProgressDialog;
    /**
     * Request code for the appointment editor; onActivityResult matches on it.
     */
    int APPOINTMENT_REQUEST = 1;
    /**
     * The final ids below are case labels in onClick, and Java requires those to be constant
     * expressions. findViewById in onCreate looks views up by these same numbers, so each must be
     * unique within the layout.
     */
    public static final int ID_BACK = 1;
    public static final int ID_ADD = 17;
    public static final int ID_FRAG_CONTAINER = 2;
    public static final int ID_DASHBOARD = 3;
    public static final int ID_APPOINTMENT = 4;
    public static final int ID_TOPICS = 5;
    public static final int ID_MORE = 6;

    /**
     * These ids are only passed to findViewById, never used as case labels, so they need not be
     * final.
     */
    public static int ID_DASHBOARD_ICON = 7;
    public static int ID_APPOINTMENT_ICON = 9;
    public static int ID_APPOINTMENT_TXT = 10;
    public static int ID_TOPIC_ICON = 11;
    public static int ID_TOPIC_TXT = 12;
    public static int ID_MORE_ICON = 13;
    public static int ID_MORE_TXT = 14;
    public static int ID_DASHBOARD_TXT = 15;
    public static int ID_HEADER_TXT = 16;

    public static final int ID_VACCINES = 18;
    public static int ID_VACCINES_ICON = 19;
    public static int ID_VACCINES_TEXT = 20;

    TextView headerTxt;
    ImageView dashboardIcon;
    ImageView appointmentIcon;
    ImageView topicIcon;
    ImageView moreIcon;
    TextView dashboardTxt;
    TextView appointmentTxt;
    TextView topicTxt;
    TextView moreTxt;
    ImageView addIcon;
    RelativeLayout dashboard;
    RelativeLayout appointments;
    RelativeLayout topics;
    RelativeLayout more;
    RelativeLayout vaccines;
    ViewDashboardActivity mainView;
    AppointmentFragment appointmentFrag;
    /**
     * Static so that the static saveUserCredential and the static nested WebAppInterfaceLocal can
     * read it. migrateOldData must set it before any database step runs.
     */
    public static int mParticipantId;
    /**
     * True for one second after a tab switch; every show*Frag method does nothing while it is set.
     */
    private boolean isFragmentSelected = false;
    PreferenceHandler prefHandler;
    MyApplication myApplication;
    /**
     * Starts at 30 seconds in milliseconds, and onCreate replaces it with the stored migration
     * delay.
     */
    long delayTime = 30 * 1000;

    ImageView vaccineIcon;
    TextView vaccineText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewDashboardActivity(this);
        setContentView(mainView);
        delayTime = PreferenceHandler.getInstance(this).getMigrationDelay();
        myApplication = MyApplication.getInstance();
        // Binding waits for the first global layout pass. The listener removes itself first, so
        // the setup, including the session-count increment, runs once per activity instance rather
        // than on every relayout.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Utilities.removeOnGlobalLayoutListener(mainView, this);
                // initViews runs before the lookups below, which would return null for any view
                // not yet added to the tree.
                mainView.initViews();
                dashboardIcon = (ImageView) findViewById(ID_DASHBOARD_ICON);
                appointmentIcon = (ImageView) findViewById(ID_APPOINTMENT_ICON);
                topicIcon = (ImageView) findViewById(ID_TOPIC_ICON);
                moreIcon = (ImageView) findViewById(ID_MORE_ICON);
                vaccineIcon = (ImageView) findViewById(ID_VACCINES_ICON);
                addIcon = (ImageView) findViewById(ID_ADD);
                headerTxt = (TextView) findViewById(ID_HEADER_TXT);
                dashboardTxt = (TextView) findViewById(ID_DASHBOARD_TXT);
                appointmentTxt = (TextView) findViewById(ID_APPOINTMENT_TXT);
                topicTxt = (TextView) findViewById(ID_TOPIC_TXT);
                moreTxt = (TextView) findViewById(ID_MORE_TXT);
                vaccineText = (TextView) findViewById(ID_VACCINES_TEXT);
                dashboard = (RelativeLayout) findViewById(ID_DASHBOARD);
                appointments = (RelativeLayout) findViewById(ID_APPOINTMENT);
                topics = (RelativeLayout) findViewById(ID_TOPICS);
                more = (RelativeLayout) findViewById(ID_MORE);
                vaccines = (RelativeLayout) findViewById(ID_VACCINES);
                // checkVersion reads prefHandler, so this assignment has to stay above that call.
                prefHandler = PreferenceHandler.getInstance(DashboardActivity.this);

                // The order matters: when the version changed, checkVersion resets the session
                // count to 0 and the next line raises it to 1. For example, a stored count of 7
                // after an update becomes 0 and then 1, while without an update it becomes 8.
                checkVersion(); // check if App update >>  modify counter
                prefHandler.setAppSessionCount(prefHandler.getAppSessionCount() + 1); // increase app session counter
                // Started last, because the loading chain ends in showDashBoardFrag, which needs
                // every view bound above.
                migrateOldData();
            }

        });

    }

    /**
     * Compares the installed versionName with the stored one, ignoring case. On a mismatch it
     * resets the session count and rater status and stores the new version, so the next mismatch
     * is measured against this version.
     */
    private void checkVersion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            if (!prefHandler.getCurrentVersion().equalsIgnoreCase(version)) {
                prefHandler.setAppSessionCount(0);
                prefHandler.setAppRaterStatus(false);
                prefHandler.setCurrentVersion(version);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Online, it posts the request and the reply arrives in getResponseFromNetwork under the same
     * action string. Offline, it skips both the visits and the vaccines requests and shows the
     * dashboard over whatever the local database already holds.
     */
    private void makeVisitsReq() {
        if (Utilities.isOnline(DashboardActivity.this)) {
            try {
                // The body has the shape {"request":{"action":...}}. The separate action argument
                // passed to makePostRequest is what getResponseFromNetwork compares against.
                JSONObject jsonReq1 = new JSONObject();
                JSONObject obj = new JSONObject();
                obj.put("action", "getText4babyParticipantVisitAppointments");
                jsonReq1.putOpt("request", obj);
                WebServiceManager mng = new WebServiceManager();
                mng.makePostRequest(this, "getText4babyParticipantVisitAppointments", jsonReq1, this, false);
            } catch (Exception e) {

            }
        } else {

            cancelProgressDialog();
            showDashBoardFrag();
        }
    }

    /**
     * Has no online check of its own; it is only called from PopulateVisits, which runs after a
     * visits reply arrived.
     */
    private void makeVaccinesReq() {
        try {
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("action", "getBabyImmunizationRecord");
            jsonReq1.putOpt("request", obj);
            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(this, "getBabyImmunizationRecord", jsonReq1, this, false);
        } catch (Exception e) {
        }

    }

    /**
     * The null guard keeps repeated calls from stacking dialogs, because only cancelProgressDialog
     * resets the field.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, "",
                    getResources().getString(R.string.loading), true);
        }
    }

    private void cancelProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                // Clearing the field lets a later showProgressDialog create a fresh dialog.
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog that PopulateVaccines or the offline branch of makeVisitsReq later
     * dismisses. It then prepares the database either through the bundled web page (migration
     * case) or directly.
     */
    private void migrateOldData() {
        showProgressDialog();

        // The static id is restored from preferences only when it is unset. parseInt below throws
        // if the id is null or not numeric, and nothing in this method catches that.
        if (WebServiceConstant.PARTICIPANT_ID == null) {
            WebServiceConstant.PARTICIPANT_ID = PreferenceHandler.getInstance(this)
                    .getCurrentParticipantId();
        }
        mParticipantId = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
        if (PreferenceHandler.getInstance(this).isMigrationCase()) {
            Log.i("Text4baby", "Migration Case");
            // the bundled page reads the old web storage and calls back through the "Android" interface
            final WebView webViewMain = new WebView(this);
            WebSettings webSettings = webViewMain.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowUniversalAccessFromFileURLs(true);
                webSettings.setAllowFileAccessFromFileURLs(true);
            }
            webSettings.setJavaScriptEnabled(true);
            // The page reaches the methods of WebAppInterfaceLocal through the global name
            // "Android", so this name must match what the page calls.
            webViewMain.addJavascriptInterface(new WebAppInterfaceLocal(this), "Android");
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            String databasePath = this.getApplicationContext()
                    .getDir("database", Context.MODE_PRIVATE).getPath();
            // Points the WebView's database storage at the app-private "database" directory.
            webSettings.setDatabasePath(databasePath);
            webViewMain.setWebChromeClient(new WebChromeClient());
            // Nothing here continues the chain; it resumes only when the page calls GenerateDB on
            // the bridge object.
            webViewMain.loadUrl("file:///android_asset/nativebridge.htm");
        } else {
            // GenerateDB receives this activity as its MigrationCallBack, and callAfterMigration
            // is where the chain continues from this branch.
            DatabaseHandler db = new DatabaseHandler(this, mParticipantId);
            db.GenerateDB(this);
            // A ParticipantId of 0 in the returned profile marks that no row exists for this
            // participant, so Constants.userProfile is inserted in that case and updated
            // otherwise.
            if (db.GetUserProfile(mParticipantId).ParticipantId == 0) {
                db.InsertUserProfile(Constants.userProfile);
            } else {
                db.UpdateUserProfile(Constants.userProfile);
                db.UpdatePassword(Constants.userProfile);
            }
            // Runs after the profile is written, because saveUserCredential reads the password
            // from that stored profile.
            saveUserCredential(DashboardActivity.this);
        }
    }

    @Override
    public void getResponseFromNetwork(String action, String result) {
        if (result != null) {
            if (action.equalsIgnoreCase("getText4babyParticipantVisitAppointments")) {
                PopulateVisits(result);
            } else if (action.equalsIgnoreCase("getBabyImmunizationRecord")) {
                PopulateVaccines(result);
            }
        } else {
            cancelProgressDialog();
            showDashBoardFrag();
        }
    }

    @Override
    public void callAfterMigration() {
        makeVisitsReq();
    }

    /**
     * Moves a pending enrollment baby name into a per-participant key. It then keeps a JSON map in
     * preferences from phone number to password. For example, a stored map {"p1":"x"} with current
     * phone p2 and password y becomes {"p1":"x","p2":"y"}.
     */
    public static void saveUserCredential(Context ctx) {
        PreferenceHandler pref = PreferenceHandler.getInstance(ctx);

        if (!pref.getEnrollBabyName().equalsIgnoreCase("")) {
            // The key is the participant id as a string, for example "42". Clearing the enrollment
            // name on the next line makes this move happen once.
            pref.setBabyName("" + mParticipantId, pref.getEnrollBabyName());
            pref.setEnrollBabyName("");
        }
        String credentialList = pref.getUserCredentialList();
        DatabaseHandler db = new DatabaseHandler(ctx, mParticipantId);
        ObjectMapper objectMapper = new ObjectMapper();
        HashMap<String, String> userCredentialsMap = new HashMap<>();
        try {
            // An empty stored string means no map has been saved yet, so the empty HashMap created
            // above is used.
            if (!credentialList.equalsIgnoreCase("")) {
                TypeReference<HashMap<String, String>> typeRef = new TypeReference<HashMap<String, String>>() {
                };
                userCredentialsMap = (objectMapper.readValue(
                        pref.getUserCredentialList(), typeRef));
            }
            // HashMap.put replaces any existing entry, so logging in again with the same phone
            // number overwrites its password instead of adding a duplicate.
            userCredentialsMap.put(pref.getPhoneNumber(),
                    db.GetUserProfile(mParticipantId).Password);
            pref.setUserCredentialList(objectMapper.writeValueAsString(userCredentialsMap));
        } catch (JsonGenerationException | JsonMappingException e) {

        } catch (IOException e) {

        }


    }

    /**
     * Resets local appointments and then applies the server list. Entries with a nonzero subtypeid
     * update the matching default visits. Entries with subtypeid 0 become new custom visits.
     * Entries with a nonzero subtypeid that match no default visit are not stored.
     */
    private void PopulateVisits(String result) {
        try {
            DatabaseHandler db = new DatabaseHandler(this, mParticipantId);
            // Deleting custom appointments first keeps a repeated run from inserting the same
            // server appointments twice.
            db.DeleteCustomAppointments();
            db.UpdateDefaultAppointmentDate();
            // Visit data is read after the reset, so the matching below starts from default dates.
            Visits visits = db.GetVisitData();

            JSONObject resultObj = new JSONObject(result);
            // When the count is 0, the "appointments" object is not read and only the reset above
            // takes effect.
            if (resultObj.getInt("isanyappointmentset") > 0) {
                JSONArray appointment = resultObj.getJSONObject("appointments").getJSONArray(
                        "appointment");
                // Dates from the server must be in MM/dd/yyyy form. A parse failure throws, jumps
                // to the catch, and skips the remaining entries, while updates already written
                // stay.
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                List<Visits.Visit> newVisitList = new ArrayList<Visits.Visit>();
                for (int i = 0; i < appointment.length(); i++) {
                    JSONObject c = appointment.getJSONObject(i);
                    int id = c.getInt("@id");
                    int typeid = c.getInt("typeid");
                    int subtypeid = 0;
                    // org.json's getString returns the text "null" for a JSON null, so a null
                    // subtype is kept as 0 and treated as a custom appointment.
                    if (!c.getString("subtypeid").equals("null")) {
                        subtypeid = c.getInt("subtypeid");
                    }
                    String date = c.getString("date");
                    String description = c.getString("description");
                    for (Visits.Visit visit : visits.VisitList.Visit) {
                        // Default visits with SubTypeId 0 never match. Every visit with the same
                        // type and subtype is updated, not just the first one.
                        if (visit.SubTypeId != 0 && visit.TypeId == typeid
                                && visit.SubTypeId == subtypeid) {
                            visit.IsDefault = 1;
                            visit.AppointmentDate = format.parse(date);
                            visit.AppointmentId = id;
                            visit.ParticipantDescription = description;
                            db.UpdateAppointment(visit);
                        }
                    }

                    if (subtypeid == 0) {
                        Visits.Visit newVisit = new Visits.Visit();
                        newVisit.AppointmentId = id;
                        newVisit.AppointmentDate = format.parse(date);
                        newVisit.TypeId = typeid;
                        newVisit.SubTypeId = subtypeid;
                        newVisit.AppointmentDescription = description;
                        newVisit.OffsetDays = 0;
                        newVisit.IsDefault = 0;
                        newVisit.AppointmentData = "";
                        newVisit.SubTitle = "Your Appointment";
                        newVisitList.add(newVisit);
                    }
                }
                // Inserts happen only after the whole array is parsed, so a parse error in any
                // entry prevents all new custom visits from being added.
                for (Visits.Visit newVisit : newVisitList) {
                    db.InsertAppointment(newVisit);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Shows the exception text to the user; processing still continues with the vaccines
            // request below.
            Toast.makeText(DashboardActivity.this, "error" + e.toString(), Toast.LENGTH_LONG)
                    .show();
        }
        // Outside the try, so the vaccines request follows even when the visits reply could not be
        // applied.
        makeVaccinesReq();
    }

    private static class WebAppInterfaceLocal implements MigrationCallBack {
        DashboardActivity mContext;

        public WebAppInterfaceLocal(DashboardActivity c) {
            mContext = c;
        }

        @JavascriptInterface
        public void GenerateDB() {
            DatabaseHandler db = new DatabaseHandler(mContext, mParticipantId);
            db.GenerateDB(this);
            if (db.GetUserProfile(mParticipantId).ParticipantId == 0) {
                db.InsertUserProfile(Constants.userProfile);
            } else {
                db.UpdateUserProfile(Constants.userProfile);
                db.UpdatePassword(Constants.userProfile);
            }
            saveUserCredential(mContext);
        }

        @JavascriptInterface
        public void SetMigrationDataInPreference(String jsonToDoList, String jsonPollStatus) {
            //Migration Case
            PreferenceHandler.getInstance(mContext).setJsonToDoList(jsonToDoList);
            // Stores the two JSON strings exactly as the page passes them, with no parsing here.
            PreferenceHandler.getInstance(mContext).setJsonPollStatus(jsonPollStatus);
        }

        @Override
        public void callAfterMigration() {
            mContext.makeVisitsReq();
        }
    }

    /**
     * Parses the whole vaccine list into memory before touching the table. An error anywhere in
     * parsing therefore leaves the existing Vaccine rows in place. Both the success and error paths
     * dismiss the dialog and show the dashboard.
     */
    private void PopulateVaccines(String result) {
        try {
            DatabaseHandler db = new DatabaseHandler(DashboardActivity.this, mParticipantId);
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            JSONObject jsonObj = new JSONObject(result);
            JSONArray vaccine = jsonObj.getJSONObject("vaccines").getJSONArray("vaccinelist");
            List<Vaccines.Vaccine> newVaccineList = new ArrayList<Vaccines.Vaccine>();
            for (int i = 0; i < vaccine.length(); i++) {
                JSONObject c = vaccine.getJSONObject(i);
                int vaccineid = c.getInt("vaccineid");
                int appointmenttypeid = c.getInt("appointmenttypeid");
                // These numeric fields are read with getInt, so a null in any of them throws. The
                // date fields and vaccinereceivedid instead check for the text "null".
                int appointmentsubtypeid = c.getInt("appointmentsubtypeid");
                int dosenumber = c.getInt("dosenumber");
                int totaldoses = c.getInt("totaldoses");
                int status = c.getInt("status");
                // Read as text so a JSON null can be detected. In that case vaccinereceivedid
                // keeps whatever default the Vaccine object starts with.
                String strVaccinereceivedid = c.getString("vaccinereceivedid");
                String date = "";
                String vaccinationDate = "";
                // A null date becomes an empty string, and the checks below then leave the
                // matching date field unset.
                if (!c.getString("appointmentdate").equals("null"))
                    date = c.getString("appointmentdate");
                if (!c.getString("vaccinationdate").equals("null"))
                    vaccinationDate = c.getString("vaccinationdate");
                String vaccineshortname = c.getString("vaccineshortname");
                Vaccines.Vaccine newVaccine = new Vaccines.Vaccine();
                newVaccine.vaccineid = vaccineid;
                newVaccine.appointmenttypeid = appointmenttypeid;
                newVaccine.appointmentsubtypeid = appointmentsubtypeid;
                newVaccine.dosenumber = dosenumber;
                newVaccine.totaldoses = totaldoses;
                newVaccine.status = status;
                if (!strVaccinereceivedid.equals("null"))
                    newVaccine.vaccinereceivedid = Integer.parseInt(strVaccinereceivedid);
                newVaccine.vaccineshortname = vaccineshortname;
                if (!date.equals(""))
                    newVaccine.appointmentdate = format.parse(date);
                if (!vaccinationDate.equals(""))
                    newVaccine.vaccinationdate = format.parse(vaccinationDate);
                newVaccineList.add(newVaccine);
            }

            // The table is cleared only after parsing succeeded, so the list replaces the old rows
            // as a whole.
            db.DeleteTable("Vaccine");

            for (Vaccines.Vaccine newVaccine : newVaccineList) {
                db.InsertVaccine(newVaccine);
            }
            cancelProgressDialog();
            showDashBoardFrag();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DashboardActivity.this, "error" + e.toString(), Toast.LENGTH_LONG)
                    .show();
            cancelProgressDialog();
            showDashBoardFrag();
        }
    }

    /**
     * Reloads the five tab labels from resources and then switches to the More tab. That switch is
     * ignored if another tab switch happened within the last second.
     */
    public void refreshDashboard() {
        dashboardTxt.setText(getResources().getString(R.string.dashboard));
        appointmentTxt.setText(getResources().getString(R.string.appointment));
        topicTxt.setText(getResources().getString(R.string.topics));
        moreTxt.setText(getResources().getString(R.string.more));
        vaccineText.setText(getResources().getString(R.string.vaccines));
        showMoreFrag();
    }

    /**
     * All five show methods follow one pattern: lock switching, set the add button, replace the
     * single container with a new fragment, push onto the back stack, and highlight the tab. The
     * setSelected codes are 1 dashboard, 2 appointments, 3 vaccines, 4 topics and 5 more.
     */
    private void showDashBoardFrag() {
        if (!isFragmentSelected) {
            setFragmentStatus();
            // addIcon stays null if its lookup found no view. Only the appointments tab makes it
            // visible.
            if (addIcon != null) {
                addIcon.setVisibility(View.GONE);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // A new fragment is created on every switch, even when the same tab is tapped again.
            DashBoardFragment frag = DashBoardFragment.newInstance(
                    mainView.getAdjustedValue(750, true),
                    mainView.getAdjustedValue(1080, false));
            fragmentTransaction.replace(ID_FRAG_CONTAINER, frag, "dashboard_screen");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            setSelected(1);
        }
    }

    private void showAppointmentFrag() {
        if (!isFragmentSelected) {
            setFragmentStatus();
            if (addIcon != null) {
                addIcon.setVisibility(View.VISIBLE);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

            // Kept in a field so onActivityResult can refresh this fragment's list after the
            // editor closes.
            appointmentFrag = AppointmentFragment.newInstance(
                    mainView.getAdjustedValue(750, true),
                    mainView.getAdjustedValue(1080, false));
            fragmentTransaction.replace(ID_FRAG_CONTAINER, appointmentFrag,
                    "appointment_screen");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            setSelected(2);
        }
    }

    private void showTopicsFrag() {
        if (!isFragmentSelected) {
            setFragmentStatus();
            if (addIcon != null) {
                addIcon.setVisibility(View.GONE);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            TopicsFragment frag = TopicsFragment.newInstance(
                    mainView.getAdjustedValue(750, true),
                    mainView.getAdjustedValue(1080, false));
            fragmentTransaction.replace(ID_FRAG_CONTAINER, frag, "topics_screen");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            setSelected(4);
        }
    }

    public void showVaccinesFrag() {
        if (!isFragmentSelected) {
            setFragmentStatus();
            if (addIcon != null) {
                addIcon.setVisibility(View.GONE);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            VaccinesFragment frag = VaccinesFragment.newInstance(
                    mainView.getAdjustedValue(750, true),
                    mainView.getAdjustedValue(1080, false));
            fragmentTransaction.replace(ID_FRAG_CONTAINER, frag, "vaccine_screen");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            setSelected(3);
        }
    }

    private void showMoreFrag() {
        if (!isFragmentSelected) {
            setFragmentStatus();
            if (addIcon != null) {
                addIcon.setVisibility(View.GONE);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            MoreFragment frag = MoreFragment.newInstance(
                    mainView.getAdjustedValue(750, true),
                    mainView.getAdjustedValue(1080, false));
            fragmentTransaction.replace(ID_FRAG_CONTAINER, frag, "more_screen");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            setSelected(5);
        }
    }

    @Override
    protected void onDestroy() {
        cancelProgressDialog();
        super.onDestroy();
        // Releases drawables across the whole view tree after the activity is destroyed.
        Utilities.unbindDrawables(mainView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case ID_ADD:
                Intent intent = new Intent(this, EditAppointmentActivity.class);
                // Clearing the editor's static visit makes it open for a new appointment rather
                // than an earlier one.
                EditAppointmentActivity.visit = null;
                startActivityForResult(intent, APPOINTMENT_REQUEST);
                break;
            case ID_DASHBOARD:
                showDashBoardFrag();
                break;
            case ID_APPOINTMENT:
                showAppointmentFrag();
                break;
            case ID_TOPICS:
                showTopicsFrag();
                break;
            case ID_MORE:
                showMoreFrag();
                break;
            case ID_VACCINES:
                showVaccinesFrag();
                break;
        }
    }

    /**
     * Sets the lock, then after 1000 ms on this thread's looper clears it and restores all five
     * tabs to full opacity. For example, a tap dims the other tabs to 0.3, ignores further taps
     * for a second, and then shows every tab at alpha 1.
     */
    private void setFragmentStatus() {
        isFragmentSelected = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isFragmentSelected = false;
                ViewHelper.setAlpha(dashboard, 1);
                ViewHelper.setAlpha(appointments, 1);
                ViewHelper.setAlpha(topics, 1);
                ViewHelper.setAlpha(more, 1);
                ViewHelper.setAlpha(vaccines, 1);
            }
        }, 1000);
    }

    /**
     * Sets the header, colors the chosen tab pink, resets the other four to black and dims them to
     * 0.3. Values outside 1 to 5 change nothing.
     */
    private void setSelected(int i) {
        if (i == 1) {
            headerTxt.setText(getResources().getString(R.string.dashboard));
            dashboardIcon.setColorFilter(getResources().getColor(R.color.colorPink));
            dashboardTxt.setTextColor(getResources().getColor(R.color.colorPink));
            appointmentIcon.setColorFilter(null);
            appointmentTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            topicIcon.setColorFilter(null);
            topicTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            moreIcon.setColorFilter(null);
            moreTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            vaccineIcon.setColorFilter(null);
            vaccineText.setTextColor(getResources().getColor(R.color.colorBlack));
            ViewHelper.setAlpha(appointments, (float) 0.3);
            ViewHelper.setAlpha(topics, (float) 0.3);
            ViewHelper.setAlpha(more, (float) 0.3);
            ViewHelper.setAlpha(vaccines, (float) 0.3);
        } else if (i == 2) {
            headerTxt.setText(getResources().getString(R.string.appointment));
            appointmentIcon.setColorFilter(getResources().getColor(R.color.colorPink));
            appointmentTxt.setTextColor(getResources().getColor(R.color.colorPink));
            dashboardIcon.setColorFilter(null);
            dashboardTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            topicIcon.setColorFilter(null);
            topicTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            moreIcon.setColorFilter(null);
            moreTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            vaccineIcon.setColorFilter(null);
            vaccineText.setTextColor(getResources().getColor(R.color.colorBlack));
            ViewHelper.setAlpha(dashboard, (float) 0.3);
            ViewHelper.setAlpha(topics, (float) 0.3);
            ViewHelper.setAlpha(more, (float) 0.3);
            ViewHelper.setAlpha(vaccines, (float) 0.3);
        } else if (i == 3) {
            headerTxt.setText(getResources().getString(R.string.vaccines));
            vaccineIcon.setColorFilter(getResources().getColor(R.color.colorPink));
            vaccineText.setTextColor(getResources().getColor(R.color.colorPink));
            dashboardIcon.setColorFilter(null);
            dashboardTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            appointmentIcon.setColorFilter(null);
            appointmentTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            moreIcon.setColorFilter(null);
            moreTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            topicIcon.setColorFilter(null);
            topicTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            ViewHelper.setAlpha(appointments, (float) 0.3);
            ViewHelper.setAlpha(dashboard, (float) 0.3);
            ViewHelper.setAlpha(more, (float) 0.3);
            ViewHelper.setAlpha(topics, (float) 0.3);
        } else if (i == 4) {
            headerTxt.setText(getResources().getString(R.string.topics));
            topicIcon.setColorFilter(getResources().getColor(R.color.colorPink));
            topicTxt.setTextColor(getResources().getColor(R.color.colorPink));
            dashboardIcon.setColorFilter(null);
            dashboardTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            appointmentIcon.setColorFilter(null);
            appointmentTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            moreIcon.setColorFilter(null);
            moreTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            vaccineIcon.setColorFilter(null);
            vaccineText.setTextColor(getResources().getColor(R.color.colorBlack));
            ViewHelper.setAlpha(appointments, (float) 0.3);
            ViewHelper.setAlpha(dashboard, (float) 0.3);
            ViewHelper.setAlpha(more, (float) 0.3);
            ViewHelper.setAlpha(vaccines, (float) 0.3);
        } else if (i == 5) {
            headerTxt.setText(getResources().getString(R.string.more));
            moreIcon.setColorFilter(getResources().getColor(R.color.colorPink));
            moreTxt.setTextColor(getResources().getColor(R.color.colorPink));
            dashboardIcon.setColorFilter(null);
            dashboardTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            topicIcon.setColorFilter(null);
            topicTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            appointmentIcon.setColorFilter(null);
            appointmentTxt.setTextColor(getResources().getColor(R.color.colorBlack));
            vaccineIcon.setColorFilter(null);
            vaccineText.setTextColor(getResources().getColor(R.color.colorBlack));
            ViewHelper.setAlpha(appointments, (float) 0.3);
            ViewHelper.setAlpha(topics, (float) 0.3);
            ViewHelper.setAlpha(dashboard, (float) 0.3);
            ViewHelper.setAlpha(vaccines, (float) 0.3);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The explicit finish closes the screen even when the back stack still holds earlier tabs,
        // so back never returns to a previous tab.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes regardless of resultCode, but only if the appointments tab has been opened in
        // this instance.
        if (requestCode == APPOINTMENT_REQUEST && appointmentFrag != null) {
            appointmentFrag.refreshList();
        }
    }
}
