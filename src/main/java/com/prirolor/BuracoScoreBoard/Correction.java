/*
 * Lets the user add a signed correction to each team's total, outside the normal round flow. It
 * reads the game state from the intent extras, builds the team score, suit and dealer columns as
 * HTML text, and appends a correction block to each team's column. It pads the suit and dealer
 * columns with an empty row of equal height. It then starts ScoreBoard with the original extras,
 * the changed columns and totals replacing their old values, and closes itself. The background
 * preference is applied at creation and re-read on each resume.
 */
package com.prirolor.BuracoScoreBoard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Adds a signed correction to each team's score and score column, keeps the suit and dealer
 * columns level with an empty row, and sends the rest of the game state on to ScoreBoard unchanged.
 */
public class Correction extends AppCompatActivity {

    /**
     * The score, suit and dealer strings are HTML columns that grow block by block and are passed
     * back to ScoreBoard, which renders them. number_of_players is "2", "4" or another count, and
     * it decides whether the third team is in play.
     */
    private String background, number_of_players, str_team_1_score, str_team_2_score, str_team_3_score,
            str_atou_score, str_dealer;

    /**
     * Running totals per team. Each correction adds to these, and they are sent back under
     * "score1" to "score3".
     */
    private Integer score1, score2, score3;

    private EditText et_correction_1, et_correction_2, et_correction_3;

