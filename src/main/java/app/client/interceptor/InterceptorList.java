package app.client.interceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import org.jetbrains.annotations.NotNull;

/**
 * Collects interceptors for ClientBuilder.configure. List order is the order they are added to the
 * client.
 */
public final class InterceptorList {
    @NotNull
    public final List<Interceptor> interceptors;

    public InterceptorList() {
        this.interceptors = new ArrayList<Interceptor>();
    }

    // Bit 1 of mask selects an empty list instead of the given one.
    public InterceptorList(List<Interceptor> interceptors, int mask) {
        if ((mask & 1) != 0) {
            interceptors = new ArrayList<Interceptor>();
        }
        // Without bit 1, the given list is stored by reference, not copied.
        this.interceptors = interceptors;
    }
}
