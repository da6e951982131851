package com.nordebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.account.AccountInitializer;
import app.web.AppPreferences;

public class PushTokenTest extends SiteTestBase {
    String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();

    MainActivity_ openLoggedIn() {
        assertEquals(null, AccountInitializer.getInstance(app).postLogin(LOGIN, PASSWORD));
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        AppPreferences prefs = new AppPreferences(app);
        await(() -> token.equals(prefs.getFcmToken().get()));
        return activity;
    }

    @Test
    public void registersThePushTokenForTheUser() {
        openLoggedIn();
        assertEquals(LOGIN, site.getDeviceIds().get(token));
        assertEquals(LOGIN, new AppPreferences(app).getSharedPreferences().getString("loginIdWhenRegisteredForFcm", ""));
    }

    @Test
    public void replacesChangedTokensAndKeepsTheOldOnFailure() {
        MainActivity_ activity = openLoggedIn();
        AppPreferences prefs = new AppPreferences(app);

        activity.syncFcmToken("t2");
        assertFalse(site.getDeviceIds().containsKey(token));
        assertEquals(LOGIN, site.getDeviceIds().get("t2"));
        assertEquals("t2", prefs.getFcmToken().get());

        site.getDeviceIds().clear();
        activity.syncFcmToken("t2");
        assertTrue(site.getDeviceIds().isEmpty());

        site.getSessions().clear();
        site.getDeviceIds().put("t2", LOGIN);
        activity.syncFcmToken("t3");
        assertFalse(site.getDeviceIds().containsKey("t2"));
        assertFalse(site.getDeviceIds().containsKey("t3"));
        assertEquals("t2", prefs.getFcmToken().get());
    }
}
