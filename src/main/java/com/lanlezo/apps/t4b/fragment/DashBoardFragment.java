/*
 * Shows a pregnancy or baby week dashboard with two tabs: a left segment with one week's content,
 * and a right segment with a scrollable timeline of weeks. ViewDashBoardFragment builds the view
 * tree in code with numeric ids. After the first layout pass, setup loads the shared timeline
 * entries, opens the participant's DatabaseHandler and calls refreshData. refreshData builds the
 * month markers that run alongside the timeline and selects the left tab. Tapping a timeline row
 * or switching tabs goes through updateSegment1Data, which sets the shared type, week and
 * selectedWeekIndex. Checklist toggles, poll submission, the chart and the description popup all
 * read that shared state, so a week must be loaded before they run.
 */
package com.lanlezo.apps.t4b.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telerik.android.common.math.RadRect;
import com.telerik.widget.chart.engine.dataPoints.PieDataPoint;
import com.telerik.widget.chart.engine.databinding.DataPointBinding;
import com.telerik.widget.chart.engine.elementTree.ChartNode;
import com.telerik.widget.chart.visualization.common.ChartSeries;
import com.telerik.widget.chart.visualization.common.renderers.BaseLabelRenderer;
import com.telerik.widget.chart.visualization.pieChart.PieSeries;
import com.telerik.widget.chart.visualization.pieChart.RadPieChartView;
import com.telerik.widget.chart.visualization.pieChart.SliceStyle;
import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.AppointmentDescScreen;
import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.activity.SettingActivity;
import com.lanlezo.apps.t4b.adapter.TimelineAdapter;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.PollStatus;
import com.lanlezo.apps.t4b.data.ToDoLists;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.data.Visits;
import com.lanlezo.apps.t4b.popup.AppRaterPopup;
import com.lanlezo.apps.t4b.popup.TimelineDescriptionPopup;
import com.lanlezo.apps.t4b.responseDTO.ChartDTO;
import com.lanlezo.apps.t4b.responseDTO.DashlineDTO;
import com.lanlezo.apps.t4b.responseDTO.TimelineDTO;
import com.lanlezo.apps.t4b.utils.AppointmentConstants;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.DateUtils;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewDashBoardFragment;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as click listener for every numbered view it wires up and as the callback for the poll web
 * request; most state lives in package-private fields filled lazily after layout.
 */
