package app.request;

import g.Unit;
import g.v.b.Function2;
import g.v.c.Intrinsics;
import g.v.c.Lambda;

import okhttp3.Headers;

/**
 * Uses add, not set, so a repeated name keeps every value. Values are sent as their toString()
 * text.
 */
public final class HeaderAdder extends Lambda implements Function2<String, Object, Unit> {
    public final Headers.Builder $builder;

    @Override
    public Unit invoke(String key, Object value) {
        Intrinsics.checkParameterIsNotNull(key, "k");
        Intrinsics.checkParameterIsNotNull(value, "v");
        $builder.add(key, value.toString());
        return Unit.INSTANCE;
    }

    public HeaderAdder(Headers.Builder receiver) {
        super(2);
        $builder = receiver;
    }
}
