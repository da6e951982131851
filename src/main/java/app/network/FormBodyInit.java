package app.network;

import g.Unit;
import g.v.b.Function1;
import g.v.c.Lambda;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Runs data on a fresh form and returns the built FormBody. The argument passed to invoke is
 * ignored.
 */
public final class FormBodyInit extends Lambda implements Function1<p.a.a.a.c.a.a, RequestBody> {

    public final Function1<? super p.a.a.a.f.a, Unit> data;
    public FormBodyInit(Function1<? super p.a.a.a.f.a, Unit> data) {
        super(1);
        this.data = data;
    }

    @Override
    public Object invoke(Object o) {
        p.a.a.a.f.a form = new p.a.a.a.f.a();
        this.data.invoke(form);
        FormBody body = form.a.build();
        return body;
    }

}
