/*
 * Shared NetworkClient that takes its app name from the app_name string resource and its ApiConfig
 * from the ApiConfig singleton, so all requests read one base URL source.
 */
package app.network;

import android.content.Context;
import android.content.res.Resources;

import com.nordebex.app.R;

import app.account.ApiConfig;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetworkClientImpl extends NetworkClient {

    public static NetworkClientImpl instance;
    public Context context;

    public NetworkClientImpl(Context context) {
        this.context=context;
    }

    /**
     * Only the first call uses its argument; it keeps the application context, and the notifier
     * held before is put back once the fields are set.
     */
    public static NetworkClientImpl getInstance(Context context) {
        if (instance == null) {
            // Suspend view-change notifications while the singleton is built.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            NetworkClientImpl client = instance = new NetworkClientImpl(context.getApplicationContext());
            Resources resources = client.context.getResources();
            client.appName = resources.getString(R.string.app_name);
            client.api = ApiConfig.getInstance(client.context);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

}
