/*
 * Collects one round of scores for a card-game scoreboard and hands the updated game state back to
 * ScoreBoard. onCreate reads the whole game state from intent extras and binds the input fields.
 * check_and_update_the_ui then labels the fields per team and, when the suit preference is off,
 * sets up the rotating dealer index i. On OK, the listener set in initialize_the_buttons parses
 * each team's run points and card points, adds them to the running totals, appends an HTML block
 * per team to the history strings, and may advance the dealer through add_dealer. It then starts
 * ScoreBoard with every extra key it read, under the same names, and finishes.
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
 * Holds the game state in fields for the life of the screen; nothing is saved to preferences or
 * storage, so the outgoing intent is the only way results leave.
 */
public class NewRound extends AppCompatActivity 
{ 
	/**
	 * Game state copied from the extras. The score and dealer strings are HTML fragments that grow
	 * by one block per round. A flag of "0" means the dealer index has not yet been derived from
	 * the starting dealer.
	 */
	private String number_of_players,team_name_1,team_name_2,team_name_3,name1,name2,name3,name4,name5,name6,check1,check2,check3,check4,check5,check6,new_dealer,str_dealer,the_dealer_is,str_team_1_score,str_team_2_score,str_team_3_score, str_atou_score, the_suit_is,flag, flag_button,flag_size,background;
	/**
	 * i is the 1-based position of the next dealer among name1..nameN and wraps back to 1 after
	 * the last player. score_1 to score_3 are running totals, and the int_* fields hold only the
	 * parsed values of the current round.
	 */
	private Integer i,int_scores, int_biribes_input, int_scores_2, int_biribes_input_2, int_scores_3, int_biribes_input_3, score_1,score_2,score_3, score_limit;
    private float size;
	private EditText et_biribes_input_1,et_biribes_input_2,et_biribes_input_3,et_scores_1,et_scores_2,et_scores_3;
	private Button button_ok,button_cancel;
	private TextView tv_title_team_1, tv_title_team_2, tv_title_team_3, tv_title_team_score_1, tv_title_team_score_2, tv_title_team_score_3, tv_next_dealer_and_suit_info,tv_next_dealer_info;
	private Boolean disable_suit;

    private String next_dealer_info="";

 @Override
   protected void onCreate(Bundle savedInstanceState) 
   {
   //Screen settings/initializations
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_round);


    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

     // Keeps the soft keyboard closed when the screen opens, so the labels and fields are visible
     // until the user taps one.
     getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 

     //read the preferences
    SharedPreferences shared_preferences= PreferenceManager.getDefaultSharedPreferences(this);
    // Only "wood" and "black" change the background here; any other value, "default" included,
    // leaves the layout's own background.
    background=shared_preferences.getString("Background","default");
    // When true, no suit is chosen, and this screen derives, shows and rotates the dealer itself.
    disable_suit =shared_preferences.getBoolean("pref_disable_suit",false);


       if(background.equalsIgnoreCase("wood"))
        {
            RelativeLayout rl=findViewById(R.id.rl);
            rl.setBackgroundResource(R.drawable.background_wood_tile);
        }

        else if(background.equalsIgnoreCase("black"))
        {
            RelativeLayout rl=findViewById(R.id.rl);
            rl.setBackgroundColor(Color.parseColor("#000000"));
        }

