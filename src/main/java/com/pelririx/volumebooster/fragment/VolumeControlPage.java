/*
 * Builds one level row per stream in STREAMS, each with a bar that runs up to the stream's highest
 * volume index and a visible boost checkbox. Moving a bar calls BoostPreferences.applyLevel, which
 * sets the device volume and stores the level, while checkbox changes go to BoostSettings. The
 * rows are kept so that onSelected can reset bars and boxes from the stored values whenever the
 * user comes back to the page.
 */
package com.pelririx.volumebooster.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.util.BoostPreferences;
import com.pelririx.volumebooster.util.BoostSettings;

/**
 * Page 3: the music, ring, alarm and notification volumes, and for each a toggle that says whether
 * the shortcut boost sets it.
 */
public class VolumeControlPage extends ToolPage {

    /**
     * Parallel to LABELS: the i-th stream gets the i-th label and the i-th slot in rows.
     */
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
            AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION};
    private static final int[] LABELS = {R.string.music, R.string.ring, R.string.alarm, R.string.notification};

    private BoostPreferences boostPreferences;
    private final View[] rows = new View[STREAMS.length];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_levels, container, false);
        final Context context = getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boostPreferences = new BoostPreferences(context);
        ViewGroup levelRows = view.findViewById(R.id.llRows);
        for (int i = 0; i < STREAMS.length; i++) {
            final int stream = STREAMS[i];
            rows[i] = addLevelRow(levelRows, getString(LABELS[i]),
                    audioManager.getStreamMaxVolume(stream), boostPreferences.getLevel(stream), new LevelListener() {
                        @Override
                        protected void onLevel(int level) {
                            boostPreferences.applyLevel(stream, level);
                        }
                    });
            CheckBox boostBox = rows[i].findViewById(R.id.cbBoost);
            boostBox.setVisibility(View.VISIBLE);
            // Set before the listener is attached, so the initial state writes nothing back to
            // BoostSettings.
            boostBox.setChecked(BoostSettings.isBoostEnabled(context, stream));
            boostBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BoostSettings.setBoostEnabled(context, stream, isChecked);
                }
            });
        }
        return view;
    }

    @Override
    public void onSelected() {
        // Null until onCreateView has run, while rows is still empty.
        if (boostPreferences == null) return;
        // setProgress is ignored by LevelListener because it is not from the user. setChecked
        // fires the checkbox listener when the state changes, which stores the value just read.
        for (int i = 0; i < STREAMS.length; i++) {
            ((SeekBar) rows[i].findViewById(R.id.sbLevel)).setProgress(boostPreferences.getLevel(STREAMS[i]));
            ((CheckBox) rows[i].findViewById(R.id.cbBoost)).setChecked(BoostSettings.isBoostEnabled(getContext(), STREAMS[i]));
        }
    }
}
