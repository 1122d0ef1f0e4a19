package com.belsanor.etacalculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Works out passage duration and arrival time from distance, speed, a departure date and time from
 * the pickers, and departure and destination time zone offsets.
 */
public class PassagePlanCalculateFragment extends Fragment implements View.OnClickListener{

    String passageMETAHours = "";
    String passageMETADate = "";
    ImageView advertImage;
    private static final String BIGGER_BOAT_ADVERT_URL = "https://www.boat-adverts.example";

    Button btnCalculateETA, btnDepartureDate, btnDepartureTime;
    static final int DATE_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID = 1;
    TextView
            passageETADate,
            passageETAFromNow,
            passageDepartTimeZone,
            passageDestTimeZone,
            passageDuration;
    EditText passageEnterSpeed, passageEnterDistanceToGo;
    SeekBar passageDepartureSeekBar, passageDestinationZoneSeekBar;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.passage_plan_calculate_view, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        btnCalculateETA = (Button) getActivity().findViewById(R.id.passage_calculate_eta);
        btnCalculateETA.setOnClickListener(this);
        passageDepartTimeZone = (TextView) getActivity().findViewById(R.id.passage_departure_timezone);
        passageDestTimeZone = (TextView) getActivity().findViewById(R.id.passage_dest_timezone);
        passageDepartureSeekBar = (SeekBar) getActivity().findViewById(R.id.passage_departure_timzone_seekbar);
        passageDestinationZoneSeekBar = (SeekBar) getActivity().findViewById(R.id.passage_timzone_seekbar);
        // Both bars start at 26, which the listeners map to offset 0.0, i.e. GMT.
        passageDepartureSeekBar.setProgress(26);
        passageDestinationZoneSeekBar.setProgress(26);
        passageDepartureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress 26 is GMT, each step is half an hour
                passageDepartTimeZone.setText(String.valueOf((((seekBar.getProgress() - 26)*0.5))));
            }
        });

        passageDestinationZoneSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                          public void onStopTrackingTouch(SeekBar seekBar) {
                                                          }

                                                          public void onStartTrackingTouch(SeekBar seekBar) {
                                                          }

                                                          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                              // Same mapping as the departure bar: progress 27
                                                              // shows "0.5", progress 20 shows "-3.0".
                                                              passageDestTimeZone.setText(String.valueOf((((seekBar.getProgress() - 26)*0.5))));
                                                          }

                                                      });

    }

    @Override
    public void onClick(View view) {

        String
                passageDepartureDateTimeString = "",
                gmtLabel = "GMT"
                ;

        String passageETAHoursMinsFromNow,
                passageETADateString;
        Double distanceToGoResult,
                passageSpeedResult;




        try {


            passageDestTimeZone = (TextView) getActivity().findViewById(R.id.passage_dest_timezone); //Seekbar number
            passageDuration = (TextView) getActivity().findViewById(R.id.passage_eta_display_dhm); // Stopwatch Time Display
            passageETADate = (TextView) getActivity().findViewById(R.id.passage_eta_display_date); // ETA date Time Display
            btnDepartureDate = (Button) getActivity().findViewById(R.id.passage_enter_departure_date); // Enter Departure Date
            // The date and time button texts are joined here, but the arrival time is built from
            // the picker static fields, not from this string.
            passageDepartureDateTimeString = btnDepartureDate.getText().toString();
            btnDepartureTime = (Button) getActivity().findViewById(R.id.passage_enter_departure_time); // Enter Departure Time
            passageDepartureDateTimeString += btnDepartureTime.getText().toString();
            passageEnterDistanceToGo = (EditText) getActivity().findViewById(R.id.passage_enter_distance_to_go); //enter Distance To Go
            passageEnterSpeed = (EditText) getActivity().findViewById(R.id.passage_enter_speed); //enter Speed

            String passageDistanceToGoString = passageEnterDistanceToGo.getText().toString(); // convert Distance to string
            String passageSpeedString = passageEnterSpeed.getText().toString(); //convert speed to string

            // Empty or non-numeric input throws here and lands in the catch, which shows the
            // toast.
            distanceToGoResult = Double.parseDouble(passageDistanceToGoString); // convert string to Double
            passageSpeedResult = Double.parseDouble(passageSpeedString); // convert string to Double


            // Distance over speed gives hours at sea, e.g. 100 miles at 6 knots is about 16.67
            // hours.
            Double hoursToGo = distanceToGoResult/passageSpeedResult; // get Hours
            // Splits the hours into whole days, remaining whole hours and leftover minutes, e.g.
            // 50.5 hours gives 2 days, 2 hours, 30 minutes.
            int days = (int) (hoursToGo / 24); // get days
            int actHrsMinus = days * 24; // days converted back to hours
            double decHours = hoursToGo - actHrsMinus; // minus days converted to hours
            int actHours = (int) decHours; // cast hours to an int
            double mins = hoursToGo * 60; // get mins plus hours
            double getHoursMin = (actHrsMinus + actHours) * 60; // get minutes from days and hours
            // Truncates, so seconds are dropped rather than rounded.
            int actMins = (int) (mins - getHoursMin); // minus days and hours from total mins

            passageETAHoursMinsFromNow = (days + " days " + actHours + " hours " + actMins + " minutes"); //eta from now in days, hours & mins
            passageDuration.setText(passageETAHoursMinsFromNow);

            // Reads the shown text, which is a decimal like "5.5", so half-hour zones survive as
            // 330 minutes.
            double passageDepartTM = Double.parseDouble(passageDepartTimeZone.getText().toString()); // Convert zone displaying in TimeZone (TM)
            int passageDepTimeOffset = (int) (passageDepartTM * 60); //get time offset to add to mins
            int passageDestTM = (int) (Double.parseDouble(passageDestTimeZone.getText().toString()) * 60); // get destination zone & convert into TimeZone (TM)
            //if Departure TZ is positive substract hours to bring up current correct time start point
            //if Departure TZ is negative add back on hours to bring back time start point

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm");

// Set the date again, modify it by hrs and mins from now and diplay
            Calendar calendar = Calendar.getInstance();
            // Until the pickers are used these statics hold today's date and 00:00.
            calendar.set(DatePickerFragment.calYear, DatePickerFragment.calMonth, DatePickerFragment.calDay,
                    TimePickerFragment.calHour, TimePickerFragment.calMinute);
            // Both branches subtract the offset, bringing the departure time back to GMT whether
            // the zone is east or west.
            if (passageDepartTM >= 0) {
                calendar.add(Calendar.MINUTE, (passageDepTimeOffset)*(-1));
            } else if (passageDepartTM < 0) {
                calendar.add(Calendar.MINUTE, (passageDepTimeOffset)*(-1));
            }
            calendar.add(Calendar.DATE, days);
            calendar.add(Calendar.HOUR_OF_DAY, actHours);
            // Adds the destination offset in minutes, converting the GMT arrival time into
            // destination local time.
            calendar.add(Calendar.MINUTE, passageDestTM);
            calendar.add(Calendar.MINUTE, actMins);
            Date dateTimeEstArrive = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            String dateETAFromNow = sdf.format(dateTimeEstArrive);


            // Appends the destination offset straight after "GMT", e.g. "GMT-3.0".
            passageETADateString = dateETAFromNow + " " + gmtLabel + passageDestTimeZone.getText().toString();

            passageETADate.setText(passageETADateString);

        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), "Please enter distance to go and vessel's speed",
                    Toast.LENGTH_SHORT).show();
        }

    }

}
