/*
 * Runs the game setup screen: it collects team names, up to six player names, a score limit, the
 * player count and the dealer, then starts ScoreBoard with them as intent extras, or starts it
 * with a game read back from the MyPrefsFile preferences. onCreate applies the stored background,
 * handles the stored app version, binds the views and wires the listeners. onResume reapplies
 * language, background, font and the exit setting each time the screen comes back. The
 * player-count spinner shows or hides name fields; the dealer spinner's list follows player 1's
 * typed name through a text watcher until the spinner is first touched, after which each touch
 * rebuilds the list from all typed names. The options menu opens settings, text dialogs, saved
 * names and a history list read from SQLite.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.prirolor.languageselector.CustomLanguage;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One instance is the item-selected listener for both spinners, so a selection in either one runs
 * the same onItemSelected handler.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Team 3 and names 3 to 6 are shown or hidden by onItemSelected; team names 1 and 2, names 1
     * and 2 and the score limit are never hidden here.
     */
    private EditText et_team_name_1, et_team_name_2, et_team_name_3, et_name_1, et_name_2, et_score_limit, et_name_3, et_name_4, et_name_5, et_name_6;

    private Spinner spinner_who_play_first, spinner_number_of_players;
    /**
     * the_number_of_players holds the selected count text, compared later with "2", "3", "4" and
     * "6". the_dealer_is holds a label from the who_play_first_spinner array. Both are refreshed
     * on every spinner selection and read by the touch listener and the new-game button.
     */
    private String team1, team2, team3, the_number_of_players, the_dealer_is, str_points_ends, the_suit_is;
    /**
     * Built in onCreate over table_names and re-set by the text watcher after player 1's name
     * changes; the touch listener installs its own adapter instead.
     */
    private ArrayAdapter<String> spinner_dealer_adapter;
    /**
     * points_ends receives the parsed score limit just before a new game starts.
     */
    private Integer points_ends, score1, score2, score3;
    private String name_no_1, name_no_2, name_no_3, name_no_4, name_no_5, name_no_6;

    /**
     * Last background applied, set in onCreate and compared in onResume so the layout is redrawn
     * only when the preference has changed.
     */
    private String background;
    private String font;
    private Button button_new_game, button_load_game;

    /**
     * Separate preferences file that holds a saved game; the load button reads it, while names,
     * settings and the version live in the default preferences.
     */
    private static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Table read in full by show_history.
     */
    private static final String TABLE_HISTORY  = "history";

    /**
     * Dealer list shown before the spinner is touched; slot 0 is replaced in onCreate by the
     * first_player_label string and later by player 1's typed name.
     */
    private String[] table_names   = {"", "No 2"};  // dummy default names
    /**
     * Read from pref_exit_prompt in onCreate and onResume; when true, back closes the screen
     * without asking.
     */
    private Boolean  exit_prompt    = false;
    /**
     * Set by the first touch on the dealer spinner and never reset to false here, so from then on
     * the text watcher leaves table_names alone.
     */
    private Boolean  is_user_press_spinner_dealer = false;  // flag used to select either the dummy names {"","No 2"} or what user enter in the edit text

    /**
     * Created once in onCreate and used by check_app_version to store the version.
     */
    private SharedPreferences.Editor shared_preferences_editor;
    /**
     * Holds "0.0" when no version has been stored yet, because that is the default passed to
     * getString.
     */
    private String app_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keeps the soft keyboard closed when the screen opens, even though the form is made of
        // edit texts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Background, exit setting and version are read before the views are bound so the
        // background and the changelog check can run first.
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        shared_preferences_editor = shared_preferences.edit();
        background  = shared_preferences.getString("Background",     "default");
        exit_prompt = shared_preferences.getBoolean("pref_exit_prompt", false);
        app_version = shared_preferences.getString("AppVersion", "0.0");

        // Only wood and black are handled here; any other value, including default, keeps the
        // background the layout already has.
        if (background.equalsIgnoreCase("wood"))
        {
            RelativeLayout rl = findViewById(R.id.rl);
            rl.setBackgroundResource(R.drawable.background_wood_tile);
        }
        else if (background.equalsIgnoreCase("black"))
        {
            RelativeLayout rl = findViewById(R.id.rl);
            rl.setBackgroundColor(Color.parseColor("#000000"));  // black
        }

        // Needs shared_preferences_editor, so it must run after the editor is created above; it
        // may show the changelog dialog.
        check_app_version();

        et_team_name_1 = findViewById(R.id.et_team_name_1);
        et_team_name_2 = findViewById(R.id.et_team_name_2);
        et_team_name_3 = findViewById(R.id.et_team_name_3);
        et_name_1      = findViewById(R.id.et_name_1);
        et_name_2      = findViewById(R.id.et_name_2);
        et_name_3      = findViewById(R.id.et_name_3);
        et_name_4      = findViewById(R.id.et_name_4);
        et_name_5      = findViewById(R.id.et_name_5);
        et_name_6      = findViewById(R.id.et_name_6);
        et_score_limit = findViewById(R.id.et_score_limit);

        spinner_who_play_first     = findViewById(R.id.spinner_who_play_first);
        spinner_number_of_players  = findViewById(R.id.spinner_number_of_players);

        button_new_game  = findViewById(R.id.button_new_game);
        button_load_game = findViewById(R.id.button_load_game);

        spinner_who_play_first.setOnItemSelectedListener(this);
        // The dealer is stored as the label at the same position in the who_play_first_spinner
        // array, not the name shown in the spinner; the new-game check compares against these
        // labels.
        the_dealer_is = getResources().getStringArray(R.array.who_play_first_spinner)[spinner_who_play_first.getSelectedItemPosition()];
        // The localized label fills slot 0 before the adapter wraps the array, so the spinner
        // shows it as the first entry.
        table_names[0] = getBaseContext().getResources().getString(R.string.first_player_label);
        spinner_dealer_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, table_names);
        spinner_dealer_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_who_play_first.setAdapter(spinner_dealer_adapter);
        // Only registers the touch listener; the list is not rebuilt until the user touches the
        // spinner.
        initialize_who_play_first_spinner();  // update spinner_who_play_first content based on the number of players

        spinner_number_of_players.setOnItemSelectedListener(this);
        // Takes the default selection so the touch listener and the new-game button have a count
        // before any selection event arrives.
        the_number_of_players = spinner_number_of_players.getSelectedItem().toString();

        // Both need the views bound above, since they attach listeners to them.
        initialize_edit_text_listener();
        initialize_the_buttons();
    }   // end onCreate()

    /**
     * Runs after onCreate and on each return to this screen, for example from the settings screen
     * started by the menu, so changed preferences take effect without recreating the activity.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(this);

        CustomLanguage.setLanguage(this, shared_preferences.getString("language", ""), true);

        String new_background = shared_preferences.getString("Background", "default");
        String new_font       = shared_preferences.getString("font", "default");
        exit_prompt           = shared_preferences.getBoolean("pref_exit_prompt", false);

        // onCreate already set background, so the first resume redraws nothing unless the
        // preference changed in between.
        if (!new_background.equals(background))
        {
            background = new_background;

            if (new_background.equalsIgnoreCase("wood"))
            {
                RelativeLayout rl = findViewById(R.id.rl);
                rl.setBackgroundResource(R.drawable.background_wood_tile);
            }
            else if (new_background.equalsIgnoreCase("black"))
            {
                RelativeLayout rl = findViewById(R.id.rl);
                rl.setBackgroundColor(Color.parseColor("#000000"));  // black
            }
            else if (new_background.equalsIgnoreCase("default"))
            {
                // Unlike onCreate, default is handled here so that switching back from wood or
                // black restores the default tile.
                RelativeLayout rl = findViewById(R.id.rl);
                rl.setBackgroundResource(R.drawable.background_default_tile);
            }
        }

        // font is null until the first onResume, so the stored font is applied when the screen
        // starts and afterwards only when it changes. A value matching no branch leaves the
        // current font in place.
        if (!new_font.equals(font))  // change font if user choose a different one
        {
            font = new_font;

            // Each known key maps to a bundled font file, installed as the MONOSPACE default
            // through FontsOverride.
            if (font.equals("default"))
                FontsOverride.setDefaultFont(this, "MONOSPACE", "Roboto-Regular.ttf");
            else if (font.equals("ubuntu"))
                FontsOverride.setDefaultFont(this, "MONOSPACE", "UbuntuMono-Regular.ttf");
            else if (font.equals("didact-gothic"))
                FontsOverride.setDefaultFont(this, "MONOSPACE", "DidactGothic.ttf");
            else if (font.equals("open-sans"))
                FontsOverride.setDefaultFont(this, "MONOSPACE", "OpenSans-Regular.ttf");
            else if (font.equals("thor"))
                FontsOverride.setDefaultFont(this, "MONOSPACE", "Thor.ttf");
            else if (font.equals("montague"))
                FontsOverride.setDefaultFont(this, "MONOSPACE", "Montague.ttf");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Both cached values are refreshed from the current positions of both spinners, whichever
        // spinner fired.
        the_dealer_is              = getResources().getStringArray(R.array.who_play_first_spinner)[spinner_who_play_first.getSelectedItemPosition()];
        the_number_of_players      = spinner_number_of_players.getSelectedItem().toString();
        // The selected item's text decides which fields are visible; only "2", "3", "4" and "6"
        // are handled, and any other text leaves visibility as it was.
        String user_choose_this    = (String) parent.getItemAtPosition(pos);

        // Two players: team 3 and names 3 to 6 are hidden.
        if (user_choose_this.equals("2")){
            et_team_name_3.setVisibility(View.GONE);    // hide the third team name ...
            et_name_3.setVisibility(View.GONE);
            et_name_4.setVisibility(View.GONE);
            et_name_5.setVisibility(View.GONE);
            et_name_6.setVisibility(View.GONE);
        }
        else if (user_choose_this.equals("3")){
            et_team_name_3.setVisibility(View.VISIBLE);
            et_name_3.setVisibility(View.VISIBLE);
            et_name_4.setVisibility(View.GONE);
            et_name_5.setVisibility(View.GONE);
            et_name_6.setVisibility(View.GONE);
        }
        else if (user_choose_this.equals("4")){
            et_team_name_3.setVisibility(View.GONE);
            et_name_3.setVisibility(View.VISIBLE);
            et_name_4.setVisibility(View.VISIBLE);
            et_name_5.setVisibility(View.GONE);
            et_name_6.setVisibility(View.GONE);
        }
        else if (user_choose_this.equals("6")){
            et_team_name_3.setVisibility(View.VISIBLE);
            et_name_3.setVisibility(View.VISIBLE);
            et_name_4.setVisibility(View.VISIBLE);
            et_name_5.setVisibility(View.VISIBLE);
            et_name_6.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item handled below reports true; any other id goes to the superclass.
        boolean yes;

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {

            case R.id.action_settings:
                // Devices below HONEYCOMB get AppSettingsV7; all others get AppSettings.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    startActivity(new Intent(this, AppSettingsV7.class));
                } else {
                    startActivity(new Intent(this, AppSettings.class));
                }
                yes = true;
                break;

            case R.id.action_rules:
                rules_dialog();
                yes = true;
                break;

            case R.id.action_help:
                help_dialog();
                yes = true;
                break;

            case R.id.action_about:
                about_dialog();
                yes = true;
                break;

            // Fills the form from the default preferences; no game is started.
            case R.id.action_saved_names:
                load_saved_names();
                yes = true;
                break;

            case R.id.action_history:
                show_history();
                yes = true;
                break;

            // Closes the screen directly, without the exit confirmation used by back.
            case R.id.action_exit:
                finish();
                yes = true;
                break;

            default:
                yes = super.onOptionsItemSelected(item);
        }

        return yes;
    }

    @Override
    public void onBackPressed()
    {
        // When pref_exit_prompt is true the screen closes at once. When false, a dialog that back
        // and outside touches can't dismiss asks first; its cancel button has no listener and only
        // closes the dialog.
        if (exit_prompt)
            finish();
        else {
            AlertDialog.Builder about_builder = new AlertDialog.Builder(this);
            about_builder
                    .setMessage(getResources().getString(R.string.confirm_exit))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.dialog_exit), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.dialog_cancel), null)
                    .show();
        }
    }

    /**
     * Stores the app version on the very first run, otherwise shows the changelog once if the stored version is not 2.2
     */
    private void check_app_version()
    {
        // A missing AppVersion reads as "0.0" through the default in onCreate, so a first run
        // stores "2.2" without showing any dialog.
        if (app_version.equals("0.0"))  // very first run
        {
            shared_preferences_editor.putString("AppVersion", "2.2");
            // commit writes synchronously, so the version is saved before onCreate goes on.
            shared_preferences_editor.commit();
        }
        else if (!app_version.equals("2.2"))  // show a message if the app version is not 2.2 ...
        {
            // Any other stored value, for example "2.1", shows the changelog. The new version is
            // written only in the OK handler, so the dialog comes back on the next start until OK
            // is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getBaseContext().getResources().getString(R.string.changelog_text))
                    .setCancelable(false)
                    .setPositiveButton(getBaseContext().getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            shared_preferences_editor.putString("AppVersion", "2.2");
                            shared_preferences_editor.commit();
                            dialog.cancel();
                        }
                    });
            AlertDialog alert_dialog = builder.create();
            alert_dialog.show();
        }
    }

    private void initialize_who_play_first_spinner()
    {
        // On each touch release, rebuilds the dealer list from the names typed so far, sized to
        // the current player count.
        spinner_who_play_first.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Set on every touch event, not only on release, which hands the list over from
                // the text watcher to this listener for good.
                is_user_press_spinner_dealer = true;

                // The touch listener runs before the spinner's own touch handling, so the new
                // adapter is in place by the time the release opens the list.
                if (event.getAction() == MotionEvent.ACTION_UP)  // touch is up
                {
                    // A blank or whitespace-only name becomes the empty_name string, and other
                    // names are trimmed. For example, 3 players with names "A", "" and " B " give
                    // {"A", empty_name, "B"}.
                    if (the_number_of_players.equals("2")) {
                        table_names = new String[2];
                        if (et_name_1.getText().toString().trim().equals(""))       // is empty ...
                            table_names[0] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[0] = et_name_1.getText().toString().trim();

                        if (et_name_2.getText().toString().trim().equals(""))
                            table_names[1] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[1] = et_name_2.getText().toString().trim();
                    }
                    else if (the_number_of_players.equals("3")) {
                        table_names = new String[3];
                        if (et_name_1.getText().toString().trim().equals(""))
                            table_names[0] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[0] = et_name_1.getText().toString().trim();

                        if (et_name_2.getText().toString().trim().equals(""))
                            table_names[1] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[1] = et_name_2.getText().toString().trim();

                        if (et_name_3.getText().toString().trim().equals(""))
                            table_names[2] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[2] = et_name_3.getText().toString().trim();
                    }
                    else if (the_number_of_players.equals("4")) {
                        table_names = new String[4];
                        if (et_name_1.getText().toString().trim().equals(""))
                            table_names[0] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[0] = et_name_1.getText().toString().trim();

                        if (et_name_2.getText().toString().trim().equals(""))
                            table_names[1] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[1] = et_name_2.getText().toString().trim();

                        if (et_name_3.getText().toString().trim().equals(""))
                            table_names[2] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[2] = et_name_3.getText().toString().trim();

                        if (et_name_4.getText().toString().trim().equals(""))
                            table_names[3] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[3] = et_name_4.getText().toString().trim();
                    }
                    else {
                        // Any count other than 2, 3 or 4 is built as six entries.
                        table_names = new String[6];
                        if (et_name_1.getText().toString().trim().equals(""))
                            table_names[0] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[0] = et_name_1.getText().toString().trim();

                        if (et_name_2.getText().toString().trim().equals(""))
                            table_names[1] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[1] = et_name_2.getText().toString().trim();

                        if (et_name_3.getText().toString().trim().equals(""))
                            table_names[2] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[2] = et_name_3.getText().toString().trim();

                        if (et_name_4.getText().toString().trim().equals(""))
                            table_names[3] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[3] = et_name_4.getText().toString().trim();

                        if (et_name_5.getText().toString().trim().equals(""))
                            table_names[4] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[4] = et_name_5.getText().toString().trim();

                        if (et_name_6.getText().toString().trim().equals(""))
                            table_names[5] = getBaseContext().getResources().getString(R.string.empty_name);
                        else
                            table_names[5] = et_name_6.getText().toString().trim();
                    }

                    // A new adapter is built rather than reusing spinner_dealer_adapter, because
                    // table_names now refers to a new array that the old adapter does not wrap.
                    ArrayAdapter<String> spinner_dealer_adapter = new ArrayAdapter<>(MainActivity.this,
                            android.R.layout.simple_spinner_item, table_names);
                    spinner_dealer_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_who_play_first.setAdapter(spinner_dealer_adapter);
                }

                // Returning false lets the spinner still receive the touch and open as usual.
                return false;
            }
        });
    }

    private void initialize_the_buttons()
    {
        button_new_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Checks run in order: empty score limit, missing team 3, missing team 1 or 2,
                // then a dealer beyond the player count. The first failure shows a toast, and
                // nothing starts.
                str_points_ends = et_score_limit.getText().toString();

                if (str_points_ends.equals(""))
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_empty_score_limit), Toast.LENGTH_SHORT).show();
                else  // everything is ok ...
                {
                    team1 = et_team_name_1.getText().toString();
                    team2 = et_team_name_2.getText().toString();
                    team3 = et_team_name_3.getText().toString();

                    // Team 3 is required only for 3 or 6 players. A whitespace-only name counts as
                    // empty, but the untrimmed text is what gets sent.
                    if ((the_number_of_players.equals("3") && team3.trim().equals("")) || (the_number_of_players.equals("6") && team3.trim().equals("")))
                        Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_empty_team_3), Toast.LENGTH_SHORT).show();
                    else if (team1.trim().equals("") || team2.trim().equals(""))
                        Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_empty_team_1_2), Toast.LENGTH_SHORT).show();
                    else if ((the_dealer_is.equals("No 3") && the_number_of_players.equals("2")) || (the_dealer_is.equals("No 4") && the_number_of_players.equals("2")) || (the_dealer_is.equals("No 5") && the_number_of_players.equals("2")) ||
                            (the_dealer_is.equals("No 6") && the_number_of_players.equals("2")) || (the_dealer_is.equals("No 4") && the_number_of_players.equals("3")) || (the_dealer_is.equals("No 5") && the_number_of_players.equals("3")) ||
                            (the_dealer_is.equals("No 6") && the_number_of_players.equals("3")) || (the_dealer_is.equals("No 5") && the_number_of_players.equals("4")) || (the_dealer_is.equals("No 6") && the_number_of_players.equals("4")))
                        Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_dealer), Toast.LENGTH_SHORT).show();
                    else  // everything is ok ...
                    {
                        // Reached only if the dealer label fits the count: No 3 to No 6 are
                        // rejected with 2 players, No 4 to No 6 with 3, and No 5 and No 6 with 4,
                        // while 6 players accept any label. For example, 3 players with dealer No
                        // 4 show error_dealer.
                        intent = new Intent(MainActivity.this, ScoreBoard.class);
                        // These extra keys are the same names the load button reads from
                        // MyPrefsFile, so ScoreBoard gets the same set of keys from both paths.
                        intent.putExtra("NumberOfPlayers", the_number_of_players);
                        intent.putExtra("TeamName1",       team1);
                        intent.putExtra("TeamName2",       team2);
                        intent.putExtra("TeamName3",       team3);

                        // Only emptiness was checked above. Text that is not a valid int, such as
                        // a value above 2147483647, gets a warning and no game starts.
                        try {
                            // A score limit of spaces is not empty, so it passes the first check
                            // but lands in the catch below.
                            points_ends = Integer.parseInt(et_score_limit.getText().toString());
                        } catch (NumberFormatException nfe) {
                            Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.warning_not_number), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        intent.putExtra("ScoreLimit", points_ends);

                        // All six names are sent whatever the player count, including text left in
                        // hidden fields.
                        name_no_1 = et_name_1.getText().toString();
                        name_no_2 = et_name_2.getText().toString();
                        name_no_3 = et_name_3.getText().toString();
                        name_no_4 = et_name_4.getText().toString();
                        name_no_5 = et_name_5.getText().toString();
                        name_no_6 = et_name_6.getText().toString();

                        intent.putExtra("Name1", name_no_1);
                        intent.putExtra("Name2", name_no_2);
                        intent.putExtra("Name3", name_no_3);
                        intent.putExtra("Name4", name_no_4);
                        intent.putExtra("Name5", name_no_5);
                        intent.putExtra("Name6", name_no_6);

                        intent.putExtra("DealerIs", the_dealer_is);

                        // Team names and the localized atou and dealer labels are wrapped in <b>
                        // tags as plain strings; nothing here parses them.
                        String team1score = "<b>" + team1 + "</b>";
                        String team2score = "<b>" + team2 + "</b>";
                        String team3score = "<b>" + team3 + "</b>";
                        String atou_score = "<b>" + getResources().getString(R.string.atou_spinner) + "</b>";

                        String dealer = "<b>" + getResources().getString(R.string.dealer) + "</b>";

                        intent.putExtra("team1score", team1score);
                        intent.putExtra("team2score", team2score);
                        intent.putExtra("team3score", team3score);
                        intent.putExtra("atou_score", atou_score);
                        intent.putExtra("dealer",     dealer);

                        intent.putExtra("score1", score1);
                        intent.putExtra("score2", score2);
                        intent.putExtra("score3", score3);

                        intent.putExtra("TheSuitIs", the_suit_is);

                        // A new game always starts from these fixed values: Ai 0, the three flags
                        // "0" and Size 23; a loaded game restores them from the save.
                        intent.putExtra("Ai", 0);     // Ai is zero
                        intent.putExtra("Flag", "0");
                        intent.putExtra("FlagButton", "0");
                        intent.putExtra("Size", 23f);
                        intent.putExtra("SizeFlag", "0");

                        startActivity(intent);
                    }

                }    // end of everything is ok

            }    // end of onClick
        });      // end of setOnClickListener


        button_load_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Missing keys fall back to empty strings, 0 or 0.0f, and the values are passed on
                // without checks.
                SharedPreferences shared_preferences = getSharedPreferences(PREFS_NAME, 0);
                String  number_of_players_saved      = shared_preferences.getString("NumberOfPlayers", "");
                String  team_name_1_saved            = shared_preferences.getString("TeamName1",       "");
                String  team_name_2_saved            = shared_preferences.getString("TeamName2",       "");
                String  team_name_3_saved            = shared_preferences.getString("TeamName3",       "");
                Integer score_limit_saved            = shared_preferences.getInt(   "ScoreLimit",      0);
                String  name_1_saved                 = shared_preferences.getString("Name1", "");
                String  name_2_saved                 = shared_preferences.getString("Name2", "");
                String  name_3_saved                 = shared_preferences.getString("Name3", "");
                String  name_4_saved                 = shared_preferences.getString("Name4", "");
                String  name_5_saved                 = shared_preferences.getString("Name5", "");
                String  name_6_saved                 = shared_preferences.getString("Name6", "");
                String  the_dealer_is_saved          = shared_preferences.getString("DealerIs","");
                String  str_team_1_score_saved       = shared_preferences.getString("team1score", "");
                String  str_team_2_score_saved       = shared_preferences.getString("team2score", "");
                String  str_team_3_score_saved       = shared_preferences.getString("team3score", "");
                String  str_atou_score_saved         = shared_preferences.getString("atou_score", "");
                String  str_dealer_saved             = shared_preferences.getString("dealer",     "");
                Integer score1_saved                 = shared_preferences.getInt(   "score1",     0);
                Integer score2_saved                 = shared_preferences.getInt(   "score2",     0);
                Integer score3_saved                 = shared_preferences.getInt(   "score3",     0);
                String  the_suit_is_saved            = shared_preferences.getString("TheSuitIs",  "");
                Integer i_saved                      = shared_preferences.getInt(   "Ai",         0);
                String  flag_saved                   = shared_preferences.getString("Flag",       "");
                String  flag_button_saved            = shared_preferences.getString("FlagButton", "");
                Float   size_saved                   = shared_preferences.getFloat( "Size",       0.0f);
                String  flag_size_saved              = shared_preferences.getString("SizeFlag",   "");

                // An empty NumberOfPlayers is taken to mean that no game was saved, whatever the
                // other keys hold.
                if (number_of_players_saved.equals(""))   // none saved
                    Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_no_save_game_exists), Toast.LENGTH_SHORT).show();
                else
                {
                    Intent intent = new Intent(MainActivity.this, ScoreBoard.class);
                    intent.putExtra("NumberOfPlayers", number_of_players_saved);
                    intent.putExtra("TeamName1",       team_name_1_saved);
                    intent.putExtra("TeamName2",       team_name_2_saved);
                    intent.putExtra("TeamName3",       team_name_3_saved);
                    intent.putExtra("ScoreLimit",      score_limit_saved);
                    intent.putExtra("Name1", name_1_saved);
                    intent.putExtra("Name2", name_2_saved);
                    intent.putExtra("Name3", name_3_saved);
                    intent.putExtra("Name4", name_4_saved);
                    intent.putExtra("Name5", name_5_saved);
                    intent.putExtra("Name6", name_6_saved);
                    intent.putExtra("DealerIs",  the_dealer_is_saved);
                    intent.putExtra("team1score", str_team_1_score_saved);
                    intent.putExtra("team2score", str_team_2_score_saved);
                    intent.putExtra("team3score", str_team_3_score_saved);
                    intent.putExtra("atou_score", str_atou_score_saved);
                    intent.putExtra("dealer",     str_dealer_saved);
                    intent.putExtra("score1", score1_saved);
                    intent.putExtra("score2", score2_saved);
                    intent.putExtra("score3", score3_saved);
                    intent.putExtra("TheSuitIs",  the_suit_is_saved);
                    intent.putExtra("Ai",         i_saved);
                    intent.putExtra("Flag",       flag_saved);
                    intent.putExtra("FlagButton", flag_button_saved);
                    intent.putExtra("Size",       size_saved);
                    intent.putExtra("SizeFlag",   flag_size_saved);

                    startActivity(intent);
                }

            }   // end of onClick
        });     // end of setOnClickListener
    }

    /**
     * Fill the team names, player names and score limit with the values saved in the preferences
     */
    private void load_saved_names()
    {
        // Reads the default preferences; a missing name becomes empty text, and a missing
        // SavedPoints gives 3500.
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String saved_team_name_1 = shared_preferences.getString("SavedTeamName1", "");
        String saved_team_name_2 = shared_preferences.getString("SavedTeamName2", "");
        String saved_team_name_3 = shared_preferences.getString("SavedTeamName3", "");
        Integer saved_points     = shared_preferences.getInt(   "SavedPoints",    3500);
        String saved_name_1 = shared_preferences.getString("SavedName1", "");
        String saved_name_2 = shared_preferences.getString("SavedName2", "");
        String saved_name_3 = shared_preferences.getString("SavedName3", "");
        String saved_name_4 = shared_preferences.getString("SavedName4", "");
        String saved_name_5 = shared_preferences.getString("SavedName5", "");
        String saved_name_6 = shared_preferences.getString("SavedName6", "");

        et_team_name_1.setText(saved_team_name_1);
        et_team_name_2.setText(saved_team_name_2);
        et_team_name_3.setText(saved_team_name_3);
        // The Integer is turned into text for the score limit field; the button parses it back
        // with Integer.parseInt.
        et_score_limit.setText(saved_points.toString());
        et_name_1.setText(saved_name_1);
        et_name_2.setText(saved_name_2);
        et_name_3.setText(saved_name_3);
        et_name_4.setText(saved_name_4);
        et_name_5.setText(saved_name_5);
        et_name_6.setText(saved_name_6);
    }

    private void help_dialog()
    {
        AlertDialog.Builder help_builder = new AlertDialog.Builder(this);
        // The dialog can't be dismissed by back or by an outside touch; only its two buttons close
        // it.
        help_builder.setCancelable(false);
        help_builder.setTitle(getResources().getString(R.string.dialog_help_title));
        help_builder.setMessage(getResources().getString(R.string.help_text));
        help_builder.setPositiveButton(getResources().getString(R.string.dialog_ok), null);
        // The negative button opens a chooser for a mailto intent to the help contact; OK only
        // closes the dialog.
        help_builder.setNegativeButton(getResources().getString(R.string.button_email), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // ACTION_SENDTO with a mailto URI lets only apps that handle email appear in the
                // chooser.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "contact@mail.example", null));
                startActivity(Intent.createChooser(emailIntent, getBaseContext().getResources().getString(R.string.email_chooser_title)));
            }
        });
        help_builder.show();
    }

    private void about_dialog()
    {
        AlertDialog.Builder about_builder = new AlertDialog.Builder(this);
        about_builder.setTitle(  getResources().getString(R.string.dialog_about_title) );
        // Only the OK button closes this dialog.
        about_builder.setCancelable(false);
        about_builder.setMessage(getResources().getString(R.string.about_text) );
        about_builder.setPositiveButton(getResources().getString(R.string.dialog_ok), null);
        about_builder.show();
    }

    private void rules_dialog()
    {
        AlertDialog.Builder rules_builder = new AlertDialog.Builder(this);
        rules_builder.setTitle(   getResources().getString(R.string.dialog_rules_title));
        // Like the about dialog, it can be closed only with OK.
        rules_builder.setCancelable(false);
        rules_builder.setMessage( getResources().getString(R.string.rules_text));
        rules_builder.setPositiveButton(getResources().getString(R.string.dialog_ok), null);
        rules_builder.show();
    }

    private void show_history()
    {
        SQLiteAdapter sqlite_adapter = new SQLiteAdapter(this);
        // Opened read-only and closed as soon as the list is built, before either branch below
        // runs.
        sqlite_adapter.openToRead();   // open database to read only
        // Selects every row of the history table; populate_history turns the rows into strings.
        String select_query = "SELECT * FROM " + TABLE_HISTORY;

        ArrayList<String> array_list_history = sqlite_adapter.populate_history(select_query);
        sqlite_adapter.close();

        int size = array_list_history.size();
        if (size > 0)   // if there is something in the list
        {
            // Reversed so History gets the entries in the opposite order from the query result.
            Collections.reverse(array_list_history);  // reverse the order of the history entries

            Intent intent = new Intent(MainActivity.this, History.class);
            // ArrayList is Serializable, so the whole list travels as one extra; an empty list
            // takes the toast branch instead.
            intent.putExtra("HISTORY", array_list_history);
            startActivity(intent);
        }
        else  // if there is nothing in the list, display an error message to the user
            Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.no_history), Toast.LENGTH_SHORT).show();
    }

    /**
     * Listen to edit text 1 (which is the name of player No1), on every change update the array adapter,
     * this is to keep the spinner_who_play_first updated in case the user want to change the name of player No 1 amid typing for other names
     * or simply go to the spinner_who_play_first
     */
    private void initialize_edit_text_listener()
    {
        et_name_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped once the dealer spinner has been touched, since table_names then refers
                // to a new array that spinner_dealer_adapter does not wrap.
                if (!is_user_press_spinner_dealer) {
                    // spinner_dealer_adapter wraps this same array, so writing slot 0 and setting
                    // the adapter again shows the new name. Clearing the field gives an empty
                    // first entry, not the empty_name label used by the touch listener.
                    table_names[0] = et_name_1.getText().toString().trim();
                    spinner_who_play_first.setAdapter(spinner_dealer_adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

}   // end of class
