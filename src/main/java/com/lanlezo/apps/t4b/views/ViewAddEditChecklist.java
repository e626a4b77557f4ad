/*
 * Builds the screen for entering one checklist note for AddEditChecklistActivity: a header with
 * back and confirm buttons, and a labeled text field with an underline in a white scrolling
 * layout. initViews must be called after construction; it creates mainLay before addHeader and
 * addEditData run, and addEditData adds to mainLay. The activity is the click listener for both
 * header buttons, which it tells apart by ids 2 and 3, and it reaches the note field through
 * ID_EDT_NOTE.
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
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.AddEditChecklistActivity;
import com.lanlezo.apps.t4b.customview.AbstractRelativeLayout;
import com.lanlezo.apps.t4b.utils.FontHandler;

public class ViewAddEditChecklist extends AbstractRelativeLayout {

	AddEditChecklistActivity mContext;
	FontHandler font;
	RelativeLayout mainLay;
	
	public ViewAddEditChecklist(Context context) {
		super(context);
		// The cast limits this view to an AddEditChecklistActivity; any other Context throws a
		// ClassCastException.
		mContext = (AddEditChecklistActivity) context;
		font = FontHandler.getInstance(mContext);
	}
	
	/**
	 * add header view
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
		// The back button is id 2 and the confirm icon id 3 on this screen, and the activity's
		// click handler relies on these exact values.
		back.setId(2);
		layoutHeader.addView(back);
		
		TextView headerTitle = new TextView(mContext);
		headerTitle.setLayoutParams(getParamsRelative(750, 125, 0, 0));
		headerTitle.setText(R.string.add_edit_checklist);
		headerTitle.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.header_title));
		headerTitle.setGravity(Gravity.CENTER);
		headerTitle.setTypeface(font.getHeavyFont(), Typeface.BOLD);
		layoutHeader.addView(headerTitle);
		
		ImageView edit = new ImageView(mContext);
		// Confirm icon, 46 by 32, at 660 across and 50 down in the 125-high header.
		edit.setLayoutParams(getParamsRelative(46, 32, 660, 50));
		edit.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
		edit.setScaleType(ScaleType.FIT_XY);
		edit.setOnClickListener(mContext);
		edit.setId(3);
		layoutHeader.addView(edit);
	}
	
	/**
	 * Creates the white inner layout and wraps it in a scroll offset by 125, the header's height.
	 * It then adds the header and the note row; mainLay must exist before addEditData runs.
	 */
	public void initViews() {
		
		mainLay = new RelativeLayout(mContext);
		mainLay.setLayoutParams(getParamsRelative(750, 1200, 0, 0));
		mainLay.setBackgroundColor(Color.WHITE);
		
		ScrollView scroll = new ScrollView(mContext);
		scroll.setLayoutParams(getParamsRelative(750, 1200, 0, 125));
		addView(scroll);
		scroll.addView(mainLay);
		
		//add header views
		addHeader();
		
		//add note input views
		addEditData();
	}
	
	/**
	 * create layout for edit textview
	 */
	private void addEditData() {
		
		RelativeLayout lay = new RelativeLayout(mContext);
		// The row's height wraps its children, so it takes the height of the note field and its
		// underline rather than a fixed value.
		lay.setLayoutParams(getParamsRelative(750, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 80));
		mainLay.addView(lay);
		
		TextView add = new TextView(mContext);
		RelativeLayout.LayoutParams param = getParamsRelative(180, RelativeLayout.LayoutParams.WRAP_CONTENT, 30, 0);
		add.setLayoutParams(param);
		add.setText(R.string.note);
		add.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
		add.setGravity(Gravity.CENTER_VERTICAL);
		add.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		add.setTypeface(font.getHeavyFont());
		lay.addView(add);
		
		EditText edtNote = new EditText(mContext);
		edtNote.setLayoutParams(getParamsRelative(570, RelativeLayout.LayoutParams.WRAP_CONTENT, 130, 0));
		edtNote.setBackgroundDrawable(null);
		// This id is also the anchor for the underline's BELOW rule. Both must use the same
		// constant, and the two views must share the same parent layout.
		edtNote.setId(AddEditChecklistActivity.ID_EDT_NOTE);
		edtNote.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edtNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.desc_text));
		edtNote.setTypeface(font.getBookFont());
		edtNote.setInputType(InputType.TYPE_CLASS_TEXT);
		// The cap is 50 characters, the same number the hint's resource name refers to, so a
		// change here should go with a change to that hint.
		edtNote.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		edtNote.setHint(mContext.getString(R.string.upto_50_character));
		lay.addView(edtNote);
		
		ImageView line = new ImageView(mContext);
		RelativeLayout.LayoutParams p = getParamsRelative(750, 10, 20, 0);
		// The underline is placed by rule instead of a fixed top, so it follows the bottom of the
		// note field at whatever height the field takes.
		p.addRule(RelativeLayout.BELOW, AddEditChecklistActivity.ID_EDT_NOTE);
		line.setLayoutParams(p);
		line.setImageDrawable(getResources().getDrawable(R.drawable.blue_line));
		lay.addView(line);
	}
	
}
