package com.lanlezo.apps.t4b.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanlezo.apps.t4b.utils.FlipAnimationLocal;
import com.lanlezo.apps.t4b.views.ViewVaccinationTracker;

/**
 * Vaccines tab. It shows the vaccination timeline, with the summary hidden behind it, and flips
 * between the two panels when their buttons are pressed.
 */
public class VaccinesFragment extends Fragment implements View.OnClickListener {
	ViewVaccinationTracker rootView;
	RelativeLayout timelineLay, summaryLay, mainLay;

	/**
	 * Click ids set by ViewVaccinationTracker: 4 on the timeline panel's "summary view" button, 7
	 * on the summary panel's "timeline view" button.
	 */
	public static final int ID_SUMMARY_BTN = 4;
	public static final int ID_TIMELINE_BTN = 7;
	/**
	 * Ids ViewVaccinationTracker gives its layouts and lists; the same values as in
	 * VaccinationTrackerActivity.
	 */
	public static int ID_MAIN_LAY = 1;
	public static int ID_TIMELINE_LV = 2;
	public static int ID_HEADER_TXT = 3;
	public static int ID_LAY_TIMELINE = 5;
	public static int ID_LAY_SUMMARY = 6;
	public static int ID_SUMMARY_LV = 8;

	/**
	 * Create a new instance of this, sized to the given width and height
	 */
	public static VaccinesFragment newInstance(int width, int height) {
		VaccinesFragment frag = new VaccinesFragment();
		Bundle args = new Bundle();
		args.putInt("width", width);
		args.putInt("height", height);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view builds both panels in its constructor, so they can be looked up right away.
		rootView = new ViewVaccinationTracker(this, getArguments().getInt("width"), getArguments().getInt("height"));
		mainLay = (RelativeLayout) rootView.findViewById(ID_MAIN_LAY);
		timelineLay = (RelativeLayout) rootView.findViewById(ID_LAY_TIMELINE);
		summaryLay = (RelativeLayout) rootView.findViewById(ID_LAY_SUMMARY);
		return rootView;
	}

	/**
	 * The tracker view, for a host activity that handles the flip buttons itself.
	 */
	public ViewVaccinationTracker getTrackerView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_SUMMARY_BTN:
			// The summary list is refreshed before flipping, so it shows current data.
			rootView.refreshSummaryList();
			flip();
			break;
		case ID_TIMELINE_BTN:
			flip();
			break;
		}
	}

	/**
	 * Animates mainLay from the timeline to the summary, or back when the timeline is hidden.
	 */
	private void flip() {
		FlipAnimationLocal flip = new FlipAnimationLocal(timelineLay, summaryLay);
		if (timelineLay.getVisibility() == View.GONE) {
			flip.reverse();
		}
		mainLay.startAnimation(flip);
	}
}
