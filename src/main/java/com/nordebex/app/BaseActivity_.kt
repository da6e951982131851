package com.nordebex.app

import android.annotation.SuppressLint
import android.os.Bundle
import app.account.AccountInitializer
import app.web.AppPreferences
import app.web.BaseActivity
import app.web.StartupRedirect
import org.androidannotations.api.UiThreadExecutor

/**
 * The launcher: fills prefs and service, then routes with StartupRedirect on the main thread.
 */
@SuppressLint("NonConstantResourceId")
class BaseActivity_ : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = AppPreferences(this)
        service = AccountInitializer.getInstance(this)
        super.onCreate(savedInstanceState)
        UiThreadExecutor.runTask("", StartupRedirect(this), 0L)
    }
}
