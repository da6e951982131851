package com.nordebex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.AccountInitializer;
import app.account.ApiConfig;
import app.network.NetworkClientImpl;
import site.LearningSiteServer;

/** Starts the stand-in site with one account and points the app's base URL preference at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTestBase {
    static final String LOGIN = "student@learnhub.example";
    static final String PASSWORD = "secret";
    protected LearningSiteServer site;
    protected Application app;

    @Before
    public void startSite() {
        AccountInitializer.instance = null;
        ApiConfig.instance = null;
        NetworkClientImpl.instance = null;
        app = RuntimeEnvironment.getApplication();
        site = new LearningSiteServer(Collections.singletonMap(LOGIN, PASSWORD));
        setBaseUrl(site.getBaseUrl());
    }

    @After
    public void stopSite() {
        site.stop();
    }

    void setBaseUrl(String url) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.base_url_prod), url).commit();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("condition not reached");
    }

    /** All texts shown under a view, a line each. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).length() > 0) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
