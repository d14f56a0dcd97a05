/*
 * Tests the start path: the splash screen, MainActivity's routing and settings load, the first-run
 * language choice, and the main menu buttons. MainActivity keeps the language code and the timing
 * values in static fields, and the tests read those fields after routing. With no saved language
 * the app routes to the language choice screen, and with a saved one it goes straight to the menu.
 */
package com.ixrorel.membts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Splash, settings load and routing, first-run language choice, main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashAnimatesItsPictureThenOpensMainActivityAndFinishes() throws Exception {
        SplashOpen splash = Robolectric.buildActivity(SplashOpen.class).create().get();
        assertEquals("splash", App.picture(splash.imageViewSplash));
        assertTrue(splash.imageViewSplash.getAnimation() instanceof TranslateAnimation);
        assertTrue(splash.findViewById(R.id.layoutSplashOpen).getAnimation() instanceof AlphaAnimation);

        // The splash thread starts the next activity, so joining it first makes sure the intent is
        // queued before it is read.
        splash.splashTread.join();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly FLAG_ACTIVITY_NO_ANIMATION, so any extra flag added to the
        // intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainActivityLoadsSavedPositionsAsSecondsAndRoutesByLanguage() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.open(first, MEGMA01010.class);
        // nothing saved: positions 3, 1 and 2
        assertEquals(5, MainActivity.readyTime);
        assertEquals(2, MainActivity.confirmTime);
        assertEquals(3, MainActivity.popupTime);

        // With saved values 3, 7, 4 and 0, routing skips the language choice. Ready position 7
        // gives 30 seconds, confirm position 4 gives 10, and popup position 0 gives 1.
        App.open(App.start(3, 7, 4, 0), MEGMA01020.class);
        assertEquals(3, MainActivity.languageCode);
        assertEquals(7, MainActivity.readyTimePosition);
        assertEquals(30, MainActivity.readyTime);
        assertEquals(10, MainActivity.confirmTime);
        assertEquals(1, MainActivity.popupTime);
    }

    @Test
    public void languageChoiceSavesTheCodeAndOpensTheMenuInThatLanguage() {
        MEGMA01010 choice = App.open(Robolectric.buildActivity(MainActivity.class).setup().get(), MEGMA01010.class);
        // Before any choice is made, the title uses the _e strings.
        assertEquals(App.string(R.string.txt_lang_e), App.text(choice, R.id.textViewLanguageTitle));
        Spinner languages = choice.findViewById(R.id.spinnerLanguage);
        assertEquals(5, languages.getCount());
        assertEquals("English", languages.getItemAtPosition(0));

        // Spinner position 1 is saved as language code 2, one more than the position. The menu
        // then shows the strings ending in _k.
        languages.setSelection(1);
        MEGMA01020 menu = App.tapAndOpen(choice, R.id.buttonOk, MEGMA01020.class);
        assertEquals(2, App.prefs("pref").getInt("lang_code", 0));
        assertEquals(2, MainActivity.languageCode);
        assertEquals(App.string(R.string.btn_start_k), App.text(menu, R.id.buttonStart));
        assertEquals(App.string(R.string.txt_pref_k), App.text(menu, R.id.buttonPreferences));
        assertEquals(App.string(R.string.txt_rank_k), App.text(menu, R.id.buttonRank));
        assertEquals(App.string(R.string.btn_other_games_k), App.text(menu, R.id.buttonOtherGames));
        assertEquals(App.string(R.string.txt_full_ver_k), App.text(menu, R.id.buttonFullVersion));
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        MEGMA01020 menu = App.menu(1);
        // The same menu is reused for each tap, because tapAndOpen checks only the activity
        // started by that tap.
        App.tapAndOpen(menu, R.id.buttonStart, MEGMA02013.class);
        App.tapAndOpen(menu, R.id.buttonPreferences, MEGMA01030.class);
        App.tapAndOpen(menu, R.id.buttonRank, MEGMA03010.class);
        App.tapAndOpen(menu, R.id.buttonOtherGames, MEGMA03020.class);
        App.tapAndOpen(menu, R.id.buttonFullVersion, MEGMA01040.class);
    }
}
