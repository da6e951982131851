package app.account;

import android.content.Context;
import android.content.res.Resources;

import com.nordebex.app.R;

import app.web.AppPreferences;
import app.network.NetworkClientImpl;

/**
 * Singleton SessionManager wired to the shared ApiConfig and NetworkClientImpl, which it builds on
 * first use.
 */
public final class AccountInitializer extends SessionManager {

    public static AccountInitializer instance;
    public Context context;

    public AccountInitializer(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized. It keeps the application context, so the singleton holds no Activity. The
     * instance is assigned before its fields are filled.
     */
    public static AccountInitializer getInstance(Context context) {
        if (instance == null) {
            // Suspend view-change notifications while the singleton is built.
            q.a.a.d.c previousNotifier = q.a.a.d.c.b;
            q.a.a.d.c.b = null;
            instance = new AccountInitializer(context.getApplicationContext());
            Resources resources = instance.context.getResources();

            instance.prefs = new AppPreferences(instance.context);
            instance.incorrectCredentialsMessage = resources.getString(R.string.error_incorrect_credentials);
            instance.serverErrorMessage = resources.getString(R.string.error_server);
            instance.api = ApiConfig.getInstance(instance.context);
            instance.http = NetworkClientImpl.getInstance(instance.context);
            q.a.a.d.c.b = previousNotifier;
        }
        return instance;
    }

    @Override
    public void logout() {
        // Wraps the inherited logout in a q.a.a.a.b passed to q.a.a.a.a. Any Throwable goes to the
        // default uncaught-exception handler and is not thrown to the caller.
        q.a.a.a.a(new q.a.a.a.b("", 0L, "") {
            @Override public void a() {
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
