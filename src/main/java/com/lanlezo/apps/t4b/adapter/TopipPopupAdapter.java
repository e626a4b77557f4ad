/*
 * Lists category names in rows built in code, each with a selector image and a separator line, and
 * shows which one is chosen. The choice is held in checkarry, which the constructor sizes to the
 * list and marks at the index it is given; getView reflects each flag as the image's selected
 * state, and getSelectedIndex reads it back. Sizes are given on a 700 by 100 grid and scaled by
 * getAdjustedValue to the row size.
 */
package com.lanlezo.apps.t4b.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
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

public class TopipPopupAdapter extends ArrayAdapter<String> {

	private final Activity context;
	private ArrayList<String> categoryList;
	private int rowWidth, rowHeight;
	FontHandler font;

	private static final int ID_CHECKBOX = 1;
	private static final int ID_TV_NAME = 2;
	/**
	 * One flag per category; the constructor sets one of them.
	 */
	boolean checkarry[];

	/**
	 * Returns the first flagged position, or -1 if none is flagged.
	 */
	public int getSelectedIndex() {
		for (int i = 0; i < checkarry.length; i++) {
			if (checkarry[i] == true)
				return i;
		}
		return -1;
	}

	public TopipPopupAdapter(Activity context,
			ArrayList<String> _categoryList, int rowWidth, int rowHeigth, int _selectedIndex) {

		super(context, R.layout.row, _categoryList);
		this.context = context;
		categoryList = _categoryList;
		this.rowWidth = rowWidth;
		this.rowHeight = rowHeigth;

		this.font = FontHandler.getInstance(context);
		// The flags are sized once from the list, so _selectedIndex must lie in 0 to size-1; any
		// other value throws ArrayIndexOutOfBoundsException.
		checkarry = new boolean[categoryList.size()];

		checkarry[_selectedIndex] = true;

	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public String getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		ViewHolder holder;
		// The holder is made once per new row and stored in its tag, so a recycled row gets its
		// views back without a search.
		if (rowView == null) {
			rowView = getRowView();
			holder = new ViewHolder();
			holder.tvName = (TextView) rowView.findViewById(ID_TV_NAME);
			holder.checkBox = (ImageView) rowView.findViewById(ID_CHECKBOX);
			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.tvName.setText(categoryList.get(position));
		// This replaces ID_CHECKBOX with the position, so from here the image is reached only
		// through the holder.
		holder.checkBox.setId(position);

		// The state is set both ways on each bind, because a recycled row still carries the state
		// of the position it showed before.
		if (checkarry[position]) {
			holder.checkBox.setSelected(true);

		} else {
			holder.checkBox.setSelected(false);
		}

		return rowView;
	}

	/**
	 * To create the list view's component view
	 * */
	private RelativeLayout getRowView() {

		RelativeLayout parent = new RelativeLayout(context);
		// Each row has a fixed rowWidth by rowHeight pixel size.
		parent.setLayoutParams(new AbsListView.LayoutParams(rowWidth, rowHeight));

		TextView headerTitle = new TextView(context);
		// The full design grid (700 by 100) is passed, so the text box ends up
		// rowWidth wide and rowHeight high.
		RelativeLayout.LayoutParams params = getParamsRelative(700,
				100, 30, 0);
		headerTitle.setLayoutParams(params);
		headerTitle.setId(ID_TV_NAME);
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
				.getResources().getDimension(R.dimen.login_edt_txt));
		headerTitle.setTypeface(font.getMediumFont());
		headerTitle.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(headerTitle);

		ImageView checkBox = new ImageView(context);
		// Image is 50 by 55 grid units, placed 480 units from the left and 20 from the top.
		RelativeLayout.LayoutParams params1 = getParamsRelative(50, 55, 480, 20);

		checkBox.setLayoutParams(params1);
		checkBox.setBackgroundResource(R.drawable.option_selector);
		checkBox.setScaleType(ScaleType.FIT_END);
		checkBox.setId(ID_CHECKBOX);
		parent.addView(checkBox);

		ImageView category_sep = new ImageView(context);
		RelativeLayout.LayoutParams params2 = getParamsRelative(700, 8,
				20, 90);

		category_sep.setLayoutParams(params2);
		category_sep.setImageDrawable(context.getResources().getDrawable(
				R.drawable.black_line));
		parent.addView(category_sep);

		return parent;
	}

	private RelativeLayout.LayoutParams getParamsRelative(int width,
			int height, int leftMargin, int topMargin) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getAdjustedValue(width, true), getAdjustedValue(height, false));

		params.setMargins(getAdjustedValue(leftMargin, true),
				getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}

	private int getAdjustedValue(int value, boolean isWidth) {

		int result;
		if (isWidth) {
			// For example, rowWidth 1050 and value 30 give 31500/700 = 45; the fraction is cut.
			result = (rowWidth * value) / 700;
		} else {
			result = (rowHeight * value) / 100;
		}
		return result;
	}

	static class ViewHolder {
		public ImageView checkBox;
		public TextView tvName;
	}
}
