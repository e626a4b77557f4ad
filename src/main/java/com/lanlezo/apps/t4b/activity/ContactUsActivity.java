/*
 * Shows a contact form whose views are built in code by a custom view, then lets the user send a
 * message to a web service. After the first layout pass the views are created and looked up by
 * fixed integer ids. Depending on the launch extra, the phone section is shown, or it is hidden
 * and the name and email fields are filled from the local profile. Submit checks that the message
 * is not empty, then posts a JSON request. The network callback shows a success dialog whose
 * confirm button clears the form.
 */
package com.lanlezo.apps.t4b.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.responseDTO.ContactUsDTO;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewContactUs;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import org.json.JSONObject;

public class ContactUsActivity extends FragmentActivity implements View.OnClickListener, WebserviceCallback {

    /**
     * Integer view ids used with findViewById and matched in onClick, so they must equal the ids
     * given to the views inside mainView.
     */
    public static final int ID_YES = 1;
    public static final int ID_NO = 2;
    public static final int ID_EDT_NAME = 4;
    public static final int ID_EDT_EMAIL = 5;
    public static final int ID_EDT_MOBILE = 6;
    public static final int ID_SUBMIT = 8;
    public static final int ID_EDT_MSG = 11;
    public static final int ID_NOTSURE = 10;
    public static final int ID_BACK = 9;
    public static int ID_TOP_LAY = 12;
    public static int ID_BOTTOM_LAY = 13;
    public static int ID_LAY_PHONE = 14;
    RelativeLayout topLay, phoneLay;
    ViewContactUs mainView;
    RelativeLayout submit;
    private EditText edt_name, edt_mobile, edt_email, edt_msg;
    private TextView yes, no, notsure;

    SweetAlertDialog alert;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewContactUs(this);
        setContentView(mainView);
        overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
        // Defaults to 1 when the extra is absent; only the value 2 hides the top and phone
        // sections and prefills from the database.
        final int callingFrom = getIntent().getIntExtra("calling_from", 1);
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the setup below runs once. The fields can only be found after
                // initViews, which is why every lookup waits for this callback.
                Utilities.removeOnGlobalLayoutListener(mainView, this);
                mainView.initViews();
                Utilities.setupUI(ContactUsActivity.this, mainView);
                yes = (TextView) findViewById(ID_YES);
                no = (TextView) findViewById(ID_NO);
                notsure = (TextView) findViewById(ID_NOTSURE);
                submit = (RelativeLayout) findViewById(ID_SUBMIT);
                edt_msg = (EditText) findViewById(ID_EDT_MSG);
                edt_name = (EditText) findViewById(ID_EDT_NAME);
                edt_email = (EditText) findViewById(ID_EDT_EMAIL);
                edt_mobile = (EditText) findViewById(ID_EDT_MOBILE);
                topLay = (RelativeLayout) findViewById(ID_TOP_LAY);
                phoneLay = (RelativeLayout) findViewById(ID_LAY_PHONE);
                setNumberFormat();
                if (callingFrom == 2) {
                    topLay.setVisibility(View.GONE);
                    phoneLay.setVisibility(View.GONE);
                    getProfileFromDB();
                } else {
                    topLay.setVisibility(View.VISIBLE);
                    phoneLay.setVisibility(View.VISIBLE);
                }

