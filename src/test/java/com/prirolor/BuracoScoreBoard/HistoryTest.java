/*
 * Tests the game history kept in the SQLite database "buraco.db". Boards are saved through the
 * menu. The stored team names are read straight from the history table and compared with what the
 * History list shows. The tests cover duplicate detection, names containing a quote, newest-first
 * order, opening a saved game, text size buttons, and deleting rows with and without confirmation.
 */
package com.prirolor.BuracoScoreBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class HistoryTest extends ScreenTestBase {

    /**
     * Each call starts a new game, so saving the same teams twice checks duplicate detection
     * across separate boards.
     */
    private static ScoreBoard saved(String team1, String team2) {
        ScoreBoard board = newGame(0, "1000", team1, team2, "");
        menu(board, R.id.action_save_history);
        return board;
    }

    /** The teams of the history table's rows, joined by "|"; null when it is empty. */
    private static String stored() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("buraco.db").getPath(), null, 0);
        try {
            // group_concat over zero rows yields SQL NULL, which DatabaseUtils returns as null.
            // That is how the empty case is tested.
            return DatabaseUtils.stringForQuery(db, "SELECT group_concat(teams, '|') FROM history", null);
        } finally {
            db.close();
        }
    }

    private static History history() {
        MainActivity main = main();
        menu(main, R.id.action_history);
        return next(main);
    }

    private static ListView list(History history) {
        return history.findViewById(R.id.list_view);
    }

    @Test
    public void saveToHistoryStoresOneRowAndSavingAgainSaysItIsSaved() {
        ScoreBoard board = saved("A", "B");
        assertEquals(string(R.string.success_saved_on_history), toast());
        assertEquals("A, B", stored());
        menu(board, R.id.action_save_history);
        assertEquals(string(R.string.already_saved_history), toast());
        assertEquals("A, B", stored());
    }

    @Test
    public void historyListsNewestFirstAndATapOpensThatGame() {
        MainActivity main = main();
        menu(main, R.id.action_history);
        assertEquals(string(R.string.no_history), toast());

        saved("A", "B");
        saved("C", "D");
        ListView list = list(history());
        assertEquals(2, list.getCount());
        assertEquals("C, D", ((TextView) list.getChildAt(0).findViewById(R.id.tv_teams)).getText().toString());
        // The list is newest first, so position 1 is the older game of teams A and B.
        list.performItemClick(list.getChildAt(1), 1, 0);
        HistoryClick game = next((History) list.getContext());
        assertEquals("A", text(game, R.id.tv_team_1_score));
        assertEquals("B", text(game, R.id.tv_team_2_score));
    }

    @Test
    public void historyGameSizeButtonsChangeTheScoreTextByOnePixel() {
        saved("A", "B");
        ListView list = list(history());
        list.performItemClick(list.getChildAt(0), 0, 0);
        HistoryClick game = next((History) list.getContext());
        int[] views = {R.id.tv_team_1_score, R.id.tv_team_2_score, R.id.tv_team_3_score, R.id.tv_atou_score, R.id.tv_dealer};
        // The starting size is measured, then one plus tap and two minus taps should leave every
        // column 1 pixel below the start.
        float size = ((TextView) game.findViewById(views[0])).getTextSize();
        tap(game, R.id.button_size_plus);
        for (int id : views) {
            assertEquals(size + 1, ((TextView) game.findViewById(id)).getTextSize(), 0.01);
        }
        tap(game, R.id.button_size_minus);
        tap(game, R.id.button_size_minus);
        for (int id : views) {
            assertEquals(size - 1, ((TextView) game.findViewById(id)).getTextSize(), 0.01);
        }
    }

    @Test
    public void sameGameFromAFreshBoardIsADuplicateAndQuotesAreKept() {
        // The quote in "O'Neil" must be stored and compared as written. The repeat is caught as a
        // duplicate, while a different second team is not.
        saved("O'Neil", "B");
        saved("O'Neil", "B");
        assertEquals(string(R.string.already_saved_history), toast());
        saved("O'Neil", "C");
        assertEquals(string(R.string.success_saved_on_history), toast());
        assertEquals("O'Neil, B|O'Neil, C", stored());
    }

    @Test
    public void deleteOneAndClearAllAskFirst() {
        saved("A", "B");
        saved("C", "D");
        saved("E", "F");
        History history = history();
        ListView list = list(history);
        // With newest first, the rows are E/F, C/D and A/B, so child 1 is the C/D game.
        list.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        assertEquals(string(R.string.confirm_delete_selected_history), dialogText());
        // The negative button leaves the table unchanged, which shows that the delete waits for
        // confirmation.
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("A, B|C, D|E, F", stored());
        list.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("A, B|E, F", stored());
        // After the delete, the list shows only the two remaining rows.
        assertEquals(2, list.getCount());

        menu(history, R.id.action_clear_history);
        assertEquals(string(R.string.confirm_delete_all_history), dialogText());
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("A, B|E, F", stored());
        menu(history, R.id.action_clear_history);
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertNull(stored());
        assertEquals(string(R.string.success_delete_all_history), toast());
        // Clearing everything also closes the History screen.
        assertTrue(history.isFinishing());
    }
}
