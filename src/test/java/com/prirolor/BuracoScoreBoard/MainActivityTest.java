/*
 * Tests the main screen. On the first run it stores the app version, and when an older stored
 * version is found it shows the changelog once. The player count changes which name fields are
 * shown, and the typed names feed the spinner that picks who plays first. A new game passes its
 * state to ScoreBoard after the inputs are checked in a fixed order. The score limit field refuses
 * a minus key.
 */
package com.prirolor.BuracoScoreBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Spinner;

import org.junit.Test;

public class MainActivityTest extends ScreenTestBase {

    @Test
    public void firstRunStoresTheVersionAndAnOlderOneShowsTheChangelogOnce() {
        main();
        // A first run has no stored version, so the current one is written and no changelog dialog
        // is expected.
        assertEquals("2.2", prefs().getString("AppVersion", ""));
        assertTrue(dialog() == null || !dialog().isShowing());

        set("AppVersion", "2.1");
        main();
        assertEquals(string(R.string.changelog_text), dialogText());
        tapDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("2.2", prefs().getString("AppVersion", ""));
    }

    @Test
    public void playerCountShowsTheFieldsAndTypedNamesFillWhoPlaysFirst() {
        MainActivity main = main();
        assertFalse(shown(main, R.id.et_team_name_3));
        // Spinner positions map to player counts: 0 is 2 players, 1 is 3, 2 is 4 and 3 is 6.
        choose(main, R.id.spinner_number_of_players, 1);  // 3
        assertTrue(shown(main, R.id.et_team_name_3));
        assertTrue(shown(main, R.id.et_name_3));
        assertFalse(shown(main, R.id.et_name_4));
        choose(main, R.id.spinner_number_of_players, 3);  // 6
        assertTrue(shown(main, R.id.et_name_6));

        Spinner who_plays_first = main.findViewById(R.id.spinner_who_play_first);
        type(main, R.id.et_name_1, "Ann");
        assertEquals("Ann", who_plays_first.getItemAtPosition(0));
        type(main, R.id.et_name_3, "Cid");
        // The touch event makes the spinner rebuild its list from the current name fields before
        // its items are read.
        who_plays_first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(6, who_plays_first.getCount());
        // An unnamed player in the middle is listed by a placeholder string, so positions stay
        // tied to the player numbers.
        assertEquals(string(R.string.empty_name), who_plays_first.getItemAtPosition(1));
        assertEquals("Cid", who_plays_first.getItemAtPosition(2));
    }

    @Test
    public void newGameOpensTheScoreBoardWithTheGameState() {
        ScoreBoard board = newGame(0, "1500", "Us", "Them", "", "Ann", "Bob");
        Intent intent = board.getIntent();
        assertEquals("2", intent.getStringExtra("NumberOfPlayers"));
        assertEquals(1500, intent.getIntExtra("ScoreLimit", 0));
        assertEquals("Bob", intent.getStringExtra("Name2"));
        // The dealer is sent as "No " plus the player's number. The first choice is player 1.
        assertEquals("No 1", intent.getStringExtra("DealerIs"));
        assertEquals("0", intent.getStringExtra("FlagButton"));
        assertEquals("Us", text(board, R.id.tv_team_1_score));
        assertTrue(text(board, R.id.tv_who_winning).contains("Them " + string(R.string.need) + " 1500"));
    }

    @Test
    public void newGameChecksTheLimitThenTeamThreeThenTeamsOneAndTwoThenTheDealer() {
        MainActivity main = main();
        choose(main, R.id.spinner_number_of_players, 3);  // 6
        tap(main, R.id.button_new_game);
        assertEquals(string(R.string.error_empty_score_limit), toast());
        type(main, R.id.et_score_limit, "2000");
        tap(main, R.id.button_new_game);
        assertEquals(string(R.string.error_empty_team_3), toast());
        type(main, R.id.et_team_name_3, "C");
        tap(main, R.id.button_new_game);
        assertEquals(string(R.string.error_empty_team_1_2), toast());
        type(main, R.id.et_team_name_1, "A");
        type(main, R.id.et_team_name_2, "B");
        Spinner who_plays_first = main.findViewById(R.id.spinner_who_play_first);
        who_plays_first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Choosing player 5 while six players are shown, then dropping to four, leaves a dealer
        // who is not in the game. That case is reported last, after the other checks pass.
        choose(main, R.id.spinner_who_play_first, 4);  // No 5
        choose(main, R.id.spinner_number_of_players, 2);  // 4
        tap(main, R.id.button_new_game);
        assertEquals(string(R.string.error_dealer), toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scoreLimitFieldRefusesAMinusKey() {
        MainActivity main = main();
        // The key press leaves the field empty, so no negative limit can be typed.
        main.findViewById(R.id.et_score_limit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MINUS));
        assertEquals("", text(main, R.id.et_score_limit));
    }
}