        //check that the bundle has values
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no game state to edit, so the screen shows an error and closes
        // before any view is bound. The other methods depend on those bound views.
        if(bundle!=null)
        {
        //retrieve the game state
        number_of_players=getIntent().getExtras().getString("NumberOfPlayers");
        team_name_1=getIntent().getExtras().getString("TeamName1");
        team_name_2=getIntent().getExtras().getString("TeamName2");
        team_name_3=getIntent().getExtras().getString("TeamName3");
        name1=getIntent().getExtras().getString("Name1");
        name2=getIntent().getExtras().getString("Name2");
        name3=getIntent().getExtras().getString("Name3");
        name4=getIntent().getExtras().getString("Name4");
        name5=getIntent().getExtras().getString("Name5");
        name6=getIntent().getExtras().getString("Name6");
        the_dealer_is=getIntent().getExtras().getString("DealerIs");
        // Bundle.getInt returns 0 for an absent key, so missing totals, limit or dealer index
        // start at zero.
        score_limit=getIntent().getExtras().getInt("ScoreLimit");
        str_team_1_score=getIntent().getExtras().getString("team1score");
        str_team_2_score=getIntent().getExtras().getString("team2score");
        str_team_3_score=getIntent().getExtras().getString("team3score");
        str_atou_score=getIntent().getExtras().getString("atou_score");
        str_dealer=getIntent().getExtras().getString("dealer");
        score_1=getIntent().getExtras().getInt("score1");
        score_2=getIntent().getExtras().getInt("score2");
        score_3=getIntent().getExtras().getInt("score3");
        the_suit_is=getIntent().getExtras().getString("TheSuitIs");
        i=getIntent().getExtras().getInt("Ai");
        flag=getIntent().getExtras().getString("Flag");
        flag_button=getIntent().getExtras().getString("FlagButton");
        // Size and SizeFlag are not used on this screen; they are only carried through to
        // ScoreBoard.
        size=getIntent().getExtras().getFloat("Size");
        flag_size=getIntent().getExtras().getString("SizeFlag");


        et_biribes_input_1=findViewById(R.id.et_biribes_input_1);
        et_scores_1=findViewById(R.id.et_scores_1);
        et_biribes_input_2=findViewById(R.id.et_biribes_input_2);
        et_scores_2=findViewById(R.id.et_scores_2);
        et_biribes_input_3=findViewById(R.id.et_biribes_input_3);
        et_scores_3=findViewById(R.id.et_scores_3);
        tv_title_team_1=findViewById(R.id.tv_title_team_1);
        tv_title_team_2=findViewById(R.id.tv_title_team_2);
        tv_title_team_3=findViewById(R.id.tv_title_team_3);
        button_ok=findViewById(R.id.button_ok);
        button_cancel=findViewById(R.id.button_cancel);
        tv_title_team_score_1=findViewById(R.id.tv_title_team_score_1);
        tv_title_team_score_2=findViewById(R.id.tv_title_team_score_2);
        tv_title_team_score_3=findViewById(R.id.tv_title_team_score_3);
        tv_next_dealer_and_suit_info =findViewById(R.id.tv_next_dealer_and_suit_info);
        tv_next_dealer_info = findViewById(R.id.tv_next_dealer_info);



    // Order matters. The labels need the views bound above, and the OK listener uses the i and
    // flag values this call may set.
    check_and_update_the_ui();
    initialize_the_buttons();


    }

