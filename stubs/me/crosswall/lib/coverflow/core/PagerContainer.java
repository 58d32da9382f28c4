/*
 * Replacement for the cover-flow library's container (not served here). It holds the cover-flow
 * ViewPager, its first child, which is narrower than the container: children are not clipped, so
 * the neighbouring covers stay visible at both sides, and touches on them are handed to the pager.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout {

    private ViewPager pager;

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (ViewPager) getChildAt(0);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves the touch into the pager's own coordinates, left of it or right of it.
        event.offsetLocation(-pager.getLeft(), -pager.getTop());
        return pager.dispatchTouchEvent(event);
    }
}
