/*
 * Reaches the settings screen through the main screen's icon and checks each row. Help opens the
 * tutorial in its toolbar mode and about opens the privacy page. Rate and the game grid open store
 * links, the shortcut row pins the boost shortcut, and remove ads meets the failing billing. The
 * more-games section is fed by a JSON array stored under "more_game_data", and each ad container
 * fills only while ads are on.
 */
package com.pelririx.volumebooster.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelririx.volumebooster.AppTest;
import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.activity.TutorialFragment.TutActivity;
import com.pelririx.volumebooster.util.AppConfig;

import org.junit.Test;

public class SettingsTest extends AppTest {

    /**
     * Two live entries with empty image paths. Only the second packageName is checked, through the
     * store link it forms.
     */
    private static final String TWO_GAMES = "[{\"name\":\"Game One\",\"pathImage\":\"\",\"packageName\":\"com.example.one\","
            + "\"stateInstall\":\"\",\"isLive\":true},{\"name\":\"Game Two\",\"pathImage\":\"\",\"packageName\":"
            + "\"com.example.two\",\"stateInstall\":\"\",\"isLive\":true}]";

    /** Opens the settings screen from the main screen's settings icon. */
    private static STTutoActivity openSettings() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ivSettings).performClick();
        // Starting the settings screen from the captured intent consumes it, so later nextStarted
        // calls see only what settings itself starts.
        return start(STTutoActivity.class, assertOpens(main, STTutoActivity.class));
    }

    @Test
    public void settingsOpensWithItsToolbarAndUpClosesIt() {
        STTutoActivity settings = openSettings();
        ActionBar actionBar = settings.getSupportActionBar();
        assertNotNull(actionBar);
        // With DISPLAY_HOME_AS_UP set, the toolbar shows an up arrow, and clicking
        // android.R.id.home finishes the screen.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rowsOpenHelpAboutUsAndTheStorePage() {
        STTutoActivity settings = openSettings();
        settings.findViewById(R.id.llHelp).performClick();
        TutActivity help = start(TutActivity.class, assertOpens(settings, TutActivity.class));
        // Opened without the "first" extra, the tutorial shows its toolbar and hides Skip, the
        // reverse of a first run.
        assertEquals(View.VISIBLE, help.findViewById(R.id.toolBar).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.tvSkip).getVisibility());
        assertEquals(5, ((ViewPager) help.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertTrue(shadowOf(help).clickMenuItem(android.R.id.home));
        assertTrue(help.isFinishing());

        settings.findViewById(R.id.llAboutUs).performClick();
        assertOpens(settings, PVCusActivity.class);
        settings.findViewById(R.id.llRate).performClick();
        assertEquals("market://details?id=com.pelririx.volumebooster", nextStarted(settings).getDataString());
    }

    @Test
    public void shortcutRowAddsTheBoostShortcutAndRemoveAdsAnswersUnpaid() {
        STTutoActivity settings = openSettings();
        ShortcutManager shortcuts = settings.getSystemService(ShortcutManager.class);
        settings.findViewById(R.id.llVolumeBoosterShortcut).performClick();
        ShortcutInfo shortcut = shortcuts.getPinnedShortcuts().get(0);
        assertEquals("shortcut1", shortcut.getId());
        assertEquals(SCrisActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());

        settings.findViewById(R.id.llRemoveAds).performClick();
        idleFor(0);
        assertEquals("Unable to process billing", toast());
        assertFalse(AppConfig.isAdsRemoved(settings));
    }

    @Test
    public void moreGamesGridShowsTheStoredGamesAndHideExpandTogglesIt() {
        prefs().putString("more_game_data", TWO_GAMES).commit();
        STTutoActivity settings = openSettings();
        RecyclerView grid = settings.findViewById(R.id.rvListMoregame);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Clicking position 1 opens the details page of the second stored game's packageName.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("market://details?id=com.example.two", nextStarted(settings).getDataString());

        TextView hide = settings.findViewById(R.id.tvHideMoreGame);
        // The label switches between Hide and Expand as it hides and shows the grid.
        hide.performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("Expand", hide.getText().toString());
        hide.performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("Hide", hide.getText().toString());

        settings.findViewById(R.id.tvMoreGame).performClick();
        // The more-games title opens a publisher search, the market link that openDeveloperPage
        // builds.
        assertTrue(nextStarted(settings).getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void moreGamesIsHiddenByFalseOrAnEmptyListAndSurvivesBadData() {
        // Both "false" and an empty array hide the whole section. The data string serves as the
        // assertion message, so a failure shows which case broke.
        for (String data : new String[]{"false", "[]"}) {
            prefs().putString("more_game_data", data).commit();
            assertEquals(data, View.GONE, openSettings().findViewById(R.id.lnMoregame).getVisibility());
        }
        // A truncated JSON array must not crash the screen. The grid is left without an adapter.
        prefs().putString("more_game_data", "[{\"name\":").commit();
        STTutoActivity settings = openSettings();
        assertNull(((RecyclerView) settings.findViewById(R.id.rvListMoregame)).getAdapter());
    }

    @Test
    public void bannersAndNativeAdsShowOnlyWhileAdsAreOn() {
        for (boolean removed : new boolean[]{false, true}) {
            AppConfig.setAdsRemoved(app(), removed);
            int expected = removed ? 0 : 1;
            // Each screen adds one ad view when ads are on and none when they are removed. The
            // loop covers settings, the shortcut screen and the tutorial.
            assertEquals(expected, ((LinearLayout) openSettings().findViewById(R.id.llNative)).getChildCount());
            assertEquals(expected, ((LinearLayout) start(SCrisActivity.class).findViewById(R.id.llNative)).getChildCount());
            assertEquals(expected, ((LinearLayout) start(TutActivity.class).findViewById(R.id.llTipBanner)).getChildCount());
        }
    }
}
