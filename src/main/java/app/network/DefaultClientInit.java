package app.network;

import g.Unit;
import g.v.b.Function1;
import g.v.c.Lambda;

/**
 * Settings applied to every client from NetworkClient.createClient: c(false) and the
 * LoggingInterceptorInit setup.
 */
public final class DefaultClientInit extends Lambda implements Function1<p.a.a.a.a.d_2, Unit> {

    public static final DefaultClientInit INSTANCE = new DefaultClientInit();

    public DefaultClientInit() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ((p.a.a.a.a.d_2) o).c(false);
        ((p.a.a.a.a.d_2) o).h(LoggingInterceptorInit.INSTANCE);
        return Unit.INSTANCE;
    }

}
