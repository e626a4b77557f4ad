/*
 * Builds the add-doctor form in code for AddDoctorActivity: a header with back and confirm
 * buttons, then name and phone fields, an address box and a doctor image inside a scrolling inner
 * layout. The constructor only stores the activity and the font helper. initViews creates mainLay
 * first and then calls addHeader, addDoctorName and addDoctorNumber, and the last two add to
 * mainLay. The three input fields get ids the activity defines so it can read what was typed, and
 * the activity is the shared click listener for both header buttons.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Typeface;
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
import com.lanlezo.apps.t4b.activity.AddDoctorActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class ViewAddDoctor extends AbstractRelativeLayout {

	FontHandler font;
	AddDoctorActivity mContext;
	RelativeLayout mainLay;
	
	public ViewAddDoctor(Context context) {
		super(context);
		// The cast limits this view to an AddDoctorActivity; any other Context throws a
		// ClassCastException here.
		mContext = (AddDoctorActivity) context;
		font = FontHandler.getInstance(mContext);
	}

	/**
	 * add header layout
	 */
	private void addHeader() {
		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		addView(layoutHeader);
		
		ImageView line = new ImageView(mContext);
		// The divider is placed at 125, the header's height, and is 10 high here.
		line.setLayoutParams(getParamsRelative(750, 10, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);
		
		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		back.setOnClickListener(mContext);
		back.setId(1);
		layoutHeader.addView(back);
		
		TextView headerTitle = new TextView(mContext);
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.add_doctor_title);
		headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);
		
		ImageView done = new ImageView(mContext);
		// Confirm button inside the 125-high header, spanning 660 to 716 across and 41 to 83 down.
		// Id 2 sets it apart from the back button's id 1 in the shared click handler.
		done.setLayoutParams(getParamsRelative(56, 42, 660, 41));
		done.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
		done.setScaleType(ScaleType.FIT_XY);
		done.setOnClickListener(mContext);
		done.setId(2);
		layoutHeader.addView(done);
	}
	
	/**
	 * initialize the views
	 */
	public void initViews() {
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));
		
		ScrollView scroll = new ScrollView(mContext);
		// Offset 125 matches the header height. mainLay is the scroll's single child, as a
		// ScrollView requires.
		scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
		addView(scroll);
		scroll.addView(mainLay);
		
		addHeader();
		
		addDoctorName();
		addDoctorNumber();
		
		TextView address = new TextView(mContext);
		// The name and number rows cover 110 to 210 and 240 to 340, so the address label and box
		// start below them at 392 and 380.
		address.setLayoutParams(getParamsRelative(250, 100, 30, 392));
		address.setText(R.string.address);
		address.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		address.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		address.setTypeface(font.getMediumFont());
		// This second call applies the bold style to the medium face set just before. In the
		// reverse order, the medium face would replace the bold one.
		address.setTypeface(address.getTypeface(), Typeface.BOLD);
		mainLay.addView(address);
		
		RelativeLayout layMessageBox = new RelativeLayout(mContext);
		layMessageBox.setLayoutParams(getParamsRelative(540, 300, 180, 380));
		layMessageBox.setBackgroundResource(R.drawable.rounded_corner);
		mainLay.addView(layMessageBox);
		
		EditText edtAddress = new EditText(mContext);
		// The edit's own background is cleared, so the rounded_corner drawable on the 540 by 300
		// box is its only frame. At 530 wide from offset 5, the field fits across the box.
		edtAddress.setLayoutParams(getParamsRelative(530, 300, 5, 10));
		edtAddress.setSingleLine(false);
		edtAddress.setBackgroundDrawable(null);
		edtAddress.setId(AddDoctorActivity.ID_EDT_ADDRESS);
		// Asks the keyboard not to switch to its full-screen extract editor, so the field stays in
		// view while typing.
		edtAddress.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edtAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		edtAddress.setTypeface(font.getMediumFont());
		edtAddress.setMaxLines(10);
		// Multi-line address shows up to 10 lines, and the length filter limits the whole text to
		// 140 characters, typed or pasted.
		edtAddress.setFilters(new InputFilter[] {new InputFilter.LengthFilter(140)});
		// Top gravity starts the text at the top of the tall box instead of its vertical middle.
		edtAddress.setGravity(Gravity.TOP);
		layMessageBox.addView(edtAddress);
		
		ImageView doctorIcon = new ImageView(mContext);
		// This image shares the activity's click listener but gets no id, so it keeps the default
		// View.NO_ID.
		doctorIcon.setLayoutParams(getParamsRelative(366, 400, 354, 780));
		doctorIcon.setImageDrawable(getResources().getDrawable(R.drawable.doctor));
		doctorIcon.setScaleType(ScaleType.FIT_XY);
		doctorIcon.setOnClickListener(mContext);
		mainLay.addView(doctorIcon);
	}
	
	/**
	 * create layout for doctor name & initialize views
	 */
	private void addDoctorName() {
		RelativeLayout layDoctorName = new RelativeLayout(mContext);
		// Name row at 110. The icon ends at 82 across, so the edit starts after it at 100.
		layDoctorName.setLayoutParams(getParamsRelative(750, 100, 0, 110));
		mainLay.addView(layDoctorName);
		
		ImageView doctorIcon = new ImageView(mContext);
		doctorIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_doctor));
		doctorIcon.setLayoutParams(getParamsRelative(52, 56, 30, 20));
		doctorIcon.setScaleType(ScaleType.FIT_XY);
		layDoctorName.addView(doctorIcon);
		
		EditText edtDoctorName = new EditText(mContext);
		edtDoctorName.setLayoutParams(getParamsRelative(670, 90, 100, 0));
		edtDoctorName.setBackgroundDrawable(null);
		edtDoctorName.setId(AddDoctorActivity.ID_EDT_NAME);
		edtDoctorName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edtDoctorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		edtDoctorName.setTypeface(font.getMediumFont());
		// Filters run in array order: the name filter from Utilities runs first, then the
		// 50-character cap.
		edtDoctorName.setFilters(new InputFilter[] {Utilities.inputFilterForName(), new InputFilter.LengthFilter(50)});
		edtDoctorName.setHint(mContext.getString(R.string.doctor_name));
		layDoctorName.addView(edtDoctorName);
		
		ImageView lay_username = new ImageView(mContext);
		// The edit's background is cleared, so this blue line at offset 80 is the field's visible
		// underline.
		lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
		lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layDoctorName.addView(lay_username);
		
	}
	
	/**
	 * create layout for doctor number & initialize views
	 */
	private void addDoctorNumber() {
		RelativeLayout layDoctorNumber = new RelativeLayout(mContext);
		// Phone row at 240, laid out like the name row at 110 but with a phone icon.
		layDoctorNumber.setLayoutParams(getParamsRelative(750, 100, 0, 240));
		mainLay.addView(layDoctorNumber);
		
		ImageView numberIcon = new ImageView(mContext);
		numberIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_phone));
		numberIcon.setLayoutParams(getParamsRelative(56, 56, 30, 20));
		numberIcon.setScaleType(ScaleType.FIT_XY);
		layDoctorNumber.addView(numberIcon);
		
		EditText edtDoctorNumber = new EditText(mContext);
		edtDoctorNumber.setLayoutParams(getParamsRelative(670, 90, 100, 0));
		edtDoctorNumber.setBackgroundDrawable(null);
		edtDoctorNumber.setId(AddDoctorActivity.ID_EDT_NUMBER);
		edtDoctorNumber.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edtDoctorNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		edtDoctorNumber.setTypeface(font.getMediumFont());
		// A number input type brings up the numeric keyboard. The filter caps the entry at 14
		// characters.
		edtDoctorNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
		edtDoctorNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(14) });
		edtDoctorNumber.setHint(mContext.getString(R.string.doctor_number));
		layDoctorNumber.addView(edtDoctorNumber);
		
		ImageView lay_username = new ImageView(mContext);
		lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
		lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layDoctorNumber.addView(lay_username);
	}
}
