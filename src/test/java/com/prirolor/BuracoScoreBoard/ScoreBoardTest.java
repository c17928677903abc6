/*
 * Robolectric tests of the score board screen. Each test starts a game from the main screen
 * through `newGame` and reaches later boards by following the activity each screen starts
 * (`next`), so every round builds a fresh `ScoreBoard`. Preferences set with `set` before a board
 * is built decide which columns, buttons and menu paths that board offers. `totals` and `suit`
 * play one round each and return the board that round opens. The asserted texts of
 * `tv_who_winning` pin down how the winner and the points still needed are worked out.
 */
package com.prirolor.BuracoScoreBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

public class ScoreBoardTest extends ScreenTestBase {

    /**
     * The three team columns, the suit column and the dealer view. The colour and text-size checks
     * loop over these.
     */
    static final int[] SCORES = {R.id.tv_team_1_score, R.id.tv_team_2_score, R.id.tv_team_3_score,
            R.id.tv_atou_score, R.id.tv_dealer};

    /**
     * Position 0 of the player-count spinner is two players, with a limit of 1000. The third team
     * name stays empty, and Ann and Bob are the players.
     */
    static ScoreBoard twoTeams() {
        return newGame(0, "1000", "A", "B", "", "Ann", "Bob");
    }

    /**
     * Gives the class name of the activity the screen started last, or null when nothing was
     * started. Tests use the null case to show that a warning blocked the move.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The caller must already have tapped add suit, because `next` opens whatever the board
     * started. Spinner position 2 shows as "Clubs" on the next board.
     */
    static ScoreBoard suit(ScoreBoard board, int position) {
        Suit suit = next(board);
        choose(suit, R.id.spinner_atou, position);
        tap(suit, R.id.button_ok);
        return next(suit);
    }

    /** With suits off and totals on: one round of totals from the board's menu. */
    static ScoreBoard totals(ScoreBoard board, String... totals) {
        // This path reaches `NewRoundTotal` only with `pref_disable_suit` and `pref_all_points`
        // set. Otherwise the started screen is something else and `next` returns it under the
        // wrong type.
        menu(board, R.id.action_add_points);
        NewRoundTotal round = next(board);
        // There are only three fields, so passing more than three totals runs past the array.
        int[] fields = {R.id.et_total_input_1, R.id.et_total_input_2, R.id.et_total_input_3};
        for (int i = 0; i < totals.length; i++) {
            type(round, fields[i], totals[i]);
        }
        tap(round, R.id.button_ok);
        return next(round);
    }

    static String who(Activity board) {
        return text(board, R.id.tv_who_winning).trim();
    }

    @Test
    public void boardShowsTheColumnsAndWhatEachTeamNeeds() {
        ScoreBoard board = twoTeams();
        assertEquals("A", text(board, R.id.tv_team_1_score));
        assertEquals("B", text(board, R.id.tv_team_2_score));
        assertEquals("Suit", text(board, R.id.tv_atou_score));
        assertEquals("Dealer", text(board, R.id.tv_dealer));
        // Before any round, each team still needs the whole limit.
        assertEquals("The team A needs 1000 points to win\nThe team B needs 1000 points to win", who(board));
        assertTrue(shown(board, R.id.tv_who_winning) && shown(board, R.id.tv_dealer));
        assertTrue(shown(board, R.id.button_add_suit) && shown(board, R.id.button_new_round));
    }

