package app.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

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
        d.o.a.e progressHud = new d.o.a.e(context);
        progressHud.c(d.o.a.e.b.SPIN_INDETERMINATE);
        d.o.a.e.a labelDialog = progressHud.a;
        labelDialog.l = null;
        TextView label = labelDialog.j;
        if (label != null) {
            label.setVisibility(8);
        }
        d.o.a.e.a detailsDialog = progressHud.a;
        detailsDialog.m = null;
        TextView detailsLabel = detailsDialog.k;
        if (detailsLabel != null) {
            detailsLabel.setVisibility(8);
        }
        progressHud.a.setCancelable(false);
        progressHud.a.setOnCancelListener(null);
        progressHud.b_4 = 0.5F;
        progressHud.d();
        // Replaces the activity's reference without dismissing any indicator already stored there,
        // so the activity's dismiss calls reach only the latest one.
        activity.progressHud = progressHud;
    }
}
