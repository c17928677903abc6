/*
 * Tests the correction screen from ScoreBoard. Correction is refused right after a suit is added.
 * The totals, columns and points needed to win follow the typed corrections. Every visible team's
 * field is required. With suits turned off, dealer names stay on the first row of their round.
 * Each test drives the real screens through ScreenTestBase helpers and reads the board's text.
 */
package com.prirolor.BuracoScoreBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CorrectionTest extends ScreenTestBase {

    @Test
    public void correctPointsIsRefusedRightAfterASuitAndAddsEachTeamsCorrection() {
        ScoreBoard board = afterSuit(newGame(0, "1000", "A", "B", "", "Ann", "Bob"));
        menu(board, R.id.action_correct_points);
        // A suit was just added and no round has been scored yet, so the menu item shows a warning
        // instead of opening Correction.
        assertEquals(string(R.string.warning_order_correction), toast());

        tap(board, R.id.button_new_round);
        NewRound round = next(board);
        type(round, R.id.et_biribes_input_1, "100");
        type(round, R.id.et_scores_1, "50");
        type(round, R.id.et_biribes_input_2, "0");
        type(round, R.id.et_scores_2, "60");
        tap(round, R.id.button_ok);
        board = next(round);
        menu(board, R.id.action_correct_points);
        Correction correction = next(board);
        type(correction, R.id.et_correction_1, "-20");
        type(correction, R.id.et_correction_2, "35");
        tap(correction, R.id.button_ok);
        board = next(correction);

        // Team A scores 100 runs plus 50 card points, 150 in all, and the correction of -20 leaves
        // 130.
        assertTrue(text(board, R.id.tv_team_1_score).endsWith("150\n-20\n\n--------\n130"));
        assertTrue(text(board, R.id.tv_team_2_score).endsWith("60\n35\n\n--------\n95"));
        // 1000 - 130 = 870 and 1000 - 95 = 905, where 95 is 60 plus the correction of 35.
        assertTrue(text(board, R.id.tv_who_winning).contains("A needs 870 points to win"));
        assertTrue(text(board, R.id.tv_who_winning).contains("B needs 905 points to win"));
    }

    @Test
    public void correctionNeedsEveryVisibleTeamsField() {
        ScoreBoard board = newGame(1, "1000", "A", "B", "C");
        menu(board, R.id.action_correct_points);
        Correction correction = next(board);
        type(correction, R.id.et_correction_1, "5");
        type(correction, R.id.et_correction_2, "5");
        tap(correction, R.id.button_ok);
        assertEquals(string(R.string.error_empty_scores), toast());
        // No activity was started, so the board is not updated while a visible field is empty.
        assertNull(shadowOf(correction).getNextStartedActivity());
    }

    static List<String> rows(ScoreBoard board, int id) {
        // The -1 limit keeps trailing empty rows, so row positions in the dealer and score columns
        // stay aligned.
        return Arrays.asList(text(board, id).split("\n", -1));
    }

    @Test
    public void withSuitsOffTheCorrectionKeepsEachDealerOnItsRoundsFirstRow() {
        set("pref_disable_suit", true);
        set("pref_all_points", true);
        ScoreBoard board = ScoreBoardTest.totals(ScoreBoardTest.twoTeams(), "120", "80");
        menu(board, R.id.action_correct_points);
        // RoundTest.ok only types into the given fields and taps OK, so it drives the Correction
        // screen as well.
        board = RoundTest.ok(next(board), new int[] {R.id.et_correction_1, R.id.et_correction_2}, "10", "-10");
        board = ScoreBoardTest.totals(board, "50", "60");

        List<String> dealer = rows(board, R.id.tv_dealer);
        List<String> scores = rows(board, R.id.tv_team_1_score);
        // The row where Bob's name appears must hold the next round's first number, 50. This shows
        // the correction's padding went above Bob and not below.
        assertEquals("50", scores.get(dealer.indexOf("Bob")));
        // Ann, the dealer after Bob, is expected exactly one row past the last score row.
        assertEquals(scores.size(), dealer.indexOf("Ann"));
    }
}
