/*
 * Builds the change-password screen in code for ResetPasswordActivity3, which also receives the
 * clicks from the back arrow and the change-password button. The owner must call initViews after
 * construction. It creates the scrolling container mainLay first, then the helpers add the header,
 * subtitle, current-password row, instructions, new-password row and button. The ids set on the
 * rows and fields come from ResetPasswordActivity3 constants, so the activity can look them up by
 * the same values.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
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
import com.lanlezo.apps.t4b.activity.ResetPasswordActivity3;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class ViewChangePassword extends AbstractRelativeLayout{

	/**
	 * Kept as the concrete activity type so it can be passed straight to setOnClickListener. The
	 * constructor's cast throws ClassCastException if the view is built with any other Context.
	 */
	ResetPasswordActivity3 mContext;
	/**
	 * Content container inside the scroll view. It stays null until initViews creates it, so every
	 * helper that adds to it must run after that.
	 */
	RelativeLayout  mainLay;
	FontHandler font;

	/**
	 * Only stores the activity and the font helper; no child views exist until initViews is
	 * called.
	 */
	public ViewChangePassword(Context context) {
		super(context);
		this.mContext = (ResetPasswordActivity3)context;
		font = FontHandler.getInstance(mContext);

	}

	/**
	 * The title bar and its divider are added directly to this layout rather than to mainLay, so
	 * they stay fixed while the content below scrolls. Because they are added after the scroll
	 * view, they draw over it wherever the two overlap.
	 */
	private void addHeader() {
		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(
				750,
				125,0,0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorLightGray));
		addView(layoutHeader);
		ImageView line = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(
				750,
				10,0,
				125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);

		ImageView	back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(
				64,
				64, 
				20,
				30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		back.setOnClickListener(mContext);
		// The same activity listener handles this arrow and the change-password button; the ids 4
		// and 3 are what set the two apart.
		back.setId(4);
		layoutHeader.addView(back);

		TextView headerTitle = new TextView(mContext);
		headerTitle.setLayoutParams(getParamsRelative(
				750,
				125,0,0));
		headerTitle.setText(R.string.alert_title);
		headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		
		
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);
	}

	private void addSubHeader(){
		RelativeLayout laySubHeader = new RelativeLayout(mContext);
		laySubHeader.setLayoutParams(getParamsRelative(
				750,100,
				0, 
				50));
		mainLay.addView(laySubHeader);

		TextView textPint = new TextView(mContext);
		textPint.setLayoutParams(getParamsRelative(
				750,100,
				40,
				20));
		textPint.setText(getDescription());
		textPint.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		
		textPint.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.large_title_24));
		textPint.setTypeface(font.getMediumFont());
		laySubHeader.addView(textPint);
	}

	/**
	 * Returns the reset_ur text with its first 10 characters coloured pink, except in Spanish,
	 * where the whole text keeps the blue set by the caller. The string must be at least 10
	 * characters long, otherwise setSpan throws IndexOutOfBoundsException.
	 */
	private SpannableString getDescription() {
		SpannableString str = new SpannableString(
				mContext.getResources().getString(R.string.reset_ur));
		
		if(!Utilities.isSpanish(mContext)){ // check if spanish then don't change colour
			str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink)), 0, 10,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return str;
	}

	/**
	 * Must run once before the view is shown. mainLay is created before any helper that adds to
	 * it, so moving a helper call above that point would throw a NullPointerException.
	 */
	public void initViews() {

		mainLay = new RelativeLayout(mContext);

		mainLay.setLayoutParams(getParamsRelative(750,
				1200, 0, 0));

		ScrollView scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750,
				1200,0, 
				125));
		addView(scroll);

		// mainLay is the scroll view's only child. A ScrollView accepts just one direct child and
		// throws IllegalStateException on a second.
		scroll.addView(mainLay);

		addHeader();

		addSubHeader();

		
		addCurrentPassword();

		TextView helpYou = new TextView(mContext);
		helpYou.setLayoutParams(getParamsRelative(
				700,100,
				30, 
				300));
		helpYou.setText(R.string.create_ur_pass_below);
		helpYou.setGravity(Gravity.CENTER_HORIZONTAL);
		helpYou.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		
		helpYou.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		helpYou.setTypeface(font.getMediumFont());
		mainLay.addView(helpYou);
		
		addNewPassword();
		// The button is a layout with a background drawable and a label inside. The id and
		// listener sit on the layout, and the label has no listener, so taps on the label fall
		// through to the layout.
		RelativeLayout layChangePass = new RelativeLayout(mContext);
		layChangePass.setLayoutParams(getParamsRelative(
				400,112,
				175,
				580));
		layChangePass.setBackgroundResource(R.drawable.button_bg);
		layChangePass.setId(3);
		layChangePass.setOnClickListener(mContext);
		mainLay.addView(layChangePass);
		
		TextView changePass = new TextView(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(
				400,112, 0, 0);
		
		changePass.setLayoutParams(param);
		changePass.setText(R.string.change_pass);
		changePass.setGravity(Gravity.CENTER);
		changePass.setTextColor(Color.WHITE);
	
		changePass.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		
		changePass.setTypeface(font.getHeavyFont(),Typeface.BOLD);
		layChangePass.addView(changePass);

	}

	/**
	 * Builds the current-password row: a lock icon, a borderless masked input and a blue underline
	 * image beneath it.
	 */
	private void addCurrentPassword(){
		RelativeLayout layCurrentPass = new RelativeLayout(mContext);
		layCurrentPass.setLayoutParams(getParamsRelative(
				750, 100,
				0, 
				200));
		layCurrentPass.setId(ResetPasswordActivity3.ID_CURRENT_PASS_LAY);
		mainLay.addView(layCurrentPass);
		
		ImageView passIcon = new ImageView(mContext);
		passIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_lock));
		passIcon.setLayoutParams(getParamsRelative(32,
				44,
				30, 
				20));
		passIcon.setScaleType(ScaleType.FIT_XY);
		layCurrentPass.addView(passIcon);
		
		EditText edtCurrentPass = new EditText(mContext);
		edtCurrentPass.setLayoutParams(getParamsRelative(
				670, 90,
				100, 0));
		// Removes the EditText's default background; the blue_line image added below is its only
		// visible underline.
		edtCurrentPass.setBackgroundDrawable(null);
		
		edtCurrentPass.setId(ResetPasswordActivity3.ID_EDT_CURRENT_PASS);
		// Keeps the keyboard from opening its full-screen extract editor, as it can in landscape,
		// so the field stays in view while typing.
		edtCurrentPass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		
		edtCurrentPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		
		edtCurrentPass.setTypeface(font.getBookFont());
		// The password variation together with PasswordTransformationMethod masks the typed
		// characters. setFilters replaces any existing filters, so the Utilities filter is the
		// field's only one.
		edtCurrentPass.setInputType(InputType.TYPE_CLASS_TEXT |
				InputType.TYPE_TEXT_VARIATION_PASSWORD
				);
		edtCurrentPass.setFilters(new InputFilter[]{Utilities.inputFilterWithoutSpace()});
		edtCurrentPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edtCurrentPass.setHint(mContext.getString(R.string.current_pass));
		layCurrentPass.addView(edtCurrentPass);
		
		ImageView line  = new ImageView(mContext);
		line.setLayoutParams(getParamsRelative(
				710, 10,
				20, 
				80));
		line.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layCurrentPass.addView(line);

	}
	/**
	 * Builds a row like the current-password row, but taller so the pink password_type requirement
	 * text fits under the underline. Only the EditText gets an id here; the row layout has none.
	 */
	private void addNewPassword() {
		RelativeLayout layNewPass = new RelativeLayout(mContext);
		layNewPass.setLayoutParams(getParamsRelative(
				750, 170,
				0, 
				350));
		mainLay.addView(layNewPass);

		ImageView newPassIcon = new ImageView(mContext);
		newPassIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_lock));
		newPassIcon.setLayoutParams(getParamsRelative(32,
				44,
				30, 
				20));
		newPassIcon.setScaleType(ScaleType.FIT_XY);
		layNewPass.addView(newPassIcon);

		EditText edtNewPass = new EditText(mContext);
		edtNewPass.setLayoutParams(getParamsRelative(
				670,90,
				100,0));
		edtNewPass.setBackgroundDrawable(null);
		edtNewPass.setId(ResetPasswordActivity3.ID_EDT_NEW_APSS);
		edtNewPass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edtNewPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		edtNewPass.setTypeface(font.getBookFont());
		edtNewPass.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edtNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edtNewPass.setFilters(new InputFilter[]{Utilities.inputFilterWithoutSpace()});
		edtNewPass.setHint(mContext.getString(R.string.new_pass));
		layNewPass.addView(edtNewPass);

		ImageView line2  = new ImageView(mContext);
		line2.setLayoutParams(getParamsRelative(
				710,10,
				20,
				80));
		line2.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layNewPass.addView(line2);

		TextView passowrdHint = new TextView(mContext);
		passowrdHint.setLayoutParams(getParamsRelative(
				710, 70,
				130, 
				90));
		passowrdHint.setText(mContext.getString(R.string.password_type));
		
		passowrdHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.small_txt));
		
		passowrdHint.setTypeface(font.getBookFont());
		passowrdHint.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		layNewPass.addView(passowrdHint);

	}
}
