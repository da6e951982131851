/*
 * The request methods that build handles: GET and HEAD send no body, and the others take the body
 * of a BodyRequestBuilder.
 */
package app.request;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    PATCH,
    HEAD;

    private HttpMethod() {
    }
}
