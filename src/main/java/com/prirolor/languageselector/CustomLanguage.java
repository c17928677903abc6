/*
 * Applies a language code to an Android context's resources and to the JVM default locale. init
 * reads the code from the default shared preferences and passes it to setLanguage, which turns it
 * into a Locale and writes it into the base context's resource configuration. The locale captured
 * when the class initializes is kept so that an empty code can restore it.
 */
package com.prirolor.languageselector;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class CustomLanguage {
	/**
	 * Captured once, before any setLanguage call changes the default.
	 */
	private static final Locale mOriginalLocale = Locale.getDefault();

	public static void init(ContextWrapper context, String langPrefName) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		CustomLanguage.init(context, langPrefName, prefs);
	}

	private static void init(ContextWrapper context, String langPrefName,
			SharedPreferences prefs) {
		CustomLanguage.setLanguage(context,
				prefs.getString(langPrefName, ""));
	}

	private static void setLanguage(ContextWrapper context,
			String languageCode) {
		CustomLanguage.setLanguage(context, languageCode, false);
	}

	public static void setLanguage(ContextWrapper context,
			String languageCode, boolean forceUpdate) {
		boolean equalsOriginalCode = languageCode.equals("");

		try {
			// An empty code is skipped unless forceUpdate is set, so init with no saved preference
			// leaves the current locale as it is.
			if (!equalsOriginalCode || forceUpdate) {
				Locale locale;

				// An empty code restores the locale the app started with
				if (languageCode.equals(""))
					locale = mOriginalLocale;
				else if (languageCode.contains("-r")
						|| languageCode.contains("-")) {
					// Splits codes like "en-rUS" or "en-US" into language and region
					String[] language_region = languageCode
							.split("\\-(r)?");
					// For example, "en-rUS" splits on "-r" into ["en", "US"]. A code like "en-"
					// yields one part, and the resulting exception is swallowed by the catch
					// below.
					locale = new Locale(language_region[0],
							language_region[1]);
				} else
					locale = new Locale(languageCode);

				if (locale != null) {
					Resources resources = context.getBaseContext()
							.getResources();
					Configuration conf = resources.getConfiguration();
					conf.locale = locale;

					resources.updateConfiguration(conf,
							resources.getDisplayMetrics());

					// Set after the resources are updated, so later Locale.getDefault calls agree
					// with resource lookups.
					Locale.setDefault(locale);
				}
			}
		} catch (Exception e) {
		}
	}

	public static Locale getOriginalLocale() {
		return mOriginalLocale;
	}
}
