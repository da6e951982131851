/*
 * Two-argument function that appends one header to the wrapped Headers.Builder, turning the value
 * into text with toString.
 */
package app.request;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.Headers;

public final class HeaderAdder extends Lambda<Unit> implements Function2<String, Object, Unit> {
    public final Headers.Builder builder;

    @Override
    public Unit invoke(String key, Object value) {
        Intrinsics.checkParameterIsNotNull(key, "k");
        Intrinsics.checkParameterIsNotNull(value, "v");
        // add appends rather than replaces, so a repeated name keeps both values. A null key or
        // value throws before this line is reached.
        builder.add(key, value.toString());
        return Unit.INSTANCE;
    }

    public HeaderAdder(Headers.Builder receiver) {
        super(2);
        builder = receiver;
    }
}
