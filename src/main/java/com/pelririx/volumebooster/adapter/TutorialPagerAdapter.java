/*
 * Creates a new tutorial fragment for each requested position, with a fixed count of five pages.
 */
package com.pelririx.volumebooster.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelririx.volumebooster.activity.TutorialFragment.TutorialFiveFragment;
import com.pelririx.volumebooster.activity.TutorialFragment.TutorialFourFragment;
import com.pelririx.volumebooster.activity.TutorialFragment.TutorialOneFragment;
import com.pelririx.volumebooster.activity.TutorialFragment.TutorialThreeFragment;
import com.pelririx.volumebooster.activity.TutorialFragment.TutorialTwoFragment;

/**
 * The tutorial's five pages, One to Five.
 */
public class TutorialPagerAdapter extends FragmentPagerAdapter {

    public TutorialPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 map one to one, and default covers 4, the last page, because getCount
        // limits positions to 0..4.
        switch (position) {
            case 0:
                return new TutorialOneFragment();
            case 1:
                return new TutorialTwoFragment();
            case 2:
                return new TutorialThreeFragment();
            case 3:
                return new TutorialFourFragment();
            default:
                return new TutorialFiveFragment();
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of distinct pages in getItem; a larger count would repeat the
        // fifth page.
        return 5;
    }
}