    @Test
    public void optionsHideTheInfoTheSuitAndTheDealerAndWhitenTheText() {
        set("pref_hide_score_info", true);
        set("pref_disable_suit", true);
        set("pref_show_dealer_scoreboard", false);
        set("pref_white_score_text", true);
        ScoreBoard board = twoTeams();
        assertFalse(shown(board, R.id.tv_who_winning));
        assertFalse(shown(board, R.id.tv_atou_score));
        assertFalse(shown(board, R.id.button_add_suit));
        assertFalse(shown(board, R.id.button_new_round));
        assertFalse(shown(board, R.id.tv_dealer));
        assertTrue(shown(board, R.id.tv_team_1_score));
        // The dealer view is whitened too, even though the same preferences hide it.
        for (int id : SCORES) {
            assertEquals(Color.WHITE, ((TextView) board.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void chosenSuitAndTheHandsDealerShowOnTheNextBoard() {
        ScoreBoard board = twoTeams();
        tap(board, R.id.button_add_suit);
        board = suit(board, 2);
        // Suit and dealer are drawn below their column titles, so the texts carry a line break.
        assertEquals("Suit\nClubs", text(board, R.id.tv_atou_score).trim());
        assertEquals("Dealer\nAnn", text(board, R.id.tv_dealer).trim());

        // Once a suit is chosen for the hand, asking for another one only warns and starts no
        // screen.
        menu(board, R.id.action_add_suit);
        assertEquals(string(R.string.warning_order_suit), toast());
        assertNull(started(board));

        set("pref_disable_suit", true);
        board = twoTeams();
        menu(board, R.id.action_add_suit);
        assertEquals(string(R.string.warning_suit_disable), toast());
        assertNull(started(board));
    }

    @Test
    public void plusAndMinusResizeAllScoreViewsAndTheNextRoundKeepsTheSize() {
        ScoreBoard board = twoTeams();
        // Two plus taps and one minus tap leave a net step of one, which shows as exactly 1 pixel
        // more on every score view.
        float size = ((TextView) board.findViewById(R.id.tv_team_1_score)).getTextSize();
        tap(board, R.id.button_size_plus);
        tap(board, R.id.button_size_plus);
        tap(board, R.id.button_size_minus);
        for (int id : SCORES) {
            assertEquals(size + 1, ((TextView) board.findViewById(id)).getTextSize(), 0.01);
        }
        // The board opened after a round is a new activity, yet it keeps the changed size.
        board = afterSuit(board);
        for (int id : SCORES) {
            assertEquals(size + 1, ((TextView) board.findViewById(id)).getTextSize(), 0.01);
        }
    }

    @Test
    public void readScoreSpeaksTheTeamsAndScoresOnlyWithTheOptionOn() {
        ScoreBoard board = twoTeams();
        menu(board, R.id.action_read_score);
        // With `pref_enable_tts` off, reading the score only shows a toast.
        assertEquals(string(R.string.tts_disabled), toast());

        set("pref_enable_tts", true);
        set("pref_disable_suit", true);
        set("pref_all_points", true);
        // Suits are off and totals are on, so a single totals round of 120 and 95 gives something
        // to speak. Each team's name is read directly followed by its score.
        board = totals(twoTeams(), "120", "95");
        menu(board, R.id.action_read_score);
        assertEquals("A120. B95.",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void backArrowFinishesOrWithTheHomeOptionOpensTheMainScreen() {
        ScoreBoard board = twoTeams();
        // Without `pref_action_home`, the up arrow just finishes the board.
        menu(board, android.R.id.home);
        assertTrue(board.isFinishing());

        set("pref_action_home", true);
        board = twoTeams();
        menu(board, android.R.id.home);
        Intent home = shadowOf(board).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The main screen is opened with `CLEAR_TOP`, so it replaces the screens above it instead
        // of stacking a new copy.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void pointsNeedASuitFirstAndNoCorrectionRightAfterASuitUnlessSuitsAreOff() {
        ScoreBoard board = twoTeams();
        // A fresh board with suits on refuses points until a suit is chosen, yet allows a
        // correction.
        menu(board, R.id.action_add_points);
        assertEquals(string(R.string.warning_order_points), toast());
        assertNull(started(board));
        menu(board, R.id.action_correct_points);
        assertEquals(Correction.class.getName(), started(board));

        tap(board, R.id.button_add_suit);
        Suit suit = next(board);
        tap(suit, R.id.button_ok);
        board = next(suit);
        // Right after a suit is chosen, a correction is refused.
        menu(board, R.id.action_correct_points);
        assertEquals(string(R.string.warning_order_correction), toast());
        assertNull(started(board));

        set("pref_disable_suit", true);
        // The board is rebuilt from the same intent so that it reads the suits-off preference. The
        // correction is then allowed.
        board = Robolectric.buildActivity(ScoreBoard.class, board.getIntent()).setup().get();  // recreated, suits off
        menu(board, R.id.action_correct_points);
        assertEquals(Correction.class.getName(), started(board));
        board = twoTeams();
        // `pref_all_points` is not set here, so adding points opens `NewRound` rather than
        // `NewRoundTotal`.
        menu(board, R.id.action_add_points);
        assertEquals(NewRound.class.getName(), started(board));
    }

    @Test
    public void whoIsWinningForTwoTeamsPastTheLimitAndATie() {
        set("pref_disable_suit", true);
        set("pref_all_points", true);
        // With a limit of 100, the amount a trailing team "needed" works out as the leader's total
        // minus its own plus 10. After 150/50 this is 150 - 50 + 10 = 110. Running totals then go
        // to 50/200 (B needs 160), 300/300 (a tie), and 300/310, where A needed 310 - 300 + 10 =
        // 20.
        ScoreBoard board = newGame(0, "100", "A", "B", "", "Ann", "Bob");
        board = totals(board, "150", "50");
        assertEquals("The team A won!\nThe team B needed 110 more points", who(board));
        board = totals(board, "-100", "150");
        assertEquals("The team B won!\nThe team A needed 160 more points", who(board));
        board = totals(board, "250", "100");
        assertEquals("It is a tie!", who(board));
        board = totals(board, "0", "10");
        assertEquals("The team B won!\nThe team A needed 20 more points", who(board));
    }

    @Test
    public void whoIsWinningCountsAScoreEqualToTheLimitAsReached() {
        set("pref_disable_suit", true);
        set("pref_all_points", true);
        // A score equal to the limit counts as a win, so 1000 beats 900 with 110 needed. The
        // totals then reach 1000/1000, a tie, and then 1000/1020, where A needed 30.
        ScoreBoard board = totals(twoTeams(), "1000", "900");
        assertEquals("The team A won!\nThe team B needed 110 more points", who(board));
        board = totals(board, "0", "100");
        assertEquals("It is a tie!", who(board));
        board = totals(board, "0", "20");
        assertEquals("The team B won!\nThe team A needed 30 more points", who(board));
    }

    @Test
    public void whoIsWinningForThreeTeamsShowsWhatEachNeeds() {
        // Spinner position 1 gives three players, which shows a third team column and a third line
        // of what that team needs.
        ScoreBoard board = newGame(1, "500", "A", "B", "C", "Ann", "Bob", "Cid");
        assertEquals("C", text(board, R.id.tv_team_3_score));
        assertEquals("The team A needs 500 points to win\nThe team B needs 500 points to win\n"
                + "The team C needs 500 points to win", who(board));
    }
}
