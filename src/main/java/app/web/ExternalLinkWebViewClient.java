/*
 * Sends web view navigation two ways. Network URLs stay in the WebView, with the activity's
 * progress shown. Any other URL, including null, is handed to the OS as a VIEW intent, after the
 * activity's external scheme prefix is cut off when present. If no app can take the intent, a
 * toast is shown instead of an error.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nordebex.app.R;

public final class ExternalLinkWebViewClient extends WebViewClient {

    public final WebViewActivity activity;

    public ExternalLinkWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            activity.logger.info("GET: " + url + " relayed to OS.");
            // drop the external scheme prefix before handing the link to the OS
            String target = url != null && url.startsWith(activity.externalScheme)
                    ? url.substring(activity.externalScheme.length())
                    : url;
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(target)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.app_not_available_to_handle_intent, Toast.LENGTH_LONG).show();
            }

            // True tells the WebView the navigation is handled, so it never tries to load the
            // non-network URL itself.
            return true;
        } else {
            activity.showProgress();
            // False lets the WebView load the network URL normally.
            return false;
        }
    }
}
