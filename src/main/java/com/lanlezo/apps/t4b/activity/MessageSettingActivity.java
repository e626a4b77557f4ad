/*
 * Lets the participant turn message notifications on or off, choose the message language and
 * choose the app's display language, starting from values read from the local database and
 * preferences. Taps on each pair of options only change fields and highlights. Done starts a chain
 * of network calls: a subscribe or unsubscribe request, then on success a language update, then on
 * success the new values are written to the database, the locale is applied and the screen closes
 * with RESULT_OK. Every reply comes back through getResponseFromNetwork, keyed by the action
 * string.
 */
package com.lanlezo.apps.t4b.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewMessageSetting;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.util.Locale;

import org.json.JSONObject;

/*
    Activity where the participant can manage message status and message language
 */
public class MessageSettingActivity extends FragmentActivity implements View.OnClickListener, WebserviceCallback {
    /**
     * Built in onCreate, but its children, and so all the TextView fields below, exist only after
     * the first global layout pass.
     */
    ViewMessageSetting mainView;

    //Alert dialog
    SweetAlertDialog alert;

    /**
     * onCreate looks these ids up with findViewById and onClick switches on them, so the option
     * views inside mainView must carry exactly these ids.
     */
    public static final int ID_BACK = 1; //back
    public static final int ID_DONE = 2; //done
    public static final int ID_NOTIF_ON = 3; //Notification on
    public static final int ID_NOTIF_OFF = 4; //Notification off
    public static final int ID_ENGLISH = 5; //English
    public static final int ID_ESPANAL = 6; //Spanish
    public static final int ID_MY_PHONE = 7; //phone settings
    public static final int ID_MY_MESSAGE = 8; //my language

    /**
     * 1 highlights the phone option and gives an English locale in changeLanguage; 2 highlights
     * the my-language option and gives a Spanish locale.
     */
    int appLanguage;

    private TextView english;
    private TextView espansol;
    private TextView notifyOn;
    private TextView notifyOff;

    private TextView myPhone;
    private TextView myLanguage;

    int mParticipantId;

    /**
     * languageStatus is 1 for English and 2 for Spanish and is sent as the language update's
     * answer; messageStatus is 3 for on and 2 for off. Both stay in memory until the server
     * confirms the language update.
     */
    int languageStatus;
    int messageStatus;

    PreferenceHandler prefHandler;

    DatabaseHandler dbHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewMessageSetting(this);
        setContentView(mainView);
        overridePendingTransition(R.anim.card_flip_right_in,
                R.anim.card_flip_left_out);
        // View setup waits for layout. The listener removes itself first so later layout passes
        // don't repeat the lookups and reset the chosen options.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Utilities.removeOnGlobalLayoutListener(mainView, this);

                mainView.initViews();

                Utilities.setupUI(MessageSettingActivity.this, mainView);

                english = ((TextView) findViewById(ID_ENGLISH));
                espansol = ((TextView) findViewById(ID_ESPANAL));

                notifyOn = ((TextView) findViewById(ID_NOTIF_ON));
                notifyOff = ((TextView) findViewById(ID_NOTIF_OFF));

                myPhone = ((TextView) findViewById(ID_MY_PHONE));
                myLanguage = ((TextView) findViewById(ID_MY_MESSAGE));

                // Must come after the lookups, because initData calls setSelected on these fields.
                initData();


