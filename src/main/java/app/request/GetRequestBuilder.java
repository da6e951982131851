package app.request;

/**
 * GET is sent without a body.
 */
public final class GetRequestBuilder extends RequestBuilder {
    public GetRequestBuilder() {
        super(HttpMethod.GET, null);
    }
}
