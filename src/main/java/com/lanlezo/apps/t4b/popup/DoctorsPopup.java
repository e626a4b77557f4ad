/*
 * Shows a dialog that can't be cancelled, listing doctor names, with a check icon in the header to
 * confirm the choice. newInstance stores the size and the list. onCreateView builds the DialogView
 * on a 600 by 834 design grid scaled to the given height, finds its ListView by ID_LIST_VIEW and
 * attaches a SelectDoctorAdapter. onResume sizes the dialog window to the same width and height.
 * Tapping the check icon passes the adapter's selected index to
 * EditAppointmentActivity.updateDoctorIndex and dismisses.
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
import com.lanlezo.apps.t4b.activity.EditAppointmentActivity;
import com.lanlezo.apps.t4b.adapter.SelectDoctorAdapter;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

import java.util.ArrayList;

public class DoctorsPopup extends DialogFragment implements OnClickListener
{
    /**
     * Replaced by each newInstance call; nothing in this class clears it.
     */
    public static DoctorsPopup	frag;
    /**
     * Id given to the list in initViews and used by onCreateView to find it again.
     */
    public static int ID_LIST_VIEW = 1;
	public static final int ID_BTN_DONE = 2;
	
    /**
     * Null when the fragment was not built by newInstance; onCreateView then takes the hosting
     * activity.
     */
    EditAppointmentActivity	act;

    SelectDoctorAdapter		adapter;
    ListView				listView;
    ArrayList<String>		arrayDoctorList;
    
    PreferenceHandler		pref;
    FontHandler 			font;

    DialogView 	view;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Remove the dialog frame
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FragmentTheme);
        // Back presses and outside touches are ignored; only the check icon closes the dialog.
        setCancelable(false);
    }


    /**
     * The doctor list and the activity are kept in plain fields; the doctor list is also put in the
     * arguments Bundle.
     */
    public static DoctorsPopup newInstance(int width, int height, EditAppointmentActivity activity, ArrayList<String> doctorList)
    {
        frag = new DoctorsPopup();
        frag.arrayDoctorList = doctorList;
        frag.act = activity;

        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        bundle.putStringArrayList("doctorList", doctorList);
        frag.setArguments(bundle);

        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	pref	= PreferenceHandler.getInstance(getActivity());
        font = FontHandler.getInstance(getActivity());
        // Falls back to the copy in the arguments when newInstance did not set the field.
        if (arrayDoctorList == null)
        {
            arrayDoctorList = getArguments().getStringArrayList("doctorList");
        }
        if (act == null)
        {
            act = (EditAppointmentActivity) getActivity();
        }

        view = new DialogView(this);
        view.initViews(getArguments().getInt("height"));

        // Works only because initViews has already added a ListView with this id under view.
        listView = (ListView) view.findViewById(ID_LIST_VIEW);
        // Row size for the adapter: the full width argument and 100 of the 834 design units of
        // height. For a height of 1251 that is 125100 / 834 = 150 px in integer math.
        adapter = new SelectDoctorAdapter(getActivity(), arrayDoctorList, getArguments().getInt("width")*600/600, getArguments().getInt("height")*100/834);
        listView.setAdapter(adapter);
         
        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Sets the window to the argument size the content was scaled for.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = getArguments().getInt("height");
        params.width = getArguments().getInt("width");
        window.setAttributes(params);
    }


    @Override
    public void onDestroyView()
    {
        if (getView() != null)
        {
            // Drawables are released before the superclass tears the view down.
            Utilities.unbindDrawables(getView());
        }

        super.onDestroyView();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case ID_BTN_DONE:
                doneAction();
                break;
        }
    }
    
    /**
     * Relies on adapter having been set in onCreateView; the index the adapter reports goes to the
     * activity before the dialog closes.
     */
    private void doneAction()
    {
        act.updateDoctorIndex(adapter.getSelectedIndex());
        dismiss();
    }


    private class DialogView extends AbstractRelativeLayout
    {
        private float wRatio, hRatio;
        private DoctorsPopup fragment;

        /**
         * Constructor for DialogView class
         */
        public DialogView(DoctorsPopup frag)
        {
            super(frag.getActivity());
            fragment = frag;
        }

        /**
         * Example: hNew = 1251 gives wNew = 1251 * 600 / 834 = 900 and both ratios 1.5; with a
         * width argument of 1080, a 90 px left margin centres the content.
         */
        public void initViews(int hNew)
        {
            float wOriginal = 600, hOriginal = 834;

            float wNew = (float) hNew * wOriginal / hOriginal;
            float marginLeft = (fragment.getArguments().getInt("width") - wNew) / 2;

            wRatio = wNew / wOriginal;
            hRatio = (float) hNew / hOriginal;

            RelativeLayout parent = new RelativeLayout(fragment.getActivity());
            RelativeLayout.LayoutParams paramsParent = new RelativeLayout.LayoutParams((int) wNew, hNew);
            paramsParent.setMargins((int) marginLeft, 0, 0, 0);
            parent.setLayoutParams(paramsParent);
            parent.setBackgroundColor(Color.WHITE);
            addView(parent);
            
            RelativeLayout layoutHeader = new RelativeLayout(fragment.getActivity());
            // Layout runs as a header band from 0 to 100, a 10-unit line from 100 to 110, then the
            // 700-unit list from 110, ending at 810 of the 834 design height.
            layoutHeader.setLayoutParams(getParamsForFragment((int) wOriginal, 100, 0, 0));
            layoutHeader.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.colorLightGray));
            parent.addView(layoutHeader);
            
            ImageView line = new ImageView(fragment.getActivity());
            line.setLayoutParams(getParamsForFragment((int) wOriginal, 10, 0, 100));
            line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
            parent.addView(line);
            
            ImageView done = new ImageView(fragment.getActivity());
            // A 44-unit icon at left 530 inside the header, leaving 26 units to the right edge of
            // the 600 grid.
            done.setLayoutParams(getParamsForFragment(44,44, 530, 30));
            done.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
            done.setId(ID_BTN_DONE);
            // The fragment is the listener; onClick sends ID_BTN_DONE to doneAction.
            done.setOnClickListener(fragment);
            layoutHeader.addView(done);
            
            TextView headerTitle = new TextView(fragment.getActivity());
            headerTitle.setLayoutParams(getParamsForFragment((int) wOriginal, 70, 0, 22));
            headerTitle.setText(R.string.alert_title);
            headerTitle.setTextColor(fragment.getActivity().getResources().getColor(R.color.colorPink));
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getActivity().getResources().getDimension(R.dimen.header_title));
            headerTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
            layoutHeader.addView(headerTitle);
            
            ListView listView = new ListView(fragment.getActivity());
            listView.setLayoutParams(getParamsForFragment((int) wOriginal, 700, 0, 110));
            listView.setDivider(null);
            listView.setId(ID_LIST_VIEW);
            parent.addView(listView);
        }

        /**
         * Every size is multiplied by its ratio and truncated, so only positive design sizes are
         * passed here; at ratio 1.5 a height of 700 becomes 1050.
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
                (int) (height * hRatio)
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
