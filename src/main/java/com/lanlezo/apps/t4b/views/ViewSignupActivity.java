/*
 * Builds the sign-up screen in code as a tree of nested RelativeLayouts, with no layout file. The
 * constructor only stores the owning activity and font helper, so nothing appears until initViews
 * runs. initViews creates a scroll view holding mainLay, stacks its sections with BELOW rules
 * keyed by view ids, and adds the header last. The SignUpActivity is both the cast context and the
 * click listener for the back arrow, option picker, yes/no toggle, calendar icon and continue row.
 * Those views carry ids so the activity can tell the clicks apart and look up the fields
 * afterwards.
 */
package com.lanlezo.apps.t4b.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.lanlezo.apps.t4b.activity.SignUpActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.customview.TintableImageView;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

/**
 * Class for UI design for {@link SignUpActivity}
 * 
 */
public class ViewSignupActivity extends AbstractRelativeLayout {

	/**
	 * Owning activity; it is also handed to every setOnClickListener call, so it must implement
	 * View.OnClickListener.
	 */
	SignUpActivity mContext;
	/**
	 * Root container inside the scroll view; initViews assigns it before calling addAboutUrSelf,
	 * which adds into it and would fail on null otherwise.
	 */
	RelativeLayout mainLay;
    /**
     * Font helper fetched once here and reused for every text view's typeface.
     */
    FontHandler font;

	public ViewSignupActivity(Context context) {
		super(context);
		// The cast means this view can only be created from a SignUpActivity; any other context
		// throws ClassCastException.
		mContext = (SignUpActivity) context;
        font=FontHandler.getInstance(mContext);
	}

