// Stand-in for the AdvancedWebView library (im.delight.android.webview): a WebView that reports page
// events and download requests to one Listener.
package im.delight.android.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient

class AdvancedWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    interface Listener {
        fun onPageStarted(url: String?, favicon: Bitmap?)
        fun onPageFinished(url: String?)
        fun onPageError(errorCode: Int, description: String?, failingUrl: String?)
        fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?,
                                contentLength: Long, contentDisposition: String?, userAgent: String?)
        fun onExternalPageRequest(url: String?)
    }

    private var listener: Listener? = null
    private var client: WebViewClient? = null
    private var failed = false

    init {
        super.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                failed = false
                listener?.onPageStarted(url, favicon)
            }

            // A page that failed is reported as an error only, not as finished.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (!failed) listener?.onPageFinished(url)
            }

            // The framework calls this form for errors of the main page.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                failed = true
                listener?.onPageError(errorCode, description, failingUrl)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                client?.shouldOverrideUrlLoading(view, url) ?: false
        })
        setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            listener?.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                mimeType, contentLength, contentDisposition, userAgent)
        }
    }

    fun setListener(activity: Activity, listener: Listener) {
        this.listener = listener
    }

    override fun setWebViewClient(client: WebViewClient) {
        this.client = client
    }

    /** Goes back in the page history and answers false; true when there is no page to go back to. */
    fun onBackPressed(): Boolean {
        if (!canGoBack()) return true
        goBack()
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {}
}
