/*
 * Builds the two callbacks for a MaterialDialog in which the user picks the API base URL. The
 * shown callback must run first: it makes the radio buttons switch the URL field on or off and
 * preselects the option that matches the current base URL. When the choice is confirmed, the
 * selected callback saves the URL to preferences, sets the logger's environment and then tells the
 * activity.
 */
package unnamed

import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import app.network.AppLogger
import app.web.LoginActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.nordebex.app.R

fun baseUrlSelectionShown(activity: LoginActivity) = fun (dialog: MaterialDialog) {
    dialog.findViewById<RadioButton>(R.id.production).setOnClickListener {
        dialog.findViewById<EditText>(R.id.url_input).isEnabled = false
    }
    dialog.findViewById<RadioButton>(R.id.staging).setOnClickListener {
        dialog.findViewById<EditText>(R.id.url_input).isEnabled = false
    }
    dialog.findViewById<RadioButton>(R.id.other).setOnClickListener {
        dialog.findViewById<EditText>(R.id.url_input).isEnabled = true
    }
    val url = activity.api.baseUrl()
    // A current URL that matches neither string resource, such as a custom one, preselects the
    // other option.
    when {
        url == activity.getString(R.string.base_url_prod) ->
            dialog.findViewById<RadioGroup>(R.id.url_selection).check(R.id.production)
        url == activity.getString(R.string.base_url_staging) ->
            dialog.findViewById<RadioGroup>(R.id.url_selection).check(R.id.staging)
        else -> dialog.findViewById<RadioGroup>(R.id.url_selection).check(R.id.other)
    }
}

// Stores the base URL picked in the dialog and derives the environment name from it
fun baseUrlSelected(activity: LoginActivity) = fun (dialog: MaterialDialog) {
    var url: String
    if (dialog.findViewById<RadioButton>(R.id.production).isChecked) {
        url = activity.getString(R.string.base_url_prod)
    } else if (dialog.findViewById<RadioButton>(R.id.staging).isChecked) {
        url = activity.getString(R.string.base_url_staging)
    } else {
        url = dialog.findViewById<EditText>(R.id.url_input).text.toString().trim()
        // An empty or whitespace-only custom entry falls back to the production URL, so a blank
        // URL is never stored.
        if (url.isBlank()) {
            url = activity.getString(R.string.base_url_prod)
        }
    }
    activity.logger.info("Setting API Base URL to $url")
    val api = activity.api
    val prefs = api.prefs
    // The preference key is the production URL string resource itself, with the literal as the
    // default; put overwrites the value with the chosen URL.
    prefs.stringPref(prefs.context.getString(R.string.base_url_prod), "https://www.school.example").put(url)
    val context = api.context
    val environment = when (url) {
        context.getString(R.string.base_url_prod) -> "production"
        context.getString(R.string.base_url_staging) -> "staging"
        else -> url
    }
    AppLogger.environment = environment
    activity.onBaseUrlChanged()
}
