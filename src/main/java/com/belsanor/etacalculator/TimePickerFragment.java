/*
 * Shows a time dialog and keeps the picked hour and minute in static fields that
 * PassagePlanCalculateFragment reads for the departure time. It writes the time as two-digit HH:mm
 * text onto the departure-time button, and until a time is picked the statics hold 0, meaning
 * 00:00.
 */
package com.belsanor.etacalculator;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    Button btnSetTime;
    public static int calHour;
    public static int calMinute;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // The clock style follows the device's 12/24-hour setting, and the dialog always opens on
        // the current time.
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String fullTime = Integer.toString(hourOfDay) + ":" + Integer.toString(minute);
        Date dt = new Date();
        try {
            // Parsing and then reformatting pads the text, so hour 9 and minute 5 become "9:5" and
            // then "09:05". If parsing fails, dt still holds the current time and that time is
            // shown.
            dt = new SimpleDateFormat("HH:mm").parse(fullTime);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        SimpleDateFormat twoDigitFormat = new SimpleDateFormat("HH:mm");
        String shownTime = twoDigitFormat.format(dt);
        calHour = hourOfDay;
        calMinute = minute;
        btnSetTime = (Button) getActivity().findViewById(R.id.passage_enter_departure_time);
        btnSetTime.setText(shownTime);

    }
}
