/*
 * Extends LoginActivity to fill in its strings and services, bind its views once a layout is set,
 * run login on a background thread and show error dialogs on the UI thread. In onCreate,
 * viewInjector is made the current notifier and this activity registers on it. Every
 * setContentView override then calls notifyViewChanged, which calls onViewChanged to look up
 * views, attach the click and editor listeners and fill the labels. The string templates and
 * services are assigned before super.onCreate runs, so they are already set while the superclass's
 * onCreate executes.
 */
package com.nordebex.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.web.LoginActivity
import app.account.AccountInitializer
import app.account.ApiConfig
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import java.util.Calendar
import org.androidannotations.api.BackgroundExecutor
import org.androidannotations.api.UiThreadExecutor
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

@SuppressLint("Registered", "NonConstantResourceId")
class LoginActivity_ : LoginActivity(), HasViews, OnViewChangedListener {
    /**
     * Owned by this activity; only listeners registered while it was the current notifier are told
     * about layout changes.
     */
    val viewInjector = OnViewChangedNotifier()

    override fun login() {
        // The superclass login body runs on a background thread instead of the caller's thread.
        BackgroundExecutor.execute(object : BackgroundExecutor.Task("", 0L, "") {
            override fun execute() {
                try {
                    super@LoginActivity_.login()
                } catch (th: Throwable) {
                    // Any throwable is handed to the default uncaught exception handler instead of
                    // being swallowed inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                        Thread.currentThread(),
                        th
                    )
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier that was current, so it can be put back after
        // registration.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        copyrightTextTemplate = resources.getString(R.string.copyright)
        appVersionTextTemplate = resources.getString(R.string.app_version)
        errorMsgUsernameRequired = resources.getString(R.string.error_login_required)
        errorMsgPasswordRequired = resources.getString(R.string.error_password_required)
        errorConnectivity = resources.getString(R.string.error_connectivity)
        loginService = AccountInitializer.getInstance(this)
        api = ApiConfig.getInstance(this)
        super.onCreate(savedInstanceState)
        // Restoring the previous notifier keeps the registration on viewInjector alone.
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // The setContentView override below calls notifyViewChanged, which triggers onViewChanged
        // for this layout.
        setContentView(R.layout.activity_login)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewInjector.notifyViewChanged(this)
    }

    override fun setContentView(view: View, layoutParams: ViewGroup.LayoutParams) {
        super.setContentView(view, layoutParams)
        viewInjector.notifyViewChanged(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        viewInjector.notifyViewChanged(this)
    }

    /**
     * The lookup that onViewChanged uses through HasViews.
     */
    override fun <T : View> internalFindViewById(id: Int): T = findViewById<T>(id)

    override fun onViewChanged(hasViews: HasViews) {
        usernameInput = hasViews.internalFindViewById(R.id.login_id_input)
        passwordInput = hasViews.internalFindViewById(R.id.password_input)
        copyrightLabel = hasViews.internalFindViewById(R.id.copyright_label)
        appVersionLabel = hasViews.internalFindViewById(R.id.app_version_label)
        urlLabel = hasViews.internalFindViewById(R.id.url_label)
        val view = hasViews.internalFindViewById<View>(R.id.log_in_button)
        urlLabel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val activity = this@LoginActivity_
                // Every tenth click opens the base URL selection dialog
                if (++activity.urlLabelClickCount % 10 == 0) {
                    val dialog = MaterialDialog(activity)
                    dialog.cancelOnTouchOutside(false)
                    dialog.icon(R.drawable.ic_logo)
                    dialog.title(R.string.title_url_selection)
                    dialog.customView(R.layout.dialog_base_url_selection)
                    dialog.onShow { activity.onUrlSelectionShown(it) }
                    dialog.positiveButton(R.string.save) { activity.onUrlSelectionSaved(it) }
                    dialog.negativeButton(R.string.cancel)
                    dialog.show()
                    // Because the count resets after each dialog, clicks 10, 20, 30 and so on each
                    // open one, while a count of 9 opens nothing.
                    activity.urlLabelClickCount = 0
                }
            }
        })
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@LoginActivity_.validateAndLogin()
            }
        })
        // Any editor action on the password field starts validation, and returning true consumes
        // the event.
        passwordInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
                this@LoginActivity_.validateAndLogin()
                return true
            }
        })
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        // In 2019 this gives "2019"; for a later year Y it gives "2019–Y", joined by an en dash.
        val years = if ("2019" == year) {
            "2019"
        } else {
            "2019\u2013$year"
        }
        copyrightLabel.text = String.format(copyrightTextTemplate, years)
        // The version shown is the fixed string passed here.
        appVersionLabel.text = String.format(appVersionTextTemplate, "2.2.0")
        showUrl()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Posts the superclass dialog to the UI thread, so it can be called from the background login
     * task.
     */
    override fun showErrorDialog(msg: String?) {
        val task = object : Runnable {
            override fun run() {
                super@LoginActivity_.showErrorDialog(msg)
            }
        }
        UiThreadExecutor.runTask("", task, 0L)
    }
}
