/*
 * Builds the screen for adding or editing an appointment: a header bar with back and confirm
 * icons, and below it a scroll view holding four labeled rows for date, time, doctor and note.
 * `initViews` must run after construction, and it creates `mainLay` before any row, because
 * `addCustomEditData` adds every row to `mainLay`. Each row, its text field and both header icons
 * use the hosting `EditAppointmentActivity` as click listener, so the ids set here must match
 * those the activity checks. Only the note field accepts typed text, and every field starts empty
 * with just its hint showing.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.EditAppointmentActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;

public class ViewEditAppointment extends AbstractRelativeLayout {

	RelativeLayout mainLay;

	/**
	 * Typed as the concrete activity because it is the click listener; the constructor's cast
	 * fails with `ClassCastException` for any other context.
	 */
	EditAppointmentActivity mContext;

	FontHandler font;

	public ViewEditAppointment(Context context) {
		super(context);
		mContext = (EditAppointmentActivity) context;
		font = FontHandler.getInstance(mContext);
	}

	private void addHeader() {

		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutHeader);

		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(750, 7, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		// The divider goes on the outer view rather than inside the header bar.
		addView(line);

		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		back.setOnClickListener(mContext);
		// Ids 9 and 10 on the header icons sit beside row ids 1 to 3 and field ids 5 to 7, so none
		// of these may be reused elsewhere in the hierarchy.
		back.setId(9);
		layoutHeader.addView(back);

		TextView headerTitle = new TextView(mContext);
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.add_edit_checklist);
		headerTitle.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		headerTitle
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setId(EditAppointmentActivity.ID_TV_TITLE);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);

		ImageView edit = new ImageView(mContext);
		edit.setLayoutParams(getParamsRelative(46, 32, 660, 46));
		edit.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
		edit.setScaleType(ScaleType.FIT_XY);
		edit.setOnClickListener(mContext);
		edit.setId(10);
		layoutHeader.addView(edit);

	}

	public void initViews() {

		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));
		// `mainLay` is not added to this view; it becomes the scroll view's only child below,
		// since a `ScrollView` hosts just one direct child.
		mainLay.setBackgroundColor(Color.WHITE);
		
		ScrollView scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
		// The scroll view is added before the header, so the header, added later, draws above it.
		addView(scroll);

		scroll.addView(mainLay);

		addHeader();

		// Rows pass top values 50, 150, 250 and 350, spacing them 100 apart.
		addCustomEditData(mContext.getResources().getString(R.string.date),
				"",mContext.getResources().getDrawable(R.drawable.icon_calendar), 1, 50,
				5, mContext.getResources()
						.getString(R.string.hint_date));

		addCustomEditData(
				mContext.getResources().getString(R.string.time),
				"",
				mContext.getResources().getDrawable(R.drawable.icon_time),
				2,
				150,
				6,
				mContext.getResources().getString(R.string.hint_time));
		addCustomEditData(mContext.getResources()
				.getString(R.string.doctor),
				"",mContext.getResources().getDrawable(R.drawable.icon_doctor),
				3,
				250,
				7,
				mContext.getResources().getString(R.string.hint_doctor));
		// The note row passes a null drawable, so it gets no trailing icon. It takes its ids from
		// activity constants, and the input-type check in `addCustomEditData` compares against
		// that same field id.
		addCustomEditData(
				mContext.getResources().getString(R.string.note),
				"", null,
				EditAppointmentActivity.ID_LAY_NOTE, 350,
				EditAppointmentActivity.ID_EDT_NOTE, mContext.getResources()
						.getString(R.string.hint_note));

	}

	/**
	 * Adds one row to `mainLay`: a blue label, a short vertical divider, an `EditText` with id
	 * `edtId`, an optional icon and a blue underline. The row id and `edtId` must differ, since
	 * the underline is anchored to the field by `edtId`.
	 */
	private void addCustomEditData(String leftStr, String txt, Drawable d,
			int id, int topmargin, int edtId, String hint) {
		RelativeLayout lay = new RelativeLayout(mContext);
		lay.setLayoutParams(getParamsRelative(750, LayoutParams.WRAP_CONTENT,
				0, topmargin));
		lay.setId(id);
		// The whole row is clickable, so a tap beside the field also reaches the activity.
		lay.setOnClickListener(mContext);
		mainLay.addView(lay);

		TextView leftTitle = new TextView(mContext);
		LayoutParams param = getParamsRelative(180,
				LayoutParams.WRAP_CONTENT, 30, 0);
		leftTitle.setLayoutParams(param);
		leftTitle.setText(leftStr);
		leftTitle.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		leftTitle.setGravity(Gravity.CENTER_VERTICAL);
		leftTitle
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		leftTitle.setTypeface(font.getHeavyFont());
		lay.addView(leftTitle);

		ImageView vertileLine = new ImageView(mContext);
		LayoutParams p3 = getParamsRelative(4, 30, 160,
				10);
		vertileLine.setLayoutParams(p3);
		vertileLine.setImageDrawable(getResources().getDrawable(
				R.drawable.blue_line_vertical));
		lay.addView(vertileLine);

		EditText title = new EditText(mContext);
		title.setLayoutParams(getParamsRelative(550,
				LayoutParams.WRAP_CONTENT, 180, 0));
		// Clearing the background removes the `EditText`'s default underline; the blue line added
		// at the end takes its place.
		title.setBackgroundDrawable(null);
		title.setId(edtId);
		// `IME_FLAG_NO_EXTRACT_UI` stops the keyboard from opening its full-screen extract editor,
		// for example in landscape.
		title.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		title.setText(txt);
		title.setHint(hint);
		// The field needs its own listener because a tapped `EditText` consumes the touch, so the
		// row's listener would not fire.
		title.setOnClickListener(mContext);
		// Only the note field is typed into; the others open pickers
		if (edtId != EditAppointmentActivity.ID_EDT_NOTE) {
			// TYPE_NULL means a tap shows no keyboard, so the field only raises the click for
			// the activity to handle.
			title.setInputType(InputType.TYPE_NULL);
		} else {
			// A single `LengthFilter` caps the note at 50 characters; `setFilters` replaces any
			// filters the field had.
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(50);
			title.setFilters(FilterArray);
		}
		title.setTypeface(font.getBookFont());
		lay.addView(title);

		if (d != null) {
			ImageView icon = new ImageView(mContext);
			LayoutParams p1 = getParamsRelative(50,
					50, 680, isLargeScreen()?10:0);
			icon.setLayoutParams(p1);
			icon.setImageDrawable(d);
			lay.addView(icon);
		}

		ImageView line = new ImageView(mContext);
		LayoutParams p = getParamsRelative(750, 10, 20, 0);
		// Anchoring `BELOW` the field keeps the underline under the field's actual height, which
		// `WRAP_CONTENT` lets grow with the text.
		p.addRule(RelativeLayout.BELOW, edtId);
		line.setLayoutParams(p);
		line.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		lay.addView(line);
	}

}
