/*
 * Hosts an advanced web view and reacts to its callbacks. Page starts send the login URL to the
 * native login screen and meeting links to a video conference activity; any other page shows a
 * modal spinner. Page finishes and errors hide the spinner and swap between the web view and an
 * error container, and downloads open a file viewer. syncFcmToken reconciles the stored messaging
 * token and user with the server. prefs, api, service, webView and errorContainer are not set here
 * and must be assigned before the callbacks and lifecycle methods run.
 */
package app.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nordebex.app.FileViewerActivity_;
import com.nordebex.app.LoginActivity_;
import com.nordebex.app.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kaopiz.kprogresshud.KProgressHUD;

import im.delight.android.webview.AdvancedWebView;

import java.net.URL;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.Response;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;

import app.account.ApiConfig;
import app.account.DeviceParams;
import app.account.SessionManager;
import app.network.AppLogger;
import app.network.NetworkClient;

@SuppressLint({"Registered", "NonConstantResourceId"})
public class WebViewActivity extends Activity implements AdvancedWebView.Listener {
    public final AppLogger logger;

    public AppPreferences prefs;
    public ApiConfig api;
    public SessionManager service;
    public NetworkClient networkClient;
    public AdvancedWebView webView;
    public ViewGroup errorContainer;

    // Seeded with the home page in onCreate and afterwards updated only by onPageFinished for
    // non-null URLs that are neither blank nor meeting links.
    public String currentUrl;
    public KProgressHUD progressHud;
    // Prefix that marks a load as a conference link; the first path segment after it is taken as
    // the room name.
    public final String meetBaseUrl;
    public final String externalScheme;

    public WebViewActivity() {
        AppLogger appLogger = AppLogger.INSTANCE;
        AppLogger.init(appLogger, WebViewActivity.class, null, 2);
        logger = appLogger;
        meetBaseUrl = "https://meet.jit.si/";
        externalScheme = "external://";
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // ERROR_UNKNOWN only hides the spinner and leaves the web view visible.
        if (errorCode != WebViewClient.ERROR_UNKNOWN) {
            logger.error("GET " + failingUrl + " failed. ErrorCode: " + errorCode + ", description: " + description);
            // This flips visibility only while the web view shows, so a second error keeps the
            // error view.
            if (webView.getVisibility() == View.VISIBLE) {
                toggleErrorView();
            }
        }
        // The spinner is hidden for every error code, ERROR_UNKNOWN included.
        hideProgress();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        logger.info("GET " + url + " started.");
        // Objects.equals tolerates a null URL; an exact match with the login URL hands over to the
        // native login screen and closes this activity.
        if (Objects.equals(url, api.loginUrl())) {
            logger.info("Starting LoginActivity.");
            Intent loginActivity = new Intent(this, LoginActivity_.class);
            startActivityForResult(loginActivity, -1, null);
            finish();
        } else if (url != null && url.startsWith(meetBaseUrl)) {
            logger.info("Starting MeetingActivity.");

            HttpUrl meetUrl = HttpUrl.parse(url);
            if (meetUrl != null) {
                String meetingId = meetUrl.pathSegments().get(0);
                String displayName = meetUrl.queryParameter("name");
                String userImageUrl = meetUrl.queryParameter("avatar");
                String meetType = meetUrl.queryParameter("type");
                // Any type other than student, including a missing one, turns on screen sharing
                // and recording.
                boolean enableScreenShare = !"student".equals(meetType);
                boolean enableRecording = !"student".equals(meetType);

                JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();
                userInfo.setDisplayName(displayName);
                // A missing or unparsable avatar leaves the avatar null instead of stopping the
                // launch.
                URL avatarUrl = null;
                if (userImageUrl != null) {
                    HttpUrl parsedImageUrl = HttpUrl.parse(userImageUrl);
                    if (parsedImageUrl != null) {
                        avatarUrl = parsedImageUrl.url();
                    }
                }
                userInfo.setAvatar(avatarUrl);

                // Joins muted with no welcome page and with invite, calendar, streaming and
                // similar extras turned off; only the two role-based flags vary.
                JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                        .setRoom(meetingId)
                        .setWelcomePageEnabled(false)
                        .setAudioMuted(true)
                        .setUserInfo(userInfo)
                        .setFeatureFlag("pip.enabled", false)
                        .setFeatureFlag("add-people.enabled", false)
                        .setFeatureFlag("calendar.enabled", false)
                        .setFeatureFlag("call-integration.enabled", false)
                        .setFeatureFlag("close-captions.enabled", false)
                        .setFeatureFlag("invite.enabled", false)
                        .setFeatureFlag("live-streaming.enabled", false)
                        .setFeatureFlag("meeting-name.enabled", false)
                        .setFeatureFlag("meeting-password.enabled", false)
                        .setFeatureFlag("video-share.enabled", enableScreenShare)
                        .setFeatureFlag("recording.enabled", enableRecording)
                        .build();
                JitsiMeetActivity.launch(this, options);
            } else {
                logger.error("Failed opening Jitsi Meeting Activity. Couldn't parse meeting URL: " + url + ".");
            }
        } else {
            // Only ordinary pages show the spinner; the login and meeting branches start another
            // activity instead.
            showProgress();
        }
    }

