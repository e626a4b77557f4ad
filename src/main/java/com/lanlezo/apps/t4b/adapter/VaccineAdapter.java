/*
 * Drives a grouped list of vaccine doses for the current participant's baby. Each row is one entry
 * of the shared Constants.VaccinationTrackerData list, and each group header is keyed by a month
 * number (0, 1, 2, 4, 6 or 12). initUserData reads the profile and stored vaccine records from
 * DatabaseHandler, writes an availability status plus the stored checkbox state and date onto
 * every shared entry, and precomputes the header texts and the baby's age. Tapping a row's
 * checkbox or date label stores that row as the pending selection, collects a date or a
 * confirmation, and posts it with makeRequest. getResponseFromNetwork then writes the new state to
 * the database, reloads through initUserData and rebinds the list.
 */
package com.lanlezo.apps.t4b.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telerik.widget.list.ListViewDataSourceAdapter;
import com.telerik.widget.list.ListViewHolder;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.activity.VaccinationDescriptionActivity;
import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.data.VaccinationTrackerVaccines;
import com.lanlezo.apps.t4b.data.Vaccines;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.DateUtils;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;
import com.lanlezo.apps.t4b.webservice.WebserviceCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as both the list adapter and the web-service callback, so the reply to its own request
 * arrives on the same instance that holds the pending selection.
 */
public class VaccineAdapter extends ListViewDataSourceAdapter implements WebserviceCallback
{
    private Activity context;
    private List timelineData;
    /**
     * Index 0 holds the birth or projected-birth label; indexes 1 to 5 hold the recommended dates
     * for the groups keyed 1, 2, 4, 6 and 12.
     */
    String[] stickyHeader = new String[6];
    private int rowWidth;
    private int rowHeight;
    /**
     * View ids given to the row's children in getRowView and looked up again by VaccineViewHolder;
     * both sides must use the same values.
     */
    public static int ID_VACCINES_NAME = 1;
    public static int ID_VACCINES_DOSE = 2;
    public static int ID_TV_MISSING = 3;
    public static int ID_CHECKBOX = 4;
    public static int ID_ARROW = 5;
    FontHandler font;
    /**
     * The baby's age split into whole years, months and days, computed in initUserData and shown
     * in the header of the group the baby is in.
     */
    int year;
    int month;
    int days;
    int width;
    /**
     * Confirmation dialog kept in a field so its button listeners can dismiss it; each call to
     * showAlert1 replaces it.
     */
    SweetAlertDialog alert;
    /**
     * Row that the last tap acted on, together with its holder below; makeRequest and
     * getResponseFromNetwork read both, so only one pending change is tracked at a time.
     */
    VaccinationTrackerVaccines selectedVaccine;
    /**
     * Group key of the baby's current age band, or -1 when no group gets the baby marker, as under
     * protocol 1.
     */
    int stickyBabyGroupKey = -1;
    VaccineViewHolder selectedViewHolder;
    /**
     * Stops a second date picker from being stacked; cleared when a date is set, when the neutral
     * button is pressed, or when the dialog is dismissed or cancelled.
     */
    boolean isDatePickerOpen = false;
    /**
     * Stored vaccine records, matched to the tracker entries by dose id in getCheckboxStatus.
     */
    List<Vaccines.Vaccine> vaccineList;
    UserProfile userProfile;




    /**
     * Keeps the row size that getAdjustedValue uses to scale every design value, and loads the
     * user data at once. A participant id must therefore already be stored in preferences, because
     * it is parsed with Integer.parseInt.
     */
    public VaccineAdapter(Activity context, List timelineData, int width, int height)
    {

        super(timelineData);
        this.context = context;
        this.timelineData = timelineData;
        this.rowWidth = width;
        this.rowHeight = height;


        font = FontHandler.getInstance(context);



        initUserData();


    }

