package com.prirolor.BuracoScoreBoard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What a user does and sees, for the screen tests: start the app, type, tap, choose, open the
 * screen that was started, and read toasts and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static String string(int id) {
        return context().getString(id);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    static void set(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the screen that the activity started last, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    static void choose(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The title and the message of the dialog shown last. */
    static String dialogText() {
        Dialog dialog = dialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        return (title == null || title.length() == 0 ? "" : title.getText() + ": ") + message.getText();
    }

    /** Taps a button of the dialog shown last: DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    static void tapDialog(int which) {
        ((android.support.v7.app.AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    /** Add suit on the board, OK on the Suit screen: the board that it opens. */
    static ScoreBoard afterSuit(ScoreBoard board) {
        tap(board, R.id.button_add_suit);
        Suit suit = next(board);
        tap(suit, R.id.button_ok);
        return next(suit);
    }

    /** New game from the main screen: player count position (2, 3, 4, 6), team names, then the player names. */
    static ScoreBoard newGame(int players, String limit, String team1, String team2, String team3, String... names) {
        MainActivity main = main();
        choose(main, R.id.spinner_number_of_players, players);
        type(main, R.id.et_score_limit, limit);
        type(main, R.id.et_team_name_1, team1);
        type(main, R.id.et_team_name_2, team2);
        type(main, R.id.et_team_name_3, team3);
        int[] fields = {R.id.et_name_1, R.id.et_name_2, R.id.et_name_3, R.id.et_name_4, R.id.et_name_5, R.id.et_name_6};
        for (int i = 0; i < names.length; i++) {
            type(main, fields[i], names[i]);
        }
        tap(main, R.id.button_new_game);
        return next(main);
    }
}
