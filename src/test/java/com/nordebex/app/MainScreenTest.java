package com.nordebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends SiteTestBase {
    MainActivity_ activity;
    WebViewClient client;

    void open() {
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        client = shadowOf(activity.webView).getWebViewClient();
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsHomeShowsPageStateAndGoesBack() {
        open();
        String home = site.getBaseUrl() + "/home";
        assertEquals(home, shadowOf(activity.webView).getLastLoadedUrl());
        client.onPageStarted(activity.webView, home, null);
        assertTrue(activity.progressHud.isShowing());
        client.onPageFinished(activity.webView, home);
        assertFalse(activity.progressHud.isShowing());

        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        client.onReceivedError(activity.webView, WebViewClient.ERROR_UNKNOWN, "unknown", home);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", home);
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.errorContainer.getVisibility());
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", home);
        assertEquals(View.VISIBLE, activity.errorContainer.getVisibility());
        client.onPageStarted(activity.webView, home, null);
        client.onPageFinished(activity.webView, home);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.errorContainer.getVisibility());
    }

    @Test
    public void loginUrlOpensLogin() {
        open();
        client.onPageStarted(activity.webView, site.getBaseUrl() + "/login", null);
        assertEquals(LoginActivity_.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void meetingUrlsOpenTheMeetingWithTheirOptions() {
        open();
        client.onPageStarted(activity.webView, "https://meet.jit.si/room42?name=Ann&avatar=https://img.example/a.png&type=student", null);
        JitsiMeetConferenceOptions options = (JitsiMeetConferenceOptions) nextStarted().getSerializableExtra(JitsiMeetActivity.EXTRA_OPTIONS);
        assertEquals("room42", options.getRoom());
        assertEquals("Ann", options.getUserInfo().getDisplayName());
        assertEquals("https://img.example/a.png", options.getUserInfo().getAvatar().toString());
        assertEquals(false, options.getFeatureFlags().get("video-share.enabled"));
        assertEquals(false, options.getFeatureFlags().get("recording.enabled"));
        assertNull(activity.progressHud);

        client.onPageStarted(activity.webView, "https://meet.jit.si/room7?avatar=not-a-url", null);
        options = (JitsiMeetConferenceOptions) nextStarted().getSerializableExtra(JitsiMeetActivity.EXTRA_OPTIONS);
        assertEquals(true, options.getFeatureFlags().get("video-share.enabled"));
        assertEquals(true, options.getFeatureFlags().get("recording.enabled"));
        assertNull(options.getUserInfo().getAvatar());

        client.onPageStarted(activity.webView, "https://meet.jit.si:99999/room", null);
        assertNull(nextStarted());
    }

    @Test
    public void blankPageAndExternalLinks() {
        open();
        client.onPageFinished(activity.webView, "about:blank");
        assertEquals(app.getString(R.string.print_not_possible), ShadowToast.getTextOfLatestToast());

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "external://mailto:ann@learnhub.example"));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("mailto:ann@learnhub.example", intent.getDataString());

        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:123"));
        assertEquals(app.getString(R.string.app_not_available_to_handle_intent), ShadowToast.getTextOfLatestToast());

        assertFalse(client.shouldOverrideUrlLoading(activity.webView, site.getBaseUrl() + "/courses"));
        assertTrue(activity.progressHud.isShowing());
    }

    @Test
    public void downloadsOpenTheFileViewer() {
        open();
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://files.example/a.pdf", "ua", null, "application/pdf", 10);
        Intent intent = nextStarted();
        assertEquals(FileViewerActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://files.example/a.pdf", intent.getStringExtra("url"));

        shadowOf(activity.webView).getDownloadListener().onDownloadStart("ftp://files.example/a.pdf", "ua", null, "application/pdf", 10);
        assertEquals(app.getString(R.string.download_not_possible), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
