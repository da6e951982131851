/*
 * Mutable map from each query key to its values, kept in insertion order so build emits parameters
 * in the order keys were first added.
 */
package app.request;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class QueryParams {
    @NotNull
    public final Map<String, List<Object>> params = new LinkedHashMap<>();
}
