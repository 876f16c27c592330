/*
 * Starts a StubServer and builds one OkHttpClient that trusts the server's certificate through its
 * PKCS12 trust store. It then registers a RetrofitProviderAdapter that gives the app Retrofit
 * instances on that client. An interceptor adds the token header when token is set and appends
 * each request to sent before passing it on. start must run before signUp or any app request,
 * because both need baseUrl.
 */
package cl.lorviria.bradetra

import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.GsonProvider
import cl.lorviria.shared.data.api.RetrofitProviderAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.io.FileInputStream
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The stub server for the Protect Me and live-location tests, and the Retrofit the app registers at
 * its start (RetrofitProviderAdapter), pointed at it with the signed-in user's token. Every request
 * body the app sends is kept in [sent] ("METHOD path body").
 */
class ProtectStub {
    val server = StubServer()
    lateinit var baseUrl: String
    /**
     * Read on each request, so setting it after start still takes effect; null sends no header.
     */
    var token: String? = null
    /**
     * CopyOnWriteArrayList lets the tests read the list while requests keep adding to it.
     */
    val sent = CopyOnWriteArrayList<String>()

    fun start() {
        baseUrl = server.start()
        val http = OkHttpClient.Builder()
            .sslSocketFactory(server.sslContext().socketFactory, trustManager())
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                token?.let { request.header("X-LORVIRIA-ACCESSTOKEN", it) }
                val built = request.build()
                // A request without a body is logged with an empty string after the path.
                val body = built.body?.let { b -> Buffer().also { b.writeTo(it) }.readUtf8() } ?: ""
                // Logged before proceed, so a request the server refuses is still recorded.
                sent.add("${built.method} ${built.url.encodedPath} $body")
                chain.proceed(built)
            }
            .build()
        RetrofitProviderAdapter.initializeWith {
            object : RetrofitProviderAdapter {
                /**
                 * Every ApiVersion gets the same base URL and the same client.
                 */
                override fun provide(apiVersion: ApiVersion): Retrofit = Retrofit.Builder()
                    .baseUrl("$baseUrl/")
                    .client(http)
                    .addConverterFactory(GsonConverterFactory.create(GsonProvider().provide()))
                    .build()
            }
        }
    }

    fun stop() = server.stop()

    /** A new account on the backend; returns its access token. */
    fun signUp(phone: String): String {
        // Sign-up uses a separate client without the interceptor, so it carries no token and never
        // appears in sent.
        val request = Request.Builder().url("$baseUrl/new-phone-account")
            .post("""{"phone":"$phone"}""".toRequestBody("application/json".toMediaType()))
        val body = OkHttpClient.Builder()
            .sslSocketFactory(server.sslContext().socketFactory, trustManager())
            .build().newCall(request.build()).execute().use { it.body!!.string() }
        // Reads access_token from the JSON reply; a reply without it fails the cast to String.
        return GsonProvider().provide().fromJson(body, Map::class.java)["access_token"] as String
    }

    /**
     * Trusts the certificates in the stub server's trust store.
     */
    private fun trustManager(): X509TrustManager {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        FileInputStream(StubServer.trustStorePath()).use { input ->
            val ks = KeyStore.getInstance("PKCS12")
            ks.load(input, "stubserver".toCharArray())
            tmf.init(ks)
        }
        return tmf.trustManagers[0] as X509TrustManager
    }
}
