package common.http.util;

import java.util.ArrayList;

import okhttp3.HttpUrl;

import app.request.RequestBuilder;

public final class RequestUrls {
    /**
     * Copies scheme, host, port, encoded path and each query parameter with all its values from url
     * into the request. Throws IllegalArgumentException when url is not an http or https URL.
     */
    public static void setUrl(RequestBuilder request, String url) {
        HttpUrl parsed = HttpUrl.get(url);
        request.scheme = parsed.scheme();
        request.host = parsed.host();
        request.port = parsed.port();
        request.encodedPath = parsed.encodedPath();
        for (String name : parsed.queryParameterNames()) {
            request.queryParams.params.put(name, new ArrayList<Object>(parsed.queryParameterValues(name)));
        }
    }
}
