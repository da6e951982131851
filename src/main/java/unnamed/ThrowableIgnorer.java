/*
 * Kotlin one-argument function that accepts a Throwable and returns null. The two shared instances
 * differ only in mode, and both modes behave the same.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThrowableIgnorer extends Lambda implements Function1 {

    public final int mode;
    public static final ThrowableIgnorer IGNORE = new ThrowableIgnorer(0);
    public static final ThrowableIgnorer IGNORE_ALT = new ThrowableIgnorer(1);

    public ThrowableIgnorer(int mode) {
        super(1);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException for a non-Throwable, and a null argument
                // fails the not-null check; otherwise the value is ignored.
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                return null;
            case 1:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                return null;
            default:
                // Any other mode throws NullPointerException, because throwing null does so.
                throw null;
        }
    }
}
