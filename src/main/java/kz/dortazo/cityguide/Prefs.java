/*
 * Wraps the app's private SharedPreferences file, named after the package, for string settings.
 */
package kz.dortazo.cityguide;

import android.content.Context;
import android.content.SharedPreferences;

// saves and reads the app's settings
public class Prefs {
	SharedPreferences sharedPreferences;

	public Prefs(Context context) {
		sharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
	}

	public void savePrefs(String key, String value) {
		// commit writes synchronously, so the value is on disk before savePrefs returns.
		sharedPreferences.edit().putString(key, value).commit();
	}

	public String getPrefs(String key, String defaultValue) {
		// A key that was never saved gives defaultValue.
		return sharedPreferences.getString(key, defaultValue);
	}
}
