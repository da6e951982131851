/*
 * Body-carrying request builder fixed to DELETE, so build sends its body with that method.
 */
package app.request;

public final class DeleteRequestBuilder extends BodyRequestBuilder {
    public DeleteRequestBuilder() {
        super(HttpMethod.DELETE);
    }
}
