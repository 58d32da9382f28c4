/*
 * Tests the tool pages in the main screen's content pager: 1 is the booster, 2 the equalizer, 3
 * volume control and 4 the visualizer. Each test opens the screen on one page and drags a row's
 * SeekBar the way a user would. It then inspects the audio effect or stream that page drives,
 * reading private fields by reflection.
 */
package com.pelririx.volumebooster.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Visualizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.pelririx.volumebooster.AppTest;
import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.adapter.MainPagerAdapter;
import com.pelririx.volumebooster.fragment.EqualizerPage;
import com.pelririx.volumebooster.fragment.ToolPage;
import com.pelririx.volumebooster.fragment.VisualizerPage;
import com.pelririx.volumebooster.util.BoostPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowVisualizer;

public class ToolPagesTest extends AppTest {

    /**
     * open sets this field and page reads it, so open must run first in each test.
     */
    private MainActivity main;

    /** Opens the main screen on the given page and returns that page's rows. */
    private ViewGroup open(int page) {
        main = start(MainActivity.class);
        settle(main.coverFlowPager);
        main.coverFlowPager.setCurrentItem(page);
        // The first settle finishes the opening scroll, and the second finishes the move to the
        // chosen page before its view is read.
        settle(main.coverFlowPager);
        return (ViewGroup) page(page).getView().findViewById(R.id.llRows);
    }

    private ToolPage page(int position) {
        return ((MainPagerAdapter) ((ViewPager) main.findViewById(R.id.content)).getAdapter()).getPage(position);
    }

    /** Moves the bar of the given row as a user's drag does. */
    private static void drag(ViewGroup rows, int row, int level) {
        SeekBar bar = rows.getChildAt(row).findViewById(R.id.sbLevel);
        bar.setProgress(level);
        // setProgress alone reports fromUser as false, so the listener is called again with true,
        // as a real drag would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, level, true);
    }

    private static int volume(int stream) {
        return app().getSystemService(AudioManager.class).getStreamVolume(stream);
    }

    @Test
    public void boosterBarSetsTheBoostThatTheShortcutApplies() throws Exception {
        drag(open(1), 0, 40);
        // The enhancer is a static field of BoostPreferences, so the owner is null. A bar value of
        // 40 gives a target gain of 400, ten per step.
        LoudnessEnhancer enhancer = (LoudnessEnhancer) field(null, BoostPreferences.class, "enhancer");
        assertEquals(400, (int) enhancer.getTargetGain());
        assertTrue(enhancer.getEnabled());

        // Zeroing the gain shows that the shortcut screen restores 400 from the stored setting.
        enhancer.setTargetGain(0);
        start(SCrisActivity.class);
        assertEquals(400, (int) enhancer.getTargetGain());

        drag((ViewGroup) page(1).getView().findViewById(R.id.llRows), 0, 0);
        // A bar value of 0 disables the enhancer rather than leaving it on at zero gain.
        assertFalse(enhancer.getEnabled());
    }

    @Test
    public void volumeControlBarsSetTheStreamsAndAnUntickedStreamIsLeftByTheShortcut() {
        ViewGroup rows = open(3);
        drag(rows, 0, 3);
        assertEquals(3, volume(AudioManager.STREAM_MUSIC));

        CheckBox ring = rows.getChildAt(1).findViewById(R.id.cbBoost);
        assertTrue(ring.isChecked());
        // Unticking ring stores its toggle as off, so the shortcut leaves ring at 2 while music
        // returns to the stored 3.
        ring.performClick();
        app().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        app().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        start(SCrisActivity.class);
        assertEquals(2, volume(AudioManager.STREAM_RING));
        assertEquals(3, volume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void equalizerBarSetsItsBandLevel() throws Exception {
        ViewGroup rows = open(2);
        assertEquals(5, rows.getChildCount());
        drag(rows, 0, 7);
        Equalizer equalizer = (Equalizer) field(page(2), EqualizerPage.class, "equalizer");
        assertTrue(equalizer.getEnabled());
        // Progress counts up from the band range's minimum, so a bar value of 7 gives a level of
        // min + 7.
        assertEquals(7 + equalizer.getBandLevelRange()[0], equalizer.getBandLevel((short) 0));
    }

    @Test
    public void visualizerCapturesOnceSelected() throws Exception {
        open(4);
        Visualizer visualizer = (Visualizer) field(page(4), VisualizerPage.class, "visualizer");
        assertTrue(visualizer.getEnabled());
        // The fake source writes 42 into the first waveform byte. Triggering a capture delivers it
        // to the page view, where the test reads its private waveform field.
        shadowOf(visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                waveform[0] = 42;
                return Visualizer.SUCCESS;
            }
        });
        shadowOf(visualizer).triggerDataCapture();
        View waveformView = page(4).getView();
        assertEquals(42, ((byte[]) field(waveformView, waveformView.getClass(), "waveform"))[0]);
    }
}