    @Override
    public void onExternalPageRequest(String url) {
        // The request is only logged; nothing else is done with it here.
        logger.warn("External page requested: " + url);
    }

    @Override
    public void onPageFinished(String url) {
        logger.info("GET " + url + " complete.");
        hideProgress();
        // A finished page takes the error view's place.
        if (errorContainer.getVisibility() == View.VISIBLE) {
            toggleErrorView();
        }
        // A blank page is treated as a print that could not go ahead: the user gets a toast, the
        // web view steps back, and currentUrl keeps the previous page.
        if ("about:blank".equals(url)) {
            logger.warn("Unable to print from DataTable.");
            Toast.makeText(this, R.string.print_not_possible, Toast.LENGTH_LONG).show();
            webView.onBackPressed();
            return;
        }

        // A finished meeting URL makes the web view step back instead of staying on it, and it is
        // never recorded in currentUrl.
        if (url != null && url.startsWith(meetBaseUrl)) {
            logger.info("Stopped MeetingActivity.");
            webView.onBackPressed();
            return;
        }

        if (url != null) {
            currentUrl = url;
        }
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        logger.info("DOWNLOAD " + url + " requested.");

        // Null URLs are dropped without a message. Any URL starting with http goes to the file
        // viewer, and every other scheme gets a toast; the spinner is hidden in all three cases.
        if (url == null || url.startsWith("http")) {
            if (url != null) {
                openFileViewer(url);
            }
        } else {
            logger.warn("Unable to download file. URL is not HTTP/HTTPS: " + url);
            Toast.makeText(this, R.string.download_not_possible, Toast.LENGTH_LONG).show();
        }
        hideProgress();
    }

    // The URL travels as the url extra, and request code -1 means no result comes back.
    private void openFileViewer(String url) {
        Intent fileViewerActivity = new Intent(this, FileViewerActivity_.class);
        fileViewerActivity.putExtra("url", url);

        startActivityForResult(fileViewerActivity, -1, null);
    }

    // The HUD is dismissed but kept, so showProgress can show the same instance again.
    public final void hideProgress() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    public AppPreferences getPrefs() {
        return prefs;
    }

    public SessionManager getService() {
        return service;
    }

    public AdvancedWebView getWebView() {
        return webView;
    }

