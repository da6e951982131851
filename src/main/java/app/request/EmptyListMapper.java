/*
 * Shared stateless function that rejects a null key and otherwise returns a new, mutable, empty
 * list on each call, so no two callers share a result.
 */
package app.request;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("ALL")
public final class EmptyListMapper<T, R> implements Function<String, List<String>> {
    public static final EmptyListMapper INSTANCE = new EmptyListMapper();

    @Override
    public List<String> apply(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new ArrayList();
    }
}
