/*
 * Adds one query parameter, or one per list element, to the wrapped HttpUrl.Builder.
 */
package app.request;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import okhttp3.HttpUrl;

public final class QueryParamAdder extends Lambda<Unit> implements Function2<String, Object, Unit> {
    public final HttpUrl.Builder builder;

    @Override
    public Unit invoke(String key, Object value) {
        Intrinsics.checkParameterIsNotNull(key, "k");
        // A null value adds the key with no value, so the URL shows only the bare name.
        if (value == null) {
            builder.addQueryParameter(key, null);
        } else if ((value instanceof List)) {
            for (Object s : (Iterable<?>) value) {
                builder.addQueryParameter(key, String.valueOf(s));
            }
        } else {
            builder.addQueryParameter(key, value.toString());
        }
        return Unit.INSTANCE;
    }

    public QueryParamAdder(HttpUrl.Builder receiver) {
        super(2);
        builder = receiver;
    }
}
