package app.network;

import android.content.Context;
import android.content.res.Resources;

import com.nordebex.app.R;

import app.account.ApiConfig;

/**
 * Singleton NetworkClient. appName comes from R.string.app_name and api from the shared ApiConfig.
 */
public final class NetworkClientImpl extends NetworkClient {

    public static NetworkClientImpl instance;
    public Context context;

    public NetworkClientImpl(Context context) {
        this.context=context;
    }

    public static NetworkClientImpl getInstance(Context context) {
        if (instance == null) {
            // Suspend view-change notifications while the singleton is built.
            q.a.a.d.c previousNotifier = q.a.a.d.c.b;
            q.a.a.d.c.b = null;
            // instance is assigned before appName and api are set. Not synchronized.
            NetworkClientImpl client = instance = new NetworkClientImpl(context.getApplicationContext());
            Resources resources = client.context.getResources();
            client.appName = resources.getString(R.string.app_name);
            client.api = ApiConfig.getInstance(client.context);
            q.a.a.d.c.b = previousNotifier;
        }
        return instance;
    }

}
