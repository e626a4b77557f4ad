/*
 * Shows a fixed-size dialog that can't be cancelled and asks the user to rate the app, with
 * rate-now, later and no-thanks rows. newInstance stores the target width and height in the
 * arguments. onCreateView builds a DialogView from them, and onResume resizes the dialog window to
 * the same numbers. DialogView places every child on a 600 by 600 design grid, scales it to the
 * given height and centres it in the given width. Each row is its own click target, and onClick
 * stores the choice through PreferenceHandler before dismissing.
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
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.adapter.SelectDoctorAdapter;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class AppRaterPopup extends DialogFragment implements OnClickListener
{
    /**
     * View ids given to the three button rows in addButton; onClick tells the rows apart by these
     * values, so they must stay distinct.
     */
    public static final int ID_BTN_RATE_US = 1;
    public static final int ID_BTN_LATER = 2;
    public static final int ID_BTN_THANKS = 3;
    /**
     * Holds the most recently created instance until that instance is destroyed.
     */
    public static AppRaterPopup frag;

    /**
     * Set only by newInstance; a fragment created any other way starts with null here, and
     * onCreateView then falls back to the hosting activity.
     */
    DashboardActivity act;

    SelectDoctorAdapter		adapter;
    ListView				listView;

    /**
     * Both are filled in onCreateView before the DialogView is built, because initViews reads font
     * and onClick reads pref.
     */
    PreferenceHandler		pref;
    FontHandler 			font;

    DialogView 	view;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Remove the dialog frame
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FragmentTheme);
        // Back presses and outside touches do not close the dialog, so one of the three rows is
        // the only way out.
        setCancelable(false);
    }


    /**
     * Replaces the static frag with the new instance on every call. Width and height go into the
     * arguments, where onCreateView, onResume and initViews read them back.
     */
    public static AppRaterPopup newInstance(int width, int height, DashboardActivity activity)
    {
        frag = new AppRaterPopup();
        frag.act = activity;

        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        frag.setArguments(bundle);

        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (act == null)
        {
            act = (DashboardActivity) getActivity();
        }
    	pref	= PreferenceHandler.getInstance(getActivity());
        font = FontHandler.getInstance(getActivity());

        view = new DialogView(this);
        // The height drives all scaling; the width argument is only used to centre the content.
        view.initViews(getArguments().getInt("height"));

        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Sets the window to the argument size, which is the size the content was scaled for.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = getArguments().getInt("height");
        params.width = getArguments().getInt("width");
        window.setAttributes(params);
    }


    @Override
    public void onDestroyView()
    {
        // Guards against having no view; drawables are released before the superclass tears the
        // view down.
        if (getView() != null)
        {
            Utilities.unbindDrawables(getView());
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Clears the static reference only if no newer instance has replaced it, so destroying an
        // old popup does not drop a live one.
        if (frag == this)
        {
            frag = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Marks the rater as handled, opens the rate-us link, then closes.
            case ID_BTN_RATE_US:
            	pref.setAppRaterStatus(true);
                Utilities.openBrowser(act, Constants.LINK_RATE_US);
                dismiss();
                break;

            // Closes without touching the stored rater status.
            case ID_BTN_LATER:
            	dismiss();
                break;

            // Marks the rater as handled without opening anything.
            case ID_BTN_THANKS:
            	pref.setAppRaterStatus(true);
                dismiss();
                break;
        }
    }


    private class DialogView extends AbstractRelativeLayout
    {
        /**
         * Design-unit to pixel factors set by initViews; they stay 0 until then, so
         * getParamsForFragment must not be called first.
         */
        private float wRatio, hRatio;
        private AppRaterPopup fragment;

        /**
         * Constructor for DialogView class
         */
        public DialogView(AppRaterPopup frag)
        {
            super(frag.getActivity());
            fragment = frag;
        }

        /**
         * Example: hNew = 900 with a width argument of 1080 gives wNew = 900, marginLeft = (1080 -
         * 900) / 2 = 90 and both ratios 1.5, so the title's top margin of 20 becomes 30 px.
         */
        public void initViews(int hNew)
        {
            float wOriginal = 600, hOriginal = 600;

            // The content keeps the square design aspect, so its pixel width follows from the
            // height, not from the width argument.
            float wNew = (float) hNew * wOriginal / hOriginal;
            float marginLeft = (fragment.getArguments().getInt("width") - wNew) / 2;

            wRatio = wNew / wOriginal;
            hRatio = (float) hNew / hOriginal;

            RelativeLayout parent = new RelativeLayout(fragment.getActivity());
            RelativeLayout.LayoutParams paramsParent = new RelativeLayout.LayoutParams((int) wNew, hNew);
            paramsParent.setMargins((int) marginLeft, 0, 0, 0);
            parent.setLayoutParams(paramsParent);
            // act is the outer fragment's field, so this relies on onCreateView having set it.
            parent.setBackground(act.getResources().getDrawable(R.drawable.rounded_corner_bg));
            addView(parent);
            
            TextView headerTitle = new TextView(fragment.getActivity());
            headerTitle.setLayoutParams(getParamsForFragment((int) wOriginal, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 20));
            headerTitle.setText(R.string.rate_us_title);
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getActivity().getResources().getDimension(R.dimen.header_title));
            headerTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
            headerTitle.setTextColor(Color.BLACK);
            parent.addView(headerTitle);
            
            TextView headerDesc = new TextView(fragment.getActivity());
            // A design width of 600 - 60 with a left margin of 30 leaves 30 units free on each
            // side.
            headerDesc.setLayoutParams(getParamsForFragment((int) wOriginal - 60, ViewGroup.LayoutParams.WRAP_CONTENT, 30, 100));
            headerDesc.setText(R.string.rate_us_desc);
            headerDesc.setSingleLine(false);
            headerDesc.setMaxLines(5);
            headerDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getActivity().getResources().getDimension(R.dimen.desc_text));
            headerDesc.setGravity(Gravity.CENTER_HORIZONTAL);
            headerDesc.setTypeface(font.getBookFont());
            parent.addView(headerDesc);
            
            ImageView line = new ImageView(fragment.getActivity());
            // The 5-unit line at 295 ends exactly where the first button row starts at 300.
            line.setLayoutParams(getParamsForFragment((int) wOriginal, 5, 0, 295));
            line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
            parent.addView(line);
            
            // Rows sit at 300, 400 and 500, each 100 units tall, filling the grid to its 600
            // bottom; the last row hides its divider.
            addButton(parent, (int) wOriginal, 300, act.getResources().getString(R.string.rate_us_now), false, ID_BTN_RATE_US, View.VISIBLE);
            addButton(parent, (int) wOriginal, 400, act.getResources().getString(R.string.rate_us_later), false, ID_BTN_LATER, View.VISIBLE);
            addButton(parent, (int) wOriginal, 500, act.getResources().getString(R.string.rate_us_nothanks), true, ID_BTN_THANKS, View.GONE);
        }

        /**
         * Builds one row. The row layout, not its text, carries the id and the listener, so the
         * row's id is the value onClick switches on.
         */
        private void addButton(RelativeLayout parent, int width, int topmargin, String str, boolean isBold, int id, int lineVisibility)
        {
        	RelativeLayout lay = new RelativeLayout(fragment.getActivity());
        	lay.setLayoutParams(getParamsForFragment(width, 100, 0, topmargin));
        	lay.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.colorLightGray));
        	lay.setId(id);
        	lay.setOnClickListener(fragment);
        	parent.addView(lay);
        	
        	TextView text = new TextView(fragment.getActivity());
        	text.setLayoutParams(getParamsForFragment(width, 100, 30, 0));
        	text.setText(str);
        	text.setSingleLine(false);
        	text.setMaxLines(5);
        	text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getActivity().getResources().getDimension(R.dimen.desc_text));
        	text.setGravity(Gravity.CENTER);
        	text.setTextColor(act.getResources().getColor(R.color.colorBlue));
        	
        	if(isBold)
        		text.setTypeface(font.getMediumFont(), Typeface.BOLD);
        	else
        		text.setTypeface(font.getMediumFont());
        	lay.addView(text);
        	
        	ImageView line = new ImageView(fragment.getActivity());
        	// Divider from 95 to 100 along the bottom edge of the 100-unit row.
        	line.setLayoutParams(getParamsForFragment(width, 5, 0, 95));
        	line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
        	line.setVisibility(lineVisibility);
        	lay.addView(line);
        }

        /**
         * Converts design units to pixels and truncates to int: width and left margin are
         * multiplied by wRatio, height and top margin by hRatio. A negative height is passed
         * through unchanged, so WRAP_CONTENT keeps its meaning. At ratio 1.5 a height of 100
         * becomes 150.
         */
        public RelativeLayout.LayoutParams getParamsForFragment
        (
            int width, int height,
            int leftMargin, int topMargin
        )
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
            (
                (int) (width * wRatio),
                height < 0 ? height : (int) (height * hRatio)
            );

            params.setMargins
            (
                (int) (leftMargin * wRatio),
                (int) (topMargin * hRatio),
                0, 0
            );

            return params;
        }
    }
}
