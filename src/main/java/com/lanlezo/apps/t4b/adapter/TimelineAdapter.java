/*
 * Feeds a list of timeline rows that are built in code rather than inflated. Every size and margin
 * is written on a 750-wide by 100-high design grid and scaled to the real row size by
 * getAdjustedValue. getRowView creates the view tree once for each new row and gives each child a
 * small fixed id. getView then finds those children through ViewHolder, which caches them in the
 * row's tag, and fills them from the TimelineDTO and DashlineDTO at the same position. Rows with a
 * week show a week label, optional blue and pink day markers, and either a title or up to seven
 * vaccine badges; rows without a week show a single button instead.
 */
package com.lanlezo.apps.t4b.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.responseDTO.DashlineDTO;
import com.lanlezo.apps.t4b.responseDTO.TimelineDTO;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

import java.util.ArrayList;

/**
 * timelineData and dashlineData are both read at the same position, so the dash list needs at
 * least as many entries as the timeline list.
 */
public class TimelineAdapter extends ArrayAdapter<TimelineDTO>{



	private final Activity context;
	private  ArrayList<TimelineDTO> timelineData;
	ArrayList<DashlineDTO> dashlineData;
	/**
	 * Pixel size of each row. Every design-grid value is scaled against these two numbers.
	 */
	private  int rowWidth, rowHeight;
	FontHandler font;

	/**
	 * Child ids only need to be unique within one row, since ViewHolder always searches from the
	 * row view itself.
	 */
	private static final int ID_TV_WEEK_NUMBER=1;
	private static final int ID_TV_WEEK_TITLE=2;
	private static final int ID_BUTTON=3;
	private static final int ID_LAY_VACCINES=4;
	private static int ID_DASH_LINE=5;
	private static int ID_LINE_TEXT=6;
	private static int ID_PINK_DASH_LINE=7;
	private static int ID_BABY_TEXT=8;
	private static int ID_BUTTON_TEXT=9;
	/**
	 * Static arrays shared by every adapter instance. The constructor fills them with ids 10 to 16
	 * for the seven vaccine slots and 20 to 26 for their labels, which keeps them apart from ids 1
	 * to 9.
	 */
	private static int[] ID_VACCINES_LAYOUT=new int[7];
	private static int[] ID_VACCINES_NAME=new int[7];



	public TimelineAdapter(Activity context,
			ArrayList<TimelineDTO>_timelineData, ArrayList<DashlineDTO> _dashlineData, int rowWidth, int rowHeigth) {
		super(context, R.layout.row, _timelineData);
		
		this.context=context;
		this.timelineData=_timelineData;
		this.dashlineData=_dashlineData;
		this.rowWidth=rowWidth;
		this.rowHeight=rowHeigth;
		font=FontHandler.getInstance(context);
		
		// Each construction writes the same values again, so creating a second adapter leaves the
		// ids unchanged.
		for ( int i=0;i<ID_VACCINES_LAYOUT.length;i++) {
			ID_VACCINES_LAYOUT[i]=i+10;
			ID_VACCINES_NAME[i]=i+20;
		}

	}

	@Override
	public int getCount() {
		return timelineData.size();
	}

