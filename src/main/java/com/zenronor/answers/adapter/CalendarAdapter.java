package com.zenronor.answers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenronor.answers.R;
import com.zenronor.answers.application.MyAppplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Backs the month grid. Every cell is a yyyy-MM-dd string in day_string, covering the previous
 * month's trailing days, the shown month, and the next month's leading days, in whole weeks.
 */
public class CalendarAdapter extends BaseAdapter {

    // all dates shown in the grid, formatted as yyyy-MM-dd
    public static List<String> day_string = new ArrayList<String>();
    public GregorianCalendar pmonth;
    public GregorianCalendar pmonthmaxset;
    private int maxWeeknumber;
    private int maxP;
    private int calMaxP;
    private int mnthlength;
    private String itemvalue, currentDateString;
    private Calendar month;
    private Context context;
    private GregorianCalendar selectedDate;
    private View previousView;
    private int firstDay;
    // references to our items
    private ArrayList<String> items = new ArrayList<String>();
    private DateFormat df;
    private ArrayList<String> eventCalender = new ArrayList<String>();

    public CalendarAdapter(Context c, GregorianCalendar monthCalendar) {
        // day_string is static, so all adapters share one list; creating an adapter or calling
        // refreshDays replaces the cells every instance reads.
        CalendarAdapter.day_string = new ArrayList<String>();
        eventCalender.clear();
        Locale.setDefault(Locale.US);
        month = monthCalendar;
        selectedDate = (GregorianCalendar) monthCalendar.clone();
        context = c;
        // month is the caller's calendar, not a copy, so the caller's object is also moved to day
        // 1. selectedDate was cloned first and keeps the original day.
        month.set(Calendar.DAY_OF_MONTH, 1);
        items = new ArrayList<String>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        currentDateString = df.format(selectedDate.getTime());
        MyAppplication.selectedGridDate = currentDateString;
        refreshDays();


    }

    public int getCount() {
        return day_string.size();
    }

    public Object getItem(int position) {
        return day_string.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calender_item, null);
        }
        TextView day_view = v.findViewById(R.id.date);
        LinearLayout view_layout = v.findViewById(R.id.view_layout);
        // taking last part of date. ie; 2 from 2012-12-02
        String[] dateParts = day_string.get(position).split("-");
        // Strips only leading zeros, so "02" shows as "2" and "10" stays "10".
        String gridvalue = dateParts[2].replaceFirst("^0*", "");

        // Cells before firstDay belong to the previous month. For example, with firstDay 4
        // (Wednesday), cells 0 to 2 hold the previous month's days and cell 3 holds day 1.
        if ((Integer.parseInt(gridvalue) > 1) && (position < firstDay)) {
            // setting previous month's days to gray color.
            day_view.setTextColor(Color.GRAY);
            view_layout.setBackgroundColor(Color.parseColor("#F6F6F4"));
            day_view.setClickable(false);
            day_view.setFocusable(false);

        } else if ((Integer.parseInt(gridvalue) < 7) && (position > 28)) {
            day_view.setTextColor(Color.GRAY);
            day_view.setClickable(false);
            day_view.setFocusable(false);
            view_layout.setBackgroundColor(Color.parseColor("#F6F6F4"));
        } else {
            // setting curent month's days in black color.
            day_view.setTextColor(Color.BLACK);
            view_layout.setBackgroundColor(Color.parseColor("#00ffffff"));
        }
        v.setBackgroundColor(Color.parseColor("#ffffff"));

        // Only the cell matching currentDateString gets the circle. Every other cell is reset to
        // white because views are recycled.
        if (day_string.get(position).equals(currentDateString)) {
            v.setBackgroundResource(R.drawable.circleview);
        } else {
            v.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        day_view.setText(gridvalue);

        setEventView(v, position, day_view);
        return v;
    }

    public String getCurrentDateString() {
        return currentDateString;
    }

    public void setCurrentDateString(String currentDateString) {
        this.currentDateString = currentDateString;
        notifyDataSetChanged();
    }

    /**
     * Clears the previous highlight before marking the new view. A position outside the grid still
     * updates currentDateString but highlights nothing.
     */
    public View setSelected(View view, int pos, String dateclick) {

        if (previousView != null) {
            previousView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        this.currentDateString = dateclick;
        if (day_string.size() > pos) {
            view.setBackgroundResource(R.drawable.circlevieworagee);
            previousView = view;
        }
        return view;
    }

    /**
     * Rebuilds the grid as maxWeeknumber * 7 consecutive dates, starting on the first weekday of
     * the first week.
     */
    public void refreshDays() {
        // clear items
        items.clear();
        day_string.clear();
        // This changes the default locale for the whole process, not just this adapter.
        Locale.setDefault(Locale.US);
        // Must be a clone, because getMaxP moves pmonth back one month and month must stay on the
        // shown month.
        pmonth = (GregorianCalendar) month.clone();
        // month start day. ie; sun, mon, etc
        firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
        // finding number of weeks in current month.
        maxWeeknumber = month.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);
        // allocating maximum row number for the gridview.
        mnthlength = maxWeeknumber * 7;
        maxP = getMaxP(); // previous month maximum day 31,30....
        // Example: a 30-day previous month and firstDay 4 give calMaxP 27, so the grid starts 28,
        // 29, 30, 1. When firstDay is 1, the start is maxP + 1, which rolls over to day 1 of the
        // shown month.
        calMaxP = maxP - (firstDay - 1);// calendar offday starting 24,25 ...
        /**
         * Calendar instance for getting a complete gridview including the three
         * month's (previous,current,next) dates.
         */
        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        /**
         * setting the start date as previous month's required date.
         */
        pmonthmaxset.set(Calendar.DAY_OF_MONTH, calMaxP + 1);

        /**
         * filling calendar gridview.
         */
        for (int n = 0; n < mnthlength; n++) {
            // The date is formatted before it is advanced, so cell 0 holds the start date itself.
            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
            day_string.add(itemvalue);
        }
    }

    /**
     * Returns the length of the month before month and leaves pmonth on that month. month is
     * already on day 1, so stepping back never overflows into another month.
     */
    private int getMaxP() {
        int maxP;
        // For the first month of the year, the previous month is the last month of the year
        // before.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            pmonth.set((month.get(GregorianCalendar.YEAR) - 1),month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            pmonth.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }
        maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return maxP;
    }

    /**
     * Keeps the caller's list itself, not a copy. Each cell is matched against it on the next
     * redraw.
     */
    public void addEventCalender(ArrayList<String> event) {
        this.eventCalender = event;
        notifyDataSetChanged();
    }

    // shows the event icon when the cell's date is in the event list
    public void setEventView(View view, int pos, TextView txt) {
        ImageView iw = view.findViewById(R.id.date_icon);
        // Hidden first because a recycled view may still show the icon from an earlier date.
        iw.setVisibility(View.INVISIBLE);
        for (int i = 0; i < eventCalender.size(); i++) {
            String date = eventCalender.get(i);

            if (day_string.size() > pos && day_string.get(pos).equals(date)) {
                iw.setVisibility(View.VISIBLE);
            }
        }
    }
}
