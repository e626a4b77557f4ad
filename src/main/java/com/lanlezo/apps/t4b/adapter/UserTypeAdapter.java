/*
 * Shows user types as a single-choice list, each row a label, a selector image and a blue
 * separator, all built in code. The choice lives in checkarry: the constructor fills it from the
 * stored user type index, a tap on a row's image makes that row the only one flagged and rebinds
 * the list, and getSelectedIndex reads the result. Sizes are given on a 600 by 100 grid and scaled
 * by getAdjustedValue to the row size. Label height and text size depend on whether
 * Utilities.isSpanish reports the context as Spanish.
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
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

import java.util.ArrayList;

public class UserTypeAdapter extends ArrayAdapter<String> {

	private final Activity context;
	private ArrayList<String> userTypeList;
	private int rowWidth, rowHeight;
	FontHandler font;

	private static final int ID_CHECKBOX = 1;
	private static final int ID_TV_NAME = 2;
	/**
	 * One flag per user type; at most one is true after the constructor or a click.
	 */
	boolean checkarry[];

	/**
	 * Returns the first flagged position, or -1 if nothing is chosen.
	 */
	public int getSelectedIndex() {
		for (int i = 0; i < checkarry.length; i++) {
			if (checkarry[i] == true)
				return i;
		}
		return -1;
	}

	public UserTypeAdapter(Activity context, ArrayList<String> _userTypeList,
			int rowWidth, int rowHeigth) {

		super(context, R.layout.row, _userTypeList);
		this.context = context;
		userTypeList = _userTypeList;
		this.rowWidth = rowWidth;
		this.rowHeight = rowHeigth;

		this.font = FontHandler.getInstance(context);
		checkarry = new boolean[userTypeList.size()];
		// A stored index of -1 means no choice, so nothing is flagged; any other stored value must
		// be below the list size.
		if (PreferenceHandler.getInstance(context).getUserTypeIndex() != -1)
			checkarry[PreferenceHandler.getInstance(context).getUserTypeIndex()] = true;

	}

	@Override
	public int getCount() {
		return userTypeList.size();
	}

	@Override
	public String getItem(int position) {
		return userTypeList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		ViewHolder holder;
		// The holder is made once per new row and kept in its tag, so recycled rows skip the
		// lookups.
		if (rowView == null) {
			rowView = getRowView();
			holder = new ViewHolder();
			holder.tvName = (TextView) rowView.findViewById(ID_TV_NAME);
			holder.checkBox = (ImageView) rowView.findViewById(ID_CHECKBOX);
			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.tvName.setText(userTypeList.get(position));
		// The position becomes the image's id, which is how the click listener below knows which
		// row was tapped.
		holder.checkBox.setId(position);

		// Selecting a checkbox checks its row and clears all the others.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flags only the index equal to the tapped view's id and clears every other one;
				// notifyDataSetChanged then rebinds the visible rows so their images show the new
				// state.
				for (int i = 0; i < getCount(); i++) {
					if (v.getId() == i) {
						checkarry[i] = true;
					} else {
						checkarry[i] = false;
					}
				}
				notifyDataSetChanged();
			}
		});
		// The state is set both ways, because a recycled row keeps the selected state of its
		// previous position.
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
		parent.setLayoutParams(new AbsListView.LayoutParams(rowWidth, rowHeight));

		TextView headerTitle = new TextView(context);
		// The label box is 70 grid units high, or 80 when the context is Spanish, where the larger
		// desc_text size is also used.
		RelativeLayout.LayoutParams params = getParamsRelative(400, ((!Utilities.isSpanish(context)) ? 70 : 80), 30,
				12);
		headerTitle.setLayoutParams(params);
		headerTitle.setId(ID_TV_NAME);
		if (Utilities.isSpanish(context)) {
			headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.desc_text));
		} else {
			headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.keep_me_logedin_txt));
		}
		headerTitle.setTypeface(font.getMediumFont());
		parent.addView(headerTitle);

		ImageView checkBox = new ImageView(context);
		// A 60 by 60 grid-unit image set 470 units from the left.
		RelativeLayout.LayoutParams params1 = getParamsRelative(60, 60, 470, 10);

		checkBox.setLayoutParams(params1);
		checkBox.setBackgroundResource(R.drawable.option_selector);
		checkBox.setScaleType(ScaleType.FIT_XY);
		checkBox.setId(ID_CHECKBOX);
		parent.addView(checkBox);

		ImageView userType_sep = new ImageView(context);
		// The blue separator spans the full 600-unit width and sits 90 units down.
		RelativeLayout.LayoutParams params2 = getParamsRelative(600, 10, 0, 90);

		userType_sep.setLayoutParams(params2);
		userType_sep.setImageDrawable(context.getResources().getDrawable(R.drawable.blue_line));
		parent.addView(userType_sep);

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
			// For example, rowWidth 900 and value 470 give 423000/600 = 705.
			result = (rowWidth * value) / 600;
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
