/*
 * Signs a user in, either online through a chain of two requests or offline against maps kept as
 * JSON in preferences. signInAction first checks that both fields are filled. Without a network it
 * compares the entered pair with the map from getUserCredential; with one, makeLoginRequest posts
 * a login request. getResponseFromNetwork handles the login reply by storing the participant id
 * and credentials in WebServiceConstant and PreferenceHandler, then requests the basic profile.
 * That reply becomes a UserProfile kept in Constants.userProfile before DashboardActivity opens.
 * One progress dialog covers both requests and is dismissed on a null result, a parse failure or a
 * loaded profile.
 */
package com.lanlezo.apps.t4b.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.customview.TintableImageView;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.responseDTO.LoginDTO;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewLoginActivity;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends FragmentActivity implements View.OnClickListener , WebserviceCallback
	{

		/** Id for components of activity. */
		 public static int ID_EDT_USERNAME = 1, ID_EDT_PASS = 2;
				
		/**
		 * Used as case labels in onClick, so they must stay compile-time constants.
		 */
		public final static int ID_CHECKBOX = 3,ID_FORGOT_PASS = 4,ID_SIGNIN = 5,
				ID_SIGNUP = 6, ID_NEED_HELP = 7;
		
		/** View for the sign-in screen. */
		private ViewLoginActivity mainView;

		/** EditText's for Username and password. */
		private EditText edtUserName, edtPass;
		
		/** TextView's for Sign-up, Need Help and Forgot Password. */
		private TextView  forgotPass, signUp,needHelp;
		
		/** ImageView for checkbox. */
		private ImageView checkBox;
		
		/** Button used for signing in an existing user. */
		private TintableImageView signIn;
		
		
		
		/**
		 * mParticipantId is set from the loaded profile in insertProfileInDB. mProgressDialog is
		 * null whenever no dialog is shown: showProgressDialog creates one only when it is null
		 * and cancelProgressDialog resets it, so at most one dialog exists.
		 */
		int mParticipantId;
		String rememberUsername,rememberPass;
		ProgressDialog mProgressDialog;
		
		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState) 
			{
				super.onCreate(savedInstanceState);
				
				mainView = new ViewLoginActivity(this);
				setContentView(mainView);
				
				//Apply card flip animation while starting this activity.
				overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
				
				// Until this listener runs, the widget fields below stay null, and signInAction,
				// getUserCredential and the login reply all read them.
				mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
					{
					  @SuppressWarnings("deprecation")
					  @Override
					  public void onGlobalLayout() 
						  {
								Utilities.removeOnGlobalLayoutListener(mainView, this);
								Utilities.setupUI(LoginActivity.this, mainView);
								mainView.initViews();
								
								edtUserName = (EditText) findViewById(ID_EDT_USERNAME);
								edtPass = (EditText) findViewById(ID_EDT_PASS);
																
								signIn = (TintableImageView) findViewById(ID_SIGNIN);
								
								forgotPass = (TextView) findViewById(ID_FORGOT_PASS);
								signUp = (TextView) findViewById(ID_SIGNUP);
								needHelp = (TextView) findViewById(ID_NEED_HELP);
								
								checkBox = (ImageView) findViewById(ID_CHECKBOX);
								
								// Prefills the username with the stored phone number, which each
								// successful sign-in sets, so the last signed-in username
								// reappears; getPhoneNumber must not return null here.
								if(!PreferenceHandler.getInstance(LoginActivity.this).getPhoneNumber().equalsIgnoreCase(""))
								{
									
									edtUserName.setText(PreferenceHandler.getInstance(LoginActivity.this).getPhoneNumber());
								}
								
								//Track Screen View.
								MyApplication.getInstance().trackScreenView(AnalyticsConstants.SIGNIN_ACTIVITY);
								
						  }
					} );
			}
	
		
		/**
		 * This method will show the alert dialog on UI
		 * @param alertMsg   Alert message of String type
		 */
		private void showAlert(String alertMsg) 
		{
			new SweetAlertDialog(this)
			.setTitleText(getResources().getString(R.string.alert_title))
			.setContentText(alertMsg)
			.show();
		}
		
		@Override
		public void onClick(View v) 
			{
				switch (v.getId()) 
					{
						// Only the selected state changes here; the login reply reads it later to
						// decide whether to save the entered username and password.
						case ID_CHECKBOX:
							if(checkBox.isSelected())
							{
								checkBox.setSelected(false);
							}
							else
							{
								checkBox.setSelected(true);
							}
						
						break;
						
						case ID_FORGOT_PASS:
						{
							Intent i = new Intent(this, ResetPasswordActivity1.class);
							startActivity(i);
						}
						break;
						
						case ID_SIGNIN:
							signInAction();
						break;
						
						case ID_SIGNUP:
							signUpAction();
						break;
						
						case ID_NEED_HELP:
						{
							Intent ii = new Intent(this, ContactUsActivity.class);
							ii.putExtra("calling_from", 1);
							startActivity(ii);
						}
						break;
						
						default: 
						break;
					}
			}

		private void makeLoginRequest() 
		{
			// The dialog appears before the request is built and is dismissed by
			// getResponseFromNetwork, which may first chain a second request.
			showProgressDialog();
			try 
			{
				// Produces
				// {"request":{"action":"login","type":"login","data":{"username":<entered>,"password":<entered>}}}.
				JSONObject jsonReq = new JSONObject();
				JSONObject obj = new JSONObject();
				obj.put("action", "login");
				obj.put("type", "login");
				JSONObject obj2=new JSONObject();
				obj2.put("username", edtUserName.getText().toString());
				obj2.put("password", edtPass.getText().toString());
				obj.put("data", obj2);
				jsonReq.putOpt("request", obj);
				
				// Authentication for login/Sign up 
				
				WebServiceManager mng = new WebServiceManager();
				// The login call goes out with the default credential pair; the login reply
				// replaces it with the entered pair.
				WebServiceConstant.USER_NAME = WebServiceConstant.DEFAULT_USER;
				WebServiceConstant.PASSWORD = WebServiceConstant.DEFAULT_PASSWORD;
				// getResponseFromNetwork routes replies by the same action name, "login" here.
				mng.makePostRequest(this, "login", jsonReq, this, false);
			} 
			catch (Exception e) 
			{
			}
			
		}

		/**
		 * The body carries only the action name; it is sent from the login reply handler after
		 * WebServiceConstant holds the entered username, password and participant id.
		 */
		private void makeGetBasicParticipantRequest() 
		{
			try 
			{
				JSONObject jsonReq = new JSONObject();
				JSONObject obj = new JSONObject();
				obj.put("action", "GetBasicParticipantProfile");
				jsonReq.putOpt("request", obj);
				WebServiceManager mng = new WebServiceManager();
				mng.makePostRequest(this, "GetBasicParticipantProfile", jsonReq, this, false);
			} 
			catch (Exception e) 
			{
			}
			
		}
		
		/**  Invoke sign-up screen */
		private void signUpAction()
			{
				Intent i = new Intent(this, SignUpActivity.class);
				PreferenceHandler.getInstance(this).setUserTypeIndex(-1);
				i.putExtra("calling_from", 1);
				startActivity(i);
			}

		/**
		 * Checks run in order: an empty username alerts first, then an empty password, and only
		 * after both pass does network state choose the offline or online path.
		 */
		private void signInAction()
			{

				String userName = edtUserName.getText().toString();
				String password = edtPass.getText().toString();

				if (userName.equals(""))
				{
					showAlert(getString(R.string.alert_username_enter));
				} 
				else if (password.equals("")) 
				{
					showAlert(getString(R.string.enter_valid_pass));
				} 
				else if(!Utilities.isOnline(this))
				{
					// getUserCredential also updates the current participant id and
					// WebServiceConstant.PARTICIPANT_ID as a side effect, before any match is
					// checked.
					HashMap<String, String> userData = getUserCredential(this);
					if(userData.containsKey(edtUserName.getText().toString())==true){
						
						// Both the username key and the password are compared case-sensitively. A
						// match opens the dashboard directly, without loading a profile or
						// finishing this screen.
						if(userData.get(edtUserName.getText().toString()).equals(edtPass.getText().toString()) == true)
						{
							WebServiceConstant.USER_NAME = userName;
							WebServiceConstant.PASSWORD = password;
							PreferenceHandler.getInstance(this).setPhoneNumber(userName);
							Intent i = new Intent(this, DashboardActivity.class);
							startActivity(i);
						}
						else
						{
							showAlert(getString(R.string.enter_valid_user_or_pass));
						}
					}
					else
					{
						showAlert(getString(R.string.enter_valid_user_or_pass));
					}
				}
				else
				{
					makeLoginRequest();
				}
		
		}
		
		private void showProgressDialog() 
		{
			if (mProgressDialog == null) 
			{
				mProgressDialog = ProgressDialog.show(this, "", getResources()
						.getString(R.string.loading), true);
			}

		}

		/**
		 * Clearing the field after dismissing lets the next showProgressDialog call create a fresh
		 * dialog.
		 */
		private void cancelProgressDialog() 
		{
			try 
			{
				if (mProgressDialog != null && mProgressDialog.isShowing()) 
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
			
		
		/**
		 * Performs cleanup when the activity is destroyed.
		 */	
		@Override
		protected void onDestroy() 
		{			
			// Dismissed before super.onDestroy so a dialog still showing is removed while its
			// window exists.
			cancelProgressDialog();
			super.onDestroy();
		
			//Unbind drawables from the view hierarchy
			Utilities.unbindDrawables(mainView);
		}

		@Override
		public void getResponseFromNetwork(String action, String result) 
		{
			// A null result only dismisses the dialog; no alert is shown.
			if (result != null) 
			{
				if(action.equalsIgnoreCase("GetBasicParticipantProfile"))	
				{
					// The keys participantid, username, languageid, text4babysmsstatus and
					// currenttext4babyprotocol must be present and, where parsed, numeric;
					// otherwise an exception dismisses the dialog and the user stays here. Name,
					// email and zip code become "" when null.
					UserProfile dto = new UserProfile();
					try 
					{
						JSONObject obj = new JSONObject(result);

						dto.ParticipantId = Integer.parseInt(obj
								.getString("participantid"));
						dto.Uname = obj.getString("username");
						dto.FirstName = obj.isNull("firstname") ? ""
								: obj.getString("firstname");
						dto.LastName = obj.isNull("lastname") ? ""
								: obj.getString("lastname");
						dto.Email = obj.isNull("emailaddress") ? ""
								: obj.getString("emailaddress");
						dto.Zipcode = obj.isNull("zipcode") ? ""
								: obj.getString("zipcode");
						dto.Language = Integer.parseInt(obj
								.getString("languageid"));
						dto.Password = WebServiceConstant.PASSWORD;
						dto.MessageStatus = Integer.parseInt(obj
								.getString("text4babysmsstatus"));
						dto.protocol = Integer.parseInt(obj
								.getString("currenttext4babyprotocol"));
						// Dates must be a two-digit month, two-digit day and four-digit year
						// separated by slashes, or parse throws into the catch below.
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"MM/dd/yyyy");
						PreferenceHandler prefHandlr = PreferenceHandler
								.getInstance(this);

						// A due date wins over a baby birth date. When both are null, BabyDate and
						// Pragnancyweek keep their UserProfile defaults and the stored date of
						// birth is not changed; a null week count gives 0.
						if (!obj.isNull("pregnancyduedate")) {
							dto.BabyDate = dateFormat.parse(obj
									.getString("pregnancyduedate"));
							prefHandlr.setDateOfBirth(obj
									.getString("pregnancyduedate"));
							dto.Pragnancyweek = (!obj.isNull("pregnancyweek")) ? Integer
									.parseInt(obj.getString("pregnancyweek")) : 0;
						} 
						else if (!obj.isNull("babydateofbirth")) {
							dto.BabyDate = dateFormat.parse(obj
									.getString("babydateofbirth"));
							prefHandlr.setDateOfBirth(obj
									.getString("babydateofbirth"));
							dto.Pragnancyweek = (!obj.isNull("ageofbabyinweeks")) ? Integer
									.parseInt(obj.getString("ageofbabyinweeks")) : 0;
						}
						// The baby name is stored per participant, keyed by the id as text, so
						// participant 42 reads key "42".
						dto.BabyName = prefHandlr.getBabyName(""+dto.ParticipantId);
						
						insertProfileInDB(dto);
						cancelProgressDialog();
						
						Intent i = new Intent(this, DashboardActivity.class);
						// CLEAR_TOP plus finish() keeps the login screen off the back stack once
						// the profile is loaded.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
						startActivity(i);
						finish();
						
						
						
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						cancelProgressDialog();
					}
				}
				else if(action.equalsIgnoreCase("login"))
				{
					LoginDTO dto = new LoginDTO();
					try 
					{
						JSONObject obj = new JSONObject(result);
						// The reply must contain status, participantid and username; a missing key
						// throws, dismisses the dialog and shows the invalid credentials alert.
						dto.setStatus(obj.getString("status"));
						dto.setParticipantid(obj.getString("participantid"));
						dto.setUsername(obj.getString("username"));
						WebServiceConstant.PARTICIPANT_ID = obj
								.getString("participantid");
						PreferenceHandler.getInstance(LoginActivity.this).setCurrentParticipantId(obj
								.getString("participantid"));
						// The remember flag is saved either way, but the username and password are
						// saved only while the checkbox is selected.
						PreferenceHandler.getInstance(LoginActivity.this).setRememberStatus(checkBox.isSelected());
						if(checkBox.isSelected())
						{
							
							PreferenceHandler.getInstance(LoginActivity.this).setRememberedUsername(edtUserName.getText().toString());
							PreferenceHandler.getInstance(LoginActivity.this).setRememberedPassword(edtPass.getText().toString());
						}
						// From here on, requests use the entered credentials instead of the
						// default pair set in makeLoginRequest.
						WebServiceConstant.USER_NAME = edtUserName.getText().toString();
						WebServiceConstant.PASSWORD = edtPass.getText().toString();
						// Must run before saveUserParticipantId, which uses the stored phone
						// number as its map key.
						PreferenceHandler.getInstance(this).setPhoneNumber(edtUserName.getText().toString());
						
						PreferenceHandler.getInstance(this).setEnrollSuccessfulStatus(true);
						// Save the user and its participant id.
						saveUserParticipantId(obj.getString("participantid"));
						makeGetBasicParticipantRequest();

					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						cancelProgressDialog();
						showAlert(getString(R.string.enter_valid_user_or_pass));
					}
				}
			}
			else
			{
				cancelProgressDialog();
			}
		}
		
		/**
		 * Read-modify-write on a JSON map from username to participant id: stored {"a":"1"} with
		 * phone "b" and id "2" becomes {"a":"1","b":"2"}, while the same phone overwrites its
		 * entry. On a JSON error nothing is written.
		 */
		public void saveUserParticipantId(String participantId){
			PreferenceHandler pref = PreferenceHandler.getInstance(this);
			String str = pref.getUserParticipantList();
			ObjectMapper objectMapper = new ObjectMapper();
			 HashMap<String , String> userParticipantMap = new HashMap<String, String>();
			 try {
				
				 if(str.equalsIgnoreCase("")==false){
					 TypeReference<HashMap<String,String>> typeRef 
					    = new TypeReference<HashMap<String,String>>() {}; 
					 userParticipantMap = objectMapper.readValue(pref.getUserParticipantList(), typeRef);
				 }
				 userParticipantMap.put(pref.getPhoneNumber(), participantId);
				 pref.setUserParticipantList(objectMapper.writeValueAsString(userParticipantMap));
				 
			} 
			 catch (JsonGenerationException e) 
			{
			} 
			 catch (JsonMappingException e) 
			{
			} 
			 catch (IOException e) 
			{
			}
			 
		}
		
		/**
		 * Returns an empty map when nothing is stored or the stored JSON cannot be read.
		 */
		public HashMap<String , String> getUserParticipantId(){
			PreferenceHandler pref = PreferenceHandler.getInstance(this);
			String str = pref.getUserParticipantList();
			ObjectMapper objectMapper = new ObjectMapper();
			 HashMap<String , String> userParticipantMap = new HashMap<String, String>();
			 try {
				
				 if(str.equalsIgnoreCase("")==false){
					 TypeReference<HashMap<String,String>> typeRef 
					    = new TypeReference<HashMap<String,String>>() {}; 
					 userParticipantMap = objectMapper.readValue(pref.getUserParticipantList(), typeRef);
				 }
				 return userParticipantMap;
				 
			} 
			 catch (JsonGenerationException e) 
			{
			} 
			 catch (JsonMappingException e) 
			{
			} 
			 catch (IOException e) 
			{
			}
			return userParticipantMap;
			 
		}
		/**
		 * Reads the username field, not ctx, to pick the user. For participant map {"u":"7"} and
		 * username "u", the current participant id and PARTICIPANT_ID become "7"; for an unknown
		 * username PARTICIPANT_ID takes whatever current id was stored before. Returns the stored
		 * username-to-password map, or an empty map when nothing is stored or it cannot be parsed.
		 */
		public HashMap<String , String> getUserCredential(Context ctx)
		{
			PreferenceHandler pref = PreferenceHandler.getInstance(ctx);
			
			HashMap<String, String> userParticipantData = getUserParticipantId();
            
            if(userParticipantData.containsKey(edtUserName.getText().toString()) == true)
			{
				pref.setCurrentParticipantId(userParticipantData.get(edtUserName.getText().toString()));
			}
			String str = pref.getUserCredentialList();
			WebServiceConstant.PARTICIPANT_ID = pref.getCurrentParticipantId();
			 ObjectMapper objectMapper = new ObjectMapper();
			 HashMap<String , String> userCredentialsMap = new HashMap<String, String>();
			 try {
				 if(str.equalsIgnoreCase("")==false){
					 TypeReference<HashMap<String,String>> typeRef 
					    = new TypeReference<HashMap<String,String>>() {}; 
					 userCredentialsMap = objectMapper.readValue(pref.getUserCredentialList(), typeRef);
				 }
			} 
			 catch (JsonGenerationException e) 
			{
			} 
			 catch (JsonMappingException e) 
			{
			} 
			 catch (IOException e) 
			{
			}
			return userCredentialsMap;
		}
		
		/**
		 * Stores the profile as the current user profile.
		 * 
		 * @param dto Profile DTO
		 */
		private void insertProfileInDB(UserProfile dto) 
		{			
			// Keeps the profile only in memory: its id goes to mParticipantId and the object to
			// the static Constants.userProfile.
			mParticipantId = dto.ParticipantId;
			Constants.userProfile = dto;
		}
	}
