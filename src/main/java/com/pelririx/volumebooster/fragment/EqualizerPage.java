/*
 * Creates an Equalizer on the output mix (session 0) when the view is built, sets every band flat
 * and gives each band a bar. A bar's progress is the band level minus the range minimum, so
 * progress never goes below 0. onSelected reads the levels back, and onDestroyView releases the
 * effect.
 */
package com.pelririx.volumebooster.fragment;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.pelririx.volumebooster.R;

/** Page 2: an equalizer on the output mix, one bar per band. */
public class EqualizerPage extends ToolPage {

    private Equalizer equalizer;
    private SeekBar[] bandBars;
    private short minLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_levels, container, false);
        ViewGroup rows = view.findViewById(R.id.llRows);
        equalizer = new Equalizer(0, 0);
        equalizer.setEnabled(true);
        // Band levels are in millibels. For a range of -1500 to 1500 the bar max is 3000, and a
        // flat band sits at progress 1500.
        short[] range = equalizer.getBandLevelRange();
        minLevel = range[0];
        bandBars = new SeekBar[equalizer.getNumberOfBands()];
        for (short band = 0; band < bandBars.length; band++) {
            final short bandIndex = band;
            equalizer.setBandLevel(band, (short) 0); // each band starts flat
            // Center frequencies come in milliHertz, so dividing by 1000 gives Hz: 14000000
            // becomes 14000 Hz and is labeled "14 kHz". kHz labels are rounded down to whole
            // numbers.
            int hertz = equalizer.getCenterFreq(band) / 1000;
            String label = hertz >= 1000 ? hertz / 1000 + " kHz" : hertz + " Hz";
            View row = addLevelRow(rows, label, range[1] - range[0], equalizer.getBandLevel(band) - minLevel,
                    new LevelListener() {
                        @Override
                        protected void onLevel(int level) {
                            // Undoes the shift, so progress 0 maps back to the range minimum.
                            equalizer.setBandLevel(bandIndex, (short) (level + minLevel));
                        }
                    });
            bandBars[band] = row.findViewById(R.id.sbLevel);
        }
        return view;
    }

    @Override
    public void onSelected() {
        // Null once onDestroyView has released the effect, so nothing is read from it after
        // release.
        if (equalizer == null) return;
        for (short band = 0; band < bandBars.length; band++) {
            bandBars[band].setProgress(equalizer.getBandLevel(band) - minLevel);
        }
    }

    @Override
    public void onDestroyView() {
        equalizer.release();
        equalizer = null;
        super.onDestroyView();
    }
}
