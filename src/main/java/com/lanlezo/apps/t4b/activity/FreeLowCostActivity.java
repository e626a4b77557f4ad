/*
 * Shows an information screen in which each of three number entries starts a phone call and each
 * of three link entries opens a browser, using numbers and addresses stored as string resources.
 * The view's children are set up only after the first global layout pass, and the listener is
 * removed at once so this set-up runs a single time. Both the on-screen back control and the
 * system back key finish the screen with a reverse card-flip animation.
 */
package com.lanlezo.apps.t4b.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewFreeLowCostActivity;

public class FreeLowCostActivity extends FragmentActivity implements View.OnClickListener {
    ViewFreeLowCostActivity mainView;
    /**
     * onClick compares v.getId() with these values, so they must equal the IDs the view class
     * assigns to its clickable children.
     */
    public static final int
            ID_BACK = 1,
            ID_NUMBER_1 = 2,
            ID_LINK_1 = 3,
            ID_NUMBER_2 = 4,
            ID_LINK_2 = 5,
            ID_NUMBER_3 = 6,
            ID_LINK_3 = 7;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewFreeLowCostActivity(this);
        setContentView(mainView);
        overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before set-up so later layout passes do not rebuild the children.
                Utilities.removeOnGlobalLayoutListener(mainView, this);
                mainView.initViews();
                Utilities.setupUI(FreeLowCostActivity.this, mainView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_NUMBER_1:
                Utilities.callNumber(this,getString(R.string.free_low_cost_number1));
                break;
            case ID_LINK_1:
                Utilities.openBrowser(this,getString(R.string.free_low_cost_link1));
                break;
            case ID_NUMBER_2:
                Utilities.callNumber(this,getString(R.string.free_low_cost_number2));
                break;
            case ID_LINK_2:
                Utilities.openBrowser(this,getString(R.string.free_low_cost_link2));
                break;
            case ID_NUMBER_3:
                Utilities.callNumber(this,getString(R.string.free_low_cost_number3));
                break;
            case ID_LINK_3:
                Utilities.openBrowser(this,getString(R.string.free_low_cost_link3));
                break;
            case ID_BACK:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes a plain activity; the extra finish and
        // overridePendingTransition replace the default exit animation with the reverse flip.
        super.onBackPressed();
        super.finish();
        overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
    }
}
