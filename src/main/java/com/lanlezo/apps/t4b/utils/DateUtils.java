/*
 * Date helpers for the app's screens. They convert between month indexes and localized month names
 * from string resources, count whole days between dates, read day, weekday, month and year text
 * from a Date, and compare a Date with the current moment. The class holds no state, so every
 * method can be called on any instance in any order. Month indexes are zero based in getMonth,
 * getMonthNumber and getActualDaysInMonth, matching Calendar, while the formatted "MM" text is one
 * based.
 */
package com.lanlezo.apps.t4b.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.lanlezo.apps.t4b.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Parses both strings as MM/dd/yyyy in the US locale and returns the whole days from quitDate
     * to currentdate, positive when currentdate is later. If either string fails to parse, the
     * stack trace is printed and 0 is returned, so 0 also stands for unparsable input.
     */
    public long getDateDifference(String currentdate, String quitDate) {
        long diffBwdays = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        try {
            final Date firstDate = myFormat.parse(quitDate);
            final Date secondDate = myFormat.parse(currentdate);
            diffBwdays = printDifference(firstDate, secondDate);

        } catch (final ParseException e) {
            e.printStackTrace();
        }

        return diffBwdays;
    }

    /**
     * Subtracts d1 from d2 in milliseconds and divides by 86,400,000, truncating toward zero. For
     * example, 36 hours later gives 1, 36 hours earlier gives -1, and anything under a full day
     * gives 0.
     */
    public long printDifference(Date d1, Date d2) {
        long different = d2.getTime() - d1.getTime();
        final long secondsInMilli = 1000;
        final long minutesInMilli = secondsInMilli * 60;
        final long hoursInMilli = minutesInMilli * 60;
        final long daysInMilli = hoursInMilli * 24;
        long days = different / daysInMilli;
        different = different % daysInMilli;
        return days;

    }

    /**
     * Maps a zero-based index to the month name string resource, so the text follows the device
     * language; any index outside 0 to 11 returns the empty string.
     */
    public String getMonth(int ind, Context ctx) {
        String name = "";
        switch (ind) {
            case 0:
                name = ctx.getResources().getString(R.string.jan);
                break;
            case 1:
                name = ctx.getResources().getString(R.string.feb);
                break;
            case 2:
                name = ctx.getResources().getString(R.string.mar);
                break;
            case 3:
                name = ctx.getResources().getString(R.string.apr);
                break;
            case 4:
                name = ctx.getResources().getString(R.string.may);
                break;
            case 5:
                name = ctx.getResources().getString(R.string.jun);
                break;
            case 6:
                name = ctx.getResources().getString(R.string.jul);
                break;
            case 7:
                name = ctx.getResources().getString(R.string.aug);
                break;
            case 8:
                name = ctx.getResources().getString(R.string.sep);
                break;
            case 9:
                name = ctx.getResources().getString(R.string.oct);
                break;
            case 10:
                name = ctx.getResources().getString(R.string.nov);
                break;
            case 11:
                name = ctx.getResources().getString(R.string.dec);
                break;
        }
        return name;
    }

    /**
     * Inverse of getMonth, matching the text against the same resources while ignoring case. Text
     * that matches no month returns 0, the same as January, and a null str throws
     * NullPointerException.
     */
    public int getMonthNumber(String str, Context ctx) {
        int month = 0;
        if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.jan))) {
            month = 0;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.feb))) {
            month = 1;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.mar))) {
            month = 2;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.apr))) {
            month = 3;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.may))) {
            month = 4;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.jun))) {
            month = 5;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.jul))) {
            month = 6;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.aug))) {
            month = 7;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.sep))) {
            month = 8;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.oct))) {
            month = 9;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.nov))) {
            month = 10;
        }

        else if (str.equalsIgnoreCase(ctx.getResources().getString(R.string.dec))) {
            month = 11;
        }

        return month;

    }

    /**
     * The month is zero based; the day of month is set to 1, so the calendar cannot roll over
     * before the maximum is read.
     */
    public int getActualDaysInMonth(int month, int year) {
        // Example: month 1 in a leap year gives 29. Calendar is lenient by default, so month 12
        // rolls forward into January of the next year.
        Calendar mycal = Calendar.getInstance();
        mycal.set(Calendar.DAY_OF_MONTH, 1);
        mycal.set(Calendar.YEAR, year);
        mycal.set(Calendar.MONTH, month);
        return mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public String getDayFromDate(Date dateObj) {
        // Android DateFormat formats in the default time zone, so the two-digit day, such as "07",
        // is the local calendar day of the instant.
        CharSequence day = DateFormat.format("dd", dateObj);
        return day.toString();
    }

    public String getDayNameFromDate(Date dateObj) {
        // The weekday name comes from the default locale, so it is not always English.
        CharSequence dayName = DateFormat.format("EEEE", dateObj); // Thursday
        return dayName.toString();
    }

    /**
     * One based and zero padded, such as "03" for the third month, unlike the zero-based index
     * used by getMonth.
     */
    public String getMonthNumberFromDate(Date dateObj) {
        CharSequence Mnth = DateFormat.format("MM", dateObj);
        return Mnth.toString();
    }

    /**
     * Only the MMM result is returned: the abbreviated month name in the default locale and time
     * zone.
     */
    public String getMonthFromDate(Date d) {
        CharSequence s = DateFormat.format("EEEE", d); // Thursday
        CharSequence mon = DateFormat.format("MMM", d); // Oct
        CharSequence mm = DateFormat.format("MM", d); // 10
        CharSequence yy = DateFormat.format("yyyy", d); // 2015

        CharSequence day = DateFormat.format("dd", d);
        return mon.toString();
    }

    /**
     * Days until dd, counted as 1 plus the truncated whole-day quotient. For example, 36 hours
     * ahead gives 2, 12 hours ahead or 12 hours past gives 1, and 36 hours past gives 0. The
     * divisor 86,400,000 still fits in an int.
     */
    public int getDaysDiffernceFromCurrent(Date dd) {
        long millisToDays = dd.getTime() - System.currentTimeMillis();
        long days = 1 + millisToDays / (1000 * 60 * 60 * 24);
        return (int) days;
    }

    /**
     * True when dd is now or earlier, to the millisecond; a later time today counts as not older.
     */
    public boolean isOlderDate(Date dd) {
        long millisToDays = dd.getTime() - System.currentTimeMillis();
        if (millisToDays <= 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Compares only year and month with the current calendar. A later year, or the same year with
     * a month at or after the current one, gives false; an earlier year or an earlier month of
     * this year gives true.
     */
    public boolean ísOlderMonth(Date dd) {
        boolean status = true;
        Calendar c = Calendar.getInstance();

        CharSequence intMonth = DateFormat.format("MM", dd);
        CharSequence intYear = DateFormat.format("yyyy", dd);

        int currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero based while the "MM" text is one based, so one is added before
        // comparing.
        int currentMonth = c.get(Calendar.MONTH) + 1;

        int diff = Integer.parseInt(intYear.toString()) - currentYear;

        if (diff == 0) {
            if (Integer.parseInt(intMonth.toString()) - currentMonth >= 0) {
                status = false;
            } else {
                status = true;
            }
        } else if (diff > 0) {
            status = false;
        }

        return status;

    }

    /**
     * Returns the four-digit year text of d in the default time zone.
     */
    public String getYearFromDate(Date d) {
        CharSequence s = DateFormat.format("EEEE", d); // Thursday
        CharSequence mon = DateFormat.format("MMM", d); // Oct
        CharSequence mm = DateFormat.format("MM", d); // 10
        CharSequence yy = DateFormat.format("yyyy", d); // 2015

        CharSequence day = DateFormat.format("dd", d);
        return yy.toString();
    }

}
