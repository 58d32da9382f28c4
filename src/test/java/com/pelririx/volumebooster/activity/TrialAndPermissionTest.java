/*
 * Covers the steps after the tutorial: the trial offer shown on a later launch, its decline and
 * purchase buttons, and the permission screen's request and result handling. Declining leads to
 * GPermiActivity while permissions are missing, and to MainActivity once they are granted.
 */
package com.pelririx.volumebooster.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.pelririx.volumebooster.AppTest;
import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.util.AppConfig;

import org.junit.Test;

import java.util.Arrays;

public class TrialAndPermissionTest extends AppTest {

    @Test
    public void secondLaunchAfterTheTutorialShowsTheTrialOnceAndDeclineLeadsOn() {
        // A count of 1 with the tutorial shown and the trial not yet shown sends the splash to the
        // trial after its delay.
        AppConfig.increaseLaunchCount(app());
        AppConfig.setTutorialShown(app(), true);
        SPLActivity splash = start(SPLActivity.class);
        idleFor(3112);
        FTrialActivity trial = start(FTrialActivity.class, assertOpens(splash, FTrialActivity.class));
        assertTrue(AppConfig.isTrialShown(trial));
        trial.findViewById(R.id.tvNoAds).performClick();
        assertOpens(trial, GPermiActivity.class);
        assertTrue(trial.isFinishing());

        grantPermissions(true);
        splash = start(SPLActivity.class);
        idleFor(3112);
        assertOpens(splash, MainActivity.class);
        // Started directly with permissions granted, the trial's decline goes straight to the main
        // screen.
        trial = start(FTrialActivity.class);
        trial.findViewById(R.id.tvNoAds).performClick();
        assertOpens(trial, MainActivity.class);
    }

    @Test
    public void trialPurchaseAnswersUnpaidAndOnlyACompletedPurchaseRemovesAds() {
        FTrialActivity trial = start(FTrialActivity.class);
        trial.findViewById(R.id.tvGreat).performClick();
        idleFor(0);
        assertEquals("Unable to process billing", toast());
        assertFalse(AppConfig.isAdsRemoved(trial));
        assertFalse(trial.isFinishing());

        // A purchase callback for the REMOVE_ADS_ID product marks ads removed and finishes the
        // screen, here with null as the second argument.
        trial.onPurchased(trial.getString(R.string.REMOVE_ADS_ID), null);
        assertTrue(AppConfig.isAdsRemoved(trial));
        assertTrue(trial.isFinishing());
    }

    @Test
    public void permissionScreenOpensMainOnceGrantedAndStaysOnRefusal() {
        GPermiActivity permission = start(GPermiActivity.class);
        permission.findViewById(R.id.tvAllow).performClick();
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        // The permission request is itself a started activity, so it is consumed here to keep the
        // later nextStarted check empty.
        nextStarted(permission); // the system's permission dialog
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(PERMISSIONS)));
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Request code 1 with all three permissions denied gives a toast and no navigation.
        permission.onRequestPermissionsResult(1, asked, refused);
        assertEquals(permission.getString(R.string.permission_needed), toast());
        assertFalse(permission.isFinishing());
        assertNull(nextStarted(permission));

        grantPermissions(true);
        // new int[3] holds three zeros, which equal PERMISSION_GRANTED, and the shadow now grants
        // too, so main opens and this screen finishes.
        permission.onRequestPermissionsResult(1, asked, new int[3]);
        assertOpens(permission, MainActivity.class);
        assertTrue(permission.isFinishing());
    }
}
