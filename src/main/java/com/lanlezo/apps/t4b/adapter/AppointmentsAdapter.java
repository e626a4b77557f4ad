/*
 * Builds each row of a visit timeline list in code and fills it from the Visits.Visit at that
 * position. getView reuses a recycled row when one is passed in, and otherwise builds a new one
 * with getRowView. It then finds the row's children through ViewHolder.get, which caches them by
 * the fixed integer ids that getRowView assigned. All sizes and margins are written on a 750 by
 * 200 design grid and scaled to the real rowWidth and rowHeight by getParamsRelative and
 * getAdjustedValue. The title, icon and label come from the visit's TypeId and SubTypeId, and
 * visits with AppointmentId 0 are drawn dimmed.
 */
package com.lanlezo.apps.t4b.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.Visits;
import com.lanlezo.apps.t4b.utils.AppointmentConstants;
import com.lanlezo.apps.t4b.utils.DateUtils;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;

public class AppointmentsAdapter extends ArrayAdapter<Visits.Visit> {
	

	/**
	 * getRowView gives these ids to the row's children, and getView uses them to find those
	 * children again. They only need to be unique within one row, because every lookup starts at
	 * the row view.
	 */
	private static final int ID_TV_RECOMEND_DATE = 1;
	private static final int ID_TV_TITLE = 2;
	private static final int ID_ICON_PRENATAL = 3;
	private static final int ID_TV_DESC = 4;
	private static final int ID_TV_ICON_NAME = 5;
	private static final int ID_TV_RECOMEND_TITLE = 6;
	private static int ID_LINE = 7;

	private final Activity context;
	/**
	 * Pixel size of one row. getAdjustedValue multiplies design units by these, then divides by
	 * 750 for widths and by 200 for heights.
	 */
	private int rowWidth;
	private int rowHeight;
	FontHandler font;
	/**
	 * The same list is handed to the ArrayAdapter superclass, and getCount and getItem read it
	 * directly.
	 */
	private ArrayList<Visits.Visit> timelineData;
	DateUtils dateUtils;
	/**
	 * Positions passed in at construction; only isStickyIndex reads them.
	 */
	Integer[] stickyPositons;
	
	
	
	public AppointmentsAdapter(Activity _context,
			ArrayList<Visits.Visit> _timelineData,	int rowWidth, int rowHeigth, Integer[] mHeaderPositions) {
		super(_context, R.layout.row, _timelineData);
		this.context = _context;
		this.timelineData = _timelineData;
		this.rowWidth = rowWidth;
		this.rowHeight = rowHeigth;
		this.font = FontHandler.getInstance(_context);
		dateUtils=new DateUtils();
		stickyPositons=mHeaderPositions;
	}

	public int getCount() {
		return timelineData.size();
	}

