package com.prirolor.BuracoScoreBoard;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: every option that the other screens read from the default
 * SharedPreferences, and an entry that opens SavedNames.
 */
public class AppSettings extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
