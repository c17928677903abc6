/*
 * Lets the user enter one round's points per team and folds them into the running game state that
 * arrives as intent extras. onCreate applies the background preference, copies every extra into
 * fields, and then calls suit_and_dealer_infos, update_text_and_ui and initialize_buttons in that
 * order, because the dealer position they share is set by the first and read by the second. On OK
 * the typed values are added to the totals and appended to HTML history strings, and the dealer
 * may be advanced. All state is then sent to ScoreBoard under the same keys it was received with,
 * and this screen closes. Cancel and Up close the screen without sending anything, so no change
 * made here is kept.
 */
package com.prirolor.BuracoScoreBoard;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Screen holding one round's score entry. It stores no data of its own: it only carries what the
 * extras bring in, and a new ScoreBoard intent carries it back out.
 */
public class NewRoundTotal extends AppCompatActivity{

    /**
     * Last background preference value applied here; onResume compares against it so the layout is
     * repainted only when the setting has changed.
     */
    private String background;
    private float size;

    /**
     * The str_ fields are HTML fragments that build up a column history across rounds; flag marks
     * whether the first dealer has already been resolved, and the other strings are passed through
     * unchanged.
     */
    private String number_of_players,
            name1, name2, name3, name4, name5, name6, team_name_1, team_name_2, team_name_3,
            the_dealer_is, check1, check2, check3, the_suit_is, new_dealer,
            str_team_1_score, str_team_2_score, str_team_3_score,
            str_atou_score, str_dealer, flag, flag_button, flag_size,
            next_dealer_info = "";

    /**
     * Running totals per team, the parsed entries of this round, and i, the 1-based position of
     * the player that add_dealer will name next.
     */
    private Integer score1, score2, score3, int_total_input_1, int_total_input_2, int_total_input_3,
            score_limit, i;

    private TextView tv_title_team_1, tv_title_team_2, tv_title_team_3, tv_next_dealer_and_suit_info,
            tv_next_dealer_info;

    private Button button_ok, button_cancel;

    /**
     * Read from the pref_disable_suit preference; when true, this screen resolves and advances the
     * dealer rotation.
     */
    private Boolean disable_suit;

    private EditText et_total_input_1, et_total_input_2, et_total_input_3;

