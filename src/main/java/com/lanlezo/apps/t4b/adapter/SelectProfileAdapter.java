/*
 * Shows a list of option strings as rows built in code, each with a label and an image drawn as a
 * check box. The image's selected state follows a flag in checkarry, which is sized to the list at
 * construction and starts all false. This class only reads the flags, in getView and
 * getSelectedIndex, and puts no click handling on the image. Sizes come from a 600 by 100 design
 * grid scaled to the row's pixel size.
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

public class SelectProfileAdapter extends ArrayAdapter<String> {
	
	private static final int ID_CHECKBOX = 1;
	private static final int ID_TV_NAME = 2;
	
	private final Activity context;
	private int rowWidth;
	private int rowHeight;
	FontHandler font;
	private ArrayList<String> optionList;
	boolean[] checkarry;

	public SelectProfileAdapter(Activity _context,
			ArrayList<String> _optionList, int rowWidth, int rowHeigth) {
		super(_context, R.layout.row, _optionList);
		this.context = _context;
		this.optionList = _optionList;
		this.rowWidth = rowWidth;
		this.rowHeight = rowHeigth;
		this.font = FontHandler.getInstance(_context);
		// One flag per option. getView indexes it by position, so the list must not grow after
		// construction.
		checkarry=new boolean[optionList.size()];
	}
	/**
	 * Returns the first set flag's position, or -1 when none is set, as is the case right after
	 * construction.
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
		return optionList.size();
	}

	public String getItem(int position) {
		return optionList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A new row stores its children in a holder kept as its tag, so recycled rows skip the
		// lookups by id.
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
		holder.tvName.setText(optionList.get(position));
		// Overwrites the image's id with the row position. The holder keeps the reference, so
		// later binds do not need ID_CHECKBOX.
		holder.checkBox.setId(position);
	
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
		// Laid out on the 600 by 100 grid: the label is 400 wide at left 30, the check box is 60
		// square at left 470, and a full-width separator sits 90 down.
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
		
		ImageView option_sep=new ImageView(context);
		option_sep.setLayoutParams(getParamsRelative(600, 10, 0, 90));
		option_sep.setImageDrawable(context.getResources().getDrawable(R.drawable.blue_line));
		parent.addView(option_sep);
		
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
			// With rowWidth 720, a left margin of 30 gives 720*30/600 = 36 pixels; with rowHeight
			// 150, a height of 70 gives 105. The result is truncated, and WRAP_CONTENT is not
			// handled.
			result=(rowWidth*value)/600;
		}else{
			result=(rowHeight*value)/100;
		}
		return result;
	}
}
