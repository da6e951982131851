package com.nordebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.network.AppLogger;
import app.web.AppPreferences;

public class StartupTest extends SiteTestBase {
    @Test
    public void withoutCookiesOpensLogin() {
        BaseActivity_ launcher = Robolectric.buildActivity(BaseActivity_.class).setup().get();
        assertEquals(LoginActivity_.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withCookiesOpensMainAsStoredUser() {
        CookieManager.getInstance().setCookie(site.getBaseUrl(), "session=abc");
        new AppPreferences(app).getLoginId().put("ann");
        BaseActivity_ launcher = Robolectric.buildActivity(BaseActivity_.class).setup().get();
        assertEquals(MainActivity_.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertEquals("ann", AppLogger.userName);
        assertEquals("ann", FirebaseCrashlytics.getInstance().getUserId());
    }
}
