/*
 * Base activity whose constructor sets up a logger tagged with this class; the preference and
 * session fields are never assigned here, so they stay null until other code sets them.
 */
package app.web;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.account.SessionManager;
import app.network.AppLogger;

@SuppressLint({"Registered", "NonConstantResourceId"})
public class BaseActivity extends Activity {
    public final AppLogger logger;
    public AppPreferences prefs;
    public SessionManager service;

    public BaseActivity() {
        AppLogger appLogger = AppLogger.INSTANCE;
        AppLogger.init(appLogger, BaseActivity.class, null, 2);
        logger = appLogger;
    }

}
