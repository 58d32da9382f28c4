package com.pelririx.volumebooster.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;

/**
 * The stored stream levels and boost level, and applying them to the device. A stream level is an
 * AudioManager volume index of that stream, by default its maximum; the boost level is a percent,
 * by default 100, applied as a LoudnessEnhancer on the output mix.
 */
public class BoostPreferences {

    /** Kept for the process: the boost lasts while the app's process does. */
    private static LoudnessEnhancer enhancer;

    private final SharedPreferences prefs;
    private final AudioManager audioManager;

    public BoostPreferences(Context context) {
        prefs = AppConfig.prefs(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getLevel(int stream) {
        return prefs.getInt("level_stream_" + stream, audioManager.getStreamMaxVolume(stream));
    }

    public void applyLevel(int stream, int level) {
        audioManager.setStreamVolume(stream, level, 0);
        prefs.edit().putInt("level_stream_" + stream, level).apply();
    }

    public int getMusicLevel() {
        return getLevel(AudioManager.STREAM_MUSIC);
    }

    public void applyMusicLevel(int level) {
        applyLevel(AudioManager.STREAM_MUSIC, level);
    }

    public int getRingLevel() {
        return getLevel(AudioManager.STREAM_RING);
    }

    public void applyRingLevel(int level) {
        applyLevel(AudioManager.STREAM_RING, level);
    }

    public int getAlarmLevel() {
        return getLevel(AudioManager.STREAM_ALARM);
    }

    public void applyAlarmLevel(int level) {
        applyLevel(AudioManager.STREAM_ALARM, level);
    }

    public int getNotificationLevel() {
        return getLevel(AudioManager.STREAM_NOTIFICATION);
    }

    public void applyNotificationLevel(int level) {
        applyLevel(AudioManager.STREAM_NOTIFICATION, level);
    }

    public int getBoostLevel() {
        return prefs.getInt("boost_level", 100);
    }

    /** Sets the output mix's gain to level x 10 mB; the effect is on while the level is above 0. */
    public void applyBoostLevel(int level) {
        if (enhancer == null) enhancer = new LoudnessEnhancer(0);
        enhancer.setTargetGain(level * 10);
        enhancer.setEnabled(level > 0);
        prefs.edit().putInt("boost_level", level).apply();
    }
}
