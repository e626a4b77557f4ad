/*
 * Shows two switchable lists of topics, pregnancy on the left segment and baby on the right, each
 * filterable by category, and opens a description screen when a topic is tapped. onCreateView
 * builds a ViewTopicFragment from the width and height that newInstance stores in the arguments. A
 * one-time layout callback then finds the child views by numeric id, builds each segment's filter
 * names and id-to-name map, loads the shared topic lists from Constants, and shows the left
 * segment. onClick sends segment taps to setSelected and the filter button to showFilterPopup.
 * setSelectedItem narrows the current list to one category and calls setSelected to rebuild the
 * adapter. The state shared by these methods is isPregnancy, selectedIndex and the two topic-list
 * fields.
 */
package com.lanlezo.apps.t4b.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.TopicsDescriptionActivity;
import com.lanlezo.apps.t4b.adapter.TopicsAdapter;
import com.lanlezo.apps.t4b.popup.TopicsFilterPopup;
import com.lanlezo.apps.t4b.responseDTO.TopicsDTO;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewTopicFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicsFragment extends Fragment implements View.OnClickListener {
	ViewTopicFragment rootView;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView leftText;
	private TextView rightText;
	/**
	 * These three ids are final because onClick uses them as case labels; the others are only
	 * passed to findViewById, so every id here must match an id set on a view inside rootView.
	 */
	public static final int ID_LEFT_SEGMENT = 1;
	public static final int ID_RIGHT_SEGMENT = 4;
	public static final int ID_LAY_FILTER_BUTTON = 11;
	public static int ID_LEFT_ICON = 2;
	public static int ID_LEFT_TEXT = 3;

	public static int ID_RIGHT_ICON = 5;
	public static int ID_RIGHT_TEXT = 6;

	public static int ID_LAY_SEGMENT1 = 7;
	public static int ID_LAY_SEGMENT2 = 8;

	public static int ID_PREGNANCY_LIST = 9;
	public static int ID_BABY_LIST = 10;
	public static int ID_TV_FILTER_TEXT = 12;

	private RelativeLayout layLeft;
	private RelativeLayout layRight;
	private RelativeLayout laySegment1;
	private RelativeLayout laySegment2;
	ListView pregnancyList;
	ListView babyList;
	TopicsAdapter adapterBaby;
	TopicsAdapter adapterPregnancy;
	private TextView filterText;
	String[] pregnancyCat;
	String[] babyCat;
	ArrayList<TopicsDTO> pregnancyTopicData;
	ArrayList<TopicsDTO> babyTopicData;
	/**
	 * Each filter list holds the category display names in order, so a position in it is also the
	 * index into the matching TOPIC_*_CAT_ID array; the maps go from category id to name and are
	 * handed to TopicsAdapter.
	 */
	ArrayList<String> pregnancyFilterData = new ArrayList<String>();
	ArrayList<String> babyFilterData = new ArrayList<String>();
	HashMap<String, String> pregnancyFilterMap = new HashMap<String, String>();
	HashMap<String, String> babyFilterMap = new HashMap<String, String>();
	/**
	 * Starts true so the first setSelected(true) does not run setSelectedItem, leaving the
	 * pregnancy list unfiltered.
	 */
	boolean isPregnancy = true;
	/**
	 * Category position of the active filter; 0 means all topics of the segment.
	 */
	int selectedIndex = 0;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// build the view with the fragment width and height
		rootView = new ViewTopicFragment(this, getArguments().getInt("width"), getArguments().getInt("height"));
		ViewTreeObserver vto = rootView.getViewTreeObserver();
		// The listener removes itself first, so the setup below runs once per created view.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			//after the view is created
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				//remove the callback
				Utilities.removeOnGlobalLayoutListener(rootView, this);
				
				//set the instance data
				leftIcon = (ImageView) rootView.findViewById(ID_LEFT_ICON);
				rightIcon = (ImageView) rootView.findViewById(ID_RIGHT_ICON);
				leftText = (TextView) rootView.findViewById(ID_LEFT_TEXT);
				rightText = (TextView) rootView.findViewById(ID_RIGHT_TEXT);
				layLeft = (RelativeLayout) rootView.findViewById(ID_LEFT_SEGMENT);
				layRight = (RelativeLayout) rootView.findViewById(ID_RIGHT_SEGMENT);
				filterText = (TextView) rootView.findViewById(ID_TV_FILTER_TEXT);
				pregnancyCat = Constants.pregnancyCategory(getActivity());
				babyCat = Constants.babyCategory(getActivity());

				// Clearing keeps the name lists from doubling if setup runs again on this
				// instance; the maps need no clearing because put overwrites the same keys. The
				// loops assume each TOPIC_*_CAT_ID array is at least as long as its category
				// array.
				pregnancyFilterData.clear();
				for (int i = 0; i < pregnancyCat.length; i++) {
					pregnancyFilterData.add(pregnancyCat[i]);
					pregnancyFilterMap.put(Constants.TOPIC_PREGNANCY_CAT_ID[i], pregnancyCat[i]);
				}

				babyFilterData.clear();
				for (int i = 0; i < babyCat.length; i++) {
					babyFilterData.add(babyCat[i]);
					babyFilterMap.put(Constants.TOPIC_BABY_CAT_ID[i], babyCat[i]);
				}
				
				//parse the topics from xml
				if (Constants.pregnancyTopicData == null || Constants.babyTopicData == null) {
					Constants.parseTopicXmlData(getActivity());
				}
				pregnancyTopicData = Constants.pregnancyTopicData;
				babyTopicData = Constants.babyTopicData;

				//tracking code
				MyApplication.getInstance().trackScreenView(AnalyticsConstants.TOPICS_ACTIVITY);

				// Because isPregnancy is already true here, this only styles and fills the left
				// segment.
				setSelected(true);
			}
		});

		return rootView;
	}

	public static TopicsFragment newInstance(int width, int height) {
		TopicsFragment frag = new TopicsFragment();
		Bundle args = new Bundle();
		args.putInt("width", width);
		args.putInt("height", height);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case ID_LEFT_SEGMENT:
			setSelected(true);
			break;
		case ID_RIGHT_SEGMENT:
			setSelected(false);
			break;
		case ID_LAY_FILTER_BUTTON:
			showFilterPopup();
		}
	}

	private void setSelected(boolean isLeft) {
		if (isLeft) {
			// On a switch the filter resets to position 0. setSelectedItem then calls
			// setSelected(true) itself, and isPregnancy is already true at that point, so the
			// recursion stops there. This outer call then repeats the styling and adapter setup.
			if (!isPregnancy) {
				isPregnancy = true;
				setSelectedItem(0);
			}

			leftIcon.setColorFilter(Color.WHITE);
			leftText.setTextColor(Color.WHITE);
			rightIcon.setColorFilter(null);
			rightText.setTextColor(getResources().getColor(R.color.colorBlue));
			layLeft.setBackground(getResources().getDrawable(R.drawable.segment_selected_left));
			layRight.setBackground(null);
			// The segment content is added again on every selection, and only then is the segment
			// layout looked up by id.
			rootView.addSegment1Data();
			laySegment1 = (RelativeLayout) rootView.findViewById(ID_LAY_SEGMENT1);
			laySegment1.setVisibility(View.VISIBLE);

			pregnancyList = (ListView) rootView.findViewById(ID_PREGNANCY_LIST);
			// The width is passed unchanged: (w*750)/750 equals w. The height is scaled by 620/850
			// with integer division, so 850 becomes 620 and 1000 becomes 729 (620000/850 = 729.4).
			adapterPregnancy = new TopicsAdapter(getActivity(), pregnancyTopicData, pregnancyFilterMap, (getArguments().getInt("width") * 750) / 750,
					(getArguments().getInt("height") * 620) / 850);
			pregnancyList.setAdapter(adapterPregnancy);
			// The listener reads pregnancyTopicData when an item is clicked. That is the same list
			// the adapter was built with, possibly filtered, so the position lines up with the
			// row.
			pregnancyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//tracking code
					MyApplication.getInstance().trackEvent(AnalyticsConstants.TOPICS_ACTIVITY, AnalyticsConstants.TOPIC_PRAGNANCY,
							pregnancyTopicData.get(position).getTitle(getActivity()));
					Intent i = new Intent(getActivity(), TopicsDescriptionActivity.class);
					i.putExtra("filename", pregnancyTopicData.get(position).getPage());
					// The share text is the topic title, a newline, then TOPIC_SHARE_URL with the
					// page name appended.
					i.putExtra("share_url", pregnancyTopicData.get(position).getTitle(getActivity()) + "\n" + Constants.TOPIC_SHARE_URL
							+ pregnancyTopicData.get(position).getPage());
					startActivity(i);

				}
			});

		} else {
			// Mirrors the left branch: the filter resets only when the segment changes.
			if (isPregnancy) {
				isPregnancy = false;
				setSelectedItem(0);
			}

			rightIcon.setColorFilter(Color.WHITE);
			rightText.setTextColor(Color.WHITE);
			leftIcon.setColorFilter(null);
			leftText.setTextColor(getResources().getColor(R.color.colorBlue));
			layRight.setBackground(getResources().getDrawable(R.drawable.segment_selected_right));
			layLeft.setBackground(null);
			rootView.addSegment2Data();
			laySegment2 = (RelativeLayout) rootView.findViewById(ID_LAY_SEGMENT2);
			laySegment2.setVisibility(View.VISIBLE);

			babyList = (ListView) rootView.findViewById(ID_BABY_LIST);
			// The baby list uses the same size scaling as the pregnancy list.
			adapterBaby = new TopicsAdapter(getActivity(), babyTopicData, babyFilterMap, (getArguments().getInt("width") * 750) / 750,
					(getArguments().getInt("height") * 620) / 850);
			babyList.setAdapter(adapterBaby);
			babyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					MyApplication.getInstance().trackEvent(AnalyticsConstants.TOPICS_ACTIVITY, AnalyticsConstants.TOPIC_BABY_1_YEAR,
							babyTopicData.get(position).getTitle(getActivity()));
					Intent i = new Intent(getActivity(), TopicsDescriptionActivity.class);
					i.putExtra("filename", babyTopicData.get(position).getPage());
					i.putExtra("share_url", babyTopicData.get(position).getTitle(getActivity()) + "\n" + Constants.TOPIC_SHARE_URL
							+ babyTopicData.get(position).getPage());
					startActivity(i);

				}
			});

		}
	}

	/**
	 * Filters the active segment's list to one category. Position 0 takes the full shared list,
	 * and any other position builds a new list of topics whose category id matches
	 * TOPIC_*_CAT_ID[position], ignoring case. The static Constants lists are never changed.
	 * Position must also be a valid index into the category name array.
	 */
	public void setSelectedItem(int position) {
		ArrayList<TopicsDTO> temp = new ArrayList<TopicsDTO>();
		selectedIndex = position;

		if (isPregnancy) {
			if (Constants.pregnancyTopicData == null || Constants.babyTopicData == null) {
				Constants.parseTopicXmlData(getActivity());
			}
			pregnancyTopicData = Constants.pregnancyTopicData;
			if (position != 0) {
				for (int i = 0; i < pregnancyTopicData.size(); i++) {
					TopicsDTO dto = pregnancyTopicData.get(i);
					if (dto.getCatId().equalsIgnoreCase(Constants.TOPIC_PREGNANCY_CAT_ID[position]))
						temp.add(dto);
				}
				pregnancyTopicData = temp;
			}
			// In Spanish, the last pregnancy category gets the smaller text size; every other case
			// uses the normal size.
			if (Utilities.isSpanish(getActivity()) && position == (Constants.TOPIC_PREGNANCY_CAT_ID.length -1))
			{
				filterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.xx_small_txt));
			}
			else
			{
				filterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_edt_txt));
			}
			filterText.setText(pregnancyCat[position]);
			// Rebuilds the adapter so the list shows the list just chosen.
			setSelected(true);
		} else {
			if (Constants.pregnancyTopicData == null || Constants.babyTopicData == null) {
				Constants.parseTopicXmlData(getActivity());
			}
			babyTopicData = Constants.babyTopicData;
			if (position != 0) {
				for (int i = 0; i < babyTopicData.size(); i++) {
					TopicsDTO dto = babyTopicData.get(i);
					if (dto.getCatId().equalsIgnoreCase(Constants.TOPIC_BABY_CAT_ID[position]))
						temp.add(dto);
				}
				babyTopicData = temp;
			}
			filterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_edt_txt));
			filterText.setText(babyCat[position]);
			setSelected(false);
		}

	}

	private void showFilterPopup() {
		// The popup gets this fragment, the current segment's category names and selectedIndex,
		// with its size taken from rootView.getAdjustedValue for 700 and 800. It is shown through
		// the activity's platform FragmentManager, not the support one.
		TopicsFilterPopup filterPopup = TopicsFilterPopup.newInstance(rootView.getAdjustedValue(700, true), rootView.getAdjustedValue(800, false),
				this, isPregnancy ? pregnancyFilterData : babyFilterData, selectedIndex);
		filterPopup.show(getActivity().getFragmentManager(), "fragment_filter");
	}
}
