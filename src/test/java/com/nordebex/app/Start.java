package com.nordebex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.web.WebViewActivity;

/**
 * The README's start command (mvn test -Dtest=Start [-Dlogin=.. -Dpassword=..]): the stand-in site,
 * the launcher under Robolectric, and each screen it reaches printed.
 */
public class Start extends SiteTestBase {
    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
        if (screen instanceof WebViewActivity) System.out.println("page: " + shadowOf(((WebViewActivity) screen).webView).getLastLoadedUrl());
        System.out.print(texts(screen.getWindow().getDecorView()));
    }

    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        print(screen);
        return screen;
    }

    @Test
    public void start() {
        System.out.println("stand-in site: " + site.getBaseUrl() + " (" + LOGIN + " / " + PASSWORD + ")");
        Activity launcher = Robolectric.buildActivity(BaseActivity_.class).setup().get();
        print(launcher);
        Activity screen = next(launcher);
        String login = System.getProperty("login");
        if (login == null || !(screen instanceof LoginActivity_)) return;
        LoginActivity_ loginScreen = (LoginActivity_) screen;
        loginScreen.usernameInput.setText(login);
        loginScreen.passwordInput.setText(System.getProperty("password", ""));
        loginScreen.findViewById(R.id.log_in_button).performClick();
        await(() -> shadowOf(loginScreen).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        if (shadowOf(loginScreen).peekNextStartedActivity() != null) {
            next(loginScreen);
        } else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("== dialog on " + loginScreen.getClass().getName());
            System.out.print(texts(dialog.getWindow().getDecorView()));
        }
    }
}
