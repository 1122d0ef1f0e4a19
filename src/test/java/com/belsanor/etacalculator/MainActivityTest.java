package com.belsanor.etacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        start("UTC");
    }

    private void start(String deviceZone) {
        // The default zone must be set before the activity is built, since it supplies the device
        // offset read at creation. It stays set for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone(deviceZone));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs queued main-looper work, so page changes, dialogs and their callbacks have taken
        // effect before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void showPage(int page) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
        idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void setBar(int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    private void chooseDate(int year, int month, int day) {
        click(R.id.passage_enter_departure_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based here, so Calendar.MARCH (2) is shown as 3.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void chooseTime(int hour, int minute) {
        click(R.id.passage_enter_departure_time);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void startShowsFourTitledPagesOpeningOnQuickCalculate() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Quick ETA", pager.getAdapter().getPageTitle(0));
        assertEquals("Passage Plan", pager.getAdapter().getPageTitle(1));
        assertEquals("How To", pager.getAdapter().getPageTitle(2));
        assertEquals("Pro", pager.getAdapter().getPageTitle(3));
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(activity.findViewById(R.id.enter_distance_to_go));
        assertNotNull(activity.findViewById(R.id.calculate_eta));
    }

    // 100 nm at 6 knots to a GMT+3 destination: the arrival is now + 16 h 40 min, shown at GMT+3.
    private String calculateQuick() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm 'GMT3:00'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 100 nm at 6 kn is 16 h 40 min, and formatting in UTC with 3 h added gives GMT+3 local
        // time: (1000 + 180) min = 70,800,000 ms.
        long ahead = (16 * 60 + 40 + 3 * 60) * 60 * 1000L;
        // Formatting before and after the click lets the test pass if a minute rolls over during
        // it.
        String before = sdf.format(new Date(System.currentTimeMillis() + ahead));
        click(R.id.calculate_eta);
        String after = sdf.format(new Date(System.currentTimeMillis() + ahead));
        String shown = text(R.id.eta_display_date);
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        assertEquals("0 days 16 hours 40 minutes", text(R.id.eta_display_dhm));
        return shown;
    }

    @Test
    public void quickCalculateShowsArrivalInDestinationZoneAlsoAfterRotation() {
        // On the quick bar, progress 15 means offset 2 and 16 means offset 3.
        start("GMT+02:00");
        assertEquals(15, ((SeekBar) activity.findViewById(R.id.timzone_seekbar)).getProgress());
        assertEquals("2", text(R.id.dest_timezone));
        type(R.id.enter_distance_to_go, "100");
        type(R.id.enter_speed, "6");
        setBar(R.id.timzone_seekbar, 16);
        assertEquals("3", text(R.id.dest_timezone));
        String shown = calculateQuick();

        // A rotation recreates the activity: the last result is shown as it was, and a new
        // calculation still takes the device's own offset off.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("0 days 16 hours 40 minutes", text(R.id.eta_display_dhm));
        assertEquals(shown, text(R.id.eta_display_date));
        assertEquals("3", text(R.id.dest_timezone));
        calculateQuick();
    }

    @Test
    public void emptyFieldsShowToastOnBothCalculators() {
        type(R.id.enter_speed, "6");
        click(R.id.calculate_eta);
        assertEquals("Please enter distance to go and vessel's speed", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.eta_display_dhm));

        showPage(1);
        // Without the reset, the first click's identical toast would satisfy the next assertion.
        ShadowToast.reset();
        type(R.id.passage_enter_distance_to_go, "100");
        click(R.id.passage_calculate_eta);
        assertEquals("Please enter distance to go and vessel's speed", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.passage_eta_display_dhm));
    }

    @Test
    public void departureDatePickerOpensOnTodayAndShowsChosenDate() {
        showPage(1);
        click(R.id.passage_enter_departure_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), dialog.getDatePicker().getYear());
        assertEquals(today.get(Calendar.MONTH), dialog.getDatePicker().getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
        dialog.dismiss();

        chooseDate(2024, Calendar.MARCH, 5);
        // The day and month are not zero-padded, unlike the time field.
        assertEquals("5-3-2024", text(R.id.passage_enter_departure_date));
    }

    @Test
    public void departureTimePickerOpensOnNowAndShowsChosenTimeWithTwoDigits() {
        showPage(1);
        click(R.id.passage_enter_departure_time);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        // Only the hour is compared, so a minute tick between opening and checking does not fail
        // the test.
        assertEquals(now.get(Calendar.HOUR_OF_DAY), shadowOf(dialog).getHourOfDay());
        dialog.dismiss();

        chooseTime(9, 5);
        assertEquals("09:05", text(R.id.passage_enter_departure_time));
    }

    @Test
    public void passagePlanShowsArrivalInDestinationLocalTime() {
        showPage(1);
        chooseDate(2024, Calendar.MARCH, 5);
        chooseTime(10, 0);
        type(R.id.passage_enter_distance_to_go, "100");
        type(R.id.passage_enter_speed, "5");
        // On the passage bars, progress 26 is GMT 0 and each step is half an hour: 30 gives 2.0
        // and 20 gives -3.0.
        setBar(R.id.passage_departure_timzone_seekbar, 30);
        setBar(R.id.passage_timzone_seekbar, 20);
        assertEquals("2.0", text(R.id.passage_departure_timezone));
        assertEquals("-3.0", text(R.id.passage_dest_timezone));
        click(R.id.passage_calculate_eta);
        assertEquals("0 days 20 hours 0 minutes", text(R.id.passage_eta_display_dhm));
        // 10:00 at +2.0 is 08:00 GMT, and 100 nm at 5 kn adds 20 h to give 04:00 GMT on the 6th.
        // At -3.0 that shows as 01:00.
        assertEquals("06-03-2024 01:00 GMT-3.0", text(R.id.passage_eta_display_date));

        // A zone west of GMT is brought back to GMT too: 10:00 at -3.0 departs 13:00 GMT.
        setBar(R.id.passage_departure_timzone_seekbar, 20);
        setBar(R.id.passage_timzone_seekbar, 26);
        click(R.id.passage_calculate_eta);
        // 13:00 GMT plus 20 h is 09:00 on the 6th.
        assertEquals("06-03-2024 09:00 GMT0.0", text(R.id.passage_eta_display_date));
    }

    // A sandbox of its own, so the pickers' static fields are as a fresh app start leaves them.
    @Test
    @Config(instrumentedPackages = "com.belsanor.etacalculator")
    public void passagePlanWithDateNotPickedDepartsToday() {
        showPage(1);
        chooseTime(10, 0);
        type(R.id.passage_enter_distance_to_go, "100");
        type(R.id.passage_enter_speed, "5");
        // Both zone bars are left as they are, so the expected GMT0.0 suffix relies on the device
        // being in UTC.
        Calendar arrival = Calendar.getInstance();
        arrival.set(Calendar.HOUR_OF_DAY, 10);
        arrival.set(Calendar.MINUTE, 0);
        arrival.add(Calendar.HOUR_OF_DAY, 20);
        click(R.id.passage_calculate_eta);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(arrival.getTime()) + " GMT0.0",
                text(R.id.passage_eta_display_date));
    }

    @Test
    public void articlePageShowsArticleText() {
        showPage(2);
        // The manager also holds neighbouring pages, so the article fragment is found by its type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ArticleFragment) {
                TextView article = (TextView) ((ViewGroup) fragment.getView()).getChildAt(0);
                assertEquals(activity.getString(R.string.article), article.getText().toString());
                return;
            }
        }
        fail("the article page is not shown");
    }

    @Test
    public void proAdvertOpensPlayStorePage() {
        showPage(3);
        click(R.id.googlePlayBtn);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belsanor.etacalculatorpro",
                intent.getDataString());
        // Naming the Play Store package keeps a browser from handling the link.
        assertEquals("com.android.vending", intent.getPackage());
    }
}
