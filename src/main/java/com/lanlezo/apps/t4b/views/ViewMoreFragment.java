/*
 * Builds the whole "more" screen in code: a profile block, then baby, doctors, resources, settings
 * and other sections, stacked inside one vertical ScrollView. Each clickable row is a
 * RelativeLayout with a numeric id and the MoreFragment as its click listener, so the fragment
 * tells rows apart by id. Every size and margin is written in a 750x1080 reference grid and turned
 * into pixels by getParamsRelative through getAdjustedValue, using the screen size passed to the
 * constructor. The upper sections sit at fixed top margins, while the lower ones chain
 * RelativeLayout BELOW rules onto ids set earlier, so the builders must run in the order initViews
 * calls them. The public addNewDoctorView and setScrollView let the owning fragment add doctor
 * rows later and shift a row sideways.
 */
package com.lanlezo.apps.t4b.views;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.fragment.DashBoardFragment;
import com.lanlezo.apps.t4b.fragment.MoreFragment;
import com.lanlezo.apps.t4b.utils.FontHandler;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewMoreFragment extends RelativeLayout
{
	/**
	 * Not set by the constructor but by initViews, so it stays null until initViews runs; every
	 * builder method reads it.
	 */
	DashboardActivity mContext;
	private MoreFragment fragment;
	/**
	 * Target pixel sizes for the 750x1080 reference grid; getAdjustedValue reads them on every
	 * layout call, so they must be set before any view is built.
	 */
	private int screenWidth,screenHeight;
	/**
	 * Parent of every section and the view in which the BELOW rules of the lower sections are
	 * resolved.
	 */
	RelativeLayout mainLay;
	FontHandler font;
	public ViewMoreFragment(MoreFragment hm, int sWidth,int sHeight)
	{
		// The fragment's activity is the view context, and initViews later casts that same
		// activity to DashboardActivity, so the fragment must already be attached to one.
		super(hm.getActivity());
		this.fragment=hm;
		this.screenHeight=sHeight;
		this.screenWidth=sWidth;
		// setMotionEventSplittingEnabled exists only from API 11. Turning it off keeps touches on
		// two different rows from being sent to both rows at once.
		if (Build.VERSION.SDK_INT >= 11)
		{
			this.setMotionEventSplittingEnabled(false);
		}
		// Runs after the screen sizes are stored, because every getParamsRelative call inside it
		// scales by them.
		initViews();
	}

	/**
	 * Returns the size given to the constructor, not the measured size of this view.
	 */
	public int getViewWidth()
	{
		return screenWidth;
	}

	public int getViewHeight()
	{
		return screenHeight;
	}
	
	public void initViews()
	{
		// Fills the context and font fields that all the section builders below depend on.
		mContext=(DashboardActivity) fragment.getActivity();
		font=FontHandler.getInstance(mContext);
		mainLay=new RelativeLayout(mContext);
		mainLay.setBackgroundColor(Color.WHITE);
		mainLay.setLayoutParams(getParamsRelative(750,1080,0,0));
		ScrollView scroll=new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750,1080,0,0));
		this.addView(scroll);
		// A ScrollView takes a single direct child, so all sections are added to mainLay rather
		// than to the scroll view.
		scroll.addView(mainLay);
		// The order matters: addOtherFeature anchors its first header BELOW the doctor container
		// created in addDoctorData.
		addUserData();
		addBabyData();
		addDoctorData();
		addOtherFeature();
	}
	
	
	
	private void addUserData()
	{
		RelativeLayout layoutUser=new RelativeLayout(mContext);
		layoutUser.setLayoutParams(getParamsRelative(750,LayoutParams.WRAP_CONTENT,0,0));
		// The whole profile block is one clickable target, identified to the fragment's listener
		// by this id.
		layoutUser.setId(14);
		layoutUser.setOnClickListener(fragment);
		layoutUser.setBackground(mContext.getResources().getDrawable(R.drawable.list_selector_color));
		mainLay.addView(layoutUser);
		ImageView circleIcon=new ImageView(mContext);
		// Starts at 340 and is 411 wide, so it reaches the right edge of the 750 grid. On a 1080
		// px wide screen the left margin becomes 1080*340/750 = 489 px.
		circleIcon.setLayoutParams(getParamsRelative(411, 437,340, 0));
		circleIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.options_circles));
		circleIcon.setScaleType(ScaleType.FIT_XY);
		layoutUser.addView(circleIcon);
		
		TextView header=new TextView(mContext);
		header.setLayoutParams(getParamsRelative(750, 70, 50, 72));
		header.setText(R.string.alert_title);
		header.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		header.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.large_title));
		header.setTypeface(font.getHeavyFont(),Typeface.BOLD);
		layoutUser.addView(header);
		
		CircleImageView userImage=new CircleImageView(mContext);
		userImage.setLayoutParams(getParamsRelative(161, 161,50, 150));
		userImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.profile_picture2));
		userImage.setId(13);
		layoutUser.addView(userImage);
		
		TextView userName=new TextView(mContext);
		userName.setLayoutParams(getParamsRelative(750, 70, 50, 360));
		userName.setText(R.string.alert_title);
		userName.setTextColor(Color.BLACK);
		userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		userName.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		userName.setId(1);
		layoutUser.addView(userName);
		
		ImageView arrow=new ImageView(mContext);
		// Placed at 690 with a width of 26, so it ends at 716 inside the 750 width. The same arrow
		// position is used by every row in the file.
		arrow.setLayoutParams(getParamsRelative(26, 42,690,370));
		arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_arrow));
		arrow.setScaleType(ScaleType.FIT_XY);
		layoutUser.addView(arrow);
	}
	
	private void addBabyData()
	{
		RelativeLayout layBaby=new RelativeLayout(mContext);
		// Section header at 450, just under the profile block; the due date row starts 70 lower at
		// 520.
		layBaby.setLayoutParams(getParamsRelative(750,70,0,450));
		layBaby.setBackgroundColor(mContext.getResources().getColor(R.color.colorPinkBg));
		mainLay.addView(layBaby);
		TextView myBaby=new TextView(mContext);
		myBaby.setLayoutParams(getParamsRelative(750, 70,50,0));
		myBaby.setText(R.string.my_baby);
		myBaby.setTextColor(Color.WHITE);
		myBaby.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		myBaby.setId(MoreFragment.ID_MY_BABY);
		myBaby.setTypeface(font.getHeavyFont(),Typeface.BOLD);
		myBaby.setGravity(Gravity.CENTER_VERTICAL);
		layBaby.addView(myBaby);
		
		RelativeLayout layDuedate=new RelativeLayout(mContext);
		layDuedate.setLayoutParams(getParamsRelative(750,100,0,520));
		layDuedate.setId(3);
		layDuedate.setOnClickListener(fragment);
		layDuedate.setBackgroundColor(Color.WHITE);
		mainLay.addView(layDuedate);
		

		ImageView duedateIcon=new ImageView(mContext);
		// An 88-unit icon at top 2 inside a 100-unit row, leaving the text free to start at 150.
		duedateIcon.setLayoutParams(getParamsRelative(88, 88, 50,2));
		duedateIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_circle_calendar));
		duedateIcon.setScaleType(ScaleType.FIT_XY);
		layDuedate.addView(duedateIcon);
		
		TextView dueDate=new TextView(mContext);
		dueDate.setLayoutParams(getParamsRelative(750, 70,150, 10));
		dueDate.setText(R.string.due_date);
		dueDate.setId(2);
		dueDate.setTextColor(Color.BLACK);
		dueDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		dueDate.setTypeface(font.getBookFont());
		dueDate.setGravity(Gravity.CENTER_VERTICAL);
		layDuedate.addView(dueDate);
		
		ImageView arrow=new ImageView(mContext);
		arrow.setLayoutParams(getParamsRelative(26, 42,690,23));
		arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_arrow));
		arrow.setScaleType(ScaleType.FIT_XY);
		layDuedate.addView(arrow);
		
		// hidden vaccination row
		RelativeLayout layVaccination=new RelativeLayout(mContext);
		layVaccination.setLayoutParams(getParamsRelative(750,100,0,620));
		layVaccination.setId(4);
		layVaccination.setOnClickListener(fragment);
		layVaccination.setBackgroundColor(Color.WHITE);
		// GONE only hides this row. Positions here are absolute top margins, so the doctors
		// header, also placed at 620, takes the same slot rather than being pushed down.
		layVaccination.setVisibility(View.GONE);
		mainLay.addView(layVaccination);

		ImageView VaccinationIcon=new ImageView(mContext);
		VaccinationIcon.setLayoutParams(getParamsRelative(88, 88, 50,2));
		VaccinationIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_circle_bandaid));
		VaccinationIcon.setScaleType(ScaleType.FIT_XY);
		layVaccination.addView(VaccinationIcon);

		TextView Vaccination=new TextView(mContext);
		Vaccination.setLayoutParams(getParamsRelative(750, 70,150, 10));
		Vaccination.setText(R.string.vaccation_tracker);
		Vaccination.setTextColor(Color.BLACK);
		Vaccination.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		Vaccination.setTypeface(font.getBookFont());
		Vaccination.setGravity(Gravity.CENTER_VERTICAL);
		layVaccination.addView(Vaccination);

		ImageView Vaccinationarrow=new ImageView(mContext);
		Vaccinationarrow.setLayoutParams(getParamsRelative(26, 42,690,23));
		Vaccinationarrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_arrow));
		Vaccinationarrow.setScaleType(ScaleType.FIT_XY);
		layVaccination.addView(Vaccinationarrow);
	}
	
	private void addDoctorData()
	{
		RelativeLayout layDoctorHeader=new RelativeLayout(mContext);
		// Placed at 620, the top margin the hidden vaccination row would have used.
		layDoctorHeader.setLayoutParams(getParamsRelative(750,70,0,620));
		layDoctorHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorPinkBg));
		mainLay.addView(layDoctorHeader);
		TextView myBaby=new TextView(mContext);
		myBaby.setLayoutParams(getParamsRelative(750, 70,50,0));
		myBaby.setText(R.string.doctors);
		myBaby.setTextColor(Color.WHITE);
		myBaby.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		myBaby.setTypeface(font.getHeavyFont(),Typeface.BOLD);
		myBaby.setGravity(Gravity.CENTER_VERTICAL);
		layDoctorHeader.addView(myBaby);
		
		RelativeLayout layCustomDoc=new RelativeLayout(mContext);
		// WRAP_CONTENT passes through getAdjustedValue unscaled, so this container grows as rows
		// are added to it. It starts at 690, just below the 70-unit header.
		layCustomDoc.setLayoutParams(getParamsRelative(750,LayoutParams.WRAP_CONTENT,0,690));
		layCustomDoc.setId(MoreFragment.ID_LAY_CUSTOM_DOC);
		mainLay.addView(layCustomDoc);
		
		RelativeLayout layDoctor=new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p=getParamsRelative(750,100,0,0);
		// The add-doctor row follows the bottom of the custom doctor container, so it moves down
		// as that container grows. The zero top margin makes it touch that bottom edge.
		p.addRule(RelativeLayout.BELOW,MoreFragment.ID_LAY_CUSTOM_DOC);
		layDoctor.setId(MoreFragment.ID_LAY_DOCTOR);
		layDoctor.setLayoutParams(p);
		mainLay.addView(layDoctor);
		
		
		RelativeLayout layAddDoctor=new RelativeLayout(mContext);
		layAddDoctor.setLayoutParams(getParamsRelative(750,100,0, 0));
		layAddDoctor.setId(5);
		layAddDoctor.setOnClickListener(fragment);
		layAddDoctor.setBackgroundColor(mContext.getResources().getColor(R.color.colorGray));
		// Added to layDoctor instead of mainLay, so it moves along with layDoctor's BELOW
		// position.
		layDoctor.addView(layAddDoctor);

		TextView addDoctor=new TextView(mContext);
		addDoctor.setLayoutParams(getParamsRelative(750, 100,50, 0));
		addDoctor.setText(R.string.add_doctor);
		addDoctor.setTextColor(mContext.getResources().getColor(R.color.colorPinkBg));
		addDoctor.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		addDoctor.setTypeface(font.getBookFont());
		addDoctor.setGravity(Gravity.CENTER_VERTICAL);
		layAddDoctor.addView(addDoctor);
		
		ImageView addDoctorarrow=new ImageView(mContext);
		addDoctorarrow.setLayoutParams(getParamsRelative(26, 42,690, 28));
		addDoctorarrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_arrow));
		addDoctorarrow.setScaleType(ScaleType.FIT_XY);
		layAddDoctor.addView(addDoctorarrow);
	}
	
	/**
	 * First resets every child of parent to scroll 0 and not pressed, then scrolls only childView.
	 * So at most one child is left shifted, and a null childView just resets them all. The offset
	 * x is in grid units, e.g. x=150 on a 1080 px wide screen scrolls 216 px.
	 */
	public void setScrollView(RelativeLayout parent,View childView,int x)
	{
		for(int i=0;i<parent.getChildCount();i++)
		{
			parent.getChildAt(i).setScrollX(0);
			parent.getChildAt(i).setPressed(false);
			
		}
		if(childView!=null)
		childView.setScrollX(getAdjustedValue(x,true));
	}
	
	public RelativeLayout addNewDoctorView(RelativeLayout parent,int topMargin,String txt,int id)
	{
		RelativeLayout lay=new RelativeLayout(mContext);
		// The row is 900 units wide, wider than the 750 screen width, so the delete button at 760
		// sits past the right edge until the row's content is scrolled sideways.
		lay.setLayoutParams(getParamsRelative(900, 100,0, topMargin));
		lay.setBackground(mContext.getResources().getDrawable(R.drawable.list_selector_color));
		// The caller supplies the id, which the fragment's listener receives on click.
		lay.setId(id);
		lay.setOnClickListener(fragment);
		parent.addView(lay);
		
		TextView titleText=new TextView(mContext);
		// 650 wide from 50, so up to three lines of wrapped text end at 700, overlapping only the
		// first 10 units of the arrow at 690.
		titleText.setLayoutParams(getParamsRelative(650, 100,50, 0));
		titleText.setText(txt);
		titleText.setId(DashBoardFragment.ID_WEEK_CONTENT_TITLE);
		titleText.setSingleLine(false);
		titleText.setMaxLines(3);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		titleText.setTypeface(font.getBookFont());
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(titleText);
		
		ImageView addDoctorarrow=new ImageView(mContext);
		addDoctorarrow.setLayoutParams(getParamsRelative(26, 42,690, 28));
		addDoctorarrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_arrow));
		addDoctorarrow.setScaleType(ScaleType.FIT_XY);
		lay.addView(addDoctorarrow);

		Button delete=new Button(mContext);
		delete.setLayoutParams(getParamsRelative(150, 80,760,5));
		delete.setBackgroundColor(Color.RED);
		// Every row's delete button gets this same id, so the id alone does not tell which row was
		// pressed. No click listener is attached to it here.
		delete.setId(MoreFragment.ID_DELETE_DOC);
		delete.setText(R.string.delete);
		delete.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.login_edt_txt));
		delete.setTextColor(Color.WHITE);
		lay.addView(delete);
	
		ImageView lineDash=new ImageView(mContext);
		lineDash.setLayoutParams(getParamsRelative(750, 8,0, 90));
		lineDash.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		lineDash.setScaleType(ScaleType.FIT_XY);
		lay.addView(lineDash);
		
		// The row is returned so the caller can keep a reference to it after it is added to
		// parent.
		return lay;
	}
	
	private void addOtherFeature()
	{
		RelativeLayout layOthersHeader=new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param=getParamsRelative(750,70,0,0);
		// Starts the BELOW chain: doctors container, resources title, resources list, settings
		// header, settings list, other header, other list.
		param.addRule(RelativeLayout.BELOW,MoreFragment.ID_LAY_DOCTOR);
		layOthersHeader.setId(MoreFragment.ID_LAY_OTHER_RESOURCE_TITLE);
		layOthersHeader.setLayoutParams(param);
		layOthersHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorPinkBg));
		mainLay.addView(layOthersHeader);
		TextView otherFeature=new TextView(mContext);
		otherFeature.setLayoutParams(getParamsRelative(750, 70,50, 0));
		otherFeature.setText(R.string.resources);
		otherFeature.setTextColor(Color.WHITE);
		otherFeature.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.login_edt_txt));
		otherFeature.setTypeface(font.getHeavyFont(),Typeface.BOLD);
		otherFeature.setGravity(Gravity.CENTER_VERTICAL);
		layOthersHeader.addView(otherFeature);
		
		RelativeLayout layResources=new RelativeLayout(mContext);
		// Height 300 holds exactly three 100-unit rows, added at top margins 0, 100 and 200.
		RelativeLayout.LayoutParams param1=getParamsRelative(750,300,0,0);
		param1.addRule(RelativeLayout.BELOW,MoreFragment.ID_LAY_OTHER_RESOURCE_TITLE);
		layResources.setId(MoreFragment.ID_LAY_RESOURCES);
		layResources.setLayoutParams(param1);
		mainLay.addView(layResources);
		
		// The ids 6, 15 and 16 are what the fragment's click listener receives for these rows.
		addListData(layResources,mContext.getResources().getString(R.string.free_low_cost_health),0,6,true);
		addListData(layResources,mContext.getResources().getString(R.string.baby_safety),100,15,true);
		// The last row of this group hides its separator line.
		addListData(layResources,mContext.getResources().getString(R.string.help_support),200,16,false);
		
		
		RelativeLayout laySettingHeader=new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p=getParamsRelative(750,70,0,0);
		p.addRule(RelativeLayout.BELOW,MoreFragment.ID_LAY_RESOURCES);
		laySettingHeader.setId(MoreFragment.ID_LAY_SETTING_HEADER);
		laySettingHeader.setLayoutParams(p);
		laySettingHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorPinkBg));
		mainLay.addView(laySettingHeader);
		
		TextView settings=new TextView(mContext);
		settings.setLayoutParams(getParamsRelative(750, 70,50, 0));
		settings.setText(R.string.settings);
		settings.setTextColor(Color.WHITE);
		settings.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.login_edt_txt));
		settings.setTypeface(font.getHeavyFont(),Typeface.BOLD);
		settings.setGravity(Gravity.CENTER_VERTICAL);
		laySettingHeader.addView(settings);
		
		RelativeLayout laySettings=new RelativeLayout(mContext);
		// Two rows, so the container is 200 tall.
		RelativeLayout.LayoutParams p2=getParamsRelative(750,200,0, 0);
		p2.addRule(RelativeLayout.BELOW,MoreFragment.ID_LAY_SETTING_HEADER);
		laySettings.setId(MoreFragment.ID_LAY_SETTING);
		laySettings.setLayoutParams(p2);
		mainLay.addView(laySettings);
		
		addListData(laySettings,mContext.getResources().getString(R.string.msg_lnguge_setting),0,7,true);
		addListData(laySettings,mContext.getResources().getString(R.string.change_pass),100,8,false);
		
		RelativeLayout layOtherHeader=new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p3=getParamsRelative(750,70,0,0);
		p3.addRule(RelativeLayout.BELOW,MoreFragment.ID_LAY_SETTING);
		layOtherHeader.setLayoutParams(p3);
		layOtherHeader.setId(MoreFragment.ID_LAY_OTHER_HEADER);
		layOtherHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorPinkBg));
		mainLay.addView(layOtherHeader);
		
		TextView others=new TextView(mContext);
		others.setLayoutParams(getParamsRelative(750, 70,50, 0));
		others.setText(R.string.other);
		others.setTextColor(Color.WHITE);
		others.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.login_edt_txt));
		others.setTypeface(font.getHeavyFont(),Typeface.BOLD);
		others.setGravity(Gravity.CENTER_VERTICAL);
		layOtherHeader.addView(others);
		
		RelativeLayout layOthers=new RelativeLayout(mContext);
		// No id is set here because nothing is anchored below this last section.
		RelativeLayout.LayoutParams p4=getParamsRelative(750,300,0,0);
		p4.addRule(RelativeLayout.BELOW,MoreFragment.ID_LAY_OTHER_HEADER);
		layOthers.setLayoutParams(p4);
		mainLay.addView(layOthers);
		
		addListData(layOthers,mContext.getResources().getString(R.string.help),0,9,true);
		addListData(layOthers,mContext.getResources().getString(R.string.about),100,11,true);
		// Unlike the other groups, every row here, including the last, keeps its separator line.
		addListData(layOthers,mContext.getResources().getString(R.string.logout),200,12,true);
	}
	
	/**
	 * Adds one 100-unit row at topMargin inside lay. Callers space rows 100 apart and size the
	 * container at 100 per row, or rows would overlap or be clipped.
	 */
	private void addListData(RelativeLayout lay, String text, int topMargin, int id,boolean isBottomLine)
	{
		RelativeLayout lay1=new RelativeLayout(mContext);
		lay1.setLayoutParams(getParamsRelative(750,100,0,topMargin));
		lay1.setBackground(mContext.getResources().getDrawable(R.drawable.list_selector_color));
		lay1.setId(id);
		lay1.setOnClickListener(fragment);
		lay1.setClickable(true);
		lay.addView(lay1);

		TextView txt=new TextView(mContext);
		txt.setLayoutParams(getParamsRelative(750, 100,50, 0));
		txt.setText(text);
		txt.setTextColor(Color.BLACK);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		txt.setTypeface(font.getBookFont());
		txt.setGravity(Gravity.CENTER_VERTICAL);
		lay1.addView(txt);
		
		ImageView arrow=new ImageView(mContext);
		arrow.setLayoutParams(getParamsRelative(26, 42,690, 28));
		arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_arrow));
		arrow.setScaleType(ScaleType.FIT_XY);
		lay1.addView(arrow);
		
		ImageView Line=new ImageView(mContext);
		// Starts at 90 and is 10 tall, so it fills the last 10 units of the 100-unit row.
		Line.setLayoutParams(getParamsRelative(750,10,0,90));
		Line.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		Line.setScaleType(ScaleType.FIT_XY);
		// GONE is used for the last row of a group so no separator is drawn just above the next
		// section's header.
		if(isBottomLine)
			Line.setVisibility(View.VISIBLE);
		else
			Line.setVisibility(View.GONE);
		lay1.addView(Line);
	}

	// scales a value from the 750x1080 reference layout to the actual screen size
	public int getAdjustedValue(int orgValue,boolean isWidth)
	{
		// The layout constants WRAP_CONTENT and MATCH_PARENT are returned unscaled.
		if(orgValue==LayoutParams.WRAP_CONTENT || orgValue==LayoutParams.MATCH_PARENT)
			return orgValue;
		int value=orgValue;
		if(isWidth)
		{
			// Integer division truncates. With screenWidth 1080 and orgValue 26: 28080/750 =
			// 37.44, giving 37.
			value=(screenWidth*orgValue)/750;
		}
		else
		{
			// With screenHeight 1920 and orgValue 100: 192000/1080 = 177.8, giving 177.
			value=(screenHeight*orgValue)/1080;
		}
		return value;
	}

	/**
	 * Width and left margin are scaled against screen width, height and top margin against screen
	 * height; right and bottom margins are always 0. Example on a 1080x1920 screen: (26, 42, 690,
	 * 28) becomes width 37, height 74, left 993, top 49.
	 */
	public RelativeLayout.LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin)
	{
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(getAdjustedValue(width, true), getAdjustedValue(height, false));
		params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
		return params;
	}





}
