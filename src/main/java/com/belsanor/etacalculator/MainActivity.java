/*
 * Builds the main screen as a swipeable pager whose page count and titles come from the
 * page_titles string array, creating a fragment for each position. The two public handlers open
 * date and time picker dialogs, and they must stay public, return void and take one View so
 * android:onClick can find them.
 */
package com.belsanor.etacalculator;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The app's start: a pager with the two calculators, the article and the Pro advert.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Declared final so the anonymous adapter can read it; the page count follows the array's
        // length.
        final String[] titles = getResources().getStringArray(R.array.page_titles);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new QuickCalculateFragment();
                    case 1:
                        return new PassagePlanCalculateFragment();
                    case 2:
                        return new ArticleFragment();
                    default:
                        // Every position from 3 upward gets the advert, so a five-title array
                        // would show it on pages 3 and 4.
                        return new EtaCalculateProAdvertFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    // Called by the passage plan layout's date button (android:onClick).
    public void showDatePickerDialog(View v) {
        // Each tap creates a new dialog fragment, registered under the tag "datePicker".
        new DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
    }

    // Called by the passage plan layout's time button (android:onClick).
    public void showTimePickerDialog(View v) {
        new TimePickerFragment().show(getSupportFragmentManager(), "timePicker");
    }
}
