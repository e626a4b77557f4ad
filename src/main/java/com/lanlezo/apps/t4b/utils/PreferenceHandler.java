/*
 * Keeps the app's persisted settings and user data in one private SharedPreferences file, with a
 * getter and a setter for each value. A single shared instance, created on the first getInstance
 * call, holds the SharedPreferences and one Editor that every setter reuses. Each setter puts one
 * key and calls commit, which writes synchronously. Getters read straight from SharedPreferences
 * and return a fixed default when the key is absent. The remembered password and the credential
 * list go through ProtectedConfigfile on the way in and out, and several keys are built by
 * appending an id or week index to a base key.
 */
package com.lanlezo.apps.t4b.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

public class PreferenceHandler {
    /**
     * Shared instance; it stays null until the first getInstance call.
     */
    static PreferenceHandler ref;
    private Context ctx;
    private SharedPreferences sharedPref;
    /**
     * One Editor, obtained in the constructor and reused by every setter; each commit flushes
     * whatever this editor holds at that moment.
     */
    private SharedPreferences.Editor edit;

    private PreferenceHandler(Context ctx) {
        sharedPref = ctx.getSharedPreferences("com.lanlezo.apps.t4b", Context.MODE_PRIVATE);
        edit = sharedPref.edit();
        this.ctx = ctx;
    }

    /**
     * Creates the instance lazily with the first context passed. Later calls return that same
     * object and ignore their argument, so the preferences file is opened through whichever
     * context arrived first.
     */
    public static PreferenceHandler getInstance(Context ctx) {
        if (ref == null) {
            ref = new PreferenceHandler(ctx);
        }
        return ref;
    }

    public void setUserTypeIndex(int userType) {
        edit.putInt(Constants.USERTYPE, userType).commit();
    }

    public int getUserTypeIndex() {
        // Returns -1 when no user type has been stored.
        return sharedPref.getInt(Constants.USERTYPE, -1);
    }

    public void setPhoneNumber(String phoneNumber) {
        edit.putString(Constants.PHONE_NUMBER, phoneNumber).commit();
    }

    public String getPhoneNumber() {
        return sharedPref.getString(Constants.PHONE_NUMBER, "");
    }

    public void setEnrollSuccessfulStatus(boolean status) {
        edit.putBoolean(Constants.ENROLL_STATUS, status).commit();
    }

    public Boolean getEnrollSuccessfulStatus() {
        return sharedPref.getBoolean(Constants.ENROLL_STATUS, false);
    }

    public void setRememberStatus(boolean status) {
        edit.putBoolean(Constants.REMEMBER_ME, status).commit();
    }

    public Boolean getRememberStatus() {
        return sharedPref.getBoolean(Constants.REMEMBER_ME, false);
    }

    public void setRememberedUsername(String username) {
        edit.putString(Constants.USERNAME, username).commit();
    }

    public String getRememberedUsername() {
        return sharedPref.getString(Constants.USERNAME, "");
    }

