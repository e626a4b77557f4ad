/*
 * Builds the login screen in code for LoginActivity: a full-width title image, a phone-number
 * field and a password field with their icons and underlines, a keep-me-logged-in checkbox with
 * its label, a sign-in arrow, a forgot-password link and a two-button bottom bar. Every clickable
 * view shares the activity as its listener and carries an id from 3 to 7 to tell it apart. The two
 * fields instead use id constants from LoginActivity, so the activity can find them by those ids.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.LoginActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.customview.TintableImageView;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

/**
 * Sizes and positions follow getParamsRelative's width, height, left and top on a 750-wide grid.
 */
public class ViewLoginActivity extends AbstractRelativeLayout {
	LoginActivity mContext;
	FontHandler font;

	public ViewLoginActivity(Context context) {
		super(context);
		// The cast throws ClassCastException for any host other than LoginActivity.
		mContext = (LoginActivity) context;
		font = FontHandler.getInstance(mContext);
	}

	@Override
	public void initViews() {
		ImageView title = new ImageView(mContext);
		title.setImageDrawable(getResources().getDrawable(R.drawable.login_title));
		// The image covers 0 to 792. The fields and icons added later from 603 down overlap its
		// lower part and are drawn over it.
		title.setLayoutParams(getParamsRelative(750, 792, 0, 0));
		title.setScaleType(ScaleType.FIT_XY);
		addView(title);

		// User Icon
		ImageView userIcon = new ImageView(mContext);
		userIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_mobile));
		userIcon.setLayoutParams(getParamsRelative(26, 44, 30, 623));
		userIcon.setScaleType(ScaleType.FIT_XY);
		addView(userIcon);

		// User Name
		EditText edtUserName = new EditText(mContext);
		edtUserName.setLayoutParams(getParamsRelative(670, 90, 80, 603));
		// Removing the default background also removes the field's built-in underline. The
		// blue_line image at 667 stands in for it.
		edtUserName.setBackgroundDrawable(null);
		edtUserName.setId(LoginActivity.ID_EDT_USERNAME);
		// Turns off the full-screen extracted editing UI, so the field stays in place while
		// typing, for example in landscape.
		edtUserName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edtUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		edtUserName.setTypeface(font.getBookFont());
		edtUserName.setHint(mContext.getString(R.string.username_hint));
		edtUserName.setInputType(InputType.TYPE_CLASS_PHONE);
		// The phone keypad and the 10-character LengthFilter cap the input. An 11th typed
		// character is dropped.
		edtUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		
		addView(edtUserName);

		// Underline UserName
		ImageView lay_username = new ImageView(mContext);
		lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 667));
		lay_username.setImageDrawable(getResources().getDrawable(
				R.drawable.blue_line));
		addView(lay_username);

		// Password Icon
		ImageView passwrdIcon = new ImageView(mContext);
		passwrdIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_lock));
		passwrdIcon.setLayoutParams(getParamsRelative(32, 44, 30, 723));
		passwrdIcon.setScaleType(ScaleType.FIT_XY);
		addView(passwrdIcon);

		// password
		EditText edtPassword = new EditText(mContext);
		edtPassword.setLayoutParams(getParamsRelative(670, 90, 80, 703));
		edtPassword.setBackgroundDrawable(null);
		edtPassword.setId(LoginActivity.ID_EDT_PASS);
		edtPassword.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		edtPassword.setTypeface(font.getBookFont());
		edtPassword.setHint(mContext.getString(R.string.password_hint));
		edtPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Setting filters replaces the whole array, so this field has no length cap, unlike the
		// username field.
		edtPassword.setFilters(new InputFilter[]{Utilities.inputFilterWithoutSpace()});		
		// Masks the typed characters as well as the password input-type variation does.
		edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		addView(edtPassword);

		// Password Underline
		ImageView passwrd_line = new ImageView(mContext);
		passwrd_line.setLayoutParams(getParamsRelative(710, 10, 20, 767));
		passwrd_line.setImageDrawable(getResources().getDrawable(
				R.drawable.blue_line));
		addView(passwrd_line);

		// Checkbox
		ImageView checkBox = new ImageView(mContext);
		checkBox.setLayoutParams(getParamsRelative(60, 60, 30, 810));
		checkBox.setImageDrawable(getResources().getDrawable(
				R.drawable.check_box_selector));
		checkBox.setOnClickListener(mContext);
		checkBox.setId(3);
		addView(checkBox);

		// Keep me login
		TextView keepMeLogedIn = new TextView(mContext);
		// For Spanish the label gets 90 of height from 810 (810 to 900), otherwise 60 from 820
		// (820 to 880).
		keepMeLogedIn.setLayoutParams(getParamsRelative(500, Utilities
				.isSpanish(mContext) ? 90 : 60, 120,
				Utilities.isSpanish(mContext) ? 810 : 820));
		keepMeLogedIn.setText(R.string.keep_me_logedin);
		keepMeLogedIn.setTextColor(mContext.getResources().getColor(
				R.color.colorBlue));
		keepMeLogedIn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		keepMeLogedIn.setTypeface(font.getBookFont());
		addView(keepMeLogedIn);

		// Login button
		TintableImageView btnSignIn = new TintableImageView(mContext);
		// The sign-in arrow sits at the right end of the checkbox row (680 plus 52 is 732 of 750)
		// and uses id 5.
		btnSignIn.setLayoutParams(getParamsRelative(52, 48, 680, 820));
		btnSignIn.setImageDrawable(getResources().getDrawable(
				R.drawable.arrow_right));
		btnSignIn.setId(5);
		btnSignIn.setOnClickListener(mContext);
		addView(btnSignIn);

		// Forgot password
		TextView forgotPass = new TextView(mContext);
		forgotPass.setLayoutParams(getParamsRelative(750, 70, 0, 940));
		forgotPass.setText(R.string.forgot_password);
		forgotPass.setTextColor(mContext.getResources().getColor(
				R.color.colorPink));
		forgotPass.setOnClickListener(mContext);
		forgotPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		forgotPass.setGravity(Gravity.CENTER_HORIZONTAL);
		forgotPass.setId(4);
		forgotPass.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		addView(forgotPass);

		// Layout below
		RelativeLayout layoutBottom = new RelativeLayout(mContext);
		// The bottom bar spans 1234 to 1334. Sign up takes 0 to 373 and contact takes 377 to 750,
		// leaving a 4-unit gap between them.
		layoutBottom.setLayoutParams(getParamsRelative(750, 100, 0, 1234));
		addView(layoutBottom);

		// Sign Up
		TextView signup = new TextView(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(373, 100, 0, 0);
		param.addRule(RelativeLayout.RIGHT_OF);
		signup.setLayoutParams(param);
		signup.setOnClickListener(mContext);
		signup.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorBlue));
		signup.setText(mContext.getResources().getString(R.string.sign_up));
		signup.setTextColor(Color.WHITE);
		signup.setTypeface(signup.getTypeface(), Typeface.BOLD);
		signup.setGravity(Gravity.CENTER);
		signup.setId(6);
		signup.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		signup.setTypeface(font.getHeavyFont());
		layoutBottom.addView(signup);

		// CONTACT US
		TextView help = new TextView(mContext);
		RelativeLayout.LayoutParams param1 = getParamsRelative(373, 100, 377, 0);
		param1.addRule(RelativeLayout.RIGHT_OF);
		help.setLayoutParams(param1);
		help.setOnClickListener(mContext);
		help.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorBlue));
		help.setText(mContext.getResources().getString(R.string.contact));
		help.setTextColor(Color.WHITE);
		help.setTypeface(signup.getTypeface(), Typeface.BOLD);
		help.setGravity(Gravity.CENTER);
		help.setId(7);
		help.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		help.setTypeface(font.getHeavyFont());
		layoutBottom.addView(help);
	}
}
