package app.account;

import g.Unit;
import g.v.b.Function1;
import g.v.c.Lambda;

/**
 * Adds email and password, and always sends "remember" as "on". Fits the data parameter of
 * NetworkClient.post.
 */
public final class LoginParams extends Lambda implements Function1<p.a.a.a.f.a, Unit> {

    public final String email, password;
    public LoginParams(String email, String password) {
        super(1);
        this.email=email;
        this.password=password;
    }

    @Override
    public Object invoke(Object o) {
        ((p.a.a.a.f.a) o).a("email", this.email);
        ((p.a.a.a.f.a) o).a("password", this.password);
        ((p.a.a.a.f.a) o).a("remember", "on");
        return Unit.INSTANCE;
    }

}
