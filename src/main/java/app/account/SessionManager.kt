/*
 * Logs in, logs out and removes the device token against the server, keeping the session as
 * cookies in the WebView CookieManager. Every lateinit field must be set before a method runs.
 * postLogin copies Set-Cookie headers into CookieManager, isLoggedIn checks that store, and logout
 * deletes the push token, calls the logout endpoint, then expires each stored cookie.
 */
package app.account

import android.webkit.CookieManager
import app.web.AppPreferences
import app.network.AppLogger
import app.network.NetworkClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

open class SessionManager {
    val log = AppLogger.init(SessionManager::class.java)

    lateinit var prefs: AppPreferences
    lateinit var api: ApiConfig
    lateinit var http: NetworkClient
    /**
     * These messages are what postLogin returns on failure; it returns null on success.
     */
    lateinit var errorMsgIncorrectCredentials: String
    lateinit var errorMsgServerError: String

    /**
     * Failures are logged and swallowed, so logout carries on even if this request throws.
     */
    fun tokenDelete(token: String) {
        log.info("Deleting token via API. token: $token")
        try { http.get(api.baseUrl() + "/device-ids/$token").close() }
        catch (e: Exception) {
            log.error("Delete token request failed. Reason: ${e.message}", e)
        }
    }

    fun postLogin(username: String, password: String): String? {
        log.info("POST ${api.loginUrl()} started. Username: $username")
        val response = http.post(api.loginUrl(), LoginParams(username, password))

        // HTTP 422 means the server rejected the credentials
        val unprocessable = response.code == 422
        // Any 2xx counts, and so does a 302 whose Location contains /home; a 302 to anywhere else
        // falls to the server-error branch.
        val success = response.isSuccessful ||
                (response.code == 302 && response.header("Location")?.contains("/home") == true)

        val errorMsg: String? = when {
            success -> {
                // Header names are compared lowercased, so Set-Cookie and set-cookie both match;
                // each header value is passed to setCookie on its own.
                val cookieHeaders = response.headers.toMultimap().filterKeys {
                    it.lowercase(Locale.ENGLISH) == "set-cookie"
                }.values.flatten()
                if (cookieHeaders.isNotEmpty()) {
                    for (header in cookieHeaders) {
                        CookieManager.getInstance().setCookie(api.baseUrl(), header)
                    }
                    log.info("Login successful.")
                    null
                } else {
                    log.error("Login successful, but no cookies returned from server.")
                    errorMsgServerError
                }
            }
            unprocessable -> {
                log.info("Login failed. Incorrect credentials.")
                errorMsgIncorrectCredentials
            }
            else -> {
                log.error("Login failed. Unexpected response from server. " +
                        "HTTP Status Code: ${response.code}.Response: ${response.body.toString()}")
                errorMsgServerError
            }
        }
        // Only on success are the username stored in prefs and set on Crashlytics and the logger.
        if (errorMsg == null) {
            prefs.loginId.put(username)
            FirebaseCrashlytics.getInstance().setUserId(username)
            AppLogger.userName = username
        }
        return errorMsg
    }

    fun isLoggedIn(): Boolean {
        return CookieManager.getInstance().getCookie(api.baseUrl()) != null
    }

    open fun logout() {
        log.info("Removing device token from server")
        val token = prefs.fcmToken.get()
        // An empty stored token means there is nothing to delete on the server.
        if (token.isNotEmpty()) { tokenDelete(token) }

        log.info("Logging out.")
        try { http.post(api.baseUrl() + "/logout", NoOpInit.INSTANCE) }
        catch (e: Exception) {
            log.error("Logout request failed. Reason: ${e.message}", e)
        }

        log.info("Clearing cookies.")
        val cookieManager = CookieManager.getInstance()
        // The cookie string looks like "a=1; b=2", so each ';' part holds one cookie; for example
        // " b=2" becomes "b=; Expires=Thu, 01 Jan 1970 00:00:00 GMT", which expires it.
        cookieManager.getCookie(api.baseUrl())?.split(";")?.forEach {
            // Element 0 is the cookie name; it is rewritten with an empty value and a past expiry.
            val cookieParts = it.split("=").dropLastWhile { s -> s.isEmpty() }
            cookieManager.setCookie(api.baseUrl(),
                "${cookieParts[0].trim { c -> c <= ' ' }}=; Expires=Thu, 01 Jan 1970 00:00:00 GMT")
        }
        CookieManager.getInstance().flush()
    }
}
