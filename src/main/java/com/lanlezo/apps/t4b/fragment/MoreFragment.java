/*
 * Shows a "More" screen whose view comes from ViewMoreFragment, sized by width and height
 * arguments. On the first layout pass it looks up child views by numeric id, loads the user's
 * profile and doctors from DatabaseHandler, and fills in the name, due date or birthday, baby
 * name, photo and one row per doctor. Taps on fixed rows come to onClick, which opens the matching
 * activity. Screens started for a result report back through onActivityResult, which reloads the
 * doctor rows, reloads the profile data or refreshes the dashboard. Create it through newInstance,
 * because onCreateView reads both arguments.
 */
package com.lanlezo.apps.t4b.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.AboutActivity;
import com.lanlezo.apps.t4b.activity.AddDoctorActivity;
import com.lanlezo.apps.t4b.activity.BabySafetyActivity;
import com.lanlezo.apps.t4b.activity.ContactUsActivity;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.activity.FreeLowCostActivity;
import com.lanlezo.apps.t4b.activity.HelpSupportActivity;
import com.lanlezo.apps.t4b.activity.LoginActivity;
import com.lanlezo.apps.t4b.activity.MessageSettingActivity;
import com.lanlezo.apps.t4b.activity.ProfileActivity;
import com.lanlezo.apps.t4b.activity.ResetPasswordActivity3;
import com.lanlezo.apps.t4b.activity.SettingActivity;
import com.lanlezo.apps.t4b.activity.VaccinationTrackerActivity;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.Doctor;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.OnSwipeTouchListener;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewMoreFragment;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;

import java.io.File;
import java.text.SimpleDateFormat;

public class MoreFragment extends Fragment implements View.OnClickListener
{
	/**
	 * The view tree that every findViewById in this class searches; it is built in onCreateView.
	 */
	ViewMoreFragment rootView;
	DatabaseHandler dbHandler;
	/**
	 * Parsed from WebServiceConstant.PARTICIPANT_ID during the first layout, then used for the
	 * database handler and the profile query.
	 */
	int mParticipantId;

	private TextView userName;
	private TextView dueDate;
	private TextView leftText;
	private TextView rightText;
	private TextView babyName;
	private RelativeLayout layCustomDoctor;
	private RelativeLayout layRight;
	private RelativeLayout layLeft;
	/**
	 * Set by initData only when the profile has a BabyDate; it stays null until then and is sent
	 * as the "date" extra to SettingActivity.
	 */
	String datestring;
	private ImageView leftIcon,rightIcon,profilePic;
	/**
	 * Request codes for onActivityResult; both doctor screens use the literal 1 instead.
	 */
	int SETTING_REQ=2,PROFILE_REQ=3,MESSAGESETTING_REQ=4;

