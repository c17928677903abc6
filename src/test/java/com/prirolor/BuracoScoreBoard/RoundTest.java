/*
 * Tests the round screens that add points to the scoreboard. NewRound takes run and card points
 * per team. NewRoundTotal, used when "pref_all_points" is set, takes one total per team. The tests
 * cover required fields, how totals and columns grow, how the dealer advances when suits are off,
 * how a lone minus or unparsable text counts, and that a second OK tap on a closed screen adds
 * nothing. The static helpers here are shared with the other tests.
 */
package com.prirolor.BuracoScoreBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class RoundTest extends ScreenTestBase {

    /**
     * These fields are in team order, runs then card points, so values typed for two teams fill
     * only the first four.
     */
    static final int[] RUNS_AND_CARDS = {R.id.et_biribes_input_1, R.id.et_scores_1, R.id.et_biribes_input_2,
            R.id.et_scores_2, R.id.et_biribes_input_3, R.id.et_scores_3};
    static final int[] TOTALS = {R.id.et_total_input_1, R.id.et_total_input_2, R.id.et_total_input_3};

    /** Types the values into the fields in order and taps OK; returns the board it opens. */
    static ScoreBoard ok(Activity round, int[] fields, String... values) {
        for (int i = 0; i < values.length; i++) {
            type(round, fields[i], values[i]);
        }
        tap(round, R.id.button_ok);
        return next(round);
    }

    static String column(Activity board, int id) {
        // Trimming drops the layout's leading and trailing blank rows, so whole columns can be
        // compared.
        return text(board, id).trim();
    }

    @Test
    public void runsAndCardPointsAreRequiredAndAddedToTheTotalsAndColumns() {
        ScoreBoard board = afterSuit(newGame(0, "1000", "A", "B", "", "Ann", "Bob"));
        tap(board, R.id.button_new_round);
        NewRound round = next(board);
        assertEquals("The suit is Hearts", text(round, R.id.tv_next_dealer_and_suit_info));
        type(round, R.id.et_biribes_input_1, "200");
        type(round, R.id.et_scores_1, "150");
        type(round, R.id.et_biribes_input_2, "100");
        tap(round, R.id.button_ok);
        // The second team's card points are still empty, so the round is refused.
        assertEquals(string(R.string.error_empty_scores), toast());

        board = ok(round, new int[] {R.id.et_scores_2}, "-30");
        // Each round adds a four-row block to the column: runs, card points, a rule and the new
        // total. Here 200 + 150 = 350.
        assertEquals("A\n200\n150\n--------\n350", column(board, R.id.tv_team_1_score));
        assertEquals("B\n100\n-30\n--------\n70", column(board, R.id.tv_team_2_score));
        // 1000 - 350 = 650 and 1000 - 70 = 930, where 70 is 100 runs minus 30 card points.
        assertEquals("The team A needs 650 points to win\nThe team B needs 930 points to win",
                column(board, R.id.tv_who_winning));
    }

    @Test
    public void totalsAreRequiredAndAddedToTheTotalsAndColumns() {
        set("pref_all_points", true);
        ScoreBoard board = afterSuit(newGame(1, "1000", "A", "B", "C", "Ann", "Bob", "Cid"));
        menu(board, R.id.action_add_points);
        NewRoundTotal round = next(board);
        type(round, R.id.et_total_input_1, "300");
        type(round, R.id.et_total_input_2, "120");
        tap(round, R.id.button_ok);
        assertEquals(string(R.string.error_empty_scores), toast());

        board = ok(round, new int[] {R.id.et_total_input_3}, "-40");
        // A NewRoundTotal block keeps the same height as a NewRound block, with an empty row where
        // the second number would be.
        assertEquals("A\n300\n\n--------\n300", column(board, R.id.tv_team_1_score));
        assertEquals("B\n120\n\n--------\n120", column(board, R.id.tv_team_2_score));
        assertEquals("C\n-40\n\n--------\n-40", column(board, R.id.tv_team_3_score));
        board = afterSuit(board);
        menu(board, R.id.action_add_points);
        board = ok(next(board), TOTALS, "100", "0", "40");
        assertEquals("A\n300\n\n--------\n300\n100\n\n--------\n400", column(board, R.id.tv_team_1_score));
        // Adding 40 to a total of -40 gives 0, which shows that negative totals carry over into
        // later rounds.
        assertEquals("C\n-40\n\n--------\n-40\n40\n\n--------\n0", column(board, R.id.tv_team_3_score));
    }

    @Test
    public void withSuitsOffTheDealerAdvancesEachRoundForTwoAndFourPlayers() {
        set("pref_disable_suit", true);
        ScoreBoard board = newGame(0, "1000", "A", "B", "", "Ann", "Bob");
        menu(board, R.id.action_add_points);
        NewRound round = next(board);
        // With suits off, the next dealer is the player after the current one. The combined dealer
        // and suit line is hidden.
        assertEquals("The next dealer is Bob", text(round, R.id.tv_next_dealer_info));
        assertFalse(shown(round, R.id.tv_next_dealer_and_suit_info));
        board = ok(round, RUNS_AND_CARDS, "0", "0", "0", "0");
        // The dealer column starts with a blank four-row block, and Bob is recorded for the round
        // just scored.
        assertEquals("Dealer\n\n\n\n\nBob", column(board, R.id.tv_dealer));
        menu(board, R.id.action_add_points);
        round = next(board);
        assertEquals("The next dealer is Ann", text(round, R.id.tv_next_dealer_info));

        set("pref_all_points", true);
        // Position 2 is four players, two teams. The dealer moves from Ann to Bob to Cid, one
        // player per round.
        board = newGame(2, "1000", "A", "B", "", "Ann", "Bob", "Cid", "Dan");
        menu(board, R.id.action_add_points);
        NewRoundTotal total = next(board);
        assertEquals("The next dealer is Bob", text(total, R.id.tv_next_dealer_info));
        board = ok(total, TOTALS, "0", "0");
        menu(board, R.id.action_add_points);
        total = next(board);
        assertEquals("The next dealer is Cid", text(total, R.id.tv_next_dealer_info));
        board = ok(total, TOTALS, "0", "0");
        assertEquals("Dealer\n\n\n\n\nBob\n\n\n\nCid", column(board, R.id.tv_dealer));
    }

    @Test
    public void aLoneMinusAndTextThatDoesNotParseCountZero() {
        set("pref_disable_suit", true);
        ScoreBoard board = newGame(1, "1000", "A", "B", "C", "Ann", "Bob", "Cid");
        menu(board, R.id.action_add_points);
        // A lone "-" counts as 0, and "9999999999" is too large for an int, so it also counts as
        // 0.
        board = ok(next(board), RUNS_AND_CARDS, "-", "10", "9999999999", "20", "5", "-");
        assertEquals("A\n0\n10\n--------\n10", column(board, R.id.tv_team_1_score));
        assertEquals("B\n0\n20\n--------\n20", column(board, R.id.tv_team_2_score));
        assertEquals("C\n5\n0\n--------\n5", column(board, R.id.tv_team_3_score));
    }

    @Test
    public void aConfirmedSuitOrRoundClosesItsScreenSoASecondTapAddsNothing() {
        ScoreBoard board = newGame(0, "1000", "A", "B", "", "Ann", "Bob");
        tap(board, R.id.button_add_suit);
        Suit suit = next(board);
        tap(suit, R.id.button_ok);
        // The first tap closes the suit screen, so the second tap starts nothing and the suit is
        // added once.
        tap(suit, R.id.button_ok);
        board = next(suit);
        assertNull(shadowOf(suit).getNextStartedActivity());
        assertEquals("Suit\nHearts", column(board, R.id.tv_atou_score));

        tap(board, R.id.button_new_round);
        NewRound round = next(board);
        board = ok(round, RUNS_AND_CARDS, "10", "10", "10", "10");
        tap(round, R.id.button_ok);
        assertNull(shadowOf(round).getNextStartedActivity());
        // After the repeated OK tap, the column still shows a single round of 10 + 10 = 20.
        assertEquals("A\n10\n10\n--------\n20", column(board, R.id.tv_team_1_score));
    }
}
