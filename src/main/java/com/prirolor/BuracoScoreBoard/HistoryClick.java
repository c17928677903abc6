/*
 * Shows one saved game's details received from History as string extras: the team scores, the suit
 * and the dealer, each parsed as HTML into its own text view. Two stored preferences set the
 * background style and an optional white text colour before anything is filled in. Two buttons
 * grow or shrink all five text views together by one pixel per tap, taking the first team's
 * current size as the reference. Without extras it shows an error toast and closes.
 */
package com.prirolor.BuracoScoreBoard;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class HistoryClick extends AppCompatActivity {

    /**
     * These values come from the intent extras. number_of_players decides whether the team 3 view
     * is filled.
     */
    private String str_team_1_score, str_team_2_score, str_team_3_score, str_dealer, str_atou_score, number_of_players;

    /**
     * The text size in pixels last applied by a button. Each tap recalculates it from
     * tv_team_1_score before using it.
     */
    private float size                                      = 23;

    private Button button_size_plus, button_size_minus;

    private TextView tv_team_1_score, tv_team_2_score, tv_team_3_score, tv_atou_score, tv_dealer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_click);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences shared_preferences                = PreferenceManager.getDefaultSharedPreferences(getBaseContext());           // Access shared preferences to retrieve visual options

        // Only "wood" and "black" (ignoring case) change the background. Any other value,
        // including the default, keeps the layout's own background.
        String background                                   = shared_preferences.getString(                                                 "Background",               "default");
        Boolean pref_white_score_text                       = shared_preferences.getBoolean(                                                "pref_white_score_text",    false);

        if (background.equalsIgnoreCase(                    "wood")) {                              // Wood is enabled

            // The scroll view is looked up only when a background is actually applied to it.
            ScrollView sv                                   = findViewById(R.id.sv);
            sv.setBackgroundResource(                       R.drawable.background_wood_tile);

        } else if (background.equalsIgnoreCase(             "black")) {                             // Black is enabled

            ScrollView sv                                   = findViewById(R.id.sv);
            sv.setBackgroundColor(                          Color.parseColor("#000000"));           // Set black color

        }

        Bundle bundle                                       = getIntent().getExtras();              // Getting intent extras

        if (bundle != null) {
            // These keys match the ones History puts on the intent.
            number_of_players                               = getIntent().getExtras().getString(    "NUMBER_OF_PLAYERS");
            str_team_1_score                                = getIntent().getExtras().getString(    "SCORE_TEAM_1");
            str_team_2_score                                = getIntent().getExtras().getString(    "SCORE_TEAM_2");
            str_team_3_score                                = getIntent().getExtras().getString(    "SCORE_TEAM_3");
            str_atou_score                                  = getIntent().getExtras().getString(    "SUIT");
            str_dealer                                      = getIntent().getExtras().getString(    "DEALER");

            tv_team_1_score                                 = findViewById(R.id.tv_team_1_score);
            tv_team_2_score                                 = findViewById(R.id.tv_team_2_score);
            tv_team_3_score                                 = findViewById(R.id.tv_team_3_score);
            tv_atou_score                                   = findViewById(R.id.tv_atou_score);
            tv_dealer                                       = findViewById(R.id.tv_dealer);

            // When the preference is off, the text views keep the colours set in the layout.
            if (pref_white_score_text) {                                                            // White score text is enabled
                int color                                   = Color.parseColor("#FFFFFF");          // Set white color

                tv_team_1_score.setTextColor(               color);
                tv_team_2_score.setTextColor(               color);
                tv_team_3_score.setTextColor(               color);
                tv_atou_score.setTextColor(                 color);
                tv_dealer.setTextColor(                     color);
            }

            button_size_plus                                = findViewById(R.id.button_size_plus);
            button_size_minus                               = findViewById(R.id.button_size_minus);

            // Both calls use the view fields assigned just above, so they must stay after the
            // findViewById calls.
            update_texts_and_ui();

            initialize_buttons();

        } else {
            Toast.makeText(getBaseContext(),                getBaseContext().getResources().getString(R.string.error_extras), Toast.LENGTH_LONG).show();
            finish();                                                                               // Nothing to show here bro
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean return_value;
        switch (item.getItemId()) {
            // Closing returns to the activity that started this one, which is the history list.
            case android.R.id.home:
                finish();                                                                           // Go back to history
                return_value                                = true;
                break;

            default:
                return_value                                = super.onOptionsItemSelected(item);
                break;
        }
        return return_value;
    }


    /**
     * This function updates texts and ui based on retrieved number of players
     */
    private void update_texts_and_ui() {
        // "2" or "4" players means two teams, so the team 3 view keeps its layout text. Any other
        // value, such as "3", fills all three teams.
        if (number_of_players.equals("2") || number_of_players.equals("4")) {

            // Html.fromHtml parses each stored string as HTML, so markup inside it is shown as
            // formatting rather than as text.
            tv_team_1_score.setText(Html.fromHtml(str_team_1_score));
            tv_team_2_score.setText(Html.fromHtml(str_team_2_score));
            tv_atou_score.setText(Html.fromHtml(str_atou_score));
            tv_dealer.setText(Html.fromHtml(str_dealer));

        } else {

            tv_team_1_score.setText(Html.fromHtml(str_team_1_score));
            tv_team_2_score.setText(Html.fromHtml(str_team_2_score));
            tv_team_3_score.setText(Html.fromHtml(str_team_3_score));
            tv_atou_score.setText(Html.fromHtml(str_atou_score));
            tv_dealer.setText(Html.fromHtml(str_dealer));

        }
    }

    /**
     * This function sets up the buttons that resize text.
     */
    private void initialize_buttons() {

        button_size_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTextSize returns pixels, so the new size is applied with COMPLEX_UNIT_PX:
                // 46px becomes 47px. Applying it as sp would scale it by density a second time.
                size                                        = tv_team_1_score.getTextSize() + 1;

                tv_team_1_score.setTextSize(                TypedValue.COMPLEX_UNIT_PX, size);
                tv_team_2_score.setTextSize(                TypedValue.COMPLEX_UNIT_PX, size);
                tv_team_3_score.setTextSize(                TypedValue.COMPLEX_UNIT_PX, size);
                tv_atou_score.setTextSize(                  TypedValue.COMPLEX_UNIT_PX, size);
                tv_dealer.setTextSize(                      TypedValue.COMPLEX_UNIT_PX, size);
            }
        });

        button_size_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same as the plus button but one pixel smaller, so 46px becomes 45px. The
                // team 3 view is resized even when it has no text.
                size                                        = tv_team_1_score.getTextSize() - 1;

                tv_team_1_score.setTextSize(                TypedValue.COMPLEX_UNIT_PX, size);
                tv_team_2_score.setTextSize(                TypedValue.COMPLEX_UNIT_PX, size);
                tv_team_3_score.setTextSize(                TypedValue.COMPLEX_UNIT_PX, size);
                tv_atou_score.setTextSize(                  TypedValue.COMPLEX_UNIT_PX, size);
                tv_dealer.setTextSize(                      TypedValue.COMPLEX_UNIT_PX, size);
            }
        });
    }
}
