/*
 * Builds the cover flow's pages as plain colored TextViews, one per title, and uses each view
 * itself as the pager's key object.
 */
package com.pelririx.volumebooster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.pelririx.volumebooster.R;

/**
 * The covers of the main screen's cover flow, one per tool page in the content pager's order.
 */
public class CoverPagerAdapter extends PagerAdapter {

    /**
     * Parallel to COLORS: index i gives page i its title and its background, in the content
     * pager's order from 0 tips to 4 visualizer, so both arrays must keep the same length.
     */
    private static final int[] TITLES = {R.string.tips, R.string.volume_booster, R.string.equalizer,
            R.string.volume_control, R.string.visualizer};
    private static final int[] COLORS = {R.color.cover_tips, R.color.cover_booster, R.color.cover_equalizer,
            R.color.cover_volume_control, R.color.cover_visualizer};

    private final Context context;

    public CoverPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as its key, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView cover = new TextView(context);
        cover.setGravity(Gravity.CENTER);
        cover.setText(TITLES[position]);
        cover.setTextColor(Color.WHITE);
        cover.setBackgroundColor(ContextCompat.getColor(context, COLORS[position]));
        container.addView(cover);
        return cover;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the TextView that instantiateItem added, so it can be removed
        // directly.
        container.removeView((View) object);
    }
}
