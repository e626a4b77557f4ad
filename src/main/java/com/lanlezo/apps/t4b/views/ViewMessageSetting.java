/*
 * Builds the message-settings screen in code for MessageSettingActivity, which is also the click
 * listener for every tappable view here. After construction the activity must call initViews. That
 * method creates the scrolling content layout, then the fixed header, then fills the content with
 * a partly coloured description, an on/off pair and two matching English/Español pairs. Each
 * clickable view gets a fixed literal id, 1 to 8, so the activity's one click handler can tell
 * them apart. After building, this view keeps no selection state of its own.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.MessageSettingActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

public class ViewMessageSetting extends AbstractRelativeLayout {

    /**
     * Held as the concrete activity type rather than Context, so it can be passed straight to
     * setOnClickListener and used for resources.
     */
    MessageSettingActivity mContext;
    /**
     * Scroll content that every section below the header is added to; it stays null until
     * initViews runs, so the add* helpers must not run before it.
     */
    RelativeLayout mainLay;
    FontHandler font;

    public ViewMessageSetting(Context context) {
        super(context);

        // The cast throws ClassCastException if the view is built with any other Context, so only
        // MessageSettingActivity can host this view.
        mContext = (MessageSettingActivity) context;
        font = FontHandler.getInstance(mContext);
    }

    /**
     * Builds the fixed title bar directly on this layout, outside the scroll view: a grey bar, a
     * divider, the back icon, the centred title and the done icon.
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
        // The activity receives this click and must recognise it by the id set next, because every
        // clickable view here shares the same listener.
        back.setOnClickListener(mContext);
        // The ids used here are 1 back, 2 done, 3 on, 4 off, 5 and 6 for the first language pair,
        // and 7 and 8 for the second pair; the activity's handler depends on these literal values.
        back.setId(1);
        layoutHeader.addView(back);

        TextView headerTitle = new TextView(mContext);
        headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
        headerTitle.setText(R.string.msg_setting);
        headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
        headerTitle.setGravity(Gravity.CENTER);
        headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
        layoutHeader.addView(headerTitle);

        ImageView done = new ImageView(mContext);
        done.setLayoutParams(getParamsRelative(56, 42, 660, 50));
        done.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
        done.setScaleType(ImageView.ScaleType.FIT_XY);
        done.setOnClickListener(mContext);
        done.setId(2);
        layoutHeader.addView(done);
    }

    /**
     * Must be called once after construction; a second call would add another scroll view and
     * header on top of the first.
     */
    public void initViews() {
        mainLay = new RelativeLayout(mContext);
        mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));

        ScrollView scroll = new ScrollView(mContext);
        // The last argument, 125, matches the header bar's height argument in addHeader, so the
        // scroll content starts where the grey bar ends.
        scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
        addView(scroll);
        // mainLay is given the same 1200 height argument as the scroll view. The content's fixed
        // offsets (60, 220, 330, 520, 630, 820, 930) all fall within it.
        scroll.addView(mainLay);

        // The header is added after the scroll view, so RelativeLayout draws it on top wherever
        // the two overlap.
        addHeader();

        TextView desc = new TextView(mContext);
        RelativeLayout.LayoutParams param5 = getParamsRelative(700, LayoutParams.WRAP_CONTENT, 30, 60);
        desc.setLayoutParams(param5);
        // The returned SpannableString carries per-range colours. Passing a plain string resource
        // instead would drop the highlighted words.
        desc.setText(getDescription());
        desc.setSingleLine(false);
        // The text wraps onto at most 10 lines; the next section's fixed offset of 220 does not
        // move if the description grows.
        desc.setMaxLines(10);
        desc.setGravity(Gravity.CENTER_HORIZONTAL);
        desc.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        desc.setTypeface(font.getBookFont());
        desc.setLineSpacing(0, 1.3f);
        mainLay.addView(desc);

        TextView notifiactionTitle = new TextView(mContext);
        RelativeLayout.LayoutParams param = getParamsRelative(700, 100, 30, 220);
        notifiactionTitle.setLayoutParams(param);
        notifiactionTitle.setText(R.string.notification_text);
        notifiactionTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        notifiactionTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        notifiactionTitle.setTypeface(notifiactionTitle.getTypeface(), Typeface.BOLD);
        notifiactionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        notifiactionTitle.setTypeface(font.getMediumFont());
        mainLay.addView(notifiactionTitle);

        // Called between the section titles so each pill sits under its title: offset 330 under
        // 220, 630 under 520, 930 under 820.
        addButtons();

        TextView langauageTitle = new TextView(mContext);
        RelativeLayout.LayoutParams param2 = getParamsRelative(700, 100, 30, 520);
        langauageTitle.setLayoutParams(param2);
        langauageTitle.setText(R.string.want_to_rcv_msg_in);
        langauageTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        langauageTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        langauageTitle.setTypeface(langauageTitle.getTypeface(), Typeface.BOLD);
        langauageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        langauageTitle.setTypeface(font.getMediumFont());
        mainLay.addView(langauageTitle);

        addLanguageButtons();

        TextView useLangauage = new TextView(mContext);
        RelativeLayout.LayoutParams param3 = getParamsRelative(700, 100, 30, 820);
        useLangauage.setLayoutParams(param3);
        useLangauage.setText(R.string.choose_language_title);
        useLangauage.setGravity(Gravity.CENTER_HORIZONTAL);
        useLangauage.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        useLangauage.setTypeface(useLangauage.getTypeface());
        useLangauage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        useLangauage.setTypeface(font.getMediumFont());
        mainLay.addView(useLangauage);

        addLanguageButtons2();
    }

    /**
     * Builds the on/off pair as two text options in a rounded container, split by a thin vertical
     * divider.
     */
    private void addButtons(){
        RelativeLayout layBtns = new RelativeLayout(mContext);
        layBtns.setLayoutParams(getParamsRelative(610, 100, 70, 330));
        layBtns.setBackgroundResource(R.drawable.rounded_corner);
        mainLay.addView(layBtns);

        TextView on = new TextView(mContext);
        RelativeLayout.LayoutParams param5 = getParamsRelative(300, 92, 4, 4);
        param5.addRule(RelativeLayout.RIGHT_OF);
        on.setLayoutParams(param5);
        on.setOnClickListener(mContext);
        on.setBackgroundResource(R.drawable.radio_button_color_selector);
        on.setText(mContext.getResources().getString(R.string.turn_on));
        // Text colour is a single colour int, not a state list, so it will not change with
        // setSelected. Whatever changes the selection must also set white or blue text itself.
        on.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        on.setTypeface(on.getTypeface(), Typeface.BOLD);
        // "On" starts selected with white text and "off" starts unselected with blue. The selector
        // background presumably reflects this state.
        on.setSelected(true);
        on.setGravity(Gravity.CENTER);
        on.setId(3); // on
        on.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
        on.setTypeface(font.getBookFont());
        layBtns.addView(on);

        ImageView line = new ImageView(mContext);
        // The divider is 5 wide at 300. The second option starts at 305 (300 + 5) and is 302 wide,
        // so the pair spans the 610-wide container.
        line.setLayoutParams(getParamsRelative(5, 100, 300, 0));
        line.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blue_line_vertical));
        layBtns.addView(line);

        TextView off = new TextView(mContext);
        RelativeLayout.LayoutParams param6 = getParamsRelative(302, 92, 305, 4);
        param6.addRule(RelativeLayout.RIGHT_OF);
        off.setLayoutParams(param6);
        off.setOnClickListener(mContext);
        off.setBackgroundResource(R.drawable.radio_button_color_selector);
        off.setText(mContext.getResources().getString(R.string.turn_off));
        off.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        off.setTypeface(off.getTypeface(), Typeface.BOLD);
        off.setGravity(Gravity.CENTER);
        off.setId(4); // off
        off.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
        off.setTypeface(font.getBookFont());
        layBtns.addView(off);
    }

    /**
     * Same construction as addButtons, offset to 630, with English preselected. It carries ids 5
     * and 6 so clicks here are told apart from the other pairs.
     */
    private void addLanguageButtons(){
        RelativeLayout layBtns = new RelativeLayout(mContext);
        layBtns.setLayoutParams(getParamsRelative(610, 100, 70, 630));
        layBtns.setBackgroundResource(R.drawable.rounded_corner);
        mainLay.addView(layBtns);

        TextView language1 = new TextView(mContext);
        RelativeLayout.LayoutParams param5 = getParamsRelative(300, 92, 4, 4);
        param5.addRule(RelativeLayout.RIGHT_OF);
        language1.setLayoutParams(param5);
        language1.setOnClickListener(mContext);
        language1.setBackgroundResource(R.drawable.radio_button_color_selector);
        language1.setText(mContext.getResources().getString(R.string.english));
        language1.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        language1.setTypeface(language1.getTypeface(), Typeface.BOLD);
        language1.setSelected(true);
        language1.setGravity(Gravity.CENTER);
        // 5 and 6 belong to this first language pair only; the later pair repeats the same labels
        // under 7 and 8.
        language1.setId(5); // English
        language1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
        language1.setTypeface(font.getBookFont());
        layBtns.addView(language1);

        ImageView line = new ImageView(mContext);
        line.setLayoutParams(getParamsRelative(5, 100, 300, 0));
        line.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blue_line_vertical));
        layBtns.addView(line);

        TextView language2 = new TextView(mContext);
        RelativeLayout.LayoutParams param6 = getParamsRelative(302, 92, 305, 4);
        param6.addRule(RelativeLayout.RIGHT_OF);
        language2.setLayoutParams(param6);
        language2.setOnClickListener(mContext);
        language2.setBackgroundResource(R.drawable.radio_button_color_selector);
        language2.setText(mContext.getResources().getString(R.string.espanol));
        language2.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        language2.setTypeface(language2.getTypeface(), Typeface.BOLD);
        language2.setGravity(Gravity.CENTER);
        language2.setId(6); // Espanol
        language2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
        language2.setTypeface(font.getBookFont());
        layBtns.addView(language2);
    }

    /**
     * Identical layout to addLanguageButtons, offset to 930. Only the ids 7 and 8 differ, so the
     * activity can handle the two language choices separately.
     */
    private void addLanguageButtons2(){
        RelativeLayout layBtns = new RelativeLayout(mContext);
        layBtns.setLayoutParams(getParamsRelative(610, 100, 70, 930));
        layBtns.setBackgroundResource(R.drawable.rounded_corner);
        mainLay.addView(layBtns);

        TextView language1 = new TextView(mContext);
        RelativeLayout.LayoutParams param5 = getParamsRelative(300, 92, 4, 4);
        param5.addRule(RelativeLayout.RIGHT_OF);
        language1.setLayoutParams(param5);
        language1.setOnClickListener(mContext);
        language1.setBackgroundResource(R.drawable.radio_button_color_selector);
        language1.setText(mContext.getResources().getString(R.string.english));
        language1.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        language1.setTypeface(language1.getTypeface(), Typeface.BOLD);
        language1.setSelected(true);
        language1.setGravity(Gravity.CENTER);
        // English starts selected in this pair too, independent of the choice made in the first
        // pair.
        language1.setId(7); // English
        language1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
        language1.setTypeface(font.getBookFont());
        layBtns.addView(language1);

        ImageView line = new ImageView(mContext);
        line.setLayoutParams(getParamsRelative(5, 100, 300, 0));
        line.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blue_line_vertical));
        layBtns.addView(line);

        TextView language2 = new TextView(mContext);
        RelativeLayout.LayoutParams param6 = getParamsRelative(302, 92, 305, 4);
        param6.addRule(RelativeLayout.RIGHT_OF);
        language2.setLayoutParams(param6);
        language2.setOnClickListener(mContext);
        language2.setBackgroundResource(R.drawable.radio_button_color_selector);
        language2.setText(mContext.getResources().getString(R.string.espanol));
        language2.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        language2.setTypeface(language2.getTypeface(), Typeface.BOLD);
        language2.setGravity(Gravity.CENTER);
        language2.setId(8); // Espanol
        language2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.login_edt_txt));
        language2.setTypeface(font.getBookFont());
        layBtns.addView(language2);
    }

    /**
     * Loads the description string and, for non-Spanish locales, colours three fixed character
     * ranges pink. Spanish text is returned uncoloured.
     */
    private SpannableString getDescription() {
        SpannableString str = new SpannableString(mContext.getResources().getString(R.string.msg_setting_desc));
        // The offsets below are tied to the exact wording of the non-Spanish msg_setting_desc.
        // Editing that string shifts which characters are coloured.
        if (!Utilities.isSpanish(mContext)) {
            // setSpan throws IndexOutOfBoundsException if an end offset passes the text length, so
            // the non-Spanish string must have at least 98 characters for the last range, 94 to
            // 98.
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink)), 22, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink)), 86, 89, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPink)), 94, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }
}
