package app.network;

import android.os.Build;

import app.account.ApiConfig;

import common.http.util.RequestUrls;

import g.Unit;
import g.v.b.Function1;
import g.v.c.Lambda;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP helpers. Every request gets the HeadersInit headers, including WebView cookies for
 * the base URL.
 */
public class NetworkClient {
    public String appName;
    public ApiConfig api;

    /**
     * Each call builds a new client from p.a.a.a.a.c.a with the DefaultClientInit settings
     * applied.
     */
    public final OkHttpClient createClient() {
        OkHttpClient defaultClient = p.a.a.a.a.c.a;
        p.a.a.a.a.b forkBuilder = new p.a.a.a.a.b(defaultClient);
        DefaultClientInit.INSTANCE.invoke(forkBuilder);
        OkHttpClient forkedClient = forkBuilder.a.build();
        return forkedClient;
    }

    /**
     * Synchronous, so it must not run on the main thread. The caller must close the returned
     * Response.
     */
    public Response get(String url) throws IOException {
        Call.Factory client = createClient();
        final class GetRequestInit extends Lambda implements Function1<p.a.a.a.c.a.f, Unit> {
            GetRequestInit() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                p.a.a.a.c.a.e request = (p.a.a.a.c.a.f) o;
                RequestUrls.setUrl(request, url);
                new HeadersInit(NetworkClient.this).invoke(request.b);
                return Unit.INSTANCE;
            }
        }
        p.a.a.a.c.a.e request = new p.a.a.a.c.a.f();
        new GetRequestInit().invoke(request);
        Response response = client.newCall(request.a()).execute();
        return response;
    }

    /**
     * data fills the form body through FormBodyInit. Pass NoOpInit.INSTANCE for an empty form.
     * Same threading and closing rules as get.
     */
    public Response post(String url, Function1<? super p.a.a.a.f.a, Unit> data) throws IOException {
        Call.Factory client = createClient();
        final class PostRequestInit extends Lambda implements Function1<p.a.a.a.c.a.g_2, Unit> {
            PostRequestInit() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                p.a.a.a.c.a.g_2 request = (p.a.a.a.c.a.g_2) o;
                RequestUrls.setUrl(request, url);
                new HeadersInit(NetworkClient.this).invoke(request.b);
                request.h_3 = (RequestBody) new FormBodyInit(data).invoke(new p.a.a.a.c.a.a(null));
                return Unit.INSTANCE;
            }
        }
        p.a.a.a.c.a.e request = new p.a.a.a.c.a.g_2(p.a.a.a.c.a.h.POST);
        new PostRequestInit().invoke(request);
        Response response = client.newCall(request.a()).execute();
        return response;
    }

    /**
     * @return The current User-Agent string.
     */
    public String userAgent() {
        // Example: appName "App" on Android 14 gives "App/2.2.0 (Android 14; <manufacturer>
        // <model>)". The version part is fixed here.
        return String.format("%s/%s (Android %s; %s %s)", appName, "2.2.0", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);
    }

}
