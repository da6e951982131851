package app.request;

import okhttp3.MediaType;

import org.jetbrains.annotations.Nullable;

/**
 * Only checks the type string; nothing is stored. Null skips the check.
 */
public class ContentType {
    public ContentType(@Nullable String type) {
        if (type != null) {
            // Throws if the type is not a valid media type.
            MediaType.get(type);
        }
    }
}
