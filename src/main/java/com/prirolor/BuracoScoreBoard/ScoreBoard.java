/*
 * Shows the running scores of a two- or three-team card game and lets the player move on to the
 * next step of a round. onCreate reads the display preferences, takes the whole game state from
 * the launching Intent's 26 extras into fields, fills the score views from them and wires the
 * buttons; onResume re-reads the settings that may change while the screen is open. The same 26
 * values go unchanged, under the same keys, to the Suit, NewRound or NewRoundTotal and Correction
 * screens, and into a private preferences file when the board is saved. save_history stores a
 * summary row in a SQLite history table unless an identical row already exists, and text to speech
 * can read the scores aloud.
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
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Activity whose game state is held in fields filled once from the extras in onCreate. Of that
 * state only size and flag_size change afterwards, through the font-size buttons, so what is
 * forwarded or saved is the state received plus the current font size.
 */
public class ScoreBoard
	extends AppCompatActivity {
	 /**
	  * choose_layout true selects the layout without the suit and new-round buttons;
	  * pref_all_points makes button_add_points open NewRoundTotal instead of NewRound.
	  */
	 private Boolean           choose_layout, pref_all_points;
	 /**
	  * Filled by Bundle.getInt, which yields 0 for a missing key, so these are never null once
	  * onCreate has read the extras. score_limit minus each score gives the remaining points shown
	  * in update_texts_and_ui.
	  */
	 private Integer           score_limit, score_1, score_2, score_3,
								ai;
	 /**
	  * number_of_players is compared as text: "2" and "4" mean two teams, any other value means
	  * three. The str_*_score and str_dealer values are HTML rendered with Html.fromHtml.
	  * flag_button decides which round screen may open, and flag is only forwarded and saved.
	  * Bundle.getString gives null for a missing key.
	  */
	 private String            number_of_players, team_name_1, team_name_2,
	                           team_name_3, name1, name2, name3,name4, name5,
	                           name6, the_dealer_is, str_team_1_score,
	                           str_team_2_score, str_team_3_score, str_atou_score,
	                           str_dealer, the_suit_is, flag, flag_button;
	//Text
	 private TextView          tv_who_winning, tv_team_1_score, tv_team_2_score,
	                           tv_team_3_score, tv_atou_score, tv_dealer;
	//Buttons
	 private Button button_size_plus, button_size_minus, button_new_round,
	 				button_add_suit;
	//Shared Preferences
	 private static final String PREFS_NAME = "MyPrefsFile";
	 /**
	  * background holds the last applied background name so onResume repaints only when the
	  * setting changed; flag_size "1" means size holds a chosen pixel font size to apply.
	  */
	 private String background, flag_size;
	 /**
	  * Font size in pixels (TypedValue.COMPLEX_UNIT_PX), the same unit TextView.getTextSize
	  * returns.
	  */
	 private float size;
	 /**
	  * Read from the default shared preferences. pref_disable_suit and pref_enable_tts are read
	  * only in onCreate, so changing them takes effect the next time this screen is created, while
	  * onResume refreshes pref_hide_score_info, pref_save_prompt, pref_action_home and
	  * pref_white_score_text.
	  */
	 private Boolean pref_hide_score_info, pref_disable_suit, pref_save_prompt,
	                 pref_enable_tts, pref_white_score_text, pref_show_dealer_scoreboard,
	 				pref_action_home;
	//Text to speech
	 private TextToSpeech  text_to_speech;
	//Database keys
	private static final String TABLE_HISTORY = "history";
	/**
	 * These column names are spliced into raw SQL text in save_history, so they must match the
	 * columns of the history table.
	 */
	private static final String COLUMN_DATE = "date"; 
	private static final String COLUMN_TEAMS = "teams"; 
	private static final String COLUMN_SCORE_TEAM_1 = "team1"; 
	private static final String COLUMN_SCORE_TEAM_2 = "team2";
	private static final String COLUMN_SCORE_TEAM_3 = "team3"; 
	private static final String COLUMN_SCORE_SUIT = "suit";
	private static final String COLUMN_SCORE_DEALER = "dealer";
	private static final String COLUMN_SCORE_PLAYERS = "players";
	//Save history flag
	private Boolean is_save_history_pressed = false;

	/**
	 * Order matters: setContentView must run before any findViewById, and the views must be found
	 * before check_and_change_text_size, update_texts_and_ui and initialize_buttons use them. If
	 * the extras are missing, the screen shows an error and closes without touching any view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Get the sharedPreferences
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		//Get the layout XML prefrence
		choose_layout = preferences.getBoolean("pref_choose_layout", false);

		// Both layouts must provide sv, the score views and the two font-size buttons, since those
		// are looked up whatever the choice; only the suit and new-round buttons are skipped for
		// the no-buttons layout.
		if (choose_layout) {
			setContentView(R.layout.activity_score_board_no_buttons);
		} else {
			setContentView(R.layout.activity_score_board);
		}

		//Show the actionbar <
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /*
         * Get the preferences
         */
		//The most important...
		pref_disable_suit = preferences.getBoolean("pref_disable_suit", false);
		//Get the rest
		pref_show_dealer_scoreboard = preferences.getBoolean("pref_show_dealer_scoreboard", true);
		pref_hide_score_info = preferences.getBoolean("pref_hide_score_info", false);
		pref_all_points = preferences.getBoolean("pref_all_points", false);
		pref_save_prompt = preferences.getBoolean("pref_save_prompt", false);
		pref_enable_tts = preferences.getBoolean("pref_enable_tts", false);
		// Only "wood" and "black" change the ScrollView here; any other value leaves the layout's
		// own background.
		background = preferences.getString("Background", "default");
		pref_white_score_text = preferences.getBoolean("pref_white_score_text", false);
		pref_action_home = preferences.getBoolean("pref_action_home", false);

		//Check which background is selected
		if (background.equalsIgnoreCase("wood")) {
			//the changing layout (xml)
			ScrollView sv = findViewById(R.id.sv);
			sv.setBackgroundResource(R.drawable.background_wood_tile);
		} else if (background.equalsIgnoreCase("black")) {
			//the changing layout (xml)
			ScrollView sv = findViewById(R.id.sv);
			sv.setBackgroundColor(Color.parseColor("#000000"));
		}

        /*
         * Receive the extras
         */
    	//Check if the extras are not null
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// Missing string keys come back as null and missing numeric keys as 0; a Size of 0
			// with SizeFlag "1" therefore brings up the too_small message instead of shrinking the
			// text.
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
			 score_limit = getIntent().getExtras().getInt("ScoreLimit");
			 str_team_1_score = getIntent().getExtras().getString("team1score");
			 str_team_2_score = getIntent().getExtras().getString("team2score");
			 str_team_3_score = getIntent().getExtras().getString("team3score");
			 str_atou_score = getIntent().getExtras().getString("atou_score");
			 str_dealer = getIntent().getExtras().getString("dealer");
			 score_1 = getIntent().getExtras().getInt("score1");
			 score_2 = getIntent().getExtras().getInt("score2");
			 score_3 = getIntent().getExtras().getInt("score3");
			 the_suit_is = getIntent().getExtras().getString("TheSuitIs");
			 ai = getIntent().getExtras().getInt("Ai");
			 flag = getIntent().getExtras().getString("Flag");
			 flag_button = getIntent().getExtras().getString("FlagButton");
			 // The round screens receive Size and SizeFlag in the forwarded extras, so a font size
			 // chosen here is carried along to them.
			 size = getIntent().getExtras().getFloat("Size");
			 flag_size = getIntent().getExtras().getString("SizeFlag");

            /*
             * Find the views
             */
		 	//Text
			tv_who_winning = findViewById(R.id.tv_who_winning);
			tv_team_1_score = findViewById(R.id.tv_team_1_score);
			tv_team_2_score = findViewById(R.id.tv_team_2_score);
			tv_team_3_score = findViewById(R.id.tv_team_3_score);
			tv_atou_score = findViewById(R.id.tv_atou_score);
			tv_dealer = findViewById(R.id.tv_dealer);
			//Buttons
			button_size_plus = findViewById(R.id.button_size_plus);
			button_size_minus = findViewById(R.id.button_size_minus);

			//Check if need to change the size of the views
			check_and_change_text_size();

			//Update the texts and UI of scoreboard
			update_texts_and_ui();

			// Needs button_size_plus and button_size_minus found just above;
			// check_and_change_text_size likewise depends on the score views being found first.
			initialize_buttons();

			//Initiate text to speech
			if (pref_enable_tts) {
				// The engine is created only when the preference is on; read_score checks the same
				// flag, which is never re-read later, so text_to_speech is non-null whenever
				// convert_text_to_speech is reached.
				initialize_text_to_speech();
			}

			// White text is applied once at creation; onResume later switches between white and
			// the per-view colours only when the setting differs from this stored value.
			if (pref_white_score_text) {
				tv_team_1_score.setTextColor(Color.parseColor("#FFFFFF"));
				tv_team_2_score.setTextColor(Color.parseColor("#FFFFFF"));
				tv_team_3_score.setTextColor(Color.parseColor("#FFFFFF"));
				tv_atou_score.setTextColor(Color.parseColor("#FFFFFF"));
				tv_dealer.setTextColor(Color.parseColor("#FFFFFF"));
			}

			// update_texts_and_ui also hides the dealer view when all six player names are empty.
			if (!pref_show_dealer_scoreboard) {
				//This will hide the dealer's scoreboard
				tv_dealer.setVisibility(View.GONE);
			}
		} else {
			Toast.makeText(getBaseContext(), getBaseContext().getResources()
					.getString(R.string.error_extras), Toast.LENGTH_LONG).show();
			// When finish() is called from onCreate, Android goes straight to onDestroy without
			// onStart or onResume, so onResume never runs against the unset view fields.
			this.finish();
		}
	}//End onCreate

	/**
	 * Runs after onCreate as well as on return from settings; on the first run the background and
	 * white-text values match what onCreate applied, so only the score-info visibility is set.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//Get the sharedPreferences values again
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		//if the user changes the preferences this will be called automaticly
		String new_background = preferences.getString("Background", "default");
		 pref_hide_score_info = preferences.getBoolean("pref_hide_score_info", false);
		 pref_action_home = preferences.getBoolean("pref_action_home", false);
		 pref_save_prompt = preferences.getBoolean("pref_save_prompt", false);
		 // getBoolean's result is autoboxed through Boolean.valueOf, which returns the shared TRUE
		 // or FALSE instances, so the != below compares the values correctly.
		 Boolean pref_white_score_text_new = preferences.getBoolean("pref_white_score_text", false);

		//Check if need to hide the who is winning message
		if (pref_hide_score_info) {
			tv_who_winning.setVisibility(View.GONE);
		} else {
			tv_who_winning.setVisibility(View.VISIBLE);
		}

		// The ScrollView is repainted only when the name differs from the stored one; "default"
		// restores the default tile, which the creation path never sets itself.
		if (!new_background.equals(background)) {
			background = new_background;
			//Check which background is selected
			if (background.equalsIgnoreCase("wood")) {
				//the changing layout (xml)
				ScrollView sv = findViewById(R.id.sv);
				sv.setBackgroundResource(R.drawable.background_wood_tile);
			} else if (background.equalsIgnoreCase("black")) {
				//the changing layout (xml)
				ScrollView sv = findViewById(R.id.sv);
				sv.setBackgroundColor(Color.parseColor("#000000"));
			} else if (new_background.equalsIgnoreCase("default")) {
				//the changing layout (xml)
				ScrollView sv = findViewById(R.id.sv);
				sv.setBackgroundResource(R.drawable.background_default_tile);
			}
		}

		if (pref_white_score_text_new != pref_white_score_text) {
			pref_white_score_text = pref_white_score_text_new;
			if (pref_white_score_text) {
				tv_team_1_score.setTextColor(Color.parseColor("#FFFFFF"));
				tv_team_2_score.setTextColor(Color.parseColor("#FFFFFF"));
				tv_team_3_score.setTextColor(Color.parseColor("#FFFFFF"));
				tv_atou_score.setTextColor(Color.parseColor("#FFFFFF"));
				tv_dealer.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				// When white text is switched off, each view gets its own fixed colour back.
				tv_team_1_score.setTextColor(Color.parseColor("#86F268"));
				tv_team_2_score.setTextColor(Color.parseColor("#FFA500"));
				tv_team_3_score.setTextColor(Color.parseColor("#5E72F7"));
				tv_atou_score.setTextColor(Color.parseColor("#ED1818"));
				tv_dealer.setTextColor(Color.parseColor("#FCF405"));
			}
		}
	}
	
    /*
     * Stop text to speech
     */
	@Override
	public void onDestroy() {
		// shutdown releases the engine; the null check covers text to speech being disabled or the
		// screen closing before it was created.
		if (text_to_speech != null) {
			text_to_speech.stop();
			text_to_speech.shutdown();
		}
		super.onDestroy();
	}

	/*
	 * Stop text to speech
	 */
	@Override
	protected void onPause() {
		// Only stop here, so speech ends when the screen is left while the engine stays ready for
		// use on return.
		if (text_to_speech != null) {
			text_to_speech.stop();
		}
		super.onPause();
	}

	/*
	 * Create and inflate the menu for the Action Bar
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_score_board, menu);	
		return true;
	}

	/*
	 * The selected Item of the menu (Action Bar)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home://Home/Back
				//Depending of the prefernce, go to the homapage or just finish
				if (pref_action_home) {
					// FLAG_ACTIVITY_CLEAR_TOP with NEW_TASK returns to an existing MainActivity
					// and removes the activities above it, this one included, instead of stacking
					// another home screen on top.
					Intent refresh = new Intent(this, MainActivity.class);
					refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(refresh);
				} else {
					//Just go back
					this.finish();
				}

				return true;
			case R.id.action_settings://Settings
				// Devices below Honeycomb (API 11) open AppSettingsV7, all others AppSettings.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					startActivity(new Intent(this, AppSettingsV7.class));
				} else {
					startActivity(new Intent(this, AppSettings.class));
				}
				return true;
			case R.id.action_rules://Rules
				rules_dialog();
				return true;
			case R.id.action_help://Help
				help_dialog();
				return true;
			case R.id.action_about://About
				about_dialog();
				return true;
			case R.id.action_exit://Exit
				finish();
				return true;
			case R.id.action_add_suit:
				button_add_suit();
				return true;
			case R.id.action_add_points:
				button_add_points();
				return true;
			case R.id.action_correct_points:
				button_correct_points();
				return true;
			case R.id.action_save_scoreboard:
				//Check if need to show a prompt to confirm saving
				save_score_board();
				return true;
			case R.id.action_read_score:
				read_score();
				return true;
			case R.id.action_save_history:
				save_history();
				return true;
			default:
				break;
		}
	
		// Items not handled above go to the superclass, which returns false for unknown ids.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Suit is refused with a message when the suit is disabled or flag_button is "1"; otherwise
	 * Suit is started with the full state. For example, flag_button "0" with the suit enabled
	 * opens Suit.
	 */
	private void button_add_suit() {
		if (pref_disable_suit) {
			Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.warning_suit_disable), Toast.LENGTH_SHORT).show();
		} else if (flag_button.equals("1") && !pref_disable_suit) {
			Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.warning_order_suit), Toast.LENGTH_LONG).show();
		} else {
			//Start Suit
			Intent add_score_atou = new Intent(this, Suit.class);
			//The extras
			add_score_atou.putExtra("NumberOfPlayers", number_of_players);
			add_score_atou.putExtra("TeamName1", team_name_1);
			add_score_atou.putExtra("TeamName2", team_name_2);
			add_score_atou.putExtra("TeamName3", team_name_3);
			add_score_atou.putExtra("ScoreLimit", score_limit);
			add_score_atou.putExtra("Name1", name1);
			add_score_atou.putExtra("Name2", name2);
			add_score_atou.putExtra("Name3", name3);
			add_score_atou.putExtra("Name4", name4);
			add_score_atou.putExtra("Name5", name5);
			add_score_atou.putExtra("Name6", name6);
			add_score_atou.putExtra("DealerIs", the_dealer_is);
			add_score_atou.putExtra("team1score", str_team_1_score);
			add_score_atou.putExtra("team2score", str_team_2_score);
			add_score_atou.putExtra("team3score", str_team_3_score);
			add_score_atou.putExtra("atou_score", str_atou_score);
			add_score_atou.putExtra("dealer", str_dealer);
			add_score_atou.putExtra("score1", score_1);
			add_score_atou.putExtra("score2", score_2);
			add_score_atou.putExtra("score3", score_3);
			add_score_atou.putExtra("TheSuitIs", the_suit_is);
			add_score_atou.putExtra("Ai", ai);
			add_score_atou.putExtra("Flag", flag);
			add_score_atou.putExtra("FlagButton", flag_button);
			add_score_atou.putExtra("Size", size);
			add_score_atou.putExtra("SizeFlag", flag_size);

			// No NO_HISTORY flag here, unlike button_add_points, so this screen and Suit both stay
			// on the back stack.
			startActivity(add_score_atou);
		}
	}

	private void button_add_points() {
		// With the suit enabled, points can be entered only when flag_button is not "0"; with the
		// suit disabled the check is skipped and points are always allowed. Together with
		// button_add_suit, "0" permits suit and correction, and "1" permits points only.
		if (flag_button.equals("0") && !pref_disable_suit) {
			Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.warning_order_points), Toast.LENGTH_LONG).show();
		} else {
			Intent move = null;

			// move is assigned in one of the two branches, so it is never null below.
			if (pref_all_points) {
				//Start NewRoundTotal
				move = new Intent(this, NewRoundTotal.class);
			} else {
				//Start NewRound
				move = new Intent(this, NewRound.class);
			}

			// FLAG_ACTIVITY_NO_HISTORY keeps the round screen out of the back stack once the user
			// leaves it.
			move.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			//The extras

			move.putExtra("NumberOfPlayers", number_of_players);
			move.putExtra("TeamName1", team_name_1);
			move.putExtra("TeamName2", team_name_2);
			move.putExtra("TeamName3", team_name_3);
			move.putExtra("ScoreLimit", score_limit);
			move.putExtra("Name1", name1);
			move.putExtra("Name2", name2);
			move.putExtra("Name3", name3);
			move.putExtra("Name4", name4);
			move.putExtra("Name5", name5);
			move.putExtra("Name6", name6);
			move.putExtra("DealerIs", the_dealer_is);
			move.putExtra("team1score", str_team_1_score);
			move.putExtra("team2score", str_team_2_score);
			move.putExtra("team3score", str_team_3_score);
			move.putExtra("atou_score", str_atou_score);
			move.putExtra("dealer", str_dealer);
			move.putExtra("score1", score_1);
			move.putExtra("score2", score_2);
			move.putExtra("score3", score_3);
			move.putExtra("TheSuitIs", the_suit_is);
			move.putExtra("Ai", ai);
			move.putExtra("Flag", flag);
			move.putExtra("FlagButton", flag_button);
			move.putExtra("Size", size);
			move.putExtra("SizeFlag", flag_size);

			startActivity(move);
		}
	}

	private void button_correct_points() {
		// Correction is blocked in the same state in which points are required: flag_button "1"
		// with the suit enabled.
		if (flag_button.equals("1") && !pref_disable_suit) {
			Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.warning_order_correction), Toast.LENGTH_LONG).show();
		} else {
			//Start Correction
			Intent correction_layout = new Intent(this, Correction.class);

			//The extras
			correction_layout.putExtra("NumberOfPlayers", number_of_players);
			correction_layout.putExtra("TeamName1", team_name_1);
			correction_layout.putExtra("TeamName2", team_name_2);
			correction_layout.putExtra("TeamName3", team_name_3);
			correction_layout.putExtra("ScoreLimit", score_limit);
			correction_layout.putExtra("Name1", name1);
			correction_layout.putExtra("Name2", name2);
			correction_layout.putExtra("Name3", name3);
			correction_layout.putExtra("Name4", name4);
			correction_layout.putExtra("Name5", name5);
			correction_layout.putExtra("Name6", name6);
			correction_layout.putExtra("DealerIs", the_dealer_is);
			correction_layout.putExtra("team1score", str_team_1_score);
			correction_layout.putExtra("team2score", str_team_2_score);
			correction_layout.putExtra("team3score", str_team_3_score);
			correction_layout.putExtra("atou_score", str_atou_score);
			correction_layout.putExtra("dealer", str_dealer);
			correction_layout.putExtra("score1", score_1);
			correction_layout.putExtra("score2", score_2);
			correction_layout.putExtra("score3", score_3);
			correction_layout.putExtra("TheSuitIs", the_suit_is);
			correction_layout.putExtra("Ai", ai);
			correction_layout.putExtra("Flag", flag);
			correction_layout.putExtra("FlagButton", flag_button);
			correction_layout.putExtra("Size", size);
			correction_layout.putExtra("SizeFlag", flag_size);

			startActivity(correction_layout);
		}
	}

	/*
     * Save the scoreboard to a shared preference
     */
	private void button_save_scoreboard() {
		// Written to the private file MyPrefsFile, separate from the default preferences that hold
		// the settings, using the same key for each value as the extra it came from.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor edit_ = settings.edit();
		//Get te values from the intent
		edit_.putString("NumberOfPlayers", number_of_players);
		edit_.putString("TeamName1", team_name_1);
		edit_.putString("TeamName2", team_name_2);
		edit_.putString("TeamName3", team_name_3);
		// putInt unboxes score_limit and the scores; they hold getInt results from onCreate, so
		// they are not null here.
		edit_.putInt("ScoreLimit", score_limit);
		edit_.putString("Name1", name1);
		edit_.putString("Name2", name2);
		edit_.putString("Name3", name3);
		edit_.putString("Name4", name4);
		edit_.putString("Name5", name5);
		edit_.putString("Name6", name6);
		edit_.putString("DealerIs", the_dealer_is);
		edit_.putString("team1score", str_team_1_score);
		edit_.putString("team2score", str_team_2_score);
		edit_.putString("team3score", str_team_3_score);
		edit_.putString("atou_score", str_atou_score);
		edit_.putString("dealer", str_dealer);
		edit_.putInt("score1", score_1);
		edit_.putInt("score2", score_2);
		edit_.putInt("score3", score_3);
		edit_.putString("TheSuitIs", the_suit_is);
		edit_.putInt("Ai", ai);
		edit_.putString("Flag", flag);
		edit_.putString("FlagButton", flag_button);		
		edit_.putFloat("Size", size);
		edit_.putString("SizeFlag", flag_size);
		// Commit the edits!
		edit_.commit();

		// commit writes the edits synchronously, so the toast appears only after the write has
		// finished.
		Toast.makeText(getBaseContext(),getBaseContext().getResources().getString(R.string.score_saved), Toast.LENGTH_SHORT).show();
	}

	/*
	 * Check if need to change the size of the textViews
	 */
   private void check_and_change_text_size() {
		// Applies only when flag_size is "1"; a size of zero or less is rejected with a message
		// and the layout sizes stay. A missing Size extra reads as 0 through getFloat and lands in
		// that branch.
		if (flag_size.equals("1")) {
			if (size > 0) {
				tv_team_1_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_team_2_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_team_3_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_atou_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_dealer.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			} else {
				Toast.makeText(getBaseContext(), getBaseContext().getResources()
						.getString(R.string.too_small), Toast.LENGTH_LONG).show();
			}
		}
	}
	   
  	/*
	 * Update theUI elements of the score board.
 	 */
	@SuppressWarnings("deprecation")
	private void update_texts_and_ui() {
		//See who is winning and write it to the tv
		if (number_of_players.equals("2") || number_of_players.equals("4")) {
			// Two-team games fill the team 1, team 2, suit and dealer views, and tv_team_3_score
			// keeps its layout text. The score strings are HTML rendered with the deprecated
			// one-argument Html.fromHtml, hence the suppressed warning.
			tv_team_1_score.setText(Html.fromHtml(str_team_1_score));
			tv_team_2_score.setText(Html.fromHtml(str_team_2_score));
			tv_atou_score.setText(Html.fromHtml(str_atou_score));
			tv_dealer.setText(Html.fromHtml(str_dealer));

			// Each remainder is score_limit minus that team's score. With a limit of 3000 and
			// scores of 3100 and 2500 they are -100 and 500, so team 1 has won. The four sign
			// cases below don't overlap, so at most one message is written.
			Integer team1AlakaOTilos = score_limit - score_1;
			Integer team2AlakaOTilos = score_limit - score_2;

			// A remainder of exactly zero means the limit was reached, so it counts as won.
			if (team1AlakaOTilos <= 0 && team2AlakaOTilos > 0) {
				// The losing team's shortfall is the winner's lead plus 10: 3100 - 2500 + 10 = 610
				// in the example above.
				Integer AlakaPanwApoTon2 = score_1 - score_2 + 10;
				tv_who_winning.setText("\n\n" +
						(getBaseContext().getResources().getString(R.string.the_team)) + " " +
						team_name_1 + " " +
						(getBaseContext().getResources().getString(R.string.won)) + "\n" +
						(getBaseContext().getResources().getString(R.string.the_team)) + " " + team_name_2 + " " +
						(getBaseContext().getResources().getString(R.string.wanted)) + " " +
						AlakaPanwApoTon2.toString() + " " +
						(getBaseContext().getResources().getString(R.string.more_points)) + "\n");
			}
			// Mirror case: limit 3000, scores 2800 and 3050 give remainders 200 and -50, and team
			// 1 wanted 3050 - 2800 + 10 = 260 more.
			if (team2AlakaOTilos <= 0 && team1AlakaOTilos > 0) {
				Integer AlakaPanwApoTon1 = score_2 - score_1 + 10;
				tv_who_winning.setText("\n\n" +
						(getBaseContext().getResources().getString(R.string.the_team)) + " " +
						team_name_2 + " " +
						(getBaseContext().getResources().getString(R.string.won)) + "\n" +
						(getBaseContext().getResources().getString(R.string.the_team)) + " " +
						team_name_1 + " " +
						(getBaseContext().getResources().getString(R.string.wanted)) + " " +
						AlakaPanwApoTon1.toString() + " " +
						(getBaseContext().getResources().getString(R.string.more_points)) + "\n");
			}

			// Neither team has reached the limit, so each team's remaining points are shown, e.g.
			// 3000 - 2200 = 800.
			if (team1AlakaOTilos > 0 && team2AlakaOTilos > 0) {
				tv_who_winning.setText("\n\n" +
						(getBaseContext().getResources().getString(R.string.the_team)) + " " +
						team_name_1 + " " +
						(getBaseContext().getResources().getString(R.string.need)) + " " +
						team1AlakaOTilos.toString() + " " +
						(getBaseContext().getResources().getString(R.string.points_to_win)) + "\n" +
						(getBaseContext().getResources().getString(R.string.the_team)) + " " +
						team_name_2 + " " +
						(getBaseContext().getResources().getString(R.string.need)) + " " +
						team2AlakaOTilos.toString() + " " +
						(getBaseContext().getResources().getString(R.string.points_to_win)) + "\n");
			}

			// When both teams are at or past the limit, the lower remainder (the higher score) wins, and
			// equal remainders are a tie.
			if (team1AlakaOTilos <= 0 && team2AlakaOTilos <= 0) {
				// Example: limit 3000, scores 3200 and 3050 give remainders -200 and -50; -200 is
				// lower, so team 1 wins and team 2 wanted 3200 - 3050 + 10 = 160 more.
				if (team1AlakaOTilos < team2AlakaOTilos) {
					Integer AlakaPanwApoTon2 = score_1 - score_2 + 10;
					tv_who_winning.setText("\n\n" +
							(getBaseContext().getResources().getString(R.string.the_team)) + " " +
							team_name_1 + " " +
							(getBaseContext().getResources().getString(R.string.won)) + "\n" +
							(getBaseContext().getResources().getString(R.string.the_team)) + " " +
							team_name_2 + " " +
							(getBaseContext().getResources().getString(R.string.wanted)) + " " +
							AlakaPanwApoTon2.toString() + " " +
							(getBaseContext().getResources().getString(R.string.more_points)) + "\n");
				}
				if (team1AlakaOTilos > team2AlakaOTilos) {
					Integer AlakaPanwApoTon1 = score_2 - score_1 + 10;
					tv_who_winning.setText("\n\n" +
							(getBaseContext().getResources().getString(R.string.the_team)) + " " +
							team_name_2 + " " +
							(getBaseContext().getResources().getString(R.string.won)) + "\n" +
							(getBaseContext().getResources().getString(R.string.the_team)) + " " +
							team_name_1 + " " +
							(getBaseContext().getResources().getString(R.string.wanted)) + " " +
							AlakaPanwApoTon1.toString() + " " +
							(getBaseContext().getResources().getString(R.string.more_points)) + "\n");
				}
				// equals compares the Integer values; == on boxed Integers compares identity,
				// which only matches values in the small cached range.
				if (team1AlakaOTilos.equals(team2AlakaOTilos)) {
					tv_who_winning.setText("\n\n" +
							(getBaseContext().getResources().getString(R.string.tie)) + "\n");
				}//End if
			}//End if
		} else { //Three teams
			// Three-team path, taken for any number_of_players other than "2" or "4", fills all
			// five views.
			tv_team_1_score.setText(Html.fromHtml(str_team_1_score));
			tv_team_2_score.setText(Html.fromHtml(str_team_2_score));
			tv_team_3_score.setText(Html.fromHtml(str_team_3_score));
			tv_atou_score.setText(Html.fromHtml(str_atou_score));
			tv_dealer.setText(Html.fromHtml(str_dealer));

			Integer team1AlakaOTilos = score_limit - score_1;
			Integer team2AlakaOTilos = score_limit - score_2;
			Integer team3AlakaOTilos = score_limit - score_3;

			// Only the case where no team has reached the limit writes a message here; once any
			// team reaches it, this method leaves tv_who_winning unset.
			if (team1AlakaOTilos > 0 && team2AlakaOTilos > 0
					&& team3AlakaOTilos > 0) {
				tv_who_winning.setText(
						"\n\n"
								+ (getBaseContext().getResources().getString(R.string.the_team)) + " "
								+ team_name_1 + " "
								+ (getBaseContext().getResources().getString(R.string.need)) + " "
								+ team1AlakaOTilos	+ " "
								+ (getBaseContext().getResources().getString(R.string.points_to_win))
								+ "\n"
								+ (getBaseContext().getResources().getString(R.string.the_team)) + " "
								+ team_name_2 + " "
								+ (getBaseContext().getResources().getString(R.string.need)) + " "
								+ team2AlakaOTilos + " "
								+ (getBaseContext().getResources().getString(R.string.points_to_win))
								+ "\n"
								+ (getBaseContext().getResources().getString(R.string.the_team)) + " "
								+ team_name_3 + " "
								+ (getBaseContext().getResources().getString(R.string.need)) + " "
								+ team3AlakaOTilos + " "
								+ (getBaseContext().getResources().getString(R.string.points_to_win))
								+ "\n");
			}
		}

		//The "Hide score information" option
		if (pref_hide_score_info) {
			// This only hides the message; onResume re-reads the preference and shows it again
			// when the option is off.
			tv_who_winning.setVisibility(View.GONE);
		}

		//Get and initialize the buttons
		if (!choose_layout) {
			// The suit and new-round buttons exist only in the layout with buttons, so they are
			// looked up and wired only when choose_layout is false; otherwise both fields stay
			// null and the same actions are reached from the menu.
			button_add_suit = findViewById(R.id.button_add_suit);
			button_add_suit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick (View v) {
					button_add_suit();
				}
			});
		}

		if (!choose_layout) {
			button_new_round = findViewById(R.id.button_new_round);
			button_new_round.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick (View v) {
					button_add_points();
				}
			});
		}

		// With the suit disabled, the suit score and both round buttons are hidden; rounds are
		// then started from the menu's add-points item, which button_add_points allows whatever
		// flag_button holds.
		if (pref_disable_suit) {
			//Hide the suit score
			tv_atou_score.setVisibility(View.GONE);
			//Modify the other buttons (visibility)
			if (!choose_layout) {
				button_new_round.setVisibility(View.GONE);
				button_add_suit.setVisibility(View.GONE);
			}
		}

		//Hide the dealer scoreboard
		if (name1.equals("") && name2.equals("") && name3.equals("") &&
				name4.equals("") && name5.equals("") && name6.equals("")) {
			// With no player names at all there is no dealer to show.
			tv_dealer.setVisibility(View.GONE);
		}
	} //End update_texts_and_ui
   	 	
    /*
     * Initialize the two buttons that are related to the font size of the texts
     */
	private void initialize_buttons() {
		//Initialize and on click listener
		button_size_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				// Setting flag_size to "1" marks size as a chosen pixel size, so the forwarded and
				// saved values tell check_and_change_text_size to apply it.
				flag_size = "1";
				// The new size is team 1's current pixel size plus 1, applied to all five score
				// views, e.g. 48 px becomes 49 px.
				size = tv_team_1_score.getTextSize() + 1;
				tv_team_1_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_team_2_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_team_3_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_atou_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_dealer.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		});
		
		//Initialize and on click listener
		button_size_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				flag_size = "1";
				// Each press takes 1 px off team 1's current size and applies it to all five
				// views, e.g. 49 px becomes 48 px.
				size = tv_team_1_score.getTextSize() - 1;
				tv_team_1_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_team_2_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_team_3_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_atou_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				tv_dealer.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		});
	}//End initialize_buttons

	/**
	 * With the prompt preference on, saving happens only from the dialog's save button; cancel has
	 * no listener and just dismisses, and setCancelable(false) keeps back or outside taps from
	 * closing it.
	 */
	private void save_score_board() {
		if (pref_save_prompt) {
			new AlertDialog.Builder(this)
					.setCancelable(false)
					.setMessage(getResources().getString(R.string.prompt_save))
					.setPositiveButton(
							getBaseContext().getResources().getString(R.string.dialog_save),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick (DialogInterface dialog, int id) {
									button_save_scoreboard();
								}
							})
					.setNegativeButton(getResources().getString(R.string.dialog_cancel), null)
					.show();
		} else {
			button_save_scoreboard();
		}
	}

	/*
     * Dialog with the help info
     */
	private void help_dialog() {
		// OK just dismisses; the e-mail button builds an ACTION_SENDTO intent for a mailto:
		// address and shows a chooser of apps that can handle it.
		new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.dialog_help_title))
			.setCancelable(false)
			.setMessage(getResources().getString(R.string.help_text))
			.setPositiveButton(getResources().getString(R.string.dialog_ok), null)
			.setNegativeButton(
					getResources().getString(R.string.button_email),
					new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int which) {
							Intent i = new Intent(Intent.ACTION_SENDTO,
									Uri.fromParts("mailto", "support@scoreapp.example", null));
							startActivity(Intent.createChooser(i, getBaseContext().getResources().
									getString(R.string.email_chooser_title)));
						}
					}
			)
			.show();

	}
	
    /*
     * Dialog with the info about the game and the app etc
     */
	private void about_dialog() {
		// Static text dialogs like this one and rules_dialog can be closed only with OK, since
		// cancelling is disabled.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.dialog_about_title))
				.setCancelable(false)
				.setMessage(getResources().getString(R.string.about_text))
				.setPositiveButton(getResources().getString(R.string.dialog_ok), null)
				.show();
	}
	
    /*
     * Dialog with the rules of the game
     */
	private void rules_dialog() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.dialog_rules_title))
				.setCancelable(false)
				.setMessage(getResources().getString(R.string.rules_text))
				.setPositiveButton(getResources().getString(R.string.dialog_ok), null)
				.show();
	}
	
	/*
	 * Read the score 
	 */
    private void read_score() {
		// Two-team games speak two names and scores, three-team games three; each name is followed
		// directly by its number and then a full stop.
		if (pref_enable_tts) {
			//Get the message that will be spoken
			String textToConvert;
			if (number_of_players.equals("2") || number_of_players.equals("4")) {
				textToConvert = (team_name_1 + score_1 + ". " + team_name_2
						+ score_2 + ".");
			} else {
				textToConvert = (team_name_1 + score_1 + ". " + team_name_2
						+ score_2 + ". " + team_name_3 + score_3 + ".");
			}
			//Call the method for speaking
			convert_text_to_speech(textToConvert);	
		} else {
			Toast.makeText(getBaseContext(), getBaseContext().getResources()
					.getString(R.string.tts_disabled), Toast.LENGTH_SHORT).show();
		}	
	}
	
    /*
     * Initiate the text to speech function
     */
	private void initialize_text_to_speech() {
		// Initialization is asynchronous: onInit is called later with the status, and only a
		// failure is reported to the user.
		text_to_speech = new TextToSpeech(this, new OnInitListener() {
			@Override
			public void onInit (int status) {
				if (status != TextToSpeech.SUCCESS) {
					Toast.makeText(getBaseContext(), getBaseContext().getResources().
							getString(R.string.initialization_failed), Toast.LENGTH_LONG).show();
				}
			}
		});
	}//ENd initialization of textToSpeech
	
    /*
     * Speak the text
     */
	private void convert_text_to_speech(String text) {
		// Null or empty text is ignored. QUEUE_FLUSH drops anything still queued or being spoken,
		// so repeated presses don't pile up.
		if (text != null && !text.equals("")) {
			//From Android 5 on, the API changes
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// From API 21 the four-argument speak takes a params Bundle and an utterance id,
				// both null here; older devices use the three-argument form with a params HashMap.
				text_to_speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
			} else {
				text_to_speech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	/**
	 * Stores at most one row per screen instance: the first press sets is_save_history_pressed and
	 * does the database work, and later presses only show the already-saved message. Across
	 * instances, a lookup for a row with all eight values equal refuses the same board saved again
	 * on the same day, while on another day it adds a new row.
	 */
	private void save_history() {
		if (!is_save_history_pressed) {
			is_save_history_pressed = true;

			String team_names;
			if (number_of_players.equals("2") || number_of_players.equals("4")) {
				team_names = team_name_1 + ", " + team_name_2;
			} else {
				team_names = team_name_1 + ", " + team_name_2 + ", " + team_name_3;
			}

			// Every value is escaped before it goes inside single-quoted SQL literals, and the
			// same escaped values feed both the lookup and the insert, so they compare
			// consistently.
			String date = quotes_check(get_current_date());
			String teams = quotes_check(team_names);
			String team_1 = quotes_check(str_team_1_score);
			String team_2 = quotes_check(str_team_2_score);
			String team_3 = quotes_check(str_team_3_score);
			String suit = quotes_check(str_atou_score);
			String dealer = quotes_check(str_dealer);
			String players = quotes_check(number_of_players);

			// The adapter is opened with openToRead and closed after either branch; the insert
			// also goes through this handle.
			SQLiteAdapter sqLiteAdapter = new SQLiteAdapter(this);
			sqLiteAdapter.openToRead();
			// = matches each value exactly, letter case, % and _ included.
			String query = "SELECT * FROM " + TABLE_HISTORY + " WHERE " +
					COLUMN_DATE + " = '" + date + "' AND " +
					COLUMN_TEAMS + " = '" + teams + "' AND " +
					COLUMN_SCORE_TEAM_1 + " = '" + team_1 + "' AND " +
					COLUMN_SCORE_TEAM_2 + " = '" + team_2 + "' AND " +
					COLUMN_SCORE_TEAM_3 + " = '" + team_3 + "' AND " +
					COLUMN_SCORE_SUIT + " = '" + suit + "' AND " +
					COLUMN_SCORE_DEALER + " = '" + dealer + "' AND " +
					COLUMN_SCORE_PLAYERS + " = '" + players + "'";

			// check_if_already_exists receives the full SELECT; when it returns false, an INSERT
			// with the same eight values is passed to execute_query.
			if (!sqLiteAdapter.check_if_already_exists(query)) {
				query = "INSERT INTO " + TABLE_HISTORY + "(" + COLUMN_DATE + ", " +
						COLUMN_TEAMS + ", " +
						COLUMN_SCORE_TEAM_1 + ", " +
						COLUMN_SCORE_TEAM_2 + ", " +
						COLUMN_SCORE_TEAM_3 + ", " +
						COLUMN_SCORE_SUIT + ", " +
						COLUMN_SCORE_DEALER + ", " +
						COLUMN_SCORE_PLAYERS + ") " +
						"VALUES ('" + date + "', '" +
						teams + "', '" +
						team_1 + "', '" +
						team_2 + "', '" +
						team_3 + "', '" +
						suit + "', '" +
						dealer + "', '" +
						players + "'" + ")";

				sqLiteAdapter.execute_query(query);
				Toast.makeText(this, getResources().getString(R.string.success_saved_on_history),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, getResources().getString(R.string.already_saved_history),
						Toast.LENGTH_SHORT).show();
			}

			sqLiteAdapter.close();
		} else {
			Toast.makeText(this, getResources().getString(R.string.already_saved_history),
					Toast.LENGTH_SHORT).show();
		}
	}

	private String get_current_date() {
		//Get the date and set the format to dd-MM-yyyy
		Calendar calendar = Calendar.getInstance();
		// Two-digit day and month and a four-digit year separated by hyphens, in the default
		// locale; the time of day is dropped, so all saves on one day share one date value.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
		//Convert the date and time to a simpleDateFormat of String
		return simpleDateFormat.format(calendar.getTime());
	}

	/*
	 * Escape single quotes for use inside SQL string literals
	 */
	private String quotes_check(String check_this) {
		// Doubling each single quote is how SQL writes a quote inside a '...' literal: "it's"
		// becomes "it''s", and text without quotes is returned unchanged.
		return check_this.replace("'", "''");
	}

}//End ScoreBoard
