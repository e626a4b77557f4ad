/*
 * Fixed screen names and event strings for MyApplication, which logs a screen as "screen: <name>"
 * and an event as "event: category / action / label", so each value appears word for word in those
 * lines.
 */
package com.lanlezo.apps.t4b.Analytics;

/**
 * Screen and event names handed to MyApplication.trackScreenView and trackEvent. The names are
 * only written to the log, so they just need to be readable and stable.
 */
public class AnalyticsConstants {

    // Screens
    public static final String STARTUP_ACTIVITY = "Startup Screen";
    /**
     * A renamed value changes the logged text, so log searches on the old name, e.g. "screen: Sign
     * In Screen", stop matching.
     */
    public static final String SIGNIN_ACTIVITY = "Sign In Screen";
    public static final String SIGNUP_ACTIVITY = "Sign Up Screen";
    public static final String SIGNUP2_ACTIVITY = "Complete Enrollment Screen";
    public static final String SIGNUP_VARIFICATION_ACTIVITY = "Sign Up Verification Screen";
    public static final String RESET_PASS_ACTIVITY = "Reset Password Screen";
    public static final String CHANGE_PASS_ACTIVITY = "Change Password Screen";
    public static final String DASHBOARD_ACTIVITY = "Dashboard Screen";
    public static final String APPOINTMENT_ACTIVITY = "Appointments Screen";
    public static final String MY_APPOINTMENT_ACTIVITY = "My Appointment Screen";
    public static final String ADD_APPOINTMENT_ACTIVITY = "Add Appointment Screen";
    public static final String ADD_DOCTOR_ACTIVITY = "Add Doctor Screen";
    public static final String ADD_EDIT_CHECKLIST_ACTIVITY = "Add Edit Checklist Screen";
    public static final String TOPICS_ACTIVITY = "Topics Screen";
    public static final String MORE_ACTIVITY = "More Screen";
    public static final String PROFILE_ACTIVITY = "Profile Screen";
    public static final String SETTING_ACTIVITY = "Setting Screen";
    public static final String MESSAGE_SETTING_ACTIVITY = "Message Setting Screen";
    public static final String CONTACT_US_ACTIVITY = "Contact Us Screen";
    public static final String ABOUT_ACTIVITY = "About Screen";

    // Event actions and labels
    public static final String ACTION_UPDATE = "Update";
    /**
     * These fill trackEvent's action or label slot; ACTION_UPDATE as action with EDIT_APPOINTMENT
     * as label would log "event: <category> / Update / Edit Appointment".
     */
    public static final String EDIT_APPOINTMENT = "Edit Appointment";
    public static final String API_ACTION = "API Action";
    /**
     * Only the string value reaches the log, so the constant's name as spelled here never appears
     * there.
     */
    public static final String TOPIC_PRAGNANCY = "Pregnancy Topic";
    public static final String TOPIC_BABY_1_YEAR = "Baby First Year Topic";
}
