/*
 * Creates or edits one checklist note. The type, subtype, appointment and item ids arrive as
 * intent extras. After the first layout pass, the note field is found, the database handler is
 * opened for the current participant and, for an existing item, its stored text is loaded. Done
 * rejects an empty note with an alert; otherwise it inserts or updates, then closes with RESULT_OK
 * so the caller can refresh.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.CheckLists;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewAddEditChecklist;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;

public class AddEditChecklistActivity  extends FragmentActivity implements
		View.OnClickListener{

	public static int ID_EDT_NOTE=1;
	public static final int ID_IV_BACK=2;
	public static final int ID_IV_DONE=3;
	EditText edtNote;

	int mParticipantId;

	DatabaseHandler dbHandler;

	int typeId, subtypeId, appointmentId, checklistItemId;
	
	ViewAddEditChecklist mainView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainView=new ViewAddEditChecklist(this);
		setContentView(mainView);
		overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);

		//All view related processing must be done here..
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				Utilities.removeOnGlobalLayoutListener(mainView, this);
				mainView.initViews();
				Utilities.setupUI(AddEditChecklistActivity.this, mainView);

				// Missing extras read as 0; a checklistItemId of 0 means a new item rather than an
				// edit.
				typeId = getIntent().getIntExtra("typeid", 0);
				subtypeId = getIntent().getIntExtra("subtype", 0);
				appointmentId = getIntent().getIntExtra("appointmentid", 0);
				checklistItemId = getIntent().getIntExtra("checklistItemId", 0);

				// Looked up on mainView, so ID_EDT_NOTE must match the id given to the note field
				// by initViews.
				edtNote = (EditText)mainView.findViewById(ID_EDT_NOTE);

				// The participant id string must parse as an integer, or this throws inside the
				// layout callback.
				mParticipantId = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
				dbHandler = new DatabaseHandler(AddEditChecklistActivity.this, mParticipantId);
				
				initData();

				//Google Analytics
				MyApplication.getInstance().trackScreenView(AnalyticsConstants.ADD_EDIT_CHECKLIST_ACTIVITY);
			}
		});
	}

	/**
	 * Description: Initializing the data
	 */
	private void initData() {
		if(checklistItemId != 0){
			CheckLists.CheckListItem item = dbHandler.GetChecklistItem(checklistItemId);
			edtNote.setText(item.CheckListItemContent);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case ID_IV_BACK: // Finish activity
			onBackPressed();
			break;

		case ID_IV_DONE: // Inserting or updating the checklist item
			doneAction();
			break;
			
		default:
			break;
		}

	}

	/**
	 * Description: Saving data
	 */
	private void doneAction() {
		if(edtNote.getText().toString().equals("")){
			showAlert(getString(R.string.checklist_hint));
		}
		else{
			// A new item is stored as dynamic and unchecked, under the type, subtype and
			// appointment passed in.
			if(checklistItemId == 0){
				CheckLists.CheckListItem checklistItem = new CheckLists.CheckListItem();
				checklistItem.TypeId = typeId;
				checklistItem.SubTypeId = subtypeId;
				checklistItem.CheckListItemContent = edtNote.getText().toString();
				checklistItem.AppointmentId = appointmentId;
				checklistItem.IsDynamic = 1;
				checklistItem.CheckStatus = 0;

				dbHandler.InsertChecklistItem(checklistItem);
			}
			else{
				// An edit writes only the new content for the existing ID; type, status and the
				// other columns are left as stored.
				CheckLists.CheckListItem item = new CheckLists.CheckListItem();
				item.CheckListItemContent = edtNote.getText().toString();
				item.ID = checklistItemId;
				
				dbHandler.UpdateChecklistItemDescription(item);
			}
			
			// The result is set before onBackPressed finishes the activity, so the caller receives
			// RESULT_OK.
			Intent returnIntent = new Intent();
            setResult(RESULT_OK,returnIntent);
            
			onBackPressed();
		}
	}
	
	/**
	 * <b>Description</b> -  Show error
	 * @param msg - Error message that will displayed in the alert
	 */
	private void showAlert(String msg){
		SweetAlertDialog sDialog=new SweetAlertDialog(AddEditChecklistActivity.this);
		sDialog.setTitleText(getResources().getString(R.string.alert_title));
		sDialog.setContentText(msg);
		sDialog.show();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Closes the screen and plays the reverse of the flip animation used on entry.
		super.onBackPressed();
		super.finish();
		overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
	}

}
