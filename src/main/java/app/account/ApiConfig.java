package app.account;

import android.content.Context;

import com.nordebex.app.R;

import app.web.AppPreferences;

/**
 * Process-wide holder of the server URLs, shared by the account and network singletons.
 */
public final class ApiConfig {

    public Context context;
    public Context appContext;
    public static ApiConfig instance;
    public AppPreferences prefs;

    public ApiConfig(Context context) {
        this.context = context;
    }

    /**
     * Builds one instance lazily. Later calls ignore their context. Not synchronized.
     */
    public static ApiConfig getInstance(Context context) {
        if (instance == null) {
            // Suspend view-change notifications while the singleton is built.
            q.a.a.d.c previousNotifier = q.a.a.d.c.b;
            q.a.a.d.c.b = null;
            instance = new ApiConfig(context.getApplicationContext());
            instance.prefs = new AppPreferences(instance.context);
            instance.appContext = instance.context;
            // Puts back whatever b held before, so building leaves it unchanged.
            q.a.a.d.c.b = previousNotifier;
        }
        return instance;
    }

    public String loginUrl() {
        return baseUrl() + "/login";
    }

    public String baseUrl() {
        return ((String)prefs.a(prefs.context.getString(R.string.base_url_prod), "https://www.learnhub.example").a());
    }

}
