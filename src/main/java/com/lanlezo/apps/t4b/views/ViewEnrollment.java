/*
 * Builds the enrollment-completion screen in code: a fixed header with a back button, and below it
 * a scrolling column with text, a "see list" link, a phone field, a terms link and a submit
 * button. Clicks on the back button, the link, the terms text and the submit button all go to the
 * hosting CompleteEnrollmentActivity, which tells them apart by the ids set here. The column's
 * views are chained top to bottom by RelativeLayout.BELOW rules on ids 105, 100, 5, 101, 102, 4
 * and 2, so changing one id breaks the chain. initViews must be called after construction, because
 * it creates mainLay before the helpers that fill it run.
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
import com.lanlezo.apps.t4b.activity.CompleteEnrollmentActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class ViewEnrollment extends AbstractRelativeLayout {
    /**
     * The hosting activity, which is also the click listener for every clickable view here, so it
     * must implement View.OnClickListener.
     */
    CompleteEnrollmentActivity mContext;
    /**
     * Stays null until initViews runs; addSubHeader and addPhone add to it and would throw if
     * called earlier.
     */
    RelativeLayout mainLay;
    FontHandler font;

    public ViewEnrollment(Context context) {
        super(context);
        // The cast throws ClassCastException unless the view is created with a
        // CompleteEnrollmentActivity.
        mContext = (CompleteEnrollmentActivity) context;
        font = FontHandler.getInstance(mContext);
    }

    /**
     * Adds the header straight to this view rather than to the scroll content, so it stays fixed
     * while the content scrolls. It is added after the ScrollView, so it is drawn on top of it.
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
        // Id 1 lets the activity's click handler recognise the back button.
        back.setId(1);
        layoutHeader.addView(back);

        TextView headerTitle = new TextView(mContext);
        // The title fills the whole header and is added after the back icon. It has no click
        // listener, so taps over the icon still reach the back button.
        headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
        headerTitle.setText(R.string.alert_title);
        headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorPink));
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
        headerTitle.setGravity(Gravity.CENTER);
        headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
        layoutHeader.addView(headerTitle);
    }

    /**
     * Needs mainLay, so it only works when called from initViews after mainLay is created.
     */
    private void addSubHeader() {
        RelativeLayout layContactUs = new RelativeLayout(mContext);
        layContactUs.setLayoutParams(getParamsRelative(750, 100, 0, 0));
        mainLay.addView(layContactUs);

        TextView textPink = new TextView(mContext);
        textPink.setLayoutParams(getParamsRelative(750, 100, 40, 20));
        textPink.setText(getDescription());
        textPink.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        textPink.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.large_title_24));
        textPink.setTypeface(font.getBookFont(), Typeface.BOLD);
        layContactUs.addView(textPink);

    }


    /**
     * Colours characters 0 to 8 of the string pink, except when Utilities.isSpanish is true, where
     * the span is skipped. The fixed range only fits the non-Spanish text, and a string shorter
     * than nine characters would make setSpan throw IndexOutOfBoundsException.
     */
    private SpannableString getDescription() {
        SpannableString str = new SpannableString(mContext.getResources().getString(R.string.complete_enrollment));
        if (!Utilities.isSpanish(mContext)) {
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink)), 0, 9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }

    public void initViews() {

        mainLay = new RelativeLayout(mContext);
        mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));
        ScrollView scroll = new ScrollView(mContext);
        // The fourth argument, 125, matches the header height passed in addHeader, so the scroll
        // area starts just under the header.
        scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
        addView(scroll);
        // mainLay is the scroll view's single direct child, which a ScrollView requires; all
        // scrolling content goes inside mainLay.
        scroll.addView(mainLay);
        addHeader();
        addSubHeader();

        // Add description
        TextView desc = new TextView(mContext);
        // WRAP_CONTENT height lets the text wrap to as many as ten lines, and the views anchored
        // below it move down to match.
        RelativeLayout.LayoutParams descParams = getParamsRelative(700, RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 140);
        desc.setLayoutParams(descParams);
        // Id 105 is the anchor that point1 places itself below.
        desc.setId(105);
        desc.setText(R.string.enroll_desc);
        desc.setSingleLine(false);
        desc.setMaxLines(10);
        desc.setGravity(Gravity.CENTER_HORIZONTAL);
        desc.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
        desc.setTypeface(font.getBookFont());
        desc.setLineSpacing(0, 1.4f);
        mainLay.addView(desc);

        // Add Points
        TextView point1 = new TextView(mContext);
        RelativeLayout.LayoutParams point1Params = getParamsRelative(700,
                RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 10);
        // BELOW 105 places this point under desc, with 10 as extra offset instead of a fixed
        // position.
        point1Params.addRule(RelativeLayout.BELOW, 105);
        point1.setLayoutParams(point1Params);
        point1.setText(R.string.enroll_point1);
        point1.setSingleLine(false);
        point1.setMaxLines(10);
        point1.setId(100);
        point1.setGravity(Gravity.CENTER_HORIZONTAL);
        point1.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        point1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.small_txt));
        point1.setTypeface(font.getBookFont());
        point1.setLineSpacing(0, 1.3f);
        mainLay.addView(point1);

        TextView seeList = new TextView(mContext);
        RelativeLayout.LayoutParams seeListParams = getParamsRelative(700, RelativeLayout.LayoutParams.WRAP_CONTENT, 50, 20);
        seeListParams.addRule(RelativeLayout.BELOW, 100);
        seeList.setLayoutParams(seeListParams);
        seeList.setText(R.string.see_current_list);
        seeList.setSingleLine(false);
        seeList.setOnClickListener(mContext);
        // Id 5 serves two purposes: the activity uses it to handle the click, and addPhone anchors
        // the phone row below it.
        seeList.setId(5);
        seeList.setMaxLines(10);
        seeList.setGravity(Gravity.CENTER_HORIZONTAL);
        seeList.setTextColor(mContext.getResources().getColor(R.color.colorPink));
        seeList.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
        seeList.setTypeface(font.getBookFont());
        mainLay.addView(seeList);

        // BELOW rules are resolved at layout time, so this row can be added here even though desc2
        // refers to its id 101 later.
        addPhone();

        TextView desc2 = new TextView(mContext);
        RelativeLayout.LayoutParams desc2Params = getParamsRelative(700, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 20);
        desc2Params.addRule(RelativeLayout.BELOW, 101);
        desc2.setLayoutParams(desc2Params);
        desc2.setText(R.string.enroll_desc2);
        desc2.setSingleLine(false);
        desc2.setMaxLines(10);
        desc2.setId(102);
        desc2.setGravity(Gravity.CENTER_HORIZONTAL);
        desc2.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        desc2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        desc2.setTypeface(font.getMediumFont());
        mainLay.addView(desc2);

        TextView termsCondtn = new TextView(mContext);
        RelativeLayout.LayoutParams termsParams = getParamsRelative(700,
                RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 20);
        termsParams.addRule(RelativeLayout.BELOW, 102);
        termsCondtn.setLayoutParams(termsParams);
        termsCondtn.setText(R.string.term_condition);
        termsCondtn.setTextColor(mContext.getResources().getColor(R.color.colorPink));
        termsCondtn.setOnClickListener(mContext);
        // Id 4 is both the click id for the terms link and the anchor for the submit button.
        termsCondtn.setId(4);
        termsCondtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        termsCondtn.setTypeface(font.getBookFont());
        termsCondtn.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLay.addView(termsCondtn);

        RelativeLayout laySubmit = new RelativeLayout(mContext);
        // The container is the clickable submit button. The TextView inside has no listener, so
        // taps on the label reach the container's id 2.
        RelativeLayout.LayoutParams submitParams = getParamsRelative(380, 100, 200, 100);
        submitParams.addRule(RelativeLayout.BELOW, 4);
        laySubmit.setLayoutParams(submitParams);
        laySubmit.setBackgroundResource(R.drawable.button_bg);
        laySubmit.setId(2);
        laySubmit.setOnClickListener(mContext);
        mainLay.addView(laySubmit);

        TextView submit = new TextView(mContext);
        submit.setLayoutParams(getParamsRelative(380, 100, 0, 0));
        submit.setText(R.string.create_account);
        submit.setGravity(Gravity.CENTER);
        submit.setTextColor(Color.WHITE);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.keep_me_logedin_txt));
        submit.setGravity(Gravity.CENTER);
        submit.setTypeface(font.getHeavyFont(), Typeface.BOLD);
        laySubmit.addView(submit);

        // Empty block below the submit button that makes the scroll content taller, so the button
        // can scroll up clear of the bottom edge.
        RelativeLayout blank = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams blankParams =
                getParamsRelative(750, 200, 0, 0);
        blankParams.addRule(RelativeLayout.BELOW, 2);
        blank.setLayoutParams(blankParams);
        mainLay.addView(blank);

    }

    private void addPhone() {

        RelativeLayout layPhone = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layPhoneParams = getParamsRelative(750, 100, 0, 10);
        layPhoneParams.addRule(RelativeLayout.BELOW, 5);
        layPhone.setLayoutParams(layPhoneParams);
        layPhone.setId(101);
        mainLay.addView(layPhone);

        ImageView phoneIcon = new ImageView(mContext);
        phoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_mobile));
        phoneIcon.setLayoutParams(getParamsRelative(26, 44, 30, 20));
        phoneIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        layPhone.addView(phoneIcon);

        EditText edtPhone = new EditText(mContext);
        edtPhone.setLayoutParams(getParamsRelative(670, 90, 100, 0));
        // Removes the default EditText background; the blue_line image added below draws the
        // underline instead.
        edtPhone.setBackgroundDrawable(null);
        // The activity finds this field by CompleteEnrollmentActivity.ID_PHONE_NUMBER to read the
        // number.
        edtPhone.setId(CompleteEnrollmentActivity.ID_PHONE_NUMBER);
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen edit view, for
        // example in landscape, so this layout stays visible while typing.
        edtPhone.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 14 characters; the filter cuts off longer typed or pasted text.
        edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        edtPhone.setTypeface(font.getBookFont());
        layPhone.addView(edtPhone);

        // Despite its name, this is the blue underline for the phone field. It is placed near the
        // bottom of the 100-high row.
        ImageView lay_username = new ImageView(mContext);
        lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
        lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layPhone.addView(lay_username);


    }


}
