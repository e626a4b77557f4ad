/*
 * Shows a list of topics, one card per topic: a category label, a dashed rule, a scaled image, a
 * title, a description, a second dashed rule and a read-more label. getView reuses a recycled row
 * or builds one in code through getRowView, finds its child views by their fixed ids through
 * ViewHolder, and then fills them from the TopicsDTO at that position. Every size and margin is
 * written in units of a 750 by 620 design grid, and getAdjustedValue turns those units into pixels
 * from the row size given to the constructor.
 */
package com.lanlezo.apps.t4b.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils.TruncateAt;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.responseDTO.TopicsDTO;
import com.lanlezo.apps.t4b.utils.FontHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicsAdapter extends ArrayAdapter<TopicsDTO> {

	private final Activity context;
	private ArrayList<TopicsDTO> topicData;
	/**
	 * Maps a topic's category id to the label shown at the top of its card.
	 */
	HashMap<String, String> category;
	/**
	 * Pixel size of a row; getAdjustedValue scales grid units against these two values.
	 */
	private int rowWidth, rowHeight;

	/**
	 * Child view ids, set in getRowView and used by getView to find the children again; they only
	 * need to differ within one row.
	 */
	private static final int ID_TV_CAT_ID = 1;
	private static final int ID_DASH_LINE_TOP = 2;
	private static final int ID_IV_IMAGE = 3;
	private static final int ID_TV_TITLE = 4;
	private static final int ID_TV_TEXT = 5;
	private static final int ID_TV_DASHLINE_BOTTOM = 6;
	FontHandler font;

	/**
	 * getCount, getItem and getView all read this field, so the list set here is what rows draw
	 * from the next time they are bound.
	 */
	public void setTopicData(ArrayList<TopicsDTO> topicData) {
		this.topicData = topicData;
	}

	public TopicsAdapter(Activity context, ArrayList<TopicsDTO> _topicsData,
			HashMap<String, String> _category, int rowWidth, int rowHeigth) {
		// The layout id given to super is not inflated here, because getView builds its rows in
		// code.
		super(context, R.layout.row, _topicsData);

		this.context = context;
		topicData = _topicsData;
		category = _category;
		this.rowWidth = rowWidth;
		rowHeight = rowHeigth;
		this.font = FontHandler.getInstance(context);
	}

	@Override
	public int getCount() {
		return topicData.size();
	}

	@Override
	public TopicsDTO getItem(int position) {
		return topicData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		// Every row comes from getRowView, so a recycled view has the same children with the same
		// ids.
		if (rowView == null) {
			rowView = getRowView();
		}

		// ViewHolder caches these lookups on the row, so only the first bind of a new row calls
		// findViewById.
		TextView catId = ViewHolder.get(rowView, ID_TV_CAT_ID);
		TextView title = ViewHolder.get(rowView, ID_TV_TITLE);
		TextView desc = ViewHolder.get(rowView, ID_TV_TEXT);
		ImageView img = ViewHolder.get(rowView, ID_IV_IMAGE);

		// If the map has no label for this category id, get returns null and the label shows empty
		// text.
		catId.setText(category.get(topicData.get(position).getCatId()));
		title.setText(topicData.get(position).getTitle(context));
		desc.setText(topicData.get(position).getText(context));

		// A new scaled bitmap is made on each bind, including binds of recycled rows.
		img.setImageBitmap(getBitmap(topicData.get(position).getBitmap()));

		return rowView;
	}

	/**
	 * Scales the image to the row's content width, keeping its aspect ratio.
	 * */
	private Bitmap getBitmap(Bitmap bm) {

		// Height over width, so a 400 by 300 bitmap gives 0.75.
		float ratio = ((float) bm.getHeight() / (float) bm.getWidth());
		float hgt = (ratio * (getAdjustedValue(690, true)));

		int i = (bm.getHeight() / bm.getWidth()) * getAdjustedValue(690, true);
		// Width is 690 grid units and height follows the ratio; with rowWidth 1080 the width is
		// 1080*690/750 = 993, and the 0.75 example gets 744.75, cut to 744.
		Bitmap bmp = Bitmap.createScaledBitmap(bm, (getAdjustedValue(690, true)),
				(int) hgt, true);

		return bmp;
	}

	/**
	 * To create the list view's component view
	 * */
	private RelativeLayout getRowView() {

		RelativeLayout parent = new RelativeLayout(context);
		// Row is exactly rowWidth wide, and its height grows with the content.
		AbsListView.LayoutParams pa = new AbsListView.LayoutParams((rowWidth), LayoutParams.WRAP_CONTENT);
		parent.setLayoutParams(pa);

		// The gray shows above the inner card through its 10-unit top margin, which separates the
		// cards.
		parent.setBackgroundColor(context.getResources().getColor(
				R.color.colorGray));

		// Inner card uses the full 750 grid width, so it is as wide as the row.
		RelativeLayout lay = new RelativeLayout(context);
		lay.setLayoutParams(getParamsRelative(750,
				LayoutParams.WRAP_CONTENT, 0, 10));
		lay.setBackground(context.getResources().getDrawable(
				R.drawable.list_selector_color));
		parent.addView(lay);

		TextView catId = new TextView(context);
		// Children are 690 wide with a 30 left margin, which leaves 30 units free on the right of
		// the 750 width.
		LayoutParams p = getParamsRelative(690,
				LayoutParams.WRAP_CONTENT, 30, 10);
		catId.setLayoutParams(p);
		catId.setId(ID_TV_CAT_ID);
		catId.setTextColor(context.getResources().getColor(R.color.colorPink));
		catId.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
				.getDimension(R.dimen.login_edt_txt));
		catId.setTypeface(font.getBookFont(), Typeface.BOLD);
		lay.addView(catId);

		ImageView line_dash = new ImageView(context);
		LayoutParams param = getParamsRelative(690, 5, 30, 10);
		// Each child is placed BELOW the one before it by id, so the ids have to be set before
		// layout and the chain has to stay in this order.
		param.addRule(RelativeLayout.BELOW, ID_TV_CAT_ID);
		line_dash.setId(ID_DASH_LINE_TOP);
		line_dash.setLayoutParams(param);
		line_dash.setImageDrawable(context.getResources().getDrawable(
				R.drawable.line_dashed));
		lay.addView(line_dash);

		ImageView image = new ImageView(context);
		LayoutParams param1 = getParamsRelative(690,
				LayoutParams.WRAP_CONTENT, 30, 10);
		param1.addRule(RelativeLayout.BELOW, ID_DASH_LINE_TOP);

		image.setId(ID_IV_IMAGE);
		image.setLayoutParams(param1);
		// FIT_XY stretches the image to its bounds; the placeholder set here shows until getView
		// sets the scaled bitmap.
		image.setScaleType(ScaleType.FIT_XY);
		image.setImageDrawable(context.getResources().getDrawable(
				R.drawable.visits));
		lay.addView(image);

		TextView title = new TextView(context);
		LayoutParams p1 = getParamsRelative(690,
				LayoutParams.WRAP_CONTENT, 30, 10);
		p1.addRule(RelativeLayout.BELOW, ID_IV_IMAGE);
		title.setSingleLine(false);
		// Title wraps to at most two lines and ends in an ellipsis; the description below allows
		// three.
		title.setMaxLines(2);
		title.setEllipsize(TruncateAt.END);

		title.setLayoutParams(p1);
		title.setId(ID_TV_TITLE);
		title.setLineSpacing(0, (float) 1.3);
		title.setTextColor(Color.BLACK);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
				.getDimension(R.dimen.desc_text));
		title.setTypeface(font.getBookFont(), Typeface.BOLD);
		lay.addView(title);

		TextView desc = new TextView(context);
		LayoutParams p2 = getParamsRelative(690,
				LayoutParams.WRAP_CONTENT, 30, 10);
		p2.addRule(RelativeLayout.BELOW, ID_TV_TITLE);
		desc.setSingleLine(false);
		desc.setMaxLines(3);
		desc.setEllipsize(TruncateAt.END);

		desc.setLayoutParams(p2);
		desc.setId(ID_TV_TEXT);
		desc.setLineSpacing(0, (float) 1.3);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
				.getDimension(R.dimen.login_edt_txt));
		desc.setTypeface(font.getBookFont());
		lay.addView(desc);

		ImageView line_dash2 = new ImageView(context);
		LayoutParams param2 = getParamsRelative(690, 5, 30, 10);
		param2.addRule(RelativeLayout.BELOW, ID_TV_TEXT);
		line_dash2.setId(ID_TV_DASHLINE_BOTTOM);
		line_dash2.setLayoutParams(param2);
		line_dash2.setImageDrawable(context.getResources().getDrawable(
				R.drawable.line_dashed));
		lay.addView(line_dash2);

		TextView reedMore = new TextView(context);
		// A width and height of -2 equal WRAP_CONTENT, which getAdjustedValue returns unscaled.
		LayoutParams p3 = getParamsRelative(-2, -2, (690 - 130), 10);
		// Adds space under the read-more label, scaled on the 620-unit height grid.
		p3.bottomMargin = getAdjustedValue(20, false);
		p3.addRule(RelativeLayout.BELOW, ID_TV_DASHLINE_BOTTOM);
		reedMore.setLayoutParams(p3);
		reedMore.setTextColor(Color.BLACK);
		reedMore.setText(context.getResources().getString(R.string.read_more));
		reedMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
				.getDimension(R.dimen.login_edt_txt));
		reedMore.setTypeface(font.getBookFont(), Typeface.BOLD);
		lay.addView(reedMore);

		return parent;
	}

	private LayoutParams getParamsRelative(int width, int height,
			int leftMargin, int topMargin) {
		// Width and left margin are scaled on the width grid, height and top margin on the height
		// grid; the right and bottom margins are zero.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getAdjustedValue(width, true), getAdjustedValue(height, false));
		params.setMargins(getAdjustedValue(leftMargin, true),
				getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}

	private int getAdjustedValue(int value, boolean isWidth) {

		// The layout constants WRAP_CONTENT and MATCH_PARENT are returned unscaled.
		if (value == LayoutParams.WRAP_CONTENT || value == LayoutParams.MATCH_PARENT)
			return value;
		int result;
		if (isWidth) {
			// Integer arithmetic cuts the fraction, e.g. rowWidth 1080 and value 30 give 32400/750
			// = 43.
			result = (rowWidth * value) / 750;
		} else {
			// Heights use a 620-unit grid, e.g. rowHeight 310 and value 10 give 5.
			result = (rowHeight * value) / 620;
		}
		return result;
	}

	/**
	 * Keeps a SparseArray in the view's tag that maps a child id to the child view, so a lookup
	 * goes through findViewById only once per row and id; the tag must be unused or already hold
	 * such an array, or the cast fails.
	 */
	public static class ViewHolder {  
		public static <T extends View> T get(View view, int id) {  
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();  
		if (viewHolder == null) {  
		viewHolder = new SparseArray<View>();  
		view.setTag(viewHolder);  
		}  
		View childView = viewHolder.get(id);  
		if (childView == null) {  
		childView = view.findViewById(id);  
		viewHolder.put(id, childView);  
		}  
		return (T) childView;  
		}  
		}  
}
