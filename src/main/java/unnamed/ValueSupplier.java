package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ValueSupplier extends Lambda<ReceiverParameterDescriptor> implements Function0<ReceiverParameterDescriptor> {

    public final int mode;

    public final Object value;

    public ValueSupplier(int mode, Object value) {
        super(0);
        this.mode = mode;
        this.value = value;
    }

    /**
     * Both modes return the stored value unchanged. It must be a ReceiverParameterDescriptor or null, or the cast throws
     * ClassCastException.
     */
    @Override
    public final ReceiverParameterDescriptor invoke() {
        switch (this.mode) {
            case 0:
                return (ReceiverParameterDescriptor) this.value;
            case 1:
                return (ReceiverParameterDescriptor) this.value;
            default:
                throw null;
        }
    }
}