	/**
	 * Numeric view ids, matched in onClick's switch and looked up with findViewById.
	 */
	public static final int ID_NAME = 1;
	public static final int ID_DUE_DATE = 2;
	public static final int ID_LAY_DUE_DATE = 3;
	public static final int ID_LAY_VACCINATION_TRACKER = 4;
	public static final int ID_LAY_ADD_DOCTOR = 5;
	public static final int ID_LAY_FREE_LOW_COST = 6;
	public static final int ID_LAY_MSG_STNG = 7;
	public static final int ID_LAY_CHANGE_PASS = 8;
	public static final int ID_LAY_HELP = 9;
	public static final int ID_LAY_ABOUT = 11;
	public static final int ID_LAY_LOGOUT = 12;
	public static final int ID_PROFILE_PIC = 13;
	public static final int ID_LAY_NAME = 14;
	public static final int ID_LAY_BABY_SAFETY = 15;
	public static final int ID_LAY_HELP_SUPPORT = 16;
	/**
	 * These ids are not final, so Java cannot use them as case labels; here they are used only
	 * with findViewById.
	 */
	public static int ID_LAY_CUSTOM_DOC = 17;
	public static int ID_LAY_OTHER_RESOURCE_TITLE = 18;
	public static int ID_LAY_RESOURCES = 19;
	public static int ID_LAY_SETTING_HEADER = 20;
	public static int ID_LAY_SETTING = 21;
	public static int ID_LAY_OTHER_HEADER = 22;
	public static int ID_LAY_DOCTOR = 23;
	public static int ID_MY_BABY = 24;
	public static int ID_DELETE_DOC = 25;
	/**
	 * Create a new instance of this, sized to the given width and height
	 */
	public static MoreFragment newInstance(int mWidth,int mHeight) {
		MoreFragment f = new MoreFragment();

		// Supply the dimensions as arguments.
		Bundle args = new Bundle();
		args.putInt("width", mWidth);
		args.putInt("height", mHeight);
		f.setArguments(args);

		return f;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// Throws if no arguments bundle is set; newInstance supplies both keys.
		rootView = new ViewMoreFragment(this,getArguments().getInt("width"), getArguments().getInt("height"));

		ViewTreeObserver vto = rootView.getViewTreeObserver(); 
		// Everything in the listener needs the laid-out children of rootView, so it waits for a
		// global layout instead of running here.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{ 
			@Override 
			public void onGlobalLayout() 
			{
				// Removing the listener first makes the setup run once; otherwise each layout pass
				// would query the database again and rebuild the doctor rows.
				Utilities.removeOnGlobalLayoutListener(rootView, this);
				layCustomDoctor = (RelativeLayout) rootView.findViewById(ID_LAY_CUSTOM_DOC);

				userName = (TextView) rootView.findViewById(ID_NAME);
				dueDate = (TextView) rootView.findViewById(ID_DUE_DATE);
				babyName = (TextView) rootView.findViewById(ID_MY_BABY);

				// Integer.parseInt throws NumberFormatException unless the static id is a decimal
				// integer string.
				mParticipantId = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
				dbHandler = new DatabaseHandler(getActivity(), mParticipantId);
				profilePic = (ImageView)rootView.findViewById(ID_PROFILE_PIC);
				// initData reads dbHandler, mParticipantId and the text and image views found
				// above, so it has to follow them.
				initData();
				MyApplication.getInstance().trackScreenView(AnalyticsConstants.MORE_ACTIVITY);
				addCustomDoctor();
			} 
		});
		
		return rootView;
	}

	
	private void initData()
	{
		// Get User object
		UserProfile profile = dbHandler.GetUserProfile(mParticipantId);

		// Set Name and Due Date
		String name = "";
		// The literal text "null" counts as no value. Example: "Ana" and "Lee" give "Ana Lee",
		// "null" and "Lee" give "Lee", and two "null" values leave the name empty.
		if(!profile.FirstName.equalsIgnoreCase("null")){
			name=profile.FirstName;
		}
		// A present last name is appended to the first name, or stands alone when the first name
		// is "null".
		if(!profile.LastName.equalsIgnoreCase("null")){
			name=name.equals("") ? profile.LastName : name+" "+profile.LastName;
		}
		if(profile.BabyDate != null){
			// Format Date
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
			// The pattern gives an abbreviated month, a two-digit day and a four-digit year in the
			// default locale.
			datestring = dateFormat.format(profile.BabyDate);

			// Protocol 1 labels the date as a due date and protocol 2 as a birthday; any other
			// value leaves dueDate unchanged.
			if(profile.protocol == 1){
				dueDate.setText(getResources().getString(R.string.due_date)+" "+datestring);
			}else if(profile.protocol ==2){
				dueDate.setText(getResources().getString(R.string.birthday)+" "+datestring);
			}
		}

		userName.setText(name);
		setProfilePic();
		// An empty stored name for the current participant falls back to the R.string.my_baby
		// text.
		if(PreferenceHandler.getInstance(getActivity()).getBabyName(PreferenceHandler.getInstance(getActivity()).getCurrentParticipantId()).equals("")){
			babyName.setText(R.string.my_baby);
		}else{
			babyName.setText(PreferenceHandler.getInstance(getActivity()).getBabyName(PreferenceHandler.getInstance(getActivity()).getCurrentParticipantId()));
		}
	}
	
	private void setProfilePic(){
		// f starts as the picture directory and is replaced by profile.jpg only if that file is
		// listed inside it.
		File f=new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "text4baby");
		//check if directory is available
		if(f.exists())
		{
			File[] files=f.listFiles(); 
			for (File temp : files) 
			{
				if (temp.getName().equals("profile.jpg")) 
				{
					f=temp;
					break;
				}
			}
		}

		Bitmap bitmap;
		BitmapFactory.Options bitmapOptions=new BitmapFactory.Options();
		bitmap=BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapOptions);
		// decodeFile returns null when f is still the directory or the file cannot be decoded, and
		// then the bundled default picture is shown.
		if(bitmap!=null)
		{
				profilePic.setImageBitmap(bitmap);
		}else
		{
			profilePic.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.profile_picture2));
		}
	}

	@Override
	public void onClick(View v) 
	{
		// Each branch first calls setScrollView with no row and angle 0, the same call a right
		// swipe makes on a doctor row, and then opens its screen.
		switch (v.getId()) 
		{
		case ID_LAY_DUE_DATE:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			Intent setting = new Intent(getActivity(),SettingActivity.class);
			setting.putExtra("date", datestring);
			startActivityForResult(setting, SETTING_REQ);
		}
		break;

		case ID_LAY_VACCINATION_TRACKER:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			Intent ii = new Intent(getActivity(), VaccinationTrackerActivity.class);
			startActivity(ii);
		}
		break;

		case ID_LAY_ADD_DOCTOR:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			// Clearing the static doctor makes AddDoctorActivity start with no doctor; a row tap
			// fills it in instead, and both cases use request code 1.
			AddDoctorActivity.doctor = null;
			Intent addDoc = new Intent(getActivity(), AddDoctorActivity.class);
			startActivityForResult(addDoc, 1);
		}
		break;

		case ID_LAY_FREE_LOW_COST:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			Intent freeCost = new Intent(getActivity(), FreeLowCostActivity.class);
			startActivity(freeCost);
		}
		break;

		case ID_LAY_MSG_STNG:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			Intent msgSetting = new Intent(getActivity(), MessageSettingActivity.class);
			startActivityForResult(msgSetting, MESSAGESETTING_REQ);
		}
		break;

		case ID_LAY_CHANGE_PASS:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			// The static mode is set before the launch, and ResetPasswordActivity3 reads it from
			// Constants.
			Constants.CHANGE_PASSWORD_MODE = Constants.CHANGE_PASSWORD_MODE_CHANGE;
			Intent changePass = new Intent(getActivity(), ResetPasswordActivity3.class);
			startActivity(changePass);
		}
		break;

		case ID_LAY_HELP:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			Intent help = new Intent(getActivity(), ContactUsActivity.class);
			// The value 2 tells ContactUsActivity which screen opened it.
			help.putExtra("calling_from", 2);
			startActivity(help);
		}
		break;
		
		case ID_LAY_BABY_SAFETY:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			Intent safety = new Intent(getActivity(), BabySafetyActivity.class);
			startActivity(safety);
		}
		break;
		
		case ID_LAY_HELP_SUPPORT:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			Intent helpSupport = new Intent(getActivity(), HelpSupportActivity.class);
			startActivity(helpSupport);
		}
		break;
		case ID_LAY_ABOUT:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			Intent about = new Intent(getActivity(), AboutActivity.class);
			startActivity(about);
		}
		break;

		case ID_LAY_LOGOUT:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			// Logout resets the remember flag and the static credentials to their defaults,
			// opens login and finishes this fragment's activity.
			PreferenceHandler.getInstance(getActivity()).setRememberStatus(false);
			WebServiceConstant.PASSWORD=WebServiceConstant.DEFAULT_PASSWORD;
			WebServiceConstant.USER_NAME=WebServiceConstant.DEFAULT_USER;
			Constants.ENROLLMENT_FORMTYPE=Constants.ENROLLMENT_FORMTYPE_COMPLETE;
			Intent i = new Intent(getActivity(),LoginActivity.class);
			startActivity(i);
			// finish removes the dashboard activity, so pressing back from login does not return
			// to it.
			getActivity().finish();
		}
		break;

		case ID_LAY_NAME:
		{
			rootView.setScrollView(layCustomDoctor, null, 0);
			Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
			startActivityForResult(profileIntent, PROFILE_REQ);
		}
		break;

		default:

			break;
		}

	}
	/**
	 * Empties the container and adds one row per stored doctor, placed at a vertical offset of
	 * i*100 (the third row sits at 200). GetDoctorList is called again for each loop test and
	 * inside each handler, so a handler reads the list as it is when the event fires.
	 */
	private void addCustomDoctor()
	{
		layCustomDoctor.removeAllViews();

		for(int i =0; i < dbHandler.GetDoctorList().size(); i++)
		{
			// A final copy of the index, so the anonymous handlers below capture this row's
			// position and not the loop variable.
			final int q=i;
			final RelativeLayout doctors = rootView.addNewDoctorView(layCustomDoctor, i*100, dbHandler.GetDoctorList().get(i).Name, 0);
			// A left swipe passes 180 and a right swipe passes 0 for this row; top and bottom
			// swipes are consumed and do nothing.
			doctors.setOnTouchListener(new OnSwipeTouchListener() 
			{
				@Override 
				public boolean onSwipeTop() 
				{
					return true;
				}

				@Override 
				public boolean onSwipeRight() 
				{
					rootView.setScrollView(layCustomDoctor, doctors, 0);
					doctors.setPressed(false);
					return true;
				}

				@Override 
				public boolean onSwipeLeft() 
				{
					rootView.setScrollView(layCustomDoctor, doctors, 180);
					return true;
				}

				@Override 
				public boolean onSwipeBottom() 
				{
					return true;
				}

			});

			doctors.findViewById(ID_DELETE_DOC).setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Finds the doctor ID by position in a fresh list, deletes it, then rebuilds
					// every row so positions match the list again.
					dbHandler.DeleteDoctor(dbHandler.GetDoctorList().get(q).ID);
					addCustomDoctor();
				}
			});
			
			doctors.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Hands the tapped doctor to AddDoctorActivity through its static field before
					// the launch.
					AddDoctorActivity.doctor = dbHandler.GetDoctorList().get(q);
					Intent addDoc = new Intent(getActivity(), AddDoctorActivity.class);
					startActivityForResult(addDoc, 1);
				}
			});
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode and data are ignored, so a cancelled child screen still triggers the reload.
		// Code 1 rebuilds the doctor rows, settings and profile reload the header, and message
		// settings refresh the DashboardActivity host.
		if (requestCode == 1) 
		{
			addCustomDoctor();
		}else if(requestCode==SETTING_REQ || requestCode==PROFILE_REQ)
		{
			// Settings or the profile screen may have changed the name, date, photo or baby name,
			// so initData reads them again.
			rootView.invalidate();
			initData();
		}else if(requestCode==MESSAGESETTING_REQ)
		{
			((DashboardActivity)getActivity()).refreshDashboard();
		}
	}

	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		// A later onCreateView builds a new ViewMoreFragment and registers a new layout listener,
		// so nothing in the old tree needs to survive.
		Utilities.unbindDrawables(rootView);
	}
}
