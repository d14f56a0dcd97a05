/*
 * Tests the preferences screen opened from an English menu. OK stores the language and three time
 * positions in "pref", updates MainActivity's fields and opens the menu. Cancel or Back leave at
 * once when nothing has changed. After a change they ask first: No stays, and Yes leaves with the
 * stored values untouched.
 */
package com.ixrorel.membts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preferences screen. The app starts in English with the times at positions 0. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private MEGMA01030 open() {
        return App.tapAndOpen(App.menu(1), R.id.buttonPreferences, MEGMA01030.class);
    }

    private static void select(MEGMA01030 preferences, int spinnerId, int position) {
        ((Spinner) preferences.findViewById(spinnerId)).setSelection(position);
    }

    @Test
    public void okSavesAllFourSettingsAndOpensTheMenu() {
        MEGMA01030 preferences = open();
        assertEquals(App.string(R.string.txt_pref_e), App.text(preferences, R.id.textViewPreferences));
        // As on the first-run screen, language position 4 stands for code 5.
        select(preferences, R.id.spinnerLanguage, 4);
        select(preferences, R.id.spinnerReadyTime, 4);
        select(preferences, R.id.spinnerConfirmTime, 6);
        select(preferences, R.id.spinnerPopupTime, 7);

        App.tapAndOpen(preferences, R.id.buttonOk, MEGMA01020.class);
        assertEquals(5, App.prefs("pref").getInt("lang_code", 0));
        assertEquals(4, App.prefs("pref").getInt("ready_time_pos", 0));
        assertEquals(6, App.prefs("pref").getInt("conf_time_pos", 0));
        assertEquals(7, App.prefs("pref").getInt("popup_time_pos", 0));
        assertEquals(5, MainActivity.languageCode);
        // Positions map to seconds: ready position 4 gives 10, confirm position 6 gives 20, popup
        // position 7 gives 30, and position 0 gives 1.
        assertEquals(10, MainActivity.readyTime);
        assertEquals(20, MainActivity.confirmTime);
        assertEquals(30, MainActivity.popupTime);
    }

    @Test
    public void cancelOrBackWithNoChangeOpensTheMenuAtOnce() {
        MEGMA01030 preferences = open();
        App.tapAndOpen(preferences, R.id.buttonCancel, MEGMA01020.class);
        // Back also leaves at once; a second menu must be started.
        preferences.onBackPressed();
        App.open(preferences, MEGMA01020.class);
    }

    @Test
    public void cancelOrBackAfterAChangeAsksNoStaysYesLeavesWithoutSaving() {
        MEGMA01030 preferences = open();
        // Any spinner change counts as a change; here the popup time moves to position 3.
        select(preferences, R.id.spinnerPopupTime, 3);

        preferences.findViewById(R.id.buttonCancel).performClick();
        assertEquals(App.string(R.string.cancel_message_e), shadowOf(App.dialog()).getMessage().toString());
        App.answer(DialogInterface.BUTTON_NEGATIVE);
        // No keeps the screen open and starts nothing.
        assertNull(shadowOf(preferences).getNextStartedActivity());

        preferences.onBackPressed();
        assertTrue(App.dialog().isShowing());
        App.answer(DialogInterface.BUTTON_POSITIVE);
        App.open(preferences, MEGMA01020.class);
        // Yes leaves without saving: the stored position stays 0, and popupTime stays 1 s.
        assertEquals(0, App.prefs("pref").getInt("popup_time_pos", -1));
        assertEquals(1, MainActivity.popupTime);
    }
}
