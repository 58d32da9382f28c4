/*
 * Replacement for the cover-flow library's page transformer (not served here). A cover shrinks by
 * the scale factor as it leaves the centre, shifts by spaceSize less pagerMargin pixels per page
 * away from it, and turns by rotationY degrees.
 */
package me.crosswall.lib.coverflow.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverTransformer implements ViewPager.PageTransformer {

    private final float scale;
    private final float pagerMargin;
    private final float spaceSize;
    private final float rotationY;

    public CoverTransformer(float scale, float pagerMargin, float spaceSize, float rotationY) {
        this.scale = scale;
        this.pagerMargin = pagerMargin;
        this.spaceSize = spaceSize;
        this.rotationY = rotationY;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.max(-1f, Math.min(1f, position));
        float size = 1f - scale * Math.abs(offset);
        page.setScaleX(size);
        page.setScaleY(size);
        page.setTranslationX(offset * (spaceSize - pagerMargin));
        page.setRotationY(-offset * rotationY);
    }
}
