/*
 * Covers saving and loading the scoreboard, the popup score, and the rules dialog on the suit
 * screen. The helper builds a two-team game with only a correction applied, so the totals equal
 * the corrections. The tests then check the saved preferences and the toasts and dialogs each menu
 * item shows.
 */
package com.prirolor.BuracoScoreBoard;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import org.junit.Test;

public class GameScreensTest extends ScreenTestBase {

    /** A new game of A and B whose scores were corrected by the given points. */
    private static ScoreBoard corrected(String points1, String points2) {
        // With no rounds played, both totals start at 0 and end up equal to the corrections.
        ScoreBoard board = newGame(0, "1000", "A", "B", "", "Ann", "Bob");
        menu(board, R.id.action_correct_points);
        Correction correction = next(board);
        type(correction, R.id.et_correction_1, points1);
        type(correction, R.id.et_correction_2, points2);
        tap(correction, R.id.button_ok);
        return next(correction);
    }

    @Test
    public void saveScoreboardAfterConfirmingAndLoadGameOpensIt() {
        set("pref_save_prompt", true);
        MainActivity main = main();
        tap(main, R.id.button_load_game);
        assertEquals(string(R.string.error_no_save_game_exists), toast());

        ScoreBoard board = corrected("-20", "35");
        menu(board, R.id.action_save_scoreboard);
        assertEquals(string(R.string.prompt_save), dialogText());
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.score_saved), toast());
        // The saved game is stored in the "MyPrefsFile" preferences, so the test reads the saved
        // total and text size from there.
        assertEquals(35, context().getSharedPreferences("MyPrefsFile", 0).getInt("score2", 0));
        assertEquals(23f, context().getSharedPreferences("MyPrefsFile", 0).getFloat("Size", 0), 0);

        // A fresh main screen loads from the saved file rather than from the board still in
        // memory.
        main = main();
        tap(main, R.id.button_load_game);
        ScoreBoard loaded = next(main);
        for (int id : new int[] {R.id.tv_team_1_score, R.id.tv_team_2_score, R.id.tv_who_winning}) {
            assertEquals(text(board, id), text(loaded, id));
        }
    }

    @Test
    public void popupScoreShowsTheTeamsAndScores() {
        ScoreBoard board = corrected("-20", "35");
        tap(board, R.id.button_add_suit);
        Suit suit = next(board);
        menu(suit, R.id.action_popup_score);
        // Totals of 0 plus -20 and 0 plus 35 are shown one team per line.
        assertEquals("A: -20\nB: 35", toast());

        tap(suit, R.id.button_ok);
        board = next(suit);
        tap(board, R.id.button_new_round);
        NewRound round = next(board);
        menu(round, R.id.action_popup_score);
        assertEquals("A: -20\nB: 35", toast());
    }

    @Test
    public void suitMenuRulesShowsTheRules() {
        ScoreBoard board = newGame(0, "1000", "A", "B", "", "Ann", "Bob");
        tap(board, R.id.button_add_suit);
        Suit suit = next(board);
        menu(suit, R.id.action_rules);
        assertEquals(string(R.string.dialog_rules_title) + ": " + string(R.string.rules_text), dialogText());
    }
}