	public Visits.Visit getItem(int position) {
		return timelineData.get(position);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has all its children, so only new rows go through getRowView.
		// Every view below is written on each bind, because a recycled row still holds the values
		// of the position it showed before.
		View rowView = convertView;
		if (rowView == null) {
			rowView = getRowView();
		} 
		
			// The first lookup for each id runs findViewById and caches the result in the row's
			// tag. Later binds of the same row reuse the cache.
			TextView tvTitle = ViewHolder.get(rowView, ID_TV_TITLE);
			TextView tvRecomendDate = ViewHolder.get(rowView, ID_TV_RECOMEND_DATE);
			TextView tvDesc=ViewHolder.get(rowView,ID_TV_DESC);
			ImageView iconPrenatal=ViewHolder.get(rowView, ID_ICON_PRENATAL);
			TextView tvIconText=ViewHolder.get(rowView, ID_TV_ICON_NAME);
			TextView tvReconedTitle=ViewHolder.get(rowView, ID_TV_RECOMEND_TITLE);
			ImageView view=ViewHolder.get(rowView, ID_LINE);
		
			
			// With a booked date, the left column shows "Month day, year" above the appointment
			// time. The time stays empty when the stored text is the string "null". Without a
			// booked date, it shows the recommend label above only the month and day of
			// DefaultAppointmentDate.
			if(timelineData.get(position).AppointmentDate!=null){
				Date ddd=timelineData.get(position).AppointmentDate;
				tvReconedTitle.setText(dateUtils.getMonthFromDate(ddd)+ " "+ dateUtils.getDayFromDate(ddd)+", "+dateUtils.getYearFromDate(ddd));
				tvRecomendDate.setText(!timelineData.get(position).AppointmentTime.equals("null")? timelineData.get(position).AppointmentTime:"");
			}else{
				Date ddd=timelineData.get(position).DefaultAppointmentDate;
				tvReconedTitle.setText(R.string.recommend);
				tvRecomendDate.setText(dateUtils.getMonthFromDate(ddd)+ " "+ dateUtils.getDayFromDate(ddd));
			}
			
			// Only Spanish rows move the title's top margin, given in design units: SubTypeId 3 of
			// TypeId 6 gets 10, SubTypeId 2 gets 20, and every other visit gets 50. With rowHeight
			// 300, 50 becomes 75 pixels. The margin is set on every bind, so a recycled row never
			// keeps another visit's value.
			if(Utilities.isSpanish(context)){
				if (timelineData.get(position).TypeId==6&&timelineData.get(position).SubTypeId==3) {
					RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
					params.topMargin=getAdjustedValue(10, false)  ;
				}else if (timelineData.get(position).TypeId==6&&timelineData.get(position).SubTypeId==2){
					RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
					params.topMargin=getAdjustedValue(20, false)  ;
				}else { 
					RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
					params.topMargin=getAdjustedValue(50, false)  ;
				}
			}
			
			
			// TypeId 8 shows the visit's own AppointmentDescription. Every other type gets its
			// title from AppointmentConstants, chosen by TypeId and SubTypeId.
			if(timelineData.get(position).TypeId==8){
				tvTitle.setText(timelineData.get(position).AppointmentDescription);
			}else{
				tvTitle.setText(AppointmentConstants.getAppointmentDescription(timelineData.get(position).TypeId,timelineData.get(position).SubTypeId, context));
			}
			// The icon, subtitle and small label follow TypeId. Types 1 to 3 use the prenatal
			// drawable and string, and 7 uses the postpartum ones. Types 4 to 6 use the baby icon
			// and well-baby label, except TypeId 4 with SubTypeId 1, which gets the birth icon and
			// an empty label. Type 8 uses the other icon with an empty subtitle.
			if(timelineData.get(position).TypeId==1||
					timelineData.get(position).TypeId==2||
					timelineData.get(position).TypeId==3){
				iconPrenatal.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_prenatal));
				tvDesc.setText(AppointmentConstants.getAppointmentSubTitle(timelineData.get(position).TypeId,timelineData.get(position).SubTypeId, context));
				tvIconText.setText(R.string.prenatal);
			}
			else if(timelineData.get(position).TypeId==7){
				iconPrenatal.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_postpartum));
				tvDesc.setText(AppointmentConstants.getAppointmentSubTitle(timelineData.get(position).TypeId,timelineData.get(position).SubTypeId, context));
				tvIconText.setText(R.string.postpartum);
			
			}
			else if(timelineData.get(position).TypeId==4
					||timelineData.get(position).TypeId==5||
					timelineData.get(position).TypeId==6){
				
				if (timelineData.get(position).TypeId==4&&timelineData.get(position).SubTypeId==1) {
					iconPrenatal.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_birth));
					tvDesc.setText(AppointmentConstants.getAppointmentSubTitle(timelineData.get(position).TypeId,timelineData.get(position).SubTypeId, context));
					tvIconText.setText("");
				}else{
				iconPrenatal.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_baby_black));
				tvDesc.setText(AppointmentConstants.getAppointmentSubTitle(timelineData.get(position).TypeId,timelineData.get(position).SubTypeId, context));
				tvIconText.setText(R.string.well_baby);
				}
			}
			else if(timelineData.get(position).TypeId==8){
				
				tvDesc.setText("");
				tvIconText.setText("  "+context.getResources().getString(R.string.other));
				iconPrenatal.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_other));
			}
			
			// Visits with AppointmentId 0 are drawn at 0.6 alpha. The else branch restores full
			// alpha, because a recycled row may still be dimmed from an earlier position.
			if(timelineData.get(position).AppointmentId==0){
				rowView.setAlpha((float) 0.6);
				iconPrenatal.setAlpha((float) 0.6);
			}else{
				rowView.setAlpha((float) 1);
				iconPrenatal.setAlpha((float) 1);
			}
		
		return rowView;
	}

	/**
	 * Returns true when index equals any entry of stickyPositons, unboxing each Integer for the
	 * comparison. An empty array gives false.
	 */
	private boolean isStickyIndex(int index) {
		boolean status=false;
		for (int i = 0; i < stickyPositons.length; i++) {
			 if (index==stickyPositons[i]) {
				status=true;
				break;
			}
		}
		return status;
		
	}





	/* method to create view programatically for the adapter on each row */
	private RelativeLayout getRowView() {
		// The row is laid out on the 750 by 200 design grid. It has a 250-wide left column for the
		// date, a 500-wide right column starting at 250 for the title, subtitle and icon, and a
		// 750 by 5 separator pinned to the bottom. The AbsListView params fix the row at rowWidth
		// by rowHeight pixels.
		RelativeLayout parent = new RelativeLayout(context);
		parent.setLayoutParams(new AbsListView.LayoutParams(rowWidth,
				rowHeight));
		parent.setBackground(context.getResources().getDrawable( R.drawable.list_selector_color));
		
		RelativeLayout layLeft=new RelativeLayout(context);
		layLeft.setLayoutParams(getParamsRelative(250, 190, 0, 0));
		parent.addView(layLeft);
		
		
		ImageView calenderIcon=new ImageView(context);
		calenderIcon.setLayoutParams(getParamsRelative(50, 50, 100, 40));
		calenderIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_calendar_pink));
		layLeft.addView(calenderIcon);
		
		
		
		TextView recomended=new TextView(context);
		// WRAP_CONTENT passes through getAdjustedValue unchanged, so here only the width and
		// margins scale. The text size comes in pixels from a dimension resource and does not
		// follow the row scale.
		RelativeLayout.LayoutParams p=getParamsRelative(250, LayoutParams.WRAP_CONTENT, 0, 100);
		recomended.setLayoutParams(p);
		recomended.setGravity(Gravity.CENTER_HORIZONTAL);
		recomended.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.login_edt_txt));
		recomended.setId(ID_TV_RECOMEND_TITLE);
		recomended.setText(R.string.recommend);
		recomended.setTypeface(font.getMediumFont());
		layLeft.addView(recomended);
		
		
		TextView recomendDate=new TextView(context);
		RelativeLayout.LayoutParams p1=getParamsRelative(250, LayoutParams.WRAP_CONTENT, 0, 130);
		recomendDate.setLayoutParams(p1);
		recomendDate.setId(ID_TV_RECOMEND_DATE);
		recomendDate.setGravity(Gravity.CENTER_HORIZONTAL);
		recomendDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.login_edt_txt));
		recomendDate.setTypeface(font.getMediumFont());
		// Placeholder text; getView always replaces it with a value from the visit's dates.
		recomendDate.setText("6 july");
		layLeft.addView(recomendDate);
		
		
		ImageView verticleline=new ImageView(context);
		// A 3-unit line at left 245 sits on the right edge of the 250-wide left column.
		verticleline.setLayoutParams(getParamsRelative(3, 150, 245, 25));
		verticleline.setImageDrawable(context.getResources().getDrawable(R.drawable.black_line_vertical));
		layLeft.addView(verticleline);
		
		
		
		RelativeLayout layRight=new RelativeLayout(context);
		layRight.setLayoutParams(getParamsRelative(500, 200, 250, 0));
		parent.addView(layRight);
		
		
		TextView title=new TextView(context);
		// In Spanish the title wraps its content and starts 50 units down; otherwise it is fixed
		// at 80 units high and starts 60 down. The language is read when the row is created, so a
		// recycled row keeps the height chosen then. getView resets only the Spanish top margin.
		RelativeLayout.LayoutParams p2=getParamsRelative(380, Utilities.isSpanish(context)?LayoutParams.WRAP_CONTENT:80, 10, Utilities.isSpanish(context)?50:60);
		title.setLayoutParams(p2);
		title.setId(ID_TV_TITLE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.header_title));
		title.setText("Prenetal visit 9");
		title.setTypeface(font.getHeavyFont(),Typeface.BOLD);
		layRight.addView(title);
		
		
		TextView desc=new TextView(context);
		RelativeLayout.LayoutParams p3=getParamsRelative(370, LayoutParams.WRAP_CONTENT, 10, 0);
		// Places the subtitle below the title. This works because the title already carries
		// ID_TV_TITLE and both views are children of layRight.
		p3.addRule(RelativeLayout.BELOW, ID_TV_TITLE);
		desc.setLayoutParams(p3);
		desc.setId(ID_TV_DESC);
		desc.setTextColor( context.getResources().getColor(R.color.colorPink));
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.login_edt_txt));
		desc.setTypeface(font.getMediumFont());
		layRight.addView(desc);
		
		
		ImageView iconPrenatal=new ImageView(context);
		RelativeLayout.LayoutParams param=getParamsRelative(100, 100, 0, 50);
		// The icon and its label both align to layRight's right edge with a 20-unit right margin,
		// so END gravity puts the label text under the icon.
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.rightMargin=getAdjustedValue(20, true);
		iconPrenatal.setLayoutParams(param);
		iconPrenatal.setId(ID_ICON_PRENATAL);
		layRight.addView(iconPrenatal);
		
		
		TextView prenatal=new TextView(context);
		RelativeLayout.LayoutParams p4=getParamsRelative(150, LayoutParams.WRAP_CONTENT, 0, 150);
		p4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p4.rightMargin=getAdjustedValue(20, true);
		prenatal.setLayoutParams(p4);
		prenatal.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.extra_small_txt));
		prenatal.setTypeface(font.getMediumFont());
		prenatal.setId(ID_TV_ICON_NAME);
		prenatal.setText("Prenatal");
		prenatal.setGravity(Gravity.END);
		layRight.addView(prenatal);
	
		
		ImageView userType_sep=new ImageView(context);
		// 750 units spans the full row width.
		RelativeLayout.LayoutParams param1=getParamsRelative(750, 5, 0, 0);
		param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		userType_sep.setId(ID_LINE);
		userType_sep.setLayoutParams(param1);
		userType_sep.setImageDrawable(context.getResources().getDrawable(R.drawable.black_line));
		parent.addView(userType_sep);
		
		return parent;
	
	}

	public static class ViewHolder {
	    @SuppressWarnings("unchecked")
	    public static <T extends View> T get(View view, int id) {
	        // Each row keeps its own SparseArray of children in its tag, created on first use. The
	        // cast needs that tag to hold nothing else.
	        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
	        if (viewHolder == null) {
	            viewHolder = new SparseArray<View>();
	            view.setTag(viewHolder);
	        }
	        View childView = viewHolder.get(id);
	        // A child missing from the cache is looked up by id and stored. If findViewById finds
	        // nothing, null is stored, and the lookup runs again on the next call.
	        if (childView == null) {
	            childView = view.findViewById(id);
	            viewHolder.put(id, childView);
	        }
	        return (T) childView;
	    }
	}
		
	
	/**
	 * Width and left margin scale with rowWidth; height and top margin scale with rowHeight. Right
	 * and bottom margins start at 0, and callers set rightMargin themselves.
	 */
	private RelativeLayout.LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin){
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(getAdjustedValue(width, true),getAdjustedValue(height,false));
		params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}
	
	private int getAdjustedValue(int value, boolean isWidth){
		// The layout constants WRAP_CONTENT and MATCH_PARENT are returned unscaled.
		if(value==LayoutParams.WRAP_CONTENT || value==LayoutParams.MATCH_PARENT)
			return value;
		// Multiplying before dividing keeps precision, and the division truncates. With rowWidth
		// 1080, a width of 250 gives 1080*250/750 = 360. With rowHeight 300, a height of 50 gives
		// 75.
		int result;
		if(isWidth){
			result=(rowWidth*value)/750;
		}else{
			result=(rowHeight*value)/200;
		}
		return result;
	}
}
