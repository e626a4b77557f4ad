/*
 * Shows one timeline week in a frameless dialog that back presses and outside touches cannot
 * close: a header with the week number, an optional picture for that week, and a scrolling title
 * and description. newInstance puts the size and week index into the arguments. onCreateView
 * builds a DialogView, which lays out every child on a 730×1034 design grid scaled to the dialog
 * height. It then fills the header, title and description by view ID and scales the week's picture
 * into the image view. onResume forces the window to the size given to newInstance, and the close
 * icon dismisses through onClick.
 */
package com.lanlezo.apps.t4b.popup;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.responseDTO.TimelineDTO;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class TimelineDescriptionPopup extends DialogFragment implements OnClickListener{
	/**
	 * Set by every newInstance call, so it always refers to the most recently created popup.
	 */
	public static TimelineDescriptionPopup frag;
	PreferenceHandler pref;
	FontHandler font;
	DialogView view;
	/**
	 * Null when the system re-creates the fragment, because only the arguments bundle survives;
	 * onCreateView then reloads it from the static timeline array.
	 */
	TimelineDTO timelineData;
	/**
	 * Used both to look up the week in Constants.timelineArray and to pick its picture from
	 * Constants.WEEK_DESC_IMAGE.
	 */
	int index;
	
	/**
	 * IDs given to the generated views so that onCreateView can find them again with findViewById
	 * on the dialog's own hierarchy.
	 */
	public static int ID_IMG = 1, ID_HEADER_TXT = 3,ID_TITLE = 4, ID_DESC = 5;
	/**
	 * Must be final because onClick uses it as a switch case label.
	 */
	public static final int ID_BTN_CLOSE = 2; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME,R.style.FragmentTheme);
		// With cancel turned off, the close icon is the only way this dialog leaves the screen.
		setCancelable(false);
	}

	/**
	 * The data and index are kept in fields; the index also goes into the arguments bundle, so a
	 * re-created popup takes its week's data from Constants.timelineArray again.
	 */
	public static TimelineDescriptionPopup newInstance(int width,int height,TimelineDTO _timelineData,int _index) {
		frag = new TimelineDescriptionPopup();
		frag.timelineData = _timelineData;
		frag.index = _index;
		Bundle args = new Bundle();
		args.putInt("width",width);
		args.putInt("height",height);
		args.putInt("index",_index);
		
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		pref = PreferenceHandler.getInstance(getActivity());
		font = FontHandler.getInstance(getActivity());
		// A null field means the fragment was re-created rather than built by newInstance. The XML
		// is parsed only when the static array has not been loaded yet.
		if (timelineData == null) {
			index = getArguments().getInt("index");
			if (Constants.timelineArray == null) {
				Constants.parseTimelineXmlData(getActivity());
			}
			// The index from the arguments must be within the parsed array's range.
			timelineData = Constants.timelineArray.get(index);
		}
		view = new DialogView(this);
		// Only the height drives the layout scale; the width from the arguments is used just to
		// centre the content horizontally.
		view.initViews(getArguments().getInt("height"));
		
		((TextView)view.findViewById(ID_HEADER_TXT)).setText(getResources().getString(R.string.week)+" "+timelineData.getWeek());
		((TextView)view.findViewById(ID_TITLE)).setText(timelineData.getWeekDevContentTitle(getActivity()));
		((TextView)view.findViewById(ID_DESC)).setText(timelineData.getWeekDevContent(getActivity()) + "\n");
		// Weeks past the end of the picture table show no image, and the image view keeps its
		// wrap-content height.
		if(index < Constants.WEEK_DESC_IMAGE.length)
			setBitmap(((BitmapDrawable) getResources().getDrawable(Constants.WEEK_DESC_IMAGE[index])).getBitmap());
		
		return view;
	}
	
	/**
	 * Scales the bitmap to the picture width (730 design units × wRatio) while keeping its aspect
	 * ratio, then gives the ImageView the same height so FIT_XY does not distort it.
	 */
	private void setBitmap(Bitmap bm){
		float ratio = (float)bm.getHeight()/bm.getWidth(); 
		float hgt = ratio * view.getPicWidth();
		int i = bm.getHeight()/bm.getWidth()* view.getPicWidth();
		// Example: a 400×300 bitmap with wRatio 0.5 gives a ratio of 0.75 and a width of 365, so
		// hgt is 273.75. The bitmap is scaled to 365×273, and the view height is set to 273.
		Bitmap bmp = Bitmap.createScaledBitmap(bm, view.getPicWidth(), view.getPicHeight((int)hgt), true);
		((ImageView)view.findViewById(ID_IMG)).getLayoutParams().height = view.getPicHeight((int)hgt);
		((ImageView)view.findViewById(ID_IMG)).setImageBitmap(bmp);
	}

	@Override
	public void onResume() {
		super.onResume();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
	    // The window size from newInstance replaces whatever size the theme gives; the dialog's
	    // window is available by the time onResume runs.
	    params.height = getArguments().getInt("height");
	    params.width = getArguments().getInt("width");
	    window.setAttributes(params);
	}
	
	@Override
	public void onDestroyView(){		
		// getView is null if onCreateView never produced a view, so the unbind step is skipped
		// then.
		if (getView() != null){
			Utilities.unbindDrawables(getView());
		}
		super.onDestroyView();
	}
	
	private class DialogView extends AbstractRelativeLayout {
		/**
		 * Both ratios come from the same 730:1034 aspect, so they are equal up to float rounding.
		 * They are zero until initViews runs, so getPicWidth and getParamsForFragment only give
		 * real sizes after it.
		 */
		private float wRatio, hRatio;
		private TimelineDescriptionPopup fragment;
		
		public DialogView(TimelineDescriptionPopup frag) {
			super(frag.getActivity());
			fragment = frag;
		}
		/**
		 * Returns its argument unchanged.
		 */
		public int getPicHeight(int height){
			return height;
		}
		public int getPicWidth(){
			return (int)(730 *  wRatio);
		}
		public void initViews(int hNew) {
			float wOriginal = 730.0F, hOriginal = 1034.0F;
			// Example: a height of 517 gives wNew 365 and both ratios 0.5. With a width of 600,
			// marginLeft is (600 − 365) / 2 = 117.5, which becomes 117.
			float wNew = (hNew * wOriginal) / hOriginal;
			final float marginLeft = (fragment.getArguments().getInt("width") - wNew) / 2;
			wRatio = wNew / wOriginal;
			hRatio = hNew / hOriginal;
				
			final RelativeLayout parent = new RelativeLayout(fragment.getActivity());
			// The content panel gets the real pixel size directly, not design units; its children
			// are scaled through getParamsForFragment.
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
			
			ImageView icon = new ImageView(fragment.getActivity());
			icon.setLayoutParams(getParamsForFragment(88, 88, 30, 6));
			icon.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.icon_clock));
			icon.setScaleType(ScaleType.FIT_XY);
			layoutHeader.addView(icon);
			
			ImageView cross = new ImageView(fragment.getActivity());
			// In design units the cross spans 660 to 704 horizontally, inside the 730-unit header.
			cross.setLayoutParams(getParamsForFragment(44, 44, 660, 30));
			cross.setImageDrawable(getResources().getDrawable(R.drawable.icon_cross));
			cross.setId(ID_BTN_CLOSE);
			cross.setOnClickListener(fragment);
			layoutHeader.addView(cross);
			
			final TextView headerTitle = new TextView(fragment.getActivity());
			headerTitle.setLayoutParams(getParamsForFragment((int) wOriginal, 100, 150, 0));
			headerTitle.setText(R.string.alert_title);
			headerTitle.setTextColor(Color.BLACK);
			headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,fragment.getActivity().getResources().getDimension(R.dimen.header_title));
			// The placeholder text is replaced in onCreateView by the localized word for week
			// followed by the week number.
			headerTitle.setId(ID_HEADER_TXT);
			headerTitle.setGravity(Gravity.CENTER_VERTICAL);
			headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
			layoutHeader.addView(headerTitle);
			
			final ImageView img = new ImageView(fragment.getActivity());
			// A height of -2 is WRAP_CONTENT. getParamsForFragment passes it through unscaled, and
			// setBitmap later sets the real pixel height.
			img.setLayoutParams(getParamsForFragment((int) wOriginal, -2, 0, 105));
			img.setScaleType(ScaleType.FIT_XY);
			img.setId(ID_IMG);
			parent.addView(img);
			
			final RelativeLayout mainLay = new RelativeLayout(fragment.getActivity());
			mainLay.setLayoutParams(getParamsForFragment((int) wOriginal-20, 250, 0, 0));
			final ScrollView scroll = new ScrollView(fragment.getActivity());
			RelativeLayout.LayoutParams p = getParamsForFragment((int) wOriginal-20,(int) (hOriginal-img.getHeight()), 10, 10);	
			// The BELOW rule places the scroll area under the image at whatever height the image
			// ends up with after setBitmap.
			p.addRule(RelativeLayout.BELOW, img.getId());
			scroll.setLayoutParams(p);
			parent.addView(scroll);
			// mainLay is the ScrollView's only child and holds the title and the description.
			scroll.addView(mainLay);
			final  TextView title = new TextView(fragment.getActivity());
			RelativeLayout.LayoutParams p2 = getParamsForFragment((int) wOriginal,-2, 0, 0);
			title.setLayoutParams(p2);
			title.setId(ID_TITLE);
			title.setText(R.string.alert_title);
			title.setTextColor(Color.BLACK);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,fragment.getActivity().getResources().getDimension(R.dimen.keep_me_logedin_txt));
			title.setGravity(Gravity.CENTER_VERTICAL);
			title.setTypeface(font.getBookFont(), Typeface.BOLD);
			mainLay.addView(title);
			
			
			final TextView desc = new TextView(fragment.getActivity());
			RelativeLayout.LayoutParams p1 = getParamsForFragment((int) wOriginal, -2, 0, 10);
			// This rule works because the title already carries ID_TITLE inside the same
			// RelativeLayout.
			p1.addRule(RelativeLayout.BELOW,ID_TITLE);
			desc.setLayoutParams(p1);
			desc.setId(ID_DESC);
			desc.setSingleLine(false);
			// At most 15 lines of the description are shown.
			desc.setMaxLines(15);
			desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,fragment.getActivity().getResources().getDimension(R.dimen.desc_text));
			desc.setLineSpacing(0,1.3f);
			desc.setTypeface(font.getBookFont());
			mainLay.addView(desc);
			
		}
			// Scales design-space size and margins to the dialog's actual size
			public RelativeLayout.LayoutParams getParamsForFragment(int width, int height, int leftMargin, int topMargin) {
			// Negative heights (the layout constants) pass through unscaled; widths and margins
			// are always scaled. Example with ratio 0.5: (44, 44, 660, 30) becomes a 22×22 view at
			// left 330, top 15.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((float) width * wRatio), height < 0 ? height : (int) ((float) height * hRatio));
			params.setMargins((int) ((float) leftMargin * wRatio), (int) ((float) topMargin * hRatio), 0, 0);
			return params;
			}
	}
	
	@Override
	public void onClick(View v) {
		// Only the close icon registers this listener.
		switch (v.getId()) {
			case ID_BTN_CLOSE:
				dismiss();
				break;
		}
	}
}
