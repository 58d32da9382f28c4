package com.pelririx.volumebooster.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsLinksAndCountsTheLaunch() {
        SPLActivity splash = Robolectric.buildActivity(SPLActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.vBottom).getVisibility());
        assertEquals(1, AppConfig.getLaunchCount(splash));
        splash.findViewById(R.id.tvStart).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(com.pelririx.volumebooster.activity.TutorialFragment.TutActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(70));
    }
}
