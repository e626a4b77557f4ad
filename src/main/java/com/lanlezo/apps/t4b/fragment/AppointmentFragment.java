/*
 * Shows a participant's visits as a month-sectioned list with two segments: the left one holds
 * visits whose month DateUtils does not report as older, and the right one holds all visits. Setup
 * waits for the first global layout of the ViewAppointmentFragment root, then opens the
 * DatabaseHandler and calls refreshList. refreshList loads the visits, groups them by a month-year
 * key into parallel header and group lists, and lets setSelected build the adapter for whichever
 * segment isComingUp picks. Tapping a row maps its list position back to a visit, stores it and
 * its follower in static fields of AppointmentDescScreen, and starts that screen; on return the
 * list is reloaded.
 */
package com.lanlezo.apps.t4b.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.lanlezo.apps.t4b.activity.AppointmentDescScreen;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.adapter.AppointmentsAdapter;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.Visits;
import com.lanlezo.apps.t4b.data.Visits.Visit;
import com.lanlezo.apps.t4b.utils.AppointmentConstants;
import com.lanlezo.apps.t4b.utils.DateUtils;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewAppointmentFragment;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

/**
 * Fields set in the layout callback (views, dbHandler, mParticipantId) stay null or zero until the
 * first global layout has run, so refreshList and setSelected must not be called before it.
 */
public class AppointmentFragment extends Fragment implements View.OnClickListener {

	private ImageView leftIcon, rightIcon;
	private TextView leftText, rightText;
	/**
	 * Request code passed to startActivityForResult for the detail screen and matched again in
	 * onActivityResult.
	 */
	int APPOINTMENT_DESC_REQ = 1;
	// left segment of the segment pager
	public static final int ID_LEFT_SEGMENT = 1;
	/**
	 * These ids are looked up with findViewById on rootView, so each must match the id the root
	 * view gives that child and must be distinct from the others.
	 */
	public static int ID_LEFT_ICON = 2;
	public static int ID_LEFT_TEXT = 3;
	private RelativeLayout layLeft, layRight;
	// right segment of the segment pager
	public static final int ID_RIGHT_SEGMENT = 4;
	public static int ID_RIGHT_ICON = 5;
	public static int ID_RIGHT_TEXT = 6;
	public static int ID_LAY_SEGMENT1 = 7;
	public static int ID_LAY_SEGMENT2 = 8;
	public static int ID_COMINGUP_APPOINMENTS_LV = 9;
	public static int ID_ALL_APPOINMENTS_LV = 10;
	/**
	 * Chooses which segment setSelected renders; it starts true, so the first render shows the
	 * left, coming-up list.
	 */
	boolean isComingUp = true;
	ViewAppointmentFragment rootView;
	/**
	 * Each list runs parallel to its sticky header list: group i holds the visits whose month-year
	 * key is header i, in the order keys are first seen among the sorted visits.
	 */
	ArrayList<ArrayList<Visit>> groupVisitsList, groupVisitsListUpcoming;
	/**
	 * Holds the flattened rows of the segment rendered last; the click listeners read this field
	 * at click time, so they index into the most recent list.
	 */
	ArrayList<Visit> visitList;
	/**
	 * actualVisitData keeps the order GetVisitData returned and is what getNextVisit walks;
	 * visitsData comes from a second GetVisitData call and is sorted in place.
	 */
	Visits actualVisitData, visitsData;
	AppointmentsAdapter adapter;
	ArrayList<String> stickyHeaderList, stickyHeaderListUpcoming;
	int mParticipantId;
	private RelativeLayout laySegment1, laySegment2;
	/**
	 * Reused across renders and cleared before each segment's headers are added, so one segment's
	 * headers are not carried into the other.
	 */
	private java.util.ArrayList<dev.dworks.libs.astickyheader.SimpleSectionedListAdapter.Section> sections = new java.util.ArrayList<dev.dworks.libs.astickyheader.SimpleSectionedListAdapter.Section>();
	DatabaseHandler dbHandler;

