/*
 * Robolectric tests of the settings screen, the saved-names screen and the main screen's menus and
 * exit. Settings and saved names are reached through the main screen's menu. Preferences are then
 * read back through `prefs()` or through the main screen's fields. The first test keeps the main
 * activity's controller, so the main screen can be paused while settings change and resumed to
 * pick them up.
 */
package com.prirolor.BuracoScoreBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ScreenTestBase {

    /** SavedNames' fields, then the main screen's fields that Saved names fills from them. */
    private static final int[] SAVED = {R.id.et_team_name_1, R.id.et_team_name_2, R.id.et_team_name_3,
            R.id.et_name1, R.id.et_name2, R.id.et_name3, R.id.et_name4, R.id.et_name5, R.id.et_name6,
            R.id.et_edit_text_points};
    /**
     * This array runs parallel to `SAVED`: entry i of one matches entry i of the other, and the
     * last pair holds the points and the score limit.
     */
    private static final int[] FORM = {R.id.et_team_name_1, R.id.et_team_name_2, R.id.et_team_name_3,
            R.id.et_name_1, R.id.et_name_2, R.id.et_name_3, R.id.et_name_4, R.id.et_name_5, R.id.et_name_6,
            R.id.et_score_limit};

    /**
     * Opens `AppSettings` from the main screen's settings menu.
     */
    private static AppSettings settings(MainActivity main) {
        menu(main, R.id.action_settings);
        return next(main);
    }

    /** Taps the preference with this key in the settings screen's list. */
    private static void click(AppSettings settings, String key) {
        // Every row whose key matches is clicked. If no row matches, nothing happens and no error
        // is raised.
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        // Lets the click's effects, such as a checkbox toggle or a started screen, finish before
        // the caller checks them.
        idle();
    }

    private static SavedNames savedNames() {
        // Each call builds its own main screen, so every `SavedNames` screen starts from what the
        // preferences hold at that moment.
        AppSettings settings = settings(main());
        click(settings, "saved_names");
        return next(settings);
    }

    @Test
    public void optionAndNamesChangedInSettingsShowOnTheMainScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // With nothing saved yet, the Saved names menu fills the limit field with 3500.
        menu(main, R.id.action_saved_names);
        assertEquals("3500", text(main, R.id.et_score_limit));

        AppSettings settings = settings(main);
        // Pausing `main` while settings are open mimics leaving it; `resume` later makes it see
        // the new values.
        controller.pause();
        // Toggles the exit-prompt checkbox away from its unchecked default. This is why the back
        // press below finishes at once, whereas `exitLeavesTheMainScreenAndBackAsksFirst` gets a
        // confirm dialog.
        click(settings, "pref_exit_prompt");
        click(settings, "saved_names");
        SavedNames names = next(settings);
        for (int i = 0; i < SAVED.length; i++) {
            // Indexes 0 to 8 get the text "v0" to "v8", and index 9, the points field, gets
            // "2000".
            type(names, SAVED[i], i < 9 ? "v" + i : "2000");
        }
        tap(names, R.id.button_save);
        controller.resume();

        menu(main, R.id.action_saved_names);
        for (int i = 0; i < FORM.length; i++) {
            assertEquals(i < 9 ? "v" + i : "2000", text(main, FORM[i]));
        }
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void settingsOfferEveryKeyTheCodeReadsWithItsDefault() {
        AppSettings settings = settings(main());
        // In each row, the first entry is the preference key, the second is its default, and
        // everything from the second onward is the exact list of entry values in order.
        String[][] lists = {{"Background", "default", "wood", "black"},
                {"font", "default", "ubuntu", "didact-gothic", "open-sans", "thor", "montague"},
                {"language", "", "en"}};
        for (String[] list : lists) {
            ListPreference preference = (ListPreference) settings.findPreference(list[0]);
            assertEquals(list[0], list[1], preference.getValue());
            assertEquals(list[0], Arrays.asList(list).subList(1, list.length),
                    Arrays.asList(preference.getEntryValues()));
        }
        String[] checks = {"pref_exit_prompt", "pref_disable_suit", "pref_show_dealer_scoreboard",
                "pref_hide_score_info", "pref_all_points", "pref_save_prompt", "pref_enable_tts",
                "pref_white_score_text", "pref_action_home", "pref_choose_layout"};
        for (String key : checks) {
            // Only `pref_show_dealer_scoreboard` starts checked; every other checkbox starts
            // unchecked.
            assertEquals(key, key.equals("pref_show_dealer_scoreboard"),
                    ((CheckBoxPreference) settings.findPreference(key)).isChecked());
        }
    }

    @Test
    public void savedNamesStoreFilledFieldsAndNumbersOnlyAndCancelOrBackStoreNothing() {
        set("SavedTeamName2", "Old");
        SavedNames names = savedNames();
        assertEquals("Old", text(names, R.id.et_team_name_2));
        type(names, R.id.et_team_name_1, "Lions");
        // An emptied field is not stored, so `SavedTeamName2` keeps "Old".
        type(names, R.id.et_team_name_2, "");
        // The points are stored as an int under `SavedPoints`.
        type(names, R.id.et_edit_text_points, "2000");
        tap(names, R.id.button_save);
        assertEquals(string(R.string.settings_saved), toast());
        assertTrue(names.isFinishing());
        assertEquals("Lions", prefs().getString("SavedTeamName1", ""));
        assertEquals("Old", prefs().getString("SavedTeamName2", ""));

        names = savedNames();
        // A value that is not a number only warns and leaves the stored 2000. The name typed in
        // the same save is still stored.
        type(names, R.id.et_edit_text_points, "20a0");
        type(names, R.id.et_name1, "Ann");
        tap(names, R.id.button_save);
        assertTrue(ShadowToast.showedToast(string(R.string.warning_not_number)));
        assertEquals(2000, prefs().getInt("SavedPoints", 0));
        assertEquals("Ann", prefs().getString("SavedName1", ""));

        names = savedNames();
        type(names, R.id.et_name1, "Bob");
        // Cancel and the up arrow both finish the screen without storing "Bob".
        tap(names, R.id.button_cancel);
        assertTrue(names.isFinishing());
        names = savedNames();
        type(names, R.id.et_name1, "Bob");
        menu(names, android.R.id.home);
        assertTrue(names.isFinishing());
        assertEquals("Ann", prefs().getString("SavedName1", ""));
    }

    @Test
    public void mainMenusShowRulesHelpAndAboutAndHelpOffersAnEmail() {
        MainActivity main = main();
        menu(main, R.id.action_rules);
        // `dialogText` joins a non-empty title and the message with ": ".
        assertEquals(string(R.string.dialog_rules_title) + ": " + string(R.string.rules_text), dialogText());
        menu(main, R.id.action_about);
        assertEquals(string(R.string.dialog_about_title) + ": " + string(R.string.about_text), dialogText());
        menu(main, R.id.action_help);
        assertEquals(string(R.string.dialog_help_title) + ": " + string(R.string.help_text), dialogText());
        // The help dialog's negative button starts a chooser that wraps a `SENDTO` intent with a
        // `mailto` address.
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
    }

    @Test
    public void exitLeavesTheMainScreenAndBackAsksFirst() {
        MainActivity main = main();
        // The exit menu finishes at once, with no question.
        menu(main, R.id.action_exit);
        assertTrue(main.isFinishing());

        main = main();
        main.onBackPressed();
        // The confirm dialog has no title, so only the message is compared. The screen stays open
        // until the positive button is tapped.
        assertEquals(string(R.string.confirm_exit), dialogText());
        assertFalse(main.isFinishing());
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