	@Override
	public TimelineDTO getItem(int position) {
		return timelineData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView =convertView;
		// Holders for the seven vaccine slots of this row, filled from the cached children below.
		RelativeLayout[] vaccinesLay=new RelativeLayout[7];
		TextView[] vaccineName=new TextView[7];


		// A new row is built only when the list offers no recycled view. A recycled row keeps the
		// visibility and margins it was last given, which is why the branches below set visibility
		// again.
		if (rowView ==null) {
			rowView=getRowView();
		}

		TextView tvWeekNo=ViewHolder.get(rowView, ID_TV_WEEK_NUMBER);
		TextView tvWeekTitle=ViewHolder.get(rowView, ID_TV_WEEK_TITLE);
		RelativeLayout button=ViewHolder.get(rowView, ID_BUTTON);
		RelativeLayout vacciens=ViewHolder.get(rowView, ID_LAY_VACCINES);
		ImageView dashLine=ViewHolder.get(rowView, ID_DASH_LINE);
		TextView tvLineText=ViewHolder.get(rowView, ID_LINE_TEXT);
		TextView babyText=ViewHolder.get(rowView, ID_BABY_TEXT);
		ImageView pinkLine=ViewHolder.get(rowView, ID_PINK_DASH_LINE);
		TextView buttonText=ViewHolder.get(rowView, ID_BUTTON_TEXT);
		for ( int i=0;i<vaccineName.length;i++) {
			vaccineName[i]=ViewHolder.get(rowView, ID_VACCINES_NAME[i]);
			vaccinesLay[i]=ViewHolder.get(rowView, ID_VACCINES_LAYOUT[i]);
		}


		// A null or empty week marks the button row, which is handled in the else branch.
		if(timelineData.get(position).getWeek()!=null&&!timelineData.get(position).getWeek().equals("")) {



			if(dashlineData.get(position).isVisible()) {
				dashLine.setVisibility(View.VISIBLE);
				tvLineText.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dashLine.getLayoutParams();
				// Worked example: rowHeight 300 gives getAdjustedValue(15, false) = 45, so
				// slotHeight = (300 - 45) / 7 = 36 with integer division. A dayNo of 4 then puts
				// the line at 144 px.
				int slotHeight = (rowHeight-getAdjustedValue(15, false))/7;
				layoutParams.topMargin = (dashlineData.get(position).getDayNo())*slotHeight;


				// From day 3 on, the label sits above the line: dayNo 4 gives (4 - 1) * 36 - 30 =
				// 78. For days up to 2 it sits below the line: dayNo 1 gives (1 + 1) * 36 - 15 =
				// 57.
				if(dashlineData.get(position).getDayNo()>2) {
					RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) tvLineText.getLayoutParams();
					slotHeight = (rowHeight-getAdjustedValue(15, false))/7;
					textParams.topMargin = (dashlineData.get(position).getDayNo()-1)*slotHeight - getAdjustedValue(10,
							false);
				} else {
					RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) tvLineText.getLayoutParams();
					slotHeight = (rowHeight-getAdjustedValue(15, false))/7;
					textParams.topMargin = (dashlineData.get(position).getDayNo()+1)*slotHeight - getAdjustedValue(5,
							false);

				}


				tvLineText.setText(  dashlineData.get(position).getTitle());
			}
			else {
				dashLine.setVisibility(View.GONE);
				tvLineText.setVisibility(View.GONE);
			}

