/*
 * Builds the mobile sign-in screen in code for SignInMobileActivity, placing every child directly
 * on this layout with no scroll view. It shows a full-width title image, a phone-number field with
 * icon, underline and forward arrow, and a bottom bar holding a contact label. The constructor
 * casts the context to SignInMobileActivity, which listens for clicks on the forward arrow (id 2)
 * and the contact label (id 4). The number field carries the activity's ID_EDT_MOBILE id, through
 * which the entered number can be looked up.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.SignInMobileActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.customview.TintableImageView;
import com.lanlezo.apps.t4b.utils.FontHandler;

public class ViewSignInMobile extends AbstractRelativeLayout {

	SignInMobileActivity mContext;
	FontHandler font;

	public ViewSignInMobile(Context context) {
		super(context);
		// The cast throws ClassCastException for any other context; the activity is needed as
		// click listener for the arrow and the contact label.
		mContext = (SignInMobileActivity) context;
		font = FontHandler.getInstance(mContext);
	}

	@Override
	public void initViews() {

		ImageView title = new ImageView(mContext);
		title.setImageDrawable(getResources().getDrawable(
				R.drawable.login_title));
		title.setLayoutParams(getParamsRelative(750, 792, 0, 0));
		// FIT_XY stretches the title image to its bounds; the field widgets below start from
		// offset 822, after this image.
		title.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(title);


		ImageView mobileIcon = new ImageView(mContext);
		mobileIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_mobile));
		mobileIcon.setLayoutParams(getParamsRelative(26, 44, 30, 838));
		mobileIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(mobileIcon);

		EditText edtMobile = new EditText(mContext);
		edtMobile.setLayoutParams(getParamsRelative(670, 90, 80, 822));
		// Default background removed; mobile_line, added after the field, draws the underline.
		edtMobile.setBackgroundDrawable(null);
		edtMobile.setId(SignInMobileActivity.ID_EDT_MOBILE);
		edtMobile.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edtMobile.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.desc_text));
		edtMobile.setTypeface(font.getBookFont());
		// TYPE_CLASS_PHONE brings up the phone keypad, and the 14-character LengthFilter below
		// cuts off longer input, pasted text included.
		edtMobile.setInputType(InputType.TYPE_CLASS_PHONE);
		edtMobile
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(14) });
		edtMobile.setHint(mContext.getString(R.string.mobile_login_hint));
		addView(edtMobile);

		ImageView mobile_line = new ImageView(mContext);
		mobile_line.setLayoutParams(getParamsRelative(710, 10,
				20, 890));
		mobile_line.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		addView(mobile_line);

		TintableImageView btnSignIn = new TintableImageView(mContext);
		btnSignIn.setLayoutParams(getParamsRelative(52, 48, 660, 828));
		btnSignIn.setImageDrawable(getResources().getDrawable(
				R.drawable.arrow_right));
		// Id 2 here and id 4 on the contact label let the shared activity listener tell the two
		// clickable views apart.
		btnSignIn.setId(2);
		btnSignIn.setOnClickListener(mContext);
		addView(btnSignIn);

		RelativeLayout layoutBottom = new RelativeLayout(mContext);
		// With no scroll view on this screen, the bar sits at a fixed offset of 1236 from the top.
		layoutBottom.setLayoutParams(getParamsRelative(750, 100, 0, 1236));
		addView(layoutBottom);

		TextView contactUs = new TextView(mContext);
		LayoutParams params = getParamsRelative(750, 100, 0, 0);
		params.addRule(RelativeLayout.RIGHT_OF);
		contactUs.setLayoutParams(params);
		contactUs.setOnClickListener(mContext);
		contactUs.setBackgroundColor(mContext.getResources().getColor(
				R.color.colorBlue));
		contactUs.setText(mContext.getResources().getString(R.string.contact));
		contactUs.setTextColor(Color.WHITE);
		// Keeps the TextView's current typeface and adds bold, instead of taking a font from
		// FontHandler like the other texts.
		contactUs.setTypeface(contactUs.getTypeface(), Typeface.BOLD);
		contactUs.setGravity(Gravity.CENTER);
		contactUs.setId(4);
		contactUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
				.getResources().getDimension(R.dimen.login_edt_txt));
		layoutBottom.addView(contactUs);

	}

}
