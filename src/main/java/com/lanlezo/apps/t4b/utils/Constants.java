package com.lanlezo.apps.t4b.utils;

import android.content.Context;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.data.VaccinationSummary;
import com.lanlezo.apps.t4b.data.VaccinationTrackerVaccines;
import com.lanlezo.apps.t4b.responseDTO.TimelineDTO;
import com.lanlezo.apps.t4b.responseDTO.TopicsDTO;
import com.lanlezo.apps.t4b.xmpParser.TimelineXMLHandler;
import com.lanlezo.apps.t4b.xmpParser.TopicPregnancyXmlHandler;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * App-wide constants and the data shared between screens: preference keys, mode flags, links,
 * topic categories, week pictures, the parsed timeline and topics, and the vaccination schedule.
 */
public class Constants {

    /**
     * Preference keys. Plain keys never start with "per_"; the four keys that get an id appended
     * (BABY_NAME + "_" + id, SURVEY_STATUS + n, DOCTOR_ID + id, APPOINTMENT_TIME + id) do, and
     * none of their stems is the start of another, so no two stored keys can meet.
     */
    public static final String USERTYPE = "user_type";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String ENROLL_STATUS = "enroll_status";
    public static final String REMEMBER_ME = "remember_me";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String BABY_NAME = "per_baby_name";
    public static final String ENROLL_BABY_NAME = "enroll_baby_name";
    public static final String SURVEY_STATUS = "per_survey_status_";
    public static final String JSON_TO_DO_LIST = "json_to_do_list";
    public static final String JSON_POLL_STATUS = "json_poll_status";
    public static final String MIGRATION_STATUS = "migration_status";
    public static final String DATE_OF_BIRTH = "date_of_birth";
    public static final String DOCTOR_ID = "per_doctor_id_";
    public static final String APPOINTMENT_TIME = "per_appointment_time_";
    public static final String CURRENT_PARTICIPANT_ID = "current_participant_id";
    public static final String PARTICIPANT_LIST = "participant_list";
    public static final String SESSION_COUNT = "session_count";
    public static final String APPRATER_STATUS = "apprater_status";
    public static final String APP_VERSION = "app_version";
    public static final String CREDENTIAL_LIST = "credential_list";
    public static final String MIGRATION_DELAY = "migration_delay";
    public static final String SPLASHMIGRATION_DELAY = "splash_migration_delay";
    public static final String PHONE_LANGUAGE = "phone_language";
    public static final String LANGUAGE_OF_APP = "language_of_app";
    public static final String MESSAGE_LANGUAGE = "message_language";
    public static final String DEFAULT_LANGUGAE = "default_language";

    /**
     * Tells the password screen whether it resets a forgotten password or changes the current
     * one. Set just before the screen is opened.
     */
    public static int CHANGE_PASSWORD_MODE;
    public static final int CHANGE_PASSWORD_MODE_RESET = 1;
    public static final int CHANGE_PASSWORD_MODE_CHANGE = 2;

    /**
     * Which sign-up form is shown: the full form for a new participant, the form for one known to
     * the system but not registered, or the short form for one registered with an incomplete
     * profile. Set just before the sign-up screen is opened.
     */
    public static int ENROLLMENT_FORMTYPE;
    public static final int ENROLLMENT_FORMTYPE_COMPLETE = 1;
    public static final int ENROLLMENT_FORMTYPE_INSYSTEM = 2;
    public static final int ENROLLMENT_FORMTYPE_INBASIC_T4B = 3;

    public static final String LINK_ABOUTUS = "https://www.example.org/about";
    public static final String LINK_TERM_CONDTION = "https://www.example.org/terms";
    public static final String LINK_RATE_US = "https://www.example.org/rate";
    public static final String LINK_COMPANY_LIST = "https://www.example.org/companies";
    /**
     * The topic's page name is appended, e.g. ".../topics/p1.html".
     */
    public static final String TOPIC_SHARE_URL = "https://www.example.org/topics/";

    /**
     * Category ids of the topics files (key CatId), in the order of pregnancyCategory and
     * babyCategory. Index 0 is "all topics" and is never matched against a topic.
     */
    public static final String[] TOPIC_PREGNANCY_CAT_ID = {"P0", "P1", "P2", "P3", "P4", "P5"};
    public static final String[] TOPIC_BABY_CAT_ID = {"B0", "B1", "B2", "B3", "B4", "B5"};

