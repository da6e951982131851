/*
 * Builds one shared instance that fills the inherited session fields with preferences, two error
 * messages from string resources, and the ApiConfig and NetworkClientImpl singletons. logout then
 * runs the inherited logout on a background executor instead of on the calling thread.
 */
package app.account;

import android.content.Context;
import android.content.res.Resources;

import com.nordebex.app.R;

import app.web.AppPreferences;
import app.network.NetworkClientImpl;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountInitializer extends SessionManager {

    public static AccountInitializer instance;
    public Context context;

    public AccountInitializer(Context context) {
        this.context = context;
    }

    /**
     * Only the first call uses its argument, and it keeps that context's application context;
     * later calls return the same instance whatever context they pass.
     */
    public static AccountInitializer getInstance(Context context) {
        if (instance == null) {
            // Suspend view-change notifications while the singleton is built.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AccountInitializer(context.getApplicationContext());
            Resources resources = instance.context.getResources();

            instance.prefs = new AppPreferences(instance.context);
            instance.errorMsgIncorrectCredentials = resources.getString(R.string.error_incorrect_credentials);
            instance.errorMsgServerError = resources.getString(R.string.error_server);
            // ApiConfig is created first here; NetworkClientImpl.getInstance asks
            // ApiConfig.getInstance again and gets this same object, so api and the client's api
            // are one instance.
            instance.api = ApiConfig.getInstance(instance.context);
            instance.http = NetworkClientImpl.getInstance(instance.context);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    /**
     * Returns as soon as the task is queued, so the caller cannot wait for the logout to finish.
     */
    @Override
    public void logout() {
        // Wraps the inherited logout in a BackgroundExecutor.Task passed to BackgroundExecutor.execute. Any Throwable goes to the
        // default uncaught-exception handler and is not thrown to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override public void execute() {
                try {
                    AccountInitializer.super.logout();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

}
