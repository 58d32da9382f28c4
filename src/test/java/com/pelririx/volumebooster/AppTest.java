/*
 * Shared base for the Robolectric tests. It reaches the test Application and edits the
 * "app_config" preferences file directly. It can grant or deny the three permissions the app asks
 * for, and it starts activities through their whole lifecycle. It also advances the main looper's
 * clock and reads back started intents, toasts and private fields. A test drives a screen, moves
 * time forward with idleFor, and then inspects what the shadows recorded.
 */
package com.pelririx.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** What the tests share: Robolectric as the host, its clock, and the app's stored settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences.Editor prefs() {
        // This returns an editor, so callers must commit() before starting an activity that reads
        // the value.
        return app().getSharedPreferences("app_config", 0).edit();
    }

    protected static void grantPermissions(boolean granted) {
        if (granted) shadowOf(app()).grantPermissions(PERMISSIONS);
        else shadowOf(app()).denyPermissions(PERMISSIONS);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // when it is returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent of the next activity that from started, checked to open the given one. */
    protected static Intent assertOpens(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // If no intent was started, the assertion compares null with the class name and fails,
        // instead of throwing on getComponent(). getNextStartedActivity removes the intent it
        // returns, so each call consumes one.
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets a pager's smooth scroll run out, as the frames of a real screen would. */
    protected static void settle(ViewPager pager) {
        idleFor(1000);
        // The clock jump lets the scroller's animation end, but the pager only moves when
        // computeScroll runs, which screen frames would normally trigger. The last idleFor(0) runs
        // any work posted when the scroll ends.
        pager.computeScroll();
        pager.computeScroll();
        idleFor(0);
    }

    protected static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lets tests read private fields, and passing null as owner reads a static
        // field.
        field.setAccessible(true);
        return field.get(owner);
    }
}
