// Stand-in for the learning site's server, which can't be had here: the pages and the API calls
// this app makes, on 127.0.0.1 on a free port, over okhttp's MockWebServer. The accounts (login id
// to password) are given at start; sessions and registered device tokens can be read back.
package site

import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Routes each request by method and path: a login whose password matches gets a random session id,
 * stored in sessions and returned as the session cookie, which the device-ids POST then requires;
 * a GET on /device-ids/ plus a token removes that token with no session check.
 */
class LearningSiteServer(private val accounts: Map<String, String>) : Dispatcher() {
    /** Session id to login id. */
    val sessions: MutableMap<String, String> = ConcurrentHashMap()
    /** Device token to login id. */
    val deviceIds: MutableMap<String, String> = ConcurrentHashMap()
    private val server = MockWebServer()
    val baseUrl: String

    init {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        baseUrl = "http://127.0.0.1:${server.port}"
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: ""
        val form = request.body.readUtf8().split("&").filter { it.contains("=") }.associate {
            val (name, value) = it.split("=", limit = 2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val session = request.getHeader("Cookie")?.split(";")?.map { it.trim() }
            ?.firstOrNull { it.startsWith("session=") }?.removePrefix("session=")
        val user = session?.let { sessions[it] }
        return when {
            request.method == "POST" && path == "/login" -> {
                val email = form["email"]
                if (email != null && accounts[email] != null && accounts[email] == form["password"]) {
                    val id = UUID.randomUUID().toString()
                    sessions[id] = email
                    MockResponse().setResponseCode(302).setHeader("Location", "$baseUrl/home")
                        .addHeader("Set-Cookie", "session=$id; Path=/")
                } else MockResponse().setResponseCode(422)
            }
            request.method == "POST" && path == "/logout" -> {
                session?.let { sessions.remove(it) }
                MockResponse()
            }
            request.method == "POST" && path == "/device-ids" ->
                if (user == null) MockResponse().setResponseCode(401)
                else {
                    deviceIds[form["device_id"] ?: ""] = user
                    MockResponse()
                }
            request.method == "GET" && path.startsWith("/device-ids/") -> {
                deviceIds.remove(path.removePrefix("/device-ids/"))
                MockResponse()
            }
            request.method == "GET" && (path == "/home" || path == "/login") ->
                MockResponse().setHeader("Content-Type", "text/html")
                    .setBody("<html><body><h1>${path.substring(1)}</h1></body></html>")
            else -> MockResponse().setResponseCode(404)
        }
    }
}
