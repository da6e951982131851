/*
 * Sends blocking GET and form POST requests, each on a newly built OkHttpClient, with the same
 * headers from HeadersInit. appName and api must be set before any request, as
 * NetworkClientImpl.getInstance does, because userAgent and HeadersInit read them. Each request
 * builder is filled by a local lambda that captures the url and, for post, the form callback.
 */
package app.network;

import android.os.Build;

import app.account.ApiConfig;

import app.client.ClientBuilder;
import app.client.DefaultClient;
import app.request.BodyRequestBuilder;
import app.request.ContentType;
import app.request.FormContext;
import app.request.GetRequestBuilder;
import app.request.HttpMethod;

import common.http.util.RequestUrls;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class NetworkClient {
    public String appName;
    public ApiConfig api;

    /**
     * Each call builds a new client from DefaultClient.client with the DefaultClientInit settings
     * applied.
     */
    public final OkHttpClient createClient() {
        ClientBuilder forkBuilder = new ClientBuilder(DefaultClient.client);
        DefaultClientInit.INSTANCE.invoke(forkBuilder);
        return forkBuilder.builder.build();
    }

    /**
     * Runs on the calling thread and throws IOException on network failure; the returned Response
     * belongs to the caller, who must close it.
     */
    public Response get(String url) throws IOException {
        Call.Factory client = createClient();
        final class GetRequestInit extends Lambda<Unit> implements Function1<GetRequestBuilder, Unit> {
            GetRequestInit() {
                super(1);
            }

            @Override
            public Unit invoke(GetRequestBuilder request) {
                RequestUrls.setUrl(request, url);
                new HeadersInit(NetworkClient.this).invoke(request.headers);
                return Unit.INSTANCE;
            }
        }
        GetRequestBuilder request = new GetRequestBuilder();
        new GetRequestInit().invoke(request);
        return client.newCall(request.build()).execute();
    }

    /**
     * data fills the form body, e.g. LoginParams gives email, password and remember=on,
     * DeviceParams gives device_id and platform, and NoOpInit gives an empty form.
     */
    public Response post(String url, Function1<? super FormContext, Unit> data) throws IOException {
        Call.Factory client = createClient();
        final class PostRequestInit extends Lambda<Unit> implements Function1<BodyRequestBuilder, Unit> {
            PostRequestInit() {
                super(1);
            }

            @Override
            public Unit invoke(BodyRequestBuilder request) {
                RequestUrls.setUrl(request, url);
                new HeadersInit(NetworkClient.this).invoke(request.headers);
                request.body = new FormBodyInit(data).invoke(new ContentType(null));
                return Unit.INSTANCE;
            }
        }
        BodyRequestBuilder request = new BodyRequestBuilder(HttpMethod.POST);
        new PostRequestInit().invoke(request);
        return client.newCall(request.build()).execute();
    }

    /**
     * @return The current User-Agent string.
     */
    public String userAgent() {
        // Example: appName Name on Android 13 from maker M with model X gives Name/2.2.0 (Android
        // 13; M X).
        return String.format("%s/%s (Android %s; %s %s)", appName, "2.2.0", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);
    }

}
