/*
 * Builds the second reset-password screen in code for ResetPasswordActivity2. It has a gray header
 * with a back arrow and a title, and below it a scrolling form. The form holds a partly pink
 * title, a description, a numeric code field with a lock icon and underline, and a link-style
 * text. initViews drives construction and must create mainLay before calling addSubHeader and
 * addVarificationData, because both add into it. The constructor casts the context to
 * ResetPasswordActivity2, which becomes click listener for the back arrow (id 2), the forward
 * arrow (id 3) and the link (id 4).
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.ResetPasswordActivity2;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.customview.TintableImageView;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class ViewResetPassowrd2 extends AbstractRelativeLayout {

	ResetPasswordActivity2 mContext;
	FontHandler font;
	/**
	 * Scrolling content holder, null until initViews creates it, so every helper that adds into it
	 * must run afterwards.
	 */
	RelativeLayout mainLay;

	public ViewResetPassowrd2(Context context) {
		super(context);
		// The cast throws ClassCastException for any other context type; the activity is needed
		// because it is passed as the OnClickListener below.
		mContext = (ResetPasswordActivity2) context;
		font = FontHandler.getInstance(mContext);
	}

	private void addHeader() {
		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		// The header's 125 matches the offset given to the black line and to the scroll view in
		// initViews, so changing one means changing the others.
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutHeader);

		// Black Line
		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(750, 10, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);

		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		// The activity is the shared listener for all clickable views here; id 2, set next,
		// separates this back arrow from the forward arrow (3) and the link (4).
		back.setOnClickListener(mContext);
		back.setId(2);
		layoutHeader.addView(back);

		TextView headerTitle = new TextView(mContext);
		// The title gets the same bounds as the whole header so Gravity.CENTER centers it across
		// the full bar rather than beside the back arrow.
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.alert_title);
		headerTitle.setTextColor(mContext.getResources().getColor(
				R.color.colorPink));
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);

	}

	private void addSubHeader() {

		RelativeLayout laySubHeader = new RelativeLayout(mContext);
		laySubHeader.setLayoutParams(getParamsRelative(750, 100, 0, 50));
		// Adds into mainLay, so this throws NullPointerException if called before initViews has
		// created it.
		mainLay.addView(laySubHeader);

		TextView textPint = new TextView(mContext);
		textPint.setLayoutParams(getParamsRelative(750, 100, 40, 20));
		textPint.setText(getDescription());
		textPint.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		textPint.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.large_title));
		textPint.setTypeface(font.getMediumFont());
		laySubHeader.addView(textPint);
	}

	/**
	 * Builds the reset title, coloring its first characters pink unless the
	 * language is Spanish.
	 */
	private SpannableString getDescription() {
		SpannableString str = new SpannableString(mContext.getResources()
				.getString(R.string.reset_ur));
		if (!Utilities.isSpanish(mContext)) {
			// The span covers characters 0 to 10, so in non-Spanish languages reset_ur must hold
			// at least 10 characters or setSpan throws IndexOutOfBoundsException. In Spanish the
			// whole text keeps the blue set in addSubHeader.
			str.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(
							R.color.colorPink)), 0, 10,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return str;
	}

	@Override
	public void initViews() {

		// Created first because addSubHeader and addVarificationData both add their rows into it.
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));

		ScrollView scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
		// The scroll starts at offset 125, just below the header that addHeader places on this
		// same layout afterwards.
		this.addView(scroll);
		scroll.addView(mainLay);

		// ------------ Header Part ---------------------
		addHeader();
		addSubHeader();

		TextView helpYou = new TextView(mContext);
		// Height wraps the text; setMaxLines below caps it at three lines.
		helpYou.setLayoutParams(getParamsRelative(700,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 200));
		helpYou.setSingleLine(false);
		helpYou.setMaxLines(3);
		helpYou.setText(R.string.reset_pass_2_desc);
		// Centers the text horizontally within its width.
		helpYou.setGravity(Gravity.CENTER_HORIZONTAL);
		helpYou.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		helpYou.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		helpYou.setTypeface(font.getMediumFont());
		// The id comes from the activity's constants, so the activity can reach this description
		// by it.
		helpYou.setId(ResetPasswordActivity2.ID_DESC);
		mainLay.addView(helpYou);

		addVarificationData();

		TintableImageView btnSignIn = new TintableImageView(mContext);
		// Added to this layout rather than mainLay, so the forward arrow stays fixed while the
		// form scrolls beneath it.
		btnSignIn.setLayoutParams(getParamsRelative(52, 48, 660, 658));
		btnSignIn.setImageDrawable(getResources().getDrawable(
				R.drawable.arrow_right));
		btnSignIn.setId(3);
		btnSignIn.setOnClickListener(mContext);
		this.addView(btnSignIn);

		TextView changedPhone = new TextView(mContext);
		// WRAP_CONTENT width together with the CENTER_HORIZONTAL rule keeps the link centered in
		// mainLay whatever the text length.
		RelativeLayout.LayoutParams params = getParamsRelative(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 200, 0, 1000);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		changedPhone.setLayoutParams(params);
		changedPhone.setText(R.string.changed_my_phone);
		changedPhone.setId(4);
		changedPhone.setOnClickListener(mContext);
		changedPhone.setGravity(14);
		changedPhone.setTextColor(mContext.getResources().getColor(
				R.color.colorPink));
		changedPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		changedPhone.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		changedPhone.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLay.addView(changedPhone);

	}

	private void addVarificationData() {

		RelativeLayout layVarification = new RelativeLayout(mContext);
		// Offset 400 puts the code row below the description, which starts at 200 and is limited
		// to three lines.
		layVarification.setLayoutParams(getParamsRelative(750, 100, 0, 400));
		mainLay.addView(layVarification);

		// Varification Code Icon

		ImageView lockIcon = new ImageView(mContext);
		lockIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_lock));
		lockIcon.setLayoutParams(getParamsRelative(32, 44, 30, 20));
		lockIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		layVarification.addView(lockIcon);

		// Varification Code Edittext

		EditText edtCode = new EditText(mContext);
		edtCode.setLayoutParams(getParamsRelative(670, 90, 100, 0));
		// Removing the background drops the platform's edit underline; the blue_line image added
		// at the end of this method draws the visible one.
		edtCode.setBackgroundDrawable(null);
		// Keeps the keyboard from switching to the full-screen extract editor, so the custom
		// layout stays visible while typing.
		edtCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// The activity's constant id lets the activity find this field and read the entered code.
		edtCode.setId(ResetPasswordActivity2.ID_EDT_CODE);
		edtCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		// LengthFilter caps the field at six characters; typed or pasted text beyond that is cut
		// off.
		edtCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		edtCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		edtCode.setTypeface(font.getBookFont());
		edtCode.setHint(R.string.varification_code_hint);
		layVarification.addView(edtCode);

		// Varification Code Line

		ImageView line2 = new ImageView(mContext);
		line2.setLayoutParams(getParamsRelative(710, 10, 20,
				80));
		line2.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layVarification.addView(line2);

	}
}