    private void initUserData()
    {
        DatabaseHandler dbHandler = new DatabaseHandler(context, Integer.parseInt(PreferenceHandler.getInstance(context).getCurrentParticipantId()));
        vaccineList = getVaccinesList();
        userProfile = dbHandler.GetUserProfile(Integer.parseInt(PreferenceHandler.getInstance(context).getCurrentParticipantId()));

        // Formats with the default locale; the same format is reused below for the five
        // recommended dates.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
        String datestring = dateFormat.format(userProfile.BabyDate);

        // Protocol 1 gives every dose status 2 and no age band. Protocol 2 derives each dose's
        // status and the baby's age band from the days since the birth date. Any other protocol
        // value sets neither, so the shared entries, the age band and header 0 keep their previous
        // values.
        if (userProfile.protocol == 1)
        {
            stickyHeader[0] = context.getResources().getString(R.string.projected_dob) + " " + datestring;

            stickyBabyGroupKey = -1;


            // Months count as 30 days and years as 365. Example: 400 days gives 1 year with 35
            // days left, so 1 month and 5 days. Taking the absolute value makes the age
            // independent of the sign of the day difference.
            int daysDifference = Math.abs(new DateUtils().getDaysDiffernceFromCurrent(userProfile.BabyDate));
            year = daysDifference/365;
            month = (daysDifference%365)/30;
            days = (daysDifference%365)%30;




            // The tracker entries live in a static list that is loaded the first time it is found
            // null. The loop below changes those shared objects, so every reader of the list sees
            // the new values.
            if (Constants.VaccinationTrackerData == null)
            {
                Constants.loadVaccinationTrackerData();
            }

            for (int j = 0; j < Constants.VaccinationTrackerData.size(); j++)
            {
                VaccinationTrackerVaccines vaccine = Constants.VaccinationTrackerData.get(j);
                vaccine.setStatus(2);
                // The checkbox state and date come from the stored record that has the same dose
                // id.
                vaccine.setCheckBoxStatus(getCheckboxStatus(vaccine.getVaccineDoseID()).status);
                vaccine.vaccinationdate = getCheckboxStatus(vaccine.getVaccineDoseID()).vaccinationdate;
            }


        } else if (userProfile.protocol == 2)
        {
            stickyHeader[0] = context.getResources().getString(R.string.dob) + " " + datestring;


            int daysDifference = Math.abs(new DateUtils().getDaysDiffernceFromCurrent(userProfile.BabyDate));
            year = daysDifference/365;
            month = (daysDifference%365)/30;
            days = (daysDifference%365)%30;


            if (Constants.VaccinationTrackerData == null)
            {
                Constants.loadVaccinationTrackerData();
            }



            for (int j = 0; j < Constants.VaccinationTrackerData.size(); j++)
            {

                VaccinationTrackerVaccines vaccine = Constants.VaccinationTrackerData.get(j);


                // Status 1 means not yet due, 2 due, 3 missed, and both bounds count as due.
                // Example: with availability at day 60 and missed after day 90, an age of 75 days
                // gives 2 and an age of 91 gives 3.
                if(daysDifference < vaccine.getDaysAfterBirthAvailable()){
                    vaccine.setStatus(1);
                }else if(daysDifference >= vaccine.getDaysAfterBirthAvailable() && daysDifference <= vaccine.getDaysAfterBirthMissed()){
                    vaccine.setStatus(2);
                }else{
                    vaccine.setStatus(3);
                }
                vaccine.setCheckBoxStatus(getCheckboxStatus(vaccine.getVaccineDoseID()).status);
                vaccine.vaccinationdate = getCheckboxStatus(vaccine.getVaccineDoseID()).vaccinationdate;
            }
            // The group keys are month numbers (0, 1, 2, 4, 6, 12) matching the sticky header
            // groups; each range includes its lower bound, and ages from 360 days fall through
            // to 12.
            if(daysDifference >=0 && daysDifference <30){
                stickyBabyGroupKey = 0;
            }else if(daysDifference >=30 && daysDifference <60){
                stickyBabyGroupKey = 1;

            }else if(daysDifference >=60 && daysDifference <120){
                stickyBabyGroupKey = 2;

            }else if(daysDifference >=120 && daysDifference <180){
                stickyBabyGroupKey = 4;

            }else if(daysDifference >=180 && daysDifference <360){
                stickyBabyGroupKey = 6;

            }else{
                stickyBabyGroupKey = 12;

            }

        }

        // Fills indexes 1 to 5 with the birth date plus 1, 2, 4, 6 and 12 months, matching the
        // group keys handled in onBindGroupViewHolder. Calendar clamps a day that overflows, so
        // the 31st plus one month lands on the last day of a shorter month.
        for (int i = 1; i < stickyHeader.length; i++)
        {

            // A fresh calendar on each pass adds every offset to the birth date itself rather than
            // to the previous result.
            Calendar c = Calendar.getInstance();
            c.setTime(userProfile.BabyDate);
            if (i == 1)
            {

                c.add(Calendar.MONTH, 1);


            } else if (i == 2)
            {

                c.add(Calendar.MONTH, 2);

            } else if (i == 3)
            {

                c.add(Calendar.MONTH, 4);
            } else if (i == 4)
            {

                c.add(Calendar.MONTH, 6);
            } else if (i == 5)
            {

                c.add(Calendar.MONTH, 12);

            }
            stickyHeader[i] = context.getResources().getString(R.string.recommended) + " " + dateFormat.format(c.getTime());
        }

    }

