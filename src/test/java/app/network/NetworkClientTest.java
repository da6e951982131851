/*
 * Runs NetworkClientImpl against a MockWebServer under Robolectric. Before each test the server's
 * address is stored as the production base URL in the default shared preferences, and the
 * ApiConfig and NetworkClientImpl singletons are cleared, so getInstance builds a fresh client in
 * every test. The tests check the GET and form POST requests that reach the server, the
 * interceptor's log lines, and the settings of the per-call client forked from DefaultClient.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import com.mazenrashed.logdnaandroidclient.LogDna;
import com.nordebex.app.R;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.ApiConfig;
import app.account.DeviceParams;
import app.account.NoOpInit;
import app.client.DefaultClient;
import app.client.interceptor.LoggingInterceptor;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    MockWebServer server = new MockWebServer();
    NetworkClient client;
    String base;

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        base = server.url("").toString().replaceAll("/$", "");
        Application app = RuntimeEnvironment.getApplication();
        // The preference key is the text of the base_url_prod string resource. commit writes
        // synchronously, before the singletons are rebuilt.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.base_url_prod), base).commit();
        ApiConfig.instance = null;
        NetworkClientImpl.instance = null;
        client = NetworkClientImpl.getInstance(app);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void getSendsAppHeadersAndCookiesWithoutFollowingRedirects() throws Exception {
        CookieManager.getInstance().setCookie(base, "session=abc");
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", "/elsewhere"));
        LogDna.INSTANCE.getLines().clear();
        // The 302 comes back as the result and the server sees only one request, so the Location
        // header is not followed. The repeated tag and the valueless flag reach the server
        // unchanged.
        assertEquals(302, client.get(base + "/courses?id=1&tag=a&tag=b&flag").code());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET /courses?id=1&tag=a&tag=b&flag HTTP/1.1", request.getRequestLine());
        assertEquals("XMLHttpRequest", request.getHeader("X-Requested-With"));
        assertEquals(String.format("LearnHub/2.2.0 (Android %s; %s %s)", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL), request.getHeader("User-Agent"));
        assertEquals("session=abc", request.getHeader("Cookie"));
        assertEquals(1, server.getRequestCount());
        // LogDna was cleared just before the call, so entries 0 and 1 are this request's outgoing
        // and response lines from LoggingInterceptor.
        assertTrue(LogDna.INSTANCE.getLines().get(0).getLine().endsWith("--> GET " + base + "/courses?id=1&tag=a&tag=b&flag"));
        assertTrue(LogDna.INSTANCE.getLines().get(1).getLine().contains("<-- 302 " + base + "/courses"));
    }

    @Test
    public void postSendsTheFormItsInitializerFills() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        // One queued response serves each post. Only the first request's body is read, and the
        // second request's body must be empty.
        client.post(base + "/device-ids", new DeviceParams("t1"));
        client.post(base + "/logout", NoOpInit.INSTANCE);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"));
        assertEquals("device_id=t1&platform=android", request.getBody().readUtf8());
        // With no cookie stored for the base URL, the Cookie header is still sent, but empty.
        assertEquals("", request.getHeader("Cookie"));
        assertEquals(0, server.takeRequest().getBodySize());
    }

    @Test
    public void eachClientForksTheDefaultOneWithLoggingAndNoRedirects() {
        OkHttpClient forked = client.createClient();
        // Only the fork turns redirects off. DefaultClient keeps following them while sharing its
        // dispatcher and connection pool with the fork.
        assertFalse(forked.followRedirects());
        assertTrue(DefaultClient.client.followRedirects());
        assertSame(DefaultClient.client.dispatcher(), forked.dispatcher());
        assertSame(DefaultClient.client.connectionPool(), forked.connectionPool());
        assertEquals(1, forked.interceptors().size());
        assertSame(AppLogger.INSTANCE, ((LoggingInterceptor) forked.interceptors().get(0)).log);
        // DefaultClient uses 10000 ms for connect, read and write timeouts, and allows 256
        // requests overall and per host.
        assertEquals(10000, DefaultClient.client.connectTimeoutMillis());
        assertEquals(10000, DefaultClient.client.readTimeoutMillis());
        assertEquals(10000, DefaultClient.client.writeTimeoutMillis());
        assertEquals(256, DefaultClient.client.dispatcher().getMaxRequests());
        assertEquals(256, DefaultClient.client.dispatcher().getMaxRequestsPerHost());
    }
}
