/*
 * Collects URL parts, query parameters, headers and a method, then build turns them into an OkHttp
 * Request. build assembles the URL first, passing each query entry through QueryParamAdder, then
 * adds headers through HeaderAdder, then picks the method. Methods that carry a body read it from
 * the BodyRequestBuilder subclass.
 */
package app.request;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class RequestBuilder {
    public final HttpMethod method;
    public final QueryParams queryParams = new QueryParams();
    public final HeadersMap headers = new HeadersMap();
    /**
     * host must be set before build, because HttpUrl.Builder rejects the empty default.
     */
    public String scheme = "http";
    public String host = "";
    /**
     * A null port or path leaves OkHttp's own choice: the scheme's default port and the root path.
     */
    public Integer port;
    public String encodedPath;

    public RequestBuilder(HttpMethod method, DefaultConstructorMarker marker) {
        this.method = method;
    }

    public Request build() {
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.scheme(scheme);
        urlBuilder.host(host);
        Integer portValue = port;
        if (portValue != null) {
            urlBuilder.port(portValue.intValue());
        }
        String path = encodedPath;
        if (path != null) {
            urlBuilder.encodedPath(path);
        }
        QueryParamAdder queryParamAdder = new QueryParamAdder(urlBuilder);
        for (Map.Entry<String, List<Object>> entry : queryParams.params.entrySet()) {
            String key = entry.getKey();
            List<Object> values = entry.getValue();
            // A single value is passed on its own, several as the whole list.
            Object value = values;
            // Key q with [a] passes a alone, while [a, b] passes the list and gives q=a&q=b. An
            // empty list is passed as a list and adds nothing.
            if (values.size() == 1) {
                value = kotlin.collections.CollectionsKt.first(values);
            }
            queryParamAdder.invoke(key, value);
        }
        builder.url(urlBuilder.build());
        Headers.Builder headersBuilder = new Headers.Builder();
        HeaderAdder headerAdder = new HeaderAdder(headersBuilder);
        for (Map.Entry<String, Object> entry : headers.values.entrySet()) {
            headerAdder.invoke(entry.getKey(), entry.getValue());
        }
        builder.headers(headersBuilder.build());
        // POST, PUT, DELETE and PATCH cast this to BodyRequestBuilder, so a subclass using those
        // methods must extend it or build throws ClassCastException.
        switch (method) {
            case GET:
                builder.get();
                break;
            case POST:
            case PUT:
            case DELETE:
            case PATCH:
                builder.method(method.name(), ((BodyRequestBuilder) this).body);
                break;
            case HEAD:
                builder.head();
                break;
            default: break;
        }
        return builder.build();
    }
}