public class DashBoardFragment extends Fragment implements View.OnClickListener,
        WebserviceCallback {
    private RelativeLayout layLeft, layRight;

    private ImageView leftIcon;
    private TextView leftText;

    private ImageView rightIcon;
    private TextView rightText;

    private RelativeLayout laySegment1, laySegment2;
    /**
     * onClick switches on the literal values of these constants (1, 2, 25, 30–32), so changing a
     * value here also means changing the matching case label there.
     */
    public static final int ID_LEFT_SEGMENT = 1;
    public static final int ID_RIGHT_SEGMENT = 2;
    public static final int ID_LEFT_ICON = 3;
    public static final int ID_LEFT_TEXT = 4;
    public static final int ID_RIGHT_ICON = 5;
    public static int ID_RIGHT_TEXT = 6;
    public static final int ID_TITLE_LAY = 25;

    public static int ID_BABY_LAY = 7;
    public static int ID_TEXT4BABY_POLL_LAY = 8;

    public static int ID_TIMELINE_LV = 9;
    public static int ID_LAY_SEGMENT1 = 10;
    public static int ID_LAY_SEGMENT2 = 11;

    public static int ID_WEEK_CONTENT_TITLE = 12;
    public static int ID_WEEK_IMAGE = 13;
    public static int ID_CONTENT_TITLE = 14;
    public static int ID_WEIGHT = 15;
    public static int ID_HEIGHT = 16;
    public static int ID_CONTENT_BODY = 17;
    public static int ID_SURVEY_QUESTION = 18;
    public static int ID_SURVEY_OPTION_1 = 19;
    public static int ID_SURVAY_OPTION_2 = 20;
    public static int ID_SURVAY_OPTION_3 = 21;
    public static int ID_CHECKLIST_1 = 22;
    public static int ID_CHECKLIST_2 = 23;
    public static int ID_LAY_WEIGHT_HEIGHT = 24;
    public static int ID_SURVEY_OPTION_CHECK_1 = 33;
    public static int ID_SURVAY_OPTION_CHECK_2 = 34;
    public static int ID_SURVAY_OPTION_CHECK_3 = 35;
    public static int ID_LAY_SURVEY = 36;
    public static int ID_LAY_CHART = 37;
    public static int ID_CHART_VIEW = 38;
    public static int ID_CHART_POINT_1 = 39;
    public static int ID_CHART_POINT_2 = 40;
    public static int ID_CHART_POINT_3 = 41;
    public static int ID_REMINDER_LAY = 42;

    RelativeLayout weightHgtLay;
    TextView tvWeekContentTitle, tvContentTitle, tvWeight, tvHeight,
            tvContentBody, tvSurveyOption1, tvSurveyOption2, tvSurveyOption3,
            tvSurveyQuestion, tvChecklist1, tvChecklist2;
    ImageView ivSurvayBox1, ivSurvayBox2, ivSurvayBox3, ivWeekImg, ivChecked1,
            ivChecked2;
    /**
     * Request codes for startActivityForResult; onActivityResult reacts only to SETTING_REQ.
     */
    int APPOINTMENT_DESC_REQ = 1;
    int SETTING_REQ = 2;
    /**
     * Visits loaded from the database in refreshData; addReminders draws one row for each entry in
     * its VisitList.
     */
    Visits reminderVisits;
    /**
     * Timeline index of the week shown in the left segment. It is used for the poll id sent to the
     * server, for the chart data and for the description popup, so it must be set by
     * updateSegment1Data before any of those run.
     */
    int selectedWeekIndex = 0;
    ViewDashBoardFragment rootView;
    /**
     * Holds the instance most recently made by newInstance; each call replaces it.
     */
    static DashBoardFragment frag;
    private RadPieChartView chartView;
    private RelativeLayout laySurvey, layChart, layReminder;

    public static final int ID_CHECKLIST_BOX_1 = 26;
    public static final int ID_CHECKLIST_BOX_2 = 27;
    public static final int ID_CHECKED_BOX_1 = 28;
    public static final int ID_CHECKED_BOX_2 = 29;
    public static final int ID_SURVEY_OPTION_LAY_1 = 30;
    public static final int ID_SURVAY_OPTION_LAY_2 = 31;
    public static final int ID_SURVAY_OPTION_LAY_3 = 32;

    private TextView chartPoint1;
    private TextView chartPoint2;
    private TextView chartPoint3;
    /**
     * type (1 below timeline index 40, 2 from 40 on) and week identify the database rows for the
     * displayed week's checklist and poll; pollId is the chosen poll option, 1 to 3.
     */
    int type, pollId = 0, week;

    DatabaseHandler dbHandler;
    /**
     * Three entries built by addChartViewData, in the same order as the three slice styles and the
     * three legend TextViews.
     */
    List<ChartDTO> chartResults;
    /**
     * Stores the pixel width and height as arguments; onCreateView reads them back to size the
     * custom root view, so a fragment made without this factory would fail on getArguments().
     */
    public static DashBoardFragment newInstance(int width, int height) {
        frag = new DashBoardFragment();

        // Pass the arguments using bundle
        Bundle args = new Bundle();
        args.putInt("width", width);
        args.putInt("height", height);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The whole layout is built in code by ViewDashBoardFragment rather than inflated, which
        // is why every child lookup below uses the numeric ID constants.
        rootView = new ViewDashBoardFragment(this,
                getArguments().getInt("width"), getArguments().getInt("height"));
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        // Setup waits for the first global layout, when rootView has its measured size;
        // setSelected later reads rootView.getWidth() and getHeight() to size timeline rows.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so that later layout passes do not repeat the whole setup and
                // reload the data.
                Utilities.removeOnGlobalLayoutListener(rootView, this);
                initView();
                // Timeline entries are parsed once and cached in Constants; later fragments reuse
                // the cached list.
                if (Constants.timelineArray == null) {
                    Constants.parseTimelineXmlData(getActivity());
                }
                timelineArray = Constants.timelineArray;
                // The participant id is kept as a string constant and parsed here; a non-numeric
                // value would throw before the database is opened.
                mParticipantId = Integer.parseInt(WebServiceConstant.PARTICIPANT_ID);

                dateUtils = new DateUtils();
                // dbHandler must exist before refreshData, since every data load below goes
                // through it.
                dbHandler = new DatabaseHandler(getActivity(), mParticipantId);

                // Must follow initView, because setSelected recolours the segment views that
                // initView looks up.
                refreshData();
                showAppRaterPopup();
                MyApplication.getInstance().trackScreenView(AnalyticsConstants.DASHBOARD_ACTIVITY);
            }
        });
        return rootView;
    }

    private void initView() {
        leftIcon = (ImageView) rootView.findViewById(ID_LEFT_ICON);
        rightIcon = (ImageView) rootView.findViewById(ID_RIGHT_ICON);
        leftText = (TextView) rootView.findViewById(ID_LEFT_TEXT);
        rightText = (TextView) rootView.findViewById(ID_RIGHT_TEXT);
        layLeft = (RelativeLayout) rootView.findViewById(ID_LEFT_SEGMENT);
        layRight = (RelativeLayout) rootView.findViewById(ID_RIGHT_SEGMENT);
    }

    /**
     * Reloads reminders, rebuilds the dashline markers and reselects the left tab; it runs on
     * first layout and again when SettingActivity returns.
     */
    private void refreshData() {
        reminderVisits = dbHandler.GetReminderVisits();

        initDashline();

        if (Constants.userProfile.BabyDate != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "MMM dd, yyyy");
            // Pattern "MMM dd, yyyy" gives a short month name, a two-digit day and a four-digit
            // year; the string is passed to SettingActivity when the settings row of the timeline
            // is tapped.
            datestring = dateFormat.format(Constants.userProfile.BabyDate);
        }
        setSelected(true);
    }

    /**
     * Builds dashlineArray with one DashlineDTO per timeline entry, in the same order, and marks
     * the month-boundary rows and the single "today" (pink) row that TimelineAdapter draws beside
     * the list. It relies on Constants.userProfile having a BabyDate, since all four date parts
     * are parsed from it.
     */
    private void initDashline() {
        Constants.userProfile = dbHandler.GetUserProfile(mParticipantId);
        if (Constants.timelineArray == null) {
            Constants.parseTimelineXmlData(getActivity());
        }
        timelineArray = Constants.timelineArray;
        // mm, dd and yy are the BabyDate's month, day and year; diffDays is the absolute number of
        // days between BabyDate and today.
        int mm = Integer.parseInt(dateUtils
                .getMonthNumberFromDate(Constants.userProfile.BabyDate));
        int dd = Integer.parseInt(dateUtils
                .getDayFromDate(Constants.userProfile.BabyDate));
        int yy = Integer.parseInt(dateUtils
                .getYearFromDate(Constants.userProfile.BabyDate));
        int diffDays = Math.abs(dateUtils
                .getDaysDiffernceFromCurrent(Constants.userProfile.BabyDate));

        // Every entry starts as a default DTO; rows that no branch below touches keep those
        // defaults, and with a protocol other than 1 or 2 all of them do.
        dashlineArray = new ArrayList<DashlineDTO>();
        for (int j = 0; j < timelineArray.size(); j++) {
            DashlineDTO dds = new DashlineDTO();
            dashlineArray.add(dds);
        }
        // Protocol 1 walks backwards from index 36, the row holding BabyDate's month, placing a
        // marker at the start of each earlier month. The loop stops at i > 0, so index 0 is never
        // marked.
        if (Constants.userProfile.protocol == 1) {
            int ind1 = 36;
            int rem = 0;
            int factor = 0;
            // Example: at i = 36 the marker reads mm/dd with dayNo 7 and factor becomes 1. If
            // month mm-1 has 31 days and rem is 0, then ind = 31 / 7 = 4, so the next marker is at
            // 36 - 4 = 32, rem = 31 % 7 = 3 and dayNo = 7 - 3 = 4. A 30-day month next gives ind =
            // (30 + 3) / 7 = 4, a marker at 28, and rem = 33 % 7 = 5.
            for (int i = timelineArray.size() - 1; i > 0; i--) {
                DashlineDTO dto = dashlineArray.get(i);
                if (i == ind1) {
                    dto.setVisible(true);
                    dto.setDayNo(7);
                    dto.setTitle(mm + "/" + dd);
                    dto.setColor(getResources().getColor(R.color.colorBlue));
                    factor++;
                } else if (i < ind1) {
                    // When stepping back would pass January, the year drops by one and counting
                    // restarts from December with factor 0, so the next marker is titled 12/dd.
                    if (mm - factor <= 0) {
                        mm = 12;
                        yy--;
                        factor = 0;
                    }

                    int daysInMonth = dateUtils.getActualDaysInMonth(mm
                            - factor, yy);
                    int ind = (daysInMonth + rem) / 7;

                    // The pink row marks today counted backwards from index 36. For example,
                    // diffDays 17 gives 2 whole weeks, so row 36 - 2 = 34 with pinkDayNo 7 - 3 =
                    // 4. At 36 weeks or more no row is marked.
                    if ((diffDays / 7) < 36 ) {
                        if (i == (36 - (diffDays / 7)) ) {
                            dto.setPinkLineVisible(true);
                            dto.setPinkDayNo((7 - (diffDays % 7)));
                        } else {
                            dto.setPinkLineVisible(false);
                        }
                    }
                    // ind1 moves to each new marker, so the next month's length is measured from
                    // here; rem carries the leftover days of a partial week into the next month.
                    if (i == (ind1 - ind)) {
                        rem = (rem + daysInMonth) % 7;
                        ind1 = i;
                        dto.setVisible(true);
                        dto.setDayNo(7 - rem);
                        dto.setTitle((mm - factor) + "/" + dd);
                        dto.setColor(getResources()
                                .getColor(R.color.colorBlue));
                        factor++;
                    } else {
                        dto.setVisible(false);
                    }
                } else {
                    dto.setVisible(false);
                }
            }
        }
        // Protocol 2 walks forwards from index 39, the row holding BabyDate, placing a marker at
        // the start of each later month. rem starts at 7, so the first step counts one extra week.
        if (Constants.userProfile.protocol == 2) {
            int ind1 = 39;
            int rem = 7;
            int factor = 0;
            // Example: if the month after mm has 30 days, ind = (30 + 7) / 7 = 5, so the marker is
            // at 39 + 5 = 44 with rem = 37 % 7 = 2 and dayNo 2. A 31-day month next gives ind = 33
            // / 7 = 4, a marker at 48, and rem 5.
            for (int i = 0; i < timelineArray.size(); i++) {
                DashlineDTO dto = dashlineArray.get(i);
                if (i == ind1) {
                    dto.setVisible(true);
                    dto.setDayNo(7);
                    dto.setTitle(mm + "/" + dd);
                    dto.setColor(getResources().getColor(R.color.colorBlue));
                    factor++;
                } else if (i > ind1) {
                    // Passing December wraps to January of the next year with factor reset to 0.
                    if (mm + factor > 12) {
                        mm = 1;
                        yy++;
                        factor = 0;
                    }
                    int daysInMonth = dateUtils.getActualDaysInMonth(mm
                            + factor, yy);
                    int ind = (daysInMonth + rem) / 7;

                    // The pink row is one past 39 plus whole weeks since BabyDate. For example,
                    // diffDays 10 gives row 39 + 1 + 1 = 41 with pinkDayNo 3.
                    if ( i ==  (39 + (diffDays / 7) + 1) ) {
                        dto.setPinkLineVisible(true);
                        dto.setPinkDayNo((diffDays % 7));
                    } else {
                        dto.setPinkLineVisible(false);
                    }
                    if (i == (ind1 + ind)) {
                        rem = (rem + daysInMonth) % 7;
                        ind1 = i;
                        dto.setVisible(true);
                        dto.setDayNo(rem);
                        dto.setTitle((mm + factor) + "/" + dd);
                        dto.setColor(getResources()
                                .getColor(R.color.colorBlue));
                        factor++;
                    } else {
                        dto.setVisible(false);
                    }

                } else {
                    dto.setVisible(false);
                }
            }
        }
    }

    DateUtils dateUtils;

    String datestring;

    @Override
    public void onClick(View v) {
        // Case values are the numeric view ids: 1 and 2 are the tab segments, 25 the title area,
        // and 30–32 the three poll option rows. 106 and 107 toggle the two checklist ticks.
        switch (v.getId()) {
            case 1:
                setSelected(true);
                break;
            case 2:
                setSelected(false);
                break;
            case 25:
                showDescriptionPopup();
                break;
            case 30:
                // An option row acts only while its box is unselected, so a second tap on the same
                // option sends nothing.
                if (!ivSurvayBox1.isSelected()) {
                    ivSurvayBox1.setSelected(true);
                    pollId = 1;
                    survaySubmitAction();
                }
                break;
            case 31:
                if (!ivSurvayBox2.isSelected()) {
                    ivSurvayBox2.setSelected(true);
                    pollId = 2;
                    survaySubmitAction();
                }
                break;
            case 32:
                if (!ivSurvayBox3.isSelected()) {
                    ivSurvayBox3.setSelected(true);
                    pollId = 3;
                    survaySubmitAction();
                }
                break;
            case 106:
                // The tick's visibility is the current state; it is flipped, and the new 0 or 1 is
                // saved for the week currently loaded.
                if (ivChecked1.getVisibility() == View.VISIBLE) {
                    ivChecked1.setVisibility(View.GONE);
                    toDoStatus1 = 0;
                } else {
                    ivChecked1.setVisibility(View.VISIBLE);
                    toDoStatus1 = 1;
                }
                updateToDoItemStatus(1, toDoStatus1);
                break;
            case 107:
                if (ivChecked2.getVisibility() == View.VISIBLE) {
                    ivChecked2.setVisibility(View.GONE);
                    toDoStatus2 = 0;
                } else {
                    ivChecked2.setVisibility(View.VISIBLE);
                    toDoStatus2 = 1;
                }
                updateToDoItemStatus(2, toDoStatus2);
                break;
            default:
                break;
        }
    }

    /**
     * Writes a checklist item (1 or 2) with status 0 or 1 for the current type and week, so
     * updateSegment1Data must already have set those fields.
     */
    private void updateToDoItemStatus(int item, int status) {
        ToDoLists.ToDoListItem todoList = new ToDoLists.ToDoListItem();
        todoList.type = type;
        todoList.week = week;
        todoList.status = status;
        todoList.item = item;
        dbHandler.UpdateToDoListItemStatus(todoList);
    }

    /**
     * Records the poll state for the current type and week; updateSegment1Data reads it back to
     * choose between the poll and the chart.
     */
    private void updateSurveyStatus(int status) {
        PollStatus.PollStatusListItem pollStatus = new PollStatus.PollStatusListItem();
        pollStatus.type = type;
        pollStatus.week = week;
        pollStatus.status = status;
        dbHandler.UpdatePollStatusListItemStatus(pollStatus);
    }

    /**
     * Only items 1 and 2 have views; any other item number is ignored.
     */
    private void setToDoItemStatus(int item, boolean checked) {
        if (item == 1) {
            if (!checked) {
                ivChecked1.setVisibility(View.GONE);
            } else {
                ivChecked1.setVisibility(View.VISIBLE);
            }
        } else if (item == 2) {
            if (!checked) {
                ivChecked2.setVisibility(View.GONE);
            } else {
                ivChecked2.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sends the answer, then after 500 ms swaps the poll for the chart and records status 1. The
     * swap does not wait for the network reply.
     */
    private void survaySubmitAction() {
        makeSubmitSurveyReq();
        // The Handler posts to the looper of the thread calling it; here that is the thread
        // handling the click, so the view changes run on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                laySurvey.setVisibility(View.GONE);
                layChart.setVisibility(View.VISIBLE);
                addChartViewData(selectedWeekIndex);
                updateSurveyStatus(1); // status 1 in the database shows the chart part
            }
        }, 500);

    }

    /**
     * Request body is {"request": {"action": ..., "pollid": ..., "responseid": ...}} with string
     * values. pollid is the timeline index plus one, so selectedWeekIndex 10 with option 2 sends
     * pollid "11" and responseid "2".
     */
    private void makeSubmitSurveyReq() {
        try {
            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj = new JSONObject();

            obj.put("action", "submitSingleQuestionPollResponses");
            obj.put("pollid", "" + (selectedWeekIndex + 1));
            obj.put("responseid", "" + pollId);
            jsonReq1.putOpt("request", obj);

            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(getActivity(),
                    "submitSingleQuestionPollResponses", jsonReq1, this, false);
        } catch (Exception e) {

        }
    }

    /**
     * Switches tabs. The true branch rebuilds the left segment and loads the week from the stored
     * profile; the false branch rebuilds the timeline list with section headers and row taps.
     */
    private void setSelected(boolean isLeft) {
        if (isLeft) {
            leftIcon.setColorFilter(Color.WHITE);
            leftText.setTextColor(Color.WHITE);

            rightIcon.setColorFilter(null);
            rightText.setTextColor(getResources().getColor(R.color.colorBlue));

            layLeft.setBackground(getResources().getDrawable(
                    R.drawable.segment_selected_left));
            layRight.setBackground(null);
            // addSegment1Data rebuilds the left segment's views, so initSegment1View must re-fetch
            // every view reference before updateSegment1Data writes to them.
            rootView.addSegment1Data();
            laySegment1 = (RelativeLayout) rootView.findViewById(ID_LAY_SEGMENT1);
            laySegment1.setVisibility(View.VISIBLE);
            initSegment1View();
            // The profile is re-read from the database here rather than taken from
            // Constants.userProfile.
            UserProfile profile = dbHandler.GetUserProfile(mParticipantId);
            if(profile.protocol == 1) {
                // Protocol 1 starts the timeline at week 4, so week N maps to index N - 4. Weeks
                // below 4 clamp to index 0, weeks past 42 to index 38 (week 42).
                if (profile.Pragnancyweek >= 4) {
                    // Example: Pragnancyweek 10 gives index 6; week 50 gives 46, which clamps to
                    // 38.
                    updateSegment1Data(Math.min(profile.Pragnancyweek - 4, 38));
                } else {
                    updateSegment1Data(0);
                }
            }else if (profile.protocol == 2) {
                if(profile.Pragnancyweek >= 1){
                    // Protocol 2 weeks map past the first 43 timeline entries. For example,
                    // Pragnancyweek 6 gives 6 - 4 + 43 = 45. A week below 1 falls back to index 40
                    // (week 1).
                    updateSegment1Data(profile.Pragnancyweek - 4 + 43);
                }else{
                    updateSegment1Data(40);
                }
            }

        } else {
            rightIcon.setColorFilter(Color.WHITE);
            rightText.setTextColor(Color.WHITE);

            leftIcon.setColorFilter(null);
            leftText.setTextColor(getResources().getColor(R.color.colorBlue));

            layRight.setBackground(getResources().getDrawable(
                    R.drawable.segment_selected_right));

            layLeft.setBackground(null);
            rootView.addSegment2Data();
            laySegment2 = (RelativeLayout) rootView.findViewById(ID_LAY_SEGMENT2);
            laySegment2.setVisibility(View.VISIBLE);

            ListView list = (ListView) rootView.findViewById(ID_TIMELINE_LV);

            // (750 * width) / 750 equals the root width, and (100 * height) / 940 scales a
            // 100-unit row to the screen. For example, a height of 1880 gives 200 pixels per row.
            adapter = new TimelineAdapter(getActivity(), timelineArray,
                    dashlineArray, (750 * rootView.getWidth()) / 750,
                    (100 * rootView.getHeight()) / 940);

            String[] mHeaderNames =
                    {getResources().getString(R.string.baby_is_size_of),
                    getResources().getString(R.string.baby_milestone)};
            Integer[] mHeaderPositions = new Integer[2];
            mHeaderPositions[0] = 0;
            // The second header sits before list item 40 for protocol 1 and before item 39 for
            // protocol 2.
            mHeaderPositions[1] =  Constants.userProfile.protocol == 1 ? 40 : 39;

            // sections is a field, so it is cleared before each rebuild to avoid stacking
            // duplicate headers when the tab is reselected.
            sections.clear();
            for (int i = 0; i < mHeaderPositions.length; i++) {
                sections.add(new SimpleSectionedListAdapter.Section(mHeaderPositions[i], mHeaderNames[i]));
            }

            SimpleSectionedListAdapter simpleSectionedGridAdapter = new SimpleSectionedListAdapter(
                    getActivity(), adapter, R.layout.list_item_header,
                    R.id.header);
            simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));

            list.setAdapter(simpleSectionedGridAdapter);

            // Scrolls to two rows above the last week shown in the left segment, clamped at 0. For
            // example, scrollIndex 20 selects row 18 and scrollIndex 1 selects row 0.
            list.setSelection(scrollIndex - 2 > 0 ? scrollIndex - 2 :  0);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int index, long id) {
                    // Tap positions include the inserted header rows; positions 0, 94 and 95 are
                    // skipped.
                    if(index == 0 || index == 94 || index == 95)
                        return;
                    // This row opens SettingActivity with the formatted BabyDate; its result
                    // triggers refreshData in onActivityResult.
                    if ((Constants.userProfile.protocol == 1 && index == 40) || (Constants.userProfile.protocol == 2 && index == 41) ) {
                        Intent setting = new Intent(getActivity(),
                                SettingActivity.class);
                        setting.putExtra("date", datestring);
                        startActivityForResult(setting, SETTING_REQ);
                    } else {
                        // Same left-tab setup as setSelected(true), but loading the tapped week
                        // instead of the profile's week.
                        leftIcon.setColorFilter(Color.WHITE);
                        leftText.setTextColor(Color.WHITE);

                        rightIcon.setColorFilter(null);
                        rightText.setTextColor(getResources().getColor(
                                R.color.colorBlue));

                        layLeft.setBackground(getResources().getDrawable(
                                R.drawable.segment_selected_left));
                        layRight.setBackground(null);
                        rootView.addSegment1Data();
                        laySegment1 = (RelativeLayout) rootView
                                .findViewById(ID_LAY_SEGMENT1);
                        laySegment1.setVisibility(View.VISIBLE);
                        initSegment1View();
                        // Maps a list position back to a timeline index by removing header rows.
                        // For example, position 5 gives 4 and position 50 gives 48. Positions 40
                        // and 41, when not the settings row, leave index1 at 0.
                        int index1 = 0;
                        if ((index) < (40)) {
                            index1 = index - 1;
                        } else if (index > 41) {
                            index1 = index - 2;
                        }
                        updateSegment1Data(index1);
                    }
                }
            });

        }
    }

    private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();

    /**
     * Re-fetches every left-segment view by id after addSegment1Data has rebuilt them; the fields
     * set here are used by updateSegment1Data, onClick and addChartViewData.
     */
    private void initSegment1View() {
        tvWeekContentTitle = (TextView) rootView
                .findViewById(ID_WEEK_CONTENT_TITLE);
        tvContentTitle = (TextView) rootView.findViewById(ID_CONTENT_TITLE);
        tvWeight = (TextView) rootView.findViewById(ID_WEIGHT);
        tvHeight = (TextView) rootView.findViewById(ID_HEIGHT);
        tvContentBody = (TextView) rootView.findViewById(ID_CONTENT_BODY);
        tvSurveyQuestion = (TextView) rootView
                .findViewById(ID_SURVEY_QUESTION);
        tvSurveyOption1 = (TextView) rootView
                .findViewById(ID_SURVEY_OPTION_1);
        tvSurveyOption2 = (TextView) rootView
                .findViewById(ID_SURVAY_OPTION_2);
        tvSurveyOption3 = (TextView) rootView
                .findViewById(ID_SURVAY_OPTION_3);
        tvChecklist1 = (TextView) rootView.findViewById(ID_CHECKLIST_1);
        tvChecklist2 = (TextView) rootView.findViewById(ID_CHECKLIST_2);
        ivWeekImg = (ImageView) rootView.findViewById(ID_WEEK_IMAGE);
        weightHgtLay = (RelativeLayout) rootView
                .findViewById(ID_LAY_WEIGHT_HEIGHT);
        ivChecked1 = (ImageView) rootView.findViewById(ID_CHECKED_BOX_1);
        ivChecked2 = (ImageView) rootView.findViewById(ID_CHECKED_BOX_2);

        ivSurvayBox1 = (ImageView) rootView
                .findViewById(ID_SURVEY_OPTION_CHECK_1);
        ivSurvayBox2 = (ImageView) rootView
                .findViewById(ID_SURVAY_OPTION_CHECK_2);
        ivSurvayBox3 = (ImageView) rootView
                .findViewById(ID_SURVAY_OPTION_CHECK_3);

        chartView = (RadPieChartView) rootView.findViewById(ID_CHART_VIEW);
        chartPoint1 = (TextView) rootView.findViewById(ID_CHART_POINT_1);
        chartPoint2 = (TextView) rootView.findViewById(ID_CHART_POINT_2);
        chartPoint3 = (TextView) rootView.findViewById(ID_CHART_POINT_3);

        laySurvey = (RelativeLayout) rootView.findViewById(ID_LAY_SURVEY);
        layChart = (RelativeLayout) rootView.findViewById(ID_LAY_CHART);
        layReminder = (RelativeLayout) rootView.findViewById(ID_REMINDER_LAY);
    }

    @SuppressWarnings("deprecation")
    private void addChartViewData(int index) {
        chartResults = new ArrayList<ChartDTO>();
        chartResults.add(new ChartDTO(timelineArray.get(index).getGraphLegend1(getActivity()), Double
                .valueOf(timelineArray.get(index).getGraphValue1())));
        chartResults.add(new ChartDTO(timelineArray.get(index).getGraphLegend2(getActivity()), Double
                .valueOf(timelineArray.get(index).getGraphValue2())));
        chartResults.add(new ChartDTO(timelineArray.get(index).getGraphLegend3(getActivity()), Double
                .valueOf(timelineArray.get(index).getGraphValue3())));
        PieSeries pieContentSeries = new PieSeries();
        // The binding tells the chart how to read each slice's numeric value from a ChartDTO.
        pieContentSeries
                .setValueBinding(new DataPointBinding() {

                    @Override
                    public Object getValue(Object obj)
                            throws IllegalArgumentException {
                        return ((ChartDTO) obj).getGraphValue();
                    }
                });

        pieContentSeries.setData(chartResults);
        pieContentSeries.setShowLabels(true);
        pieContentSeries.setLabelTextColor(Color.BLACK);
        // Slice styles apply in order, so chartColor1 colours the first ChartDTO, and so on.
        List<SliceStyle> list = new ArrayList<SliceStyle>();
        SliceStyle style1 = new SliceStyle();
        SliceStyle style2 = new SliceStyle();
        SliceStyle style3 = new SliceStyle();
        style1.setFillColor(getResources().getColor(R.color.chartColor1));
        style2.setFillColor(getResources().getColor(R.color.chartColor2));
        style3.setFillColor(getResources().getColor(R.color.chartColor3));
        list.add(style1);
        list.add(style2);
        list.add(style3);
        pieContentSeries.setSliceStyles(list);
        // Earlier series are removed so the chart view shows only this week's series.
        chartView.getSeries().clear();
        chartView.getSeries().add(pieContentSeries);

        // Legends are copied to separate TextViews in the same order as the slices, so each label
        // lines up with its colour.
        chartPoint1.setText(chartResults.get(0).getGraphLegand());
        chartPoint2.setText(chartResults.get(1).getGraphLegand());
        chartPoint3.setText(chartResults.get(2).getGraphLegand());
    }

    ArrayList<TimelineDTO> timelineArray;
    ArrayList<DashlineDTO> dashlineArray;
    TimelineAdapter adapter;
    int surveyStatus;
    int mParticipantId;
    int toDoStatus1, toDoStatus2;
    int scrollIndex = 0;

    /**
     * Loads timeline entry index into the left segment and sets the shared type, week,
     * selectedWeekIndex and scrollIndex that the checklist, poll, chart and popup rely on.
     */
    private void updateSegment1Data(int index) {
        // scrollIndex is stored before the clamp below, so the timeline list scrolls by the
        // requested index even when a lower one is displayed.
        scrollIndex = index;
        // Indices below 40 are type 1; from 40 on, type 2, with the index clamped to 91. For
        // example, 95 shows entry 91.
        if (index < 40) {
            type = 1;
            week = Integer.parseInt(timelineArray.get(index).getWeek());
        } else if (index >= 40) {
            type = 2;
            if (index > 91) {
                index = 91;
            }
            week = Integer.parseInt(timelineArray.get(index).getWeek());
        }
        // Checklist and poll states come from the database for this type and week; a status of 1
        // means ticked or answered.
        toDoStatus1 = dbHandler.GetToDoListItem(type, week, 1).status;
        toDoStatus2 = dbHandler.GetToDoListItem(type, week, 2).status;
        surveyStatus = dbHandler.PollStatusListItem(type, week).status;
        selectedWeekIndex = index;
        tvWeekContentTitle.setText(Html.fromHtml(getResources().getString(
                R.string.week)
                + " "
                + timelineArray.get(index).getWeek()
                + ": "
                + Html.fromHtml(timelineArray.get(index).getWeekDevContentTitle(getActivity())))
        );
        tvContentTitle.setText(timelineArray.get(index).getContentTitle(getActivity()));
        tvWeight.setText(timelineArray.get(index).getWeight(getActivity()));
        tvHeight.setText(timelineArray.get(index).getHeight(getActivity()));
        // With both weight and height present, the body sits below their row; otherwise it sits
        // below the week image. addRule replaces any earlier BELOW anchor on the same params.
        if (timelineArray.get(index).getWeight(getActivity()) != null && timelineArray.get(index).getHeight(getActivity()) != null
                && !timelineArray.get(index).getWeight(getActivity()).equals("") && !timelineArray.get(index).getHeight(getActivity()).equals("")) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tvContentBody
                    .getLayoutParams();
            p.addRule(RelativeLayout.BELOW, ID_LAY_WEIGHT_HEIGHT);
        } else {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tvContentBody
                    .getLayoutParams();
            p.addRule(RelativeLayout.BELOW, ID_WEEK_IMAGE);
        }

        if(timelineArray.get(index).getContentBody(getActivity()) != null){
            tvContentBody.setText(timelineArray.get(index).getContentBody(getActivity()) + "\n");
        }else{
            tvContentBody.setText("");
        }

        tvSurveyQuestion.setText(timelineArray.get(index).getSurveyQuestion(getActivity()));
        tvSurveyOption1.setText(timelineArray.get(index).getSurveyOption1(getActivity()));
        tvSurveyOption2.setText(timelineArray.get(index).getSurveyOption2(getActivity()));
        tvSurveyOption3.setText(timelineArray.get(index).getSurveyOption3(getActivity()));
        tvChecklist1.setText(timelineArray.get(index).getCheckListItem1(getActivity()));
        tvChecklist2.setText(timelineArray.get(index).getCheckListItem2(getActivity()));
        // Entries past the end of WEEK_IMAGES keep whatever image the view already had.
        if (index < Constants.WEEK_IMAGES.length) {
            ivWeekImg.setImageDrawable(getResources().getDrawable(
                    Constants.WEEK_IMAGES[index]));
        }
        if (timelineArray.get(index).getWeight(getActivity()) != null && timelineArray.get(index).getHeight(getActivity()) != null
                && !timelineArray.get(index).getWeight(getActivity()).equals("") && !timelineArray.get(index).getHeight(getActivity()).equals("")) {
            weightHgtLay.setVisibility(View.VISIBLE);
        } else {
            weightHgtLay.setVisibility(View.GONE);
        }
        // An answered poll (status 1) shows the chart for this week instead of the question.
        if (surveyStatus == 1) {
            laySurvey.setVisibility(View.GONE);
            layChart.setVisibility(View.VISIBLE);
            addChartViewData(selectedWeekIndex);
        } else {
            laySurvey.setVisibility(View.VISIBLE);
            layChart.setVisibility(View.GONE);
        }

        setToDoItemStatus(1, (toDoStatus1 == 1) ? true : false); // From Database
        setToDoItemStatus(2, (toDoStatus2 == 1) ? true : false); // From Database

        addReminders();
    }

    /**
     * Adds one tappable row per reminder visit. Rows are placed at 80 + i * 100 (80, 180, 280 …).
     * With no visits, the reminder layout's visibility is left unchanged.
     */
    private void addReminders() {
        if (reminderVisits != null && reminderVisits.VisitList.Visit.length > 0) {
            layReminder.setVisibility(View.VISIBLE);
            for (int i = 0; i < reminderVisits.VisitList.Visit.length; i++) {
                final Visits.Visit item = reminderVisits.VisitList.Visit[i];
                String str = item.AppointmentDescription;
                // TypeId 8 shows the visit's own stored description; every other type is described
                // from its type and subtype.
                if (item.TypeId != 8) {
                    str = AppointmentConstants.getAppointmentDescription(item.TypeId, item.SubTypeId, getActivity());
                }
                RelativeLayout reminder = rootView.addReminderView(layReminder,
                        80 + (i * 100),
                        getResources().getString(R.string.get_ready_for_ur) + " " + str, 0);

                reminder.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // AppointmentDescScreen reads the visit through static fields, so they
                        // must be set before the activity starts.
                        AppointmentDescScreen.visit = item;
                        // As on the Appointments tab: the visit after this one, if not booked yet.
                        AppointmentDescScreen.nextVisit = null;
                        // Scans all visits for this one's position; when the following visit has
                        // AppointmentId 0 it becomes nextVisit. If the ID appears more than once,
                        // the last match wins.
                        Visits.Visit[] all = dbHandler.GetVisitData().VisitList.Visit;
                        for (int j = 0; j + 1 < all.length; j++) {
                            if (all[j].ID == item.ID && all[j + 1].AppointmentId == 0) {
                                AppointmentDescScreen.nextVisit = all[j + 1];
                            }
                        }
                        Intent desc = new Intent(getActivity(),
                                AppointmentDescScreen.class);
                        startActivityForResult(desc, APPOINTMENT_DESC_REQ);

                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings screen's return reloads data, since it can change the date the markers
        // are built from; returns from the appointment screen are ignored.
        if (requestCode == SETTING_REQ) {
            refreshData();
        }
    }

    /**
     * Draws a pie slice's value as a whole number, centred horizontally in the slice's layout
     * slot.
     */
    private class CustomLabelRenderer extends BaseLabelRenderer {
        private String labelFormat = "%s";
        private TextPaint paint = new TextPaint();
        private Paint strokePaint = new Paint();
        private Paint fillPaint = new Paint();

        private float labelMargin = 10;
        private float labelPadding = 20;

        public CustomLabelRenderer(ChartSeries series) {
            super(series);

            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(Color.WHITE);
            this.strokePaint.setStrokeWidth(2);

            this.fillPaint.setColor(Color.parseColor("#F5413F"));

            this.paint.setTextSize(35);
            this.paint.setColor(Color.BLACK);
        }

        @Override
        public void renderLabel(Canvas canvas, ChartNode relatedLabelNode) {
            PieDataPoint dataPoint = (PieDataPoint) relatedLabelNode;
            RadRect dataPointSlot = dataPoint.chartArea().getLayoutSlot();

            Double val = (Double) dataPoint.getValue();
            // intValue truncates, so a value of 42.7 is drawn as "42".
            String labelText = String.format(this.labelFormat, val.intValue());
            StaticLayout textInfo = createTextInfo(labelText, dataPoint);

            renderLabel(canvas, dataPointSlot, labelText, textInfo);
        }

        /**
         * The layout is only used to measure the label: line width for horizontal centring, and
         * baseline and bottom for vertical placement.
         */
        private StaticLayout createTextInfo(String labelText,
                                            PieDataPoint dataPoint) {
            return new StaticLayout(labelText, 0, labelText.length(),
                    this.paint, Math.round((float) dataPoint.chartArea().getLayoutSlot()
                    .getWidth()), Layout.Alignment.ALIGN_CENTER, 1, 1, false);
        }

        /**
         * The box starts labelMargin (10) above the slot's top and is the text height plus
         * labelPadding (20) on each side tall. The text baseline is shifted from the box's centre
         * by the line's bottom minus its baseline.
         */
        private void renderLabel(Canvas canvas, RadRect dataPointSlot,
                                 String labelText, StaticLayout textBounds) {
            RectF labelBounds = new RectF();

            float height = textBounds.getHeight() + this.labelPadding * 2;
            float top = (float) dataPointSlot.getY() - this.labelMargin;
            labelBounds.set((float) dataPointSlot.getX(), top,
                    (float) dataPointSlot.getRight(), top + height);

            canvas.drawText(labelText,
                    (float) dataPointSlot.getX()
                            + (float) (dataPointSlot.getWidth() / 2d)
                            - textBounds.getLineWidth(0) / 2f,
                    labelBounds.centerY() + textBounds.getLineBottom(0)
                            - textBounds.getLineBaseline(0), this.paint);
        }
    }

    /**
     * Shows the rating popup only while rating is still pending and the session count is exactly
     * 15, then resets the count to 0 so it shows again only after it climbs back to 15.
     */
    private void showAppRaterPopup() {
        if (!PreferenceHandler.getInstance(getActivity()).getAppRaterStatus()) {
            if (PreferenceHandler.getInstance(getActivity()).getAppSessionCount() == 15) {
                PreferenceHandler.getInstance(getActivity()).setAppSessionCount(0);
                AppRaterPopup appRaterPopup = AppRaterPopup.newInstance(
                        rootView.getAdjustedValue(600, true),
                        rootView.getAdjustedValue(600, false), (DashboardActivity) getActivity());
                appRaterPopup.show(getActivity().getFragmentManager(),
                        "fragment_apprater");
            }
        }
    }

    /**
     * Opens the description for the week in the left segment, so selectedWeekIndex must already
     * point at a valid timeline entry.
     */
    private void showDescriptionPopup() {
        TimelineDescriptionPopup descriptionPopup = TimelineDescriptionPopup
                .newInstance(rootView.getAdjustedValue(730, true),
                        rootView.getAdjustedValue(1034, false),
                        timelineArray.get(selectedWeekIndex), selectedWeekIndex);
        descriptionPopup.show(getActivity().getFragmentManager(),
                "fragment_desc");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases drawables in the view tree when the view is destroyed; initView and
        // initSegment1View re-fetch views from the next rootView.
        Utilities.unbindDrawables(rootView);
    }

    @Override
    public void getResponseFromNetwork(final String action, final String results) {
        try {
            new JSONObject(results).getString("status");
        } catch (Exception e) {

        }
    }

}
