/*
 * Mutable header map whose LinkedHashMap keeps insertion order, which RequestBuilder.build follows
 * when it adds headers.
 */
package app.request;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class HeadersMap {
    @NotNull
    public final Map<String, Object> values = new LinkedHashMap<>();
}
