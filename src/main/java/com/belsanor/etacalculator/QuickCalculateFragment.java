/*
 * Estimates the time and date of arrival from distance to go and speed. The calculate click
 * divides distance by speed to get hours and shows them as days, hours and minutes. It then takes
 * the current time, removes the device's whole-hour offset, and adds the passage hours plus the
 * destination zone hours read from the seekbar label. The result is shown with a GMT suffix. Both
 * result strings are kept in fields, so onSaveInstanceState can store them and onActivityCreated
 * can put them back.
 */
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

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class QuickCalculateFragment extends Fragment {

    String mETAHours = "";
    String mETADate = "";
    ImageView advertImage;
    private static final String BIGGER_BOAT_ADVERT_URL = "https://www.boat-adverts.example";

    /**
     * Uses the views that onActivityCreated looks up, so it can only run after that method, which
     * is also where it is attached to the calculate button.
     */
    View.OnClickListener onCalculateETA = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            String ETADateString;
            String ETAHoursMinsFromNow;
            Double distanceToGoResult;
            Double speedResult;

            try {
                String distanceToGoString = enterDistanceToGo.getText().toString();
                String speedString = enterSpeed.getText().toString();

                distanceToGoResult = Double.parseDouble(distanceToGoString);

                speedResult = Double.parseDouble(speedString);

                // For 100 at speed 6 this gives 16.67 hours: days 0, actHours 16, and mins 1000
                // against 960 whole-hour minutes, leaving actMins 40. For 130 at 5 it gives 26
                // hours, shown as 1 days 2 hours 0 minutes.
                Double hoursToGo = distanceToGoResult / speedResult;
                int days = (int) (hoursToGo / 24); // get days
                int actHrsMinus = days * 24; // days converted back to hours
                double decHours = hoursToGo - actHrsMinus; // hours left after whole days
                int actHours = (int) decHours; // cast hrs to an int
                double mins = hoursToGo * 60; // get mins plus hours
                double getHoursMin = (actHrsMinus + actHours) * 60; // get minutes from days and hours
                int actMins = (int) (mins - getHoursMin); // minus days and hours from mins

                // The zone is read as a whole number of hours from the label the seekbar writes.
                // Non-numeric text throws and lands in the same catch as a bad distance or speed.
                int destTM = Integer.parseInt(destTimeZone.getText().toString());

                ETAHoursMinsFromNow = (days + " days " + actHours + " hours " + actMins + " minutes");
                ETAFromNow.setText(ETAHoursMinsFromNow);
                mETAHours = ETAHoursMinsFromNow;

                long currentTimeNumber = System.currentTimeMillis();
                // Both branches subtract the device offset, so an offset of 2 moves the time back
                // 7,200,000 ms. SimpleDateFormat later formats in the device zone, so the shown
                // clock then reads GMT.
                if (offsetFromUtc >= 0) {
                    currentTimeNumber = currentTimeNumber - (offsetFromUtc * 3600 * 1000);
                } else if (offsetFromUtc < 0) {
                    currentTimeNumber = currentTimeNumber + (offsetFromUtc * 3600 * 1000 * (-1));
                }

                // Passage and destination zone are added together in hours. With hoursToGo 16.67
                // and destTM -3 the shift is 13.67 hours, and the cast to long drops any fraction
                // of a millisecond.
                currentTimeNumber += (long) ((hoursToGo + destTM) * 3600 * 1000L);
                Date dateTimeEstArrive = new Date(currentTimeNumber);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                String dateETAFromNow = sdf.format(dateTimeEstArrive);

                // Both branches produce the same text; mETADate keeps the shown text
                // for restoring state.
                if (offsetFromUtc >= 0) {
                    // The zone label gets ":00" appended, giving "GMT-3:00" for a label of -3.
                    ETADateString = dateETAFromNow + " GMT" + destTimeZone.getText().toString() + ":00";
                    ETADate.setText(ETADateString);
                    mETADate = ETADateString;
                } else if (offsetFromUtc < 0) {
                    ETADateString = dateETAFromNow + " GMT" + destTimeZone.getText().toString() + ":00";
                    ETADate.setText(ETADateString);
                    mETADate = ETADateString;

                }


            } catch (Exception e) {
                // Distance, speed and zone are all parsed before any result text is set, so empty
                // or non-numeric input shows only this message and leaves earlier results
                // unchanged.
                Toast.makeText(getActivity().getApplicationContext(), "Please enter distance to go and vessel's speed",
                        Toast.LENGTH_SHORT).show();

            }

        }
    };
    SeekBar seekBar, currentZoneSeekBar;
    TextView ETADate, ETAFromNow, destTimeZone, currentTimeZone;
    EditText enterDistanceToGo, enterSpeed;
    AdView mAdView;
    private View rootView;
    /**
     * The device's offset from GMT in whole hours, set each time the view is created.
     */
    int offsetFromUtc;
    final static String STATE_ETAHoursState = "hoursState", STATE_ETADateState = "dateState";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.quick_calculate_view, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        seekBar = (SeekBar) getView().findViewById(R.id.timzone_seekbar);
        destTimeZone = (TextView) getView().findViewById(R.id.dest_timezone);
        ETADate = (TextView) getView().findViewById(R.id.eta_display_date);
        ETAFromNow = (TextView) getView().findViewById(R.id.eta_display_dhm);
        enterDistanceToGo = (EditText) getView().findViewById(R.id.enter_distance_to_go);
        enterSpeed = (EditText) getView().findViewById(R.id.enter_speed);
        Button calculateETA = (Button) getView().findViewById(R.id.calculate_eta);

        TimeZone tz = TimeZone.getDefault();
        long offset = tz.getOffset(new Date().getTime());
        // Integer division truncates toward zero, so a +5:30 zone gives 5 and -3:30 gives -3. The
        // offset from getOffset includes daylight saving at the current instant.
        int offsetHours = (int) (offset / (60 * 60 * 1000));
        offsetFromUtc = offsetHours;

        // On recreation only the two result texts are restored; the seekbar and zone label are not
        // set here.
        if (savedInstanceState != null) {
            mETAHours = savedInstanceState.getString(STATE_ETAHoursState);
            mETADate = savedInstanceState.getString(STATE_ETADateState);
            ETAFromNow.setText(mETAHours);
            ETADate.setText(mETADate);
        } else {
            long currentTimeNumber = System.currentTimeMillis();
            Date dateTimeEstArrive = new Date(currentTimeNumber);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mmz");
            String dateETAFromNow = sdf.format(dateTimeEstArrive);

            String currentTMZdisplay = Integer.toString(offsetHours);

            // progress 13 is GMT
            seekBar.setProgress(offsetHours + 13);
            // The label is set directly because the change listener is attached only below. With
            // offset 2 the bar sits at 15 and the label reads 2.
            destTimeZone.setText(currentTMZdisplay);
        }

        calculateETA.setOnClickListener(onCalculateETA);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the initial mapping: progress 10 shows -3 and progress 13 shows 0.
                destTimeZone.setText(String.valueOf(seekBar.getProgress() - 13));
            }

        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are "" until a calculation runs, so a restore before any calculation puts
        // back empty text.
        outState.putString(STATE_ETAHoursState, mETAHours);
        outState.putString(STATE_ETADateState, mETADate);
        super.onSaveInstanceState(outState);
    }
}
