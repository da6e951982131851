package app.account;

import g.Unit;
import g.v.b.Function1;
import g.v.c.Lambda;

/**
 * Shared initializer that adds nothing, giving a post an empty form body.
 */
public final class NoOpInit extends Lambda implements Function1<p.a.a.a.f.a, Unit> {

    public static final NoOpInit INSTANCE = new NoOpInit();

    public NoOpInit() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return Unit.INSTANCE;
    }

}
