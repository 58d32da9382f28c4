/*
 * Checks the main screen. The cover-flow pager picks both the title and the content page, and a
 * later page selection starts a Unity Ads placement. The screen offers ad removal and a gift
 * video, and back shows a dialog chosen by launch-count parity, rating and ad removal. Billing and
 * video loading fail under Robolectric, so the tests assert the fallback toasts and dialogs.
 */
package com.pelririx.volumebooster.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelririx.volumebooster.AppTest;
import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.util.AdFreeStore;
import com.pelririx.volumebooster.util.AppConfig;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppTest {

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void opensOnTheBoosterPageAndTheCoverFlowTurnsContentAndTitle() {
        MainActivity main = start(MainActivity.class);
        ViewPager content = main.findViewById(R.id.content);
        // settle lets the cover flow's scroll finish before the content pager is read. On page 1,
        // its scrollX equals one page width.
        settle(main.coverFlowPager);
        assertEquals("Volume Booster", title(main));
        assertEquals(1, content.getCurrentItem());
        assertEquals(content.getWidth(), content.getScrollX());

        main.coverFlowPager.setCurrentItem(2);
        settle(main.coverFlowPager);
        assertEquals("Equalizer", title(main));
        assertEquals(2, content.getCurrentItem());
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.llBanner)).getChildCount());
    }

    @Test
    public void everyFifthSelectionFallsBackToUnityAds() {
        final List<String> shown = new ArrayList<>();
        MainActivity main = start(MainActivity.class);
        // Initializing again with a recording listener captures each placement the screen starts.
        UnityAds.initialize(main, "game", new IUnityAdsListener() {
            public void onUnityAdsReady(String placement) { }
            public void onUnityAdsStart(String placement) { shown.add(placement); }
            public void onUnityAdsFinish(String placement, UnityAds.FinishState state) { }
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) { }
        }, false);
        // Three page changes start no ad. The next change, back to page 3, starts exactly one
        // placement.
        for (int page : new int[]{2, 3, 4}) main.coverFlowPager.setCurrentItem(page);
        assertTrue(shown.isEmpty());
        main.coverFlowPager.setCurrentItem(3);
        assertEquals(1, shown.size());
        assertEquals(main.getString(R.string.INTER_UNI), shown.get(0));
    }

    @Test
    public void removeAdsIsOfferedOnceWhenBillingIsReadyAndAnswersUnpaid() {
        MainActivity main = start(MainActivity.class);
        // The offer appears as soon as the screen starts, and the asked flag is already set while
        // it shows.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("Remove ads", shadowOf(offer).getTitle().toString());
        assertTrue(AdFreeStore.isRemoveAdsAsked(main));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idleFor(0) runs the posted billing failure so that its toast exists.
        idleFor(0);
        assertEquals("Unable to process billing", toast());

        main.findViewById(R.id.ivRemoveAds).performClick();
        idleFor(0);
        assertEquals("Unable to process billing", toast());
        assertFalse(AppConfig.isAdsRemoved(main));

        // Because the offer was already asked, a new main screen shows none. The latest dialog is
        // still the dismissed one.
        offer.dismiss();
        start(MainActivity.class);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private static AlertDialog acceptGift(MainActivity main) {
        // Accepting the gift posts work, so the looper is idled before the latest dialog is read.
        // When online, that dialog is the loading progress.
        main.findViewById(R.id.ivGift).performClick();
        AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gift for you", shadowOf(gift).getTitle().toString());
        gift.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void giftVideoWaitsFifteenSecondsOnlineAndAsksForAConnectionOffline() {
        MainActivity main = start(MainActivity.class);
        AlertDialog progress = acceptGift(main);
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(progress.isShowing());
        // The loading dialog stays for 15000 ms. It is still showing at 14900 and gone at 15000,
        // together with the load-failure toast.
        idleFor(14900);
        assertTrue(progress.isShowing());
        idleFor(100);
        assertFalse(progress.isShowing());
        assertEquals(main.getString(R.string.load_video_fail), toast());

        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // isConnected reads a null active network as offline, so the gift asks for a connection
        // instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        acceptGift(main);
        assertEquals(main.getString(R.string.check_connect_internet), toast());
    }

    private static Dialog pressBack(MainActivity main) {
        main.onBackPressed();
        // The 300 ms idle lets any delayed dialog show before the latest one is read.
        idleFor(300);
        return ShadowDialog.getLatestDialog();
    }

    private static View star(Dialog rating, int stars) {
        ArrayList<View> found = new ArrayList<>();
        // Stars are found by content description, such as "5 stars". get(0) throws if the dialog
        // has none.
        rating.getWindow().getDecorView().findViewsWithText(found, stars + " stars", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    @Test
    public void backOnEvenLaunchCountsAsksToExitNoStaysYesFinishes() {
        // A launch count of 2 is even, so back shows the exit dialog with No and Yes.
        AppConfig.increaseLaunchCount(app());
        AppConfig.increaseLaunchCount(app());
        MainActivity main = start(MainActivity.class);
        Dialog exit = pressBack(main);
        exit.findViewById(R.id.tvNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        pressBack(main).findViewById(R.id.tvYes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnOddLaunchCountsAsksForARatingThatLeadsToStoreOrFeedback() {
        // A launch count of 1 is odd, so back shows the rating dialog while the app is unrated.
        AppConfig.increaseLaunchCount(app());
        MainActivity main = start(MainActivity.class);
        // Five stars opens the store details page for the app's own package, marks the app rated
        // and finishes.
        star(pressBack(main), 5).performClick();
        assertEquals("market://details?id=com.pelririx.volumebooster", nextStarted(main).getDataString());
        assertTrue(AppConfig.isRated(main));
        assertTrue(main.isFinishing());

        AppConfig.setRated(app(), false);
        main = start(MainActivity.class);
        star(pressBack(main), 2).performClick();
        // Two stars start a chooser, so the mail intent with type message/rfc822 is its
        // EXTRA_INTENT.
        Intent mail = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(AppConfig.isRated(main));
        assertTrue(main.isFinishing());

        main = start(MainActivity.class);
        // Once the app is rated, the same odd count gives the exit dialog instead.
        assertNotNull("once rated, the exit dialog", pressBack(main).findViewById(R.id.tvYes));
    }

    @Test
    public void withAdsRemovedThereIsNoBannerAndBackIsPlain() {
        // With ads removed, no banner is added and back finishes at once without any dialog.
        AppConfig.setAdsRemoved(app(), true);
        MainActivity main = start(MainActivity.class);
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.llBanner)).getChildCount());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
