/*
 * Shows a file page in an AdvancedWebView and reacts to its Listener callbacks: a page start shows
 * a progress indicator, a finish or error dismisses it, and an error swaps the web view for an
 * error container that a later successful finish swaps back. Lifecycle and activity-result calls
 * are forwarded to the web view. A download request must pass requestPermission for both storage
 * permissions and is then queued with the system DownloadManager, with the downloads provider's
 * settings opened if the request is rejected. webView and errorContainer are used without null
 * checks, so both need to be set before any callback runs.
 */
package app.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import app.account.SessionManager;
import app.network.AppLogger;
import app.network.NetworkClient;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.nordebex.app.R;

import im.delight.android.webview.AdvancedWebView;

import java.util.Arrays;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

@SuppressLint({"Registered",
        "NonConstantResourceId"})
public class FileViewerActivity extends Activity implements AdvancedWebView.Listener {
    public SessionManager service;
    public NetworkClient networkClient;
    public AdvancedWebView webView;
    // Shown in place of webView after a page error; onPageFinished checks whether it is visible to
    // decide whether to switch back.
    public ViewGroup errorContainer;


    // Address loaded again by reload(); it is not assigned anywhere in this class.
    public String url;

    // Created on the first page start and reused afterwards; LoadingWebViewClient may replace it
    // with a new indicator after dismissing the old one.
    public KProgressHUD progressHud;

    public final AppLogger logger = AppLogger.init(FileViewerActivity.class);

    // Address of the Google Docs viewer, ending in url= so that a file URL appended to it is shown
    // embedded in the viewer.
    public final String viewerUrlPrefix = "https://docs.google.com/gview?embedded=true&chrome=true&url=";

    public FileViewerActivity() {
    }

    @Override public void onDestroy() {
        logger.debug("Inside FileViewerActivity.onCreate()");
        AdvancedWebView webView = webView();
        // The web view is detached from its parent and emptied before destroy(); failures in these
        // two steps are swallowed so that destroy() and super.onDestroy() still run.
        try {
            ((ViewGroup) webView.getParent()).removeView(webView);
        } catch (Exception ignored) {
        }
        try {
            webView.removeAllViews();
        } catch (Exception ignored) {
        }
        webView.destroy();

        super.onDestroy();
    }

    @Override public void onPause()
    {
        logger.debug("Inside FileViewerActivity.onCreate()");
        webView().onPause();
        super.onPause();
    }

    @Override public void onResume()
    {
        super.onResume();
        logger.debug("Inside FileViewerActivity.onCreate()");
        webView().onResume();
    }

    @Override public void onPageStarted(String url, Bitmap favicon)
    {
        logger.info("GET " + url + " started.");
        // Only one indicator is kept for the activity: it is built on the first page start, and on
        // later starts it is shown again if it has been dismissed.
        if (progressHud == null) {
            // Indeterminate spinner without labels, not cancellable, dimmed background
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(null)
                    .setDetailsLabel(null)
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show();
        } else if (!progressHud.isShowing()) {
            progressHud.show();
        }
    }

    // A finished page takes the error view's place. The indicator is dismissed only if a page
    // start has created one.
    @Override public void onPageFinished(String url)
    {
        logger.info("GET " + url + " complete.");
        if (errorContainer.getVisibility() == View.VISIBLE) {
            toggleErrorView();
        }
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        logger.debug("Inside FileViewerActivity.onActivityResult(), requestCode: " + requestCode + ", resultCode: " + resultCode + ", intent: " + intent);
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded after super so the web view can handle results of requests it started itself.
        webView().onActivityResult(requestCode, resultCode, intent);
    }

