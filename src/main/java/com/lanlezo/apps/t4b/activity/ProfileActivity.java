/*
 * Lets the user view and edit their profile. After the first layout pass it fills the form from
 * the local DatabaseHandler row for the participant, falls back to preferences for the baby name,
 * and shows any saved picture from the app's external pictures folder. Tapping the picture opens a
 * popup whose choice comes back through selectProfilePicAction. That choice leads to the gallery,
 * camera and crop activities, whose results land in onActivityResult and set bmp. Done validates
 * the form and posts an update, and getResponseFromNetwork then writes the form to the database
 * and preferences, saves bmp to disk and closes the screen; checkResponse turns server errors into
 * dialogs.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.popup.SelectProfileOptionPopup;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewProfileActivity;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class ProfileActivity extends FragmentActivity implements View.OnClickListener, WebserviceCallback {

    /**
     * Ids used as case labels in onClick must be compile-time constants, hence final; the
     * non-final ids below are only passed to findViewById.
     */
    public static final int ID_BACK = 1;
    public static final int ID_DONE = 2;
    public static final int ID_EDT_F_NAME = 3;
    public static final int ID_PROFILE_PIC = 8;

    public static int ID_EDT_L_NAME = 4;
    public static int ID_EDT_BABY_NAME = 5;
    public static int ID_EDT_EMAIL = 6;
    public static int ID_EDT_ZIP = 7;

    ViewProfileActivity mainView;
    EditText edtFname, edtLname, edtZip, edtEmail, edtBabyName;
    ImageView profilePic;

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell the gallery,
     * camera and crop results apart.
     */
    int PICK_FROM_GALLERY = 1;
    int CAMERA_CAPTURE = 2;
    int PIC_CROP = 3;
    /**
     * Latest picked, captured or cropped image. saveProfilepic writes it to disk only after a
     * successful update, so a picture chosen without a confirmed update is not kept.
     */
    Bitmap bmp;
    SweetAlertDialog alert;
    /**
     * Intent from the last gallery or camera result, kept so showPicWithoutCroping can reread its
     * URI or thumbnail when cropping returns nothing.
     */
    Intent _data;
    File profilePicFile;
    DatabaseHandler dbHandler;
    int mParticipantId;
    /**
     * Popup choice, 0 for gallery and 1 for camera; showPicWithoutCroping uses it to know what
     * _data holds.
     */
    int selectedIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewProfileActivity(this);
        setContentView(mainView);

        overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);

        // Views are initialised and looked up only once the root has been laid out. The listener
        // removes itself first, so this runs a single time even though layout repeats.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Utilities.removeOnGlobalLayoutListener(mainView, this);

                mainView.initViews();
                Utilities.setupUI(ProfileActivity.this, mainView);

                // findViewById searches mainView's hierarchy, so the views built there must carry
                // these same ids; these fields stay null until this callback runs.
                edtFname = (EditText) findViewById(ID_EDT_F_NAME);
                edtLname = (EditText) findViewById(ID_EDT_L_NAME);
                edtEmail = (EditText) findViewById(ID_EDT_EMAIL);
                edtZip = (EditText) findViewById(ID_EDT_ZIP);
                profilePic = (ImageView) findViewById(ID_PROFILE_PIC);
                edtBabyName = (EditText) findViewById(ID_EDT_BABY_NAME);

                getProfileFromDB();

                // Pictures live in a text4baby folder under the app-specific external pictures
                // directory. File.mkdirs also returns false when the folder already exists, so
                // this log entry appears on every later visit too.
                File folder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "text4baby");
                if (!folder.mkdirs()) {
                    Log.e("MainActivity.error", "Directory not created");
                }

                profilePicFile = new File(folder.getAbsolutePath() + "/profile.jpg");
                setProfilePic();

                MyApplication.getInstance().trackScreenView(AnalyticsConstants.PROFILE_ACTIVITY);
            }
        });
    }

    /**
     * Reads the stored profile for the id parsed from WebServiceConstant.PARTICIPANT_ID and copies
     * it into the fields; the id and dbHandler set here are reused when the update succeeds. A
     * value stored as the text "null", in any case, leaves its field empty.
     */
    private void getProfileFromDB() {
        mParticipantId = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);
        dbHandler = new DatabaseHandler(this, mParticipantId);
        UserProfile profileDB =dbHandler.GetUserProfile(mParticipantId);
        if(!profileDB.FirstName.equalsIgnoreCase("null")){
            edtFname.setText(profileDB.FirstName);
        }
        if(!profileDB.LastName.equalsIgnoreCase("null")){
            edtLname.setText(profileDB.LastName);
        }
        if(!profileDB.Email.equalsIgnoreCase("null")){
            edtEmail.setText(profileDB.Email);
        }
        if(!profileDB.Zipcode.equalsIgnoreCase("null")){
            edtZip.setText(profileDB.Zipcode);
        }
        // Baby name also treats an empty string as missing, then tries the value PreferenceHandler
        // keeps under the participant id as text, e.g. key "42" for id 42.
        if(!profileDB.BabyName.equalsIgnoreCase("null")&& !profileDB.BabyName.equals("")){
            edtBabyName.setText(profileDB.BabyName);
        }else {
            if (!PreferenceHandler.getInstance(this).getBabyName(""+mParticipantId).equalsIgnoreCase("")) {
                edtBabyName.setText(PreferenceHandler.getInstance(this).getBabyName("" + mParticipantId));
            }
        }
    }

    /**
     * Receives the popup's choice by its position in the list built in showSelectProfilePopup.
     * Index 0 opens the gallery, 1 the camera, and any other index except -1 deletes the saved
     * files and shows the default picture; -1 is ignored and leaves selectedIndex unchanged.
     */
    public void selectProfilePicAction(int index){
        if (index != -1) {
            selectedIndex = index;
            if (index == 0) {
                openGallery();
            } else if(index == 1){
                openCamera();
            }else {
                // Deletion happens at once, whether or not Done is pressed afterwards.
                deleteSavedProfilePic();
                bmp = null;
                Drawable d2 = getResources().getDrawable(R.drawable.profile_picture2);
                profilePic.setImageDrawable(d2);
            }
        }
    }

    private void showSelectProfilePopup(){
        ArrayList<String> arr = new ArrayList<>();
        arr.add(getResources().getString(R.string.gallery));
        arr.add(getResources().getString(R.string.open_camera));
        arr.add(getResources().getString(R.string.none));

        // The order of arr fixes the indexes that selectProfilePicAction receives; 600 and 834 go
        // through mainView.getAdjustedValue before being handed to the popup together with this
        // activity.
        SelectProfileOptionPopup profileOptionPopup = SelectProfileOptionPopup.newInstance(mainView.getAdjustedValue(600,true),
                mainView.getAdjustedValue(834,false),this,arr);
        profileOptionPopup.show(getFragmentManager(), "fragment_select_profile");
    }

    private void openGallery(){
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_FROM_GALLERY);
    }

    private void openCamera(){
        // Without an app that handles image capture, the ActivityNotFoundException is swallowed
        // and nothing happens.
        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CAMERA_CAPTURE);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_BACK:
                onBackPressed();
                break;
            case ID_DONE:
                doneAction();
                break;
            case ID_PROFILE_PIC:
                showSelectProfilePopup();
                break;
        }
    }

    /**
     * Checks first name, then email, then zip, showing only the first failing alert and returning;
     * last name and baby name are optional.
     */
    private void doneAction() {
        String strUserName = edtFname.getText().toString();
        String strUserEmail = edtEmail.getText().toString();
        String strZip = edtZip.getText().toString();

        if (strUserName.equals("")) {
            showAlert(getString(R.string.alert_username_enter));
            return;
        } else if (strUserEmail.equals("") || !strUserEmail.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")) {
            showAlert(getString(R.string.alert_email_enter));
            return;
        } else if (strZip.equals("")) {
            showAlert(getString(R.string.alert_valid_zip));
            return;
        }else {
           makeUpdateRequest();
        }
    }

    private void showAlert(String msg) {
        new SweetAlertDialog(this)
                .setTitleText(getResources().getString(R.string.alert_title))
                .setContentText(msg)
                .show();
    }

    /**
     * Builds {"request": {...}} with the typed names, email and zip, empty insurance fields and
     * the mobile number from PreferenceHandler, then posts it. The reply comes back through
     * getResponseFromNetwork because this activity is passed as the callback; a JSON exception
     * here is swallowed, so no request goes out and no alert is shown.
     */
    private void makeUpdateRequest() {

        MyApplication.getInstance().trackEvent(AnalyticsConstants.PROFILE_ACTIVITY, AnalyticsConstants.ACTION_UPDATE, "");
        try {
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("action", "updateParticipantText4babyRegistration");
            obj.put("participantid", WebServiceConstant.PARTICIPANT_ID);
            obj.put("firstname", edtFname.getText().toString());
            obj.put("lastname", edtLname.getText().toString());
            obj.put("havehealthinsurance", "");
            obj.put("healthinsurancetype", "");
            obj.put("healthplanid", "");
            obj.put("medicaidid", "");
            obj.put("mobilenumber", PreferenceHandler.getInstance(this).getPhoneNumber());
            obj.put("emailaddress", edtEmail.getText().toString());
            obj.put("zipcode", edtZip.getText().toString());

            jsonReq1.putOpt("request", obj);


            // now call the webservice here
            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(this, "enrollParticipantInText4baby", jsonReq1, this, true);

        } catch (Exception e) {
        }
    }

    /**
     * Shows a dialog of the given type. When isListner is true, confirming it also finishes this
     * activity, so the user leaves the profile screen.
     */
    private void showErrorAlert(String msg,int alertType,boolean isListner){
        alert = new SweetAlertDialog(this,alertType)
                .setTitleText(getResources().getString(R.string.alert_title))
                .setContentText(msg)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if(isListner){
                            finish();
                        }
                        alert.dismiss();
                    }
                });
        alert.show();
    }


    private String checkResponse(String s){
        try {

            JSONObject obj2 = new JSONObject(s);
            obj2 = obj2.getJSONObject("response");
            JSONObject obj1;
            if (obj2.optJSONObject("error") == null) {
                obj1 = obj2.getJSONObject("result");
                if (obj1 == null) {
                    return obj2.getString("result");
                } else {
                    return obj1.toString();
                }
            } else {
                JSONObject errorObj = obj2.optJSONObject("error");
                if(errorObj.getString("@code").equals("")){
                    // optJSONObject yields null when "result" is not an object, so a plain-text
                    // result is returned through getString instead.
                    obj1 = obj2.optJSONObject("result");
                    if (obj1 == null) {
                        return obj2.getString("result");
                    } else {
                        return obj1.toString();
                    }
                }else if(errorObj.getString("@code").equals("30323")){
                    showErrorAlert(getResources().getString(R.string.error_30323),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30386")){
                    showErrorAlert(getResources().getString(R.string.error_30386),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30028")){
                    showErrorAlert(getResources().getString(R.string.error_30028),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30009")){
                    showErrorAlert(getResources().getString(R.string.error_30009),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30355")){
                    showErrorAlert(getResources().getString(R.string.error_30355),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30314")){
                    // Only this code keeps the screen open after the dialog; every other error
                    // finishes the activity on confirm.
                    showErrorAlert(getResources().getString(R.string.error_30314),SweetAlertDialog.ERROR_TYPE,false);
                }else if(errorObj.getString("@code").equals("30270")){
                    showErrorAlert(getResources().getString(R.string.error_30270),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30274")){
                    showErrorAlert(getResources().getString(R.string.error_30274),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30277")){
                    showErrorAlert(getResources().getString(R.string.error_30277),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30278")){
                    showErrorAlert(getResources().getString(R.string.error_30278),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30263")){
                    showErrorAlert(getResources().getString(R.string.error_30263),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30287")){
                    showErrorAlert(getResources().getString(R.string.error_30287),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30288")){
                    showErrorAlert(getResources().getString(R.string.error_30288),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30312") || errorObj.getString("@code").equals("30313")){
                    showErrorAlert(getResources().getString(R.string.error_30312),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30329")){
                    showErrorAlert(getResources().getString(R.string.error_30329),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("30527")){
                    showErrorAlert(getResources().getString(R.string.error_30527),SweetAlertDialog.ERROR_TYPE,true);
                }else if(errorObj.getString("@code").equals("APPERR-7001")){
                    showErrorAlert(getResources().getString(R.string.error_7001),SweetAlertDialog.ERROR_TYPE,true);
                }else {
                    showErrorAlert(errorObj.getString("#text"),SweetAlertDialog.ERROR_TYPE,true);
                }
            }
        }catch (Exception e){

        }
        return null;
    }


    /**
     * Deletes every file directly inside the folder, not just profile.jpg; if the folder does not
     * exist, isDirectory is false and nothing happens.
     */
    private void deleteSavedProfilePic(){
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "text4baby");
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                new File(dir, children[i]).delete();
            }
        }
    }

    /**
     * Writes bmp to text4baby/profile.jpg, replacing any earlier file; that is the name
     * setProfilePic looks for next time. Errors are printed and the stream is closed in every
     * case.
     */
    private void saveProfilepic(){
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "text4baby/profile.jpg");

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(dir.getAbsolutePath());

            // PNG is a lossless format, the compression factor (100) is ignored
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans the folder for profile.jpg. If it is absent, f stays the folder itself, decodeFile
     * returns null for it, and the default drawable is shown.
     */
    private void setProfilePic(){
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "text4baby");
        File f = new File(dir.getAbsolutePath());
        File files[] = f.listFiles();
        for(File temp : files){
            String temp_ = temp.getName();
            if(temp_.equals("profile.jpg")){
                f = temp;
                break;
            }
        }

        Bitmap bitmap;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapOptions);
        if(bitmap!=null){
            profilePic.setImageBitmap(bitmap);
        }else {
            Drawable d2 = getResources().getDrawable(R.drawable.profile_picture2);
            profilePic.setImageDrawable(d2);
        }

    }

    /**
     * Branches only on requestCode and on whether data is null, so a pick that returns no intent
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FROM_GALLERY) {
            if(data != null) {
                _data = data;
                // A gallery result without a URI is shown straight from its "data" bitmap extra;
                // one with a URI goes on to cropping.
                if (data != null && data.getData() == null) {
                    Bundle extras = data.getExtras();
                    bmp = extras.getParcelable("data");
                    profilePic.setImageBitmap(bmp);
                }else {
                    Uri picUri = data.getData();
                    performCrop(picUri);
                }
            }
        }else if(requestCode == CAMERA_CAPTURE){
            // The camera result's URI is sent to the crop activity; if cropping yields nothing,
            // showPicWithoutCroping falls back to this intent's "data" thumbnail.
            _data = data;
            if(data != null) {
                Uri picUri = data.getData();
                performCrop(picUri);
            }
        }else if(requestCode == PIC_CROP){
            // The crop activity was asked for return-data, so the cropped bitmap arrives in the
            // "data" extra; with no extras or no intent, the uncropped image is shown instead.
            if(data != null) {
                Bundle extras = data.getExtras();
                if(extras!=null){
                    bmp = extras.getParcelable("data");
                    profilePic.setImageBitmap(bmp);
                }else {
                    showPicWithoutCroping();
                }
            }else {
                showPicWithoutCroping();
            }
        }
    }

    /**
     * Falls back on the saved _data. For the gallery (0) it loads the full image from the URI
     * through the content resolver, and for the camera (1) it takes the "data" thumbnail extra;
     * other indexes do nothing.
     */
    private void showPicWithoutCroping(){
        if(selectedIndex == 0){
            Uri selectedImage = _data.getData();
            try {
                bmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                profilePic.setImageBitmap(bmp);
            }catch (IOException e){
                e.printStackTrace();
            }
        }else if(selectedIndex == 1){
            bmp = (Bitmap)_data.getExtras().get("data");
            profilePic.setImageBitmap(bmp);
        }
    }

    /**
     * Asks the system crop activity for a square crop scaled to 200 by 200 pixels, returned inline
     * as a bitmap extra. If no app handles the action, the exception is swallowed and no result
     * follows.
     */
    private void performCrop(Uri picUri) {
        try {

            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picUri, "image/*");

            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 200);
            cropIntent.putExtra("outputY", 200);

            cropIntent.putExtra("return-data", true);
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            startActivityForResult(cropIntent, PIC_CROP);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * Reports RESULT_OK with result=1 to the caller, both on back and after a successful save,
     * then plays the reverse flip animation.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", 1);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
        super.finish();
        overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
    }

    @Override
    public void getResponseFromNetwork(String action, String result) {
        if (checkResponse(result) != null) {
            try {
                JSONObject _jsonObj3 = new JSONObject(checkResponse(result));
                String strStatus = _jsonObj3.getString("status");
                if (strStatus.equals("1")) {
                    UserProfile profile = new UserProfile();
                    profile.FirstName = edtFname.getText().toString();
                    profile.LastName = edtLname.getText().toString();
                    profile.Zipcode = edtZip.getText().toString();
                    profile.Email = edtEmail.getText().toString();
                    profile.BabyName = edtBabyName.getText().toString();
                    profile.ParticipantId = mParticipantId;
                    UserProfile profileDB =dbHandler.GetUserProfile(mParticipantId);
                    profile.protocol = profileDB.protocol;
                    PreferenceHandler.getInstance(this).setBabyName("" + mParticipantId, profile.BabyName);
                    dbHandler.UpdateUserProfile(profile);
                    if (bmp != null) {
                        saveProfilepic();
                    }
                    onBackPressed();
                }
            } catch (Exception e) {

            }
        }
    }
}