    else
    {
        Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_extras),Toast.LENGTH_LONG).show();
        finish();
    }
 }

    @Override
    protected void onResume()
    {
    super.onResume();
     SharedPreferences shared_preferences= PreferenceManager.getDefaultSharedPreferences(this);
    String new_background=shared_preferences.getString("Background","default");

        // Re-applies the background only when the preference changed, for example after returning
        // from the settings screen opened from the menu. Unlike onCreate, it also handles
        // "default" and restores the default tile.
        if(!new_background.equals(background))
        {
            background=new_background;
            if(background.equalsIgnoreCase("wood"))
            {
                RelativeLayout rl=findViewById(R.id.rl);
                rl.setBackgroundResource(R.drawable.background_wood_tile);
            }

            else if(background.equalsIgnoreCase("black"))
            {
                RelativeLayout rl=findViewById(R.id.rl);
                rl.setBackgroundColor(Color.parseColor("#000000"));
            }


            else if(background.equalsIgnoreCase("default"))
            {
                RelativeLayout rl=findViewById(R.id.rl);
                rl.setBackgroundResource(R.drawable.background_default_tile);
            }


        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
        // The up arrow enabled in onCreate just closes this screen, like Cancel, without starting
        // ScoreBoard.
        case android.R.id.home:
            finish();
            return true;
        case R.id.action_settings:
            // Devices below Honeycomb get the AppSettingsV7 activity; newer ones get AppSettings.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) //V7 is used
            {
                Intent intent = new Intent(this, AppSettingsV7.class);
                startActivity(intent);
            }

            else //proper settings activity
            {
            Intent intent = new Intent(this, AppSettings.class);
            startActivity(intent);
            }
            return true;

        // Shows the saved totals only; values typed into the fields but not yet confirmed are not
        // included.
        case R.id.action_popup_score:
            popup_score();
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
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Records the dealer for the round being saved and advances i by one place. The cycle length
     * follows number_of_players. For example, with 3 players and i=3 it records name3 and wraps i
     * to 1. With 2 players, any i other than 1 selects name2 and resets i to 1.
     */
    private void add_dealer()
    {
        if(number_of_players.equals("2")) 
        {
            if(i==1)
            {
                new_dealer=name1;
                i++;
            }
            else
            {
                new_dealer=name2;
                i=1;
            }

        }
        if(number_of_players.equals("3")) 
        {
            if(i==1)
            {
                new_dealer=name1;
                i++;
            }
            else if(i==2)
            {
                new_dealer=name2;
                i++;
            }
            else if(i==3)
            {
                new_dealer=name3;
                i=1;
            }

        }
        if(number_of_players.equals("4")) 
        {
            if(i==1)
            {
                new_dealer=name1;
                i++;
            }
            else if(i==2)
            {
                new_dealer=name2;
                i++;
            }
            else if(i==3)
            {
                new_dealer=name3;
                i++;
            }
            else if(i==4)
            {
                new_dealer=name4;
                i=1;
            }
        }
        if(number_of_players.equals("6")) 
        {
            if(i==1)
            {
                new_dealer=name1;
                i++;
            }
            else if(i==2)
            {
                new_dealer=name2;
                i++;
            }
            else if(i==3)
            {
                new_dealer=name3;
                i++;
            }
            else if(i==4)
            {
                new_dealer=name4;
                i++;
            }
            else if(i==5)
            {
                new_dealer=name5;
                i++;
            }
            else if(i==6)
            {
                new_dealer=name6;
                i=1;
            }

        }
        // Each dealer entry adds four line breaks, the same count that each round adds to a team
        // score string (runs, cards, dash rule, total), so both grow by four lines per round.
        str_dealer+="<br>"+new_dealer+"<br><br><br>"; //add more breaks if needed
    }


    /**
     * Uses the same name lookup as add_dealer but leaves i unchanged, so it only previews who
     * deals next. If no branch matches, new_dealer keeps its earlier value, which is null on a
     * fresh screen.
     */
    private void current_dealer()
    {

        if(number_of_players.equals("2"))
        {
            if(i==1)
            {
                new_dealer = name1;
            }
            else
            {
                new_dealer = name2;
            }
        }
        if(number_of_players.equals("3"))
        {
            if(i==1)
            {
                new_dealer = name1;
            }
            else if(i==2)
            {
                new_dealer = name2;
            }
            else if(i==3)
            {
                new_dealer = name3;
            }
        }
        if(number_of_players.equals("4"))
        {
            if(i==1)
            {
                new_dealer = name1;
            }
            else if(i==2)
            {
                new_dealer = name2;
            }
            else if(i==3)
            {
                new_dealer = name3;
            }
            else if(i==4)
            {
                new_dealer = name4;
            }
        }
        if(number_of_players.equals("6"))
        {
            if(i==1)
            {
                new_dealer = name1;
            }
            else if(i==2)
            {
                new_dealer = name2;
            }
            else if(i==3)
            {
                new_dealer = name3;
            }
            else if(i==4)
            {
                new_dealer = name4;
            }
            else if(i==5)
            {
                new_dealer = name5;
            }
            else if(i==6)
            {
                new_dealer = name6;
            }

        }
        next_dealer_info = new_dealer;
    }


    /**
     * Prepares the dealer index on the first suit-disabled round, then fills the labels, hides the
     * third team when there are only two, and shows the suit and next-dealer lines when they have
     * values.
     */
    private void check_and_update_the_ui()
    {
        // Runs only while flag is "0". Each matched branch sets flag to "1", so later rounds reuse
        // the i carried through the extras instead of deriving it again.
        if(disable_suit&&flag.equals("0"))
        {
            if(number_of_players.equals("2"))
            {
                // With 2 players, any starting dealer other than "No 1" is treated as player 2.
                if(the_dealer_is.equals("No 1"))
                {
                    flag="1";
                    i=1;
                }
                else
                {
                    i=2;
                    flag="1";
                }

                    // Moves one place past the starting dealer, wrapping at 2. For example, dealer
                    // "No 2" gives i=2, which then becomes 1.
                    if(i==2)
                    {
                        i=1;
                    }
                    else
                    {
                        i++;
                    }

            }
            else if(number_of_players.equals("3"))
            {
                if(the_dealer_is.equals("No 1"))
                {
                    flag="1";
                    i=1;
                }
                else if(the_dealer_is.equals("No 2"))
                {
                    flag="1";
                    i=2;
                }
                else if(the_dealer_is.equals("No 3"))
                {
                    flag="1";
                    i=3;
                }

                if(i==3)
                {
                    i=1;
                }
                else
                {
                    i++;
                }
            }
            else if(number_of_players.equals("4"))
            {
                if(the_dealer_is.equals("No 1"))
                {
                    flag="1";
                    i=1;
                }
                else if(the_dealer_is.equals("No 2"))
                {
                    flag="1";
                    i=2;
                }
                else if(the_dealer_is.equals("No 3"))
                {
                    flag="1";
                    i=3;
                }
                else if(the_dealer_is.equals("No 4"))
                {
                    flag="1";
                    i=4;
                }
                // Example: 4 players with dealer "No 4" sets i=4, which wraps to 1, so name1 is
                // shown as the next dealer.
                if(i==4)
                {
                    i=1;
                }
                else
                {
                    i++;
                }
            }
            else if(number_of_players.equals("6"))
            {
                if(the_dealer_is.equals("No 1"))
                {
                    flag="1";
                    i=1;
                }
                else if(the_dealer_is.equals("No 2"))
                {
                    flag="1";
                    i=2;
                }
                else if(the_dealer_is.equals("No 3"))
                {
                    flag="1";
                    i=3;
                }
                else if(the_dealer_is.equals("No 4"))
                {
                    flag="1";
                    i=4;
                }
                else if(the_dealer_is.equals("No 5"))
                {
                    flag="1";
                    i=5;
                }
                else if(the_dealer_is.equals("No 6"))
                {
                    flag="1";
                    i=6;
                }
                if(i==6)
                {
                    i=1;
                }
                else
                {
                    i++;
                }

            }
            // Adds four empty lines, one round block's height, ahead of the first dealer name that
            // add_dealer will append.
            str_dealer+="<br><br><br><br>"; //add more breaks if needed
        }



            // Labels are built as HTML so the team name shows in bold after the localized prefix.
            // All three are set even when the third team is hidden below.
            tv_title_team_1.setText(Html.fromHtml(getBaseContext().getResources().getString(R.string.points_of_runs)+"<b> " + team_name_1 + "</b>:"));
            tv_title_team_2.setText(Html.fromHtml(getBaseContext().getResources().getString(R.string.points_of_runs)+ "<b> " + team_name_2 + "</b>:"));
            tv_title_team_3.setText(Html.fromHtml(getBaseContext().getResources().getString(R.string.points_of_runs)+ "<b> " + team_name_3 + "</b>:"));
            tv_title_team_score_1.setText(Html.fromHtml(getBaseContext().getResources().getString(R.string.card_points)+  "<b> " + team_name_1 + "</b>:"));
            tv_title_team_score_2.setText(Html.fromHtml(getBaseContext().getResources().getString(R.string.card_points)+  "<b> " + team_name_2 + "</b>:"));
            tv_title_team_score_3.setText(Html.fromHtml(getBaseContext().getResources().getString(R.string.card_points)+  "<b> " + team_name_3 + "</b>:"));
        
        // Two or four players play as two teams, so the third team's fields are disabled and
        // removed from the layout. Their text is still read on OK but is neither required nor
        // parsed.
        if(number_of_players.equals("2")||number_of_players.equals("4"))
            {
                    //disable 3rd team
                    et_biribes_input_3.setEnabled(false);
                    et_scores_3.setEnabled(false);
                    et_biribes_input_3.setVisibility(View.GONE);
                    et_scores_3.setVisibility(View.GONE);
                    tv_title_team_3.setVisibility(View.GONE);
                    tv_title_team_score_3.setVisibility(View.GONE);
            }


            //show the suit, then the next dealer
            if(the_suit_is!=null&&!the_suit_is.equals(""))
            {
                // The suit line is made visible only when a non-empty suit arrived in the extras.
                tv_next_dealer_and_suit_info.setVisibility(View.VISIBLE);
                tv_next_dealer_and_suit_info.setText(getResources().getString(R.string.the_suit_is)+" "+the_suit_is);
            }
            // Fills next_dealer_info from the current i without advancing it; the advance happens
            // only on OK, in add_dealer.
            current_dealer();

            // The null test covers a player count or index that matched no branch in
            // current_dealer, which leaves new_dealer unset.
            if(next_dealer_info!=null&&!next_dealer_info.equals(""))
            {
                tv_next_dealer_info.setText(getResources().getString(R.string.the_next_dealer_is)+" "+next_dealer_info);
                tv_next_dealer_info.setVisibility(View.VISIBLE);
            }
    }


    /**
     * Wires OK to validate, total and forward the round, and Cancel to close. Both rely on the
     * fields and views set up in onCreate.
     */
    private void initialize_the_buttons()
        {
             

              button_ok.setOnClickListener(new View.OnClickListener() 
            {

            @Override
            public void onClick(View arg0) 
            {
                // A second tap before this screen has closed must not add the round again.
                if (isFinishing()) return;
                // Reads all six fields, including the hidden third-team ones, before any check.
                check1 = et_biribes_input_1.getText().toString();
                check2 = et_scores_1.getText().toString();
                check3 = et_biribes_input_2.getText().toString();
                check4 = et_scores_2.getText().toString();
                check5 = et_biribes_input_3.getText().toString();
                check6 = et_scores_3.getText().toString();


               // Every visible field must be non-empty. The first four are always required; the
               // third team's two are required only for 3 or 6 players. A rejected tap changes no
               // state, so the user can correct the fields and tap again.
               if (check1.equals("")||check2.equals("")||check3.equals("")||check4.equals("")||(check5.equals("") && number_of_players.equals("3"))||(check5.equals("") && number_of_players.equals("6"))||(check6.equals("") && number_of_players.equals("3"))||(check6.equals("") && number_of_players.equals("6"))) 
               {
                 Toast.makeText(getBaseContext(), getBaseContext().getResources().getString(R.string.error_empty_scores), Toast.LENGTH_SHORT).show();
               } 
               else
              {
              
            if(number_of_players.equals("2")||number_of_players.equals("4"))
            {

                // A lone minus sign, as typed when starting a negative number, counts as 0 instead
                // of failing to parse. "-30" is left as is and parses to -30.
                if (check1.equals("-") && check1.length()==1) 
                {
                    check1 = "0";
                } 
                if (check2.equals("-") && check2.length()==1) 
                {
                    check2 = "0";
                }

                if (check3.equals("-") && check3.length()==1) 
                {
                    check3 = "0";
                }

                if (check4.equals("-") && check4.length()==1) 
                {
                    check4 = "0";
                }

                // Any other text that Integer.parseInt rejects, such as a value beyond the int
                // range, also becomes 0, so the round is still saved.
                try 
                {
                    int_biribes_input = Integer.parseInt(check1);
                }
                catch (NumberFormatException nfe) {int_biribes_input=0;}

                try 
                {
                    int_scores = Integer.parseInt(check2);
                }
                catch (NumberFormatException nfe) {int_scores=0;}

                // Adds this round to the carried total. For example, a total of 120 with 100 run
                // points and 35 card points gives 255.
                score_1 += int_biribes_input+int_scores;

                try 
                {
                    int_biribes_input_2= Integer.parseInt(check3);
                }
                catch (NumberFormatException nfe) {int_biribes_input_2=0;}

                try 
                {
                    int_scores_2 = Integer.parseInt(check4);
                }
                catch (NumberFormatException nfe) {int_scores_2=0;}

                score_2 += int_biribes_input_2+int_scores_2;

                // Appends a four-line block per team: run points, card points, a dash rule and the
                // new total in bold. With the numbers above this is
                // "<br>100<br>35<br>--------<br><b>255</b>".
                str_team_1_score+="<br>" + int_biribes_input + "<br>" + int_scores + "<br>--------<br><b>"+ score_1+"</b>";
                str_team_2_score+="<br>" + int_biribes_input_2 + "<br>" + int_scores_2 + "<br>--------<br><b>"+ score_2+"</b>";
            }

            else
            {

                // Applies the same lone-minus and parse rules as the two-team branch, here to all
                // six fields for three teams.
                if (check1.equals("-") && check1.length()==1) 
                {
                    check1 = "0";
                }

                if (check2.equals("-") && check2.length()==1) 
                {
                    check2 = "0";
                }

                if (check3.equals("-") && check3.length()==1) 
                {
                    check3 = "0";
                }

                if (check4.equals("-") && check4.length()==1) 
                {
                    check4 = "0";
                }

                if (check5.equals("-") && check5.length()==1) 
                {
                    check5 = "0";
                }

                if (check6.equals("-") && check6.length()==1) 
                {
                    check6 = "0";
                }
                

                try 
                {
                    int_biribes_input = Integer.parseInt(check1);
                }
                catch (NumberFormatException nfe) {int_biribes_input=0;}

                try 
                {
                    int_scores = Integer.parseInt(check2);
                }
                catch (NumberFormatException nfe) {int_scores=0;}

                score_1 += int_biribes_input+int_scores;

                try 
                {
                    int_biribes_input_2= Integer.parseInt(check3);
                }
                catch (NumberFormatException nfe) {int_biribes_input_2=0;}

                try 
                {
                    int_scores_2 = Integer.parseInt(check4);
                }
                catch (NumberFormatException nfe) {int_scores_2=0;}

                score_2 += int_biribes_input_2+int_scores_2;

                try 
                {
                    int_biribes_input_3= Integer.parseInt(check5);
                }
                catch (NumberFormatException nfe) {int_biribes_input_3=0;}

                try 
                {
                    int_scores_3 = Integer.parseInt(check6);
                }
                catch (NumberFormatException nfe) {int_scores_3=0;}

                // The third total grows only in this branch, so with 2 or 4 players score_3 passes
                // through unchanged.
                score_3 += int_biribes_input_3+int_scores_3;


                str_team_1_score+="<br>" + int_biribes_input + "<br>" + int_scores + "<br>--------<br><b>"+ score_1+"</b>";
                str_team_2_score+="<br>" + int_biribes_input_2 + "<br>" + int_scores_2 + "<br>--------<br><b>"+ score_2+"</b>";
                str_team_3_score+="<br>" + int_biribes_input_3 + "<br>" + int_scores_3 + "<br>--------<br><b>"+ score_3+"</b>";

            }

		    //add the dealer...
             if (disable_suit)
            {
            // Only in suit-disabled games does the dealer history grow and i advance. Otherwise
            // str_dealer and i are forwarded exactly as received.
            add_dealer();
            }

    		// ScoreBoard receives every value this screen was started with, with the totals,
    		// histories, dealer index and flag updated. The finish() that follows removes this
    		// screen, so going back does not return to a round already saved.
    		Intent intent = new Intent(NewRound.this,ScoreBoard.class);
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

    		//carry them along
    		intent.putExtra("team1score",str_team_1_score);
            intent.putExtra("team2score", str_team_2_score);
            intent.putExtra("team3score", str_team_3_score);
            intent.putExtra("atou_score", str_atou_score);
            intent.putExtra("dealer", str_dealer);
       		// The totals go out as ints under the same keys they were read from, so the next
       		// round's screen adds onto them.
       		intent.putExtra("score1", score_1);
    		intent.putExtra("score2", score_2);
    		intent.putExtra("score3", score_3);
     		intent.putExtra("TheSuitIs",the_suit_is);
    		intent.putExtra("Ai",i);
            intent.putExtra("Flag",flag);
    		// FlagButton always leaves as "0", whatever value arrived.
    		flag_button="0";
            intent.putExtra("FlagButton",flag_button);
            intent.putExtra("Size",size);
    		intent.putExtra("SizeFlag",flag_size);
    		startActivity(intent);
    		finish();


    	    }
               
        }	//on click end
    });	
    
       // Cancel closes without starting ScoreBoard, so nothing typed into the fields is kept.
       button_cancel.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) 
        {
        finish();
        }		
       });

    }



    /**
     * Shows the running totals in a long toast. The third team is listed for any player count
     * other than 2 or 4.
     */
    private void popup_score()
    {
    if(number_of_players.equals("2")||number_of_players.equals("4"))
    {
    Toast.makeText(getBaseContext(),team_name_1+": "+score_1 + "\n"+team_name_2+": "+score_2,Toast.LENGTH_LONG).show();
    }
    else
    {
        Toast.makeText(getBaseContext(),team_name_1+": "+score_1 + "\n"+team_name_2+": "+score_2+"\n"+team_name_3 + ": "+score_3,Toast.LENGTH_LONG).show();	
    }
    }


    /**
     * The dialog cannot be cancelled, so it closes only through a button. The second button opens
     * a chooser for a mail app, with a message addressed to the support mailbox.
     */
    private void help_dialog() 
    {
    new AlertDialog.Builder(this).setCancelable(false).setTitle(getResources().getString(R.string.dialog_help_title)).setMessage(getResources().getString(R.string.help_text))
    .setPositiveButton(getResources().getString(R.string.dialog_ok), null)
    .setNegativeButton(getResources().getString(R.string.button_email), new DialogInterface.OnClickListener() 
    {
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","support@scoreapp.example", null));
        startActivity(Intent.createChooser(email,getBaseContext().getResources().getString(R.string.email_chooser_title)));
    }
    })
     .show();
    }


   /**
    * A static text dialog that cannot be cancelled; it must be closed with its OK button.
    */
   private void about_dialog() 
   {
   new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.dialog_about_title)).setCancelable(false).setMessage(getResources().getString(R.string.about_text))
   .setPositiveButton(getResources().getString(R.string.dialog_ok), null)
   .show();
   }

	/**
	 * Shows the rules text the same way as the about dialog: it cannot be cancelled and closes
	 * only with OK.
	 */
	private void rules_dialog() 
	{
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.dialog_rules_title)).setCancelable(false).setMessage(getResources().getString(R.string.rules_text))
		.setPositiveButton(getResources().getString(R.string.dialog_ok), null)
		.show();
	}

}
