/*
 * Gathers the fixed values that every web-service call needs: the single endpoint URL, the
 * identifiers sent as form fields, two credential pairs, JSON key names and the action names that
 * tell the server what to do. WebServiceManager reads the URL, the identifiers and the credentials
 * each time it builds a POST. It picks the default pair for three actions and the other pair for
 * the rest. The credential fields and PARTICIPANT_ID are non-final statics, so they act as
 * process-wide state that any code can change between calls.
 */
package com.lanlezo.apps.t4b.webservice;

public class WebServiceConstant {

    /**
     * Every action is posted to this one URL; the action name travels inside the request body, not
     * in the path. The system property service.url, if set, replaces it (e.g. the local stand-in).
     */
    public static final String DEV_URL = System.getProperty("service.url", "https://api.example/apiv2/getresponse.callback");
    /**
     * The four identifiers are strings because they go straight into the request's form map as
     * ApplicationId, ChannelId, LanguageId and Version, with no conversion.
     */
    public static final String VERSION = "2";
    public static final String APPLICATION_ID = "1";
    public static final String CHANNEL_ID = "5";
    public static final String LANGUAGE_ID = "1";

    ///////////////////////////////////////////////////////////////////////////////////

    public static String PASSWORD = "YOUR_API_PASSWORD";
    public static String USER_NAME = "YOUR_API_USER";

    //Default User
    public static String DEFAULT_USER = "YOUR_API_USER";
    public static String DEFAULT_PASSWORD = "YOUR_API_PASSWORD";

    ///////////////////////////////////////////////////////////////////////////////////

    public static final String ACTION = "action";
    public static final String REQUEST = "request";
    public static final String TYPE = "type";
    /**
     * It has no initializer, so it stays null until some code assigns it, and readers must allow
     * for null.
     */
    public static String PARTICIPANT_ID;

    ///////////////////////////////////////////////////////////////////////////////////
    //Tags
    public static final String TAG_REASON_OF_CONTACT = "reasonofcontact";
    public static final String TAG_DESCRIPTION = "description";
    public static final String TAG_PARTICIPANT_TYPE = "participanttype";
    public static final String TAG_PARTICIPANT_ID = "participantid";
    public static final String TAG_USER_NAME = "username";
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_NEW_PASSWORD = "newpassword";
    public static final String TAG_VERSION = "version";
    public static final String TAG_PARTICIPANT_CODE = "participantcode";
    public static final String TAG_TYPE_OF_CODE = "typeofcode";
    public static final String TAG_ID = "id";
    public static final String TAG_VARIFICATION_CODE = "verificationcode";
    public static final String TAG_PHONE_NO = "phonenumber";
    public static final String TAG_MOBILE_NO = "mobilenumber";
    public static final String TAG_MEDICAIDID = "medicaidid";
    public static final String TAG_ZIPCODE = "zipcode";
    public static final String TAG_EMAIL = "emailaddress";
    public static final String TAG_PROGRAM_ID = "programid";
    public static final String TAG_PRAGNANCY_DUE_DATE = "pregnancyduedate";
    public static final String TAG_UPDATE_PROFILE_OF_PARTICIPANT = "updateprofileofparticipant";
    public static final String TAG_BROADCAST_ID = "broadcastid";
    public static final String TAG_BROADCAST_GROUP_ID = "broadcastgroupid";
    public static final String TAG_TYPE_ID = "typeid";
    public static final String TAG_LAST_NAME = "lastname";
    public static final String TAG_FIRST_NAME = "firstname";
    public static final String TAG_DATE = "date";
    public static final String TAG_COMMENTS = "comments";
    public static final String TAG_PARTICIPANT_NAME = "participantname";
    public static final String TAG_DUE_DATE_KNOWN = "duedateknown";
    public static final String TAG_BABY_DATE_OF_BIRTH = "babydateofbirth";
    public static final String TAG_HEALTH_INSURANCE_TYPE = "healthinsurancetype";
    public static final String TAG_HAVE_HEALTH_INSURANCE = "havehealthinsurance";
    public static final String TAG_POLL_ID = "pollid";
    public static final String TAG_ANSWER = "answer";
    public static final String TAG_MENSTRUALPERIOD_DATE = "menstrualperioddate";
    public static final String TAG_NAME = "name";
    public static final String TAG_DUE_DATE_OR_BABYBIRTHDATE = "duedateorbabydateofbirth";
    public static final String TAG_REFERRING_URL = "referringurl";
    public static final String TAG_VALIDATION_CODE = "validationcode";
    public static final String TAG_STATUS = "status";
    public static final String TAG_CHANNEL = "channel";
    public static final String TAG_SUBTYPE_ID = "subtypeid";
    public static final String TAG_RESPONSE_ID = "responseid";
    public static final String TAG_VACCINE_ID = "vaccineid";
    public static final String TAG_VACCINATION_DATE = "vaccinationdate";
    public static final String TAG_HEALTH_PLAN_ID = "healthplanid";

