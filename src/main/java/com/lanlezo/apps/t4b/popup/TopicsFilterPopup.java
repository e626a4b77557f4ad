/*
 * Lets the user pick a topic from a list of strings in a frameless dialog that back presses and
 * outside touches cannot close. newInstance keeps the calling TopicsFragment, the list and the
 * selected index in fields, and copies the list, the index and the size into the arguments.
 * onCreateView restores the list and index from the arguments when the fields are empty. It then
 * builds a DialogView scaled from a 700×800 design and attaches a TopipPopupAdapter with the
 * current selection. Tapping a row reports the position back to the fragment and dismisses, while
 * the close icon only dismisses; onResume forces the window size.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.adapter.TopipPopupAdapter;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.fragment.TopicsFragment;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

import java.util.ArrayList;

public class TopicsFilterPopup extends DialogFragment implements OnClickListener{
	/**
	 * Overwritten by each newInstance, so it refers to the most recently created popup.
	 */
	public static TopicsFilterPopup frag;
	PreferenceHandler pref;
	FontHandler font;
	DialogView view;
	ListView listView;
	TopipPopupAdapter adapter;
	/**
	 * Not stored in the bundle, so it stays null after the system re-creates the popup; the item
	 * click checks for that.
	 */
	TopicsFragment act;
	ArrayList<String> arrayData;
	/**
	 * Passed to the adapter as the currently chosen row.
	 */
	int selectedIndex;
	public static int ID_LIST_VIEW = 1;
	/**
	 * Final so that onClick can use it as a switch case label.
	 */
	public static final int ID_BTN_CLOSE = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME,R.style.FragmentTheme);
		setCancelable(false);
	}

	public static TopicsFilterPopup newInstance(int width,int height,TopicsFragment _act,ArrayList<String> list,int i) {
		frag = new TopicsFilterPopup();
		frag.act = _act;
		frag.arrayData = list;
		frag.selectedIndex = i;
		Bundle args = new Bundle();
		args.putInt("width",width);
		args.putInt("height",height);
		args.putStringArrayList("list",list);
		args.putInt("selectedIndex",i);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		pref = PreferenceHandler.getInstance(getActivity());
		font = FontHandler.getInstance(getActivity());
		// A null list means the fragment was re-created, so both the list and the selected index
		// come from the arguments.
		if (arrayData == null) {
			arrayData = getArguments().getStringArrayList("list");
			selectedIndex = getArguments().getInt("selectedIndex");
		}
		view = new DialogView(this);
		view.initViews(getArguments().getInt("height"));
		listView = (ListView)view.findViewById(ID_LIST_VIEW);
		// The row height passed to the adapter is one eighth of the dialog height, using integer
		// division: 800 px gives 100 and 500 gives 62.
		adapter = new TopipPopupAdapter(getActivity(), arrayData,getArguments().getInt("width")*700/600,getArguments().getInt("height")*100/800,selectedIndex);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long l) {
				// Position maps straight to the index in arrayData, since the list has no header
				// rows. A popup re-created with its activity has no topics list left to filter,
				// so it only closes.
				if (act != null)
					act.setSelectedItem(pos);
				dismiss();
			}
		});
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
		// Skips unbinding when no view was ever created.
		if (getView() != null){
			Utilities.unbindDrawables(getView());
		}
		super.onDestroyView();
	}
	
	private class DialogView extends AbstractRelativeLayout {
		private float wRatio, hRatio;
		private TopicsFilterPopup fragment;
		
		public DialogView(TopicsFilterPopup frag) {
			super(frag.getActivity());
			fragment = frag;
		}
		
		public void initViews(int hNew) {
			float wOriginal = 700.0F, hOriginal = 800.0F;
			// Example: a height of 400 gives wNew 350 and both ratios 0.5. With a width of 500,
			// marginLeft is (500 − 350) / 2 = 75.
			float wNew = (hNew * wOriginal) / hOriginal;
			final float marginLeft = (fragment.getArguments().getInt("width") - wNew) / 2;
			wRatio = wNew / wOriginal;
			hRatio = hNew / hOriginal;
				
			final RelativeLayout parent = new RelativeLayout(fragment.getActivity());
			final RelativeLayout.LayoutParams paramsParent = new RelativeLayout.LayoutParams((int)(wNew), hNew);
			paramsParent.setMargins((int) marginLeft, 0, 0, 0);
			parent.setLayoutParams(paramsParent);
			// Uses the fragment this view was built for.
			parent.setBackground(fragment.getResources().getDrawable(R.drawable.rounded_corner_bg));
			addView(parent);
			
			final RelativeLayout layoutHeader = new RelativeLayout(fragment.getActivity());
			layoutHeader.setLayoutParams(getParamsForFragment((int) wOriginal, 100, 0, 0));
			layoutHeader.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.colorLightGray));
			parent.addView(layoutHeader);
			
			ImageView line = new ImageView(fragment.getActivity());
			line.setLayoutParams(getParamsForFragment((int) wOriginal, 5, 0, 100));
			line.setImageDrawable(getResources().getDrawable(R.drawable.line_dashed));
			parent.addView(line);
			
			ImageView done = new ImageView(fragment.getActivity());
			// In design units the close icon spans 610 to 654, inside the 700-unit header.
			done.setLayoutParams(getParamsForFragment(44, 44, 610, 30));
			done.setImageDrawable(getResources().getDrawable(R.drawable.close));
			done.setId(ID_BTN_CLOSE);
			done.setOnClickListener(fragment);
			layoutHeader.addView(done);
			
			final TextView headerTitle = new TextView(fragment.getActivity());
			headerTitle.setLayoutParams(getParamsForFragment((int) wOriginal, 100, 20, 0));
			headerTitle.setText(R.string.topic_popup_header);
			headerTitle.setTextColor(Color.BLACK);
			headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,fragment.getActivity().getResources().getDimension(R.dimen.keep_me_logedin_txt));
			headerTitle.setGravity(Gravity.CENTER_VERTICAL);
			headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
			layoutHeader.addView(headerTitle);
			
			final ListView listView = new ListView(fragment.getActivity());
			// The list starts right under the 100-unit header and is 680 units tall, so it ends at
			// 780 of the 800-unit design height. It is added after the dashed line and so draws
			// over it.
			listView.setLayoutParams(getParamsForFragment((int) wOriginal, 680, 0, 100));
			listView.setDivider(null);
			// onCreateView finds the list through this ID to attach the adapter and the click
			// listener.
			listView.setId(ID_LIST_VIEW);
			parent.addView(listView);
		}
		// Scales design-space size and margins to the dialog's actual size
		public RelativeLayout.LayoutParams getParamsForFragment(int width, int height, int leftMargin, int topMargin) {
			// Every height is multiplied by hRatio here, negative layout constants included, so
			// only design-unit sizes give meaningful results. Example with ratio 0.5: (44, 44,
			// 610, 30) becomes 22×22 at left 305, top 15.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((float) width * wRatio), (int) ((float) height * hRatio));
			params.setMargins((int) ((float) leftMargin * wRatio), (int) ((float) topMargin * hRatio), 0, 0);
			return params;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Rows are handled by the item click listener; this listener only receives the close icon.
		switch (v.getId()) {
			case ID_BTN_CLOSE:
				dismiss();
				break;
		}
	}
}