    private Button button_ok, button_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correction);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        background = shared_preferences.getString("Background", "default");
        set_background();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            number_of_players = bundle.getString("NumberOfPlayers");
            str_team_1_score = bundle.getString("team1score");
            str_team_2_score = bundle.getString("team2score");
            str_team_3_score = bundle.getString("team3score");
            str_atou_score = bundle.getString("atou_score");
            str_dealer = bundle.getString("dealer");
            // Bundle.getInt returns 0 when a key is absent, so a missing total starts the sum from
            // zero.
            score1 = bundle.getInt("score1");
            score2 = bundle.getInt("score2");
            score3 = bundle.getInt("score3");

            et_correction_1 = findViewById(R.id.et_correction_1);
            et_correction_2 = findViewById(R.id.et_correction_2);
            et_correction_3 = findViewById(R.id.et_correction_3);
            button_ok = findViewById(R.id.button_ok);
            button_cancel = findViewById(R.id.button_cancel);

            String title = getResources().getString(R.string.correction_for_the_team);
            ((TextView) findViewById(R.id.tv_title_team_1)).setText(Html.fromHtml(title + "<b> " + bundle.getString("TeamName1") + "</b>:"));
            ((TextView) findViewById(R.id.tv_title_team_2)).setText(Html.fromHtml(title + "<b> " + bundle.getString("TeamName2") + "</b>:"));
            ((TextView) findViewById(R.id.tv_title_team_3)).setText(Html.fromHtml(title + "<b> " + bundle.getString("TeamName3") + "</b>:"));

            // Two or four players play as two teams, so the third team's field is hidden.
            if (number_of_players.equals("2") || number_of_players.equals("4")) {
                et_correction_3.setVisibility(View.GONE);
                findViewById(R.id.tv_title_team_3).setVisibility(View.GONE);
            }

            initialize_buttons();

        } else {

            // Without extras there is no game state to correct, so the screen explains why and
            // closes.
            Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_extras), Toast.LENGTH_LONG).show();

            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String new_background = PreferenceManager.getDefaultSharedPreferences(this).getString("Background", "default");

        // The background is redrawn only if the setting changed while this screen was in the
        // background.
        if (!new_background.equals(background)) {
            background = new_background;
            set_background();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A value other than "wood", "black" or "default" leaves the layout's background as it is.
     */
    private void set_background() {
        if (background.equalsIgnoreCase("wood")) {
            findViewById(R.id.rl).setBackgroundResource(R.drawable.background_wood_tile);
        } else if (background.equalsIgnoreCase("black")) {
            findViewById(R.id.rl).setBackgroundColor(Color.parseColor("#000000"));
        } else if (background.equalsIgnoreCase("default")) {
            findViewById(R.id.rl).setBackgroundResource(R.drawable.background_default_tile);
        }
    }

    /**
     * A lone minus sign counts as 0, and so does text that fails to parse, as in NewRoundTotal.
     */
    private Integer correction_of(String check) {
        try {
            // Integer.parseInt("-") would throw and also give 0, so the check only spares the
            // exception. Text beyond int range, such as "9999999999", also lands on 0.
            return check.equals("-") ? 0 : Integer.parseInt(check);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void initialize_buttons() {
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap before this screen has closed must not add the correction again.
                if (isFinishing()) return;
                String check1 = et_correction_1.getText().toString();
                String check2 = et_correction_2.getText().toString();
                String check3 = et_correction_3.getText().toString();
                boolean three_teams = !(number_of_players.equals("2") || number_of_players.equals("4"));

                // Every visible field must hold text. With two teams, the hidden third field may
                // stay empty.
                if (check1.equals("") || check2.equals("") || (three_teams && check3.equals(""))) {
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_empty_scores), Toast.LENGTH_SHORT).show();
                    return;
                }

                Integer correction_1 = correction_of(check1);
                Integer correction_2 = correction_of(check2);
                // Example: a total of 150 with a correction of "-20" becomes 130. The column gains
                // "<br>-20<br><br>--------<br><b>130</b>", which is a four-row block of the
                // correction, an empty row, a rule and the bold new total.
                score1 = score1 + correction_1;
                score2 = score2 + correction_2;
                str_team_1_score = str_team_1_score + "<br>" + correction_1 + "<br><br>--------<br><b>" + score1 + "</b>";
                str_team_2_score = str_team_2_score + "<br>" + correction_2 + "<br><br>--------<br><b>" + score2 + "</b>";
                if (three_teams) {
                    Integer correction_3 = correction_of(check3);
                    score3 = score3 + correction_3;
                    str_team_3_score = str_team_3_score + "<br>" + correction_3 + "<br><br>--------<br><b>" + score3 + "</b>";
                }
                // An empty row of the same height keeps the suit and dealer columns level. With the
                // suit disabled, a seeded dealer column (Flag "1") ends with the next round's
                // "<br>" + name + "<br><br><br>", so the empty row goes in before that entry.
                str_atou_score = str_atou_score + "<br><br><br><br>";
                // By default the empty row is appended at the end of the dealer column.
                int at = str_dealer.length();
                if (PreferenceManager.getDefaultSharedPreferences(Correction.this).getBoolean("pref_disable_suit", false)
                        && "1".equals(getIntent().getExtras().getString("Flag"))) {
                    // Example: a column ending "<br>Bob<br><br><br>" has length L. The search
                    // starts at L-13, just before the trailing 12 characters, and finds the "<br>"
                    // that opens Bob's entry. The padding goes there, so Bob's entry stays last.
                    at = str_dealer.lastIndexOf("<br>", at - "<br><br><br>".length() - 1);
                }
                str_dealer = str_dealer.substring(0, at) + "<br><br><br><br>" + str_dealer.substring(at);

                // Everything else passes on as it came in.
                Intent intent = new Intent(Correction.this, ScoreBoard.class);
                // Copying the incoming extras first keeps names, limits and flags. The puts below
                // overwrite only the changed columns and totals.
                intent.putExtras(getIntent().getExtras());
                intent.putExtra("team1score", str_team_1_score);
                intent.putExtra("team2score", str_team_2_score);
                intent.putExtra("team3score", str_team_3_score);
                intent.putExtra("atou_score", str_atou_score);
                intent.putExtra("dealer", str_dealer);
                intent.putExtra("score1", score1);
                intent.putExtra("score2", score2);
                intent.putExtra("score3", score3);
                startActivity(intent);
                // This screen closes once the board is started, so going back from ScoreBoard does
                // not return here.
                finish();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel starts no new board, so the game state is left as it was.
                finish();
            }
        });
    }
}