    /**
     * Without extras there is no game state to add to, so the screen shows an error and closes
     * instead of building the UI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_round_total);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // A missing preference falls back to "default", which onCreate leaves as the layout's own
        // background; only onResume sets the default tile explicitly.
        background = shared_preferences.getString("Background", "default");
        disable_suit = shared_preferences.getBoolean("pref_disable_suit", false);

        if (background.equalsIgnoreCase("wood")){

            findViewById(R.id.rl).setBackgroundResource(R.drawable.background_wood_tile);

        } else if (background.equalsIgnoreCase("black")){

                RelativeLayout rl = findViewById(R.id.rl);
                rl.setBackgroundColor(Color.parseColor("#000000"));
        }

        // The bundle is only checked for null; any single missing key gives null for strings and 0
        // for ints and floats, which is Bundle's behaviour.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            number_of_players = getIntent().getExtras().getString("NumberOfPlayers");
            team_name_1 = getIntent().getExtras().getString("TeamName1");
            team_name_2 = getIntent().getExtras().getString("TeamName2");
            team_name_3 = getIntent().getExtras().getString("TeamName3");
            name1 = getIntent().getExtras().getString("Name1");
            name2 = getIntent().getExtras().getString("Name2");
            name3 = getIntent().getExtras().getString("Name3");
            name4 = getIntent().getExtras().getString("Name4");
            name5 = getIntent().getExtras().getString("Name5");
            name6 = getIntent().getExtras().getString("Name6");
            the_dealer_is = getIntent().getExtras().getString("DealerIs");
            // Score limit is never used on this screen; it is only forwarded so ScoreBoard gets it
            // back.
            score_limit = getIntent().getExtras().getInt("ScoreLimit");
            str_team_1_score = getIntent().getExtras().getString("team1score");
            str_team_2_score = getIntent().getExtras().getString("team2score");
            str_team_3_score = getIntent().getExtras().getString("team3score");
            str_atou_score = getIntent().getExtras().getString("atou_score");
            str_dealer = getIntent().getExtras().getString("dealer");
            score1 = getIntent().getExtras().getInt("score1");
            score2 = getIntent().getExtras().getInt("score2");
            score3 = getIntent().getExtras().getInt("score3");
            the_suit_is = getIntent().getExtras().getString("TheSuitIs");
            // The "Ai" extra seeds the rotation position; if it is absent it reads as 0, which
            // matches no player until suit_and_dealer_infos or add_dealer resets it.
            i = getIntent().getExtras().getInt("Ai");
            flag = getIntent().getExtras().getString("Flag");
            flag_button = getIntent().getExtras().getString("FlagButton");
            size = getIntent().getExtras().getFloat("Size");
            flag_size = getIntent().getExtras().getString("SizeFlag");

            et_total_input_1 = findViewById(R.id.et_total_input_1);
            et_total_input_2 = findViewById(R.id.et_total_input_2);
            et_total_input_3 = findViewById(R.id.et_total_input_3);

            tv_title_team_1 = findViewById(R.id.tv_title_team_1);
            tv_title_team_2 = findViewById(R.id.tv_title_team_2);
            tv_title_team_3 = findViewById(R.id.tv_title_team_3);

            button_ok = findViewById(R.id.button_ok);
            button_cancel = findViewById(R.id.button_cancel);

            tv_next_dealer_and_suit_info = findViewById(R.id.tv_next_dealer_and_suit_info);
            tv_next_dealer_info = findViewById(R.id.tv_next_dealer_info);

            // Order matters: suit_and_dealer_infos may set i and flag, update_text_and_ui then
            // reads i through current_dealer, and the buttons use the final values.
            suit_and_dealer_infos();
            update_text_and_ui();
            initialize_buttons();

        } else {

            // Shown when the activity is started with no extras at all.
            Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_extras), Toast.LENGTH_LONG).show();

            finish();
        }
    }

    /**
     * Picks up a background changed in the settings screen opened from the menu. Right after
     * onCreate the values match, so nothing is redrawn.
     */
    @Override
    protected void onResume(){
        super.onResume();

        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String new_background = shared_preferences.getString("Background", "default");

        // Unlike onCreate, this handles "default" too, because a previously applied wood or black
        // background has to be replaced.
        if (!new_background.equals(background)){

            background = new_background;

            if (new_background.equalsIgnoreCase("wood")){

                findViewById(R.id.rl).setBackgroundResource(R.drawable.background_wood_tile);

            } else if (new_background.equalsIgnoreCase("black")){

                RelativeLayout rl = findViewById(R.id.rl);
                rl.setBackgroundColor(Color.parseColor("#000000"));

            } else if (new_background.equalsIgnoreCase("default")) {

                findViewById(R.id.rl).setBackgroundResource(R.drawable.background_default_tile);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Up closes without starting ScoreBoard, so the round entered here is dropped, just as
            // with Cancel.
            case android.R.id.home:

                finish();
                return true;

            case R.id.action_popup_score:

                popup_scores();
                return true;

            case R.id.action_settings:

                // Devices older than Honeycomb get the AppSettingsV7 activity; all others get
                // AppSettings.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){

                    startActivity(new Intent(this, AppSettingsV7.class));

                } else {

                    startActivity(new Intent(this, AppSettings.class));
                }
                return true;

            case R.id.action_rules:

                rules_dialog();
                return true;

            case R.id.action_help:

                help_dialog();
                return true;

            case R.id.action_about:

                about_dialog();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Names the player at position i, moves i one step round the table (wrapping to 1 after the
     * last player), and records that name in the dealer history. Example with 4 players and i = 4:
     * new_dealer becomes name4 and i becomes 1.
     */
    private void add_dealer(){

        // With 2 players any i other than 1 picks name2, so the 0 from a missing extra still gives
        // a valid result. The later blocks match exact values only, so an i outside 1..N leaves
        // new_dealer unchanged.
        if (number_of_players.equals("2")){


            if (i == 1){

                new_dealer = name1;
                i++;

            } else {

                new_dealer = name2;
                i = 1;
            }

        }

        if (number_of_players.equals("3")){

            if (i == 1) {

                new_dealer = name1;
                i = i + 1;

            } else if (i == 2) {

                new_dealer = name2;
                i = i + 1;

            } else if (i == 3) {

                new_dealer = name3;
                i = 1;

            }

        }

        if (number_of_players.equals("4")){

            if (i == 1) {

                new_dealer = name1;
                i = i + 1;

            } else if (i == 2) {

                new_dealer = name2;
                i = i + 1;

            } else if (i == 3) {

                new_dealer = name3;
                i = i + 1;

            } else if (i == 4) {

                new_dealer = name4;
                i = 1;

            }

        }

        if (number_of_players.equals("6")){

            if (i == 1) {

                new_dealer = name1;
                i = i + 1;

            } else if (i == 2) {

                new_dealer = name2;
                i = i + 1;

            } else if (i == 3) {

                new_dealer = name3;
                i = i + 1;

            } else if (i == 4) {

                new_dealer = name4;
                i = i + 1;

            } else if (i == 5) {

                new_dealer = name5;
                i = i + 1;

            } else if (i == 6) {

                new_dealer = name6;
                i = 1;
            }
        }

        // Three line breaks after the name keep the dealer column as tall as one team-score entry,
        // which adds one line, a blank line, a rule and the total.
        str_dealer = str_dealer + "<br>" + new_dealer + "<br><br><br>";

    }

    /**
     * Does the same lookup as add_dealer but leaves i unchanged; the name it shows is therefore
     * the one add_dealer will record if OK is pressed.
     */
    private void current_dealer() {

        if (number_of_players.equals("2")) {

            if (i == 1) {

                new_dealer = name1;


            } else {

                new_dealer = name2;

            }
        }

        if (number_of_players.equals("3")) {

            if (i == 1) {

                new_dealer = name1;

            } else if (i == 2) {

                new_dealer = name2;

            } else if (i == 3) {

                new_dealer = name3;

            }
        }

        if (number_of_players.equals("4")) {

            if (i == 1) {

                new_dealer = name1;

            } else if (i == 2) {

                new_dealer = name2;

            } else if (i == 3) {

                new_dealer = name3;

            } else if (i == 4) {

                new_dealer = name4;

            }
        }

        if (number_of_players.equals("6")) {

            if (i == 1) {

                new_dealer = name1;

            } else if (i == 2) {

                new_dealer = name2;

            } else if (i == 3) {

                new_dealer = name3;

            } else if (i == 4) {

                new_dealer = name4;

            } else if (i == 5) {

                new_dealer = name5;

            } else if (i == 6) {

                new_dealer = name6;

            }
        }

        // When no branch matches, new_dealer is still null on this screen, so next_dealer_info
        // becomes null and the label stays hidden.
        next_dealer_info = new_dealer;
    }

    /**
     * Wires OK to validate, accumulate and hand the state to ScoreBoard, and wires Cancel to close
     * without saving.
     */
    private void initialize_buttons(){

        button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A second tap before this screen has closed must not add the round again.
                if (isFinishing()) return;

                    check1 = et_total_input_1.getText().toString();
                    check2 = et_total_input_2.getText().toString();
                    check3 = et_total_input_3.getText().toString();


                // The first two fields are always required; the third is required only for 3 or 6
                // players, because with 2 or 4 players it is hidden.
                if (!check1.equals("") && !check2.equals("") &&
                        (!number_of_players.equals("3") || !check3.equals(""))
                        && (!number_of_players.equals("6") || !check3.equals("")))

                {

                    if (number_of_players.equals("2") || number_of_players.equals("4")) {

                        // A lone minus sign, typed as the start of a negative number, counts as 0
                        // rather than an error.
                        if (check1.equals("-") && check1.length() == 1){

                            check1 = "0";
                        }

                        if (check2.equals("-") && check2.length() == 1){

                            check2 = "0";
                        }

                        // Any other text that does not parse, such as "--5" or a value outside the
                        // int range, is also counted as 0 for that team.
                        try {

                            int_total_input_1 = Integer.parseInt(check1);

                        } catch (NumberFormatException e){

                            int_total_input_1 = 0;
                        }

                        // Example: a total of 120 and an entry of 35 give 155.
                        score1 = score1 + int_total_input_1;

                        try {

                            int_total_input_2 = Integer.parseInt(check2);

                        } catch (NumberFormatException e){

                            int_total_input_2 = 0;
                        }

                        score2 = score2 + int_total_input_2;

                        // With the numbers above this appends
                        // "<br>35<br><br>--------<br><b>155</b>": the round value, a rule, and the
                        // new total in bold.
                        str_team_1_score = str_team_1_score + "<br>" + int_total_input_1 + "<br><br>--------<br><b>" + score1 + "</b>";

                        str_team_2_score = str_team_2_score + "<br>" + int_total_input_2 + "<br><br>--------<br><b>" + score2 + "</b>";

                    } else {

                        // Any player count other than 2 or 4 comes here and uses three teams, so
                        // the third field is required by the check above only for 3 or 6 players.
                        if (check1.equals("-") && check1.length() == 1){

                            check1 = "0";
                        }

                        if (check2.equals("-") && check2.length() == 1){

                            check2 = "0";
                        }

                        if (check3.equals("-") && check3.length() == 1){

                            check3 = "0";
                        }

                        try {

                            int_total_input_1 = Integer.parseInt(check1);

                        } catch (NumberFormatException e){

                            int_total_input_1 = 0;
                        }

                        score1 = score1 + int_total_input_1;

                        try {

                            int_total_input_2 = Integer.parseInt(check2);

                        } catch (NumberFormatException e){

                            int_total_input_2 = 0;
                        }

                        score2 = score2 + int_total_input_2;

                        try {

                            int_total_input_3 = Integer.parseInt(check3);

                        } catch (NumberFormatException e){

                            int_total_input_3 = 0;
                        }

                        score3 = score3 + int_total_input_3;

                        str_team_1_score = str_team_1_score + "<br>" + int_total_input_1 + "<br><br>--------<br><b>" + score1 + "</b>";

                        str_team_2_score = str_team_2_score + "<br>" + int_total_input_2  + "<br><br>--------<br><b>" + score2 + "</b>";

                        str_team_3_score = str_team_3_score + "<br>" + int_total_input_3  + "<br><br>--------<br><b>" + score3 + "</b>";

                    }

                    // The dealer is only advanced when the preference is on; otherwise i and
                    // str_dealer are returned exactly as received.
                    if (disable_suit){

                        add_dealer();

                    }

                    // Every key read in onCreate is written back, so the next round opened from
                    // ScoreBoard sees the updated totals, histories, dealer position and flag.
                    Intent intent = new Intent(NewRoundTotal.this, ScoreBoard.class);

                    intent.putExtra("NumberOfPlayers", number_of_players);
                    intent.putExtra("TeamName1", team_name_1);
                    intent.putExtra("TeamName2", team_name_2);
                    intent.putExtra("TeamName3", team_name_3);
                    intent.putExtra("ScoreLimit", score_limit);
                    intent.putExtra("Name1", name1);
                    intent.putExtra("Name2", name2);
                    intent.putExtra("Name3", name3);
                    intent.putExtra("Name4", name4);
                    intent.putExtra("Name5", name5);
                    intent.putExtra("Name6", name6);
                    intent.putExtra("DealerIs", the_dealer_is);
                    intent.putExtra("team1score", str_team_1_score);
                    intent.putExtra("team2score", str_team_2_score);
                    intent.putExtra("team3score", str_team_3_score);
                    intent.putExtra("atou_score", str_atou_score);
                    intent.putExtra("dealer", str_dealer);
                    intent.putExtra("score1", score1);
                    intent.putExtra("score2", score2);
                    intent.putExtra("score3", score3);
                    intent.putExtra("TheSuitIs", the_suit_is);
                    intent.putExtra("Ai", i);
                    intent.putExtra("Flag", flag);
                    // FlagButton always goes back as "0", whatever value came in.
                    flag_button = "0";
                    intent.putExtra("FlagButton", flag_button);
                    intent.putExtra("Size", size);
                    intent.putExtra("SizeFlag", flag_size);

                    // Finishing right after starting ScoreBoard takes this entry screen off the
                    // back stack.
                    startActivity(intent);
                    finish();

                } else {

                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_empty_scores), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Cancel returns nothing; any change suit_and_dealer_infos made to i, flag or str_dealer
        // is lost and is worked out again next time.
        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * Shows the totals as received, because they only change in the OK handler, and that handler
     * closes the screen.
     */
    private void popup_scores(){

        if (number_of_players.equals("2") || number_of_players.equals("4")){

            Toast.makeText(getBaseContext(), team_name_1 + ": " + score1 + "\n" + team_name_2 + ": " + score2, Toast.LENGTH_LONG).show();

        } else {

            Toast.makeText(getBaseContext(), team_name_1 + ": " + score1 + "\n" + team_name_2 + ": " + score2 + "\n" + team_name_3 + ": " + score3, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside; its negative button opens a mail app
     * chooser with a mailto address filled in.
     */
    private void help_dialog(){

        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.dialog_help_title))
                .setMessage(getResources().getString(R.string.help_text))
                .setPositiveButton(getResources().getString(R.string.dialog_ok), null)
                .setNegativeButton(getResources().getString(R.string.button_email), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto","feedback@scoreboard.example", null));

                        startActivity(Intent.createChooser(intent, getBaseContext().getResources().getString(R.string.email_chooser_title)));
                    }
                })
                .show();
    }

    /**
     * Non-cancelable dialog with the about text and a single OK button.
     */
    private void about_dialog(){

        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.dialog_about_title))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.about_text))
                .setPositiveButton(getResources().getString(R.string.dialog_ok), null)
                .show();
    }

    /**
     * Non-cancelable dialog with the rules text and a single OK button.
     */
    private void rules_dialog(){

        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.dialog_rules_title))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.rules_text))
                .setPositiveButton(getResources().getString(R.string.dialog_ok), null)
                .show();
    }

    /**
     * Runs at most once per game: it turns the chosen starting dealer into a position and then
     * moves it on by one. The player after the dealer is therefore shown as next, and add_dealer
     * records that player on OK.
     */
    private void suit_and_dealer_infos(){

        // The flag only becomes "1" when the dealer label matches. It persists only if OK is
        // pressed, because it is sent back through the intent.
        if (disable_suit && flag.equals("0")){

            if (number_of_players.equals("2")){

                // With 2 players any label other than "No 1" is treated as player 2.
                if (the_dealer_is.equals("No 1")){

                    flag="1";
                    i = 1;

                } else {

                    i = 2;
                    flag="1";
                }

                // Example: dealer "No 2" of 2 gives i = 2, which wraps to 1, so player 1 is shown
                // as next.
                if (i == 2){

                    i = 1;

                } else{

                    i = i+1;
                }

            }else if (number_of_players.equals("3")) {

                // For 3, 4 or 6 players an unmatched label leaves flag at "0" and i unchanged
                // before the step below.
                if (the_dealer_is.equals("No 1")) {

                    flag="1";
                    i = 1;

                } else if (the_dealer_is.equals("No 2")) {

                    flag="1";
                    i = 2;

                } else if (the_dealer_is.equals("No 3")) {

                    flag="1";
                    i = 3;
                }

                // Example: dealer "No 3" of 3 wraps to 1, and "No 1" gives 2.
                if (i == 3){

                    i = 1;

                } else{

                    i = i+1;
                }

            } else if (number_of_players.equals("4")){

                    if (the_dealer_is.equals("No 1")) {

                        flag="1";
                        i = 1;

                    } else if (the_dealer_is.equals("No 2")) {

                        flag="1";
                        i = 2;

                    } else if (the_dealer_is.equals("No 3")) {

                        flag="1";
                        i = 3;

                    } else if (the_dealer_is.equals("No 4")) {

                        flag="1";
                        i = 4;
                    }

                    if (i == 4){

                        i = 1;

                    } else{

                        i = i+1;
                    }

            } else if (number_of_players.equals("6")) {

                if (the_dealer_is.equals("No 1")) {

                    flag="1";
                    i = 1;

                } else if (the_dealer_is.equals("No 2")) {

                    flag="1";
                    i = 2;

                } else if (the_dealer_is.equals("No 3")) {

                    flag="1";
                    i = 3;

                } else if (the_dealer_is.equals("No 4")) {

                    flag="1";
                    i = 4;

                } else if (the_dealer_is.equals("No 5")) {

                    flag="1";
                    i = 5;

                } else if (the_dealer_is.equals("No 6")) {

                    flag="1";
                    i = 6;
                }

                if (i == 6){

                    i = 1;

                } else{

                    i = i+1;
                }
            }

            // Four line breaks with no name pad the dealer column for the round the starting
            // dealer deals, keeping it level with the score columns.
            str_dealer = str_dealer + "<br><br><br><br>";
        }

    }

    /**
     * Fills the prompts with the team names, hides the third team when there are 2 or 4 players,
     * and shows the suit and next-dealer labels only when they have text.
     */
    private void update_text_and_ui(){

        tv_title_team_1.setText(Html.fromHtml(getBaseContext().getResources().getString(R.string.add_points_for_the_team) +  "<b> " + team_name_1 + "</b>:"));
        tv_title_team_2.setText(Html.fromHtml(getBaseContext().getResources().getString(R.string.add_points_for_the_team)  + "<b> " + team_name_2 + "</b>:"));
        tv_title_team_3.setText(Html.fromHtml(getBaseContext().getResources().getString(R.string.add_points_for_the_team)  + "<b> " + team_name_3 + "</b>:"));

        // Disabling the hidden field as well keeps it out of focus while the screen's state is in
        // use.
        if (number_of_players.equals("2") || number_of_players.equals("4")){

            et_total_input_3.setEnabled(false);
            et_total_input_3.setVisibility(View.GONE);
            tv_title_team_3.setVisibility(View.GONE);
        }

        // The suit label keeps its layout visibility unless a non-empty suit was passed in.
        if (the_suit_is != null && !the_suit_is.equals("")){

            tv_next_dealer_and_suit_info.setVisibility(View.VISIBLE);
            tv_next_dealer_and_suit_info.setText(getResources().getString(R.string.the_suit_is) +  " " + the_suit_is);

        }

        // current_dealer must run after suit_and_dealer_infos so the label reflects any position
        // it adjusted.
        current_dealer();

        if (next_dealer_info != null && !next_dealer_info.equals("")){

            tv_next_dealer_info.setText(getResources().getString(R.string.the_next_dealer_is) + " " + next_dealer_info);
            tv_next_dealer_info.setVisibility(View.VISIBLE);

        }

    }

}
