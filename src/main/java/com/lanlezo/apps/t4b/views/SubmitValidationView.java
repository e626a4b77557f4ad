/*
 * Builds, in code, the screen where a user enters a verification code and presses a finish button.
 * The constructor only stores the activity and the FontHandler, and nothing appears until
 * initViews is called. initViews puts a ScrollView holding mainLay below the header area, then
 * adds the fixed header, the coloured subtitle and the code-entry block. The hosting
 * SubmitValidationActivity is the click listener for both the back icon (id 1) and the finish
 * button (id 2), while the code field carries id 3. All sizes and positions go through
 * getParamsRelative on one shared scale, so the header's height of 125 equals the scroll's top
 * offset.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.SubmitValidationActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class SubmitValidationView extends AbstractRelativeLayout {
    SubmitValidationActivity mContext;
    RelativeLayout mainLay;
    FontHandler font;

    public SubmitValidationView(Context context) {
        super(context);
        // The cast requires the context to be a SubmitValidationActivity; any other context throws
        // ClassCastException here. The activity is later set as the click listener for the back
        // icon and the finish button.
        this.mContext = (SubmitValidationActivity) context;
        font = FontHandler.getInstance(mContext);
    }

    /**
     * The header strip is added directly to this layout rather than to the scroll content, so it
     * stays fixed while mainLay scrolls beneath it.
     */
    private void addHeader() {
        RelativeLayout layoutHeader = new RelativeLayout(mContext);
        layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
        layoutHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
        addView(layoutHeader);

        ImageView line = new ImageView(mContext);
        // The top offset of 125 matches the header's height, placing the line directly under the
        // strip.
        line.setLayoutParams(getParamsRelative(750, 10, 0, 125));
        line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
        addView(line);

        ImageView back = new ImageView(mContext);
        back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
        back.setImageDrawable(getResources().getDrawable(R.drawable.back));
        back.setOnClickListener(mContext);
        // Id 1 is what getId returns on the view passed to the activity's onClick for this icon;
        // the finish button uses 2.
        back.setId(1);
        layoutHeader.addView(back);

        TextView headerTitle = new TextView(mContext);
        headerTitle.setLayoutParams(getParamsRelative(750, 70, 0, 32));
        headerTitle.setText(R.string.sign_up_varify_code);
        headerTitle.setTextColor(Color.BLACK);
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
        headerTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
        layoutHeader.addView(headerTitle);
    }

    /**
     * Must run after construction and before the view is shown. mainLay is created first because
     * addSubtitle and addValidation add into it. addHeader runs after the scroll is added, so the
     * header is drawn above it.
     */
    public void initViews() {
        mainLay = new RelativeLayout(mContext);
        mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));
        ScrollView scroll = new ScrollView(mContext);
        scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
        addView(scroll);
        scroll.addView(mainLay);
        addHeader();
        addSubtitle();
        addValidation();
    }

    private void addSubtitle() {
        RelativeLayout layContactUs = new RelativeLayout(mContext);
        layContactUs.setLayoutParams(getParamsRelative(750, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 120));
        mainLay.addView(layContactUs);

        TextView tellUs = new TextView(mContext);
        tellUs.setLayoutParams(getParamsRelative(750, RelativeLayout.LayoutParams.WRAP_CONTENT, 40, 0));
        tellUs.setText(getDescription());
        tellUs.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        tellUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.large_title_24));
        tellUs.setTypeface(font.getMediumFont());
        layContactUs.addView(tellUs);
    }

    /**
     * Colours characters 0 to 7 pink, with the span ending exclusively at 8. For Spanish this step
     * is skipped, and the whole text keeps the blue set by the caller. The resource string must
     * have at least 8 characters, or setSpan throws IndexOutOfBoundsException.
     */
    private SpannableString getDescription() {
        SpannableString str = new SpannableString(mContext.getResources().getString(R.string.varification_title));
        if (!Utilities.isSpanish(mContext)) {
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }

    private void addValidation() {

        RelativeLayout layValidation = new RelativeLayout(mContext);
        layValidation.setLayoutParams(getParamsRelative(750, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 250));
        mainLay.addView(layValidation);

        TextView desc = new TextView(mContext);
        desc.setLayoutParams(getParamsRelative(710, ViewGroup.LayoutParams.WRAP_CONTENT, 20, 0));
        // Id 1000 anchors the lock icon and the code field, which are both laid out BELOW this
        // description. As a result, the description's wrapped height, up to 8 lines, pushes them
        // down.
        desc.setId(1000);
        desc.setText(R.string.varification_desc);
        desc.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        desc.setTypeface(font.getBookFont(), Typeface.BOLD);
        desc.setGravity(Gravity.CENTER_VERTICAL);
        desc.setSingleLine(false);
        desc.setMaxLines(8);
        desc.setLineSpacing(0, 1.3f);
        layValidation.addView(desc);

        ImageView userIcon = new ImageView(mContext);
        RelativeLayout.LayoutParams iconParams = getParamsRelative(32, 44, 30, 50);
        iconParams.addRule(RelativeLayout.BELOW, 1000);
        userIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_lock));
        userIcon.setLayoutParams(iconParams);
        userIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        layValidation.addView(userIcon);

        EditText edtValidationCode = new EditText(mContext);
        RelativeLayout.LayoutParams codeParams = getParamsRelative(670, ViewGroup.LayoutParams.WRAP_CONTENT, 100, 50);
        codeParams.addRule(RelativeLayout.BELOW, 1000);
        edtValidationCode.setLayoutParams(codeParams);
        // Removes the default EditText background. The blue line added next, placed BELOW id 3,
        // takes its place as the field's underline.
        edtValidationCode.setBackgroundDrawable(null);
        edtValidationCode.setId(3);
        // Keeps the soft keyboard from switching to its full-screen extract editor, for example in
        // landscape.
        edtValidationCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtValidationCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtValidationCode.setTypeface(font.getBookFont());
        edtValidationCode.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 6 characters, while the phone input class brings up a phone-style keypad.
        edtValidationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edtValidationCode.setHint(mContext.getString(R.string.varification_hint));
        layValidation.addView(edtValidationCode);

        ImageView lay_username = new ImageView(mContext);
        RelativeLayout.LayoutParams lineParams = getParamsRelative(710, 10, 20, 0);
        lineParams.addRule(RelativeLayout.BELOW, 3);
        lay_username.setLayoutParams(lineParams);
        lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layValidation.addView(lay_username);

        RelativeLayout laySendConfirmation = new RelativeLayout(mContext);
        // Added to mainLay rather than to layValidation, so its top of 580 is measured in the
        // scroll content. Its position therefore does not depend on how far the description wraps.
        laySendConfirmation.setLayoutParams(getParamsRelative(250, 76, 250, 580));
        laySendConfirmation.setBackgroundResource(R.drawable.button_bg);
        laySendConfirmation.setId(2);
        laySendConfirmation.setOnClickListener(mContext);
        mainLay.addView(laySendConfirmation);

        TextView sendConfirmation = new TextView(mContext);
        RelativeLayout.LayoutParams param = getParamsRelative(RelativeLayout.LayoutParams.WRAP_CONTENT, 56, 0, 0);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        sendConfirmation.setLayoutParams(param);
        sendConfirmation.setText(R.string.finish);
        sendConfirmation.setGravity(RelativeLayout.CENTER_HORIZONTAL);
        sendConfirmation.setTextColor(Color.WHITE);
        sendConfirmation.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        sendConfirmation.setGravity(Gravity.CENTER);
        sendConfirmation.setTypeface(font.getHeavyFont(), Typeface.BOLD);
        laySendConfirmation.addView(sendConfirmation);

    }

}
