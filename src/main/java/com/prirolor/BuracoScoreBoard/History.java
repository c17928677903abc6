/*
 * Shows the saved game history as a list, where each row is a block of eight consecutive strings
 * in one flat list taken from the "HISTORY" intent extra. The activity and its inner adapter share
 * that same list object, so their index arithmetic must use the same offsets: 0 players, 1 dealer,
 * 2 suit, 3 team 3, 4 team 2, 5 team 1, 6 teams, 7 date. Each row has a delete button that removes
 * the matching database row and its block from the list. The menu can delete every row, and
 * tapping a row passes six of its eight strings to HistoryClick.
 */
package com.prirolor.BuracoScoreBoard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class History extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * These table and column names repeat the ones SQLiteAdapter uses to create the table, so both
     * copies must change together. Here they only build the delete statements.
     */
    private static final String TABLE_HISTORY                   = "history";

    // History score details
    private static final String COLUMN_DATE                     = "date";
    private static final String COLUMN_TEAMS                    = "teams";
    private static final String COLUMN_SCORE_TEAM_1             = "team1";
    private static final String COLUMN_SCORE_TEAM_2             = "team2";
    private static final String COLUMN_SCORE_TEAM_3             = "team3";
    private static final String COLUMN_SCORE_SUIT               = "suit";
    private static final String COLUMN_SCORE_DEALER             = "dealer";
    private static final String COLUMN_SCORE_PLAYERS            = "players";

    /**
     * Kept as a field so that a per-row delete can call notifyDataSetChanged on it after shrinking
     * the shared list.
     */
    private AdapterHistory adapter_history;
    /**
     * A new instance is created for each delete and closed as soon as its statement has run.
     */
    private SQLiteAdapter sqlite_adapter;                                                           // Wraps SQL queries to make things easy

    private ListView    list_view;

    /**
     * Holds the last SQL statement built. Each delete overwrites it before running it.
     */
    private String query                                        = "";

    /**
     * The flat history list, eight entries per row. The adapter holds this same reference, so
     * removals made through either one are seen by both.
     */
    private ArrayList<String> array_list_results                = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list_view                                               = findViewById(R.id.list_view);
        Bundle extras = getIntent().getExtras();                                                    // Getting extras
        if (extras != null) {                                                                       // Extras were passed
            // The received list is used as is, not copied, so later deletes change this object
            // directly.
            array_list_results                                  = extras.getStringArrayList("HISTORY");
            list_view.setOnItemClickListener(this);
            setAdapterToListview();
        } else {
            finish();                                                                               // It makes no sense to show empty history
        }
    }

    /**
     * Set adapter
     */
    private void setAdapterToListview() {
        // Passes the field's reference rather than a copy, which is what lets the activity and the
        // adapter index the same entries.
        adapter_history                                         = new AdapterHistory(History.this, array_list_results);
        list_view.setAdapter(adapter_history);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean return_value;
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();                                                                           // Go back
                return_value                                    = true;
                break;

            // This only opens a confirmation dialog. Nothing is deleted until its positive button
            // is pressed.
            case R.id.action_clear_history:
                delete_all_history();
                return_value                                    = true;
                break;

            default:
                // Any other item goes to the superclass, and its result is returned unchanged.
                return_value                                    = super.onOptionsItemSelected(item);
                break;
        }
        return return_value;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Row pos starts at index pos * 8. For pos 2 that is entries 16 to 23: players at 16,
        // dealer at 17 and team 1 score at 21. The teams (offset 6) and date (offset 7) are not
        // passed on.
        Intent history_click                                    = new Intent(History.this, HistoryClick.class);
        history_click.putExtra("NUMBER_OF_PLAYERS",             array_list_results.get(pos * 8));
        history_click.putExtra("SCORE_TEAM_1",                  array_list_results.get((pos * 8) + 5));
        history_click.putExtra("SCORE_TEAM_2",                  array_list_results.get((pos * 8) + 4));
        history_click.putExtra("SCORE_TEAM_3",                  array_list_results.get((pos * 8) + 3));
        history_click.putExtra("SUIT",                          array_list_results.get((pos * 8) + 2));
        history_click.putExtra("DEALER",                        array_list_results.get((pos * 8) + 1));
        startActivity(history_click);
    }

    /**
     * Delete all history on DB and arrayList
     */
    private void delete_all_history() {
        // The dialog cannot be dismissed by back or an outside tap. The negative button has a null
        // listener, so it only closes the dialog.
        new AlertDialog.Builder(History.this)
                .setCancelable(false)
                .setMessage(getBaseContext().getResources().getString(R.string.confirm_delete_all_history))
                .setPositiveButton(getBaseContext().getResources().getString(R.string.dialog_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Clear array list
                        array_list_results.clear();

                        // Delete all rows
                        query                                   = "DELETE FROM " + TABLE_HISTORY;
                        // openToRead must run before execute_query, because execute_query does
                        // nothing while the adapter has no open database.
                        sqlite_adapter                          = new SQLiteAdapter(History.this);
                        sqlite_adapter.openToRead();

                        // A DELETE with no WHERE clause removes every row of the table.
                        sqlite_adapter.execute_query(query);

                        sqlite_adapter.close();

                        Toast.makeText(getBaseContext(),        getBaseContext().getResources().getString(R.string.success_delete_all_history), Toast.LENGTH_SHORT).show();

                        // The activity closes because an emptied list would leave nothing to show.
                        finish();                                                                   // Close since there is no history BRO
                    }
                })
                .setNegativeButton(getBaseContext().getResources().getString(R.string.dialog_cancel), null)
                .show();

    }

    /**
     * Replace apostrophes with apostrophes + apostrophes
     * @param check_this is string I am going to check
     * @return modified string
     */
    private String quotes_check(String check_this) {
        // Doubling apostrophes lets a value sit inside a single-quoted SQL literal without ending
        // it early. For example, Bob's becomes Bob''s.
        return check_this.replace("'", "''");					                                    // Double each apostrophe for SQL
    }

    /**
     * Adapter class
     */
    private class AdapterHistory extends BaseAdapter {

        /**
         * This is the same list object as the activity's field, not a copy.
         */
        private final ArrayList<String> array_list_results;
        private final LayoutInflater layout_inflater;

        /**
         * Constructor
         * @param ctx is a context
         * @param results is the history list, 8 entries per row
         */
        public AdapterHistory(Context ctx, ArrayList<String> results) {
            layout_inflater                                     = LayoutInflater.from(ctx);
            array_list_results                                  = results;
        }

        @Override
        public int getCount() {
            // Integer division turns entries into rows: 24 entries give 3 rows, and 23 entries
            // give 2, with the partial block not shown.
            return array_list_results.size() / 8;
        }

        @Override
        public String getItem(int position) {
            return array_list_results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new view is inflated only when none is recycled. Its text views are cached in a
            // ViewHolder stored as the tag, so a reused view skips the lookups.
            if (convertView == null) {
                holder                                          = new ViewHolder();
                convertView                                     = layout_inflater.inflate(R.layout.adapter_history, null);
                holder.tv_date                                  = convertView.findViewById(R.id.tv_date);
                holder.tv_players                               = convertView.findViewById(R.id.tv_players);
                holder.tv_teams                                 = convertView.findViewById(R.id.tv_teams);

                convertView.setTag(holder);
            } else {
                holder                                          = (ViewHolder) convertView.getTag();
            }

            // Reads the date from offset 7, the players from offset 0 and the teams from offset 6
            // of this row's block.
            holder.tv_date.setText(                             array_list_results.get((position * 8) + 7));
            holder.tv_players.setText(                          array_list_results.get((position * 8)));
            holder.tv_teams.setText(                            array_list_results.get((position * 8) + 6));

            // The listener is set again on every bind, so the position it captures is always the
            // row the view currently shows. A recycled view would otherwise delete its earlier
            // row.
            Button btn_delete                                   = convertView.findViewById(R.id.btn_delete);

            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(History.this)
                            .setCancelable(false)
                            .setMessage(                        getBaseContext().getResources().getString(R.string.confirm_delete_selected_history))
                            .setPositiveButton(                 getBaseContext().getResources().getString(R.string.dialog_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    // Get data
                                    String date                 = quotes_check(array_list_results.get((position * 8) + 7));
                                    // The date above and all the values below go through
                                    // quotes_check before being placed between single quotes in
                                    // the WHERE clause.
                                    String teams                = quotes_check(array_list_results.get((position * 8) + 6));
                                    String team_1               = quotes_check(array_list_results.get((position * 8) + 5));
                                    String team_2               = quotes_check(array_list_results.get((position * 8) + 4));
                                    String team_3               = quotes_check(array_list_results.get((position * 8) + 3));
                                    String suit                 = quotes_check(array_list_results.get((position * 8) + 2));
                                    String dealer               = quotes_check(array_list_results.get((position * 8) + 1));
                                    String players              = quotes_check(array_list_results.get((position * 8)));

                                    // Delete selected history
                                    sqlite_adapter              = new SQLiteAdapter(History.this);
                                    sqlite_adapter.openToRead();
                                    // The row is matched on all eight columns. Every stored row
                                    // with identical values is deleted, while only one block
                                    // leaves the list.
                                    query                       = "DELETE FROM " + TABLE_HISTORY + " WHERE "
                                            + COLUMN_DATE + " = '" + date + "'"
                                            + " AND " + COLUMN_TEAMS + " = '" + teams + "'"
                                            + " AND " + COLUMN_SCORE_TEAM_1 + " = '" + team_1 + "'"
                                            + " AND " + COLUMN_SCORE_TEAM_2 + " = '" + team_2 + "'"
                                            + " AND " + COLUMN_SCORE_TEAM_3 + " = '" + team_3 + "'"
                                            + " AND " + COLUMN_SCORE_SUIT + " = '" + suit + "'"
                                            + " AND " + COLUMN_SCORE_DEALER + " = '" + dealer + "'"
                                            + " AND " + COLUMN_SCORE_PLAYERS + " = '" + players + "'";

                                    sqlite_adapter.execute_query(query);

                                    sqlite_adapter.close();

                                    // Delete from arraylist
                                    array_list_results.remove(position * 8);
                                    // Each removal shifts the later entries one place left, so
                                    // removing index pos * 8 eight times drops the whole block.
                                    // For pos 1, entries 8 to 15 go, and the block that was at 16
                                    // moves to 8.
                                    array_list_results.remove(position * 8);
                                    array_list_results.remove(position * 8);
                                    array_list_results.remove(position * 8);
                                    array_list_results.remove(position * 8);
                                    array_list_results.remove(position * 8);
                                    array_list_results.remove(position * 8);
                                    array_list_results.remove(position * 8);

                                    // An empty list closes the activity. Otherwise the notify
                                    // makes the list view ask getCount again and redraw with the
                                    // shorter list.
                                    if (array_list_results.size() == 0) {
                                        Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.success_delete_all_history), Toast.LENGTH_SHORT).show();
                                        finish();           // Everything is deleted bro
                                    } else {
                                        adapter_history.notifyDataSetChanged();                     // Some history left
                                    }
                                }
                            }).setNegativeButton(               getBaseContext().getResources().getString(R.string.no), null)
                            .show();
                }
            });

            return convertView;
        }

        /**
         * Caches the three text views of one row view, so that binding avoids repeated
         * findViewById calls.
         */
        private class ViewHolder {
            TextView tv_date, tv_players, tv_teams;
        }
    }
}
