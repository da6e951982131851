/*
 * Drives FileViewerActivity_ under Robolectric with a file URL passed as an extra. The tests cover
 * the first load through viewerUrlPrefix, the progress HUD around page loads, and the save menu
 * item. They also cover downloads handed to DownloadManager, storage permission requests, and the
 * error view.
 */
package com.nordebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.kaopiz.kprogresshud.KProgressHUD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FileViewerTest extends SiteTestBase {
    static final String FILE = "https://files.example/notes.pdf";
    FileViewerActivity_ activity;

    void open() {
        Intent intent = new Intent(app, FileViewerActivity_.class).putExtra("url", FILE);
        // setup() runs create, start and resume, so when it returns the views are bound and the
        // first load has been issued.
        activity = Robolectric.buildActivity(FileViewerActivity_.class, intent).setup().get();
    }

    int enqueued() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    void download() {
        // Calls the WebView's download listener the way a page would, for FILE as a PDF of 10
        // bytes.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(FILE, "ua", null, "application/pdf", 10);
    }

    @Test
    public void showsTheFileAndSavesIt() {
        // Both storage permissions are granted first, so the download at the end is enqueued
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        assertEquals(activity.viewerUrlPrefix + FILE, shadowOf(activity.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, FILE, null);
        assertTrue(activity.progressHud.isShowing());
        client.onPageFinished(activity.webView, FILE);
        assertFalse(activity.progressHud.isShowing());
        client.shouldOverrideUrlLoading(activity.webView, FILE + "#page=2");
        KProgressHUD first = activity.progressHud;
        // Each intercepted navigation swaps in a new progressHud and dismisses the previous one,
        // so only one HUD is showing at a time.
        client.shouldOverrideUrlLoading(activity.webView, FILE + "#page=3");
        assertFalse(first.isShowing());
        assertTrue(activity.progressHud.isShowing());

        shadowOf(activity).clickMenuItem(R.id.save);
        // Save reloads the bare file URL, without viewerUrlPrefix.
        assertEquals(FILE, shadowOf(activity.webView).getLastLoadedUrl());
        download();
        assertEquals(1, enqueued());
        assertEquals(app.getString(R.string.download_enqueued), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPermissionIsAskedForAndNothingIsEnqueued() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        download();
        // With only write access granted, the download asks for read access and enqueues nothing.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, enqueued());
    }

    @Test
    public void undeclaredPermissionIsDeclined() {
        open();
        // CAMERA, which the test treats as undeclared, makes requestPermission return false
        // without asking the system, so no request is recorded.
        assertFalse(activity.requestPermission(Manifest.permission.CAMERA));
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void pageErrorShowsTheErrorView() {
        open();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, FILE, null);
        client.onReceivedError(activity.webView, WebViewClient.ERROR_CONNECT, "refused", FILE);
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.errorContainer.getVisibility());
        assertFalse(activity.progressHud.isShowing());
        // A second error leaves the error view showing.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_CONNECT, "refused", FILE);
        assertEquals(View.VISIBLE, activity.errorContainer.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.save);
        // After save, a page load that starts and finishes shows the WebView again and hides the
        // error view.
        client.onPageStarted(activity.webView, FILE, null);
        client.onPageFinished(activity.webView, FILE);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.errorContainer.getVisibility());
    }
}