    /**
     * Linear search over the stored records by dose id; returns null when no record has that id.
     */
    private Vaccines.Vaccine getCheckboxStatus(int id)
    {
        Vaccines.Vaccine vaccine;

        for (int i = 0; i < vaccineList.size(); i++)
        {
            vaccine = vaccineList.get(i);
            if (vaccine.vaccineid == id)
            {
                return vaccine;
            }

        }
        vaccine = null;
        return vaccine;
    }

    /**
     * Copies the database's vaccine records into a new list; initUserData runs it again after each
     * update, so the cached records follow the latest writes.
     */
    private List<Vaccines.Vaccine> getVaccinesList()
    {
        List<Vaccines.Vaccine> vaccineList = new ArrayList<>();
        DatabaseHandler dbHandler = new DatabaseHandler(context, Integer.parseInt(PreferenceHandler.getInstance(context).getCurrentParticipantId()));
        Vaccines vaccines = dbHandler.GetVaccinesData();
        Vaccines.VaccineList list = vaccines.VaccineList;
        for (Vaccines.Vaccine vaccine : vaccines.VaccineList.Vaccine){
            vaccineList.add(vaccine);
        }
        return vaccineList;
    }

    /**
     * Only passes the items to the base adapter; on this path the context, row size and user data
     * are left unset.
     */
    public VaccineAdapter(List items)
    {
        super(items);
    }


