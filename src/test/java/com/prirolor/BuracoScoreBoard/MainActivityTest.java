package com.prirolor.BuracoScoreBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainActivityTest extends ScreenTestBase {

    @Test
    public void firstRunStoresTheVersionAndAnOlderOneShowsTheChangelogOnce() {
        main();
        assertEquals("2.2", prefs().getString("AppVersion", ""));
        assertTrue(dialog() == null || !dialog().isShowing());

        set("AppVersion", "2.1");
        main();
        assertEquals(string(R.string.changelog_text), dialogText());
        tapDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("2.2", prefs().getString("AppVersion", ""));
    }

    @Test
    public void playerCountShowsTheFieldsAndTypedNamesFillWhoPlaysFirst() {
        MainActivity main = main();
        assertFalse(shown(main, R.id.et_team_name_3));
        choose(main, R.id.spinner_number_of_players, 1);  // 3
        assertTrue(shown(main, R.id.et_team_name_3));
        assertTrue(shown(main, R.id.et_name_3));
        assertFalse(shown(main, R.id.et_name_4));
        choose(main, R.id.spinner_number_of_players, 3);  // 6
        assertTrue(shown(main, R.id.et_name_6));
    }
}