			// The pink marker uses the same slot arithmetic as the blue one, keyed by getPinkDayNo
			// instead of getDayNo.
			if(dashlineData.get(position).isPinkLineVisible()) {
				pinkLine.setVisibility(View.VISIBLE);
				babyText.setVisibility(View.VISIBLE);

				// If the stored name for the current participant is empty, the generic baby string
				// resource is shown.
				if (PreferenceHandler.getInstance(context).getBabyName(PreferenceHandler.getInstance(context).getCurrentParticipantId()).equals
						(""))
					babyText.setText(context.getResources().getString(R.string.baby));
				else
					babyText.setText(PreferenceHandler.getInstance(context).getBabyName(PreferenceHandler.getInstance
							(context).getCurrentParticipantId()));


				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pinkLine.getLayoutParams();
				int slotHeight = (rowHeight-getAdjustedValue(15, false))/7;
				layoutParams.topMargin = (dashlineData.get(position).getPinkDayNo())*slotHeight;


				if(dashlineData.get(position).getPinkDayNo()>2) {
					RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) babyText.getLayoutParams();
					slotHeight = (rowHeight-getAdjustedValue(15, false))/7;
					textParams.topMargin = (dashlineData.get(position).getPinkDayNo()-1)*slotHeight - getAdjustedValue(10,
							false);
				} else {
					RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) babyText.getLayoutParams();
					slotHeight = (rowHeight-getAdjustedValue(15, false))/7;
					textParams.topMargin = (dashlineData.get(position).getPinkDayNo()+1)*slotHeight - getAdjustedValue(5,
							false);

				}

			}
			else {
				pinkLine.setVisibility(View.GONE);
				babyText.setVisibility(View.GONE);
			}

			button.setVisibility(View.GONE);
			tvWeekTitle.setVisibility(View.VISIBLE);

			
			// Weeks 53 and 54 show no week number label, but the rest of the row is still filled.
			if(timelineData.get(position).getWeek().equalsIgnoreCase("53") || timelineData.get(position).getWeek()
					.equalsIgnoreCase("54")) {
				tvWeekNo.setVisibility(View.GONE);

			} else {
				tvWeekNo.setVisibility(View.VISIBLE);
				tvWeekNo.setText(context.getResources().getString(R.string.week)+" "+timelineData.get(position).getWeek());
			}
			
			// A non-empty vaccine list replaces the week title with badges. Entries fill the row's
			// seven slots in list order.
			if(timelineData.get(position).getVaccinesArray()!=null&&timelineData.get(position).getVaccinesArray().size()>0) {
				tvWeekTitle.setVisibility(View.GONE);
				vacciens.setVisibility(View.VISIBLE);

				for(int i=0; i<timelineData.get(position).getVaccinesArray().size(); i++) {
					vaccinesLay[i].setVisibility(View.VISIBLE);
					vaccineName[i].setText((CharSequence) timelineData.get(position).getVaccinesArray().get(i));
				}
				// hide slots left visible by a recycled row
				for(int i=timelineData.get(position).getVaccinesArray().size(); i<vaccinesLay.length; i++) {
					vaccinesLay[i].setVisibility(View.GONE);
				}

			} else {
				tvWeekTitle.setVisibility(View.VISIBLE);
				tvWeekTitle.setText(timelineData.get(position).getWeekTitle(context));
				vacciens.setVisibility(View.GONE);
			}
			
		} else {

			// Protocol 1 shows only the birth button. Protocol 2 also places the blue marker with
			// the same slot arithmetic as above. Any other protocol value leaves the button text
			// and markers as this view last had them.
			button.setVisibility(View.VISIBLE);

			if(Constants.userProfile.protocol==1) {
				buttonText.setText(context.getResources().getString(R.string.when_baby_born));
				dashLine.setVisibility(View.GONE);
				tvLineText.setVisibility(View.GONE);
				pinkLine.setVisibility(View.GONE);
				babyText.setVisibility(View.GONE);

			} else if(Constants.userProfile.protocol==2){
				buttonText.setText(context.getResources().getString(R.string.update_date_birth));
				dashLine.setVisibility(View.VISIBLE);
				tvLineText.setVisibility(View.VISIBLE);
				pinkLine.setVisibility(View.GONE);
				babyText.setVisibility(View.GONE);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dashLine.getLayoutParams();
				int slotHeight = (rowHeight-getAdjustedValue(15, false))/7;
				layoutParams.topMargin = (dashlineData.get(position).getDayNo())*slotHeight;


				if(dashlineData.get(position).getDayNo()>2) {
					RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) tvLineText.getLayoutParams();
					slotHeight = (rowHeight-getAdjustedValue(15, false))/7;
					textParams.topMargin = (dashlineData.get(position).getDayNo()-1)*slotHeight - getAdjustedValue(10,
							false);
				} else {
					RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) tvLineText.getLayoutParams();
					slotHeight = (rowHeight-getAdjustedValue(15, false))/7;
					textParams.topMargin = (dashlineData.get(position).getDayNo()+1)*slotHeight - getAdjustedValue(5,
							false);

				}


				tvLineText.setText(  dashlineData.get(position).getTitle());
			}

			// Every button row hides the week labels and the vaccine area, whatever the protocol.
			tvWeekNo.setVisibility(View.GONE);
			tvWeekTitle.setVisibility(View.GONE);
			vacciens.setVisibility(View.GONE);

		}

		return rowView;
	}

	/**
	 * Builds one row's view tree. Children are placed by left and top margins in design units
	 * inside a RelativeLayout, and only the children that getView changes get ids.
	 */
	private RelativeLayout getRowView() {
		RelativeLayout parent=new RelativeLayout(context);

		// AbsListView.LayoutParams is used because the row is a direct child of the list; the row
		// is fixed at rowWidth by rowHeight pixels.
		parent.setLayoutParams(new AbsListView.LayoutParams(rowWidth, rowHeight));

		parent.setBackground(context.getResources().getDrawable(R.drawable.list_selector_color));


		TextView weekNumber=new TextView(context);
		// The week label's left margin is 50 design units when Utilities.isSpanish is true and 80
		// otherwise. It also keeps a bottom margin of 20 height units.
		RelativeLayout.LayoutParams p=getParamsRelative(400, 100, Utilities.isSpanish(context)?50:80, 0);
		p.bottomMargin=getAdjustedValue(20, true);

		weekNumber.setLayoutParams(p);
		weekNumber.setId(ID_TV_WEEK_NUMBER);
		weekNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(R.dimen.extra_small_txt));
		weekNumber.setTypeface(font.getBookFont());
		weekNumber.setGravity(Gravity.BOTTOM);
		parent.addView(weekNumber);

		// Vertical divider at x = 200 of 750, spanning the full row height. It has no id because
		// getView never touches it.
		ImageView verticleline=new  ImageView(context);
		verticleline.setLayoutParams(getParamsRelative(3, 100, 200, 0));
		verticleline.setImageDrawable(context.getResources().getDrawable(R.drawable.black_line_vertical));
		parent.addView(verticleline);

		TextView weekTitle=new TextView(context);
		weekTitle.setLayoutParams(getParamsRelative(500, 100, 220, 0));
		weekTitle.setId(ID_TV_WEEK_TITLE);
		weekTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(R.dimen.desc_text));
		weekTitle.setTextColor(Color.BLACK);
		weekTitle.setGravity(Gravity.CENTER_VERTICAL);
		weekTitle.setTypeface(font.getBookFont(),Typeface.BOLD);
		parent.addView(weekTitle);

		ImageView userType_sep=new  ImageView(context);
		// Separator at 90 of the 100 height units, spanning the full width.
		userType_sep.setLayoutParams(getParamsRelative(750,5 , 0, 90));
		userType_sep.setImageDrawable(context.getResources().getDrawable(R.drawable.black_line));
		parent.addView(userType_sep);


		// Both dash lines start at top 0, and getView moves them by setting topMargin for the day.
		ImageView line_dash=new  ImageView(context);
		line_dash.setLayoutParams(getParamsRelative(750,10 , 0, 0));
		line_dash.setImageDrawable(context.getResources().getDrawable(R.drawable.blue_dashline));
		line_dash.setId(ID_DASH_LINE);
		parent.addView(line_dash);

		TextView lineText=new TextView(context);
		RelativeLayout.LayoutParams pa=getParamsRelative(400, 100, 10, 0);

		lineText.setLayoutParams(pa);
		lineText.setId(ID_LINE_TEXT);
		lineText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(R.dimen.xx_small_txt));
		lineText.setTextColor(context.getResources().getColor(R.color.colorBlue));
		lineText.setTypeface(font.getBookFont());
		parent.addView(lineText);


		ImageView line_pink=new  ImageView(context);
		line_pink.setLayoutParams(getParamsRelative(750,10 , 0, 0));
		line_pink.setImageDrawable(context.getResources().getDrawable(R.drawable.pink_dashline));
		line_pink.setId(ID_PINK_DASH_LINE);
		parent.addView(line_pink);

		// Aligned to the parent's right edge with END gravity; getView replaces its placeholder
		// text.
		TextView babyText=new TextView(context);
		RelativeLayout.LayoutParams pa1=getParamsRelative(200, rowHeight, 10, 0);
		pa1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		babyText.setLayoutParams(pa1);
		babyText.setText("baby");
		babyText.setId(ID_BABY_TEXT);
		babyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(R.dimen.xx_small_txt));
		babyText.setTextColor(context.getResources().getColor(R.color.colorPink));
		babyText.setTypeface(font.getBookFont());
		babyText.setGravity(Gravity.END);
		parent.addView(babyText);


		// The button container starts hidden and is shown only for rows without a week.
		RelativeLayout layBabyBorn=new RelativeLayout(context);
		layBabyBorn.setLayoutParams(getParamsRelative(400, 80, 275, 5));
		layBabyBorn.setBackgroundResource(R.drawable.button_bg);
		layBabyBorn.setVisibility(View.GONE);
		layBabyBorn.setId(ID_BUTTON);
		parent.addView(layBabyBorn);

		TextView  txt=new TextView(context);
		RelativeLayout.LayoutParams param=getParamsRelative(400, 80, 0,0);

		txt.setLayoutParams(param);
		txt.setId(ID_BUTTON_TEXT);
		txt.setText(R.string.when_baby_born);
		txt.setTextColor(Color.WHITE);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(R.dimen.desc_text));
		txt.setGravity(Gravity.CENTER);
		txt.setTypeface(font.getMediumFont());
		layBabyBorn.addView(txt);




		RelativeLayout layVaccines=new RelativeLayout(context);
		layVaccines.setLayoutParams(getParamsRelative(500, 80, 230, 5));
		layVaccines.setId(ID_LAY_VACCINES);
		parent.addView(layVaccines);


		// Seven slots on a four-column grid: column i % 4 is 125 design units apart and row i / 4
		// is 40 units down. For example, slot 5 lands at left 125 and top 40.
		for(int i =0; i<7; i++) {
			customVaccinesView(layVaccines, "adt", i%4*125, i/4*40, ID_VACCINES_LAYOUT[i], 
					ID_VACCINES_NAME[i]);
		}

		return parent;
	}

	/**
	 * Adds one hidden slot holding an icon and a label 45 units to its right, using the given ids
	 * so that getView can find both.
	 */
	private void customVaccinesView(final RelativeLayout parent, String str, int leftmargin, int topmargin, int id, int textId) {

		RelativeLayout lay=new RelativeLayout(context);
		// A value of -2 is WRAP_CONTENT, and getParamsRelative passes it through unscaled.
		lay.setLayoutParams(getParamsRelative( -2,-2, leftmargin, topmargin));
		lay.setId(id);
		lay.setVisibility(View.GONE);
		parent.addView(lay);

		ImageView icon=new ImageView(context);
		icon.setLayoutParams(getParamsRelative(34, 34, 0, 0));
		icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_circle_bandaid));
		lay.addView(icon);

		TextView txt=new TextView(context);
		RelativeLayout.LayoutParams param=getParamsRelative(-2, -2, 45, 0);
		param.addRule(RelativeLayout.START_OF);
		txt.setLayoutParams(param);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(R.dimen.extra_small_txt));
		txt.setId(textId);
		txt.setTypeface(font.getBookFont(), Typeface.BOLD);
		lay.addView(txt);

	}

	/**
	 * Width and left margin are scaled against rowWidth, and height and top margin against
	 * rowHeight. Negative sizes such as WRAP_CONTENT are kept as they are. Right and bottom
	 * margins are 0.
	 */
	private RelativeLayout.LayoutParams getParamsRelative(int width,int height,int leftMargin, int topMargin) {
		// Worked example: with rowWidth 1080 and rowHeight 300, the call (400, 100, 80, 0) gives a
		// 576 by 300 px box at left 115.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams
				(width<0?width:getAdjustedValue(width, true), height<0?height:getAdjustedValue(height, false));
		params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}

	/**
	 * Integer arithmetic truncates the result. On a 250 px row, a height value of 15 gives 250 *
	 * 15 / 100 = 37, and a width value of 750 maps to the full rowWidth.
	 */
	private int getAdjustedValue(int value,boolean isWidth) {
		int result=0;
		if(isWidth)
			result=rowWidth*value /750;
		else
			result=rowHeight*value /100;
		return result;
	}


	/**
	 * Caches a row's children by id in a SparseArray stored as the row's tag. Each id costs one
	 * findViewById per row view, and later calls on a recycled view become map lookups.
	 */
	public static class ViewHolder {

		public static <T extends View> T get(View view, int id) {
			// The cast requires the row's tag to be either unset or this SparseArray.
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			// A child that is not found is cached as null, so the next call searches again.
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			// Unchecked cast: the caller's variable type decides T, so pairing an id with the
			// wrong view type fails at the caller's assignment.
			return (T) childView;
		}
	}


}
