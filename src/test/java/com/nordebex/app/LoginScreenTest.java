/*
 * Runs LoginActivity_ under Robolectric against the site from SiteTestBase. The tests cover the
 * labels and the local check for empty fields. They cover a successful login that stores the
 * session cookie and login id and opens MainActivity_, and the error dialogs for bad credentials,
 * a stopped server and unexpected responses. They also cover the server chooser that ten taps on
 * the URL label open. Results that appear after a click are polled with await.
 */
package com.nordebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.util.Calendar;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.account.AccountInitializer;
import app.account.ApiConfig;
import app.network.AppLogger;
import app.web.AppPreferences;

public class LoginScreenTest extends SiteTestBase {
    LoginActivity_ open() {
        return Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    LoginActivity_ logIn(String login, String password) {
        LoginActivity_ activity = open();
        activity.usernameInput.setText(login);
        activity.passwordInput.setText(password);
        activity.findViewById(R.id.log_in_button).performClick();
        return activity;
    }

    String errorDialogText() {
        // The failure dialog appears some time after the click, so this waits for a MaterialDialog
        // before reading texts from its decor view.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void showsBaseUrlCopyrightAndVersion() {
        LoginActivity_ activity = open();
        assertEquals(site.getBaseUrl(), activity.urlLabel.getText().toString());
        assertTrue(activity.copyrightLabel.getText().toString().contains("2019\u2013" + Calendar.getInstance().get(Calendar.YEAR)));
        assertEquals("Version 2.2.0", activity.appVersionLabel.getText().toString());
    }

    @Test
    public void emptyFieldsGetTheirErrorsAndNothingIsSent() {
        LoginActivity_ activity = open();
        activity.findViewById(R.id.log_in_button).performClick();
        assertEquals(app.getString(R.string.error_login_required), activity.usernameInput.getError());
        assertEquals(app.getString(R.string.error_password_required), activity.passwordInput.getError());

        // A name with spaces around it still counts as filled in. The error is cleared by hand so
        // the next check can show that it was not set again.
        activity.usernameInput.setText("  ann ");
        activity.usernameInput.setError(null);
        activity.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(activity.usernameInput.getError());
        assertEquals(app.getString(R.string.error_password_required), activity.passwordInput.getError());
        // progressHud is still null and the site has no session, so the request was stopped before
        // anything was sent.
        assertNull(activity.progressHud);
        assertTrue(site.getSessions().isEmpty());
    }

    @Test
    public void logsInStoresCookiesAndOpensMain() {
        LoginActivity_ activity = logIn(LOGIN, PASSWORD);
        // The HUD exists as soon as the click sends the request. Its hiding is awaited only at the
        // end of the test.
        assertTrue(activity.progressHud != null);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The session the site created must come back as the session cookie for the base URL.
        String session = site.getSessions().keySet().iterator().next();
        assertEquals("session=" + session, CookieManager.getInstance().getCookie(site.getBaseUrl()));
        assertEquals(LOGIN, new AppPreferences(app).getLoginId().get());
        await(() -> !activity.progressHud.isShowing());
    }

    @Test
    public void wrongPasswordShowsIncorrectCredentials() {
        LoginActivity_ activity = logIn(LOGIN, "wrong");
        String text = errorDialogText();
        assertTrue(text.contains(app.getString(R.string.error_login_failed)));
        assertTrue(text.contains(app.getString(R.string.error_incorrect_credentials)));
        // After a failure the HUD is hidden again and no activity is started.
        assertFalse(activity.progressHud.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noServerShowsConnectivityError() {
        site.stop();
        logIn(LOGIN, PASSWORD);
        assertTrue(errorDialogText().contains(app.getString(R.string.error_connectivity)));
    }

    @Test
    public void unexpectedAnswersAreServerErrors() throws Exception {
        MockWebServer server = new MockWebServer();
        // Three canned answers, one for each postLogin call: a 500, a 302 back to /login that sets
        // a cookie, and a bare 200. Each one is reported as the server error.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", "/login").setHeader("Set-Cookie", "a=b"));
        server.enqueue(new MockResponse().setResponseCode(200));
        server.start();
        setBaseUrl(server.url("").toString().replaceAll("/$", ""));
        AccountInitializer session = AccountInitializer.getInstance(app);
        String serverError = app.getString(R.string.error_server);
        // postLogin is called directly here and returns the error text. LogoutTest shows it
        // returns null on success.
        assertEquals(serverError, session.postLogin(LOGIN, PASSWORD));
        assertEquals(serverError, session.postLogin(LOGIN, PASSWORD));
        assertEquals(serverError, session.postLogin(LOGIN, PASSWORD));
        // The form sends email, password and remember=on, with @ encoded as %40.
        assertEquals("email=student%40learnhub.example&password=secret&remember=on", server.takeRequest().getBody().readUtf8());
        // Even the cookie set by the 302 does not count as a login.
        assertTrue(session.isLoggedIn() == false);
        server.shutdown();
    }

    MaterialDialog openServerDialog(LoginActivity_ activity) {
        for (int i = 0; i < 10; i++) activity.urlLabel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling the main looper runs work posted while the dialog opened, so its views are ready
        // to read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (MaterialDialog) dialog;
    }

    @Test
    public void tenTapsChooseTheServer() {
        LoginActivity_ activity = open();
        for (int i = 0; i < 9; i++) activity.urlLabel.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        MaterialDialog dialog = openServerDialog(activity);
        EditText urlInput = dialog.findViewById(R.id.url_input);
        // Other is preselected while the stored address is the test site's.
        assertTrue(((RadioButton) dialog.findViewById(R.id.other)).isChecked());
        dialog.findViewById(R.id.staging).performClick();
        // Choosing a preset disables the address field, and choosing Other enables it again.
        assertFalse(urlInput.isEnabled());
        dialog.findViewById(R.id.other).performClick();
        assertTrue(urlInput.isEnabled());
        // The padded address is trimmed before it is saved as the base URL, used as the logger
        // environment and shown on the label.
        urlInput.setText(" http://127.0.0.1:9 ");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertEquals("http://127.0.0.1:9", ApiConfig.getInstance(app).baseUrl());
        assertEquals("http://127.0.0.1:9", AppLogger.environment);
        assertEquals("http://127.0.0.1:9", activity.urlLabel.getText().toString());

        dialog = openServerDialog(activity);
        ((EditText) dialog.findViewById(R.id.url_input)).setText(" ");
        // A blank address falls back to production: the label shows the base_url_prod text and the
        // environment becomes "production".
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertEquals(app.getString(R.string.base_url_prod), activity.urlLabel.getText().toString());
        assertEquals("production", AppLogger.environment);

        dialog = openServerDialog(activity);
        // After that choice the dialog reopens with Production checked, and picking Staging sets
        // the environment to "staging".
        assertTrue(((RadioButton) dialog.findViewById(R.id.production)).isChecked());
        dialog.findViewById(R.id.staging).performClick();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertEquals("staging", AppLogger.environment);
    }
}