	/**
	 * Creates the fragment with its size arguments; onCreateView reads width and height from them,
	 * and getArguments() is null for an instance made with the bare constructor.
	 */
	public static AppointmentFragment newInstance(int width, int height) {
		AppointmentFragment frag = new AppointmentFragment();
		Bundle args = new Bundle();
		args.putInt("width", width);
		args.putInt("height", height);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 rootView = new ViewAppointmentFragment(
				this, getArguments().getInt("width"), getArguments().getInt(
						"height"));		
		// Setup is deferred to the first global layout so that rootView.getWidth() and
		// getHeight(), which setSelected uses to size rows, are measured rather than 0.
		ViewTreeObserver vto = rootView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				Utilities.removeOnGlobalLayoutListener(rootView, this);
				leftIcon = (ImageView) rootView.findViewById(ID_LEFT_ICON);
				rightIcon = (ImageView) rootView.findViewById(ID_RIGHT_ICON);
				leftText = (TextView) rootView.findViewById(ID_LEFT_TEXT);
				rightText = (TextView) rootView.findViewById(ID_RIGHT_TEXT);
				layLeft = (RelativeLayout) rootView
						.findViewById(ID_LEFT_SEGMENT);
				layRight = (RelativeLayout) rootView
						.findViewById(ID_RIGHT_SEGMENT);
				// Integer.parseInt throws NumberFormatException if PARTICIPANT_ID is not a decimal
				// number, which aborts the rest of this setup.
				mParticipantId = Integer
						.parseInt(WebServiceConstant.PARTICIPANT_ID);
				AppointmentConstants.loadAppointmentData();

				dbHandler = new DatabaseHandler(getActivity(),
						mParticipantId);
				MyApplication
						.getInstance()
						.trackScreenView(
								AnalyticsConstants.APPOINTMENT_ACTIVITY);
				// Runs last because it needs dbHandler and the segment views found above.
				refreshList();
				
			}

		});
		return rootView;
	}

	/**
	 * Loads the visits, sorts visitsData by Visit's natural ordering (Arrays.sort on an object
	 * array needs Visit to be Comparable), regroups by month, then redraws the current segment; it
	 * runs on first layout and after the detail screen returns.
	 */
	public void refreshList() {						
		
		 actualVisitData = dbHandler.GetVisitData();
		 visitsData = dbHandler.GetVisitData();

		Arrays.sort(visitsData.VisitList.Visit);
		setGroupVisitData();
		setSelected();
	}

	@Override
	public void onClick(View v) {

		// Only the two segment ids change state; clicks from any other view fall through the
		// switch and do nothing.
		switch (v.getId()) {
		case ID_LEFT_SEGMENT:
			isComingUp = true;
			setSelected();
			break;

		case ID_RIGHT_SEGMENT:
			isComingUp = false;
			setSelected();
			break;
		}
	}	

	/**
	 * Finds the visit with this ID in actualVisitData and returns the element right after it when
	 * that element's AppointmentId is 0, else null; it is also null when the match is last.
	 * Example: IDs [5, 8] with AppointmentIds [3, 0] and id 5 give the visit with ID 8. If no ID
	 * matches, currentIndex stays -1, so element 0 is the one checked.
	 */
	private Visit getNextVisit(int id) {	
		int currentIndex = -1;
		Visit nextVisit;
		if (actualVisitData != null
				&& actualVisitData.VisitList.Visit.length > 0) {
			for (int i = 0; i < actualVisitData.VisitList.Visit.length; i++) {
				Visit v = actualVisitData.VisitList.Visit[i];
				if (v.ID == id) {
					currentIndex = i;
					break;
				}
			}
		}
		if (currentIndex < actualVisitData.VisitList.Visit.length - 1) {
			if (actualVisitData.VisitList.Visit[currentIndex + 1].AppointmentId == 0) {
				nextVisit = actualVisitData.VisitList.Visit[currentIndex + 1];
			} else {
				nextVisit = null;
			}
		} else {
			nextVisit = null;
		}

		return nextVisit;
	}

	@SuppressWarnings("static-access")
	private void setSelected() {
		if (isComingUp) {
			leftIcon.setColorFilter(Color.WHITE);
			leftText.setTextColor(Color.WHITE);
			rightIcon.setColorFilter(null);
			rightText.setTextColor(getResources().getColor(R.color.colorBlue));
			layLeft.setBackground(getResources().getDrawable(
					R.drawable.segment_selected_left));
			layRight.setBackground(null);
			rootView.addSegment1Data();
			laySegment1 = (RelativeLayout) rootView
					.findViewById(ID_LAY_SEGMENT1);
			laySegment1.setVisibility(View.VISIBLE);
			ListView list = (ListView) rootView
					.findViewById(ID_COMINGUP_APPOINMENTS_LV);

			// With no visits the list keeps its previous adapter; the sticky header lists are only
			// built when visits exist, so this guard also keeps them from being read while null.
			if (visitsData != null && visitsData.VisitList.Visit.length > 0) {
				final String[] mHeaderNames = new String[stickyHeaderListUpcoming
						.size()];
				final Integer[] mHeaderPositions = new Integer[stickyHeaderListUpcoming
						.size()];
				visitList = new ArrayList<Visit>();
				for (int i = 0; i < groupVisitsListUpcoming.size(); i++) {
					mHeaderNames[i] = stickyHeaderListUpcoming.get(i);
					// Header i sits where the rows of the groups before it end. Example: group
					// sizes [2, 3, 1] give positions [0, 2, 5], and the sectioned adapter then
					// shows rows H0, v0, v1, H1, v2, v3, v4, H2, v5.
					mHeaderPositions[i] = i == 0 ? 0
							: (mHeaderPositions[i - 1] + groupVisitsListUpcoming
									.get(i - 1).size());
					visitList.addAll(groupVisitsListUpcoming.get(i));
				}

				// Row width is the full root width (times 750 over 750) and row height is 200/940
				// of the root height with integer truncation, so a 1880-pixel-high root gives rows
				// 400 pixels high.
				adapter = new AppointmentsAdapter(
						getActivity(),
						visitList,
						(rootView.getWidth() * 750) / 750,
						(rootView.getHeight() * 200)
								/ 940,mHeaderPositions);
				sections.clear();
				for (int i = 0; i < mHeaderPositions.length; i++) {
					sections.add(new dev.dworks.libs.astickyheader.SimpleSectionedListAdapter.Section(
							mHeaderPositions[i], mHeaderNames[i]));
				}
				dev.dworks.libs.astickyheader.SimpleSectionedListAdapter simpleSectionedGridAdapter = new dev.dworks.libs.astickyheader.SimpleSectionedListAdapter(
						getActivity(), adapter, R.layout.list_item_header,
						R.id.header);
				simpleSectionedGridAdapter
						.setSections(sections
								.toArray(new dev.dworks.libs.astickyheader.SimpleSectionedListAdapter.Section[0]));
				list.setAdapter(simpleSectionedGridAdapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The clicked position counts header rows too, so it is converted before
						// indexing visitList.
						int index = getActualIndex(position,mHeaderPositions);
						AppointmentDescScreen.visit = visitList.get(index);
						// Static fields hand the selected visit and its follower to
						// AppointmentDescScreen, so they must be set before
						// startActivityForResult.
						AppointmentDescScreen.nextVisit = getNextVisit(visitList
								.get(index).ID);
						Intent desc = new Intent(getActivity(),
								AppointmentDescScreen.class);
						startActivityForResult(desc, APPOINTMENT_DESC_REQ);
					}
				});
			}

		} else {
			rightIcon.setColorFilter(Color.WHITE);
			rightText.setTextColor(Color.WHITE);
			leftIcon.setColorFilter(null);
			leftText.setTextColor(getResources().getColor(R.color.colorBlue));
			layRight.setBackground(getResources().getDrawable(
					R.drawable.segment_selected_right));
			layLeft.setBackground(null);
			rootView.addSegment2Data();
			laySegment2 = (RelativeLayout) rootView
					.findViewById(ID_LAY_SEGMENT2);
			laySegment2.setVisibility(View.VISIBLE);
			ListView list = (ListView) rootView
					.findViewById(ID_ALL_APPOINMENTS_LV);

			// Same steps as the coming-up branch, but over the groups of all visits.
			if (visitsData != null && visitsData.VisitList.Visit.length > 0) {
				final String[] mHeaderNames = new String[stickyHeaderList
						.size()];
				final Integer[] mHeaderPositions = new Integer[stickyHeaderList
						.size()];
				visitList= new ArrayList<Visit>();
				
				for (int i = 0; i < groupVisitsList.size(); i++) {
					mHeaderNames[i] = stickyHeaderList.get(i);
					mHeaderPositions[i] = i == 0 ? 0
							: (mHeaderPositions[i - 1] + groupVisitsList.get(
									i - 1).size());
					visitList.addAll(groupVisitsList.get(i));
				}

				adapter = new AppointmentsAdapter(
						getActivity(),
						visitList,
						(rootView.getWidth() * 750) / 750,
						(rootView.getHeight() * 200)
								/ 940,mHeaderPositions);
				sections.clear();
				for (int i = 0; i < mHeaderPositions.length; i++) {
					sections.add(new dev.dworks.libs.astickyheader.SimpleSectionedListAdapter.Section(
							mHeaderPositions[i], mHeaderNames[i]));
				}
				dev.dworks.libs.astickyheader.SimpleSectionedListAdapter simpleSectionedGridAdapter = new dev.dworks.libs.astickyheader.SimpleSectionedListAdapter(
						getActivity(), adapter, R.layout.list_item_header,
						R.id.header);
				simpleSectionedGridAdapter
						.setSections(sections
								.toArray(new dev.dworks.libs.astickyheader.SimpleSectionedListAdapter.Section[0]));
				list.setAdapter(simpleSectionedGridAdapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						int index = getActualIndex(position,mHeaderPositions);
						AppointmentDescScreen.visit = visitList.get(index);
						AppointmentDescScreen.nextVisit = getNextVisit(visitList
								.get(index).ID);
						Intent desc = new Intent(getActivity(),
								AppointmentDescScreen.class);
						startActivityForResult(desc, APPOINTMENT_DESC_REQ);
					}
				});
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == APPOINTMENT_DESC_REQ) {
			// The list is reloaded after the detail screen closes, whatever the result code is.
			// Before the first layout pass, the layout callback loads it instead.
			if (dbHandler != null) {
				refreshList();
			}
			// A value of 100 in the "result" extra switches the dashboard to its vaccines page,
			// while a missing extra reads as 1 and does nothing. getActivity() must be a
			// DashboardActivity or the cast throws ClassCastException.
			if (data != null && data.getIntExtra("result", 1) == 100) {
				((DashboardActivity) getActivity()).showVaccinesFrag();
			}
		}
	}

	// converts a list position (including section headers) into an index in visitList
	private int getActualIndex(int position, Integer[] mHeaderPositions2) {
		// Header i occupies list row headerPos[i] + i, so position - i > headerPos[i] holds only
		// for rows past that header, and subtracting those headers gives the visitList index. With
		// positions [0, 2], row 4 passes both tests and maps to index 2, while row 1 passes one
		// and maps to 0.
		int count = 0;
		for (int i = 0; i < mHeaderPositions2.length; i++) {
			if (position - i > mHeaderPositions2[i]) {
				count++;
			}
		}
		return position - count;
	}

	/**
	 * For every visit, builds its month-year key from AppointmentDate, or DefaultAppointmentDate
	 * when that is null, plus the list of all visits sharing that key. A key repeats once per
	 * visit, so duplicates are pruned afterwards. With no visits nothing is reassigned and the
	 * earlier groups stay.
	 */
	private void setGroupVisitData() {
		ArrayList<ArrayList<Visit>> arr = new ArrayList<ArrayList<Visit>>();
		ArrayList<String> mmyyList = new ArrayList<String>();

		ArrayList<ArrayList<Visit>> arrUpcoming = new ArrayList<ArrayList<Visit>>();
		ArrayList<String> mmyyListUpcoming = new ArrayList<String>();

		if (visitsData != null && visitsData.VisitList.Visit.length > 0) {
			for (int i = 0; i < visitsData.VisitList.Visit.length; i++) {
				if (visitsData.VisitList.Visit[i].AppointmentDate == null) {
					Date dd = visitsData.VisitList.Visit[i].DefaultAppointmentDate;
					DateUtils util = new DateUtils();
					if (!util.ísOlderMonth(dd)) {
						arrUpcoming.add(getSublist(getmmYY(dd)));
						mmyyListUpcoming.add(getmmYY(dd));
					}
					arr.add(getSublist(getmmYY(dd)));
					mmyyList.add(getmmYY(dd));
				} else {
					Date dd = visitsData.VisitList.Visit[i].AppointmentDate;
					DateUtils util = new DateUtils();
					if (!util.ísOlderMonth(dd)) {
						arrUpcoming.add(getSublist(getmmYY(dd)));
						mmyyListUpcoming.add(getmmYY(dd));
					}
					arr.add(getSublist(getmmYY(dd)));
					mmyyList.add(getmmYY(dd));
				}
			}
			removeDuplicateVisits(mmyyList, arr);
			removeDuplicateUpcomingVisits(mmyyListUpcoming, arrUpcoming);
		}
	}

	/**
	 * Keeps the first occurrence of each key in stickyHeaderListUpcoming and drops the matching
	 * duplicate groups from arr, which becomes groupVisitsListUpcoming; header i and group i stay
	 * aligned because both keep first-seen order.
	 */
	private void removeDuplicateUpcomingVisits(ArrayList<String> mmyyList,
			ArrayList<ArrayList<Visit>> arr) {
		stickyHeaderListUpcoming = new ArrayList<String>();
		groupVisitsListUpcoming = new ArrayList<ArrayList<Visit>>();
		ArrayList<Integer> ind = new ArrayList<Integer>();
		HashSet<String> set = new HashSet<String>();
		for (int i = 0; i < mmyyList.size(); i++) {
			if (!set.contains(mmyyList.get(i))) {
				stickyHeaderListUpcoming.add(mmyyList.get(i));
				set.add(mmyyList.get(i));
			} else {
				ind.add(i);
			}
		}

		if (ind.size() > 0) {
			for (int j = 0; j < ind.size(); j++) {
				// ind is ascending and each removal shifts later elements left by one, so the j-th
				// index is reduced by j; keys [A, A, B, B] give ind [1, 3], and removing 1 then 3
				// - 1 = 2 leaves one group each for A and B. The int argument selects
				// List.remove(int).
				arr.remove(ind.get(j) - j);
			}
		}

		groupVisitsListUpcoming = arr;

	}

	/**
	 * Same pruning as removeDuplicateUpcomingVisits, filling stickyHeaderList and groupVisitsList
	 * for the all-visits segment.
	 */
	private void removeDuplicateVisits(ArrayList<String> mmyyList,
			ArrayList<ArrayList<Visit>> arr) {
		stickyHeaderList = new ArrayList<String>();
		groupVisitsList = new ArrayList<ArrayList<Visit>>();
		ArrayList<Integer> ind = new ArrayList<Integer>();
		HashSet<String> set = new HashSet<String>();
		for (int i = 0; i < mmyyList.size(); i++) {
			if (!set.contains(mmyyList.get(i))) {
				stickyHeaderList.add(mmyyList.get(i));
				set.add(mmyyList.get(i));
			} else {
				ind.add(i);
			}
		}

		if (ind.size() > 0) {
			for (int j = 0; j < ind.size(); j++) {
				arr.remove(ind.get(j) - j);
			}
		}

		groupVisitsList = arr;
	}

	/**
	 * Collects, in visitsData order, every visit whose date (AppointmentDate, else
	 * DefaultAppointmentDate) has the given month-year key, comparing keys without regard to case.
	 */
	private ArrayList<Visit> getSublist(String str) {
		ArrayList<Visit> list = new ArrayList<Visit>();

		for (int i = 0; i < visitsData.VisitList.Visit.length; i++) {
			if (visitsData.VisitList.Visit[i].AppointmentDate == null) {
				Date dd = visitsData.VisitList.Visit[i].DefaultAppointmentDate;
				if (getmmYY(dd).equalsIgnoreCase(str)) {
					list.add(visitsData.VisitList.Visit[i]);
				}
			} else {
				Date dd = visitsData.VisitList.Visit[i].AppointmentDate;
				if (getmmYY(dd).equalsIgnoreCase(str)) {
					list.add(visitsData.VisitList.Visit[i]);
				}
			}
		}
		return list;
	}

	
	/**
	 * Builds the key used both for grouping and as section header text: the full month name, a
	 * comma and space, and the four-digit year, formatted for the device locale.
	 */
	private String getmmYY(Date dd) {
		String stringMonth = (String) android.text.format.DateFormat.format(
				"MMMM", dd);
		String year = (String) android.text.format.DateFormat.format("yyyy", dd);
		return (stringMonth + ", " + year);
	}
}
