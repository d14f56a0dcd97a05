/*
 * Drives the level-3 game screen under Robolectric, starting from the menu, and checks dealing,
 * matching, misses, pause, the exit question and the record popups. deal records each card's face
 * before the ready time turns the cards down. Later steps then find pairs with partner and compare
 * pictures against faces. Time is moved by hand with App.advance, and the looper is stepped with
 * App.runUntil, because the running stopwatch keeps the looper busy. Sounds are checked on the
 * game's private soundPool through Robolectric's SoundPool shadow.
 */
package com.ixrorel.membts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** The level-3 game, the match popup and the new record. Every time is 1 s. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Set by deal, and every helper below reads it, so each test calls deal first.
     */
    private MEGMA02013 game;
    /**
     * faces[m] is the drawable name of card m (0 to 47), as shown face up just after Start.
     */
    private final String[] faces = new String[48];

    /** Opens the game from the menu and presses Start; the dealt faces are shown for the ready time. */
    private void deal(int languageCode) {
        // The menu opens with the chosen language and all three times at position 0.
        game = App.tapAndOpen(App.menu(languageCode), R.id.buttonStart, MEGMA02013.class);
        // The game's own Start button shares its id with the menu's; pressing it deals the cards
        // and starts the stopwatch.
        game.findViewById(R.id.buttonStart).performClick();
        for (int m = 0; m < 48; m++) {
            faces[m] = App.picture(card(m));
        }
    }

    /** Lets the ready time pass: the stopwatch turns the cards face down. */
    private void readyTimeOver() {
        App.advance(1000);
        // Waits on card 0 only; the first test then checks that all 48 cards are down.
        App.runUntil(() -> "pic_back".equals(App.picture(card(0))));
    }

    private ImageView card(int m) {
        // Views are found by name: card 0 is imageViewPicture01 and card 47 is imageViewPicture48.
        return game.findViewById(game.getResources().getIdentifier(
                String.format("imageViewPicture%02d", m + 1), "id", game.getPackageName()));
    }

    private int partner(int m) {
        // Each face is dealt twice, so the other card with the same face is the pair; finding none
        // means the deal is broken.
        for (int n = 0; n < 48; n++) if (n != m && faces[n].equals(faces[m])) return n;
        throw new AssertionError();
    }

    /** The timer's hours, minutes and seconds. */
    private String clock() {
        // The timer reads hh:mm:ss:cc, so "00:00:02:34" gives "00:00:02".
        return App.text(game, R.id.textViewTimer).substring(0, 8);
    }

    private boolean played(int soundResId) {
        // soundPool is private in the game and is read by reflection; the shadow records which raw
        // resources were played.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(game, "soundPool"));
        return sounds.wasResourcePlayed(soundResId);
    }

    @Test
    public void startDealsTwentyFourPairsShowsThemThenTurnsThemDown() {
        deal(1);
        Map<String, Integer> count = new HashMap<>();
        for (String face : faces) count.merge(face, 1, Integer::sum);
        assertEquals(24, count.size());
        for (int i = 1; i <= 24; i++) assertEquals(2, (int) count.get(String.format("pic_%02d", i)));
        // While the game runs, the Start button is labelled Pause.
        assertEquals(App.string(R.string.btn_pause_e), App.text(game, R.id.buttonStart));

        readyTimeOver();
        for (int m = 0; m < 48; m++) assertEquals("pic_back", App.picture(card(m)));
        assertTrue(played(R.raw.start));
        card(5).performClick();
        assertEquals(faces[5], App.picture(card(5)));
    }

    @Test
    public void pairVanishesAndOpensTheMatchPopupInTheChosenLanguage() {
        deal(2);
        readyTimeOver();
        int pair = partner(0);
        card(0).performClick();
        card(pair).performClick();
        assertTrue(played(R.raw.right));
        assertEquals(View.INVISIBLE, card(0).getVisibility());
        assertEquals(View.INVISIBLE, card(pair).getVisibility());

        // opening a screen idles the looper, which the running stopwatch never lets happen
        game.stopwatchHandler.removeCallbacks(game.runnable);
        PopupHit popup = App.open(game, PopupHit.class);
        // A face such as "pic_07" gives "07", so the popup should get imageIndex 6 and show
        // picl_07.
        String number = faces[0].substring(4);
        assertEquals(Integer.parseInt(number) - 1, popup.getIntent().getIntExtra("imageIndex", -1));
        assertEquals("picl_" + number, App.picture(popup.imageViewPicture));
        assertEquals(App.string(R.string.name_title_k), popup.textViewNameTitle.getText().toString());
        assertEquals("카드 " + number, popup.textViewName.getText().toString());
        assertEquals("카드 설명 " + number, popup.textViewDesc.getText().toString());
        // Back does not close the popup; it closes on its own after the popup time, 1 s here.
        popup.onBackPressed();
        assertFalse(popup.isFinishing());
        App.advance(1000);
        shadowOf(popup.getMainLooper()).idle();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void missTurnsBothBackAfterTheConfirmTimeAndARepeatTapIsIgnored() {
        deal(1);
        readyTimeOver();
        // Card 2 cannot be card 0's partner when card 1 already is, because each face appears on
        // only two cards.
        int other = faces[1].equals(faces[0]) ? 2 : 1;
        card(0).performClick();
        // A second tap on the card that is already open must not count as its pair.
        card(0).performClick();
        assertEquals(View.VISIBLE, card(0).getVisibility());
        assertFalse(played(R.raw.right));

        card(other).performClick();
        assertTrue(played(R.raw.wrong));
        assertEquals(faces[other], App.picture(card(other)));
        // After the confirm time both cards turn down and stay visible, unlike a matched pair.
        App.advance(1000);
        App.runUntil(() -> "pic_back".equals(App.picture(card(0))));
        assertEquals("pic_back", App.picture(card(other)));
        assertEquals(View.VISIBLE, card(other).getVisibility());
    }

    @Test
    public void pauseHidesTheCardsAndStopsTheTimerAndPlayRestoresThem() {
        deal(1);
        readyTimeOver();
        // The test expects the clock to count from Start with the ready time included: 1000 + 1340
        // ms shows 00:00:02:3x.
        App.advance(1340);
        App.runUntil(() -> clock().equals("00:00:02"));
        String time = App.text(game, R.id.textViewTimer);
        assertTrue(time, time.startsWith("00:00:02:3"));
        int other = faces[1].equals(faces[0]) ? 2 : 1;
        card(0).performClick();
        card(other).performClick();

        // Pause turns even the open cards face down and relabels the button Play.
        game.findViewById(R.id.buttonStart).performClick();
        assertEquals("pic_back", App.picture(card(0)));
        assertEquals("pic_back", App.picture(card(other)));
        assertEquals(App.string(R.string.btn_play_e), App.text(game, R.id.buttonStart));
        App.advance(500);
        shadowOf(game.getMainLooper()).idle();
        assertEquals(time, App.text(game, R.id.textViewTimer));

        // Play turns the two open cards back up; 2.34 s + 0.7 s gets past 3 s.
        game.findViewById(R.id.buttonStart).performClick();
        assertEquals(faces[0], App.picture(card(0)));
        assertEquals(faces[other], App.picture(card(other)));
        assertEquals(App.string(R.string.btn_pause_e), App.text(game, R.id.buttonStart));
        App.advance(700);
        App.runUntil(() -> clock().equals("00:00:03"));
    }

    @Test
    public void exitAndBackAskFirstNoResumesYesOpensTheMenu() {
        deal(1);
        readyTimeOver();
        // Exit pauses and asks first; the cards are already face down while the dialog is open.
        game.findViewById(R.id.buttonExit).performClick();
        assertEquals("pic_back", App.picture(card(0)));
        App.answer(DialogInterface.BUTTON_NEGATIVE);
        App.advance(1000);
        App.runUntil(() -> clock().equals("00:00:02"));
        assertTrue(shadowOf(game).getNextStartedActivity() == null);

        // paused first, Exit and No leave the time where the pause stopped it
        game.findViewById(R.id.buttonStart).performClick();
        game.findViewById(R.id.buttonExit).performClick();
        App.answer(DialogInterface.BUTTON_NEGATIVE);
        String paused = App.text(game, R.id.textViewTimer);
        game.findViewById(R.id.buttonStart).performClick();
        App.advance(500);
        // Waits for the first tick after Play.
        App.runUntil(() -> !paused.equals(App.text(game, R.id.textViewTimer)));
        // The time spent paused and in the dialog was not counted, so the clock is still at 2 s.
        assertEquals("00:00:02", clock());

        // Back asks the same question, and Yes opens the main menu.
        game.onBackPressed();
        App.answer(DialogInterface.BUTTON_POSITIVE);
        App.open(game, MEGMA01020.class);
    }

    @Test
    public void lastPairPlacesTheTimeAmongTheSevenRanksWithTheTypedName() {
        String[] slot = {"first", "second", "third", "fourth", "fifth", "sixth", "seventh"};
        // The saved times are hhmmsscc without colons: "00001000" is 10 s, and so on up to 70 s
        // for seventh place.
        for (int i = 0; i < 7; i++) {
            App.prefs("rank").edit().putString(slot[i] + "_record", String.format("0000%d000", i + 1))
                    .putString(slot[i] + "_name", "n" + (i + 1)).putString(slot[i] + "_level", "1").commit();
        }
        deal(1);
        readyTimeOver();
        // 24 pairs, a second's confirm time after each of the first 23: the time is 24 s
        for (int m = 0, pairs = 0; m < 48; m++) {
            // Matched cards are invisible and skipped.
            if (card(m).getVisibility() != View.VISIBLE) continue;
            int pair = partner(m);
            card(m).performClick();
            card(pair).performClick();
            // After each of the first 23 pairs the match popup must be the next screen, and the
            // test then waits for the confirm time to pass before the next pair.
            if (++pairs < 24) {
                assertEquals(PopupHit.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
                App.advance(1000);
                App.runUntil(() -> "pic_back".equals(App.picture(card(pair))));
            }
        }
        // peek leaves the intent queued, so App.open can still take it; the record screen is
        // started for a result.
        Intent recordIntent = shadowOf(game).peekNextStartedActivityForResult().intent;
        PopupRecord popup = App.open(game, PopupRecord.class);
        String time = App.text(popup, R.id.textViewRecord);
        assertTrue(time, time.startsWith("00:00:24:"));
        // 24 s falls between the saved 20 s and 30 s, so it takes third place.
        assertEquals("Your record takes 3rd place!", App.text(popup, R.id.textViewRecordRank));
        ((EditText) popup.findViewById(R.id.editTextName)).setText("Ann");
        popup.findViewById(R.id.buttonOK).performClick();
        assertTrue(popup.isFinishing());
        assertEquals("Ann", shadowOf(popup).getResultIntent().getStringExtra("name"));

        // Passes the popup's result to the game: places 3 to 6 move down one, the old seventh is
        // dropped, and the new time is stored with level 3.
        shadowOf(game).receiveResult(recordIntent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        String[] records = {"00001000", "00002000", time.replace(":", ""), "00003000", "00004000", "00005000", "00006000"};
        String[] names = {"n1", "n2", "Ann", "n3", "n4", "n5", "n6"};
        for (int i = 0; i < 7; i++) {
            assertEquals(records[i], App.prefs("rank").getString(slot[i] + "_record", ""));
            assertEquals(names[i], App.prefs("rank").getString(slot[i] + "_name", ""));
            assertEquals(i == 2 ? "3" : "1", App.prefs("rank").getString(slot[i] + "_level", ""));
        }
    }

    @Test
    public void recordPopupNamesThePlaceInSpanish() {
        // Spanish is set, and only the popup is built, from an intent made by hand; place 3 must
        // read TERCERO between the two Spanish strings.
        App.start(5, 0, 0, 0);
        Intent intent = new Intent().putExtra("imageIndex", 4).putExtra("place", 3).putExtra("hour", "00")
                .putExtra("minute", "01").putExtra("second", "02").putExtra("centisecond", "03");
        Activity popup = Robolectric.buildActivity(PopupRecord.class, intent).setup().get();
        assertEquals(App.string(R.string.txt_record_rank1_s) + " TERCERO " + App.string(R.string.txt_record_rank2_s),
                App.text(popup, R.id.textViewRecordRank));
        assertNotEquals("", App.text(popup, R.id.textViewCongrats));
    }
}
