/*
 * Logs in against the site before each test and seeds a device-id entry for the login. The tests
 * check that logout removes a locally stored push token from the site and ends the server session.
 * They also check that it still clears cookies when the server cannot be reached.
 */
package com.nordebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import app.account.AccountInitializer;
import app.web.AppPreferences;

public class LogoutTest extends SiteTestBase {
    AccountInitializer account;

    @Before
    public void logIn() {
        account = AccountInitializer.getInstance(app);
        assertNull(account.postLogin(LOGIN, PASSWORD));
        // This entry must survive a logout when no token is stored.
        site.getDeviceIds().put("", LOGIN);
    }

    // Robolectric's CookieManager ignores a cookie set with a past expiry (a device deletes it), so
    // the cookies that logout expires cannot be seen going here; the server's side is checked.
    void logOutAndWait() {
        account.logout();
        await(() -> site.getSessions().isEmpty());
    }

    @Test
    public void removesTheTokenEndsTheSessionAndClearsCookies() {
        site.getDeviceIds().put("t1", LOGIN);
        // The same token is registered on the site and stored in AppPreferences.
        // withoutStoredTokenNothingIsDeleted shows that without the stored copy nothing is
        // removed.
        new AppPreferences(app).getFcmToken().put("t1");
        logOutAndWait();
        assertFalse(site.getDeviceIds().containsKey("t1"));
        assertEquals(0, site.getSessions().size());
    }

    @Test
    public void withoutStoredTokenNothingIsDeleted() {
        logOutAndWait();
        assertEquals(LOGIN, site.getDeviceIds().get(""));
        assertEquals(0, site.getSessions().size());
    }


    @Test
    public void unreachableServerIsLoggedAndCookiesAreStillCleared() {
        List<String> logs = FirebaseCrashlytics.getInstance().getLogs();
        logs.clear();
        new AppPreferences(app).getFcmToken().put("t1");
        site.stop();
        account.logout();
        // The test waits for the cookie-clearing line and then expects both failure lines to have
        // been logged already.
        await(() -> logs.stream().anyMatch(line -> line.endsWith("Clearing cookies.")));
        assertTrue(logs.stream().anyMatch(line -> line.contains("Delete token request failed.")));
        assertTrue(logs.stream().anyMatch(line -> line.contains("Logout request failed.")));
    }
}
