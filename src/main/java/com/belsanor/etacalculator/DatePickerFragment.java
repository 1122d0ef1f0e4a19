/*
 * Shows a date dialog and keeps the picked year, month and day in static fields, which
 * PassagePlanCalculateFragment reads when it builds the departure time. It also writes the picked
 * date onto the departure-date button of the hosting activity.
 */
package com.belsanor.etacalculator;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    Button btnSetDate;
    public static int calYear;
    public static int calMonth;
    public static int calDay;

    // Today until a date is picked, the date the picker opens on.
    static {
        final Calendar c = Calendar.getInstance();
        calYear = c.get(Calendar.YEAR);
        calMonth = c.get(Calendar.MONTH);
        calDay = c.get(Calendar.DAY_OF_MONTH);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each call reads a fresh Calendar, so the dialog opens on the current date rather than on
        // a date picked earlier.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {

        calYear = year;
        calMonth = month;
        calDay = day;
        btnSetDate = (Button) getActivity().findViewById(R.id.passage_enter_departure_date);
        // month is zero-based, so a picked day 5 with month index 2 shows as "5-3-" followed by
        // the year.
        btnSetDate.setText(day + "-" + (month + 1) + "-" + year);
    }
}
