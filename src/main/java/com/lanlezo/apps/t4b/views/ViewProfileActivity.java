/*
 * Builds the profile-editing screen entirely in code as a RelativeLayout that a ProfileActivity
 * hosts and fills by calling initViews once. The constructor only stores the activity and the font
 * helper. initViews then draws a fixed header with back and done icons. Below it, a scroll view
 * holds mainLay, which carries a decorative circle image, a round profile picture and five input
 * rows. Each row helper adds into mainLay, so the helpers work only after initViews has created
 * it. The activity is the click listener for the header icons and the picture, and each field gets
 * an id from a ProfileActivity constant or a literal, by which it can be found in this view tree.
 */
package com.lanlezo.apps.t4b.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.ProfileActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewProfileActivity extends AbstractRelativeLayout {

    /**
     * Host activity, cast from the constructor's context; it is also the OnClickListener for back,
     * done and the profile picture.
     */
    ProfileActivity mContext;
    /**
     * Content container inside the scroll view; it is null until initViews runs, and every row
     * helper writes into it.
     */
    RelativeLayout mainLay;

    FontHandler font;

    public ViewProfileActivity(Context context) {
        super(context);

        // The cast throws ClassCastException unless this view is created with a ProfileActivity,
        // which must also implement View.OnClickListener for the setOnClickListener calls below to
        // compile.
        mContext = (ProfileActivity) context;

        // Shared font helper from getInstance, supplying the heavy title face and the book face
        // used in every field.
        font = FontHandler.getInstance(mContext);
    }

    /**
     * Adds the grey bar and a black line directly to this layout rather than to mainLay, so they
     * stay fixed while the form below scrolls.
     */
    private void addHeader() {
        RelativeLayout layoutHeader = new RelativeLayout(mContext);
        layoutHeader.setLayoutParams(getParamsRelative(750, 125, 0, 0));
        layoutHeader.setBackgroundColor(mContext.getResources().getColor(R.color.colorLightGray));
        addView(layoutHeader);

        ImageView line = new ImageView(mContext);
        // Placed at 125, the same value as the bar's height argument, so the line sits right under
        // the bar.
        line.setLayoutParams(getParamsRelative(750, 7, 0, 125));
        line.setImageDrawable(getResources().getDrawable(R.drawable.black_line));
        addView(line);

        ImageView back = new ImageView(mContext);
        back.setLayoutParams(getParamsRelative(64, 64, 20, 30));
        back.setImageDrawable(getResources().getDrawable(R.drawable.back));
        back.setOnClickListener(mContext);
        // Back and done share the activity as listener, so the literal ids 1 and 2 are what tell
        // them apart there.
        back.setId(1);
        layoutHeader.addView(back);

        TextView headerTitle = new TextView(mContext);
        headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
        headerTitle.setText(R.string.profile);
        headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
        // getDimension already returns density-scaled pixels, so the size is applied in PX units
        // to avoid scaling it a second time.
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
        headerTitle.setGravity(Gravity.CENTER);

        headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
        layoutHeader.addView(headerTitle);

        ImageView done = new ImageView(mContext);
        done.setLayoutParams(getParamsRelative(56, 42, 660, 41));
        done.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
        // FIT_XY stretches the icon to exactly the given bounds, ignoring the drawable's own
        // aspect ratio.
        done.setScaleType(ImageView.ScaleType.FIT_XY);
        done.setOnClickListener(mContext);
        done.setId(2);
        layoutHeader.addView(done);
    }

    /**
     * Call once after construction; a second call would add another header and scroll view on top
     * of the first.
     */
    public void initViews() {

        // The header goes in before the scroll view, so the scroll view is drawn over it wherever
        // the two overlap.
        addHeader();

        // Created before any row helper runs, because those helpers add straight into mainLay and
        // would hit a null field otherwise.
        mainLay = new RelativeLayout(mContext);
        mainLay.setLayoutParams(getParamsRelative(750, 1080, 0, 0));

        ScrollView scroll = new ScrollView(mContext);
        scroll.setLayoutParams(getParamsRelative(750, 1080, 0, 125));
        addView(scroll);

        // A ScrollView accepts only one direct child, so all scrolling content is grouped under
        // mainLay.
        scroll.addView(mainLay);

        //------------------------TOP PART-------------------------------------

        ImageView circleIcon = new ImageView(mContext);
        // Added before the profile picture, so the picture is drawn on top where the two images
        // overlap.
        circleIcon.setLayoutParams(getParamsRelative(411, 437, 340, 0));
        circleIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.options_circles));
        circleIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        mainLay.addView(circleIcon);

        CircleImageView profilePic = new CircleImageView(mContext);
        profilePic.setLayoutParams(getParamsRelative(231, 231, 50, 120));
        profilePic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.profile_picture2));
        // Clickable with id 8, so the activity's shared click handler also receives taps on the
        // picture.
        profilePic.setId(8);
        profilePic.setOnClickListener(mContext);
        mainLay.addView(profilePic);

        //-------------------BOTTOM PART---------------------------------------

        addFName();
        addLName();
        addBabyName();
        addEmail();
        addZip();
    }

    /**
     * Builds the first-name row: an icon, a borderless EditText and a blue underline image inside
     * a row placed at 360. The other helpers repeat this shape at 480, 600, 720 and 840, 120
     * apart, each with 100 as its row height argument.
     */
    private void addFName() {
        RelativeLayout layName = new RelativeLayout(mContext);
        layName.setLayoutParams(getParamsRelative(750, 100, 0, 360));
        mainLay.addView(layName);

        ImageView fnameIcon = new ImageView(mContext);
        fnameIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_user));
        fnameIcon.setLayoutParams(getParamsRelative(44, 44, 30, 30));
        fnameIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        layName.addView(fnameIcon);

        EditText edtFName = new EditText(mContext);
        edtFName.setLayoutParams(getParamsRelative(670, 90, 100, 10));
        // Clearing the background removes the platform's own underline; the blue_line image added
        // after the field draws the visible one instead.
        edtFName.setBackgroundDrawable(null);
        // Stops the keyboard from switching to its full-screen extract editor in landscape, so the
        // field stays in place in this layout while typing.
        edtFName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtFName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edtFName.setHint(mContext.getString(R.string.hint_fname));
        // setFilters replaces any earlier filters. Typed text passes the name filter and then
        // LengthFilter, which cuts input at 50 characters; pasting 60 keeps only the first 50.
        edtFName.setFilters(new InputFilter[]{Utilities.inputFilterForName(), new InputFilter.LengthFilter(50)});
        edtFName.setTypeface(font.getBookFont());
        // The first-name field uses the literal id 3, while the later rows take their ids from
        // ProfileActivity constants.
        edtFName.setId(3);
        layName.addView(edtFName);

        ImageView lay_username = new ImageView(mContext);
        lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
        lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layName.addView(lay_username);
    }

    private void addLName() {
        RelativeLayout layName = new RelativeLayout(mContext);
        layName.setLayoutParams(getParamsRelative(750, 100, 0, 480));
        mainLay.addView(layName);

        ImageView icon = new ImageView(mContext);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_user));
        icon.setLayoutParams(getParamsRelative(44, 44, 30, 30));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        layName.addView(icon);

        EditText edt = new EditText(mContext);
        edt.setLayoutParams(getParamsRelative(670, 90, 100, 10));
        edt.setBackgroundDrawable(null);
        edt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edt.setHint(mContext.getString(R.string.hint_lname));
        // Same name filter and 50-character cap as the first-name field.
        edt.setFilters(new InputFilter[]{Utilities.inputFilterForName(), new InputFilter.LengthFilter(50)});
        edt.setTypeface(font.getBookFont());
        // Tagged with the ProfileActivity constant so the last name can be looked up by that id.
        edt.setId(ProfileActivity.ID_EDT_L_NAME);
        layName.addView(edt);

        ImageView lay_username = new ImageView(mContext);
        lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
        lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layName.addView(lay_username);
    }

    private void addBabyName() {
        RelativeLayout layName = new RelativeLayout(mContext);
        layName.setLayoutParams(getParamsRelative(750, 100, 0, 600));
        mainLay.addView(layName);

        ImageView icon = new ImageView(mContext);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_baby));
        // Icon bounds differ per row to suit each drawable; FIT_XY stretches it to exactly these.
        icon.setLayoutParams(getParamsRelative(40, 50, 30, 30));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        layName.addView(icon);

        EditText edt = new EditText(mContext);
        edt.setLayoutParams(getParamsRelative(670, 90, 100, 10));
        edt.setBackgroundDrawable(null);
        edt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edt.setHint(mContext.getString(R.string.hint_baby_name));
        // Tagged for lookup; this row also applies the name filter and the 50-character cap.
        edt.setId(ProfileActivity.ID_EDT_BABY_NAME);
        edt.setFilters(new InputFilter[]{Utilities.inputFilterForName(), new InputFilter.LengthFilter(50)});
        edt.setTypeface(font.getBookFont());
        layName.addView(edt);

        ImageView lay_username = new ImageView(mContext);
        lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 90));
        lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layName.addView(lay_username);
    }

    private void addEmail() {
        RelativeLayout layName = new RelativeLayout(mContext);
        layName.setLayoutParams(getParamsRelative(750, 100, 0, 720));
        mainLay.addView(layName);

        ImageView icon = new ImageView(mContext);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_email));
        icon.setLayoutParams(getParamsRelative(42, 44, 30, 30));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        layName.addView(icon);

        EditText edt = new EditText(mContext);
        edt.setLayoutParams(getParamsRelative(670, 90, 100, 10));
        edt.setBackgroundDrawable(null);
        edt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edt.setId(ProfileActivity.ID_EDT_EMAIL);
        // Only a length cap is applied here, with no name filter, so characters such as @ and .
        // can be typed.
        edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        edt.setHint(mContext.getString(R.string.hint_email));
        edt.setTypeface(font.getBookFont());
        layName.addView(edt);

        ImageView lay_username = new ImageView(mContext);
        lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
        lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layName.addView(lay_username);
    }

    private void addZip() {
        RelativeLayout layName = new RelativeLayout(mContext);
        layName.setLayoutParams(getParamsRelative(750, 100, 0, 840));
        mainLay.addView(layName);

        ImageView icon = new ImageView(mContext);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_zip));
        icon.setLayoutParams(getParamsRelative(48, 32, 30, 30));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        layName.addView(icon);

        EditText edt = new EditText(mContext);
        edt.setLayoutParams(getParamsRelative(670, 90, 100, 10));
        edt.setBackgroundDrawable(null);
        edt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
        edt.setHint(mContext.getString(R.string.hint_zipcode));
        edt.setId(ProfileActivity.ID_EDT_ZIP);
        // Caps the zip at five characters; no input type is set, so the default text keyboard
        // appears and any characters are accepted.
        edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        edt.setTypeface(font.getBookFont());
        layName.addView(edt);

        ImageView lay_username = new ImageView(mContext);
        lay_username.setLayoutParams(getParamsRelative(710, 10, 20, 80));
        lay_username.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
        layName.addView(lay_username);
    }
}