    /**
     * Timeline rows 0-38 are pregnancy weeks 4-42; row 39 is the birth row and rows 40 on are the
     * baby's weeks (see timeline.xml). The arrays cover all 94 rows with room to spare.
     */
    private static final int TIMELINE_ROWS = 96;
    private static final int TIMELINE_BIRTH_ROW = 39;
    public static final int[] WEEK_IMAGES = timelineImages(R.drawable.week_pregnancy, R.drawable.week_baby);
    /**
     * Used as BitmapDrawable by the week popup, so these must be bitmap drawables.
     */
    public static final int[] WEEK_DESC_IMAGE = timelineImages(R.drawable.week_desc_pregnancy, R.drawable.week_desc_baby);

    public static UserProfile userProfile;
    public static ArrayList<TimelineDTO> timelineArray;
    public static ArrayList<TopicsDTO> pregnancyTopicData;
    public static ArrayList<TopicsDTO> babyTopicData;
    public static ArrayList<VaccinationTrackerVaccines> VaccinationTrackerData;
    public static ArrayList<VaccinationSummary> VaccinationSummaryData;

    private static int[] timelineImages(int pregnancyImage, int babyImage) {
        int[] images = new int[TIMELINE_ROWS];
        for (int i = 0; i < images.length; i++) {
            images[i] = i < TIMELINE_BIRTH_ROW ? pregnancyImage : babyImage;
        }
        return images;
    }