    // Builds the non-cancellable spinner once, with the background dimmed by half, and later only
    // re-shows it when hidden, so repeated page starts do not stack dialogs.
    public final void showProgress() {
        if (progressHud == null) {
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

    // Each view flips on its own, so they stay opposite only if they start opposite, with the web
    // view visible and the error hidden.
    public final void toggleErrorView() {
        webView.setVisibility((webView.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
        errorContainer.setVisibility((errorContainer.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);
    }

    // Compares the user and token recorded at the last successful registration with the current
    // ones. It unregisters the old token when it no longer applies, then posts the current token
    // when anything differs. The method makes blocking network calls.
    public void syncFcmToken(String token) {
        String currentLoginId = prefs.getLoginId().get();
        String loginIdWhenRegisteredForFcm = prefs.getSharedPreferences().getString("loginIdWhenRegisteredForFcm", "");
        String tokenWhenRegisteredForFcm = prefs.getFcmToken().get();

        // Deletes the old token when a different user had registered, or when the same user had
        // another non-empty token. For example, ann registered with T1 now having T2 deletes T1,
        // and bob arriving after ann's T1 deletes T1. A first registration, with both stored
        // values empty, deletes nothing.
        boolean hasChangedFcmTokenOrUser = (!Objects.equals(loginIdWhenRegisteredForFcm, "") && !Objects.equals(loginIdWhenRegisteredForFcm, currentLoginId))
                || (Objects.equals(loginIdWhenRegisteredForFcm, currentLoginId) && !Objects.equals(tokenWhenRegisteredForFcm, "") && !Objects.equals(tokenWhenRegisteredForFcm, token));
        if (hasChangedFcmTokenOrUser) {
            logger.info("Removing association of stored token from server.");
            service.tokenDelete(tokenWhenRegisteredForFcm);
        }

        // When both the stored user and the stored token match the current ones, nothing is sent.
        boolean needToUpdateFcmToken = !Objects.equals(tokenWhenRegisteredForFcm, token) || !Objects.equals(loginIdWhenRegisteredForFcm, currentLoginId);
        if (needToUpdateFcmToken) {
            logger.info("Associating current token to current user on server.");
            boolean isSuccessful = true;
            service.getLog().info("Adding token via API.");
            try {
                // The token is posted to the base URL plus /device-ids; a status outside 2xx and
                // any thrown exception both count as failure.
                Response response = service.getHttp().post(service.getApi().baseUrl() + "/device-ids", new DeviceParams(token));
                if (response.isSuccessful()) {
                    service.getLog().info("Saved token to server successfully.");
                } else {
                    service.getLog().warn("Add token request failed. HTTP Status Code returned: " + response.code());
                    isSuccessful = false;
                }
                // Closing releases the response; it is skipped when post throws, because no
                // response exists then.
                response.close();
            } catch (Exception exception) {
                service.getLog().error("Add token request failed. Reason: " + exception.getMessage(), exception);
                isSuccessful = false;
            }
            // Values are stored only after success, so a failed post leaves the old ones, and the
            // next call sees a difference and tries again.
            if (isSuccessful) {
                prefs.getFcmToken().put(token);
                prefs.getSharedPreferences().edit()
                        .putString("loginIdWhenRegisteredForFcm", currentLoginId != null ? currentLoginId : "")
                        .apply();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        logger.debug("Inside MainActivity.onActivityResult(), requestCode: " + requestCode + ", resultCode: " + resultCode + ", intent: " + intent);

        super.onActivityResult(requestCode, resultCode, intent);

        // After the platform handling, the result is also passed to the web view.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        logger.info("Back pressed.");
        // A false result means the web view handled the press itself; only true lets the
        // activity's default Back handling run.
        if (!webView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger.debug("Inside MainActivity.onCreate()");

        // The analytics instance is obtained for the app context, and the returned object is not
        // kept.
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext());

        // api must already be set when this runs.
        currentUrl = api.baseUrl() + "/home";
    }

    @Override
    public void onDestroy() {
        logger.debug("Inside MainActivity.onDestroy()");

        // Detach the web view from its parent, drop its children and release it.
        WebView view = webView;
        // The parent may be missing or not a ViewGroup; failures here and in removeAllViews are
        // ignored so that destroy still runs.
        try {
            ((ViewGroup) view.getParent()).removeView(view);
        } catch (Exception ignored) {
        }
        try {
            view.removeAllViews();
        } catch (Exception ignored) {
        }
        view.destroy();

        // The activity is torn down only after the web view has been released.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        logger.debug("Inside MainActivity.onPause()");

        // The web view pauses before the activity and, in onResume, resumes after it, which keeps
        // the two in mirrored order.
        webView.onPause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        logger.debug("Inside MainActivity.onResume()");

        webView.onResume();
    }
}
