/*
 * A phone-validation screen that checks a code the user enters and then signs the participant in.
 * Done starts a chain of POST requests through WebServiceManager: validateValidationCode, then
 * login, then GetBasicParticipantProfile. Every reply comes back to getResponseFromNetwork, tagged
 * with the action name that was sent, and each successful step starts the next one. The login
 * credentials come from the JSON string passed in the "request" extra. The final profile is stored
 * in the static Constants.userProfile before DashboardActivity is opened.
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

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.responseDTO.LoginDTO;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.SubmitValidationView;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class SubmitValidationActivity extends FragmentActivity implements View.OnClickListener,WebserviceCallback{
    /**
     * Custom root view that builds the child views carrying the numeric IDs below.
     */
    SubmitValidationView mainView;
    /**
     * These IDs are compared with View.getId in onClick, and ID_EDT_CODE is also passed to
     * findViewById, so they must match the IDs given to the child views by SubmitValidationView.
     */
    public static final int ID_BACK = 1;
    public static final int ID_DONE = 2;
    public static final int ID_EDT_CODE = 3;
    /**
     * Assigned only inside the first layout callback, so it is null until that callback has run.
     */
    EditText code;
	/**
	 * Parsed from the "request" extra; its nested "request" object must hold "mobilenumber" and
	 * "password" for the login step and its response.
	 */
	JSONObject request;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new SubmitValidationView(this);
        setContentView(mainView);
        overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
        // Setup waits for the first global layout pass; removing the listener first keeps later
        // layout passes from rebuilding the views.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                Utilities.removeOnGlobalLayoutListener(mainView, this);
                Utilities.setupUI(SubmitValidationActivity.this, mainView);
                try{
                	// If parsing throws, the exception is swallowed and request stays null.
                	request=new JSONObject(getIntent().getStringExtra("request"));
                }catch(Exception ex){
                	
                }
                mainView.initViews();
                // Must come after initViews, because the EditText with ID_EDT_CODE is created
                // there.
                code= (EditText) findViewById(ID_EDT_CODE);
                MyApplication.getInstance().trackScreenView(
                        AnalyticsConstants.SIGNUP_VARIFICATION_ACTIVITY);
            }
        });
    }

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
    public void onBackPressed() {
        // Finishes this screen and plays the flip animation in reverse of the one used on entry.
        super.onBackPressed();
        super.finish(); 
        overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
    }
    
    private void doneAction()
    {
    	// Only an exactly empty string shows the alert; a value of spaces passes and is sent as
    	// the code.
    	if(code.getText().toString().equalsIgnoreCase("")){
    		showAlert(getResources().getString(R.string.alert_validation));
    	}else{
    		makeRequest();
    	}
    }
    
    private void showAlert(String msg)
    {
    	SweetAlertDialog alert=new SweetAlertDialog(SubmitValidationActivity.this);
    	alert.setTitleText(getResources().getString(R.string.alert_title))
    	.setContentText(msg)
    	.show();

    }
    
    private void makeRequest()
    {
    	try{
    		JSONObject jsonRequest = new JSONObject();
    		JSONObject requestObj = new JSONObject();
    		// The body has the shape {"request":{...}}; the action name is also the second
    		// argument to makePostRequest and is the name getResponseFromNetwork later matches on.
    		requestObj.put("action", "validateValidationCode");
    		// The phone number comes from stored preferences, not from the request extra.
    		requestObj.put("mobilenumber", PreferenceHandler.getInstance(SubmitValidationActivity.this).getPhoneNumber());
    		requestObj.put("validationcode",code.getText().toString());
    		requestObj.put("updateprofileofparticipant", "1");
    		jsonRequest.putOpt("request", requestObj);
    	    WebServiceManager manager=new WebServiceManager();
    	    manager.makePostRequest(SubmitValidationActivity.this, "validateValidationCode", jsonRequest, SubmitValidationActivity.this, true);
    
}catch(Exception e){
	
}	
    }
    
    private void makeLoginRequest()
    {
    	try{
    		JSONObject jsonRequest = new JSONObject();
    		JSONObject requestObj = new JSONObject();
    		requestObj.put("action","login");
    		requestObj.put("type", "login");
    		JSONObject dataObj = new JSONObject();
    		// Throws, and no login request is sent, if request is null or lacks these fields.
    		dataObj.put("username",request.getJSONObject("request").getString("mobilenumber"));
    		dataObj.put("password",request.getJSONObject("request").getString("password"));
    		requestObj.put("data", dataObj);
    		jsonRequest.putOpt("request", requestObj);
    	    WebServiceManager manager=new WebServiceManager();
    	    manager.makePostRequest(SubmitValidationActivity.this, "login", jsonRequest, SubmitValidationActivity.this, true);
    
}catch(Exception e){
	
}	
    }
    
    private void makeGetBasicParticipantRequest()
    {
    	try{
    		JSONObject jsonRequest = new JSONObject();
    		JSONObject requestObj = new JSONObject();
    		requestObj.put("action","GetBasicParticipantProfile");
    		jsonRequest.putOpt("request", requestObj);
    	    WebServiceManager manager=new WebServiceManager();
    	    manager.makePostRequest(SubmitValidationActivity.this, "GetBasicParticipantProfile", jsonRequest, SubmitValidationActivity.this, true);
    
}catch(Exception e){
	
}	
    }
    
    private void insertProfileInDB(UserProfile dto)
    {
    	 // Only assigns the static Constants.userProfile, which other screens read; nothing here
    	 // writes to a database.
    	 Constants.userProfile = dto;
    }
    
    /** Adds phone number → participant id to the stored list, as the other login paths do. */
    private void saveUserParticipantId(String participantId)
    {
    	PreferenceHandler pref = PreferenceHandler.getInstance(this);
    	ObjectMapper objectMapper = new ObjectMapper();
    	HashMap<String, String> userParticipantMap = new HashMap<>();
    	try {
    		if (!pref.getUserParticipantList().equals("")) {
    			userParticipantMap = objectMapper.readValue(pref.getUserParticipantList(), new TypeReference<HashMap<String, String>>() {});
    		}
    		userParticipantMap.put(pref.getPhoneNumber(), participantId);
    		pref.setUserParticipantList(objectMapper.writeValueAsString(userParticipantMap));
    	} catch (IOException e) {
    	}
    }

    @Override
	public void getResponseFromNetwork(String action, String result) {
		if (action.equalsIgnoreCase("validateValidationCode")) {
			try {
				JSONObject resultJson = new JSONObject(result);
				String statusString = resultJson.getString("status");
				// Only a status of "5" moves on to login; any other status shows the wrong-code
				// alert.
				if(statusString.equalsIgnoreCase("5"))	{
					makeLoginRequest();
				}else {
					showAlert(getResources().getString(R.string.validation_code_wrong));	
					}				
			} catch (Exception ex) {
				// A null result was already reported by WebServiceManager.
				if (result != null)
					showAlert(getResources().getString(R.string.validation_code_wrong));
			}

		} else if (action.equalsIgnoreCase("login")) {
			LoginDTO dto = new LoginDTO();
			try {
				JSONObject json = new JSONObject(result);
				dto.setStatus(json.getString("status"));
				dto.setParticipantid(json.getString("participantid"));
				dto.setUsername(json.getString("username"));
				System.out.println("participantid "+ json.getString("participantid"));
				System.out.println("username "+ json.getString("username"));
				// Credentials are kept in static WebServiceConstant fields; the user name is the
				// mobile number from the extra, not the "username" in the response, and PASSWORD
				// is read back in the profile step.
				WebServiceConstant.PARTICIPANT_ID = json.getString("participantid");
				PreferenceHandler.getInstance(this).setCurrentParticipantId(json.getString("participantid"));
				PreferenceHandler.getInstance(this).setEnrollSuccessfulStatus(true);
				saveUserParticipantId(json.getString("participantid"));
				WebServiceConstant.USER_NAME = request.getJSONObject("request").getString("mobilenumber");
				WebServiceConstant.PASSWORD = request.getJSONObject("request").getString("password");
				makeGetBasicParticipantRequest();
			}catch(Exception ex){
			}
			
		}else if (action.equalsIgnoreCase("GetBasicParticipantProfile")) {
			
			UserProfile dto = new UserProfile();
			try {
				JSONObject json = new JSONObject(result);
				// A non-numeric id, language, status or protocol makes parseInt throw; the handler
				// then stops silently and the dashboard is never opened.
				dto.ParticipantId = Integer.parseInt(json.getString("participantid"));
				dto.Uname =json.getString("username");
				// Null fields become empty strings rather than the text "null".
				dto.FirstName = json.isNull("firstname")?"":json.getString("firstname");
				 dto.LastName =json.isNull("lastname")?"":json.getString("lastname");
				 dto.Email = json.isNull("emailaddress")?"":json.getString("emailaddress");
				 dto.Zipcode= json.isNull("zipcode")?"":json.getString("zipcode");
				 dto.Language=Integer.parseInt(json.getString("languageid"));
				 dto.Password=WebServiceConstant.PASSWORD;
				 dto.MessageStatus=Integer.parseInt(json.getString("text4babysmsstatus"));
				 dto.protocol = Integer.parseInt(json.getString("currenttext4babyprotocol"));
				 SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
				 PreferenceHandler prefHandlr = PreferenceHandler.getInstance(SubmitValidationActivity.this);
				 // A due date takes priority over a baby birth date, and the week count falls back
				 // to 0 when null. If neither date is present, BabyDate and the stored date are
				 // left unchanged.
				 if(!json.isNull("pregnancyduedate")){
					 dto.BabyDate =dateFormat.parse(json.getString("pregnancyduedate"));
					 prefHandlr.setDateOfBirth(json.getString("pregnancyduedate"));
					 dto.Pragnancyweek = !json.isNull("pregnancyweek")?Integer.parseInt(json.getString("pregnancyweek")):0;
				}else if(!json.isNull("babydateofbirth")){
					dto.BabyDate = dateFormat.parse(json.getString("babydateofbirth"));
					prefHandlr.setDateOfBirth(json.getString("babydateofbirth"));
					dto.Pragnancyweek = !json.isNull("ageofbabyinweeks")?Integer.parseInt(json.getString("ageofbabyinweeks")):0;
				}
				// The baby name is read from local preferences, keyed by the id as a string; for
				// example id 42 looks up "42".
				dto.BabyName = prefHandlr.getBabyName(dto.ParticipantId +"");
				insertProfileInDB(dto);
				Intent intent = new Intent(SubmitValidationActivity.this,DashboardActivity.class);
				// CLEAR_TOP removes activities above an existing DashboardActivity, and finish()
				// removes this screen.
				intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}catch(Exception ex){
			}
			
		}	
	}
}
