/*
 * Fills the headers that get and post send: an XMLHttpRequest marker, the owner's User-Agent, and
 * the WebView cookies stored for the API base URL.
 */
package app.network;

import android.webkit.CookieManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.request.HeadersMap;

public final class HeadersInit extends Lambda<Unit> implements Function1<HeadersMap, Unit> {

    public final NetworkClient owner;
    public HeadersInit(NetworkClient owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(HeadersMap headers) {
        headers.values.put("X-Requested-With", "XMLHttpRequest");
        headers.values.put("User-Agent", this.owner.userAgent());

        CookieManager cm = CookieManager.getInstance();
        String cookies = "";
        // With no cookie stored for that URL, the Cookie header is sent as an empty string instead
        // of being left out.
        if (cm.getCookie(this.owner.api.baseUrl()) != null) cookies = CookieManager.getInstance().getCookie(this.owner.api.baseUrl());
        headers.values.put("Cookie", cookies);
        return Unit.INSTANCE;
    }

}
