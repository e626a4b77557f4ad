/*
 * A sign-in screen that takes a mobile number, formats it as it is typed, and asks a web service
 * whether that number is enrolled. On submit the digits are stripped out, checked for length and
 * posted as a JSON request, with this activity as the callback. The response flags choose between
 * the sign-up screen, with a chosen form type, and the login screen. Widgets are created by
 * ViewSignInMobile and looked up by fixed ids only after the first layout pass, so the widget
 * fields are null until then.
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
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.customview.TintableImageView;
import com.lanlezo.apps.t4b.responseDTO.IsParticipantEnrolledDTO;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewSignInMobile;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import org.json.JSONObject;

public class SignInMobileActivity extends FragmentActivity implements View.OnClickListener, WebserviceCallback {
    /**
     * Fixed view ids passed to findViewById to reach the widgets built by ViewSignInMobile; the
     * button ids are also the cases matched in onClick.
     */
    public static int ID_EDT_MOBILE = 1;
    public static final int ID_SIGNIN = 2;
    public static final int ID_TOUR_VIDEO = 3;
    public static final int ID_CONTACT_US = 4;
    private ViewSignInMobile mainView;

    private EditText edtMobile;
    private String actualPhoneNo;

    private TintableImageView signIn;
    private TextView videoTour, contactUs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mainView = new ViewSignInMobile(this);

        setContentView(mainView);
        // View setup is deferred to the first global layout, and the listener removes itself first
        // so initViews and the id lookups run exactly once.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Utilities.removeOnGlobalLayoutListener(mainView, this);
                mainView.initViews();
                Utilities.setupUI(SignInMobileActivity.this, mainView);

                edtMobile = (EditText) findViewById(ID_EDT_MOBILE);
                setNumberFormat();

                signIn = (TintableImageView) findViewById(ID_SIGNIN);
                videoTour = (TextView) findViewById(ID_TOUR_VIDEO);
                contactUs = (TextView) findViewById(ID_CONTACT_US);

            }
        });
    }

    // Formats the typed digits as "(XXX) XXX-XXXX" while keeping the cursor position
    private void setNumberFormat(){
        // All three callbacks are overridden without calling super, so only this custom formatting
        // runs, not the base watcher's.
        edtMobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            private boolean backspacingFlag = false;
            private boolean editedFlag = false;
            private int cursorComplement;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records how far the cursor sits from the end of the text, so the cursor can be
                // put back at the same distance after reformatting.
                cursorComplement = s.length() - edtMobile.getSelectionStart();
                // More characters removed than added means a deletion; deletions are never
                // reformatted, so separators can be erased.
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
                String phone = s.toString().replaceAll("[^\\d]", "");

                // setText below fires this watcher again; editedFlag makes that nested call skip
                // formatting and just reset the flag, which stops endless recursion.
                if (!editedFlag) {
                    // For example, typed digits "5551234" become "(555) 123-4", and any digits
                    // past the tenth are appended after the dash unchanged.
                    if (phone.length() >= 6 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-"
                                + phone.substring(6);
                        edtMobile.setText(ans);
                        edtMobile.setSelection(edtMobile.getText().length() - cursorComplement);
                    } else if (phone.length() >= 3 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3);
                        edtMobile.setText(ans);
                        edtMobile.setSelection(edtMobile.getText().length() - cursorComplement);
                    }
                } else {
                    editedFlag = false;
                }
            }
        });
    }

    private void showAlert(String msg) {
        new SweetAlertDialog(this)
                .setTitleText(getResources().getString(R.string.alert_title))
                .setContentText(msg)
                .show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case ID_SIGNIN: {
                signInAction();
                break;
            }
            case ID_TOUR_VIDEO: {
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                startActivity(intent);
                break;
            }
            case ID_CONTACT_US: {
                Intent i = new Intent(this, ContactUsActivity.class);
                i.putExtra("calling_from", 1);
                startActivity(i);
                break;
            }
        }

    }

    private void signInAction() {
        // Strips the formatting back to bare digits, e.g. "(555) 123-4567" becomes "5551234567",
        // ten digits, which passes the check below.
        actualPhoneNo = edtMobile.getText().toString().replaceAll("[^\\d]", "");
        if (!(actualPhoneNo.equals("")) && (actualPhoneNo.length() >= 10)) {
            makeRequest();
        } else {
            showAlert(getString(R.string.alert_valid_mobile));
        }
    }

    private void makeRequest() {

        try {
            // Builds
            // {"request":{"action":...,"mobilenumber":digits,"emailaddress":"","zipcode":""}},
            // with the action name also passed separately to the manager.
            JSONObject jsonReq = new JSONObject();
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("action", "IsParticipantEnrolledInText4baby");
            obj.put("mobilenumber", actualPhoneNo);
            obj.put("emailaddress", "");
            obj.put("zipcode", "");
            jsonReq.putOpt("request", obj);


            // The number is saved to preferences before the request is sent, so it is stored even
            // if the lookup fails.
            PreferenceHandler.getInstance(this).setPhoneNumber(actualPhoneNo);

            WebServiceManager manager = new WebServiceManager();
            // This activity is the callback, so the reply arrives in getResponseFromNetwork.
            manager.makePostRequest(this, "IsParticipantEnrolledInText4baby", jsonReq, this, true);
        } catch (Exception e) {

        }
    }

    JSONObject jsonReq1;

    private void parseXml() {

    }

    private void makeReq() {
    }


    private void showSignUpActivity() {
        Intent i = new Intent(SignInMobileActivity.this, SignUpActivity.class);
        // Resets the user type index to -1 and passes calling_from 0; the contact-us path passes 1
        // instead.
        PreferenceHandler.getInstance(this).setUserTypeIndex(-1);
        i.putExtra("calling_from", 0);
        startActivity(i);
    }

    private void showLoginActivity() {
        Intent i = new Intent(SignInMobileActivity.this, LoginActivity.class);
        startActivity(i);
    }

    /**
     * Routes on "0"/"1" string flags. Not enrolled gives the complete form. Enrolled but not
     * registered gives the in-system form. Registered with an incomplete profile gives the basic
     * form. A complete profile goes to login. Any other value leaves the user on this screen.
     */
    private void handleLoginScenario(IsParticipantEnrolledDTO dto) {
        if (dto.getIsenrolled().equalsIgnoreCase("0")) {
            // The form type is written to a shared static field before sign-up starts, so it must
            // be set before the activity launch.
            Constants.ENROLLMENT_FORMTYPE = Constants.ENROLLMENT_FORMTYPE_COMPLETE;
            showSignUpActivity();
        } else if (dto.getIsenrolled().equalsIgnoreCase("1")) {
            if (dto.getIsregistered().equalsIgnoreCase("0")) {
                Constants.ENROLLMENT_FORMTYPE = Constants.ENROLLMENT_FORMTYPE_INSYSTEM;
                showSignUpActivity();
            } else if (dto.getIsregistered().equalsIgnoreCase("1")) {
                if (dto.getIsprofilecomplete().equalsIgnoreCase("0")) {
                    Constants.ENROLLMENT_FORMTYPE = Constants.ENROLLMENT_FORMTYPE_INBASIC_T4B;
                    showSignUpActivity();
                } else if (dto.getIsprofilecomplete().equalsIgnoreCase("1")) {
                    showLoginActivity();
                }
            }
        }
    }

    @Override
    public void getResponseFromNetwork(String action, String result) {
        // The action argument is ignored; every reply is parsed as an enrollment result.
        if (result != null) {
            IsParticipantEnrolledDTO dto = new IsParticipantEnrolledDTO();
            try {
                // getString throws if any of the six keys is missing, so a partial reply leads to
                // no navigation at all.
                JSONObject response = new JSONObject(result);
                dto.setStatus(response.getString("status"));
                dto.setIsenrolled(response.getString("isenrolled"));
                dto.setIsregistered(response.getString("isregistered"));
                dto.setIsprofilecomplete(response.getString("isprofilecomplete"));
                dto.setParticipantid(response.getString("participantid"));
                dto.setIspasswordset(response.getString("ispasswordset"));
                handleLoginScenario(dto);
            } catch (Exception e) {
                showAlert(e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the drawables held by the root view when the activity is destroyed.
        Utilities.unbindDrawables(mainView);
    }
}