                MyApplication.getInstance().trackScreenView(AnalyticsConstants.MESSAGE_SETTING_ACTIVITY);
            }
        });
    }

    /*
        To get the existing user data from db initally
     */
    private void initData() {
        // A participant id that is not numeric throws NumberFormatException here.
        mParticipantId = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
        prefHandler = PreferenceHandler.getInstance(this);
        dbHandler = new DatabaseHandler(this, mParticipantId);

        UserProfile mDetails = dbHandler.GetUserProfile(mParticipantId);
        // A stored status other than 3 or 2 leaves both notification options unselected, and
        // doneAction then sends nothing.
        if (mDetails.MessageStatus == 3) {
            setSelected(notifyOn);
            setUnSelected(notifyOff);
        } else if (mDetails.MessageStatus == 2) {
            setSelected(notifyOff);
            setUnSelected(notifyOn);
        }
        messageStatus = mDetails.MessageStatus;

        // Any stored language other than 1 is shown as Spanish.
        if (mDetails.Language == 1) {
            setSelected(english);
            setUnSelected(espansol);
        } else {
            setSelected(espansol);
            setUnSelected(english);
        }
        languageStatus = mDetails.Language;
        // Read from preferences, not the database. Any value other than 1 highlights the
        // my-language option.
        appLanguage = prefHandler.getAppLanguage();
        if (appLanguage == 1) {
            setSelected(myPhone);
            setUnSelected(myLanguage);
        } else {
            setSelected(myLanguage);
            setUnSelected(myPhone);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap only sets a field and swaps the highlight within its pair. Nothing is saved
        // unless Done succeeds.
        switch (v.getId()) {
            case ID_BACK:
                onBackPressed();
                break;
            case ID_DONE:
                doneAction();
                break;
            case ID_NOTIF_ON:
                messageStatus = 3;
                setSelected(notifyOn);
                setUnSelected(notifyOff);
                break;
            case ID_NOTIF_OFF:
                messageStatus = 2;
                setSelected(notifyOff);
                setUnSelected(notifyOn);
                break;
            case ID_ENGLISH:
                languageStatus = 1;
                setSelected(english);
                setUnSelected(espansol);
                break;
            case ID_ESPANAL:
                languageStatus = 2;
                setSelected(espansol);
                setUnSelected(english);
                break;
            case ID_MY_PHONE:
                appLanguage = 1;
                setSelected(myPhone);
                setUnSelected(myLanguage);
                break;
            case ID_MY_MESSAGE:
                appLanguage = 2;
                setSelected(myLanguage);
                setUnSelected(myPhone);
                break;
        }
    }

    /*
        To localise the app
     */
    private void changeLanguage() {
        // The message-language flag is false only for Spanish (2); any other value stores true.
        if (languageStatus == 2) {
            prefHandler.setMessageLanguageStatus(false);
        } else {
            prefHandler.setMessageLanguageStatus(true);
        }
        Locale mLocale = null;
        if (appLanguage == 2) {
            mLocale = new Locale("es");
        } else {
            mLocale = new Locale("en");
        }

        // The phone-language flag is cleared and the chosen app language stored, so the choice is
        // kept in preferences.
        prefHandler.setPhoneLanguageStatus(false);
        prefHandler.setAppLanguage(appLanguage);

        // The default locale and the base context's resources are switched. For example,
        // appLanguage 2 gives Locale("es") before the screen closes.
        Locale.setDefault(mLocale);
        Configuration config = new Configuration();
        config.locale = mLocale;
        MessageSettingActivity.this.getBaseContext().getResources().updateConfiguration(config, MessageSettingActivity.this.getBaseContext().getResources().getDisplayMetrics());


        // The result is set before finishing so the calling activity receives RESULT_OK with an
        // empty intent.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);

        onBackPressed();
    }

    /*
        To show an alert message
     */
    private void showAlert(String _msg) {
        // Confirming the dialog dismisses it and closes the screen through onBackPressed.
        alert = new SweetAlertDialog(this)
                .setTitleText(getResources().getString(R.string.alert_title))
                .setContentText(_msg)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        alert.dismiss();
                        onBackPressed();
                    }
                });
        alert.show();
    }

    private void doneAction() {
        // Chooses the request from the highlight state, which onClick and initData always change
        // together with messageStatus. If neither option is selected, nothing is sent.
        if (notifyOn.isSelected()) {
            makeSubscribeReq();
        } else if (notifyOff.isSelected()) {
            makeUnSubscribeReq();
        }
    }

    //Subscription

    /*
       To do subscription to text4baby
    */
    private void makeSubscribeReq() {
        try {
            // Builds {"request":{"action":"subscribeCampaign","data":{"name":...,"channel":"2"}}}.
            // The second argument to makePostRequest is the action string that
            // getResponseFromNetwork matches on.
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("action", "subscribeCampaign");
            JSONObject obj1 = new JSONObject();
            obj1.put("name", "text4baby");
            obj1.put("channel", "2");
            obj.put("data", obj1);

            jsonReq1.putOpt("request", obj);
            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(this, "subscribeCampaign", jsonReq1, this, true);
        } catch (Exception e) {

        }
    }
    //Un Subscription

    /*
       To do Unsubscription to text4baby
    */
    private void makeUnSubscribeReq() {
        try {
            // Same body as the subscribe request except for the action name, which also keys the
            // reply.
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("action", "unsubscribeCampaign");
            JSONObject obj1 = new JSONObject();
            obj1.put("name", "text4baby");
            obj1.put("channel", "2");
            obj.put("data", obj1);

            jsonReq1.putOpt("request", obj);
            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(this, "unsubscribeCampaign", jsonReq1, this, true);
        } catch (Exception e) {

        }
    }
    //Language Change

    /*
       To change language of text4baby messages
    */
    private void makeLanguageUpdateReq() {

        try {
            // The mobile number comes from preferences, and languageStatus is sent as a string, so
            // Spanish gives answer "2".
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("action", "updateParticipantLanguage");
            obj.put("broadcastid", "00000000-0000-0000-0000-000000000000");
            obj.put("broadcastgroupid", "0");
            obj.put("mobilenumber", "" + PreferenceHandler.getInstance(this).getPhoneNumber());
            obj.put("answer", "" + languageStatus);
            jsonReq1.putOpt("request", obj);
            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(this, "updateParticipantLanguage", jsonReq1, this, true);
        } catch (Exception e) {

        }

    }

    /*
        To show selected text
     */
    private void setSelected(TextView view) {
        // The selected flag is what doneAction reads; white text marks the chosen option.
        view.setSelected(true);
        view.setTextColor(Color.WHITE);
    }

    /*
      To show Unselected text
   */
    private void setUnSelected(TextView view) {
        // Clears the flag that doneAction checks and restores the blue text color.
        view.setSelected(false);
        view.setTextColor(getResources().getColor(R.color.colorBlue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and releases the drawables held by the view tree.
        Utilities.unbindDrawables(mainView);
    }

    /*
     To handle back press
    */
    @Override
    public void onBackPressed() {
        // The base call already finishes the activity; the reverse flip animation then replaces
        // the default exit transition.
        super.onBackPressed();
        super.finish();
        overridePendingTransition(R.anim.card_flip_left_in,
                R.anim.card_flip_right_out);
    }

    @Override
    public void getResponseFromNetwork(String action, String result) {
        // Subscribe or unsubscribe success, meaning status "1", only triggers the language update.
        // The database is not touched yet.
        if (action.equalsIgnoreCase("subscribeCampaign")) {
            try {
                JSONObject mobj = new JSONObject(result);
                String state = mobj.getString("status");
                if (state.equalsIgnoreCase("1")) {
                    System.out.println("done");
                    makeLanguageUpdateReq();
                }
            } catch (Exception e) {
                // A null result was already reported by WebServiceManager.
                if (result != null)
                    showAlert(e.toString());
            }

        } else if (action.equalsIgnoreCase("unsubscribeCampaign")) {
            try {
                JSONObject mobj = new JSONObject(result);
                String state = mobj.getString("status");
                if (state.equalsIgnoreCase("1")) {
                    System.out.println("done");
                    makeLanguageUpdateReq();
                }
            } catch (Exception e) {
                // A null result was already reported by WebServiceManager.
                if (result != null)
                    showAlert(e.toString());
            }

        } else if (action.equalsIgnoreCase("updateParticipantLanguage")) {
            try {
                // The database is written only after the language update succeeds.
                JSONObject mobj = new JSONObject(result);
                String state = mobj.getString("status");
                if (state.equalsIgnoreCase("1")) {
                    System.out.println("done");
                    // Message status and language are written through two separate profiles, each
                    // holding the participant id and one field.
                    UserProfile mProfile = new UserProfile();
                    mProfile.ParticipantId = mParticipantId;
                    mProfile.MessageStatus = messageStatus;
                    dbHandler.UpdateMessageStatus(mProfile);
                    UserProfile mProfile2 = new UserProfile();
                    mProfile2.ParticipantId = mParticipantId;
                    mProfile2.Language = languageStatus;
                    dbHandler.UpdateLanguage(mProfile2);

                    // Applies the display language, stores the preferences and closes the screen
                    // with RESULT_OK.
                    changeLanguage();
                }
            } catch (Exception e) {
                // A null result was already reported by WebServiceManager.
                if (result != null)
                    showAlert(e.toString());
            }
        }
    }
}