                MyApplication.getInstance().trackScreenView(AnalyticsConstants.CONTACT_US_ACTIVITY);

            }
        });
    }

    private void getProfileFromDB() {
        // Integer.parseInt throws NumberFormatException if the stored participant id is not
        // numeric.
        int mParticipantId = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
        DatabaseHandler dbHandler = new DatabaseHandler(this, mParticipantId);
        UserProfile profile = dbHandler.GetUserProfile(mParticipantId);
        // A stored literal "null" string counts as no value and leaves the field empty. A Java
        // null FirstName or Email would throw here.
        if (!profile.FirstName.equalsIgnoreCase("null")) {
            edt_name.setText(profile.FirstName);
        }
        if (!profile.Email.equalsIgnoreCase("null")) {
            edt_email.setText(profile.Email);
        }
    }

    // Formats the typed digits as "(123) 456-7890" while typing forward
    private void setNumberFormat() {
        edt_mobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            // Distance from the cursor to the end of the text before the edit. It is reused after
            // reformatting so the cursor stays the same distance from the end.
            private int cursorComplement;
            private boolean backspacingFlag = false;
            // Set while the watcher rewrites the text itself, so the resulting callback is skipped
            private boolean editedFlag = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                cursorComplement = s.length() - edt_mobile.getSelectionStart();
                // More characters removed than added means a deletion, and formatting is skipped.
                // Otherwise deleting a ")" or "-" would be re-inserted straight away.
                if (count > after) {
                    backspacingFlag = true;
                } else {
                    backspacingFlag = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only digits are kept, so earlier formatting is rebuilt from scratch each time.
                String phone = s.toString().replaceAll("[^\\d]", "");
                // setText below fires afterTextChanged again from inside this call. The flag makes
                // that nested call only clear itself, which prevents endless reformatting.
                if (!editedFlag) {
                    // With 6 or more digits, for example "1234567", the text becomes "(123)
                    // 456-7". With 3 to 5 digits, for example "1234", it becomes "(123) 4". Fewer
                    // than 3 digits leave the text unchanged.
                    if (phone.length() >= 6 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6);
                        edt_mobile.setText(ans);
                        // If the cursor was at the end, the complement is 0, so the cursor lands
                        // at the end of the new text.
                        edt_mobile.setSelection(edt_mobile.getText().length() - cursorComplement);
                    } else if (phone.length() >= 3 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3);
                        edt_mobile.setText(ans);
                        edt_mobile.setSelection(edt_mobile.getText().length() - cursorComplement);
                    }
                } else {
                    editedFlag = false;
                }
            }
        });

    }

    private void makeContactUsReq() {
        try {
            JSONObject request = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("action", "submitcontactus");
            // The typed phone number where the field is shown, else the stored one.
            obj.put("phonenumber", phoneLay.getVisibility() == View.VISIBLE ? edt_mobile.getText().toString() : PreferenceHandler.getInstance(this).getPhoneNumber());
            obj.put("emailaddress", edt_email.getText().toString());
            obj.put("participantname", edt_name.getText().toString());
            obj.put("comments", edt_msg.getText().toString());
            // The reason is always "3". The yes, no and not sure selection is not part of the
            // request.
            obj.put("reasonofcontact", "3");

            request.putOpt("request", obj);
            WebServiceManager mng = new WebServiceManager();
            // Passing this as the callback routes the reply to getResponseFromNetwork with the
            // action "submitcontactus".
            mng.makePostRequest(this, "submitcontactus", request, this, true);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_YES:
                setSelected(yes);
                setUnSelected(no);
                setUnSelected(notsure);
                break;
            case ID_NO:
                setSelected(no);
                setUnSelected(yes);
                setUnSelected(notsure);
                break;
            case ID_NOTSURE:
                setSelected(notsure);
                setUnSelected(yes);
                setUnSelected(no);
                break;
            case ID_SUBMIT:
                submitAction();
                break;
            case ID_BACK:
                onBackPressed();
                break;
        }
    }

    private void resetForm() {
        edt_name.setText("");
        edt_mobile.setText("");
        edt_msg.setText("");
        edt_email.setText("");
    }

    /**
     * When isListner is true, confirming also clears all four fields. The alert field holds the
     * latest dialog so the confirm handler can dismiss it.
     */
    private void showAlert(String title, String msg, int alertType, boolean isListner) {
        this.alert = new SweetAlertDialog(this, alertType)
                .setTitleText(title).setContentText(msg)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (isListner) {
                            resetForm();
                        }
                        alert.dismiss();
                    }
                });
        alert.show();
    }

    private void submitAction() {
        // Only the message is required. A message of only spaces passes this check.
        if (edt_msg.getText().toString().equals("")) {
            showAlert(getString(R.string.alert_title), getString(R.string.alert_msg), SweetAlertDialog.NORMAL_TYPE, false);
        } else {
            // Any exception while building the request is caught inside, so nothing is sent and no
            // alert appears.
            makeContactUsReq();
        }
    }

    private void setSelected(TextView view) {
        view.setSelected(true);
        view.setTextColor(Color.WHITE);
    }

    private void setUnSelected(TextView view) {
        view.setSelected(false);
        view.setTextColor(getResources().getColor(R.color.colorBlue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases drawables held by the view tree built in onCreate.
        Utilities.unbindDrawables(mainView);
    }

    @Override
    public void getResponseFromNetwork(String action, String result) {
        ContactUsDTO dto = new ContactUsDTO();
        try {
            JSONObject response = new JSONObject(result);
            dto.setStatus(response.getString("status"));
            // getString throws if "status" or "ID" is missing. The catch below then skips the
            // success dialog.
            dto.setId(response.getString("ID"));
            // Only status "1" shows the thank-you dialog, with the form reset on confirm. Any
            // other status shows nothing.
            if (response.getString("status").equalsIgnoreCase("1")) {
                showAlert(getResources().getString(R.string.thank_you), getString(R.string.alert_thnxs_4_sublit), SweetAlertDialog.SUCCESS_TYPE, true);
            }

        } catch (Exception e) {
            // A null result was already reported by WebServiceManager.
            if (result != null)
                showAlert(getString(R.string.alert_title), null, SweetAlertDialog.ERROR_TYPE, false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes the activity before the reverse flip animation is set, so the exit uses
        // card_flip_left_in and card_flip_right_out, which mirror the entry animation.
        super.finish();
        overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
    }
}
