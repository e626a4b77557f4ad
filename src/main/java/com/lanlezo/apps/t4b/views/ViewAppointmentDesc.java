/*
 * Builds the appointment-detail screen in code: a gray header with back and edit icons, then a
 * scroll view holding a white column of stacked sections. initViews creates the column and calls
 * the section builders in order. Each later section uses a RelativeLayout BELOW rule on the id of
 * the section added before it, so the calls must keep that order and the ids must stay in step
 * with the constants in AppointmentDescScreen. Every clickable view reports to the same
 * AppointmentDescScreen listener. addCustomCheckBox is a public builder that adds one checklist
 * row to a given parent.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.AppointmentDescScreen;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

/**
 * Subclass of AbstractRelativeLayout; the layout helpers getParamsRelative and getAdjustedValue
 * and the initViews hook it overrides come from that base.
 */
public class ViewAppointmentDesc extends AbstractRelativeLayout {

	/**
	 * Host screen, kept as its concrete type because it is the click listener for every clickable
	 * view here as well as the source of resources.
	 */
	AppointmentDescScreen mContext;

	public ViewAppointmentDesc(Context context) {
		super(context);
		// The cast throws ClassCastException if this view is created with a Context that is not an
		// AppointmentDescScreen.
		this.mContext = (AppointmentDescScreen) context;
		// Fetched once and reused by every builder for the medium, heavy and book typefaces.
		font = FontHandler.getInstance(mContext);

	}

	FontHandler font;

	/**
	 * Content column inside the scroll view; every section builder except addHeader adds to it, so
	 * it must exist before they run.
	 */
	RelativeLayout mainLay;

	/**
	 * Adds the header directly to this view, outside the scroll view, so it stays in place while
	 * the content scrolls. The 125 passed for the header is the same 125 used to offset the black
	 * line here and the scroll view in initViews, so changing one means changing the others.
	 */
	private void addHeader() {

		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutHeader);

		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(750, 7, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);

		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		// Back and edit share the screen's listener, so their ids, 1 and 12, are what set them
		// apart when a click arrives.
		back.setOnClickListener(mContext);
		back.setId(1);
		layoutHeader.addView(back);

