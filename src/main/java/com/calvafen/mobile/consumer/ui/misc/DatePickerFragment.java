/*
 * Shows a date picker dialog and reports the chosen date to a listener. newInstance stores the
 * initial date in a static field and attaches the listener. onCreateDialog opens the dialog on
 * that date, or on today when the date is null. onDateSet turns the picked year, month and day
 * into a Date and passes it on only if a listener is set.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DatePickerFragment extends DialogFragment
                            implements DatePickerDialog.OnDateSetListener {

    public interface DateSelectedListener {
        void onDateSelected(Date date);
    }

    public void setListener(DateSelectedListener listener) {
        this.listener = listener;
    }

    private DateSelectedListener listener;

    protected void notifyDateSelected(Date selectedDate) {
        if (listener != null) {
            listener.onDateSelected(selectedDate);
        }
    }

    /**
     * Static, so each newInstance call replaces the initial date for every instance; any dialog
     * created afterwards, including one rebuilt after recreation, opens on the date from the
     * latest call.
     */
    private static Date selectedDate;


    public static DatePickerFragment newInstance(DateSelectedListener listener, Date selectedDate) {
        DatePickerFragment.selectedDate = selectedDate;
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setListener(listener);
        return datePickerFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so no
        // adjustment is needed.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        if (selectedDate != null) {
            Calendar cal = new GregorianCalendar();
            cal.setTime(selectedDate);

            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        }

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Starts from the current time, so the resulting Date keeps the current hour, minute and
        // second: picking any day at 14:05 yields that day at 14:05.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        notifyDateSelected(c.getTime());
    }
}