    /**
     * Action names mix cases, for example login and GetBasicParticipantProfile. WebServiceManager
     * compares actions with equalsIgnoreCase, so two names that differ only in case would count as
     * the same action there.
     */
    public static final String ACTION_SUBMIT_CONTACT = "submitcontactus";
    /**
     * Responses to this action skip checkResponse and reach the callback as the raw server string,
     * error or not. It is also one of the three actions sent with the default credentials.
     */
    public static final String ACTION_ENROLL_PARTCIPANT_IN_TEXT4BABY = "enrollParticipantInText4baby";
    public static final String ACTION_IS_PARTICIPANT_ENROLLED = "IsParticipantEnrolledInText4baby";
    public static final String ACTION_SUBMIT_APPOINTMENT = "submitAppointment";
    public static final String ACTION_GET_TEXT4BABY_PARTICIPANT_VISIT_APPOINTMENTS = "getText4babyParticipantVisitAppointments";
    public static final String ACTION_UPDATE_PARTICIPANT_REGISTRATION = "updateParticipantText4babyRegistration";
    public static final String ACTION_ADD_RECEIVED_BABY_IMMUNIZATION = "AddReceivedBabyImmunization";
    public static final String ACTION_SET_PARTICIPANT_DUEDATE_BABY_DOB = "setParticipantDueDateBabyDateOfBirth";
    /**
     * For this action the manager shows no alert when offline and none for an unmapped error code.
     * When offline, the callback is not called either.
     */
    public static final String ACTION_SUBMIT_SINGLE_QSTN_POLL_RES = "submitSingleQuestionPollResponses";
    public static final String ACTION_UPDATE_PARTICIPANT_LANGUAGE = "updateParticipantLanguage";
    public static final String ACTION_UNSUBSCRIBE_CAMPAIGN = "unsubscribeCampaign";
    public static final String ACTION_SUBSCRIBE_CAMPAIGN = "subscribeCampaign";
    public static final String ACTION_GET_BABY_IMMUNIZATION_RECORD = "getBabyImmunizationRecord";
    public static final String ACTION_GET_BASIC_PARTICIPANT_PROFILE = "GetBasicParticipantProfile";
     public static final String ACTION_GET_VALIDATION_CODE = "getValidationCode";
     public static final String ACTION_IS_LATEST_VERSION = "isLatestVersion";
     /**
      * A server error 30355 on this action shows a different message resource from the same code
      * on other actions.
      */
     public static final String ACTION_GENERATE_VERIFICATIONCODE = "GenerateVerificationCode";
    public static final String ACTION_CHANGE_PASSWORD_WITH_VERIFICATION_CODE = "ChangePasswordWithVerificationCode";
    public static final String ACTION_CHANGE_APSSWORD = "changepassword";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_VALIDATE_VALIDATION_CODE = "validateValidationCode";
    public static final String ACTION_VALIDATE_VERIFICATION_CODE = "ValidateVerificationCode";


}
