package app.account;

import g.Unit;
import g.v.b.Function1;
import g.v.c.Lambda;

/**
 * Adds "device_id" and a fixed "platform" value of "android". Fits the data parameter of
 * NetworkClient.post.
 */
public final class DeviceParams extends Lambda implements Function1<p.a.a.a.f.a, Unit> {

    public final String deviceId;
    public DeviceParams(String deviceId) {
        super(1);
        this.deviceId = deviceId;
    }

    @Override
    public Object invoke(Object o) {
        ((p.a.a.a.f.a) o).a("device_id", this.deviceId);
        ((p.a.a.a.f.a) o).a("platform", "android");
        return Unit.INSTANCE;
    }

}
