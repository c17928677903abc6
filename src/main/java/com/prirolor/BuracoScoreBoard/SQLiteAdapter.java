/*
 * Wraps one SQLite database file holding a single history table whose eight columns are all text.
 * A caller constructs it with a context, calls openToRead, runs execute_query, populate_history or
 * check_if_already_exists, and then calls close. Before openToRead there is no database, so these
 * methods do nothing, return an empty list or return false. The two query methods share the cursor
 * field, and each replaces it and closes it before returning.
 */
package com.prirolor.BuracoScoreBoard;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SQLiteAdapter {

    /**
     * The file name under the app's database directory, used by both the helper and its
     * constructor's direct open.
     */
    private static final String MYDATABASE_NAME                 = "buraco.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which is empty here, so the
     * existing table stays as it is.
     */
    private static final int MYDATABASE_VERSION                 = 1;

    // Table history
    private static final String TABLE_HISTORY                   = "history";

    // History score details
    private static final String COLUMN_DATE                     = "date";
    /**
     * populate_history reads columns by these names, so any query it runs must return all eight of
     * them.
     */
    private static final String COLUMN_TEAMS                    = "teams";
    private static final String COLUMN_SCORE_TEAM_1             = "team1";
    private static final String COLUMN_SCORE_TEAM_2             = "team2";
    private static final String COLUMN_SCORE_TEAM_3             = "team3";
    private static final String COLUMN_SCORE_SUIT               = "suit";
    private static final String COLUMN_SCORE_DEALER             = "dealer";
    private static final String COLUMN_SCORE_PLAYERS            = "players";

    private SQLiteHelper sqlite_helper;
    private SQLiteDatabase sqlite_database;
    /**
     * Shared by both query methods, and also closed by close.
     */
    private Cursor cursor                                       = null;

    private final Context context;

    public SQLiteAdapter(Context ctx) {
        context                                                 = ctx;
    }

    /**
     * Despite its name, this opens the database through getWritableDatabase, so deletes work on
     * it. Building the helper also runs its constructor, which creates the file if needed. The
     * method returns this so calls can be chained.
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqlite_helper                                           = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqlite_database                                         = sqlite_helper.getWritableDatabase();
        return this;
    }

    /**
     * Closes SQL helper, database and any cursors
     */
    public void close() {
        // The helper is closed first, then any cursor, then the database field itself.
        if (sqlite_helper != null) {
            sqlite_helper.close();
        }

        // The query methods close their own cursors; closing one again does nothing.
        if (cursor != null) {
            cursor.close();
        }

        if (sqlite_database != null) {
            sqlite_database.close();
        }
    }

    /**
     * Executes given query for delete or update
     * @param query is stmt to use
     */
    public void execute_query(String query) {
        // This is a silent no-op unless openToRead has run.
        if (sqlite_database != null) {
            sqlite_database.execSQL(query);
        }
    }
    /////////////////////////////////////////////////////////////////////////////[MISC]///////////////////////////////////////////////////////////////////////

    /**
     * Populate history
     * @param query is stmt to use
     * @return list of the history
     */
    public ArrayList<String> populate_history(String query) {
        // Each result row adds eight strings in the order date, teams, team 1, team 2, team 3,
        // suit, dealer, players. Two rows give 16 entries, with the second row's date at index 8.
        ArrayList<String> array_list_results                    = new ArrayList<>();
        cursor                                                  = null;

        if (sqlite_database != null) {
            cursor                                              = sqlite_database.rawQuery(query, null);
        }

        if (cursor != null && cursor.moveToFirst()) {                                               // Cursor is not empty
            do {
                String date                                     = cursor.getString(cursor.getColumnIndex(COLUMN_DATE));
                String teams                                    = cursor.getString(cursor.getColumnIndex(COLUMN_TEAMS));
                String score_team_1                             = cursor.getString(cursor.getColumnIndex(COLUMN_SCORE_TEAM_1));
                String score_team_2                             = cursor.getString(cursor.getColumnIndex(COLUMN_SCORE_TEAM_2));
                String score_team_3                             = cursor.getString(cursor.getColumnIndex(COLUMN_SCORE_TEAM_3));
                String score_suit                               = cursor.getString(cursor.getColumnIndex(COLUMN_SCORE_SUIT));
                String score_dealer                             = cursor.getString(cursor.getColumnIndex(COLUMN_SCORE_DEALER));
                String score_players                            = cursor.getString(cursor.getColumnIndex(COLUMN_SCORE_PLAYERS));

                array_list_results.add(                         date);
                array_list_results.add(                         teams);
                array_list_results.add(                         score_team_1);
                array_list_results.add(                         score_team_2);
                array_list_results.add(                         score_team_3);
                array_list_results.add(                         score_suit);
                array_list_results.add(                         score_dealer);
                array_list_results.add(                         score_players);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {                                                                       // Empty results too
            cursor.close();                                                                         // Close cursor
        }
        return array_list_results;
    }

    /**
     * Checks if there are same scores or not on Database
     * @param query is stmt to use
     * @return true or false
     */
    public Boolean check_if_already_exists(String query) {
        // Stays false when there is no database or the query returns no rows.
        Boolean already_exist                                   = false;
        cursor                                                  = null;

        if (sqlite_database != null) {
            cursor                                              = sqlite_database.rawQuery(query, null);
        }

        // The flag is set on every row, so the result is true exactly when the query returns at
        // least one row.
        if (cursor != null && cursor.moveToFirst()) {                                               // Cursor is not empty
            do {
                already_exist                                   = true;
            } while (cursor.moveToNext());
        }
        if (cursor != null) {                                                                       // Empty results too
            cursor.close();                                                                         // Close cursor
        }
        return already_exist;
    }

    ////////////////////////////////////////////////////////////////////////[SQLITE HELPER]///////////////////////////////////////////////////////////////

    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);

            try {
                // Opens the file at the context's database path, creating it if needed, and
                // assigns it to the outer sqlite_database field. The finally block closes it even
                // when the catch returns. openToRead then replaces the field with the helper's own
                // connection.
                sqlite_database                                 = SQLiteDatabase.openDatabase(context.getDatabasePath(name).toString(), null, SQLiteDatabase.CREATE_IF_NECESSARY);

            } catch (SQLiteException e) {
                return;
            } finally {
                if (sqlite_database != null) {
                    sqlite_database.close();
                }
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL("PRAGMA foreign_keys = ON;");
            // Every column is TEXT, with no primary key or unique constraint, so identical rows
            // can be stored side by side.
            String CREATE_TABLE_HISTORY                         = "CREATE TABLE " + TABLE_HISTORY +
                    " ( "
                    + COLUMN_DATE + " TEXT , "
                    + COLUMN_TEAMS + " TEXT , "
                    + COLUMN_SCORE_TEAM_1 + " TEXT , "
                    + COLUMN_SCORE_TEAM_2 + " TEXT , "
                    + COLUMN_SCORE_TEAM_3 + " TEXT , "
                    + COLUMN_SCORE_SUIT + " TEXT , "
                    + COLUMN_SCORE_DEALER + " TEXT , "
                    + COLUMN_SCORE_PLAYERS + " TEXT )";
            // An exception from CREATE TABLE is caught and ignored, so onCreate does not throw it.
            try {
                db.execSQL(CREATE_TABLE_HISTORY);
            } catch (Exception e) {

            }
        }

        /**
         * The version is 1, so this runs only if MYDATABASE_VERSION is raised, and then it changes
         * nothing.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
