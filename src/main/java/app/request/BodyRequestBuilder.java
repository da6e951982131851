/*
 * Request builder for methods that carry a body, defaulting to POST with an empty body that
 * callers may replace before build.
 */
package app.request;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class BodyRequestBuilder extends RequestBuilder {
    @NotNull
    public RequestBody body = RequestBody.create(null, new byte[0]);

    public BodyRequestBuilder(@NotNull HttpMethod method) {
        super(method, null);
    }

    public BodyRequestBuilder() {
        this(HttpMethod.POST);
    }
}
