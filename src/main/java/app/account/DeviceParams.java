/*
 * Form-data callback for NetworkClient.post that adds the given device identifier as device_id and
 * a fixed platform value of android to the request body.
 */
package app.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.request.FormContext;

public final class DeviceParams extends Lambda<Unit> implements Function1<FormContext, Unit> {

    public final String deviceId;
    public DeviceParams(String deviceId) {
        super(1);
        this.deviceId = deviceId;
    }

    @Override
    public Unit invoke(FormContext form) {
        form.add("device_id", this.deviceId);
        form.add("platform", "android");
        return Unit.INSTANCE;
    }

}
