/*
 * Sets up the main web screen. Before super.onCreate it fills prefs, api, service and
 * networkClient. After it, setting the layout fires the notification that binds webView and
 * errorContainer, attaches an ExternalLinkWebViewClient and loads currentUrl. Only then does a
 * DelayedMainTask go to BackgroundExecutor, which runs it off the main thread, so the task starts
 * with the views already bound. The companion's runInBackground asks Firebase for the instance id
 * and hands the result to an FcmTokenListener.
 */
package com.nordebex.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.account.AccountInitializer
import app.account.ApiConfig
import app.network.NetworkClientImpl
import app.web.AppPreferences
import app.web.DelayedMainTask
import app.web.ExternalLinkWebViewClient
import app.web.FcmTokenListener
import app.web.WebViewActivity
import com.google.firebase.iid.FirebaseInstanceId
import org.androidannotations.api.BackgroundExecutor
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

@SuppressLint("Registered", "NonConstantResourceId")
class MainActivity_ : WebViewActivity(), HasViews, OnViewChangedListener {
    val viewInjector = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewInjector is the current notifier only until super.onCreate returns. That way this
        // activity's registration lands in viewInjector rather than in the notifier that was
        // current before.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Filled before super.onCreate, which reads api.
        prefs = AppPreferences(this)
        api = ApiConfig.getInstance(this)
        service = AccountInitializer.getInstance(this)
        networkClient = NetworkClientImpl.getInstance(this)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        setContentView(R.layout.activity_main)
        BackgroundExecutor.execute(DelayedMainTask(this, "", 0L, ""))
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewInjector.notifyViewChanged(this)
    }

    /**
     * This is the HasViews lookup that onViewChanged goes through, and it delegates to the
     * activity's findViewById.
     */
    override fun <T : View> internalFindViewById(id: Int): T = findViewById<T>(id)

    override fun onViewChanged(hasViews: HasViews) {
        webView = hasViews.internalFindViewById(R.id.web_view)
        errorContainer = hasViews.internalFindViewById(R.id.error_container)
        webView.setListener(this, this)
        webView.webViewClient = ExternalLinkWebViewClient(this)
        webView.loadUrl(currentUrl)
    }

    companion object {
        /**
         * Fetches the push token; the listener runs on this (background) thread, so syncFcmToken's
         * requests stay off the main thread.
         */
        @JvmStatic
        fun runInBackground(activity: MainActivity_) {
            // If the Task has already completed, the inline executor runs FcmTokenListener right
            // away on the calling thread.
            FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener({ it.run() }, FcmTokenListener(activity))
        }
    }
}
