/*
 * Builds the OkHttpClient by running a fixed series of steps on one builder: SSL setup for API
 * versions V2 and V3, modern TLS only, body logging in debuggable builds, a connection
 * interceptor, a header interceptor and timeouts. Application interceptors run in the order added,
 * so the logger sees each request before the header interceptor rewrites it. The headers map given
 * to createWith is captured and read again on every request.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.retrofit

import android.content.Context
import config.LoggingConfig
import app.util.Logger2
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.data.network.interceptors.NetworkConnectionInterceptor
import cl.lorviria.shared.data.api.ApiVersion
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import util2.parseBooleanOrNull

class OkHttpClientFactory {

    fun createWith(context: Context, headers: Map<String, String?>): OkHttpClient {
        val okHttpBuilder = OkHttpClient.Builder()
        addCertificatesPinner(okHttpBuilder)
        setConnectionSpecs(okHttpBuilder)
        addLoggingInterceptor(okHttpBuilder)
        addNetworkInterceptor(context, okHttpBuilder)
        addCustomHeaders(okHttpBuilder, headers)
        setTimeouts(okHttpBuilder)
        return okHttpBuilder.build()
    }

    private fun addCertificatesPinner(httpClientBuilder: OkHttpClient.Builder) {
        // Uses the application instance rather than the caller's context.
        SSLConnectionConfiguratorUtils.setupSSLConnectionFor(
            httpClientBuilder,
            arrayOf(ApiVersion.V2, ApiVersion.V3),
            MainApplication.getInstance()
        )
    }

    private fun setConnectionSpecs(okHttpBuilder: OkHttpClient.Builder) {
        okHttpBuilder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS))
    }

    private fun addLoggingInterceptor(okHttpBuilder: OkHttpClient.Builder) {
        if (LoggingConfig.settings.isDebuggable()) {
            okHttpBuilder.addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
        }
    }

    private fun addNetworkInterceptor(context: Context, okHttpBuilder: OkHttpClient.Builder) {
        okHttpBuilder.addInterceptor(NetworkConnectionInterceptor(context))
    }

    private fun addCustomHeaders(okHttpBuilder: OkHttpClient.Builder, headers: Map<String, String?>) {
        okHttpBuilder.addInterceptor(Interceptor { chain ->
            val original = chain.request()
            val builder = original.newBuilder()

            // The access token key is filtered out so it is set once below with header() instead
            // of being appended.
            val copyHeaders = headers
                .filterNot {
                    it.key == "X-LORVIRIA-ACCESSTOKEN"
                }

            for ((key, value) in copyHeaders) {
                // addHeader appends, so a header already on the request keeps its old value as
                // well; null values are skipped.
                if (value != null) builder.addHeader(key, value)
            }
            builder.method(original.method, original.body)

            val accessToken = headers["X-LORVIRIA-ACCESSTOKEN"]
            // Only a masked text is logged. An empty token sets nothing, so the request keeps
            // whatever token header it already had.
            accessToken?.let {
                Logger2.debug(
                    "RetrofitSingletonV3",
                    "Token: ***"
                )
                if (it.isNotEmpty()) {
                    builder.header("X-LORVIRIA-ACCESSTOKEN", it)
                }
            }

            // Runs after the custom headers, so it can also drop a proto header that came from the
            // headers map.
            handleHeaderRemoveProto(
                builder = builder,
                original = original
            )

            val request = builder.build()
            chain.proceed(request)
        })
    }

    // Drops the proto header when the request asks for it through REMOVE-X-LORVIRIA-PROTO.
    private fun handleHeaderRemoveProto(
        builder: Request.Builder,
        original: Request
    ) {
        // No marker header means the request is left as is.
        val headerRemoveProto = original.headers["REMOVE-X-LORVIRIA-PROTO"] ?: return
        if (headerRemoveProto.parseBooleanOrNull() == true) {
            builder.removeHeader("X-LORVIRIA-PROTO")
        }
        // The marker is stripped whatever its value, so it is not sent.
        builder.removeHeader("REMOVE-X-LORVIRIA-PROTO")
    }

    private fun setTimeouts(okHttpBuilder: OkHttpClient.Builder) {
        val readWriteConnectTimeoutSeconds = 30L
        // Connect and read each wait up to 30 seconds.
        okHttpBuilder.connectTimeout(readWriteConnectTimeoutSeconds, TimeUnit.SECONDS)
        okHttpBuilder.readTimeout(readWriteConnectTimeoutSeconds, TimeUnit.SECONDS)
    }
}
