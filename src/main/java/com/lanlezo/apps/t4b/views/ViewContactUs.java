/*
 * Builds a contact form screen entirely in code, with a fixed header bar and a scroll view holding
 * an intro line, a yes/no/not-sure choice row, optional name, email and phone fields, a multi-line
 * message box and a submit button. The constructor only stores the hosting ContactUsActivity and
 * the font helper. Nothing appears until initViews runs: it creates the scrolling container first,
 * then calls the private builders that fill it. Each clickable view uses the activity as its click
 * listener and gets a fixed integer ID, and the activity's ID constants link the top and bottom
 * sections through a BELOW rule.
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.ContactUsActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class ViewContactUs extends AbstractRelativeLayout {
    /**
     * Typed as the activity rather than a plain Context so it can be passed directly to
     * setOnClickListener for the back, choice and submit views. The class therefore depends on
     * ContactUsActivity implementing View.OnClickListener.
     */
    ContactUsActivity mContext = null;
    FontHandler font = null;
    /**
     * Single child of the ScrollView and parent of all scrolling content. It stays null until
     * initViews assigns it, so addContactUs must not run before that point.
     */
    RelativeLayout mainLay;

    public ViewContactUs(Context context) {
        super(context);
        // The cast throws ClassCastException if the view is inflated or constructed with any other
        // Context, so this view can only be hosted by ContactUsActivity.
        this.mContext = (ContactUsActivity) context;
        font = FontHandler.getInstance(mContext);

    }

    /**
     *  Header Layout
     */
    private void addHeader() {
        // The header is added to this layout after the ScrollView (initViews adds the scroll
        // first), so it is drawn above the scrolling content wherever the two overlap.
        RelativeLayout layoutHeader = new RelativeLayout(mContext);
        layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
        layoutHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
        addView(layoutHeader);

        ImageView iv_line = new ImageView(mContext);
        // The separator's fourth argument, 125, matches the header's second argument, which places
        // the line at the header's lower edge.
        iv_line.setLayoutParams(getParamsRelative(750, 7, 0, 125));
        iv_line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
        addView(iv_line);

        ImageView btn_back = new ImageView(mContext);
        btn_back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
        btn_back.setImageDrawable(getResources().getDrawable(R.drawable.back));
        // The activity receives this click together with the choice and submit clicks. ID 9 is
        // what lets a shared listener tell the back button apart from the others.
        btn_back.setOnClickListener(mContext);
        btn_back.setId(9);
        layoutHeader.addView(btn_back);

        TextView txt_header_title = new TextView(mContext);
        // The title covers the whole header with CENTER gravity, so it is centred regardless of
        // the back icon. Because it is added after the icon, it sits on top of the icon inside
        // layoutHeader.
        txt_header_title.setLayoutParams(getParamsRelative(750, 125, 0, 0));
        txt_header_title.setText(R.string.alert_title);
        txt_header_title.setTextColor(Color.BLACK);
        txt_header_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
        txt_header_title.setGravity(Gravity.CENTER);
        txt_header_title.setTypeface(font.getHeavyFont(), Typeface.BOLD);
        layoutHeader.addView(txt_header_title);
    }

    /**
     *  Contact Us Layout
     */
    private void addContactUs() {
        // Added to mainLay, not to this layout, so addContactUs depends on initViews having
        // created mainLay first.
        RelativeLayout layContactUs = new RelativeLayout(mContext);
        layContactUs.setLayoutParams(getParamsRelative(750, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 20));
        mainLay.addView(layContactUs);

        TextView txtTellUs = new TextView(mContext);
        txtTellUs.setLayoutParams(getParamsRelative(750, ViewGroup.LayoutParams.WRAP_CONTENT, 30, 0));
        // Uses the spanned text from getDescription so the optional pink prefix colouring is kept
        // when the text is set.
        txtTellUs.setText(getDescription());
        txtTellUs.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        txtTellUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.large_title_24));
        txtTellUs.setTypeface(font.getMediumFont());
        layContactUs.addView(txtTellUs);
    }

    /**
     * Loads the contact string and, unless Utilities reports a Spanish locale, colours characters
     * 0 to 7 pink while the rest keeps the TextView's blue. In non-Spanish locales the string must
     * be at least 8 characters long, because setSpan throws IndexOutOfBoundsException when the end
     * index passes the text length.
     */
    private SpannableString getDescription() {
        SpannableString spannableString = new SpannableString(mContext.getResources().getString(R.string.contact));

        if(!Utilities.isSpanish(mContext)) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // edge of the range. The text is never edited here, so only the fixed 0 to 8 range
            // matters.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Buttons for Actions
     */
    private void addButtons(RelativeLayout parent) {
        // A rounded box holding three equal choice cells. By their third arguments the cells start
        // at 5, 205 and 405 and are each 200 wide, so the last ends at 605 inside the 610-wide
        // box. Thin separators sit at 200 and 400 between them.
        RelativeLayout layBtns = new RelativeLayout(mContext);
        layBtns.setLayoutParams(getParamsRelative(610,100, 40, 110));
        layBtns.setBackgroundResource(R.drawable.rounded_corner);
        parent.addView(layBtns);

        TextView txtBtnYes = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsBtnYes = getParamsRelative(200, 92, 5, 5);
        // addRule with only a verb stores RelativeLayout.TRUE as the anchor. Horizontal placement
        // actually comes from the offsets passed to getParamsRelative.
        layoutParamsBtnYes.addRule(RelativeLayout.RIGHT_OF);
        txtBtnYes.setLayoutParams(layoutParamsBtnYes);
        txtBtnYes.setOnClickListener(mContext);
        // Each of the three choice cells shares this selector background, so each reacts to its
        // own pressed or selected state. Their IDs 1, 2 and 10 are what a click handler can read
        // to know which answer was picked.
        txtBtnYes.setBackgroundResource(R.drawable.radio_button_color_selector);
        txtBtnYes.setText(mContext.getResources().getString(R.string.yes));
        txtBtnYes.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        txtBtnYes.setTypeface(font.getMediumFont());
        txtBtnYes.setGravity(Gravity.CENTER);
        txtBtnYes.setId(1);
        txtBtnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.login_edt_txt));
        layBtns.addView(txtBtnYes);

        ImageView imgBorderA = new ImageView(mContext);
        imgBorderA.setLayoutParams(getParamsRelative(5, 100, 200, 0));
        imgBorderA.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blue_line_vertical));
        layBtns.addView(imgBorderA);

        TextView txtBtnNo = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsBtnNo = getParamsRelative(200, 92, 205, 5);
        layoutParamsBtnNo.addRule(RelativeLayout.RIGHT_OF);
        txtBtnNo.setLayoutParams(layoutParamsBtnNo);
        txtBtnNo.setOnClickListener(mContext);
        txtBtnNo.setBackgroundResource(R.drawable.radio_button_color_selector);
        txtBtnNo.setText(mContext.getResources().getString(R.string.no));
        txtBtnNo.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        txtBtnNo.setTypeface(font.getMediumFont());
        txtBtnNo.setGravity(Gravity.CENTER);
        txtBtnNo.setId(2);
        txtBtnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.login_edt_txt));
        layBtns.addView(txtBtnNo);

        ImageView imgBorderB = new ImageView(mContext);
        imgBorderB.setLayoutParams(getParamsRelative(5, 100, 400, 0));
        imgBorderB.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blue_line_vertical));
        layBtns.addView(imgBorderB);

        TextView txtBtnNotSure = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsBtnNotSure = getParamsRelative(200, 92, 405, 5);
        layoutParamsBtnNotSure.addRule(RelativeLayout.RIGHT_OF);
        txtBtnNotSure.setLayoutParams(layoutParamsBtnNotSure);
        txtBtnNotSure.setOnClickListener(mContext);
        txtBtnNotSure.setBackgroundResource(R.drawable.radio_button_color_selector);
        txtBtnNotSure.setText(mContext.getResources().getString(R.string.not_sure));
        txtBtnNotSure.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        txtBtnNotSure.setTypeface(font.getMediumFont());
        txtBtnNotSure.setGravity(Gravity.CENTER);
        // The not-sure cell takes ID 10, not the next free number, because 3 stays unassigned in
        // this class and 4 to 9 are already used by the fields, submit and back views.
        txtBtnNotSure.setId(10);
        txtBtnNotSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
        layBtns.addView(txtBtnNotSure);

    }

    /**
     * Must be called once, after construction, before the screen is shown. Building mainLay and
     * the ScrollView first is required, because addContactUs and the later blocks add children to
     * mainLay.
     */
    public void initViews() {
        mainLay = new RelativeLayout(mContext);
        mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));

        ScrollView scroll = new ScrollView(mContext);
        scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
        addView(scroll);
        // A ScrollView accepts only one direct child, so all scrolling content goes into mainLay
        // rather than being added to the scroll view itself.
        scroll.addView(mainLay);

        addHeader();
        addContactUs();

        RelativeLayout layTop = new RelativeLayout(mContext);
        layTop.setLayoutParams(getParamsRelative(750, ViewGroup.LayoutParams.WRAP_CONTENT, 30, 140));
        // This ID must be set before layBottom's BELOW rule is resolved at layout time, and both
        // layouts must share the parent mainLay for that rule to find layTop.
        layTop.setId(ContactUsActivity.ID_TOP_LAY);
        mainLay.addView(layTop);

        // do you have an account text
        TextView txtDoYouHave = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsDoYouHave = getParamsRelative(750, 100, 0, 0);
        txtDoYouHave.setLayoutParams(layoutParamsDoYouHave);
        txtDoYouHave.setText(R.string.do_you_have_an_acc);
        txtDoYouHave.setGravity(Gravity.CENTER_HORIZONTAL);
        txtDoYouHave.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        txtDoYouHave.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.desc_text));
        txtDoYouHave.setTypeface(font.getMediumFont());
        layTop.addView(txtDoYouHave);

        // The yes/no/not-sure row is placed inside layTop at a fourth argument of 110. That places
        // it between the question text, whose second argument is 100, and the description at 230.
        addButtons(layTop);

        // description
        TextView txtDesc = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsDesc = getParamsRelative(700, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 230);
        txtDesc.setLayoutParams(layoutParamsDesc);
        txtDesc.setText(R.string.contactus_desc);
        // Multi-line with a cap of ten lines and a 1.3 line-spacing multiplier. Text longer than
        // ten lines is cut off, not scrolled inside the view.
        txtDesc.setSingleLine(false);
        txtDesc.setMaxLines(10);
        txtDesc.setGravity(Gravity.CENTER_HORIZONTAL);
        txtDesc.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
        txtDesc.setLineSpacing(0,1.3f);
        txtDesc.setTypeface(font.getBookFont());
        layTop.addView(txtDesc);

        RelativeLayout layBottom = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layBottomParams = getParamsRelative(750, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 50);
        // Places the contact section under layTop whatever height layTop wraps to, so a longer
        // description pushes the form down instead of overlapping it.
        layBottomParams.addRule(RelativeLayout.BELOW, ContactUsActivity.ID_TOP_LAY);
        layBottom.setLayoutParams(layBottomParams);
        layBottom.setId(ContactUsActivity.ID_BOTTOM_LAY);
        mainLay.addView(layBottom);

        TextView txtContactInfo = new TextView(mContext);
        txtContactInfo.setLayoutParams(getParamsRelative(700, 100, 30, 50));
        txtContactInfo.setText(R.string.contact_info);
        txtContactInfo.setGravity(Gravity.CENTER_HORIZONTAL);
        txtContactInfo.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        txtContactInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        txtContactInfo.setTypeface(font.getMediumFont());
        layBottom.addView(txtContactInfo);

        // Rows are stacked by fixed offsets: name at 110, email at 210 and phone at 310, each 100
        // tall by its second argument. Changing one row's height means shifting the rows and the
        // help text at 440 below it.
        addName(layBottom);
        addEmail(layBottom);
        addPhone(layBottom);

        TextView txtHowCanWeHelpYou = new TextView(mContext);
        txtHowCanWeHelpYou.setLayoutParams(getParamsRelative(700, 100, 30, 440));
        txtHowCanWeHelpYou.setText(R.string.how_can_we_help_you);
        txtHowCanWeHelpYou.setGravity(Gravity.CENTER_HORIZONTAL);
        txtHowCanWeHelpYou.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        txtHowCanWeHelpYou.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        txtHowCanWeHelpYou.setTypeface(font.getMediumFont());
        layBottom.addView(txtHowCanWeHelpYou);

        RelativeLayout layMessageBox = new RelativeLayout(mContext);
        layMessageBox.setLayoutParams(getParamsRelative(700, 400, 20, 550));
        layMessageBox.setBackgroundResource(R.drawable.rounded_corner);
        layBottom.addView(layMessageBox);

        EditText edtMessage = new EditText(mContext);
        // The EditText has its own frame removed, so the rounded layMessageBox behind it acts as
        // the visible border. TOP gravity starts typing at the top of the 400-high area instead of
        // its vertical centre.
        edtMessage.setLayoutParams(getParamsRelative(700, 400, 20, 10));
        edtMessage.setSingleLine(false);
        edtMessage.setBackgroundDrawable(null);
        // ID 11 identifies the message field among the form inputs (name 4, email 5, phone 6), and
        // a caller can look them up by these IDs.
        edtMessage.setId(11);
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from replacing the screen with its full-screen
        // extract editor, commonly used in landscape, so the form stays visible while typing.
        edtMessage.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtMessage.setMaxLines(10);
        edtMessage.setTypeface(font.getBookFont());
        edtMessage.setGravity(Gravity.TOP);
        layMessageBox.addView(edtMessage);

        RelativeLayout laySubmit = new RelativeLayout(mContext);
        // The submit container is the clickable view with ID 8, not its inner TextView. Taps on
        // the label fall through to this layout because the TextView has no click listener of its
        // own.
        laySubmit.setLayoutParams(getParamsRelative(200, 80, 250, 1000));
        laySubmit.setBackgroundResource(R.drawable.button_bg);
        laySubmit.setId(8);
        laySubmit.setOnClickListener(mContext);
        layBottom.addView(laySubmit);

        TextView txtSubmit = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParamsSubmit = getParamsRelative(200, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        // CENTER_IN_PARENT centres the wrap-height label vertically and horizontally in the 200 by
        // 80 button background.
        layoutParamsSubmit.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtSubmit.setLayoutParams(layoutParamsSubmit);
        txtSubmit.setText(R.string.submit);
        txtSubmit.setGravity(Gravity.CENTER);
        txtSubmit.setTextColor(Color.WHITE);
        txtSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        txtSubmit.setTypeface(font.getHeavyFont(), Typeface.BOLD);
        laySubmit.addView(txtSubmit);

        RelativeLayout layBlank = new RelativeLayout(mContext);
        // An empty 150-high block after the submit button, placed at 1100 below the button's 1000
        // start and 80 height. It adds trailing space so the scroll view can bring the button
        // fully into view.
        layBlank.setLayoutParams(getParamsRelative(750, 150, 0, 1100));
        layBottom.addView(layBlank);

    }

    /**
     * Builds one underlined input row: an icon, an EditText without its default background, and a
     * blue line image at offset 80 that acts as the underline. addEmail and addPhone repeat the
     * same structure at offsets 210 and 310.
     */
    private void addName(RelativeLayout parent) {
        RelativeLayout layName = new RelativeLayout(mContext);
        layName.setLayoutParams(getParamsRelative(750, 100, 0, 110));
        parent.addView(layName);

        ImageView iconUser = new ImageView(mContext);
        iconUser.setImageDrawable(getResources().getDrawable(R.drawable.icon_user));
        iconUser.setLayoutParams(getParamsRelative(44, 44, 30, 20));
        iconUser.setScaleType(ImageView.ScaleType.FIT_XY);
        layName.addView(iconUser);

        EditText edtUserName = new EditText(mContext);
        edtUserName.setLayoutParams(getParamsRelative(670, 90, 100, 0));
        edtUserName.setBackgroundDrawable(null);
        edtUserName.setId(4);
        edtUserName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        // The hint is the only label the field has. No text is read or validated here, so
        // emptiness checks are left to whoever reads ID 4.
        edtUserName.setHint(mContext.getString(R.string.name_optional));
        edtUserName.setTypeface(font.getBookFont());
        layName.addView(edtUserName);

        ImageView lay_username = new ImageView(mContext);
        lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
        lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layName.addView(lay_username);
    }

    private void addEmail(RelativeLayout parent) {
        RelativeLayout layEmail = new RelativeLayout(mContext);
        layEmail.setLayoutParams(getParamsRelative(750, 100, 0, 210));
        parent.addView(layEmail);

        ImageView iconEmail = new ImageView(mContext);
        iconEmail.setImageDrawable(getResources().getDrawable(R.drawable.icon_email));
        iconEmail.setLayoutParams(getParamsRelative(44, 44, 30, 20));
        iconEmail.setScaleType(ImageView.ScaleType.FIT_XY);
        layEmail.addView(iconEmail);

        EditText edtEmail = new EditText(mContext);
        edtEmail.setLayoutParams(getParamsRelative(670, 90, 100, 0));
        edtEmail.setBackgroundDrawable(null);
        edtEmail.setId(5);
        edtEmail.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtEmail.setHint(mContext.getString(R.string.email_optional));
        edtEmail.setTypeface(font.getBookFont());
        layEmail.addView(edtEmail);

        ImageView lay_username = new ImageView(mContext);
        lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
        lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layEmail.addView(lay_username);
    }

    private void addPhone(RelativeLayout parent) {
        RelativeLayout layPhone = new RelativeLayout(mContext);
        layPhone.setLayoutParams(getParamsRelative(750, 100, 0, 310));
        // Unlike the name and email rows, the phone row also gets an ID from the activity's
        // constants, so it can be found or positioned against by that ID.
        layPhone.setId(ContactUsActivity.ID_LAY_PHONE);
        parent.addView(layPhone);

        ImageView iconPhone = new ImageView(mContext);
        iconPhone.setImageDrawable(getResources().getDrawable(R.drawable.icon_mobile));
        // The phone icon is 26 wide against 44 for the other icons, and FIT_XY stretches the
        // drawable to exactly that box whatever its own proportions.
        iconPhone.setLayoutParams(getParamsRelative(26, 44, 30, 20));
        iconPhone.setScaleType(ImageView.ScaleType.FIT_XY);
        layPhone.addView(iconPhone);

        EditText edtPhone = new EditText(mContext);
        edtPhone.setLayoutParams(getParamsRelative(670, 90, 100, 0));
        edtPhone.setBackgroundDrawable(null);
        edtPhone.setId(6);
        edtPhone.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // TYPE_CLASS_PHONE asks the keyboard for a dialer-style layout but does not restrict
        // pasted characters. Only the length is enforced, by the filter below.
        edtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        edtPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtPhone.setHint(mContext.getString(R.string.phone_optional));
        edtPhone.setTypeface(font.getBookFont());
        // LengthFilter(14) truncates typed or pasted input past 14 characters. For example,
        // pasting a 16-character string keeps only its first 14.
        edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        layPhone.addView(edtPhone);

        ImageView lay_username = new ImageView(mContext);
        lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
        lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layPhone.addView(lay_username);
    }


}
