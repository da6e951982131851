/*
 * Sets up FileViewerActivity and shows a file in a WebView, loaded through viewerUrlPrefix.
 * onCreate fills service, networkClient and url before super.onCreate, and keeps viewInjector as
 * the current notifier only while the superclass runs. It then sets the layout, and setContentView
 * fires viewInjector. Its onViewChanged binds webView and errorContainer, attaches the listener
 * and a LoadingWebViewClient, and starts the load. The options menu adds a save item that calls
 * reload.
 */
package com.nordebex.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.account.AccountInitializer
import app.network.NetworkClientImpl
import app.web.FileViewerActivity
import app.web.LoadingWebViewClient
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

@SuppressLint("Registered", "NonConstantResourceId")
class FileViewerActivity_ : FileViewerActivity(), HasViews, OnViewChangedListener {
    val viewInjector = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        service = AccountInitializer.getInstance(this)
        networkClient = NetworkClientImpl.getInstance(this)
        url = intent.getStringExtra("url")
        super.onCreate(savedInstanceState)
        // Restoring the previous notifier keeps listeners registered by later objects out of
        // viewInjector. setContentView still reaches viewInjector because it notifies it directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        setContentView(R.layout.activity_file_viewer)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewInjector.notifyViewChanged(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T = findViewById<T>(id)

    override fun onViewChanged(hasViews: HasViews) {
        webView = hasViews.internalFindViewById(R.id.web_view)
        errorContainer = hasViews.internalFindViewById(R.id.error_container)
        webView.setListener(this, this)
        webView.webViewClient = LoadingWebViewClient(this)
        webView.loadUrl(viewerUrlPrefix + url)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.file_viewer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            // Returning true marks the item as handled, so the superclass does not handle it as
            // well.
            reload()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
