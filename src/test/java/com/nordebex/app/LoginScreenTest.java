package com.nordebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    @Test
    public void showsBaseUrlCopyrightAndVersion() {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        assertEquals(ApiConfig.getInstance(activity).baseUrl(), activity.urlLabel.getText().toString());
        assertTrue(activity.copyrightLabel.getText().toString().contains("2019\u2013" + Calendar.getInstance().get(Calendar.YEAR)));
        assertEquals("Version 2.2.0", activity.appVersionLabel.getText().toString());
    }
}
