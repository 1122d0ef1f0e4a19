package com.belsanor.etacalculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Shows the static article layout; it keeps no state and attaches no listeners.
 */
public class ArticleFragment extends Fragment {

    // Fragments need to override this. Here we inflate the article_view.xml so
    // we can see the article view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.article_view, container, false);
        return rootView;
    }
}
