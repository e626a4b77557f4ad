/*
 * Builds the settings screen in code for SettingActivity. It has a gray header with a back icon
 * (id 1), a blue title and a check icon (id 2). Below it, a scrolling area holds a label, a
 * clickable due-date row (id 5) and a large calendar image. The constructor casts the context to
 * SettingActivity, which is registered as click listener on both icons, the row and the image.
 * initViews must create mainLay before calling addDueDate, which adds into it. The date field
 * takes no keyboard text, so its value has to be set from code that finds it by
 * SettingActivity.ID_EDT_DATE.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.SettingActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.customview.TintableImageView;
import com.lanlezo.apps.t4b.utils.FontHandler;

public class ViewSettingActivity extends AbstractRelativeLayout {

	SettingActivity mContext;
	FontHandler font;
	/**
	 * Scrolling content holder, null until initViews creates it.
	 */
	RelativeLayout mainLay;

	public ViewSettingActivity(Context context) {
		super(context);
		// The cast throws ClassCastException for any other context; the activity is needed as the
		// shared OnClickListener.
		mContext = (SettingActivity) context;
		font = FontHandler.getInstance(mContext);
	}

	private void addHeader() {
		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutHeader);

		// Black Line
		ImageView line = new ImageView(mContext);
		// The line starts at 125, exactly where the header ends.
		line.setLayoutParams(getParamsRelative(750, 7, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);

		// Back Icon
		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		back.setOnClickListener(mContext);
		// Ids 1 here and 2 on the check icon let the shared activity listener tell the two header
		// icons apart.
		back.setId(1);
		layoutHeader.addView(back);

		TextView headerTitle = new TextView(mContext);
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.settings);
		headerTitle.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);

		// Done Icon
		ImageView done = new ImageView(mContext);
		done.setLayoutParams(getParamsRelative(56, 42, 660, 50));
		done.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
		// FIT_XY stretches the drawable to fill the bounds given above, ignoring its aspect ratio.
		done.setScaleType(ImageView.ScaleType.FIT_XY);
		done.setOnClickListener(mContext);
		done.setId(2);
		layoutHeader.addView(done);
	}

	@Override
	public void initViews() {
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));

		ScrollView scroll = new ScrollView(mContext);
		// Offset 125 matches the header height, so scrolling content begins just below the header
		// bar that addHeader adds to this layout.
		scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
		this.addView(scroll);
		scroll.addView(mainLay);

		// Header
		addHeader();

		// Update Due Date
		TextView updateDuedate = new TextView(mContext);
		updateDuedate.setLayoutParams(getParamsRelative(650, 100, 30, 82));
		updateDuedate.setText(R.string.update_due_date);
		updateDuedate.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		updateDuedate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		updateDuedate.setTypeface(font.getMediumFont());
		mainLay.addView(updateDuedate);

		// Runs after mainLay exists, because addDueDate adds its row into mainLay.
		addDueDate();

		ImageView doctorIcon = new ImageView(mContext);
		doctorIcon.setLayoutParams(getParamsRelative(400, 400, 334, 760));
		doctorIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.calendar));
		doctorIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		// Clickable but given no id, so the shared listener sees View.NO_ID for this image.
		doctorIcon.setOnClickListener(mContext);
		mainLay.addView(doctorIcon);

	}

	private void addDueDate() {
		RelativeLayout layDueDate = new RelativeLayout(mContext);
		LayoutParams params = getParamsRelative(750, 100, 0, 200);
		layDueDate.setLayoutParams(params);
		// The row itself carries id 5 and reports its clicks to the activity.
		layDueDate.setId(5);
		layDueDate.setOnClickListener(mContext);
		mainLay.addView(layDueDate);

		// Due Date fixed Text

		TextView dueDate = new TextView(mContext);
		dueDate.setLayoutParams(getParamsRelative(100, 70, 30, 30));
		dueDate.setText(mContext.getString(R.string.date));
		dueDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		dueDate.setTypeface(font.getMediumFont());
		dueDate.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		layDueDate.addView(dueDate);

		// Due Date EDITTEXT

		EditText edtDueDate = new EditText(mContext);
		edtDueDate.setLayoutParams(getParamsRelative(470, 90, 180, 10));
		// Background removed so the blue_line image added after this field draws the underline
		// instead.
		edtDueDate.setBackgroundDrawable(null);
		edtDueDate.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edtDueDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		edtDueDate.setTypeface(font.getMediumFont());
		edtDueDate.setHint(mContext.getString(R.string.select_date));
		// TYPE_NULL keeps the keyboard from entering text, so the field shows its hint until code
		// sets a date; the activity's constant id below is how that code can find it.
		edtDueDate.setInputType(InputType.TYPE_NULL);
		edtDueDate.setId(SettingActivity.ID_EDT_DATE);
		layDueDate.addView(edtDueDate);

		// Due Date separation line

		ImageView dueDate_sep = new ImageView(mContext);
		dueDate_sep.setLayoutParams(getParamsRelative(710, 10, 20,
				80));
		dueDate_sep.setImageDrawable(getResources()
				.getDrawable(R.drawable.blue_line));
		layDueDate.addView(dueDate_sep);

		// Due Date Calendar icon
		TintableImageView selectDueDate = new TintableImageView(mContext);
		// This calendar icon gets no id or listener of its own; it only decorates the clickable
		// row.
		selectDueDate.setLayoutParams(getParamsRelative(52, 50, 670, 20));
		selectDueDate.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_calendar));
		layDueDate.addView(selectDueDate);
	}
}
