/*
 * A vaccination tracker screen that switches between a timeline layout and a summary layout with
 * card-flip animations. onClick routes the summary and timeline buttons to flip(), which animates
 * mainLay between the two layouts. Visibility of timelineLay decides the direction. flipCard is a
 * second path: it rotates a view and swaps content halfway through the rotation.
 */
package com.lanlezo.apps.t4b.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.fragment.VaccinesFragment;
import com.lanlezo.apps.t4b.utils.FlipAnimationLocal;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewVaccinationTracker;

public class VaccinationTrackerActivity extends FragmentActivity implements
		View.OnClickListener {
	ViewVaccinationTracker mainView;
	/**
	 * Click IDs compared against View.getId in onClick.
	 */
	public static final int ID_BACK = 9;
	public static final int ID_SUMMARY_bTN = 4;
	public static final int ID_TIMELIME_BTN = 7;
	/**
	 * Non-final IDs for layouts and lists inside the view.
	 */
	public static int ID_TIMELINE_LV = 2;
	public static int ID_HEADER_TXT = 3;
	public static int ID_MAIN_LAY = 1;
	public static int ID_LAY_TIMELINE = 5;
	public static int ID_LAY_SUMMARY = 6;
	public static int ID_SUMMARY_LV = 8;
	RelativeLayout timelineLay, summaryLay, mainLay;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View content = findViewById(android.R.id.content);
		overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
		// The tracker view only exists as a VaccinesFragment's view and is sized from the content
		// area, so it is added after the first layout pass. Its flip buttons are then pointed at
		// this activity, whose onClick flips its own layouts.
		content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Utilities.removeOnGlobalLayoutListener(content, this);
				VaccinesFragment frag = VaccinesFragment.newInstance(content.getWidth(), content.getHeight());
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content, frag).commit();
				getSupportFragmentManager().executePendingTransactions();
				mainView = frag.getTrackerView();
				mainLay = (RelativeLayout) findViewById(ID_MAIN_LAY);
				timelineLay = (RelativeLayout) findViewById(ID_LAY_TIMELINE);
				summaryLay = (RelativeLayout) findViewById(ID_LAY_SUMMARY);
				findViewById(ID_SUMMARY_bTN).setOnClickListener(VaccinationTrackerActivity.this);
				findViewById(ID_TIMELIME_BTN).setOnClickListener(VaccinationTrackerActivity.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_BACK:
			onBackPressed();
			break;
		case ID_SUMMARY_bTN:
			// The summary list is refreshed before flipping, so the summary side shows current
			// data.
			mainView.refreshSummaryList();
			flip();
			break;

		case ID_TIMELIME_BTN:
			flip();
			break;

		default:
			break;
		}
	}

	public void flip() {
		final FlipAnimationLocal flip = new FlipAnimationLocal(timelineLay,
				summaryLay);
		// When the timeline is hidden, the summary is showing, so the animation is reversed to
		// flip back to the timeline.
		if (timelineLay.getVisibility() == View.GONE) {
			flip.reverse();
		}
		mainLay.startAnimation(flip);
	}

	/**
	 * Rotates view 0 to 180 degrees about Y over 1000 ms. At 500 ms, the midpoint, the other
	 * side's content is added: summary when isTimeline is true, timeline otherwise.
	 */
	public void flipCard(final RelativeLayout view, final boolean isTimeline) {
		AnimatorSet set = new AnimatorSet();

		// Rotate the view around its Y axis
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotationY", 0.0f,
				180f);

		set.playTogether(anim);

		// Setting the duration for the animation
		set.setDuration(1000).start();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isTimeline)
					mainView.addSummaryView();
				else
					mainView.addTimelineView();
			}
		}, 500);
		set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// After the animation ends, mainLay's rotation is reset to 0 so later flips start
				// from a flat card.
				mainLay.setRotationY(0);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		super.finish();
		overridePendingTransition(R.anim.card_flip_left_in,
				R.anim.card_flip_right_out);
	}
}