    /**
     * Stores the value returned by ProtectedConfigfile.encrypt rather than the plain text. If
     * encryption throws, the trace is printed and nothing is written, so any previously stored
     * value remains.
     */
    public void setRememberedPassword(String password) {
        try {
            edit.putString(Constants.PASSWORD, ProtectedConfigfile.encrypt(password)).commit();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored value, or "" when the key is absent, and passes it to
     * ProtectedConfigfile.decrypt. Any GeneralSecurityException or IOException is printed and the
     * method returns "".
     */
    public String getRememberedPassoword() {
        try {
            return ProtectedConfigfile.decrypt(sharedPref.getString(Constants.PASSWORD, ""));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Keys are per id, joined with an underscore: id "7" gives BABY_NAME + "_7".
     */
    public void setBabyName(String id, String babyName) {
        edit.putString(Constants.BABY_NAME + "_" + id, babyName).commit();
    }

    public String getBabyName(String id) {
        return sharedPref.getString(Constants.BABY_NAME + "_" + id, "");
    }

    public void setEnrollBabyName(String babyName) {
        edit.putString(Constants.ENROLL_BABY_NAME, babyName).commit();
    }

    public String getEnrollBabyName() {
        return sharedPref.getString(Constants.ENROLL_BABY_NAME, "");
    }

    /**
     * The week index is appended with no separator, so week 3 reads and writes SURVEY_STATUS +
     * "3"; a week never set reads as false.
     */
    public void setSurveySubmitStatus(int weekIndex, boolean status) {
        edit.putBoolean(Constants.SURVEY_STATUS + weekIndex, status).commit();
    }

    public boolean getSurveyStatus(int weekIndex) {
        return sharedPref.getBoolean(Constants.SURVEY_STATUS + weekIndex, false);
    }

    public void setJsonToDoList(String todoList) {
        edit.putString(Constants.JSON_TO_DO_LIST, todoList).commit();
    }

    /**
     * Unlike most string getters here, this one returns null rather than "" when nothing is
     * stored, as do the poll-status and date-of-birth getters, so callers must handle null.
     */
    public String getJsonToDoList() {
        return sharedPref.getString(Constants.JSON_TO_DO_LIST, null);
    }

    public void setJsonPollStatus(String pollStatus) {
        edit.putString(Constants.JSON_POLL_STATUS, pollStatus).commit();
    }

    public String getJsonPollStatus() {
        return sharedPref.getString(Constants.JSON_POLL_STATUS, null);
    }

    public void setMigrationStatus(boolean status) {
        edit.putBoolean(Constants.MIGRATION_STATUS, status).commit();
    }

    public boolean isMigrationCase() {
        return sharedPref.getBoolean(Constants.MIGRATION_STATUS, false);
    }

    public void setDateOfBirth(String dateOfBirth) {
        edit.putString(Constants.DATE_OF_BIRTH, dateOfBirth).commit();
    }

    public String getDateOfBirth() {
        return sharedPref.getString(Constants.DATE_OF_BIRTH, null);
    }

    /**
     * The id is appended directly, with no separator, so each appointment id has its own doctor
     * entry; an id never set reads as -1.
     */
    public void setAppointmentDoctorId(String id, int doctorId) {
        edit.putInt(Constants.DOCTOR_ID + id, doctorId).commit();
    }

    public int getAppointmentDoctorId(String id) {
        return sharedPref.getInt(Constants.DOCTOR_ID + id, -1);
    }

    public void setAppointmentTime(String id, String time) {
        edit.putString(Constants.APPOINTMENT_TIME + id, time).commit();
    }

    public String getAppointmentTime(String id) {
        return sharedPref.getString(Constants.APPOINTMENT_TIME + id, "");
    }

    public void setCurrentParticipantId(String babyId) {
        edit.putString(Constants.CURRENT_PARTICIPANT_ID, babyId).commit();
    }

    public String getCurrentParticipantId() {
        return sharedPref.getString(Constants.CURRENT_PARTICIPANT_ID, "");
    }

    public void setUserParticipantList(String participantList) {
        edit.putString(Constants.PARTICIPANT_LIST, participantList).commit();
    }

    public String getUserParticipantList() {
        return sharedPref.getString(Constants.PARTICIPANT_LIST, "");
    }

    public void setAppSessionCount(int count) {
        edit.putInt(Constants.SESSION_COUNT, count).commit();
    }

    public int getAppSessionCount() {
        return sharedPref.getInt(Constants.SESSION_COUNT, 0);
    }

    public void setAppRaterStatus(boolean status) {
        edit.putBoolean(Constants.APPRATER_STATUS, status).commit();
    }

    public boolean getAppRaterStatus() {
        return sharedPref.getBoolean(Constants.APPRATER_STATUS, false);
    }

    public void setCurrentVersion(String version) {
        edit.putString(Constants.APP_VERSION, version).commit();
    }

    public String getCurrentVersion() {
        return sharedPref.getString(Constants.APP_VERSION, "");
    }

    /**
     * Encrypted the same way as the remembered password; if encryption throws, the old stored list
     * stays in place.
     */
    public void setUserCredentialList(String userCredentialList) {
        try {
            edit.putString(Constants.CREDENTIAL_LIST, ProtectedConfigfile.encrypt(userCredentialList)).commit();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when decryption throws.
     */
    public String getUserCredentialList() {
        try {
            return ProtectedConfigfile.decrypt(sharedPref.getString(Constants.CREDENTIAL_LIST, ""));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setMigrationDelay(int delay) {
        edit.putInt(Constants.MIGRATION_DELAY, delay).commit();
    }

    public int getMigrationDelay() {
        // Falls back to 20000 until setMigrationDelay has stored a value; the splash delay below
        // falls back to 5000.
        return sharedPref.getInt(Constants.MIGRATION_DELAY, 20000);
    }

    public void setSplashMigrationDelay(int delay) {
        edit.putInt(Constants.SPLASHMIGRATION_DELAY, delay).commit();
    }

    public int getSplashMigrationDelay() {
        return sharedPref.getInt(Constants.SPLASHMIGRATION_DELAY, 5000);
    }

    public void setPhoneLanguageStatus(boolean status) {
        edit.putBoolean(Constants.PHONE_LANGUAGE, status).commit();
    }

    public void setAppLanguage(int language) {
        edit.putInt(Constants.LANGUAGE_OF_APP, language).commit();
    }

    public int getAppLanguage() {
        // Defaults to 1 when no language index has been stored.
        return sharedPref.getInt(Constants.LANGUAGE_OF_APP, 1);
    }

    public boolean isPhoneLanguageSelected() {
        // This flag and the message-language flag both default to true, unlike the other boolean
        // getters here, which default to false.
        return sharedPref.getBoolean(Constants.PHONE_LANGUAGE, true);
    }

    public void setMessageLanguageStatus(boolean status) {
        edit.putBoolean(Constants.MESSAGE_LANGUAGE, status).commit();
    }

    public boolean isMessageLanguageEnglish() {
        return sharedPref.getBoolean(Constants.MESSAGE_LANGUAGE, true);
    }

    public void setDefaultLanguage(String language) {
        edit.putString(Constants.DEFAULT_LANGUGAE, language).commit();
    }

    public String getDefaultLanguage() {
        // Falls back to "en" when unset.
        return sharedPref.getString(Constants.DEFAULT_LANGUGAE, "en");
    }

}
