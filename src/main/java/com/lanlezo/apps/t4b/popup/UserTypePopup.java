/*
 * Lets the user choose a user type during sign-up from a list of strings shown in a frameless
 * dialog that back presses and outside touches cannot close. newInstance stores the list and the
 * SignUpActivity, and onCreateView restores them from the arguments or the host activity when the
 * fragment was re-created. DialogView lays everything out on a 600×834 design grid scaled to the
 * dialog height, and a UserTypeAdapter fills the list. The check icon calls doneAction, which
 * saves the adapter's selected index in preferences, tells the activity to refresh and dismisses
 * the dialog.
 */
package com.lanlezo.apps.t4b.popup;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.SignUpActivity;
import com.lanlezo.apps.t4b.adapter.UserTypeAdapter;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

import java.util.ArrayList;

public class UserTypePopup extends DialogFragment implements OnClickListener{
	/**
	 * Overwritten by each newInstance call, so it refers to the most recently created popup.
	 */
	public static UserTypePopup frag;
	PreferenceHandler pref;
	FontHandler font;
	DialogView view;
	ListView listView;
	ArrayList<String> arrayUserType;
	UserTypeAdapter adapter;
	/**
	 * Filled by newInstance or, after re-creation, by casting the host activity. The popup
	 * therefore must be shown from a SignUpActivity, or the cast in onCreateView throws.
	 */
	SignUpActivity act; 
	
	public static int ID_LIST_VIEW = 1;
	/**
	 * Final so that onClick can use it as a switch case label.
	 */
	public static final int ID_BTN_DONE = 2; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME,R.style.FragmentTheme);
		// With cancel turned off, the check icon is the only way this dialog closes.
		setCancelable(false);
	}

	/**
	 * The list and activity live in fields; the list is also put in the bundle, so that a
	 * re-created fragment gets it back.
	 */
	public static UserTypePopup newInstance(int width,int height,SignUpActivity _act,ArrayList<String> list) {
		frag = new UserTypePopup();
		frag.arrayUserType = list;
		frag.act = _act;
		Bundle args = new Bundle();
		args.putInt("width",width);
		args.putInt("height",height);
		args.putStringArrayList("list",list);
		
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		pref = PreferenceHandler.getInstance(getActivity());
		font = FontHandler.getInstance(getActivity());
		// A null list means the system re-created the fragment, so the copy saved in the arguments
		// is used.
		if (arrayUserType == null) {
			arrayUserType = getArguments().getStringArrayList("list");
		}
		if (act == null) {
			act = (SignUpActivity) getActivity();
		}
		view = new DialogView(this);
		view.initViews(getArguments().getInt("height"));
		listView = (ListView)view.findViewById(ID_LIST_VIEW);
		// The width expression equals the dialog width. The row height is the dialog height × 100
		// / 834 in integer math: 834 gives 100 and 417 gives 50.
		adapter = new UserTypeAdapter(getActivity(), arrayUserType,getArguments().getInt("width")*600/600,getArguments().getInt("height")*100/834);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
	    // The window takes the exact pixel size from newInstance instead of the theme's size.
	    params.height = getArguments().getInt("height");
	    params.width = getArguments().getInt("width");
	    window.setAttributes(params);
	}
	
	@Override
	public void onDestroyView(){		
		if (getView() != null){
			Utilities.unbindDrawables(getView());
		}
		super.onDestroyView();
	}
	
	private class DialogView extends AbstractRelativeLayout {
		private float wRatio, hRatio;
		private UserTypePopup fragment;
		
		public DialogView(UserTypePopup frag) {
			super(frag.getActivity());
			fragment = frag;
		}
		
		public void initViews(int hNew) {
			float wOriginal = 600.0F, hOriginal = 834.0F;
			// Example: a height of 417 gives wNew 300 and both ratios 0.5. With a width of 400,
			// marginLeft is (400 − 300) / 2 = 50.
			float wNew = (hNew * wOriginal) / hOriginal;
			final float marginLeft = (fragment.getArguments().getInt("width") - wNew) / 2;
			wRatio = wNew / wOriginal;
			hRatio = hNew / hOriginal;
				
			final RelativeLayout parent = new RelativeLayout(fragment.getActivity());
			final RelativeLayout.LayoutParams paramsParent = new RelativeLayout.LayoutParams((int)(wNew), hNew);
			paramsParent.setMargins((int) marginLeft, 0, 0, 0);
			parent.setLayoutParams(paramsParent);
			parent.setBackgroundColor(Color.WHITE);
			addView(parent);
			
			final RelativeLayout layoutHeader = new RelativeLayout(fragment.getActivity());
			layoutHeader.setLayoutParams(getParamsForFragment((int) wOriginal, 100, 0, 0));
			layoutHeader.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.colorLightGray));
			parent.addView(layoutHeader);
			
			ImageView line = new ImageView(fragment.getActivity());
			line.setLayoutParams(getParamsForFragment((int) wOriginal, 10, 0, 100));
			line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
			parent.addView(line);
			
			ImageView done = new ImageView(fragment.getActivity());
			// In design units the check icon spans 530 to 574, inside the 600-unit header.
			done.setLayoutParams(getParamsForFragment(44, 44, 530, 30));
			done.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
			done.setId(ID_BTN_DONE);
			done.setOnClickListener(fragment);
			layoutHeader.addView(done);
			
			final TextView headerTitle = new TextView(fragment.getActivity());
			// The title is 70 units tall and starts 22 units down, centred only horizontally.
			headerTitle.setLayoutParams(getParamsForFragment((int) wOriginal, 70, 0, 22));
			headerTitle.setText(R.string.alert_title);
			headerTitle.setTextColor(fragment.getActivity().getResources().getColor(R.color.colorPink));
			headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,fragment.getActivity().getResources().getDimension(R.dimen.header_title));
			headerTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
			layoutHeader.addView(headerTitle);
			
			final ListView listView = new ListView(fragment.getActivity());
			// The list starts 110 units down, below the header and the 10-unit line, and is 700
			// units tall, ending at 810 of the 834-unit design height.
			listView.setLayoutParams(getParamsForFragment((int) wOriginal, 700, 0, 110));
			listView.setDivider(null);
			listView.setId(ID_LIST_VIEW);
			parent.addView(listView);
		}
		// Scales design-space size and margins to the dialog's actual size
		public RelativeLayout.LayoutParams getParamsForFragment(int width, int height, int leftMargin, int topMargin) {
			// Every argument is scaled, so only design-unit sizes make sense here. Example with
			// ratio 0.5: (44, 44, 530, 30) becomes 22×22 at left 265, top 15.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((float) width * wRatio), (int) ((float) height * hRatio));
			params.setMargins((int) ((float) leftMargin * wRatio), (int) ((float) topMargin * hRatio), 0, 0);
			return params;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the check icon registers this listener.
		switch (v.getId()) {
			case ID_BTN_DONE:
				doneAction();
				break;
		}
	}

	/**
	 * The selection is written to preferences before the activity is notified, so the preference
	 * already holds the new index when updateUserType runs. The dialog closes last.
	 */
	private void doneAction() {
		pref.setUserTypeIndex(adapter.getSelectedIndex());
		act.updateUserType();
		dismiss();
	}
}
