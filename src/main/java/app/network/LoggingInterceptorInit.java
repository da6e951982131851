package app.network;

import g.Unit;
import g.v.b.Function1;
import g.v.c.Lambda;

/**
 * Each call appends one more entry to the list a.
 */
public final class LoggingInterceptorInit extends Lambda implements Function1<p.a.a.a.a.e.a, Unit> {

    @Override
    public Object invoke(Object o) {
        ((p.a.a.a.a.e.a) o).a.add(new p.a.a.a.e.a.b(null, 1));
        return Unit.INSTANCE;
    }

    public static final LoggingInterceptorInit INSTANCE = new LoggingInterceptorInit();

    public LoggingInterceptorInit() {
        super(1);
    }

}
