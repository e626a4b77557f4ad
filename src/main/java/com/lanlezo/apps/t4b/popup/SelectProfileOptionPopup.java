/*
 * Shows a dialog that can't be cancelled, listing profile picture options. Tapping a row reports
 * its position to ProfileActivity.selectProfilePicAction and closes the dialog. newInstance stores
 * the size and the list. onCreateView builds the DialogView on a 600 by 834 design grid scaled to
 * the given height, finds the ListView by ID_LIST_VIEW, attaches a SelectProfileAdapter and sets
 * the item listener. onResume sizes the dialog window to the same width and height.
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
import com.lanlezo.apps.t4b.activity.ProfileActivity;
import com.lanlezo.apps.t4b.adapter.SelectProfileAdapter;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

import java.util.ArrayList;

public class SelectProfileOptionPopup extends DialogFragment implements OnClickListener
{
    /**
     * Replaced on every newInstance call and not cleared in this class.
     */
    public static SelectProfileOptionPopup	frag;
    public static int ID_LIST_VIEW = 1;
	public static final int ID_BTN_DONE = 2;
	
    /**
     * Null when the fragment did not come from newInstance; onCreateView then uses the hosting
     * activity, which must be a ProfileActivity for the cast to succeed.
     */
    ProfileActivity	act;

    SelectProfileAdapter	adapter;
    ListView				listView;
    ArrayList<String>		arrayOptions;
    
    PreferenceHandler		pref;
    FontHandler 			font;

    DialogView 	view;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Remove the dialog frame
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FragmentTheme);
        // Back presses and outside touches are ignored; only a list tap closes the dialog.
        setCancelable(false);
    }


    /**
     * The option list and the activity are kept in plain fields; the list also goes into the
     * arguments, so that a re-created popup gets it back.
     */
    public static SelectProfileOptionPopup newInstance(int width, int height, ProfileActivity activity, ArrayList<String> list)
    {
        frag = new SelectProfileOptionPopup();
        frag.arrayOptions = list;
        frag.act = activity;

        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        bundle.putStringArrayList("list", list);
        frag.setArguments(bundle);

        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	pref	= PreferenceHandler.getInstance(getActivity());
        font = FontHandler.getInstance(getActivity());
        // When the field is unset, the list is read from the arguments under the same key that
        // newInstance wrote.
        if (arrayOptions == null)
        {
            arrayOptions = getArguments().getStringArrayList("list");
        }
        if (act == null)
        {
            act = (ProfileActivity) getActivity();
        }

        view = new DialogView(this);
        view.initViews(getArguments().getInt("height"));

        // Found by the id that initViews gave it, so initViews must run first.
        listView = (ListView) view.findViewById(ID_LIST_VIEW);
        // Rows get the full width argument and 100/834 of the height; a height of 1251 gives 150
        // px.
        adapter = new SelectProfileAdapter(getActivity(), arrayOptions, getArguments().getInt("width")*600/600, getArguments().getInt("height")*100/834);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new OnItemClickListener()
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The raw list position is sent, so it lines up with the order of arrayOptions.
				act.selectProfilePicAction(position);
				// Dismissed right after the activity call, so one tap both selects and closes.
				dismiss();
			}
        });
         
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
        
    }


    private class DialogView extends AbstractRelativeLayout
    {
        private float wRatio, hRatio;
        private SelectProfileOptionPopup fragment;

        /**
         * Constructor for DialogView class
         */
        public DialogView(SelectProfileOptionPopup frag)
        {
            super(frag.getActivity());
            fragment = frag;
        }

        /**
         * Same layout as the doctor list, without a check icon. For example, hNew = 834 gives wNew
         * = 600 and both ratios 1.0, so design units equal pixels.
         */
        public void initViews(int hNew)
        {
            float wOriginal = 600, hOriginal = 834;

            float wNew = (float) hNew * wOriginal / hOriginal;
            // Negative when the width argument is smaller than wNew, which shifts the content left
            // past the dialog's edge.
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
            // A header band from 0 to 100, a 10-unit line from 100 to 110, then the 700-unit list
            // from 110 to 810.
            layoutHeader.setLayoutParams(getParamsForFragment((int) wOriginal, 100, 0, 0));
            layoutHeader.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.colorLightGray));
            parent.addView(layoutHeader);
            
            ImageView line = new ImageView(fragment.getActivity());
            line.setLayoutParams(getParamsForFragment((int) wOriginal, 10, 0, 100));
            line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
            parent.addView(line);
            
            TextView headerTitle = new TextView(fragment.getActivity());
            // The title sits 22 units down inside the 100-unit header and is 70 units tall.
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
         * Multiplies width and left margin by wRatio and height and top margin by hRatio, then
         * truncates; at ratio 1.5 a top margin of 110 becomes 165.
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
