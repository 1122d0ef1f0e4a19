/*
 * Inflates the advert layout. Once the host activity exists, it gives that activity's image button
 * a click listener that opens a Play Store page for another app.
 */
package com.belsanor.etacalculator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

public class EtaCalculateProAdvertFragment extends Fragment {
    private AppCompatImageView googlePlayButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.eta_calculate_pro_advert_view, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup goes through the activity's view tree rather than this fragment's root view,
        // so it depends on the image being in that tree when onActivityCreated runs.
        AppCompatImageView googlePlayButton = (AppCompatImageView) getActivity().findViewById(R.id.googlePlayBtn);

        googlePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            //on button click, open the Pro app's page in the Play Store
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.belsanor.etacalculatorpro"));
                // Restricting the intent to the Play Store package keeps a browser from taking the
                // https link, and only an app in that package can receive it.
                intent.setPackage("com.android.vending");
                startActivity(intent);
            }
        });


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
