package com.pelririx.volumebooster.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelririx.volumebooster.R;

/**
 * One tool page of the main screen's content pager.
 */
public abstract class ToolPage extends Fragment {

    /** Called when the user moves to this page: re-reads what the page shows. */
    public void onSelected() {
    }

    /** Adds an item_level row to rows: its label and a bar from 0 to max at progress. */
    protected View addLevelRow(ViewGroup rows, CharSequence label, int max, int progress, LevelListener listener) {
        View row = LayoutInflater.from(rows.getContext()).inflate(R.layout.item_level, rows, false);
        ((TextView) row.findViewById(R.id.tvLabel)).setText(label);
        SeekBar bar = row.findViewById(R.id.sbLevel);
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(listener);
        rows.addView(row);
        return row;
    }

    /** Hands on the levels that the user sets; levels set by the page itself are not. */
    protected abstract static class LevelListener implements SeekBar.OnSeekBarChangeListener {

        protected abstract void onLevel(int level);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) onLevel(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
