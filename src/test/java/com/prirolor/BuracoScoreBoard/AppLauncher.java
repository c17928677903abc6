/*
 * Runs the app's launcher screen under Robolectric and prints its visible view tree as text. It
 * uses the package manager to find the launcher activity, starts it through its full lifecycle,
 * and prints its title. The recursive print method then walks the decor view, printing text views
 * and spinners, and stops at any view that is not visible.
 */
package com.prirolor.BuracoScoreBoard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here: resolves the manifest's launcher intent, starts
 * that activity and prints what its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The intent is limited to this app's package, so it resolves to the activity the manifest
        // marks as launcher.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> activity_class =
                (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and filled before they are printed.
        Activity activity = Robolectric.buildActivity(activity_class, launcher).setup().get();
        System.out.println("== " + activity.getTitle() + " (" + info.activityInfo.name + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text_view = (TextView) view;
            // An empty field shows its hint in brackets. With no hint, an empty string is printed
            // after the class name.
            String text = text_view.getText().length() > 0 ? text_view.getText().toString()
                    : text_view.getHint() != null ? "[" + text_view.getHint() + "]" : "";
            System.out.println(view.getClass().getSimpleName() + ": " + text);
        } else if (view instanceof android.widget.Spinner) {
            System.out.println("Spinner: " + ((android.widget.Spinner) view).getSelectedItem());
        }
        // AdapterView children are not walked, so a spinner reports only its selected item and not
        // its dropdown rows.
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
