/*
 * Robolectric tests for the screens reached from the main menu: the full-version guide, the
 * ranking, the other-games list and the ad banner. Each test opens the menu through the App
 * helpers, taps a button and checks the opened screen's texts, its saved preferences or the intent
 * it starts. Pages outside the app are checked through assertViewOpened, which reads the intents
 * the screen has queued.
 */
package com.ixrorel.membts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Full-version guide, ranking, other games, ad banner. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks one started
     * activity, and a second call sees the next one. If nothing was started, it returns null and
     * the test fails on getAction.
     */
    private static void assertViewOpened(Activity from, String address) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(address), intent.getData());
    }

    @Test
    public void fullVersionGuideReadsInTheChosenLanguageAndDownloadOpensTheStorePage() {
        // A menu built with language code 4 shows the guide in the strings ending in _j, so each
        // expected text is looked up from those resources rather than written out.
        MEGMA01040 guide = App.tapAndOpen(App.menu(4), R.id.buttonFullVersion, MEGMA01040.class);
        assertEquals(App.string(R.string.txt_download_j), App.text(guide, R.id.textViewGuide1));
        assertEquals(App.string(R.string.txt_no_ads_j), App.text(guide, R.id.textViewBenefit3));
        assertEquals(App.string(R.string.btn_download_j), App.text(guide, R.id.buttonDownload));

        guide.findViewById(R.id.buttonDownload).performClick();
        assertViewOpened(guide, App.string(R.string.download_site));
    }

    @Test
    public void rankingShowsSavedRecordsAndInitializeClearsEverySlot() {
        // The records are written to the "rank" preferences before the ranking opens, so the
        // screen has saved data to show. Slot two holds 99999999, and slots three to seven hold
        // nothing.
        App.prefs("rank").edit().putString("first_record", "00012345").putString("first_name", "Ann")
                .putString("first_level", "3").putString("second_record", "99999999").commit();
        MEGMA03010 ranking = App.tapAndOpen(App.menu(1), R.id.buttonRank, MEGMA03010.class);
        // The stored record 00012345 is shown as its four digit pairs joined by colons: 00, 01,
        // 23, 45.
        assertEquals("00:01:23:45", App.text(ranking, R.id.textViewRank1Record));
        assertEquals("Ann", App.text(ranking, R.id.textViewRank1Name));
        assertEquals("LEVEL-3", App.text(ranking, R.id.textViewRank1Level));
        // A record of 99999999 counts as an empty slot, so its row stays blank, just like the
        // unsaved seventh slot.
        assertEquals("", App.text(ranking, R.id.textViewRank2Record));
        assertEquals("", App.text(ranking, R.id.textViewRank7Name));

        ranking.findViewById(R.id.buttonInitialize).performClick();
        App.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", App.text(ranking, R.id.textViewRank1Record));
        // All seven slots must end with record 99999999 and an empty name. The name is read with
        // the default "x", so a key that was removed rather than written as empty fails the test.
        for (String slot : new String[] {"first", "second", "third", "fourth", "fifth", "sixth", "seventh"}) {
            assertEquals("99999999", App.prefs("rank").getString(slot + "_record", ""));
            assertEquals("", App.prefs("rank").getString(slot + "_name", "x"));
        }

        // The Home button and the back key must both lead to the main menu.
        App.tapAndOpen(ranking, R.id.buttonHome, MEGMA01020.class);
        ranking.onBackPressed();
        App.open(ranking, MEGMA01020.class);
    }

    @Test
    public void otherGamesListsTheThreeGamesAndATapOpensThatGamesAddress() {
        MEGMA03020 games = App.tapAndOpen(App.menu(1), R.id.buttonOtherGames, MEGMA03020.class);
        ListView list = games.findViewById(R.id.gameListView);
        String[] names = {"Memory Game with Masterpieces", "Memory Game with Masterpieces - Light", "Memory Game with BlackPink"};
        String[] logos = {"lisa", "lisa", "blackpink"};
        // Three rows are expected, and the two Masterpieces games share the "lisa" logo.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.textViewGameName)).getText().toString());
            assertEquals(logos[i], App.picture(row.findViewById(R.id.imageViewGameLogo)));
        }

        // Tapping the row at index 1, the Light game, must open that game's own store address, not
        // the address of the first row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertViewOpened(games, "https://play.google.com/store/apps/details?id=com.ixrorel.megmalt");
    }

    @Test
    public void adBannerIsLoadedOnPreferencesGuideGameAndRanking() {
        MEGMA01020 menu = App.menu(1);
        int[] buttons = {R.id.buttonPreferences, R.id.buttonFullVersion, R.id.buttonStart, R.id.buttonRank};
        Class<?>[] screens = {MEGMA01030.class, MEGMA01040.class, MEGMA02013.class, MEGMA03010.class};
        for (int i = 0; i < buttons.length; i++) {
            // asSubclass narrows Class<?> to an Activity type for tapAndOpen. A listed class that
            // is not an Activity would throw ClassCastException here.
            Activity screen = App.tapAndOpen(menu, buttons[i], screens[i].asSubclass(Activity.class));
            // The AdView text is empty until loadAd sets "Ad banner", so this text proves that
            // each of the four screens loaded its banner.
            assertEquals("Ad banner", App.text(screen, R.id.adView));
        }
    }
}
