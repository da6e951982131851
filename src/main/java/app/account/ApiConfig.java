/*
 * Shared holder of the server address: getInstance gives it preferences, baseUrl reads the stored
 * address on every call, and loginUrl builds on baseUrl.
 */
package app.account;

import android.content.Context;

import com.nordebex.app.R;

import app.web.AppPreferences;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApiConfig {

    public Context context;
    public Context appContext;
    public static ApiConfig instance;
    public AppPreferences prefs;

    public ApiConfig(Context context) {
        this.context = context;
    }

    public static ApiConfig getInstance(Context context) {
        if (instance == null) {
            // Suspend view-change notifications while the singleton is built.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new ApiConfig(context.getApplicationContext());
            // prefs is set only here, so an ApiConfig made with the public constructor has null
            // prefs and baseUrl throws NullPointerException on it.
            instance.prefs = new AppPreferences(instance.context);
            instance.appContext = instance.context;
            // Puts back the notifier held before, so building leaves it unchanged.
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    /**
     * Appends the path to the current base, e.g. base B gives B/login.
     */
    public String loginUrl() {
        return baseUrl() + "/login";
    }

    public String baseUrl() {
        return prefs.stringPref(prefs.context.getString(R.string.base_url_prod), "https://www.learnhub.example").get();
    }

}