    @Override public void onBackPressed()
    {
        logger.info("Back pressed.");
        // The activity is left only when onBackPressed() returns true; otherwise the back press is consumed
        // here.
        if (!webView().onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override public void onExternalPageRequest(String url)
    {
        // Only logged; the web view does not navigate to the requested page.
        logger.warn("External page requested: " + url);
    }

    @Override public void onPageError(int errorCode, String description, String failingUrl) {
        // ERROR_UNKNOWN skips logging and the error view, but the indicator is still dismissed
        // below.
        if (errorCode != WebViewClient.ERROR_UNKNOWN) {
            logger.error("GET " + failingUrl + " failed. ErrorCode: " + errorCode + ", description: " + description);
            // Checking visibility first stops a second error from toggling the error container
            // back off.
            if (webView().getVisibility() == View.VISIBLE) {
                toggleErrorView();
            }
        }
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    public AdvancedWebView webView() {
        return this.webView;
    }

    public String url() {
        return this.url;
    }

    public void reload()
    {
        logger.info("SAVE requested.");
        // When the error view is showing, the page finish that follows this load swaps the web
        // view back in.
        webView().loadUrl(url());
    }

    /**
     * Toggle display of the webView and the errorContainer.
     */
    public final void toggleErrorView()
    {
        // Each view flips between VISIBLE and GONE on its own, so they stay opposite only if they start
        // opposite; two calls restore the original state.
        webView().setVisibility(webView().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        errorContainer.setVisibility(errorContainer.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks a runtime permission and asks for it if it is declared in the manifest but not granted.
     *
     * @param permissionName permission name, e.g. "android.permission.CAMERA"
     * @return true if the permission is already granted
     */
    public final boolean requestPermission(String permissionName)
    {
        // Example: for a granted permission, this is the only check and the method returns true at
        // once.
        boolean permissionGranted = ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED;
        logger.info("Permission granted for " + permissionName + " ? " + permissionGranted);
        if (permissionGranted)
            return true;
        boolean permissionAskedFor = false;
        // A permission can only be requested at runtime if the manifest lists it; if the package
        // lookup throws, the permission counts as undeclared.
        try {
            String[] requestedPermissions = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requestedPermissions != null) {
                for (String requestedPermission : requestedPermissions) {
                    if (requestedPermission.equals(permissionName)) {
                        permissionAskedFor = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (permissionAskedFor) {
            // The overlay permission is not granted through the request dialog, so the system
            // settings screen is opened with request code 2, unless drawing overlays is already
            // allowed.
            if (permissionName.equalsIgnoreCase("android.permission.SYSTEM_ALERT_WINDOW")) {
                try {
                    if (!Settings.canDrawOverlays(this))
                        startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                                          Uri.parse("package:" + getPackageName())),
                                               2);
                    else
                        onPermissionPreGranted("android.permission.SYSTEM_ALERT_WINDOW");
                } catch (Exception ignored) {

                }
            } else if (ContextCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
                shouldShowRequestPermissionRationale(permissionName);
                // Request code 1; the user's answer arrives later through the platform's
                // permission result callback, so this method still returns false.
                ActivityCompat.requestPermissions(this, new String[]{permissionName}, 1);
            } else {
                onPermissionPreGranted(permissionName);
            }
        } else {
            // Permission is not declared in the manifest
            onPermissionDeclined(new String[]{permissionName});
        }
        // Every path past the first check returns false, even after onPermissionPreGranted, so
        // callers only proceed when the permission was granted before the call.
        return false;
    }

    // Only logs; being public and not final, it can be overridden to react when a permission is
    // missing from the manifest.
    public void onPermissionDeclined(String[] permissionNames) {
        this.logger.info("Permission Declined: " + Arrays.toString(permissionNames));
    }

    // Only logs; overridable hook for a permission found granted on the second check or an overlay
    // already allowed.
    public void onPermissionPreGranted(String permissionName) {
        this.logger.info("onPermissionPreGranted: " + permissionName);
    }

    /**
     * Download file for download urls available in a web view.
     *
     * @param url the url of the file
     * @param suggestedFilename the name the file is saved under in the downloads directory
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
            long contentLength, String contentDisposition, String userAgent) {

        logger.info("Preparing to download file. URL: " + url + ", suggestedFilename: "
                + suggestedFilename);
        // The || short-circuits. Example: if write access is missing, it is requested and read
        // access is not checked in this call. If write is granted but read is not, read is
        // requested. Either way the download stops here and is not resumed after a grant.
        boolean isPermissionDenied = !requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (isPermissionDenied) {
            logger.info("Some permissions are not granted. Aborting file download.");
            return;
        }


        // download the file
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Lets the media scanner index the finished file so other apps can find it.
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into the public Downloads directory under the suggested name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, suggestedFilename);

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        boolean enqueued;
        try {
            // A SecurityException on the first enqueue triggers one retry with VISIBILITY_VISIBLE; a
            // second one is not caught here and leaves this method.
            try {
                downloadManager.enqueue(request);
            } catch (SecurityException securityException) {
                // retry without the download notification
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                downloadManager.enqueue(request);
            }
            enqueued = true;
        } catch (IllegalArgumentException illegalArgumentException) {
            // Download Manager is disabled: open its settings page
            try {
                // Opens the app details page of the downloads provider package so the user can
                // turn it back on; NEW_TASK starts it as its own task, and a failure to open it is
                // ignored.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:com.android.providers.downloads"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception ignored) {
            }

            enqueued = false;
        }

        // The toast only confirms the download was queued; the system notification reports when it
        // finishes.
        if (enqueued) {
            logger.info("File is being downloaded.");
            Toast.makeText(this, R.string.download_enqueued, Toast.LENGTH_LONG).show();
        } else {
            logger.error("Failed to download file. Download Manager is not enabled.");
        }
    }
}
