/*
 * Wraps the app's default shared preferences in a typed helper: the constructor binds the default
 * store for the given context. Each accessor returns a string field with its own default, which is
 * empty for the login id and the messaging token.
 */
package app.web;

import android.content.Context;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferences extends SharedPreferencesHelper {
    public AppPreferences(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));

        this.context = context;
    }

    public Context context;

    public final StringPrefField stringPref(String key, String defaultValue) {
        return stringField(key, defaultValue);
    }

    public final StringPrefField getLoginId() {
        return stringField("loginId", "");
    }

    public final StringPrefField getFcmToken() {
        return stringField("fcmToken", "");
    }
}
