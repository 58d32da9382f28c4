/*
 * Shows one bar for the boost percent. It reads the starting value from BoostPreferences and
 * passes each user change to applyBoostLevel, which stores it and sets the output gain.
 */
package com.pelririx.volumebooster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.util.BoostPreferences;

/** Page 1: the boost level, in percent. */
public class BoosterPage extends ToolPage {

    private BoostPreferences boostPreferences;
    private SeekBar boostBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_levels, container, false);
        boostPreferences = new BoostPreferences(getContext());
        // The bar runs from 0 to 100; at the default of 100, applyBoostLevel sets a gain of 1000
        // mB.
        View row = addLevelRow(view.findViewById(R.id.llRows), getString(R.string.boost_level), 100,
                boostPreferences.getBoostLevel(), new LevelListener() {
                    @Override
                    protected void onLevel(int level) {
                        boostPreferences.applyBoostLevel(level);
                    }
                });
        boostBar = row.findViewById(R.id.sbLevel);
        return view;
    }

    @Override
    public void onSelected() {
        // Null before the view exists. This refreshes the bar from the stored level, and
        // LevelListener ignores the change because it did not come from the user.
        if (boostBar != null) boostBar.setProgress(boostPreferences.getBoostLevel());
    }
}
