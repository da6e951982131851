package unnamed;

import g.a.a.a.v0.b.h0;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ValueSupplier extends Lambda implements Function0<h0> {

    public final int mode;

    public final Object value;

    public ValueSupplier(int mode, Object value) {
        super(0);
        this.mode = mode;
        this.value = value;
    }

    /**
     * Both modes return the stored value unchanged. It must be an h0 or null, or the cast throws
     * ClassCastException.
     */
    @Override
    public final h0 invoke() {
        switch (this.mode) {
            case 0:
                return (h0) this.value;
            case 1:
                return (h0) this.value;
            default:
                throw null;
        }
    }
}