		TextView headerTitle = new TextView(mContext);
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.my_appointment);
		headerTitle.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		// getDimension returns a pixel value, so the size is set in COMPLEX_UNIT_PX to avoid
		// scaling it a second time; every text size in this class follows the same pattern.
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);

		ImageView edit = new ImageView(mContext);
		edit.setLayoutParams(getParamsRelative(42, 42, 660, 40));
		edit.setImageDrawable(getResources().getDrawable(R.drawable.icon_pencil));
		edit.setScaleType(ScaleType.FIT_XY);
		edit.setOnClickListener(mContext);
		edit.setId(12);
		layoutHeader.addView(edit);

	}

	@Override
	public void initViews() {
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));
		mainLay.setBackgroundColor(Color.WHITE);

		ScrollView scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
		addView(scroll);

		// A ScrollView takes a single direct child, so all sections go inside mainLay rather than
		// into the scroll view itself.
		scroll.addView(mainLay);

		addHeader();
		addRecomendData();
		addPrenatalData();
		doctorDetailsData();
		descriptionData();
		askUrDoctorData();
		addVaccincesData();
		scheduleData();

	}

	/**
	 * Top section, a clickable yellow block with id 2. addPrenatalData anchors below it with the
	 * literal 2, so changing this id breaks the stacking.
	 */
	private void addRecomendData() {

		RelativeLayout layRecomend = new RelativeLayout(mContext);
		layRecomend.setLayoutParams(getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0));
		layRecomend.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorYellow));
		layRecomend.setId(2);
		layRecomend.setOnClickListener(mContext);
		mainLay.addView(layRecomend);

		ImageView recomendIcon = new ImageView(mContext);
		LayoutParams param1 = getParamsRelative(52, 50, 30, 50);
		recomendIcon.setLayoutParams(param1);
		recomendIcon.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.icon_calendar_pink));

		layRecomend.addView(recomendIcon);

		TextView recomendTitle = new TextView(mContext);
		LayoutParams p4 = getParamsRelative(650,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 100, 50);
		recomendTitle.setLayoutParams(p4);
		// No text is set here; its AppointmentDescScreen id is the handle for finding this view.
		recomendTitle.setId(AppointmentDescScreen.ID_TV_RECOMEND_DATE);
		recomendTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		recomendTitle.setTypeface(font.getMediumFont());
		layRecomend.addView(recomendTitle);

		TextView appointmentOn = new TextView(mContext);
		LayoutParams p5 = getParamsRelative(650,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 100, 130);
		// The bottom margin leaves a gap under the last text of this wrap-content block;
		// getAdjustedValue(30, true) is used for each such trailing gap in this class.
		p5.bottomMargin = getAdjustedValue(30, true);
		appointmentOn.setLayoutParams(p5);
		appointmentOn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.header_title));
		appointmentOn.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		appointmentOn.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		appointmentOn.setId(AppointmentDescScreen.ID_APPOINTMENT_ON);
		appointmentOn.setText(R.string.my_appointment_on);
		layRecomend.addView(appointmentOn);

	}

	/**
	 * Title band below the id-2 block: a line at its top, the heading, and a second line anchored
	 * below the heading by ID_TV_PRENATAL_VISIT, so the band grows if the heading wraps.
	 */
	private void addPrenatalData() {

		RelativeLayout layPrenatalVisit = new RelativeLayout(mContext);
		LayoutParams p = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0);
		p.addRule(RelativeLayout.BELOW, 2);
		layPrenatalVisit.setId(AppointmentDescScreen.ID_LAY_PRENATAL);
		layPrenatalVisit.setLayoutParams(p);
		mainLay.addView(layPrenatalVisit);

		ImageView seperator = new ImageView(mContext);
		LayoutParams param = getParamsRelative(750, 10, 0, 0);
		seperator.setLayoutParams(param);
		seperator.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));
		layPrenatalVisit.addView(seperator);

		TextView prenatalVisit = new TextView(mContext);
		LayoutParams p5 = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 30);
		p5.bottomMargin = getAdjustedValue(30, true);
		prenatalVisit.setLayoutParams(p5);
		prenatalVisit.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.header_title));
		prenatalVisit.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		// Initial text only; the view carries ID_TV_PRENATAL_VISIT, which is also the anchor for
		// the second separator.
		prenatalVisit.setText("Prenatal Visit 11");
		prenatalVisit.setId(AppointmentDescScreen.ID_TV_PRENATAL_VISIT);
		layPrenatalVisit.addView(prenatalVisit);

		ImageView seperator1 = new ImageView(mContext);
		LayoutParams param1 = getParamsRelative(750, 10, 0, 0);
		param1.addRule(RelativeLayout.BELOW,
				AppointmentDescScreen.ID_TV_PRENATAL_VISIT);
		seperator1.setLayoutParams(param1);
		seperator1.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));

		layPrenatalVisit.addView(seperator1);

	}

	/**
	 * Doctor row below the prenatal band: the name text, then Map (id 23) and Call (id 24) buttons
	 * at horizontal offsets 300 and 520, and a separator.
	 */
	private void doctorDetailsData() {

		RelativeLayout layDocInfo = new RelativeLayout(mContext);
		LayoutParams p = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0);
		p.addRule(RelativeLayout.BELOW, AppointmentDescScreen.ID_LAY_PRENATAL);
		layDocInfo.setId(AppointmentDescScreen.ID_LAY_DOCTOR_INFO);
		layDocInfo.setLayoutParams(p);
		mainLay.addView(layDocInfo);

		TextView docName = new TextView(mContext);
		LayoutParams p4 = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 30);
		docName.setLayoutParams(p4);
		docName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		docName.setTypeface(font.getMediumFont());
		docName.setId(AppointmentDescScreen.ID_DOCTOR_NAME);
		docName.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		layDocInfo.addView(docName);

		RelativeLayout mapLayout = new RelativeLayout(mContext);
		LayoutParams param1 = getParamsRelative(200,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 300, 80);
		mapLayout.setLayoutParams(param1);
		mapLayout.setId(23);
		mapLayout.setOnClickListener(mContext);
		layDocInfo.addView(mapLayout);

		ImageView iconMap = new ImageView(mContext);
		LayoutParams pp = getParamsRelative(58, 58, 0, 0);
		iconMap.setLayoutParams(pp);
		iconMap.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_map));
		iconMap.setScaleType(ScaleType.FIT_XY);
		mapLayout.addView(iconMap);

		TextView map = new TextView(mContext);
		map.setLayoutParams(getParamsRelative(150,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 80, 10));
		map.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		map.setTypeface(font.getMediumFont(), Typeface.BOLD);
		map.setText(mContext.getResources().getString(R.string.map));
		mapLayout.addView(map);

		RelativeLayout callLayout = new RelativeLayout(mContext);
		LayoutParams param = getParamsRelative(200,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 520, 80);
		callLayout.setLayoutParams(param);
		callLayout.setId(24);
		callLayout.setOnClickListener(mContext);
		layDocInfo.addView(callLayout);

		ImageView iconCall = new ImageView(mContext);
		iconCall.setLayoutParams(getParamsRelative(58, 58, 0, 0));
		iconCall.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.icon_call));
		iconCall.setScaleType(ScaleType.FIT_XY);
		callLayout.addView(iconCall);

		TextView call = new TextView(mContext);
		call.setLayoutParams(getParamsRelative(150,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 80, 10));
		call.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		call.setTypeface(font.getMediumFont(), Typeface.BOLD);
		call.setText(mContext.getResources().getString(R.string.call));
		callLayout.addView(call);

		ImageView seperator1 = new ImageView(mContext);
		LayoutParams param5 = getParamsRelative(750, 5, 0, 10);

		// The separator is anchored on mapLayout's literal id 23, not on the name or the call
		// button, so only the map button's height moves it.
		param5.addRule(RelativeLayout.BELOW, 23);
		seperator1.setLayoutParams(param5);
		seperator1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.black_line));
		layDocInfo.addView(seperator1);

	}

	/**
	 * "What to expect" section: heading, a large image pinned to the right edge, the description
	 * text, and a closing separator below the text.
	 */
	private void descriptionData() {

		RelativeLayout layPDesc = new RelativeLayout(mContext);

		LayoutParams p = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0);
		p.addRule(RelativeLayout.BELOW, AppointmentDescScreen.ID_LAY_DOCTOR_INFO);
		layPDesc.setId(AppointmentDescScreen.ID_LAY_DESC);
		layPDesc.setLayoutParams(p);
		mainLay.addView(layPDesc);

		TextView whatExpect = new TextView(mContext);
		LayoutParams p4 = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 30);
		whatExpect.setLayoutParams(p4);
		whatExpect.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		whatExpect.setTypeface(font.getMediumFont());
		whatExpect.setText(mContext.getResources().getString(
				R.string.what_to_expect));
		whatExpect
				.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		layPDesc.addView(whatExpect);

		ImageView icon = new ImageView(mContext);
		LayoutParams pp = getParamsRelative(400, 400, 0, 70);
		// Pinned to the right edge; the description is added after it, so where the two overlap
		// the text is drawn on top of the image.
		pp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		icon.setLayoutParams(pp);
		icon.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.prenatal_icon));
		icon.setScaleType(ScaleType.FIT_XY);
		layPDesc.addView(icon);

		TextView desc = new TextView(mContext);
		LayoutParams p1 = getParamsRelative(690,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 100);
		p1.bottomMargin = getAdjustedValue(30, true);
		desc.setLayoutParams(p1);
		desc.setSingleLine(false);
		// At most 10 lines are shown; anything longer is cut.
		desc.setMaxLines(10);
		desc.setId(AppointmentDescScreen.ID_TV_DESC);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		desc.setTypeface(font.getMediumFont());
		desc.setText("These last few visits are really important. Your provider will continue to monitor your weight and blood pressure, and the baby's position, heart rate and size. Your provider may also check your cervix now to see if you have started to dilate. Talk to your provider about any contractions or signs of labor.");
		desc.setLineSpacing(0, 1.3f);
		layPDesc.addView(desc);

		ImageView seperator1 = new ImageView(mContext);
		LayoutParams param1 = getParamsRelative(750, 10, 0, 0);
		// Anchored on the description, so the separator moves down as the text wraps to more
		// lines.
		param1.addRule(RelativeLayout.BELOW, AppointmentDescScreen.ID_TV_DESC);

		seperator1.setLayoutParams(param1);
		seperator1.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));
		layPDesc.addView(seperator1);

	}

	/**
	 * "Ask your doctor" section, anchored below the description. It holds an empty container,
	 * ID_LAY_CUSTOM_CHECKLIST, and under it a clickable "add item" row with id 11; because that
	 * row is anchored below the container, it moves down as rows are put into the container.
	 */
	private void askUrDoctorData() {

		RelativeLayout layDoctor = new RelativeLayout(mContext);

		LayoutParams p = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0);
		p.addRule(RelativeLayout.BELOW, AppointmentDescScreen.ID_LAY_DESC);
		layDoctor.setId(AppointmentDescScreen.ID_LAY_DOCTOR_ITEM);
		layDoctor.setLayoutParams(p);
		mainLay.addView(layDoctor);

		TextView title = new TextView(mContext);
		LayoutParams p4 = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 30);
		title.setLayoutParams(p4);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		title.setTypeface(font.getMediumFont());
		title.setText(mContext.getResources().getString(R.string.ask_ur_doc_about));
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		layDoctor.addView(title);

		ImageView icon = new ImageView(mContext);
		LayoutParams pp = getParamsRelative(212, 350, 0, 70);
		pp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		icon.setLayoutParams(pp);
		icon.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.question_mark));
		icon.setScaleType(ScaleType.FIT_XY);
		layDoctor.addView(icon);

		RelativeLayout layCustomChecklist = new RelativeLayout(mContext);
		LayoutParams param1 = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 100);
		layCustomChecklist.setLayoutParams(param1);
		layCustomChecklist
				.setId(AppointmentDescScreen.ID_LAY_CUSTOM_CHECKLIST);
		layDoctor.addView(layCustomChecklist);

		RelativeLayout layAddItem = new RelativeLayout(mContext);
		LayoutParams ppp = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 0);
		ppp.addRule(RelativeLayout.BELOW,
				AppointmentDescScreen.ID_LAY_CUSTOM_CHECKLIST);
		layAddItem.setLayoutParams(ppp);
		layAddItem.setId(11);
		layAddItem.setOnClickListener(mContext);
		layDoctor.addView(layAddItem);

		ImageView plus = new ImageView(mContext);
		LayoutParams p1 = getParamsRelative(34, 34, 0, 0);
		p1.addRule(RelativeLayout.START_OF);
		plus.setLayoutParams(p1);
		plus.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.icon_plus));
		plus.setScaleType(ScaleType.FIT_XY);
		layAddItem.addView(plus);

		TextView addChecklist = new TextView(mContext);
		LayoutParams p2 = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 60, 0);
		addChecklist.setLayoutParams(p2);
		addChecklist.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		addChecklist.setTypeface(font.getMediumFont());
		addChecklist.setGravity(Gravity.CENTER_VERTICAL);
		addChecklist.setText(mContext.getResources().getString(
				R.string.add_item_to_checklist));
		addChecklist
				.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		layAddItem.addView(addChecklist);

	}

	/**
	 * Vaccines section, with an empty list container ID_LAY_VACCINES_LIST and, below it, the
	 * tracker link with id 19. scheduleData anchors below ID_LAY_VACCINES; while this section is
	 * GONE, RelativeLayout follows the gone view's own BELOW rule, so the schedule block sits
	 * directly below the doctor-item section.
	 */
	private void addVaccincesData() {

		RelativeLayout layVaccines = new RelativeLayout(mContext);

		LayoutParams p = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0);
		p.addRule(RelativeLayout.BELOW,
				AppointmentDescScreen.ID_LAY_DOCTOR_ITEM);
		layVaccines.setId(AppointmentDescScreen.ID_LAY_VACCINES);
		layVaccines.setLayoutParams(p);
		// Starts GONE, and nothing in this class makes it visible.
		layVaccines.setVisibility(View.GONE);
		mainLay.addView(layVaccines);

		ImageView seperator1 = new ImageView(mContext);
		LayoutParams param1 = getParamsRelative(750, 10, 0, 10);
		seperator1.setLayoutParams(param1);
		seperator1.setImageDrawable(mContext.getResources().getDrawable(
				R.drawable.black_line));
		layVaccines.addView(seperator1);

		TextView title = new TextView(mContext);
		LayoutParams p4 = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 30);
		title.setLayoutParams(p4);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		title.setTypeface(font.getMediumFont());
		title.setText(mContext.getResources().getString(R.string.vaccines));
		title.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		layVaccines.addView(title);

		RelativeLayout layVaccineslist = new RelativeLayout(mContext);
		LayoutParams param = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 100);
		layVaccineslist.setLayoutParams(param);
		layVaccineslist.setId(AppointmentDescScreen.ID_LAY_VACCINES_LIST);
		layVaccines.addView(layVaccineslist);

		RelativeLayout laySeeVaccinationTracker = new RelativeLayout(mContext);
		LayoutParams pa = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0);
		pa.addRule(RelativeLayout.BELOW,
				AppointmentDescScreen.ID_LAY_VACCINES_LIST);
		laySeeVaccinationTracker.setLayoutParams(pa);
		laySeeVaccinationTracker.setId(19);
		laySeeVaccinationTracker.setOnClickListener(mContext);
		layVaccines.addView(laySeeVaccinationTracker);

		TextView seeVT = new TextView(mContext);
		LayoutParams pp = getParamsRelative(550,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 0);
		pp.addRule(RelativeLayout.CENTER_VERTICAL);
		seeVT.setLayoutParams(pp);
		seeVT.setText(mContext.getResources().getString(R.string.see_vaccination_tracker));
		seeVT.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
		// Uses the login_edt_txt size and book font, the same as the checklist rows from
		// addCustomCheckBox rather than the section headings.
		seeVT.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		seeVT.setSingleLine(false);
		seeVT.setMaxLines(2);
		seeVT.setTypeface(font.getBookFont(), Typeface.BOLD);
		seeVT.setGravity(Gravity.CENTER_VERTICAL);
		laySeeVaccinationTracker.addView(seeVT);

		ImageView arrow = new ImageView(mContext);
		// Placed at the same 700 offset as the checklist arrows in addCustomCheckBox, so both
		// kinds of row line up.
		arrow.setLayoutParams(getParamsRelative(26, 36, 700, 25));
		arrow.setImageDrawable(getResources().getDrawable(R.drawable.gray_arrow));
		laySeeVaccinationTracker.addView(arrow);

	}

	/**
	 * Last section: a light-pink clickable block (id 13) with a pink stripe at its left edge, the
	 * schedule heading, the next visit's title, a note and an Add button.
	 */
	private void scheduleData() {

		RelativeLayout laySchedule = new RelativeLayout(mContext);

		LayoutParams p = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 20);
		p.addRule(RelativeLayout.BELOW, AppointmentDescScreen.ID_LAY_VACCINES);
		laySchedule.setLayoutParams(p);
		laySchedule.setId(13);
		laySchedule.setOnClickListener(mContext);
		laySchedule.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightPink));
		mainLay.addView(laySchedule);

		RelativeLayout layPink = new RelativeLayout(mContext);
		// The stripe has a fixed size of 30 by 180, so it does not stretch with the wrap-content
		// block if the text below grows.
		layPink.setLayoutParams(getParamsRelative(30, 180, 0, 0));
		layPink.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorPink));
		laySchedule.addView(layPink);

		TextView schedule = new TextView(mContext);
		LayoutParams p2 = getParamsRelative(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 60, 30);
		schedule.setLayoutParams(p2);
		schedule.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		schedule.setTypeface(font.getMediumFont());
		schedule.setText(R.string.schedule);
		schedule.setId(AppointmentDescScreen.ID_TV_SCHEDULE);
		laySchedule.addView(schedule);

		TextView prenatalVisit = new TextView(mContext);
		// Narrower label for Spanish, whose title text is longer
		LayoutParams p3 = getParamsRelative(
				Utilities.isSpanish(mContext) ? 350 : 550,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 210, 30);
		// Worked example: the label starts at offset 210. With width 550 it ends at 760, past the
		// Add button's start at 550 and past the 750 row width; the Spanish width of 350 ends it
		// at 560.
		prenatalVisit.setLayoutParams(p3);
		prenatalVisit.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		prenatalVisit.setTypeface(font.getMediumFont(), Typeface.BOLD);
		prenatalVisit.setText("Prenatal Visit 12");
		prenatalVisit.setId(AppointmentDescScreen.ID_TV__SCHEDULE_PRENATAL);
		laySchedule.addView(prenatalVisit);

		TextView whileYou = new TextView(mContext);
		LayoutParams p5 = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 60, 20);
		// Anchored below the heading rather than the visit title, so a visit title that wraps to
		// extra lines can overlap this note.
		p5.addRule(RelativeLayout.BELOW, AppointmentDescScreen.ID_TV_SCHEDULE);
		p5.bottomMargin = getAdjustedValue(30, true);
		whileYou.setLayoutParams(p5);
		whileYou.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		whileYou.setTypeface(font.getMediumFont());
		whileYou.setText(R.string.while_u_r_at_app);
		laySchedule.addView(whileYou);

		RelativeLayout layAdd = new RelativeLayout(mContext);
		layAdd.setLayoutParams(getParamsRelative(180, 88, 550, 50));
		layAdd.setBackgroundResource(R.drawable.button_add);
		layAdd.setOnClickListener(mContext);
		laySchedule.addView(layAdd);

		TextView add = new TextView(mContext);
		LayoutParams param = getParamsRelative(180, 88, 0, 0);
		add.setLayoutParams(param);
		add.setText(R.string.add);
		add.setGravity(Gravity.CENTER);
		add.setTextColor(Color.WHITE);
		add.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.desc_text));
		add.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		// The label fills the whole 180 by 88 button and has its own listener, so taps on it reach
		// the screen with id 20; the enclosing layAdd has no id set.
		add.setId(20);
		add.setOnClickListener(mContext);
		layAdd.addView(add);
	}

	/**
	 * Builds one checklist row inside parent and returns it. The row has no BELOW rule, so callers
	 * stack rows by passing increasing topMargin values. checkBoxStatus 1 means checked; any other
	 * value means unchecked, and only then does ismissing matter: status 1 with ismissing true
	 * still shows the selector checked, while status 0 with ismissing true shows option_red
	 * unselected. arrowVisiblity goes straight to setVisibility, so it must be View.VISIBLE,
	 * INVISIBLE or GONE.
	 */
	public RelativeLayout addCustomCheckBox(RelativeLayout parent,
			String text, int topMargin, int checkBoxStatus, int arrowVisiblity,boolean ismissing) {

		RelativeLayout lay = new RelativeLayout(mContext);
		LayoutParams p = getParamsRelative(750,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0, topMargin);
		p.bottomMargin = getAdjustedValue(30, true);
		lay.setLayoutParams(p);
		parent.addView(lay);

		ImageView checkBox = new ImageView(mContext);
		checkBox.setLayoutParams(getParamsRelative(60, 60, 30, 0));
		// Every row reuses ID_IV_CHECKBOX and ID_IV_CHECKLIST_ARROW, so these ids are unique only
		// within one row; look them up from the returned row, because a lookup from the parent
		// returns only the first match.
		checkBox.setId(AppointmentDescScreen.ID_IV_CHECKBOX);
		if (checkBoxStatus == 1) {
			checkBox.setImageDrawable(getResources().getDrawable(
					R.drawable.check_box_selector));
			checkBox.setSelected(true);
		} else {
			// Unchecked items that are missing are shown in red
			if(ismissing){
				checkBox.setImageDrawable(getResources().getDrawable(
					R.drawable.option_red));
			}else{
			
				checkBox.setImageDrawable(getResources().getDrawable(
					R.drawable.check_box_selector));
			}
			checkBox.setSelected(false);
		}
		lay.addView(checkBox);

		TextView title = new TextView(mContext);
		LayoutParams pp = getParamsRelative(550,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 120, 0);
		pp.addRule(RelativeLayout.CENTER_VERTICAL);
		title.setLayoutParams(pp);
		// The text is parsed as HTML, so any markup in it becomes styling, and a literal '<' or
		// '&' must be escaped.
		title.setText(Html.fromHtml(text));
		title.setTextColor(mContext.getResources().getColor(
				R.color.colorDarkGray));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
				.getDimension(R.dimen.login_edt_txt));
		title.setSingleLine(false);
		// Up to 3 lines; because the title is vertically centred, a taller title pushes up against
		// the checkbox and arrow, which keep their fixed positions.
		title.setMaxLines(3);
		title.setTypeface(font.getBookFont());
		title.setLineSpacing(0, 1.3f);
		title.setGravity(Gravity.CENTER_VERTICAL);
		lay.addView(title);

		ImageView arrow = new ImageView(mContext);
		arrow.setLayoutParams(getParamsRelative(26, 36, 700, 20));
		arrow.setImageDrawable(getResources()
				.getDrawable(R.drawable.gray_arrow));
		arrow.setId(AppointmentDescScreen.ID_IV_CHECKLIST_ARROW);
		arrow.setVisibility(arrowVisiblity);
		lay.addView(arrow);

		return lay;
	}

}
