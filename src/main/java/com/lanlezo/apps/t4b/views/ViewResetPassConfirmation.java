/*
 * Builds in code a screen with a numeric phone field, a button labelled with
 * send_confirmation_code and a pink text link, shown inside a ResetPasswordActivity1. initViews
 * first creates mainLay inside a scroll view, then adds the fixed header, the coloured
 * sub-heading, help text, the phone row, the button and the link. The sub-heading and phone
 * helpers add into mainLay, so they must run after it exists. The activity handles clicks on back
 * (id 2), the button (id 3) and the link (id 4), and the phone field carries
 * ResetPasswordActivity1.ID_EDT_PHONE.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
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
import com.lanlezo.apps.t4b.activity.ResetPasswordActivity1;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class ViewResetPassConfirmation extends AbstractRelativeLayout {

    /**
     * Host activity, cast from the context; it is also the click listener for back, the button and
     * the link.
     */
    ResetPasswordActivity1 mContext;
    RelativeLayout mainLay;

    FontHandler font;

    public ViewResetPassConfirmation(Context context) {
        super(context);

        // Throws ClassCastException unless the context is a ResetPasswordActivity1, which must
        // implement View.OnClickListener.
        mContext = (ResetPasswordActivity1) context;

        font = FontHandler.getInstance(mContext);
    }

    /**
     * Adds the bar and its line directly to this layout, outside the scroll view, so they do not
     * scroll with the form.
     */
    private void addHeader() {
        RelativeLayout layoutHeader = new RelativeLayout(mContext);
        layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
        layoutHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
        addView(layoutHeader);

        ImageView line = new ImageView(mContext);
        line.setLayoutParams(getParamsRelative(750, 7, 0, 125));
        line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
        addView(line);

        ImageView back = new ImageView(mContext);
        back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
        back.setImageDrawable(getResources().getDrawable(R.drawable.back));
        back.setOnClickListener(mContext);
        // Id 2 is what separates back from the button (3) and the link (4) in the shared listener.
        back.setId(2);
        layoutHeader.addView(back);

        TextView headerTitle = new TextView(mContext);
        headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
        headerTitle.setText(R.string.alert_title);
        headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorPink));
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
        headerTitle.setGravity(Gravity.CENTER);

        headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
        layoutHeader.addView(headerTitle);
    }

    private void addSubHeader() {

        RelativeLayout laySubHeader = new RelativeLayout(mContext);
        // Sits inside mainLay, so addSubHeader only works after initViews has created mainLay.
        laySubHeader.setLayoutParams(getParamsRelative(750, 100, 0, 50));
        mainLay.addView(laySubHeader);

        TextView textPint = new TextView(mContext);
        textPint.setLayoutParams(getParamsRelative(750, 100, 40, 20));
        // The returned SpannableString keeps its colour span when set on the TextView, so part of
        // the line is pink while the rest uses the blue set next.
        textPint.setText(getDescription());
        textPint.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        textPint.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.large_title));

        textPint.setTypeface(font.getMediumFont());
        laySubHeader.addView(textPint);
    }

    // Colours the first ten characters pink unless the app runs in Spanish
    private SpannableString getDescription() {
        SpannableString description = new SpannableString(mContext.getResources().getString(R.string.reset_ur));

        if (!Utilities.isSpanish(mContext)) {
            // The span covers characters 0 to 9, as the end index 10 is exclusive. setSpan throws
            // IndexOutOfBoundsException if reset_ur has fewer than ten characters, so that string
            // must be at least that long in every non-Spanish language.
            description.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink)), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return description;
    }

    public void initViews() {

        // Created first, because addSubHeader and addMobileNo add straight into it.
        mainLay = new RelativeLayout(mContext);
        mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));

        ScrollView scroll = new ScrollView(mContext);
        scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
        addView(scroll);

        // A ScrollView holds only one direct child, so all content goes into mainLay.
        scroll.addView(mainLay);

        // The header is added after the scroll view, so the header is drawn above it wherever they
        // overlap.
        addHeader();

        addSubHeader();

        TextView helpYou = new TextView(mContext);
        helpYou.setLayoutParams(getParamsRelative(700, 200, 30, 200));
        helpYou.setSingleLine(false);
        // Allows wrapping but stops at three lines; any text beyond that is not shown.
        helpYou.setMaxLines(3);
        helpYou.setText(R.string.reset_pass_desc);
        // Centre the help text horizontally.
        helpYou.setGravity(Gravity.CENTER_HORIZONTAL);
        helpYou.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        helpYou.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        // A multiplier of 1.3 adds 30% extra line height with no fixed extra spacing.
        helpYou.setLineSpacing(0.0f, 1.3f);

        helpYou.setTypeface(font.getMediumFont());
        mainLay.addView(helpYou);

        addMobileNo();

        RelativeLayout laySendConfirmation = new RelativeLayout(mContext);
        // The container carries the button background, id 3 and the click listener. The label
        // inside has no listener, so taps on the label fall through to this container.
        laySendConfirmation.setLayoutParams(getParamsRelative(600, 148, 75, 580));
        laySendConfirmation.setBackgroundResource(R.drawable.button_bg);
        laySendConfirmation.setId(3);
        laySendConfirmation.setOnClickListener(mContext);
        mainLay.addView(laySendConfirmation);

        TextView sendConfirmation = new TextView(mContext);
        RelativeLayout.LayoutParams sendParams = getParamsRelative(RelativeLayout.LayoutParams.WRAP_CONTENT, 148, 0, 0);
        // With a content-wrapping width, CENTER_IN_PARENT centres the label inside the 600-wide
        // container.
        sendParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        sendConfirmation.setLayoutParams(sendParams);
        sendConfirmation.setText(R.string.send_confirmation_code);
        sendConfirmation.setGravity(14);
        sendConfirmation.setTextColor(Color.WHITE);
        sendConfirmation.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        sendConfirmation.setGravity(Gravity.CENTER);
        sendConfirmation.setTypeface(font.getHeavyFont(),Typeface.BOLD);
        laySendConfirmation.addView(sendConfirmation);

        TextView changedPhone = new TextView(mContext);
        // Wrapping the width and centring horizontally keeps the link only as wide as its text, so
        // only taps on the text itself reach the listener.
        RelativeLayout.LayoutParams changedParams = getParamsRelative(RelativeLayout.LayoutParams.WRAP_CONTENT, 200, 0, 1000);
        changedParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        changedPhone.setLayoutParams(changedParams);
        changedPhone.setText(R.string.changed_my_phone);
        // Id 4 identifies the link to the activity's shared click handler.
        changedPhone.setId(4);
        changedPhone.setOnClickListener(mContext);
        changedPhone.setGravity(14);
        changedPhone.setTextColor(mContext.getResources().getColor(R.color.colorPink));
        changedPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.keep_me_logedin_txt));
        changedPhone.setTypeface(font.getHeavyFont(), Typeface.BOLD);
        changedPhone.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLay.addView(changedPhone);
    }

    private void addMobileNo() {

        RelativeLayout layMobile = new RelativeLayout(mContext);
        layMobile.setLayoutParams(getParamsRelative(750, 100, 0, 350));
        mainLay.addView(layMobile);

        ImageView mobileIcon = new ImageView(mContext);
        mobileIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_mobile));
        mobileIcon.setLayoutParams(getParamsRelative(26, 44, 30, 20));
        mobileIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        layMobile.addView(mobileIcon);

        EditText edtMobile = new EditText(mContext);
        edtMobile.setLayoutParams(getParamsRelative(670, 90, 100, 0));
        edtMobile.setBackgroundDrawable(null);
        // Tagged with the activity's constant so the entered number can be looked up by id.
        edtMobile.setId(ResetPasswordActivity1.ID_EDT_PHONE);
        edtMobile.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Numeric input class, so the keyboard shows digits only.
        edtMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the phone number at 10 characters; no hint is set, so only the icon marks what the
        // field is for.
        edtMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        edtMobile.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtMobile.setTypeface(font.getBookFont());
        layMobile.addView(edtMobile);

        ImageView line2 = new ImageView(mContext);
        line2.setLayoutParams(getParamsRelative(710, 10, 20, 80));
        line2.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layMobile.addView(line2);
    }
}
