package app.network;

import android.webkit.CookieManager;

import g.Unit;
import g.v.b.Function1;
import g.v.c.Lambda;

/**
 * Sets X-Requested-With, User-Agent and Cookie headers.
 */
public final class HeadersInit extends Lambda implements Function1<p.a.a.a.c.a.b, Unit> {

    public final NetworkClient owner;
    public HeadersInit(NetworkClient owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        ((p.a.a.a.c.a.b) o).a.put("X-Requested-With", "XMLHttpRequest");
        ((p.a.a.a.c.a.b) o).a.put("User-Agent", this.owner.userAgent());

        CookieManager cm = CookieManager.getInstance();
        // Cookie is always sent, and is empty when CookieManager holds nothing for the base URL.
        String cookies = "";
        if (cm.getCookie(this.owner.api.baseUrl()) != null) cookies = CookieManager.getInstance().getCookie(this.owner.api.baseUrl());
        ((p.a.a.a.c.a.b) o).a.put("Cookie", cookies);
        return Unit.INSTANCE;
    }

}
