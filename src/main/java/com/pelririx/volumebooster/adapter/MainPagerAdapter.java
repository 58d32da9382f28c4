/*
 * Serves the main screen's five tool pages from an array that starts with new instances. Each time
 * the pager attaches a fragment, that fragment replaces the array entry, so getPage reaches the
 * page that is on screen.
 */
package com.pelririx.volumebooster.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelririx.volumebooster.fragment.BoosterPage;
import com.pelririx.volumebooster.fragment.EqualizerPage;
import com.pelririx.volumebooster.fragment.TipsPage;
import com.pelririx.volumebooster.fragment.ToolPage;
import com.pelririx.volumebooster.fragment.VisualizerPage;
import com.pelririx.volumebooster.fragment.VolumeControlPage;

/**
 * The main screen's tool pages: 0 tips, 1 booster, 2 equalizer, 3 volume control, 4 visualizer.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match CoverPagerAdapter's covers, index for index.
     */
    private final ToolPage[] pages = {new TipsPage(), new BoosterPage(), new EqualizerPage(),
            new VolumeControlPage(), new VisualizerPage()};

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Called only for a position where the fragment manager holds no fragment yet.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /** Keeps the page that the pager really shows, also one that the fragment manager restored. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore, the superclass returns the fragment manager's recreated page rather
        // than the one getItem would give. Storing it keeps getPage pointing at the page that is
        // shown, not at a detached instance.
        pages[position] = (ToolPage) super.instantiateItem(container, position);
        return pages[position];
    }

    public ToolPage getPage(int position) {
        return pages[position];
    }
}