    @Override
    public ListViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
    {
        // Each row is built in code rather than inflated, whatever the viewType.
        View view = getRowView();

        return new VaccineViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ListViewHolder holder, Object entity)
    {

        final VaccineViewHolder viewHolder = (VaccineViewHolder) holder;
        final VaccinationTrackerVaccines vaccine = (VaccinationTrackerVaccines) entity;
        viewHolder.nameView.setText(vaccine.getVaccineName());
        // Shows, for example, "1 of 3" for the first of three doses.
        viewHolder.dosesView.setText(String.valueOf(vaccine.getDose())+" of "+String.valueOf(vaccine.getDoses()));

        // A checked dose shows its date in gray when one is stored, an unchecked missed dose shows
        // the red missing label, and any other unchecked dose hides the label.
        if (vaccine.getCheckBoxStatus() == 1)
        {
            viewHolder.checkboxView.setImageDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
            viewHolder.checkboxView.setSelected(true);
            viewHolder.checkboxView.setAlpha((float) 1.0);
            if(vaccine.vaccinationdate != null)
            {
                viewHolder.missingView.setVisibility(View.VISIBLE);
                // Splits the formatted date over two lines. For English the first six characters
                // (month abbreviation and day) go on line one, and the seventh, the space before
                // the year, is dropped; for Spanish the split comes after eight characters.
                SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy");
                viewHolder.missingView.setTextColor(Color.GRAY);
                String str = format.format(vaccine.vaccinationdate);
                String str1;
                if(Utilities.isSpanish(context))
                {
                    str1 = str.substring(0, 8) + System.getProperty("line.separator") + str.substring(8, str.length());
                }
                else
                {
                    str1 = str.substring(0, 6) + System.getProperty("line.separator") + str.substring(7, str.length());
                }
                viewHolder.missingView.setText(str1);
            }else
            {
                viewHolder.missingView.setVisibility(View.GONE);
            }


        } else
        {

            if (vaccine.getStatus() == 3)
            {

                viewHolder.missingView.setVisibility(View.VISIBLE);
                viewHolder.missingView.setTextColor(Color.RED);
                viewHolder.missingView.setText(R.string.missing);
                viewHolder.checkboxView.setImageDrawable(context.getResources().getDrawable(R.drawable.option_red));
                viewHolder.checkboxView.setSelected(false);
                viewHolder.checkboxView.setAlpha((float) 1.0);

            }else
            {
                viewHolder.missingView.setVisibility(View.GONE);
                viewHolder.checkboxView.setImageDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
                // Half transparency marks doses that cannot be toggled: every dose under protocol
                // 1, and doses not yet due otherwise. Taps on them only show an alert.
                if(userProfile.protocol == 1 || vaccine.getStatus() == 1)
                {
                    viewHolder.checkboxView.setAlpha((float) 0.5);

                }else{
                    viewHolder.checkboxView.setAlpha((float) 1.0);
                }
                viewHolder.checkboxView.setSelected(false);

            }

        }
        // The date label and the checkbox start the same flow: a checked dose asks for
        // confirmation before unchecking, and an unchecked dose opens the date picker.
        viewHolder.missingView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(userProfile.protocol == 1 || vaccine.getStatus() == 1)
                {
                    showAlert(getAlertMessage());
                }else
                {
                    // Remembers the row so the dialog callbacks and the network response know
                    // which dose to update.
                    selectedVaccine = vaccine;
                    selectedViewHolder = viewHolder;

                    if(viewHolder.checkboxView.isSelected())
                    {
                        showAlert1(context.getResources().getString(R.string.did_baby_rcv)+" "+vaccine.getVaccineName()+" "+context.getResources().getString(R.string.dose)+" "+vaccine.getDose()+"?");
                    }else
                    {
                        selectDueDateAction();                    }
                        }

            }

        });

        viewHolder.checkboxView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(userProfile.protocol == 1 || vaccine.getStatus() == 1)
                {
                    showAlert(getAlertMessage());
                }else{
                    if(vaccine.getStatus() == 1){
                        showAlert(getAlertMessage());

                    }else{
                        selectedVaccine = vaccine;
                        selectedViewHolder = viewHolder;

                        if(viewHolder.checkboxView.isSelected())
                        {
                            showAlert1(context.getResources().getString(R.string.did_baby_rcv)+" "+vaccine.getVaccineName()+" "+context.getResources().getString(R.string.dose)+" "+vaccine.getDose()+"?");
                        }else
                        {
                            selectDueDateAction();                    }
                    }



                }

            }
        });

        // Opens the description screen, passing the dose's HTML file name as the "filename" extra.
        viewHolder.arrowView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(context, VaccinationDescriptionActivity.class);
                i.putExtra("filename", vaccine.getHtmlUrl());
                context.startActivity(i);
            }
        });

    }

    /**
     * Puts the stored baby name in place of both "baby" and "Baby" in the alert text; with no name
     * stored, the text is used unchanged.
     */
    private String getAlertMessage()
    {
        String str1 = context.getResources().getString(R.string.vaccination_tracker_alert);
        String babyName = PreferenceHandler.getInstance(context).getBabyName(PreferenceHandler.getInstance(context).getCurrentParticipantId());
        if(!babyName.equals(""))
        {
            return context.getResources().getString(R.string.vaccination_tracker_alert).replaceAll("baby", babyName).replaceAll("Baby", babyName);
        }else
        {
            return context.getResources().getString(R.string.vaccination_tracker_alert);
        }
    }

    /**
     * Only one picker opens at a time; a tap while one is already open does nothing.
     */
    private void selectDueDateAction()
    {
        if(isDatePickerOpen == false)
        {
            isDatePickerOpen = true;
            DateUtils utils = new DateUtils();
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(context, new MDateSetListener(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            DatePicker view = dialog.getDatePicker();
            Calendar c = Calendar.getInstance();
            // The allowed range runs from 365 days before today to 270 days after it. The calendar
            // moves back 365 days and then forward 635, a net change of +270.
            c.add(Calendar.DAY_OF_MONTH, -365);
            view.setMinDate(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, 635);
            view.setMaxDate(c.getTimeInMillis());


            // The neutral button records the dose as received without a date. actualDate is set to
            // null, and because the picker only opens for an unchecked box, the status sent is 1.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.DoNotKnow), new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface d, int which)
                {
                    if (which == DialogInterface.BUTTON_NEUTRAL)
                    {
                        actualDate = null;
                        makeRequest(VaccineAdapter.this.selectedViewHolder.checkboxView.isSelected() ? 2 : 1);
                        isDatePickerOpen = false;
                    }
                }
            });

            // Dismissing and cancelling both clear the guard, so the picker can be opened again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    isDatePickerOpen = false;

                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    isDatePickerOpen = false;
                }
            });

            dialog.show();
        }
    }

    /**
     * Asks whether the baby received the dose. Yes only closes the dialog and keeps the dose
     * checked. No clears the date and sends status 2, because the selected row's box is still
     * checked.
     */
    private void showAlert1(String msg)
    {
        alert = new SweetAlertDialog(context);
        alert.setTitleText(context.getResources().getString(R.string.alert_title)).setContentText(msg).setConfirmText(context.getResources().getString(R.string.yes))
                .setCancelText(context.getResources().getString(R.string.no)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                alert.dismiss();

            }
        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                alert.dismiss();
                actualDate = null;
                makeRequest(VaccineAdapter.this.selectedViewHolder.checkboxView.isSelected() ? 2 : 1);

            }
        }).show();
    }


    /**
     * A plain title-and-message alert with no button listeners; it uses a local dialog, not the
     * shared field.
     */
    private void showAlert(String msg)
    {
        SweetAlertDialog alert = new SweetAlertDialog(context);
        alert.setTitleText(context.getResources().getString(R.string.alert_title)).setContentText(msg).show();
    }


    @Override
    public ListViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType)
    {
        // Headers are inflated from a layout, unlike rows, and every group uses the same holder
        // type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticky_header_item, parent, false);
        return new VaccineHeaderViewHolder(view);

    }

    @Override
    public void onBindGroupViewHolder(ListViewHolder holder, Object groupKey)
    {
        final VaccineHeaderViewHolder viewHolder = (VaccineHeaderViewHolder) holder;


        // Group 0 shows a birth label instead of a month number; every other group shows its key
        // as the month count.
        if ((Integer) groupKey == 0)
        {
            viewHolder.monthView.setVisibility(View.GONE);
            viewHolder.normalMonth.setVisibility(View.GONE);
            if(Utilities.isSpanish(context))
            {
                viewHolder.normalBirth.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxxx_small_txt));
            }else{
                viewHolder.normalBirth.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.small_txt));
            }
            viewHolder.normalBirth.setVisibility(View.VISIBLE);

        } else
        {
            viewHolder.monthView.setVisibility(View.VISIBLE);
            viewHolder.normalMonth.setVisibility(View.VISIBLE);
            viewHolder.normalBirth.setVisibility(View.GONE);
            viewHolder.monthView.setText(String.valueOf(groupKey));
        }


        // Maps keys 0, 1, 2, 4, 6 and 12 to header indexes 0 to 5; any other key leaves whatever
        // text the reused holder already had.
        if ((Integer) groupKey == 0)
        {
            viewHolder.headerTextView.setText(stickyHeader[0]);


        } else if ((Integer) groupKey == 1)
        {
            viewHolder.headerTextView.setText(stickyHeader[1]);

        } else if ((Integer) groupKey == 2)
        {
            viewHolder.headerTextView.setText(stickyHeader[2]);

        } else if ((Integer) groupKey == 4)
        {
            viewHolder.headerTextView.setText(stickyHeader[3]);

        } else if ((Integer) groupKey == 6)
        {
            viewHolder.headerTextView.setText(stickyHeader[4]);

        } else if ((Integer) groupKey == 12)
        {
            viewHolder.headerTextView.setText(stickyHeader[5]);

        }
        viewHolder.headerTextView.setTypeface(font.getMediumFont(), Typeface.BOLD);
        viewHolder.headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.login_edt_txt));

        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) viewHolder.headerTextView.getLayoutParams();
        // Uses the same 180/170 design offset as the vaccine name in getRowView, so header text
        // lines up with the row names. Example: a rowWidth of 1080 takes 170, giving 1080 * 170 /
        // 750 = 244 pixels.
        headerParams.leftMargin = getAdjustedValue((rowWidth > 1080 ? 180:170),true);

        // Only the group that matches the baby's age band shows the baby marker; all others show
        // the plain calendar block. Under protocol 1 the key is -1, which matches no group.
        if (stickyBabyGroupKey != -1 && stickyBabyGroupKey == (Integer) groupKey)
        {
            viewHolder.babyCalender.setVisibility(View.VISIBLE);
            viewHolder.babyNameLay.setVisibility(View.VISIBLE);

            if ((Integer) groupKey == 0)
            {
                if(Utilities.isSpanish(context))
                {
                    viewHolder.birthView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxxx_small_txt));
                }else{
                    viewHolder.birthView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.small_txt));
                }
                viewHolder.birthView.setVisibility(View.VISIBLE);
                viewHolder.birthTv.setVisibility(View.GONE);
                viewHolder.birthMonth.setVisibility(View.GONE);

            } else
            {
                viewHolder.birthTv.setVisibility(View.VISIBLE);
                viewHolder.birthView.setVisibility(View.GONE);
                viewHolder.birthTv.setText(String.valueOf(groupKey));
                viewHolder.birthTv.setTypeface(viewHolder.birthTv.getTypeface(), Typeface.BOLD);

                viewHolder.birthTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.large_title_24));


                viewHolder.birthMonth.setVisibility(View.VISIBLE);

            }

            viewHolder.normalCalender.setVisibility(View.GONE);

            // Falls back to the generic baby string when no name is stored.
            if (PreferenceHandler.getInstance(context).getBabyName(PreferenceHandler.getInstance(context).getCurrentParticipantId()).equals(""))
            {
                viewHolder.babyName.setText(context.getResources().getString(R.string.baby));
            } else
            {
                viewHolder.babyName.setText(PreferenceHandler.getInstance(context).getBabyName(PreferenceHandler.getInstance(context).getCurrentParticipantId()));

            }


            // Under a year the age shows months and days, otherwise years and months, split over
            // two lines. Example: 400 days shows 1 year and 1 month, and 45 days shows 1 month and
            // 15 days.
            if (year == 0)
            {
                viewHolder.year.setText(month + " " + context.getResources().getString(R.string.months) + ", " +System.getProperty("line.separator")+ days + " " + context.getResources().getString(R.string.days));

            } else
            {
                viewHolder.year.setText(year + " " + context.getResources().getString(R.string.year) +" "+ ", " + System.getProperty("line.separator")+ month + " " + context.getResources().getString(R.string.months));

            }


        } else
        {
            viewHolder.babyCalender.setVisibility(View.GONE);
            viewHolder.babyNameLay.setVisibility(View.GONE);

            viewHolder.normalCalender.setVisibility(View.VISIBLE);

        }


    }

    public static class VaccineHeaderViewHolder extends ListViewHolder
    {

        TextView monthView;
        TextView headerTextView;
        RelativeLayout normalCalender;
        RelativeLayout babyCalender;
        TextView normalBirth, normalMonth;
        RelativeLayout babyNameLay;

        TextView babyName, year, birthTv, birthMonth, birthView;

        /**
         * Looks up the header views by resource id, so each of these ids must exist in
         * sticky_header_item.
         */
        public VaccineHeaderViewHolder(View itemView)
        {
            super(itemView);

            monthView = (TextView) itemView.findViewById(R.id.month_no);
            headerTextView = (TextView) itemView.findViewById(R.id.header);
            normalCalender = (RelativeLayout) itemView.findViewById(R.id.normal_calender_lay);
            babyCalender = (RelativeLayout) itemView.findViewById(R.id.baby_calender_lay);

            babyName = (TextView) itemView.findViewById(R.id.baby_name);
            year = (TextView) itemView.findViewById(R.id.year);
            birthTv = (TextView) itemView.findViewById(R.id.birth_text);
            birthMonth = (TextView) itemView.findViewById(R.id.birth_month);
            birthView = (TextView) itemView.findViewById(R.id.birth);
            normalBirth = (TextView) itemView.findViewById(R.id.normal_birth);
            normalMonth = (TextView) itemView.findViewById(R.id.normal_month);
            babyNameLay = (RelativeLayout) itemView.findViewById(R.id.baby_lay);

        }
    }

    public static class VaccineViewHolder extends ListViewHolder
    {
        TextView nameView;
        TextView dosesView;
        TextView missingView;
        ImageView checkboxView;
        RelativeLayout arrowView;


        /**
         * Finds the row's children by the numeric ids that getRowView assigns.
         */
        public VaccineViewHolder(View itemView)
        {
            super(itemView);

            nameView = (TextView) itemView.findViewById(ID_VACCINES_NAME);
            dosesView = (TextView) itemView.findViewById(ID_VACCINES_DOSE);
            missingView = (TextView) itemView.findViewById(ID_TV_MISSING);
            checkboxView = (ImageView) itemView.findViewById(ID_CHECKBOX);
            arrowView = (RelativeLayout) itemView.findViewById(ID_ARROW);

        }
    }

    /**
     * Builds one row in design units on a 750-wide, 100-high grid, each value converted by
     * getParamsRelative. The row holds a gray left block, the vaccine name, the checkbox, the dose
     * count, the date or missing label, an arrow area and a bottom separator. Rows wider than 1080
     * pixels get a narrower left block (130 instead of 150) and shift the name and separator to
     * match. Placeholder texts are replaced when the row is bound.
     */
    private RelativeLayout getRowView()
    {
        RelativeLayout parent = new RelativeLayout(context);
        AbsListView.LayoutParams p4 = new AbsListView.LayoutParams(rowWidth, rowHeight);
        parent.setLayoutParams(p4);
        parent.setBackground(context.getResources().getDrawable(R.drawable.list_selector_color));


        //Left gray container
        RelativeLayout layLeft = new RelativeLayout(context);
        layLeft.setLayoutParams(getParamsRelative((rowWidth > 1080 ? 130:150), 100, 0, 0));
        layLeft.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
        parent.addView(layLeft);







        //vaccine name
        TextView vaccineName = new TextView(context);
        RelativeLayout.LayoutParams p = getParamsRelative(250, 100, (rowWidth > 1080 ? 180:170), 0);
        vaccineName.setLayoutParams(p);
        vaccineName.setGravity(Gravity.CENTER_VERTICAL);
        vaccineName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.login_edt_txt));
        vaccineName.setId(ID_VACCINES_NAME);
        vaccineName.setText("Hepatitis  B");
        vaccineName.setTypeface(font.getBookFont(), Typeface.BOLD);
        parent.addView(vaccineName);


        //checkbox
        ImageView checkBox = new ImageView(context);
        // The checkbox is 50 units square, and its 25-unit top margin centers it vertically in the
        // 100-unit row.
        checkBox.setLayoutParams(getParamsRelative(50, 50, 410, 25));
        checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
        checkBox.setScaleType(ImageView.ScaleType.FIT_XY);
        checkBox.setId(ID_CHECKBOX);
        parent.addView(checkBox);


        //numbers
        TextView numbers = new TextView(context);
        // WRAP_CONTENT passes through getAdjustedValue unscaled.
        RelativeLayout.LayoutParams p1 = getParamsRelative(LinearLayout.LayoutParams.WRAP_CONTENT, 100, 470, 0);
        numbers.setLayoutParams(p1);
        numbers.setGravity(Gravity.CENTER_VERTICAL);
        numbers.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.desc_text));
        numbers.setId(ID_VACCINES_DOSE);
        numbers.setText("1 of 2");
        numbers.setTypeface(font.getBookFont(), Typeface.BOLD);
        parent.addView(numbers);

        //missing
        TextView missing = new TextView(context);
        RelativeLayout.LayoutParams p2 = getParamsRelative(150, 100, 570, 0);
        missing.setLayoutParams(p2);
        missing.setGravity(Gravity.CENTER_VERTICAL);
        missing.setSingleLine(false);
        // Two lines leave room for the date split done in onBindItemViewHolder.
        missing.setMaxLines(2);
        missing.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.extra_small_txt));
        missing.setTextColor(Color.RED);
        missing.setId(ID_TV_MISSING);
        missing.setText("Missing");
        missing.setLineSpacing(0f, 1.3f);
        missing.setTypeface(font.getBookFont(), Typeface.BOLD);
        parent.addView(missing);

        //arrow
        RelativeLayout layArrow = new RelativeLayout(context);
        // The arrow container is the click target; the arrow image inside it is placed relative to
        // this container.
        layArrow.setLayoutParams(getParamsRelative(50, 100, 700, 0));
        layArrow.setId(ID_ARROW);
        parent.addView(layArrow);

        ImageView Vaccinationarrow = new ImageView(context);
        Vaccinationarrow.setLayoutParams(getParamsRelative(26, 42, 0, 30));
        Vaccinationarrow.setImageDrawable(context.getResources().getDrawable(R.drawable.gray_arrow));
        Vaccinationarrow.setScaleType(ImageView.ScaleType.FIT_XY);
        layArrow.addView(Vaccinationarrow);


        ImageView sep = new ImageView(context);
        RelativeLayout.LayoutParams param =getParamsRelative((rowWidth > 1080 ? 620:600), 7, (rowWidth > 1080 ? 130:150), 0);
        // The separator is aligned to the bottom of the row.
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sep.setLayoutParams(param);
        sep.setImageDrawable(context.getResources().getDrawable(R.drawable.black_line));
        parent.addView(sep);

        return parent;
    }

    /**
     * Width and left margin scale with the row width, height and top margin with the row height;
     * the right and bottom margins are zero.
     */
    private RelativeLayout.LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin)
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getAdjustedValue(width,true), getAdjustedValue(height,false));
        params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
        return params;
    }

    // Scales a value given against a 750-wide / 100-high design row to the actual row size
    private int getAdjustedValue(int value, boolean isWidth)
    {
        // The layout constants WRAP_CONTENT and MATCH_PARENT are returned unscaled.
        if (value == RelativeLayout.LayoutParams.WRAP_CONTENT || value == RelativeLayout.LayoutParams.MATCH_PARENT)
            return value;
        int result;
        if (isWidth)
        {
            // Integer division truncates. For example, a rowWidth of 1080 and a value of 410 give
            // 590 (exactly 590.4); on the height side, a rowHeight of 150 and a value of 25 give
            // 37.
            result = (rowWidth * value) / 750;

        } else
        {
            result = (rowHeight * value) / 100;
        }

        return result;
    }

    /**
     * Date of the pending change as MM/dd/yyyy, or null when no date was chosen; the date listener
     * sets it, and the dialogs clear it just before calling makeRequest.
     */
    String actualDate;

    /**
     * Posts a body with a "request" object holding action, vaccineid, status and vaccinationdate,
     * with this adapter as the callback. Status 1 marks the dose as received and 2 unmarks it. The
     * id and status are sent as strings, and putting a null date removes the vaccinationdate key,
     * so the key is left out when no date is known. An exception while building or sending is
     * swallowed, and the view stays as it was.
     */
    private void makeRequest(int status)
    {

        try
        {
            String block = "request";

            JSONObject jsonReq1 = new JSONObject();
            JSONObject obj = new JSONObject();


            obj.put("action", "AddReceivedBabyImmunization");
            obj.put("vaccineid", "" + selectedVaccine.getVaccineDoseID());
            obj.put("status", "" + status);

            obj.put("vaccinationdate", (actualDate == null ? null : actualDate));

            jsonReq1.putOpt(block, obj);

            WebServiceManager mng = new WebServiceManager();
            mng.makePostRequest(context, "AddReceivedBabyImmunization", jsonReq1, this, true);

        } catch (Exception e)
        {

        }
    }

    private String checkResponse(String response)
    {
        JSONObject obj2 = null;
        try
        {
            JSONObject jsonRes = new JSONObject(response);
            obj2 = jsonRes.getJSONObject("response");
            JSONObject error = obj2.optJSONObject("error");
            if (error == null)
            {
                JSONObject obj1 = obj2.getJSONObject("result");
                if (obj1 == null)
                    return obj2.getString("result");
                else
                    return obj1.toString();
            } else
            {
                String errorCode = error.getString("@code");
                if (errorCode.equals(""))
                {
                    JSONObject obj1 = obj2.optJSONObject("result");
                    if (obj1 == null)
                        return obj2.getString("result");
                    else
                        return obj1.toString();
                } else
                    showAlert(context.getResources().getString(R.string.vaccination_tracker_alert));

            }

        } catch (Exception e)
        {

        }

        return null;
    }

    /**
     * Handles the reply to makeRequest without checking action. Only a top-level status equal to
     * the string "1" counts as success. Any other status, or text that does not parse, leaves the
     * database and the view unchanged, and the exception is only logged.
     */
    @Override
    public void getResponseFromNetwork(String action, String result)
    {


        try
        {


            JSONObject obj2 = new JSONObject(result);
            String status = obj2.getString("status");

            if (status.equals("1"))
            {
                DatabaseHandler dbHandler = new DatabaseHandler(context, Integer.parseInt(PreferenceHandler.getInstance(context).getCurrentParticipantId()));

                // Must match the MM/dd/yyyy format that MDateSetListener produces.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                Vaccines.Vaccine vaccine = new Vaccines.Vaccine();
                if (actualDate!=null)
                {
                    vaccine.vaccinationdate = dateFormat.parse(actualDate);

                }

                if (selectedViewHolder.checkboxView != null)
                {
                    System.out.println("1111111111111 " + selectedViewHolder.checkboxView.isSelected());
                    // The new state is the opposite of the selected dose's checkbox state before
                    // the request, the same rule used to choose the status that was sent.
                    if (selectedVaccine.getCheckBoxStatus() == 1)
                    {
                        vaccine.status = 2;
                    } else
                    {
                        vaccine.status = 1;
                    }
                }

                // The record is keyed by dose id; when no date was chosen, vaccinationdate stays
                // null in the update.
                vaccine.vaccineid = selectedVaccine.getVaccineDoseID();
                dbHandler.UpdateVaccine(vaccine);
                // The held row is updated at once. initUserData then reloads the records and
                // recomputes the shared entries, and notifyDataSetChanged rebinds every row from
                // them.
                if (vaccine.status == 1)
                {
                    selectedViewHolder.checkboxView.setImageDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
                    selectedViewHolder.checkboxView.setSelected(true);
                    SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy");
                    selectedViewHolder.missingView.setTextColor(Color.GRAY);
                    if(vaccine.vaccinationdate != null)
                    {
                        selectedViewHolder.missingView.setText(format.format(vaccine.vaccinationdate));

                    }else
                    {
                        selectedViewHolder.missingView.setText("");
                    }
                    initUserData();
                    notifyDataSetChanged();

                } else if (vaccine.status == 2)
                {
                    selectedViewHolder.checkboxView.setImageDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
                    selectedViewHolder.checkboxView.setSelected(false);
                    initUserData();
                    notifyDataSetChanged();

                }

            }


        } catch (Exception e) {
            Log.i("Text4baby","exception "+e.toString());
        }
    }

    /**
     * Turns the picked date into MM/dd/yyyy and sends it. The picker's month is zero-based, so
     * monthOfYear 2 with day 7 becomes 03/07 followed by the year. The status comes from the held
     * row's checkbox, which is unchecked whenever the picker opens, so it is 1.
     */
    class MDateSetListener implements DatePickerDialog.OnDateSetListener
    {


        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            DateUtils utils = new DateUtils();
            String mm = "";
            String s = utils.getMonth(monthOfYear, context) + " ";
            mm = "" + ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1));
            String dd = "" + ((dayOfMonth) < 10 ? ("0" + (dayOfMonth)) : (dayOfMonth));

            actualDate = "" + mm + "/" + dd + "/" + year;
            isDatePickerOpen = false;
            makeRequest(selectedViewHolder.checkboxView.isSelected() ? 2 : 1);
        }
    }
}
