package com.prirolor.BuracoScoreBoard;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Screen for editing the stored defaults: three team names, six player names and the score limit.
 * They live in the default SharedPreferences under SavedTeamName1-3, SavedName1-6 and SavedPoints.
 */
public class SavedNames extends AppCompatActivity {

    // SharedPreferences:
    private SharedPreferences.Editor shared_preferences_editor;

    // Integers:
    private Integer
            saved_points;

    // EditText:
    private EditText
            et_team_name_1,
            et_team_name_2,
            et_team_name_3,
            et_edit_text_points,
            et_name1,
            et_name2,
            et_name3,
            et_name4,
            et_name5,
            et_name6;

    // String:
    private String
            saved_team_name_1,
            saved_team_name_2,
            saved_team_name_3,
            str_saved_points,
            saved_name_1,
            saved_name_2,
            saved_name_3,
            saved_name_4,
            saved_name_5,
            saved_name_6;

    // Button:
    private Button
            button_cancel,
            button_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_names);

        // Set on the top of activity the back arrow:
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Prevent the keyboard from automatically appearing on the screen:
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // SharedPreferences:
        SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(
                this  // Activity context
        );
        // One editor serves the whole activity. The save listener puts values into it and commits
        // them together; cancel never touches it.
        shared_preferences_editor = shared_preferences.edit();
        // Get the background settings's value:
        String background = shared_preferences.getString(
                "Background",  // Key
                "default"  // Value if nothing is found
        );
        // Set the appropriate theme background:
        if (background.equalsIgnoreCase("wood")) {
            // Wood theme background
            RelativeLayout rl = findViewById(R.id.rl);
            // Only "wood" and "black" are matched, ignoring case. "default" or any other value
            // leaves the background the layout already has.
            rl.setBackgroundResource(R.drawable.background_wood_tile);
        } else if (background.equalsIgnoreCase("black")) {
            // Black theme
            RelativeLayout rl = findViewById(R.id.rl);
            rl.setBackgroundColor(Color.parseColor("#000000"));
        }

        // EditText:
        et_team_name_1 = findViewById(R.id.et_team_name_1);
        et_team_name_2 = findViewById(R.id.et_team_name_2);
        et_team_name_3 = findViewById(R.id.et_team_name_3);
        et_edit_text_points = findViewById(R.id.et_edit_text_points);
        et_name1 = findViewById(R.id.et_name1);
        et_name2 = findViewById(R.id.et_name2);
        et_name3 = findViewById(R.id.et_name3);
        et_name4 = findViewById(R.id.et_name4);
        et_name5 = findViewById(R.id.et_name5);
        et_name6 = findViewById(R.id.et_name6);

        // Buttons:
        button_cancel = findViewById(R.id.button_cancel);
        button_save = findViewById(R.id.button_save);

        // If exist get saved team names:
        saved_team_name_1 = shared_preferences.getString(
                "SavedTeamName1",  // Key
                ""  // Value if nothing is found
        );
        // An empty default means a name that was never saved shows as an empty field.
        saved_team_name_2 = shared_preferences.getString(
                "SavedTeamName2",  // Key
                ""  // Value if nothing is found
        );
        saved_team_name_3 = shared_preferences.getString(
                "SavedTeamName3",  // Key
                ""  // Value if nothing is found
        );

        // If exist get saved points:
        saved_points = shared_preferences.getInt(
                "SavedPoints",  // Key
                3500  // Value if nothing is found
        );

        // If exist get saved names:
        saved_name_1 = shared_preferences.getString(
                "SavedName1",  // Key
                ""  // Value if nothing is found
        );
        saved_name_2 = shared_preferences.getString(
                "SavedName2",  // Key
                ""  // Value if nothing is found
        );
        saved_name_3 = shared_preferences.getString(
                "SavedName3",  // Key
                ""  // Value if nothing is found
        );
        saved_name_4 = shared_preferences.getString(
                "SavedName4",  // Key
                ""  // Value if nothing is found
        );
        saved_name_5 = shared_preferences.getString(
                "SavedName5",  // Key
                ""  // Value if nothing is found
        );
        saved_name_6 = shared_preferences.getString(
                "SavedName6",  // Key
                ""  // Value if nothing is found
        );

        // Set things on EditText and EditTextNumber:
        et_team_name_1.setText(saved_team_name_1);
        et_team_name_2.setText(saved_team_name_2);
        et_team_name_3.setText(saved_team_name_3);
        // SavedPoints falls back to 3500 when it was never stored, so the points field always
        // opens with a number.
        et_edit_text_points.setText(saved_points.toString());
        et_name1.setText(saved_name_1);
        et_name2.setText(saved_name_2);
        et_name3.setText(saved_name_3);
        et_name4.setText(saved_name_4);
        et_name5.setText(saved_name_5);
        et_name6.setText(saved_name_6);

        // Call buttons' listeners
        initialize_buttons();

    } // ..................................................  end of onCreate


    /**
     * The back arrow closes the screen without storing anything typed in the fields.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return switch (item.getItemId()) {

            // Back arrow pressed:
            case android.R.id.home -> {
                finish();
                yield true;
            }
            default -> super.onOptionsItemSelected(item);
        };
    } // ..................................................  end of onOptionsItemSelected


    /**
     * Attaches the save and cancel handlers. It runs once, after every view field has been found.
     */
    private void initialize_buttons() {

        // Save button pressed:
        button_save.setOnClickListener(new View.OnClickListener() {
            // Reads every field, then writes only the non-empty ones. Emptying a field does not
            // remove its stored value; the earlier value stays.
            public void onClick(View v) {

                // Get values that user entered for team names:
                saved_team_name_1 = et_team_name_1.getText().toString();
                saved_team_name_2 = et_team_name_2.getText().toString();
                saved_team_name_3 = et_team_name_3.getText().toString();

                // Get if any points the user selected:
                str_saved_points = et_edit_text_points.getText().toString();

                // Get values that user entered for names:
                saved_name_1 = et_name1.getText().toString();
                saved_name_2 = et_name2.getText().toString();
                saved_name_3 = et_name3.getText().toString();
                saved_name_4 = et_name4.getText().toString();
                saved_name_5 = et_name5.getText().toString();
                saved_name_6 = et_name6.getText().toString();

                // Store values to shared preferences:
                if (!saved_team_name_1.equals("")) {
                    shared_preferences_editor.putString(
                            "SavedTeamName1",  // Key
                            saved_team_name_1  // Value to store in
                    );
                }
                if (!saved_team_name_2.equals("")) {
                    shared_preferences_editor.putString(
                            "SavedTeamName2",  // Key
                            saved_team_name_2  // Value to store in
                    );
                }
                if (!saved_team_name_3.equals("")) {
                    shared_preferences_editor.putString(
                            "SavedTeamName3",  // Key
                            saved_team_name_3  // Value to store in
                    );
                }

                // If user entered points on the EditText:
                if (!str_saved_points.equals("")) {
                    // Example: "3000" stores 3000. "30a", " 3000" with a leading space, or
                    // anything above 2147483647 throws NumberFormatException. SavedPoints then
                    // keeps its old value, while the names are still committed and the screen
                    // still closes. Negative input such as "-50" parses and is stored.
                    try {
                        // Convert string to integer. If user entered letters instead numbers
                        // will catch the exception:
                        saved_points = Integer.parseInt(str_saved_points);
                        // Store values to shared preferences:
                        shared_preferences_editor.putInt(
                                "SavedPoints",  // Key
                                saved_points  // Value to store in
                        );
                    } catch (NumberFormatException ex) {
                        // The warning only informs; the handler goes on to store the other fields.
                        Toast.makeText(
                                getBaseContext(),  // Activity context
                                // Text to show:
                                getBaseContext().getResources().getString(R.string.warning_not_number),
                                Toast.LENGTH_SHORT  // Toast style length
                        ).show();
                    }
                }

                if (!saved_name_1.equals("")) {
                    shared_preferences_editor.putString(
                            "SavedName1",  // Key
                            saved_name_1  // Value to store in
                    );
                }
                if (!saved_name_2.equals("")) {
                    shared_preferences_editor.putString(
                            "SavedName2",  // Key
                            saved_name_2  // Value to store in
                    );
                }
                if (!saved_name_3.equals("")) {
                    shared_preferences_editor.putString(
                            "SavedName3",  // Key
                            saved_name_3  // Value to store in
                    );
                }
                if (!saved_name_4.equals("")) {
                    shared_preferences_editor.putString(
                            "SavedName4",  // Key
                            saved_name_4  // Value to store in
                    );
                }
                if (!saved_name_5.equals("")) {
                    shared_preferences_editor.putString(
                            "SavedName5",  // Key
                            saved_name_5  // Value to store in
                    );
                }
                // Nothing reaches storage until the commit below, which writes all puts
                // synchronously in one step.
                if (!saved_name_6.equals("")) {
                    shared_preferences_editor.putString(
                            "SavedName6",  // Key
                            saved_name_6  // Value to store in
                    );
                }

                // Apply all changes:
                shared_preferences_editor.commit();

                // Toast notification:
                Toast.makeText(
                        getBaseContext(),  // Activity context
                        getBaseContext().getResources().getString(R.string.settings_saved),
                        Toast.LENGTH_SHORT  // Toast style length
                ).show();

                // Finish activity
                finish();

            }// ..................................................  end of button_save on click listener:
        });// .............................................   end of button_save


        // Cancel button pressed:
        button_cancel.setOnClickListener(new View.OnClickListener() {
               // Leaves without putting anything into the editor, so whatever was typed is
               // discarded.
               public void onClick(View v){
                   // Do nothing and simply finish this activity:
                   finish();

        }// .............................................  end of button_cancel on click listener:
        });// ............................................  end of button_cancel

    }// ...................................................  end of initialize_buttons

}// ...................................................................  end of class SavedNames