	@SuppressWarnings("deprecation")
	private void addHeader() {

		// Grey bar added straight to this layout rather than to the scroll content, so it stays
		// fixed while the form scrolls.
		RelativeLayout layoutHeader = new RelativeLayout(mContext);
		layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		layoutHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
		addView(layoutHeader);

		ImageView line = new ImageView(mContext);
		// Divider drawn with the same 125 offset the scroll view uses, so it sits at the header's
		// lower edge.
		line.setLayoutParams(getParamsRelative(750, 10, 0, 125));
		line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
		addView(line);

		// back button

		ImageView back = new ImageView(mContext);
		back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
		back.setImageDrawable(getResources().getDrawable(R.drawable.back));
		// The activity receives the back tap and can identify it by the id set next.
		back.setOnClickListener(mContext);
		back.setId(17);
		layoutHeader.addView(back);

		// Title

        TextView headerTitle = new TextView(mContext);
		// The title spans the whole header with centred gravity, so the text centres on the screen
		// no matter where the back arrow sits.
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.alert_title);
		headerTitle.setTextColor(Color.BLACK);
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
        headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);

	}

	private void addAboutUrSelf() {

		// Top section of the form; its id is the anchor the user-type row uses to sit below it.
		RelativeLayout layTellus = new RelativeLayout(mContext);
		layTellus.setLayoutParams(getParamsRelative(750, 100, 0, 0));
		layTellus.setId(SignUpActivity.ID_LAY_ABOUTUS);
		mainLay.addView(layTellus);

		TextView tellUs = new TextView(mContext);
		tellUs.setLayoutParams(getParamsRelative(750, 100, 50, 20));
		// Text comes from getDescription, which colours its leading characters except in Spanish.
		tellUs.setText(getDescription());
		tellUs.setId(SignUpActivity.ID_TELL_US);
		tellUs.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        tellUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.large_title_24));
        tellUs.setTypeface(font.getMediumFont());
		layTellus.addView(tellUs);
	}

	@SuppressLint("Deprecation") public void initViews() {

		// ScrollView can hold only one direct child, so the whole form is built inside this single
		// container.
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1000, 0, 0));

		ScrollView scroll = new ScrollView(mContext);
		// The offset of 125 matches the header bar, placing the scrolling area beneath it.
		scroll.setLayoutParams(getParamsRelative(750, 1000, 0, 125));
		addView(scroll);

		// The scroll view must wrap mainLay before addAboutUrSelf runs, because that method adds
		// into mainLay.
		scroll.addView(mainLay);

		// Must come after mainLay exists; later sections anchor BELOW the id it assigns.
		addAboutUrSelf();

		RelativeLayout layUserType = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(750, 100, 0, 10);
		param.addRule(RelativeLayout.BELOW, SignUpActivity.ID_LAY_ABOUTUS);
		layUserType.setLayoutParams(param);
		// The radio group below finds this row through id 100; RelativeLayout resolves rules only
		// among siblings, so the id 100 reused later inside layBottom does not clash with this
		// lookup.
		layUserType.setId(100);
		mainLay.addView(layUserType);

		TextView iAm = new TextView(mContext);
		iAm.setLayoutParams(getParamsRelative(100, 70, 30, 30));
		iAm.setText(mContext.getString(R.string.i_am));
        iAm.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        iAm.setTypeface(font.getMediumFont());
		iAm.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		layUserType.addView(iAm);

		EditText edtUserType = new EditText(mContext);
		edtUserType.setLayoutParams(getParamsRelative(600, 90, 130, 15));
		edtUserType.setBackgroundDrawable(null);
		// IME_FLAG_NO_EXTRACT_UI stops the keyboard opening a full-screen editor in landscape,
		// keeping the form visible; every field here sets it.
		edtUserType.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtUserType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtUserType.setTypeface(font.getBookFont());
		edtUserType.setHint(mContext.getString(R.string.plz_select_one_option));
		// TYPE_NULL blocks typing, so the value comes only through the click handled by the
		// activity.
		edtUserType.setInputType(InputType.TYPE_NULL);
		edtUserType.setId(2);
		// Tapping the field and tapping the select icon both go to the activity, each with its own
		// id.
		edtUserType.setOnClickListener(mContext);
		layUserType.addView(edtUserType);

		ImageView userType_sep = new ImageView(mContext);
		// A drawn line stands in for the EditText underline removed by
		// setBackgroundDrawable(null).
		userType_sep.setLayoutParams(getParamsRelative(710, 10, 20, 80));
		userType_sep.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layUserType.addView(userType_sep);

		TintableImageView selectUserType = new TintableImageView(mContext);
		selectUserType.setLayoutParams(getParamsRelative(44, 40, 680, 30));
		selectUserType.setImageDrawable(getResources().getDrawable(R.drawable.icon_select));
		selectUserType.setId(1);
		selectUserType.setOnClickListener(mContext);
		layUserType.addView(selectUserType);

		RelativeLayout radioLay = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param1 = getParamsRelative(750, 170, 0, 10);
		// Anchors to id 100, the user-type row, which is a sibling inside mainLay.
		param1.addRule(RelativeLayout.BELOW, 100);
		radioLay.setLayoutParams(param1);
		radioLay.setId(SignUpActivity.ID_RADIO_GROUP);
		mainLay.addView(radioLay);

		RelativeLayout radioLay1 = new RelativeLayout(mContext);
		radioLay1.setLayoutParams(getParamsRelative(750, 170, 0, 0));
		radioLay1.setId(SignUpActivity.ID_RADIO_BUTTONS);
		radioLay.addView(radioLay1);

		TextView dueDateTitle = new TextView(mContext);
		dueDateTitle.setLayoutParams(getParamsRelative(650, -2, 0, 0));
		dueDateTitle.setText(mContext.getString(R.string.due_date_title));
		dueDateTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        dueDateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        dueDateTitle.setTypeface(font.getBookFont());
		dueDateTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		radioLay1.addView(dueDateTitle);

		// Rounded frame that holds the yes/no pair; the two labels sit inside it side by side.
		RelativeLayout v = new RelativeLayout(mContext);
		v.setLayoutParams(getParamsRelative(600, 100, 70, 80));
		v.setBackgroundResource(R.drawable.rounded_corner);
		radioLay1.addView(v);

		TextView yes = new TextView(mContext);
		RelativeLayout.LayoutParams param5 = getParamsRelative(290, 82, 5, 5);
		param5.addRule(RelativeLayout.RIGHT_OF);
		yes.setLayoutParams(param5);
		yes.setOnClickListener(mContext);
		yes.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue));
		yes.setText(mContext.getResources().getString(R.string.yes));
		yes.setTextColor(Color.WHITE);
		// Yes starts selected with blue fill and white text, while No starts as the inverse,
		// giving the toggle its default of yes.
		yes.setSelected(true);
        yes.setTypeface(font.getMediumFont());
		yes.setGravity(Gravity.CENTER);
		yes.setId(SignUpActivity.ID_YES);
        yes.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		v.addView(yes);

		TextView no = new TextView(mContext);
		// Starts at 305, just past Yes's 5 plus 290 plus a 10 gap, so the two halves meet in the
		// middle of the frame.
		RelativeLayout.LayoutParams param6 = getParamsRelative(292, 82, 305, 5);
		param6.addRule(RelativeLayout.RIGHT_OF);
		no.setLayoutParams(param6);
		no.setOnClickListener(mContext);
		no.setBackgroundColor(Color.WHITE);
		no.setSelected(false);
		no.setText(mContext.getResources().getString(R.string.no));
		no.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        no.setTypeface(font.getMediumFont());
		no.setGravity(Gravity.CENTER);
		no.setId(SignUpActivity.ID_NO);
        no.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
		v.addView(no);

		RelativeLayout layDueDate = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param2 = getParamsRelative(750, 140, 0, 0);
		// Placed below the radio group, so this section moves if the yes/no block changes height.
		param2.addRule(RelativeLayout.BELOW, SignUpActivity.ID_RADIO_GROUP);
		layDueDate.setLayoutParams(param2);
		layDueDate.setId(SignUpActivity.ID_DUE_DATE_LAY);
		mainLay.addView(layDueDate);

		TextView dateTitle = new TextView(mContext);
		dateTitle.setLayoutParams(getParamsRelative(750, -2, 30, 10));
		dateTitle.setText(mContext.getString(R.string.due_date));
		dateTitle.setId(SignUpActivity.ID_DATE_TITLE);
        dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        dateTitle.setTypeface(font.getMediumFont());
		dateTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		layDueDate.addView(dateTitle);

		TextView dueDate = new TextView(mContext);
		dueDate.setLayoutParams(getParamsRelative((Utilities.isSpanish(mContext) ? 250 : 220), -2, 30, 65)); // if spanish
																											// then "250"
																											// else
																											// "220"
		dueDate.setText(mContext.getString(R.string.due_date));
		dueDate.setId(SignUpActivity.ID_DUE_DATE_TEXT);
        dueDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        dueDate.setTypeface(font.getMediumFont());
		dueDate.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		layDueDate.addView(dueDate);

		EditText edtDueDate = new EditText(mContext);
		RelativeLayout.LayoutParams p1 = getParamsRelative(570, 90, 50, 50);
		// The date field anchors RIGHT_OF this label, so the Spanish width of 250 against 220
		// moves the field right by 30 to make room for the longer label.
		p1.addRule(RelativeLayout.RIGHT_OF, SignUpActivity.ID_DUE_DATE_TEXT);
		edtDueDate.setLayoutParams(p1);
		edtDueDate.setBackgroundDrawable(null);
		edtDueDate.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtDueDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtDueDate.setTypeface(font.getBookFont());
		edtDueDate.setHint(mContext.getString(R.string.select_date));
		// Cannot be typed into; there is no click listener on this field, so a date can only be
		// picked through the calendar icon below.
		edtDueDate.setInputType(InputType.TYPE_NULL);
		edtDueDate.setId(SignUpActivity.ID_EDT_SELECED_DATE);
		layDueDate.addView(edtDueDate);

		ImageView dueDate_sep = new ImageView(mContext);
		dueDate_sep.setLayoutParams(getParamsRelative(710, 10, 20, 110));
		dueDate_sep.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layDueDate.addView(dueDate_sep);

		TintableImageView selectDueDate = new TintableImageView(mContext);
		selectDueDate.setLayoutParams(getParamsRelative(52, 50, 680, 55));
		selectDueDate.setImageDrawable(getResources().getDrawable(R.drawable.icon_calendar));
		// The calendar icon is the only clickable entry point for choosing the due date.
		selectDueDate.setId(10);
		selectDueDate.setOnClickListener(mContext);
		layDueDate.addView(selectDueDate);

		RelativeLayout layBottom = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param3 = getParamsRelative(750, -2, 0, 10);
		// Everything after the due date hangs below it, so this container holds the name, baby,
		// email, password, zip and continue rows.
		param3.addRule(RelativeLayout.BELOW, SignUpActivity.ID_DUE_DATE_LAY);
		layBottom.setLayoutParams(param3);
		mainLay.addView(layBottom);

		ImageView userIcon = new ImageView(mContext);
		userIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_user));
		userIcon.setLayoutParams(getParamsRelative(44, 44, 30, 30));
		userIcon.setScaleType(ScaleType.FIT_XY);
		layBottom.addView(userIcon);

		EditText edtUserName = new EditText(mContext);
		edtUserName.setLayoutParams(getParamsRelative(650, 90, 100, 18));
		edtUserName.setBackgroundDrawable(null);
		edtUserName.setId(SignUpActivity.ID_EDT_USER_NAME);
		edtUserName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtUserName.setTypeface(font.getBookFont());
		edtUserName.setHint(mContext.getString(R.string.firstname_hint));
		// Filters run in array order: the name filter first, then the cap of 50 characters.
		edtUserName.setFilters(new InputFilter[] { Utilities.inputFilterForName(), new InputFilter.LengthFilter(50) });
		edtUserName.setInputType(InputType.TYPE_CLASS_TEXT);
		layBottom.addView(edtUserName);

		ImageView lay_username = new ImageView(mContext);
		lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
		lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		// Target of the BELOW rule on layBabyName, which is its sibling within layBottom.
		lay_username.setId(100);
		layBottom.addView(lay_username);

		RelativeLayout layBabyName = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(750, 80, 0, 40);
		// Resolves to lay_username, the underline of the name field, so the baby row follows the
		// user name.
		p.addRule(RelativeLayout.BELOW, 100);
		layBabyName.setLayoutParams(p);
		layBabyName.setId(SignUpActivity.ID_LAY_BABY);
		layBottom.addView(layBabyName);

		ImageView babyIcon = new ImageView(mContext);
		babyIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_baby));
		babyIcon.setLayoutParams(getParamsRelative(40, 50, 30, 10));
		babyIcon.setScaleType(ScaleType.FIT_XY);
		layBabyName.addView(babyIcon);

		EditText edtBabyName = new EditText(mContext);
		edtBabyName.setLayoutParams(getParamsRelative(650, 90, 100, 0));
		edtBabyName.setBackgroundDrawable(null);
		edtBabyName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtBabyName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtBabyName.setTypeface(font.getBookFont());
		edtBabyName.setId(SignUpActivity.ID_EDT_BABY_NAME);
		// This field uses the plain text class, as it holds a name and carries name filters.
		edtBabyName.setInputType(InputType.TYPE_CLASS_TEXT);
		// Same two filters as the user name, so both names accept the same characters and at most
		// 50 of them.
		edtBabyName.setFilters(new InputFilter[] { Utilities.inputFilterForName(), new InputFilter.LengthFilter(50) });
		edtBabyName.setHint(mContext.getString(R.string.ur_baby_name));
		layBabyName.addView(edtBabyName);

		ImageView babyLine = new ImageView(mContext);
		babyLine.setLayoutParams(getParamsRelative(710, 10, 20, 60));
		babyLine.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layBabyName.addView(babyLine);

		RelativeLayout layOther = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams param4 = getParamsRelative(750, -2, 0, 30);
		// Email, password, zip and continue rows all sit in this container below the baby row and
		// are placed by fixed offsets inside it.
		param4.addRule(RelativeLayout.BELOW, SignUpActivity.ID_LAY_BABY);
		layOther.setLayoutParams(param4);
		layBottom.addView(layOther);

		ImageView emailIcon = new ImageView(mContext);
		emailIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_email));
		emailIcon.setLayoutParams(getParamsRelative(42, 44, 30, 10));
		emailIcon.setScaleType(ScaleType.FIT_XY);
		layOther.addView(emailIcon);

		EditText edtEmail = new EditText(mContext);
		edtEmail.setLayoutParams(getParamsRelative(650, 90, 100, 0));
		edtEmail.setBackgroundDrawable(null);
		edtEmail.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtEmail.setTypeface(font.getBookFont());
		edtEmail.setId(SignUpActivity.ID_EDT_EMAIL);
		// Email variation asks the keyboard for an address layout; it does not validate what is
		// typed.
		edtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
		// Only a length cap of 50 applies here; no character filter is set.
		edtEmail.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		edtEmail.setHint(mContext.getString(R.string.email_hint));
		layOther.addView(edtEmail);

		ImageView email_line = new ImageView(mContext);
		email_line.setLayoutParams(getParamsRelative(710, 10, 20, 60));
		email_line.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layOther.addView(email_line);

		ImageView passwordIcon = new ImageView(mContext);
		passwordIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_lock));
		passwordIcon.setLayoutParams(getParamsRelative(32, 44, 30, 110));
		passwordIcon.setScaleType(ScaleType.FIT_XY);
		layOther.addView(passwordIcon);

		EditText edtPassword = new EditText(mContext);
		edtPassword.setLayoutParams(getParamsRelative(670, 90, 100, 100));
		edtPassword.setBackgroundDrawable(null);
		edtPassword.setId(SignUpActivity.ID_EDT_PASS);
		edtPassword.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtPassword.setTypeface(font.getBookFont());
		edtPassword.setHint(mContext.getString(R.string.password_hint));
		// The password variation tells the keyboard the field is secret, while the transformation
		// method set below is what masks the shown characters.
		edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The no-space filter runs before the 50-character cap.
		edtPassword.setFilters(new InputFilter[] { Utilities.inputFilterWithoutSpace(), new InputFilter.LengthFilter(50) });
		edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		layOther.addView(edtPassword);

		ImageView password_line = new ImageView(mContext);
		password_line.setLayoutParams(getParamsRelative(710, 10, 20, 160));
		password_line.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layOther.addView(password_line);

		TextView passowrdHint = new TextView(mContext);
		// Small pink caption under the password line that shows the password_type text.
		passowrdHint.setLayoutParams(getParamsRelative(650, 70, 130, 170));
		passowrdHint.setText(mContext.getString(R.string.password_type));
        passowrdHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.small_txt));
        passowrdHint.setTypeface(font.getBookFont());
		passowrdHint.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		layOther.addView(passowrdHint);

		RelativeLayout layZip = new RelativeLayout(mContext);
		layZip.setLayoutParams(getParamsRelative(750, 100, 0, 210));
		layZip.setId(SignUpActivity.ID_LAY_ZIP);
		layOther.addView(layZip);

		ImageView zipcodeIcon = new ImageView(mContext);
		zipcodeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_zip));
		zipcodeIcon.setLayoutParams(getParamsRelative(48, 32, 30, 15));
		zipcodeIcon.setScaleType(ScaleType.FIT_XY);
		layZip.addView(zipcodeIcon);

		EditText edtZipCode = new EditText(mContext);
		edtZipCode.setLayoutParams(getParamsRelative(670, -2, 100, 0));
		edtZipCode.setBackgroundDrawable(null);
		edtZipCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Number class brings up a digit keyboard, and the LengthFilter below caps the entry at 5
		// characters.
		edtZipCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtZipCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtZipCode.setTypeface(font.getBookFont());
		edtZipCode.setId(SignUpActivity.ID_EDT_ZIP);
		edtZipCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		edtZipCode.setHint(mContext.getString(R.string.zipcode_hint));
		layZip.addView(edtZipCode);

		ImageView zipcode_line = new ImageView(mContext);
		zipcode_line.setLayoutParams(getParamsRelative(710, 10, 20, 60));
		zipcode_line.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		layZip.addView(zipcode_line);

		RelativeLayout layCotinue = new RelativeLayout(mContext);
		// The listener sits on this container, so the label and arrow inside it act as one
		// continue button identified by id 12.
		layCotinue.setLayoutParams(getParamsRelative(300, -2, 480, 310));
		layCotinue.setOnClickListener(mContext);
		layCotinue.setId(12);
		layOther.addView(layCotinue);

		TextView continueBtn = new TextView(mContext);
		continueBtn.setLayoutParams(getParamsRelative(180, -2, 0, 0));
		continueBtn.setText(mContext.getString(R.string.continue_btn));
        continueBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        continueBtn.setTypeface(font.getMediumFont());
		continueBtn.setTextColor(mContext.getResources().getColor(R.color.colorPink));
		continueBtn.setGravity(Gravity.CENTER_VERTICAL);
		layCotinue.addView(continueBtn);

		TintableImageView btnSignIn = new TintableImageView(mContext);
		RelativeLayout.LayoutParams pa = getParamsRelative(52, 48, 180, 0);
		// CENTER_VERTICAL lines the arrow up with the label, whose height follows its text.
		pa.addRule(RelativeLayout.CENTER_VERTICAL);
		btnSignIn.setLayoutParams(pa);
		btnSignIn.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));
		layCotinue.addView(btnSignIn);

		RelativeLayout blank = new RelativeLayout(mContext);
		// Empty block below the continue row that extends the scrollable content so the last rows
		// can scroll clear of the bottom edge.
		blank.setLayoutParams(getParamsRelative(750, 150, 0, 450));
		layOther.addView(blank);

		// Runs last so the header and its divider are added after the scroll view and are drawn
		// over it.
		addHeader();

	}

	private SpannableString getDescription() {

		SpannableString str;
		str = new SpannableString(mContext.getResources().getString(R.string.tell_us));
		// only the non-Spanish text gets its first characters highlighted
		if (!Utilities.isSpanish(mContext)) 
		{
			// Colours characters 0 to 7, so the string must be at least 8 characters long or
			// setSpan throws; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
			// uncoloured.
			str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return str;

	}
}
