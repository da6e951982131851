/*
 * Plain JUnit tests of the request builders and config classes, with no Android runtime. They
 * check how RequestBuilder turns scheme, host, port, encoded path, query map and header map into
 * an OkHttp Request. They also check that RequestUrls.setUrl copies every part of a URL into a
 * builder, and how the trailing int of the config constructors picks default arguments.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.Request;

import org.junit.Test;

import app.config.AppConfig;
import app.config.ClientConfig;
import app.config.ConnectionPoolConfig;
import app.config.DispatcherConfig;
import app.config.SslConfig;
import common.http.util.RequestUrls;

public class RequestBuilderTest {
    @Test
    public void buildsUrlQueryAndHeadersInOrder() {
        GetRequestBuilder builder = new GetRequestBuilder();
        builder.scheme = "https";
        builder.host = "learnhub.example";
        builder.port = 8443;
        builder.encodedPath = "/a%20b";
        // Each query name maps to a list of values. 1 is written as "1", x and y repeat the name,
        // a single null writes the name with no "=", and an empty list drops the name entirely.
        // The expected URL keeps insertion order and leaves %20 in the path as given.
        builder.queryParams.params.put("one", Collections.singletonList(1));
        builder.queryParams.params.put("many", Arrays.asList("x", "y"));
        builder.queryParams.params.put("flag", Collections.singletonList(null));
        builder.queryParams.params.put("none", new ArrayList<>());
        builder.headers.values.put("Accept", "text/html");
        builder.headers.values.put("X-Count", 2);
        Request request = builder.build();
        assertEquals("https://learnhub.example:8443/a%20b?one=1&many=x&many=y&flag", request.url().toString());
        assertEquals("GET", request.method());
        // Header names keep insertion order, and the value 2 is sent as the text "2".
        assertEquals(Arrays.asList("Accept", "X-Count"), new ArrayList<>(request.headers().names()));
        assertEquals("2", request.header("X-Count"));
        assertNull(request.body());
    }

    @Test
    public void requestUrlsCarryEveryPartOfTheUrl() throws Exception {
        BodyRequestBuilder builder = new BodyRequestBuilder(HttpMethod.PUT);
        // Because the encoded path is copied as it is, %2F stays escaped. A PUT built with no
        // content still gets a body, with a length of 0.
        RequestUrls.setUrl(builder, "http://127.0.0.1:8080/x/y%2Fz?a=1&a=2&b");
        Request request = builder.build();
        assertEquals("http://127.0.0.1:8080/x/y%2Fz?a=1&a=2&b", request.url().toString());
        assertEquals("PUT", request.method());
        assertEquals(0, request.body().contentLength());
    }

    @Test
    public void configDefaultsAndMasks() {
        ClientConfig defaults = new AppConfig().client;
        // The default client from AppConfig follows SSL redirects, while a bare SslConfig leaves
        // followSslRedirects null.
        assertEquals(Boolean.TRUE, defaults.sslConfig.followSslRedirects);
        ClientConfig explicit = new ClientConfig(10000, 10000, 10000, new ConnectionPoolConfig(5, 300000, 0), true, defaults.sslConfig, new DispatcherConfig(256, 256, 0), 0);
        assertEquals(explicit, defaults);
        assertEquals(explicit.hashCode(), defaults.hashCode());
        assertEquals(new AppConfig(explicit, 0), new AppConfig(defaults, 0));
        assertNull(new SslConfig().followSslRedirects);
        // Mask 8|32|64 replaces the null pool, SSL and dispatcher arguments with defaults. The
        // values 1, 2, 3 and false are kept.
        ClientConfig partial = new ClientConfig(1, 2, 3, null, false, null, null, 8 | 32 | 64);
        assertEquals(3, partial.writeTimeout);
        assertEquals(false, partial.followRedirects);
        assertEquals(new ConnectionPoolConfig(), partial.connectionPoolConfig);
        // Mask 2 defaults only the second value, so (7, 0, 2) equals (7, 256, 0). (4, 0, 2) still
        // differs from the default pool because its first value is 4, not 5.
        assertNotEquals(new ConnectionPoolConfig(), new ConnectionPoolConfig(4, 0, 2));
        assertEquals(new DispatcherConfig(7, 256, 0), new DispatcherConfig(7, 0, 2));
    }
}
