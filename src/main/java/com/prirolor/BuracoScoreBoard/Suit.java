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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Screen for choosing the trump (atou) suit of the next hand. It receives the whole game state as
 * intent extras. It appends the chosen suit and the next dealer to the history strings, then hands
 * everything on to ScoreBoard.
 */
public class Suit extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener {

    // Buttons:
    private Button
            button_ok,
            button_cancel;

    // Strings:
    private String
            team_name_1,
            team_name_2,
            team_name_3,
            background,
            the_dealer_is,
            str_team_1_score,
            str_team_2_score,
            str_team_3_score,
            str_atou_score,
            str_dealer,
            number_of_players,
    // Atou Spinner values:
    the_suit_is,
            name1,
            name2,
            name3,
            name4,
            name5,
            name6,
            new_dealer,
            flag,
            flag_button;

    // Integers:
    private Integer
            score_limit,
            score_1,
            score_2,
            score_3,
            i;

    // Array:
    private String[] table_values;

    // Float:
    private Float size;  // Hand's text size

    // String:
    private String  flag_size;  // Hand's size changed flag


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suit);

        // Add back arrow to the top of this activity:
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get the background settings's value and set the theme:
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(
                this   // Activity context
        );
        background = shared_preferences.getString(
                "Background",  // key
                "default"  // Value if nothing found
        );
        // Only "wood" and "black" are matched, ignoring case; any other value keeps the layout's
        // own background.
        if (background.equalsIgnoreCase("wood")) {
            // The wood theme
            ScrollView sv = findViewById(R.id.sv);
            sv.setBackgroundResource(R.drawable.background_wood_tile);
        } else if (background.equalsIgnoreCase("black")) {
            // Black theme
            ScrollView sv = findViewById(R.id.sv);
            sv.setBackgroundColor(Color.parseColor("#000000"));
        }

        // Get values that you want pass to this Activity
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is set up: a toast is shown and the screen finishes, with no
        // spinner or buttons wired.
        if (extras != null) {

            // Number of players:
            number_of_players = getIntent().getExtras().getString("NumberOfPlayers");
            // Team names:
            team_name_1 = getIntent().getExtras().getString("TeamName1");
            team_name_2 = getIntent().getExtras().getString("TeamName2");
            team_name_3 = getIntent().getExtras().getString("TeamName3");
            // Players' names:
            name1 = getIntent().getExtras().getString("Name1");
            name2 = getIntent().getExtras().getString("Name2");
            name3 = getIntent().getExtras().getString("Name3");
            name4 = getIntent().getExtras().getString("Name4");
            name5 = getIntent().getExtras().getString("Name5");
            name6 = getIntent().getExtras().getString("Name6");
            // Dealer
            the_dealer_is = getIntent().getExtras().getString("DealerIs");
            // Score limit
            score_limit = getIntent().getExtras().getInt("ScoreLimit");

            // Team scores:
            str_team_1_score = getIntent().getExtras().getString("team1score");
            str_team_2_score = getIntent().getExtras().getString("team2score");
            str_team_3_score = getIntent().getExtras().getString("team3score");
            // Atou history scores
            str_atou_score = getIntent().getExtras().getString("atou_score");
            // Dealer history appearance
            str_dealer = getIntent().getExtras().getString("dealer");
            // Score int
            score_1 = getIntent().getExtras().getInt("score1");
            score_2 = getIntent().getExtras().getInt("score2");
            score_3 = getIntent().getExtras().getInt("score3");

            // Atou type:
            the_suit_is = getIntent().getExtras().getString("TheSuitIs");
            // i counter for dealer
            i = getIntent().getExtras().getInt("Ai");
            // Popup button flag
            flag = getIntent().getExtras().getString("Flag");
            // Button flag
            flag_button = getIntent().getExtras().getString("FlagButton");

            // Hand size
            size = getIntent().getExtras().getFloat("Size");
            // Change hand size flag
            flag_size = getIntent().getExtras().getString("SizeFlag");

            // The layout's buttons:
            button_ok = findViewById(R.id.button_ok);
            button_cancel = findViewById(R.id.button_cancel);

            // Spinner:
            Spinner spinner_atou = findViewById(R.id.spinner_atou);
            spinner_atou.setOnItemSelectedListener(this);
            // The suit passed in as TheSuitIs is replaced at once by the spinner's current item.
            // After that, onItemSelected updates it on every choice.
            the_suit_is = spinner_atou.getSelectedItem().toString();
            // Must have the same order and length as the spinner's entries, because onItemSelected
            // indexes it by position.
            table_values = getResources().getStringArray(R.array.atou_spinner_myitems);

            // Find next dealer:
            find_next_dealer();

            // Call function that initialize all the buttons:
            initialize_buttons();

        } else {
            // if no information exists make notification:
            Toast.makeText(
                    getBaseContext(),  // Activity context
                    getBaseContext().getResources().getString(R.string.error_extras),  // Text to show
                    Toast.LENGTH_LONG  // Toast style length
            ).show();
            // Finish the activity
            finish();
        }

    } // ..................................................  end of onCreate


    @Override
    protected void onResume() {
        super.onResume();

        // Get the background settings's value:
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(
                this  // Activity context
        );
        String new_background = shared_preferences.getString(
                "Background",  // Key
                "default"  // Value if nothing is found
        );
        // Runs on every return to this screen, for example from settings, and re-applies the
        // background only when the stored value changed. Unlike onCreate, "default" sets the
        // default tile explicitly, since the view may still show wood or black from before.
        if (!new_background.equals(background)) {
            // If back ground settings changed:
            background = new_background;
            if (background.equalsIgnoreCase("wood")) {
                // Wood theme background
                ScrollView sv = findViewById(R.id.sv);
                sv.setBackgroundResource(R.drawable.background_wood_tile);
            } else if (background.equalsIgnoreCase("black")) {
                // Black theme
                ScrollView sv = findViewById(R.id.sv);
                sv.setBackgroundColor(Color.parseColor("#000000"));
            } else if (new_background.equalsIgnoreCase("default")) {
                // Default image
                ScrollView sv = findViewById(R.id.sv);
                sv.setBackgroundResource(R.drawable.background_default_tile);
            }

        }


    } // ..................................................  end of onResume


    // Spinner's listeners:
    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view,
                               int pos,
                               long id) {
        // Store selected spinner item
        the_suit_is = table_values[pos];  // = atou spinner's value

    } // ..................................................  end of onItemSelected


    /**
     * Nothing is changed here, so the last selected suit stays in the_suit_is.
     */
    public void onNothingSelected(AdapterView<?> parent) {

    } // ..................................................  end of onNothingSelected


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    } // ..................................................  end of onCreateOptionsMenu


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return switch (item.getItemId()) {
            case android.R.id.home -> {
                // Finish activity by pressing the back arrow button:
                finish();
                yield true;
            }
            // Below Honeycomb AppSettingsV7 is opened, otherwise AppSettings.
            case R.id.action_settings -> {
                // if its pressed the settings:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    Intent intent = new Intent(this, AppSettingsV7.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AppSettings.class);
                    startActivity(intent);
                }
                yield true;
            }// ..................................................  end of R.id.action_settings

            case R.id.action_rules -> {
                // if its pressed the rules button
                rules_dialog();
                yield true;
            }

            case R.id.action_help -> {
                // if its pressed the help button:
                help_dialog();
                yield true;
            }

            case R.id.action_about -> {
                // if its pressed the about button:
                about_dialog();
                yield true;
            }

            case R.id.action_popup_score -> {
                // if its pressed the popup_score button:
                popup_score();
                yield true;
            }

            default -> super.onOptionsItemSelected(item);
        };
    } // ..................................................  end of onOptionsItemSelected


    /**
     * Sets the starting dealer index only while Flag is "0": dealer "No k" gives i = k and Flag
     * becomes "1". Example: 4 players with DealerIs "No 3" give i = 3. When Flag arrives as "1",
     * the i passed in as "Ai" is kept. A player count other than 2, 3, 4 or 6, or a dealer string
     * not listed, leaves i and Flag unchanged. With 2 players, any dealer other than "No 1" gives
     * i = 2.
     */
    private void find_next_dealer() {

        // If pressed the button one time (normally):
        // (the name of the function is Suit but its
        // better to be here because is calculated based
        // on the number of the dealer, how many players change
        // and more, better to call it once on the begging)
        if (flag.equals("0")) {
            if (number_of_players.equals("2")) {
                if (the_dealer_is.equals("No 1")) {
                    // next dealer is name 2
                    i = 1;
                    flag = "1";
                } else {
                    i = 2;
                    flag = "1";
                }
            }
            if (number_of_players.equals("3")) {
                if (the_dealer_is.equals("No 1")) {
                    // next dealer is name 2
                    i = 1;
                    flag = "1";
                } else if (the_dealer_is.equals("No 2")) {
                    // next dealer is name 3
                    i = 2;
                    flag = "1";
                } else if (the_dealer_is.equals("No 3")) {
                    // next dealer is name 1
                    i = 3;
                    flag = "1";
                }
            }
            if (number_of_players.equals("4")) {
                if (the_dealer_is.equals("No 1")) {
                    i = 1;  // next dealer is name 2
                    flag = "1";
                } else if (the_dealer_is.equals("No 2")) {
                    i = 2;  // next dealer is name 3
                    flag = "1";
                } else if (the_dealer_is.equals("No 3")) {
                    i = 3;  // next dealer is name 4
                    flag = "1";
                } else if (the_dealer_is.equals("No 4")) {
                    i = 4;  // next dealer is name 1
                    flag = "1";
                }
            }
            if (number_of_players.equals("6")) {
                if (the_dealer_is.equals("No 1")) {
                    i = 1;  // next dealer is name 2
                    flag = "1";
                } else if (the_dealer_is.equals("No 2")) {
                    i = 2;  // next dealer is name 3
                    flag = "1";
                } else if (the_dealer_is.equals("No 3")) {
                    i = 3;  // next dealer is name 4
                    flag = "1";
                } else if (the_dealer_is.equals("No 4")) {
                    i = 4;  // next dealer is name 5
                    flag = "1";
                } else if (the_dealer_is.equals("No 5")) {
                    i = 5;  // next dealer is name 6
                    flag = "1";
                } else if (the_dealer_is.equals("No 6")) {
                    i = 6;  // next dealer is name 1
                    flag = "1";
                }
            } // ..................................................  end of number_of_players.equals("6")
        } // ..................................................  end of flag.equals("0")
    } // ..................................................  end of find_next_dealer


    private void initialize_buttons() {

        // Ok button pressed:
        button_ok.setOnClickListener(new View.OnClickListener() {
            // Appends this hand's suit and dealer to the history, then opens ScoreBoard with the
            // full state.
            public void onClick(View v) {
                // A second tap before this screen has closed must not add the suit again.
                if (isFinishing()) return;

                // Add to the string the result of the atou selected:
                str_atou_score = str_atou_score + "<br>" + the_suit_is + "<br><br><br>";

                // i picks name i as the dealer for this hand, then moves on to the next index,
                // wrapping to 1 after the last player. Example with 4 players: i = 3 gives name3
                // and i becomes 4; the next hand gives name4 and i returns to 1. An i outside 1 to
                // the player count matches no branch, so new_dealer keeps its previous value and i
                // does not move.
                if (number_of_players.equals("2")) {
                    if (i == 1) {
                        // Next dealer is name2:
                        new_dealer = name1;
                        i++;
                    } else {
                        new_dealer = name2;
                        i = 1;
                    }
                }
                if (number_of_players.equals("3")) {
                    if (i == 1) {
                        // Next dealer is name2:
                        new_dealer = name1;
                        i++;
                    } else if (i == 2) {
                        new_dealer = name2;
                        i++;
                    } else if (i == 3) {
                        new_dealer = name3;
                        i = 1;
                    }
                }

                if (number_of_players.equals("4")) {
                    if (i == 1) {
                        new_dealer = name1;
                        i++;
                    } else if (i == 2) {
                        new_dealer = name2;
                        i++;
                    } else if (i == 3) {
                        new_dealer = name3;
                        i++;
                    } else if (i == 4) {
                        new_dealer = name4;
                        i = 1;
                    }
                }
                if (number_of_players.equals("6")) {
                    if (i == 1) {
                        new_dealer = name1;
                        i++;
                    } else if (i == 2) {
                        new_dealer = name2;
                        i++;
                    } else if (i == 3) {
                        new_dealer = name3;
                        i++;
                    } else if (i == 4) {
                        new_dealer = name4;
                        i++;
                    } else if (i == 5) {
                        new_dealer = name5;
                        i++;
                    } else if (i == 6) {
                        new_dealer = name6;
                        i = 1;
                    }
                }

                // Append the next dealer:
                str_dealer = str_dealer + "<br>" + new_dealer + "<br><br><br>";

                // Go to ScoreBoard activity:
                Intent intent = new Intent(
                        Suit.this,  // From Activity context class
                        ScoreBoard.class  // To activity class
                );

                // Pass information:
                intent.putExtra("NumberOfPlayers", number_of_players);
                // Keys match those read in onCreate. "Ai" carries the advanced index and "Flag"
                // carries "1", so a later Suit screen given these values continues the rotation
                // instead of restarting from DealerIs.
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
                intent.putExtra("score1", score_1);
                intent.putExtra("score2", score_2);
                intent.putExtra("score3", score_3);
                intent.putExtra("TheSuitIs", the_suit_is);
                intent.putExtra("Ai", i);
                intent.putExtra("Flag", flag);
                // Always "1" when leaving through OK.
                flag_button = "1";
                intent.putExtra("FlagButton", flag_button);
                intent.putExtra("Size", size);
                intent.putExtra("SizeFlag", flag_size);
                // Start activity
                startActivity(intent);
                finish();

            }//.............................................. end of on click listener
        });// .............................................   end of button_ok

        // Cancel button pressed:
        button_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Simply finish
                finish();

            }//.............................................. end of on click listener
        });// .............................................   end of cancel


    } // ..................................................  end of initialize_buttons


    /**
     * Two or four players play as two teams; any other count adds a third team line.
     */
    private void popup_score() {

        // Showing sores in a Toast:
        if (number_of_players.equals("2")
                || number_of_players.equals("4")) {
            Toast.makeText(
                    getBaseContext(),  // Activity context
                    team_name_1 + ": "  // Text to show
                            + score_1
                            + "\n"
                            + team_name_2
                            + ": "
                            + score_2,
                    Toast.LENGTH_LONG  // Toast style length
            ).show();
        } else {
            Toast.makeText(
                    getBaseContext(),  // Activity context
                    team_name_1 + ": "  // Text to show
                            + score_1
                            + "\n"
                            + team_name_2
                            + ": "
                            + score_2
                            + "\n"
                            + team_name_3
                            + ": "
                            + score_3,
                    Toast.LENGTH_LONG  // Toast style length
            ).show();
        }
    } // ..................................................  end of popup_score


    private void help_dialog() {

        // Not cancelable, so only the OK or email button closes it.
        new AlertDialog.Builder(this)

                .setTitle(getResources().getString(R.string.dialog_help_title))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.help_text))
                .setPositiveButton(getResources().getString(R.string.dialog_ok), null)
                .setNegativeButton(getResources().getString(R.string.button_email), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", "support@app.example", null
                        ));
                        startActivity(Intent.createChooser(
                                emailIntent,
                                getBaseContext().getResources().getString(R.string.email_chooser_title)
                        ));
                    }


                }).show();

    } // ..................................................  end of help_dialog


    private void about_dialog() {

        new AlertDialog.Builder(this)

                .setTitle(getResources().getString(R.string.dialog_about_title))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.about_text))
                .setPositiveButton(getResources().getString(R.string.dialog_ok), null)

                .show();

    } // ..................................................  end of about_dialog


    private void rules_dialog() {

        new AlertDialog.Builder(this)

                .setTitle(getResources().getString(R.string.dialog_rules_title))
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.rules_text))
                .setPositiveButton(getResources().getString(R.string.dialog_ok), null)

                .show();

    } // ..................................................  end of rules_dialog

}// ...................................................................  end of class Suit
