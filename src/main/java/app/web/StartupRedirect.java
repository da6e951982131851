/*
 * Runnable that picks the first screen after launch from the session's logged-in state. When
 * logged in, it tags crash reports and the logger with the stored login id and opens the main
 * screen; otherwise it opens the login screen. The activity's logger, service and prefs must all
 * be set before run is called.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;

import com.nordebex.app.LoginActivity_;
import com.nordebex.app.MainActivity_;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.network.AppLogger;

public final class StartupRedirect implements Runnable {
    @Override
    public final void run() {
        this.activity.logger.info("LogDNA enabled? " + Boolean.TRUE);
        this.activity.logger.info("Has cookies? " + this.activity.service.isLoggedIn());
        BaseActivity baseActivity;
        Intent mainActivity;
        Intent loginActivity;
        if (this.activity.service.isLoggedIn()) {
            String userId = this.activity.prefs.getLoginId().get();
            FirebaseCrashlytics.getInstance().setUserId(userId);
            AppLogger.userName = userId;
            this.activity.logger.info("Starting MainActivity.");
            baseActivity = this.activity;
            mainActivity = new Intent(baseActivity, MainActivity_.class);
            if (baseActivity instanceof Activity) {
                // A negative request code asks for no result, so this acts as a plain start of the
                // next screen.
                baseActivity.startActivityForResult(mainActivity, -1, null);
            } else {
                baseActivity.startActivity(mainActivity);
            }
        } else {
            this.activity.logger.info("Starting LoginActivity.");
            baseActivity = this.activity;
            loginActivity = new Intent(baseActivity, LoginActivity_.class);
            if (baseActivity instanceof Activity) {
                baseActivity.startActivityForResult(loginActivity, -1, null);
            } else {
                baseActivity.startActivity(loginActivity);
            }
        }
        // Finishing after the start removes the launching activity, so Back from either screen
        // does not return to it.
        this.activity.finish();
    }

    public StartupRedirect(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public final BaseActivity activity;
}
