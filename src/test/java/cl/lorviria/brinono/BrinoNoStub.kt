/*
 * Starts a StubServer and registers a RetrofitProviderAdapter whose Retrofit instances share one
 * OkHttpClient that trusts the server's PKCS12 trust store. The client's interceptor adds the
 * token header to each app request while token is set. signUp and post build clients of their own,
 * so they use only the token passed to them. LocalItems keeps SafeTagItemEntity rows in a
 * MutableStateFlow, so collectors of getAllFlow see every save or delete.
 */
package cl.lorviria.brinono

import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.GsonProvider
import cl.lorviria.shared.data.api.RetrofitProviderAdapter
import cl.lorviria.shared.data.database.daos.SafeTagItemDao
import cl.lorviria.shared.data.database.entities.brinono.SafeTagItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.io.FileInputStream
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The stub server for the SAFE tags tests, and the Retrofit the app registers at its start
 * (RetrofitProviderAdapter), pointed at it and sending the signed-in user's token.
 */
class BrinoNoStub {
    val server = StubServer()
    /**
     * Set by start; reading either property before start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseUrl: String
    lateinit var http: OkHttpClient
    /**
     * Read on every app request; null sends no header.
     */
    var token: String? = null

    fun start() {
        baseUrl = server.start()
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        FileInputStream(StubServer.trustStorePath()).use { input ->
            val ks = KeyStore.getInstance("PKCS12")
            ks.load(input, "stubserver".toCharArray())
            tmf.init(ks)
        }
        http = OkHttpClient.Builder()
            .sslSocketFactory(server.sslContext().socketFactory, tmf.trustManagers[0] as X509TrustManager)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                token?.let { request.header("X-LORVIRIA-ACCESSTOKEN", it) }
                chain.proceed(request.build())
            }
            .build()
        RetrofitProviderAdapter.initializeWith {
            object : RetrofitProviderAdapter {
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
        // Passes no token, because sign-up happens before any session exists.
        val body = post("/new-phone-account", """{"phone":"$phone"}""", null)
        return GsonProvider().provide().fromJson(body, Map::class.java)["access_token"] as String
    }

    /**
     * POSTs JSON to baseUrl + path and returns the raw reply body without checking the HTTP
     * status. path must begin with a slash, since no separator is inserted.
     */
    fun post(path: String, json: String, userToken: String?): String {
        val request = Request.Builder().url(baseUrl + path)
            .post(json.toRequestBody("application/json".toMediaType()))
        userToken?.let { request.header("X-LORVIRIA-ACCESSTOKEN", it) }
        return OkHttpClient.Builder()
            .sslSocketFactory(server.sslContext().socketFactory, trustManager())
            .build().newCall(request.build()).execute().use { it.body!!.string() }
    }

    private fun trustManager(): X509TrustManager {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        FileInputStream(StubServer.trustStorePath()).use { input ->
            val ks = KeyStore.getInstance("PKCS12")
            ks.load(input, "stubserver".toCharArray())
            tmf.init(ks)
        }
        return tmf.trustManagers[0] as X509TrustManager
    }

    /** The local safe_tag_items table, in memory (the Room DAO has no implementation yet). */
    class LocalItems : SafeTagItemDao {
        /**
         * Every write replaces the whole list, so the StateFlow emits a new value.
         */
        val rows = MutableStateFlow<List<SafeTagItemEntity>>(emptyList())
        override fun getAllFlow(): Flow<List<SafeTagItemEntity>> = rows
        override suspend fun getByUuid(uuid: String) = rows.value.firstOrNull { it.safeTagUuid == uuid }
        override suspend fun deleteByUuid(uuid: String): Int {
            val before = rows.value.size
            rows.value = rows.value.filterNot { it.safeTagUuid == uuid }
            // Returns how many rows were removed: 0 when no row has that uuid.
            return before - rows.value.size
        }
        override suspend fun count(): Int = rows.value.size
        override suspend fun save(items: List<SafeTagItemEntity>): List<Long> {
            // Upserts by safeTagUuid. Rows sharing a uuid with any new item are dropped, then all
            // items are appended. For example, rows [a, b] saved with [b'] become [a, b'].
            rows.value = rows.value.filterNot { row -> items.any { it.safeTagUuid == row.safeTagUuid } } + items
            // Returns one 1L per item, whether it was inserted or replaced.
            return items.map { 1L }
        }
        /**
         * Returns the size before clearing.
         */
        override suspend fun deleteAll(): Int = rows.value.size.also { rows.value = emptyList() }
    }
}
