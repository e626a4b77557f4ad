/*
 * Shows a list of strings as rows built in code, each with a name and a tappable image that works
 * as a single-choice check box. checkarry holds one flag per item and is sized when the adapter is
 * constructed. Tapping a row's image sets only that row's flag and calls notifyDataSetChanged, and
 * the next getView pass shows the choice through setSelected. getSelectedIndex reads the flags
 * back.
 */
package com.lanlezo.apps.t4b.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.FontHandler;

import java.util.ArrayList;

public class SelectDoctorAdapter extends ArrayAdapter<String> {
	
	private static final int ID_CHECKBOX = 1;
	private static final int ID_TV_NAME = 2;
	
	private final Activity context;
	private int rowWidth;
	private int rowHeight;
	FontHandler font;
	private ArrayList<String> doctorList;
	boolean[] checkarry;

	public SelectDoctorAdapter(Activity _context,
			ArrayList<String> _doctorList, int rowWidth, int rowHeigth) {
		super(_context, R.layout.row, _doctorList);
		this.context = _context;
		this.doctorList = _doctorList;
		this.rowWidth = rowWidth;
		this.rowHeight = rowHeigth;
		this.font = FontHandler.getInstance(_context);
		// One flag per list entry. getView indexes this array by position, so the list must not
		// grow after construction.
		checkarry=new boolean[doctorList.size()];
	}
	/**
	 * Returns the position of the first set flag. The click handler leaves at most one flag set,
	 * and when none is set the result is -1.
	 */
	public int getSelectedIndex(){
		for (int i = 0; i < checkarry.length; i++) {
			if (checkarry[i]) {
				return i;
			}
		}
		return -1;
	}

	public int getCount() {
		return doctorList.size();
	}

	public String getItem(int position) {
		return doctorList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A new row stores its two children in a holder kept as its tag. Recycled rows reuse that
		// holder, so the lookups by id run once per row.
		ViewHolder holder;
		if (rowView == null) {
			rowView = getRowView();
			holder = new ViewHolder();
			holder.tvName = (TextView) rowView.findViewById(ID_TV_NAME);
			holder.checkBox = (ImageView) rowView.findViewById(ID_CHECKBOX);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		holder.tvName.setText(doctorList.get(position));
		// The image's id is overwritten with the row position, which the click handler reads back.
		// The holder already has the view, so later binds do not need ID_CHECKBOX.
		holder.checkBox.setId(position);
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// the check box id holds its row position; select only that row
				for (int i = 0; i < getCount(); i++) {
					// For example, tapping row 2 in a list of 4 sets the flags to false, false,
					// true, false.
					if (v.getId()==i) 
						checkarry[i]=true;
					else
						checkarry[i]=false;
				}
				// Redraws the visible rows so the previously chosen image loses its selected
				// state.
				notifyDataSetChanged();
			}
		});
		// Setting both states on every bind clears a selection left on a recycled row.
		if (checkarry[position]) {
			holder.checkBox.setSelected(true);
		}else{
			holder.checkBox.setSelected(false);
		}
		return rowView;
	}

	static class ViewHolder {
		public TextView tvName;
		public ImageView checkBox;
	}

	/* method to create view programatically for the adapter on each row */
	private RelativeLayout getRowView() {
		RelativeLayout parent = new RelativeLayout(context);
		// Laid out on a 600 by 100 design grid: the name is 400 wide at left 30, the check box is
		// 60 square at left 470, and a full-width separator sits 90 down.
		parent.setLayoutParams(new AbsListView.LayoutParams(rowWidth,rowHeight));
		
		TextView headerTitle=new TextView(context);
		headerTitle.setLayoutParams(getParamsRelative(400, 70, 30 , 12));
		headerTitle.setId(ID_TV_NAME);
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.keep_me_logedin_txt));
		headerTitle.setTypeface(font.getMediumFont());
		parent.addView(headerTitle);

		ImageView checkBox=new ImageView(context);
		checkBox.setLayoutParams(getParamsRelative(60, 60, 470, 10));
		checkBox.setBackgroundResource(R.drawable.option_selector);
		checkBox.setScaleType(ScaleType.FIT_XY);
		checkBox.setId(ID_CHECKBOX);
		parent.addView(checkBox);
		
		ImageView doctor_sep=new ImageView(context);
		doctor_sep.setLayoutParams(getParamsRelative(600, 10, 0, 90));
		doctor_sep.setImageDrawable(context.getResources().getDrawable(R.drawable.blue_line));
		parent.addView(doctor_sep);
		
		return parent;
	
	}
	
	private RelativeLayout.LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin){
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(getAdjustedValue(width, true),getAdjustedValue(height,false));
		params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}
	
	private int getAdjustedValue(int value, boolean isWidth){
		int result;
		if(isWidth){
			// With rowWidth 720, 470 gives 720*470/600 = 564; with rowHeight 150, 60 gives 90.
			// There is no WRAP_CONTENT check, so only positive design units belong here.
			result=(rowWidth*value)/600;
		}else{
			result=(rowHeight*value)/100;
		}
		return result;
	}
}
