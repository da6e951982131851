package app.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Shows the progress indicator of the file viewer whenever the web view navigates.
 */
public final class LoadingWebViewClient extends WebViewClient {

    public final FileViewerActivity activity;

    public LoadingWebViewClient(FileViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning false lets the web view load every URL itself; this client only shows the progress
     * indicator before each navigation.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        showProgress(activity);
        return false;
    }

    private void showProgress(Activity context) {
        // Indeterminate spinner without labels, not cancellable, dimmed background
        KProgressHUD progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(null)
                .setDetailsLabel(null)
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        // The indicator stored before is dismissed, so the activity's dismiss calls reach the only
        // one left showing.
        if (activity.progressHud != null) {
            activity.progressHud.dismiss();
        }
        activity.progressHud = progressHud;
    }
}
