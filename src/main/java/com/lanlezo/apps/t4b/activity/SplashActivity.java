/*
 * Runs the startup sequence. On the first layout pass it applies the saved language, loads the
 * bundled data tables, and opens a hidden local web page whose script passes back credentials
 * saved by an earlier app version through a JavaScript bridge. Only when that page calls
 * SetSplashMigrationDelay does the flow continue. Online, it asks the server whether version 5.2
 * is current, then logs in with the remembered credentials and fetches the participant profile;
 * each reply arrives in getResponseFromNetwork under its action name. Offline, it routes from
 * saved preferences after three seconds. The steps share state through PreferenceHandler, the
 * static WebServiceConstant fields and Constants.userProfile.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.responseDTO.LoginDTO;
import com.lanlezo.apps.t4b.utils.AppointmentConstants;
import com.lanlezo.apps.t4b.utils.CheckListConstant;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewSplashActivity;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class SplashActivity extends FragmentActivity implements WebserviceCallback {

    /**
     * After initViews runs, the progress bar is found in mainView by this id, and
     * updateProgressBar and DelayTask depend on that lookup.
     */
    public static int ID_PROGRESS_BAR = 1;
    ViewSplashActivity mainView;
    ProgressBar progressbar;
    SweetAlertDialog alert;
    long delayTime;
    /**
     * Set by insertProfileInDB once the profile reply has been parsed.
     */
    int mParticipantId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewSplashActivity(this);
        setContentView(mainView);
        delayTime = PreferenceHandler.getInstance(this).getSplashMigrationDelay();
        // The work waits for the first global layout so that mainView is measured before initViews
        // builds its children.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                // Layout passes repeat, so the listener removes itself first and the body runs
                // only once.
                Utilities.removeOnGlobalLayoutListener(mainView, this);

                // The locale is applied before initViews so that resource strings built there
                // resolve in the chosen language.
                setLanguage();
                mainView.initViews();
                progressbar = (ProgressBar) mainView.findViewById(ID_PROGRESS_BAR);
                // The data tables load before migration starts, because the migration callback can
                // navigate away from this screen.
                Constants.parseTimelineXmlData(SplashActivity.this);
                Constants.parseTopicXmlData(SplashActivity.this);
                AppointmentConstants.loadAppointmentData();
                CheckListConstant.loadCheckListData();
                Constants.loadVaccinationTrackerData();
                // Only starts the page load; the flow continues later when the page calls back
                // into WebAppInterfaceLocal.
                migrateOldPreferences();
                MyApplication.getInstance().trackScreenView(AnalyticsConstants.STARTUP_ACTIVITY);
            }
        });
    }

    /**
     * Called from SetSplashMigrationDelay. With a connection it starts the version check, and
     * without one it takes the delayed offline route.
     */
    private void callAfterMigrationDone() {
        if (Utilities.isOnline(this)) {
            makeRequest();
        } else {
            offlineAction();
        }
        // The requests are asynchronous, so this reset runs before any server reply is handled.
        PreferenceHandler.getInstance(this).setUserTypeIndex(-1);
    }

    /**
     * The callers pass 20 after the version check, 60 after login and 100 after the profile reply.
     */
    private void updateProgressBar(int progressValue) {
        progressbar.setProgress(progressValue);
    }

    /**
     * Waits 3000 ms, then picks a screen by priority: remembered credentials lead to the
     * dashboard, a completed enrollment leads to login, and anything else leads to mobile sign-in.
     */
    private void offlineAction() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (PreferenceHandler.getInstance(SplashActivity.this).getRememberStatus()) {
                    // No login happens on this route, so the static credentials the later screens
                    // read are restored from preferences.
                    WebServiceConstant.USER_NAME = PreferenceHandler.getInstance(SplashActivity.this).getRememberedUsername();
                    WebServiceConstant.PASSWORD = PreferenceHandler.getInstance(SplashActivity.this).getRememberedPassoword();
                    WebServiceConstant.PARTICIPANT_ID = PreferenceHandler.getInstance(SplashActivity.this)
                            .getCurrentParticipantId();
                    Intent i = new Intent(SplashActivity.this, DashboardActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (PreferenceHandler.getInstance(SplashActivity.this).getEnrollSuccessfulStatus()) {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(SplashActivity.this, SignInMobileActivity.class);
                    startActivity(i);
                }
                // The activity finishes so that Back does not return to the splash.
                finish();
            }
        }, 3000);


    }

    /**
     * With remember on, the activity does not finish here; the login and profile replies decide
     * where it goes next.
     */
    private void startLoginActivity() {
        if (PreferenceHandler.getInstance(SplashActivity.this).getRememberStatus()) {
            makeLoginRequest();
        } else {
            if (PreferenceHandler.getInstance(SplashActivity.this).getEnrollSuccessfulStatus()) {
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(SplashActivity.this, SignInMobileActivity.class);
                startActivity(i);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the drawables held by the splash view tree when the activity goes away.
        Utilities.unbindDrawables(mainView);
    }

    /**
     * Sends {"request":{"action":"login","type":"login","data":{"username":..,"password":..}}}
     * using the remembered credentials, and the reply comes back under the action "login".
     */
    private void makeLoginRequest() {
        try {
            JSONObject obj;
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj1 = new JSONObject();
            obj1.put("action", "login");
            obj1.put("type", "login");
            obj = new JSONObject();
            obj.put("username", PreferenceHandler.getInstance(this).getRememberedUsername());
            obj.put("password", PreferenceHandler.getInstance(this).getRememberedPassoword());
            obj1.put("data", obj);
            jsonReq1.putOpt("request", obj1);

            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(this, "login", jsonReq1, SplashActivity.this, false);
        } catch (Exception e) {
        }
    }

    /**
     * The body carries only the action name, {"request":{"action":"GetBasicParticipantProfile"}},
     * and the reply is handled in the branch with the same name.
     */
    private void makeGetBasicParticipantRequest() {
        try {
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj1 = new JSONObject();
            obj1.put("action", "GetBasicParticipantProfile");
            jsonReq1.putOpt("request", obj1);

            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(this, "GetBasicParticipantProfile", jsonReq1, SplashActivity.this,
                    false);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a WebView that is never added to the layout and loads the bundled splash.htm into it.
     * JavaScript, DOM storage and a database path under the app-private "database" directory are
     * enabled so the page can reach data kept there.
     */
    private void migrateOldPreferences() {
        //below code to copy the previous user credential
        WebView webViewMain;
        webViewMain = new WebView(this);
        WebSettings webSettings = webViewMain.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webSettings.setAllowFileAccessFromFileURLs(true);

        }
        webSettings.setJavaScriptEnabled(true);
        // The page script reaches SetOldPreferences and SetSplashMigrationDelay through the global
        // name "Android".
        webViewMain.addJavascriptInterface(new WebAppInterfaceLocal(this), "Android");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String databasePath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        webViewMain.setWebChromeClient(new WebChromeClient());
        webViewMain.loadUrl("file:///android_asset/splash.htm");
    }

    /**
     * Holds the activity so the bridge methods can write preferences and resume the startup flow.
     */
    private static class WebAppInterfaceLocal {
        SplashActivity mContext;

        /**
         * Instantiate the interface and set the mContext
         */
        public WebAppInterfaceLocal(SplashActivity c) {
            mContext = c;
        }

        /**
         * Store the preferences of the previous app version passed from the web page
         */
        @JavascriptInterface
        public void SetOldPreferences(String PhoneNumber, String password, String rememberpassword, String babyname, String particpantId) {
            Log.i("Text4baby", "SetOldPreferences:babyname-" + babyname + ",rememberpassword-" + rememberpassword + ",particpantId" + particpantId + ",phone-" + PhoneNumber);
            // Remember is turned on only for the exact string "1"; any other value, including "0",
            // turns it off.
            PreferenceHandler.getInstance(mContext).setRememberStatus(rememberpassword.equals("1"));
            PreferenceHandler.getInstance(mContext).setRememberedUsername(PhoneNumber);
            PreferenceHandler.getInstance(mContext).setRememberedPassword(password);
            // The baby name is keyed by the participant id string, and the profile branch later
            // reads it back with getBabyName("" + ParticipantId).
            PreferenceHandler.getInstance(mContext).setBabyName(particpantId, babyname);
            PreferenceHandler.getInstance(mContext).setMigrationStatus(true);
            // Marking enrollment as done sends the offline route to LoginActivity instead of
            // mobile sign-in.
            PreferenceHandler.getInstance(mContext).setEnrollSuccessfulStatus(true);
            PreferenceHandler.getInstance(mContext).setPhoneNumber(PhoneNumber);
        }

        @JavascriptInterface
        public void SetSplashMigrationDelay() {
            PreferenceHandler.getInstance(mContext).setSplashMigrationDelay(300);
            mContext.callAfterMigrationDone();
        }

    }

    /**
     * Asks whether version "5.2" is current. getResponseFromNetwork treats a reply of "1" as
     * current.
     */
    private void makeRequest() {
        try {
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj1 = new JSONObject();
            obj1.put("action", "isLatestVersion");
            obj1.put("version", "5.2");

            jsonReq1.putOpt("request", obj1);

            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(this, "isLatestVersion", jsonReq1, SplashActivity.this, false);

        } catch (Exception e) {
        }
    }

    @Override
    public void getResponseFromNetwork(String action, String result) {
        if (action.equalsIgnoreCase("isLatestVersion")) {
            // A null reply is treated like having no connection.
            if (result == null) {
                offlineAction();
                return;
            }
            String isLatestVersionStatus = result;
            // The comparison ignores case. Any reply other than "1", including an empty one, shows
            // the upgrade alert, and the activity stays on the splash.
            if (isLatestVersionStatus.equalsIgnoreCase("1")) {
                updateProgressBar(20);
                startLoginActivity();
            } else {
                showAlert(getResources().getString(R.string.upgrade_msg), SweetAlertDialog.ERROR_TYPE,
                        true);
            }

        }
        // This is a separate if rather than else-if, so an "isLatestVersion" action also falls
        // into this chain but matches neither branch.
        if (action.equalsIgnoreCase("GetBasicParticipantProfile")) {
            UserProfile dto = new UserProfile();
            try {
                // Any failure here goes to the catch, which falls back to the offline route: a
                // missing key, a non-numeric id or a date that doesn't match the pattern.
                JSONObject obj1 = new JSONObject(result);
                updateProgressBar(100);
                dto.ParticipantId = Integer.parseInt(obj1.getString("participantid"));
                dto.Uname = obj1.getString("username");
                dto.FirstName = obj1.isNull("firstname") ? "" : obj1.getString("firstname");
                dto.LastName = obj1.isNull("lastname") ? "" : obj1.getString("lastname");
                dto.Email = obj1.isNull("emailaddress") ? "" : obj1.getString("emailaddress");
                dto.Zipcode = obj1.isNull("zipcode") ? "" : obj1.getString("zipcode");
                dto.Language = Integer.parseInt(obj1.getString("languageid"));
                // The password comes from the static field that the login branch filled just
                // before it sent this request.
                dto.Password = WebServiceConstant.PASSWORD;
                dto.MessageStatus = Integer.parseInt(obj1
                        .getString("text4babysmsstatus"));
                dto.protocol = Integer.parseInt(obj1
                        .getString("currenttext4babyprotocol"));

                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

                PreferenceHandler prefHandlr = PreferenceHandler.getInstance(this);
                // A due date wins over a birth date if both are present. If neither is present,
                // BabyDate and Pragnancyweek keep their defaults.
                if (!obj1.isNull("pregnancyduedate")) {
                    // User has not delivered yet
                    dto.BabyDate = dateFormat.parse(obj1.getString("pregnancyduedate"));
                    prefHandlr.setDateOfBirth(obj1.getString("pregnancyduedate"));
                    // A missing week count becomes 0.
                    dto.Pragnancyweek = obj1.isNull("pregnancyweek") ? 0
                            : Integer.parseInt(obj1.getString("pregnancyweek"));
                } else if (!obj1.isNull("babydateofbirth")) {
                    // Baby has been delivered
                    dto.BabyDate = dateFormat.parse(obj1.getString("babydateofbirth"));
                    prefHandlr.setDateOfBirth(obj1.getString("babydateofbirth"));
                    dto.Pragnancyweek = obj1.isNull("ageofbabyinweeks") ? 0
                            : Integer.parseInt(obj1.getString("ageofbabyinweeks"));
                }
                dto.BabyName = prefHandlr.getBabyName("" + dto.ParticipantId);
                insertProfileInDB(dto);
                Intent i = new Intent(SplashActivity.this, DashboardActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            } catch (Exception e) {
                offlineAction();
            }
        } else if (action.equalsIgnoreCase("login")) {
            // Any reply that has status, participantid and username moves on to the profile
            // request; a missing key sends the user to LoginActivity.
            LoginDTO dto = new LoginDTO();
            try {
                updateProgressBar(60);
                JSONObject obj1 = new JSONObject(result);
                dto.setStatus(obj1.getString("status"));
                dto.setParticipantid(obj1.getString("participantid"));
                dto.setUsername(obj1.getString("username"));

                // The participant id goes to three places: the static field, the
                // current-participant preference, and the phone-to-participant map.
                WebServiceConstant.PARTICIPANT_ID = obj1.getString("participantid");
                PreferenceHandler.getInstance(this).setCurrentParticipantId(
                        obj1.getString("participantid"));
                saveUserParticipantId(obj1.getString("participantid"));
                WebServiceConstant.USER_NAME = PreferenceHandler.getInstance(this).getRememberedUsername();
                WebServiceConstant.PASSWORD = PreferenceHandler.getInstance(this).getRememberedPassoword();
                // The credentials are copied into static fields first, because the profile branch
                // reads WebServiceConstant.PASSWORD.
                makeGetBasicParticipantRequest();
            } catch (Exception e) {
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        }
    }

    /* Logic to save or update UserAssociatedParticipantList */
    public void saveUserParticipantId(String participantId) {

        // Keeps a JSON map from phone number to participant id in preferences. The key is the
        // stored phone number, so a repeat phone overwrites its entry: {"1111":"12"} with phone
        // "1111" and id "40" becomes {"1111":"40"}.
        PreferenceHandler pref = PreferenceHandler.getInstance(this);
        String userPNList = pref.getUserParticipantList();
        ObjectMapper objectMapper = new ObjectMapper();
        HashMap<String, String> userParticipantMap = new HashMap<String, String>();

        // parsed data from preference and stored in its corresponding map
        try {
            // An empty stored string starts a fresh map instead of being handed to Jackson to
            // parse.
            if (!userPNList.equalsIgnoreCase("")) {
                TypeReference<HashMap<String, String>> typeRef = new TypeReference<HashMap<String, String>>() {
                };
                userParticipantMap = objectMapper.readValue(pref.getUserParticipantList(), typeRef);
            }

            // insert current values into HashMap
            userParticipantMap.put(pref.getPhoneNumber(), participantId);

            // update the map values into pref
            pref.setUserParticipantList(objectMapper.writeValueAsString(userParticipantMap));
        } catch (JsonGenerationException e) {
        } catch (JsonMappingException e) {
        } catch (IOException e) {
        }
    }

    @SuppressWarnings("deprecation")
    private void setLanguage() {
        Locale locale = null;
        // Language index 2 selects Spanish; any other value falls back to English.
        if (PreferenceHandler.getInstance(this).getAppLanguage() == 2) // spanish language
            locale = new Locale("es");
        else
            locale = new Locale("en");
        // Sets both the JVM default locale and the base context's resource configuration, so
        // strings loaded afterwards follow the choice.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    private void insertProfileInDB(UserProfile dto) {
        // Keeps the profile in memory only: the id goes to this field and the object to the static
        // Constants.userProfile.
        mParticipantId = dto.ParticipantId;
        Constants.userProfile = dto;
    }

    private void openBrowser(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no installed app can handle the URL, a toast is shown instead of the exception
            // being thrown.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.unable_to_find_market_app), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The title is always the upgrade-required string. When isListner is true, the confirm button
     * opens Constants.LINK_RATE_US before the dialog closes.
     */
    private void showAlert(String msg, int alertType, final boolean isListner) {
        alert = new SweetAlertDialog(this, alertType)
                .setTitleText(getResources().getString(R.string.upgrade_required))
                .setContentText(msg)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (isListner) {
                            openBrowser(Constants.LINK_RATE_US);
                        }
                        // Dismissing the dialog does not finish the activity, so the user stays on
                        // the splash.
                        alert.dismiss();
                    }
                });
        alert.show();
    }

    /**
     * Shows the progress bar, then advances it once a second for ten seconds. The updates are
     * applied on the UI thread through onProgressUpdate.
     */
    public class DelayTask extends AsyncTask<Void, Integer, String> {
        int count = 0;

        @Override
        protected void onPreExecute() {
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            while (count < 10) {
                SystemClock.sleep(1000);
                count++;
                // The value reaches 100 after five steps. The later values from 120 to 200 are
                // clamped by ProgressBar to its maximum.
                publishProgress(count * 20);
            }
            return "Complete";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressbar.setProgress(values[0]);
        }

    }
}
