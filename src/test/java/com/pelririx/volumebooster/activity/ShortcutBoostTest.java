/*
 * Checks the shortcut screen. On create it restores the stored music level and raises ticked
 * streams to their maximum, and its boost button applies the levels again. After the ripple delay
 * it shows the boosted state and starts a tone through MediaPlayer.
 */
package com.pelririx.volumebooster.activity;

import static org.junit.Assert.*;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.pelririx.volumebooster.AppTest;
import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.util.BoostPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class ShortcutBoostTest extends AppTest {

    @Test
    public void shortcutAppliesTheStoredLevelsThenShowsBoostedAndPlaysTheTone() {
        AudioManager audio = app().getSystemService(AudioManager.class);
        // Stores 5 as the music level. The stream is then lowered to 1 so that the screen's
        // restore can be seen.
        new BoostPreferences(app()).applyMusicLevel(5);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 1, 0);
        final List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a 60 s duration and each new player is recorded, so the last
        // one can be checked for STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // Showing the screen runs the ripple's frames for seconds, so the boosting view is looked at first.
        ActivityController<SCrisActivity> controller = Robolectric.buildActivity(SCrisActivity.class).create();
        SCrisActivity boost = controller.get();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Alarm is ticked by default, so it goes to its stream maximum rather than to a stored
        // level.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(View.VISIBLE, boost.findViewById(R.id.vBoosting).getVisibility());

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        boost.findViewById(R.id.tvBoost).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The screen becomes visible only now. Idling 3112 ms runs the ripple until the boosted
        // view replaces the button.
        controller.start().resume().visible();
        idleFor(3112);
        assertEquals(View.VISIBLE, boost.findViewById(R.id.vBoosted).getVisibility());
        assertEquals(View.GONE, boost.findViewById(R.id.tvBoost).getVisibility());
        assertEquals("Volume boosted 100%", ((TextView) boost.findViewById(R.id.tvBoosted)).getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, Shadows.shadowOf(players.get(players.size() - 1)).getState());
    }
}
