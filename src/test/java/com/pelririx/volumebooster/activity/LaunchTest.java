/*
 * Drives the splash screen through first and later launches. It checks the launch counter, the
 * interstitial network chosen by the ad-share preference, the bundled privacy page, pinning the
 * shortcut, and how the tutorial routes onward. On a first launch the splash waits for a tap.
 * Tests of later launches first set the counter and flags in AppConfig so that the splash routes
 * by its timer.
 */
package com.pelririx.volumebooster.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelririx.volumebooster.AppTest;
import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.activity.TutorialFragment.TutActivity;
import com.pelririx.volumebooster.util.AppConfig;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.Scanner;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchShowsLinksCountsTheLaunchAndStartsUnityAds() {
        SPLActivity splash = start(SPLActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.vBottom).getVisibility());
        assertEquals(1, AppConfig.getLaunchCount(splash));
        assertTrue(UnityAds.isInitialized());
        // Five seconds is past the 3112 ms routing delay used on later launches, so nothing
        // started shows that a first launch waits for the user.
        idleFor(5000);
        assertNull(nextStarted(splash));
    }

    @Test
    public void laterLaunchRoutesByItselfAfter3112msUnlessClosedFirst() {
        // One earlier launch, both flags set and permissions granted make the splash route
        // straight to MainActivity, and this launch counts as 2.
        AppConfig.increaseLaunchCount(app());
        AppConfig.setTutorialShown(app(), true);
        AppConfig.setTrialShown(app(), true);
        grantPermissions(true);
        ActivityController<SPLActivity> controller = Robolectric.buildActivity(SPLActivity.class).create();
        // The clock is read right after create(), which is where the test takes the delay to
        // start. Idling to created + 3111 stops one millisecond short, so nothing has started yet.
        // One more millisecond triggers the route.
        long created = SystemClock.uptimeMillis();
        SPLActivity splash = controller.start().resume().visible().get();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.vBottom).getVisibility());
        idleFor(created + 3111 - SystemClock.uptimeMillis());
        assertNull(nextStarted(splash));
        idleFor(1);
        assertOpens(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(2, AppConfig.getLaunchCount(splash));

        controller = Robolectric.buildActivity(SPLActivity.class).setup();
        // Back followed by a full teardown must cancel the pending route, so idling 3112 ms
        // afterward starts nothing.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idleFor(3112);
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void adMobShareChoosesTheInterstitialNetwork() {
        // A share of 100 fills only googleInterstitial, and -1 fills only publisherInterstitial.
        // The static slots are cleared before each start because they outlive the activity.
        prefs().putInt("admob_percent", 100).commit();
        SPLActivity.googleInterstitial = null;
        SPLActivity.publisherInterstitial = null;
        start(SPLActivity.class);
        assertNotNull(SPLActivity.googleInterstitial);
        assertNull(SPLActivity.publisherInterstitial);

        prefs().putInt("admob_percent", -1).commit();
        SPLActivity.googleInterstitial = null;
        start(SPLActivity.class);
        assertNull(SPLActivity.googleInterstitial);
        assertNotNull(SPLActivity.publisherInterstitial);
    }

    @Test
    public void privacyLinkOpensTheBundledPageUnderABannerAndUpClosesIt() throws Exception {
        SPLActivity splash = start(SPLActivity.class);
        splash.findViewById(R.id.tvPrivacy).performClick();
        PVCusActivity privacy = start(PVCusActivity.class, assertOpens(splash, PVCusActivity.class));
        WebView webView = privacy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // asset. The test then checks the page text as well as the loaded URL.
        try (InputStream page = privacy.getAssets().open("index.html")) {
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("Privacy policy"));
        }
        // One child in the native container means an ad view was added above the page.
        assertEquals(1, ((LinearLayout) privacy.findViewById(R.id.lnNative)).getChildCount());
        assertTrue(shadowOf(privacy).clickMenuItem(android.R.id.home));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void startOnFirstRunAddsTheShortcutAndOpensTheTutorialWithSkip() {
        SPLActivity splash = start(SPLActivity.class);
        ShortcutManager shortcuts = splash.getSystemService(ShortcutManager.class);
        splash.findViewById(R.id.tvStart).performClick();

        // The pin request takes the dynamic shortcut of the same id, with its intent.
        ShortcutInfo shortcut = shortcuts.getPinnedShortcuts().get(0);
        assertEquals("shortcut1", shortcut.getId());
        assertEquals(SCrisActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());

        // On a first run the tutorial gets the "first" extra, which shows Skip and hides the
        // toolbar.
        Intent tutorialIntent = assertOpens(splash, TutActivity.class);
        assertTrue(tutorialIntent.getBooleanExtra("first", false));
        TutActivity tutorial = start(TutActivity.class, tutorialIntent);
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tvSkip).getVisibility());
        assertEquals(View.GONE, tutorial.findViewById(R.id.toolBar).getVisibility());
        assertEquals(5, ((ViewPager) tutorial.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(5, ((TabLayout) tutorial.findViewById(R.id.tab_layout)).getTabCount());
        assertTrue(AppConfig.isTutorialShown(tutorial));
        assertEquals(1, ((LinearLayout) tutorial.findViewById(R.id.llTipBanner)).getChildCount());
    }

    @Test
    public void tutorialSkipAndBackRouteOn() {
        // Skip routes by the stored flags. If the trial was not shown, it goes to FTrialActivity.
        // If the trial was shown but permissions were not granted, it goes to GPermiActivity.
        Intent first = new Intent(app(), TutActivity.class).putExtra("first", true);
        TutActivity tutorial = start(TutActivity.class, first);
        tutorial.findViewById(R.id.tvSkip).performClick();
        assertOpens(tutorial, FTrialActivity.class);
        assertTrue(tutorial.isFinishing());

        AppConfig.setTrialShown(app(), true);
        tutorial = start(TutActivity.class, first);
        tutorial.findViewById(R.id.tvSkip).performClick();
        assertOpens(tutorial, GPermiActivity.class);

        tutorial = start(TutActivity.class, first);
        // Back on a first-run tutorial routes the same way as Skip and finishes the tutorial. With
        // permissions granted, it reaches MainActivity.
        tutorial.onBackPressed();
        assertOpens(tutorial, GPermiActivity.class);
        assertTrue(tutorial.isFinishing());

        grantPermissions(true);
        tutorial = start(TutActivity.class, first);
        tutorial.onBackPressed();
        assertOpens(tutorial, MainActivity.class);
    }
}
