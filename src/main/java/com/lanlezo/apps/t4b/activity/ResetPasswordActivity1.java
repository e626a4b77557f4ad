/*
 * Starts a password reset for a phone number; once the root view is laid out, it finds the phone
 * field and prefills it from PreferenceHandler. Send validates the number, puts the shared
 * Constants.CHANGE_PASSWORD_MODE into reset mode and posts a GenerateVerificationCode request.
 * When the reply has status "1", ResetPasswordActivity2 opens with the entered number, while the
 * changed-number button opens ChangeNumberActivity instead.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewResetPassConfirmation;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import org.json.JSONObject;

public class ResetPasswordActivity1 extends FragmentActivity implements View.OnClickListener, WebserviceCallback {

    /**
     * Only used with findViewById, so it need not be final; the ids below are case labels in
     * onClick and must be compile-time constants.
     */
    public static int ID_EDT_PHONE = 1;

    public static final int ID_BACK = 2;
    public static final int ID_SEND_CONFIRMATION = 3;
    public static final int ID_CHANGED_NUMBER = 4;

    ViewResetPassConfirmation mainView;
    EditText phoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewResetPassConfirmation(this);
        setContentView(mainView);

        overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);

        // The listener removes itself, so lookup and prefill happen once, after the first layout
        // and right after initViews runs.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Utilities.removeOnGlobalLayoutListener(mainView, this);

                mainView.initViews();
                Utilities.setupUI(ResetPasswordActivity1.this, mainView);

                phoneNumber = (EditText) findViewById(ID_EDT_PHONE);
                phoneNumber.setText(PreferenceHandler.getInstance(ResetPasswordActivity1.this).getPhoneNumber());

                MyApplication.getInstance().trackScreenView(AnalyticsConstants.RESET_PASS_ACTIVITY);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_BACK:
                onBackPressed();
                break;
            case ID_SEND_CONFIRMATION:
                sendConfirmationAction();
                break;
            case ID_CHANGED_NUMBER:
                Intent i = new Intent(this, ChangeNumberActivity.class);
                startActivity(i);
        }
    }

    private void sendConfirmationAction() {
        // Fewer than 10 characters fails, e.g. "555123", while "5551234567" passes; only length is
        // checked, and the error_30009 string is reused as the message.
        if (phoneNumber.getText().toString().equals("") || phoneNumber.getText().toString().length() < 10) {
            showAlert(getString(R.string.error_30009));
            return;
        } else {
            // The static mode is set before the request goes out, so it stays set to reset even if
            // the request fails.
            Constants.CHANGE_PASSWORD_MODE = Constants.CHANGE_PASSWORD_MODE_RESET;
            makeGenerateValidationRequest();
        }
    }

    private void showAlert(String msg) {
        new SweetAlertDialog(this)
                .setTitleText(getResources().getString(R.string.alert_title))
                .setContentText(msg)
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.finish();
        overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
    }

    private void makeGenerateValidationRequest() {
        try {
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("action", "GenerateVerificationCode");
            obj.put("emailaddress", "");
            obj.put("mobilenumber", phoneNumber.getText().toString());
            obj.put("typeofcode", "1");
            obj.put("programid", "2");

            jsonReq1.putOpt("request", obj);

            // now call the webservice here
            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(this, "GenerateVerificationCode", jsonReq1, this, true);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utilities.unbindDrawables(mainView);
    }

    @Override
    public void getResponseFromNetwork(String action, String result) {

        try {
            JSONObject _jsonObj3 = new JSONObject(result);
            String strStatus = _jsonObj3.getString("status");
            if (strStatus.equalsIgnoreCase("1")) {

                Intent i = new Intent(this, ResetPasswordActivity2.class);
                i.putExtra("phonenumber", phoneNumber.getText().toString());
                startActivity(i);
            }
        } catch (Exception e) {
            // A null result was already reported by WebServiceManager.
            if (result != null)
                showAlert(e.getMessage());
        }
    }
}
