package com.ixrorel.membts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests do as a user would: start the app, open the screen it starts, tap, wait. */
final class App {

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Saves a language and the three time positions, then starts MainActivity, which loads them. */
    static MainActivity start(int languageCode, int readyPos, int confirmPos, int popupPos) {
        // commit() rather than apply() puts the values in place before MainActivity starts.
        prefs("pref").edit().putInt("lang_code", languageCode).putInt("ready_time_pos", readyPos)
                .putInt("conf_time_pos", confirmPos).putInt("popup_time_pos", popupPos).commit();
        // setup() runs create, start and resume, so the first screen is already started when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The main menu of a started app in that language, times 1 s each. */
    static MEGMA01020 menu(int languageCode) {
        // Time positions 0 give one second each for ready, confirm and popup.
        return open(start(languageCode, 0, 0, 0), MEGMA01020.class);
    }

    /** Asserts that the screen started next from {@code from} is {@code screen}, and opens it. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened only once. If nothing was started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent is passed on so the screen receives its extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T tapAndOpen(Activity from, int buttonId, Class<T> screen) {
        from.findViewById(buttonId).performClick();
        return open(from, screen);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The name of the drawable an image view shows. */
    static String picture(ImageView view) {
        // This works only for drawables created from a resource id.
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a button of the open dialog and lets its handler run, which closes the dialog. */
    static void answer(int button) {
        AlertDialog dialog = dialog();
        // The click reaches its handler through the main looper, so the dialog is still showing
        // right after performClick.
        dialog.getButton(button).performClick();
        runUntil(() -> !dialog.isShowing());
    }

    static void advance(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds (the game's stopwatch
     * reposts itself at once, so the looper never idles while it runs).
     */
    static void runUntil(BooleanSupplier condition) {
        // The cap of 1000 tasks stops a loop that would never end while the stopwatch keeps
        // reposting itself.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The check is repeated after the last task so a condition never reached fails the test
        // instead of passing silently.
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }
}
