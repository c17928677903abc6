/*
 * Checks that the language, font and background settings reach the screens. The language and font
 * are applied when the main screen is created or resumed. The background is applied on create and
 * again on resume. Each setting change goes through the real settings screen, using the main
 * screen's pause and resume order. Typeface.MONOSPACE is captured before each test and written
 * back after it, so a font chosen in one test does not leak into the next.
 */
package com.prirolor.BuracoScoreBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppearanceTest extends ScreenTestBase {

    /** FontsOverride's change of Typeface.MONOSPACE outlives a test under Robolectric. */
    private final Typeface monospace = Typeface.MONOSPACE;

    /**
     * The field is static and public, so reflection can write the saved typeface back without
     * setAccessible.
     */
    @After
    public void restoreMonospace() throws Exception {
        Typeface.class.getDeclaredField("MONOSPACE").set(null, monospace);
    }

    private static ActivityController<MainActivity> mainScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens Settings from the main screen, chooses the value there, and goes back to the main screen. */
    @SuppressWarnings("deprecation")
    private static void change(ActivityController<MainActivity> main, String key, String value) {
        menu(main.get(), R.id.action_settings);
        AppSettings settings = next(main.get());
        // The main screen is paused while the value is stored and then resumed, so its onResume
        // reads the new preference as it would after returning from Settings.
        main.pause();
        ((ListPreference) settings.findPreference(key)).setValue(value);
        settings.finish();
        main.resume();
        idle();
    }

    private static int tile(Activity activity) {
        // Robolectric records which drawable resource produced the background, so a tile can be
        // matched by resource id.
        return shadowOf(activity.findViewById(R.id.rl).getBackground()).getCreatedFromResId();
    }

    @Test
    public void languageChosenInSettingsIsAppliedWhenTheMainScreenResumes() {
        ActivityController<MainActivity> main = mainScreen();
        // Robolectric's default locale is US English, so a switch to plain "en" shows up as a
        // different Locale.
        assertEquals(Locale.US, main.get().getResources().getConfiguration().locale);
        change(main, "language", "en");
        assertEquals(new Locale("en"), main.get().getResources().getConfiguration().locale);
    }

    @Test
    public void fontChosenInSettingsReplacesMonospaceForViewsMadeAfter() {
        change(mainScreen(), "font", "thor");
        assertEquals("Thor.ttf", shadowOf(Typeface.MONOSPACE).getFontDescription().getFamilyName());
        SavedNames names = Robolectric.buildActivity(SavedNames.class).setup().get();
        // The same instance, not just an equal font, shows that views created after the change
        // pick up the replaced static typeface.
        assertSame(Typeface.MONOSPACE, ((TextView) names.findViewById(R.id.et_name1)).getTypeface());
    }

    @Test
    public void fontStoredBeforeTheAppStartsIsAppliedWhenTheMainScreenStarts() {
        set("font", "montague");
        mainScreen();
        assertEquals("Montague.ttf", shadowOf(Typeface.MONOSPACE).getFontDescription().getFamilyName());
    }

    @Test
    public void backgroundIsWoodBlackOrDefaultOnCreateAndOnResume() {
        set("Background", "wood");
        ActivityController<MainActivity> main = mainScreen();
        assertEquals(R.drawable.background_wood_tile, tile(main.get()));
        assertEquals(R.drawable.background_wood_tile, tile(Robolectric.buildActivity(SavedNames.class).setup().get()));
        change(main, "Background", "black");
        // A color background is a ColorDrawable with no resource id, so it is checked by its color
        // instead.
        assertEquals(Color.BLACK, ((ColorDrawable) main.get().findViewById(R.id.rl).getBackground()).getColor());
        change(main, "Background", "default");
        assertEquals(R.drawable.background_default_tile, tile(main.get()));
    }
}