    /**
     * User types offered at sign-up. The stored index means 0 = pregnant, 1 = baby born, 2 and up
     * = someone else (asked for a due date or a birthday).
     */
    public static String[] userType(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return new String[]{"Embarazada", "Mamá de un bebé recién nacido", "Papá o pareja", "Familiar o amigo"};
        }
        return new String[]{"Pregnant", "A new mom", "A dad or partner", "A family member or friend"};
    }

    /**
     * Pregnancy topic categories, parallel to TOPIC_PREGNANCY_CAT_ID.
     */
    public static String[] pregnancyCategory(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return new String[]{ctx.getString(R.string.all_topics), "Vida sana", "Nutrición",
                    "Alertas", "Parto", "Preparativos"};
        }
        return new String[]{ctx.getString(R.string.all_topics), "Your health", "Nutrition",
                "Warning signs", "Labor & birth", "Baby prep"};
    }

    /**
     * Baby topic categories, parallel to TOPIC_BABY_CAT_ID.
     */
    public static String[] babyCategory(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return new String[]{ctx.getString(R.string.all_topics), "Alimentación", "Sueño seguro",
                    "Salud", "Crecimiento", "Tu salud"};
        }
        return new String[]{ctx.getString(R.string.all_topics), "Feeding", "Safe sleep",
                "Health", "Growth", "Mom's health"};
    }

    /**
     * Parses the asset timeline.xml into timelineArray. A new handler is used on every call, so
     * the list is replaced, never appended to. On failure the list keeps its previous value.
     */
    public static void parseTimelineXmlData(Context ctx) {
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            InputStream is = ctx.getAssets().open("timeline.xml");
            parser.parse(is, new TimelineXMLHandler());
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the assets topics_pregnancy.xml and topics_baby.xml into pregnancyTopicData and
     * babyTopicData. Each file is read on its own, so a bad one does not stop the other.
     */
    public static void parseTopicXmlData(Context ctx) {
        parseTopicFile(ctx, "topics_pregnancy.xml", true);
        parseTopicFile(ctx, "topics_baby.xml", false);
    }

    private static void parseTopicFile(Context ctx, String fileName, boolean isPregnancy) {
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            InputStream is = ctx.getAssets().open(fileName);
            parser.parse(is, new TopicPregnancyXmlHandler(ctx, isPregnancy));
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the vaccination schedule of the first year (US infant schedule) and the summary
     * rows. Each call makes new lists, so statuses set on the old entries are dropped.
     *
     * A dose is grouped by Month (0, 1, 2, 4, 6 or 12). Its VaccineDoseID is VaccineID * 10 +
     * dose number and is the vaccineid the server uses for it. From DaysAfterBirthAvailable the
     * dose is due; after DaysAfterBirthMissed it counts as missing. Dose/Doses is the place in the
     * whole series, which may go on after the first year.
     */
    public static void loadVaccinationTrackerData() {
        ArrayList<VaccinationTrackerVaccines> tracker = new ArrayList<VaccinationTrackerVaccines>();
        // Birth
        addDose(tracker, 1, "HepB", 1, 3, 0, 0, 60, "vaccine_hepatitis_b.html");
        // 1 month
        addDose(tracker, 1, "HepB", 2, 3, 1, 28, 90, "vaccine_hepatitis_b.html");
        // 2 months
        addDose(tracker, 2, "RV", 1, 3, 2, 42, 104, "vaccine_rotavirus.html");
        addDose(tracker, 3, "DTaP", 1, 5, 2, 42, 90, "vaccine_dtap.html");
        addDose(tracker, 4, "Hib", 1, 4, 2, 42, 90, "vaccine_hib.html");
        addDose(tracker, 5, "PCV13", 1, 4, 2, 42, 90, "vaccine_pneumococcal.html");
        addDose(tracker, 6, "IPV", 1, 4, 2, 42, 90, "vaccine_polio.html");
        // 4 months
        addDose(tracker, 2, "RV", 2, 3, 4, 120, 150, "vaccine_rotavirus.html");
        addDose(tracker, 3, "DTaP", 2, 5, 4, 120, 150, "vaccine_dtap.html");
        addDose(tracker, 4, "Hib", 2, 4, 4, 120, 150, "vaccine_hib.html");
        addDose(tracker, 5, "PCV13", 2, 4, 4, 120, 150, "vaccine_pneumococcal.html");
        addDose(tracker, 6, "IPV", 2, 4, 4, 120, 150, "vaccine_polio.html");
        // 6 months
        addDose(tracker, 1, "HepB", 3, 3, 6, 180, 540, "vaccine_hepatitis_b.html");
        addDose(tracker, 2, "RV", 3, 3, 6, 180, 240, "vaccine_rotavirus.html");
        addDose(tracker, 3, "DTaP", 3, 5, 6, 180, 210, "vaccine_dtap.html");
        addDose(tracker, 4, "Hib", 3, 4, 6, 180, 210, "vaccine_hib.html");
        addDose(tracker, 5, "PCV13", 3, 4, 6, 180, 210, "vaccine_pneumococcal.html");
        addDose(tracker, 6, "IPV", 3, 4, 6, 180, 540, "vaccine_polio.html");
        // The first flu season needs two doses four weeks apart.
        addDose(tracker, 7, "Influenza", 1, 2, 6, 180, 365, "vaccine_influenza.html");
        addDose(tracker, 7, "Influenza", 2, 2, 6, 210, 365, "vaccine_influenza.html");
        // 12 months
        addDose(tracker, 4, "Hib", 4, 4, 12, 365, 455, "vaccine_hib.html");
        addDose(tracker, 5, "PCV13", 4, 4, 12, 365, 455, "vaccine_pneumococcal.html");
        addDose(tracker, 8, "MMR", 1, 2, 12, 365, 455, "vaccine_mmr.html");
        addDose(tracker, 9, "Varicella", 1, 2, 12, 365, 455, "vaccine_varicella.html");
        addDose(tracker, 10, "HepA", 1, 2, 12, 365, 730, "vaccine_hepatitis_a.html");

        // One row per vaccine, with one box per dose listed above (at most 4).
        ArrayList<VaccinationSummary> summary = new ArrayList<VaccinationSummary>();
        addSummary(summary, "HepB", 3, "vaccine_hepatitis_b.html");
        addSummary(summary, "RV", 3, "vaccine_rotavirus.html");
        addSummary(summary, "DTaP", 3, "vaccine_dtap.html");
        addSummary(summary, "Hib", 4, "vaccine_hib.html");
        addSummary(summary, "PCV13", 4, "vaccine_pneumococcal.html");
        addSummary(summary, "IPV", 3, "vaccine_polio.html");
        addSummary(summary, "Influenza", 2, "vaccine_influenza.html");
        addSummary(summary, "MMR", 1, "vaccine_mmr.html");
        addSummary(summary, "Varicella", 1, "vaccine_varicella.html");
        addSummary(summary, "HepA", 1, "vaccine_hepatitis_a.html");

        VaccinationTrackerData = tracker;
        VaccinationSummaryData = summary;
    }

    private static void addDose(ArrayList<VaccinationTrackerVaccines> list, int vaccineId, String name, int dose,
                                int doses, int month, int daysAvailable, int daysMissed, String htmlUrl) {
        VaccinationTrackerVaccines vaccine = new VaccinationTrackerVaccines();
        vaccine.setVaccineID(vaccineId);
        vaccine.setVaccineDoseID(vaccineId * 10 + dose);
        vaccine.setVaccineName(name);
        vaccine.setDose(dose);
        vaccine.setDoses(doses);
        vaccine.setMonth(month);
        vaccine.setDaysAfterBirthAvailable(daysAvailable);
        vaccine.setDaysAfterBirthMissed(daysMissed);
        vaccine.setHtmlUrl(htmlUrl);
        list.add(vaccine);
    }

    private static void addSummary(ArrayList<VaccinationSummary> list, String name, int boxes, String shareUrl) {
        VaccinationSummary row = new VaccinationSummary();
        row.name = name;
        row.shareUrl = shareUrl;
        row.checkBoxStatus = new int[boxes];
        list.add(row);
    }
}
