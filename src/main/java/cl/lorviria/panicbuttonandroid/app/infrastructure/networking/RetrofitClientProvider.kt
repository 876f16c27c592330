/*
 * Builds and caches one Retrofit instance per API version. Each instance uses an OkHttp client
 * that sends fixed device, locale, session and access-token headers. provide either collects those
 * header values from the application and AuthenticationStore or takes them from the caller, then
 * returns the cached instance and creates it on first use. The headers are fixed into the client
 * when it is built, so later changes such as a new token take effect only after updateClient
 * rebuilds both instances.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.networking

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.bl.api.converters.DefaultConverterFactory
import cl.lorviria.panicbuttonandroid.app.data.network.retrofit.OkHttpClientFactory
import cl.lorviria.panicbuttonandroid.app.data.network.retrofit.RetrofitClient
import cl.lorviria.panicbuttonandroid.app.data.network.retrofit.SSHeaders
import cl.lorviria.shared.data.api.ApiHostSetting
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.GsonProvider

import app.core.DeviceUtils

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClientProvider {
    /**
     * These stay null until first requested or until updateClient runs. After that, only
     * createClient replaces them.
     */
    private var v2Instance: Retrofit? = null
    private var v3Instance: Retrofit? = null

    private fun buildOkHttpClient(headers: SSHeaders) =
        OkHttpClientFactory().createWith(
            context = MainApplication.getInstance(),
            headers = mapOf(
                "Content-Type" to headers.contentType,
                "X-LORVIRIA-PROTO" to headers.proto,
                "X-LORVIRIA-DEVICEID" to headers.deviceId,
                "X-LORVIRIA-LOCALE" to headers.locale,
                "X-LORVIRIA-SESSION" to headers.sessionData,
                "X-LORVIRIA-ACCESSTOKEN" to headers.accessToken
            )
        )

    private fun createClient(version: ApiVersion, headers: SSHeaders) {
        val okHttpClient = buildOkHttpClient(headers)
        // Retrofit tries converter factories in list order, so DefaultConverterFactory gets the
        // first chance at each type before the plain Gson factory.
        val converterFactories: List<Converter.Factory> = listOf(
            DefaultConverterFactory.create(GsonProvider().provide()),
            GsonConverterFactory.create()
        )

        // Only the instance for the requested version is rebuilt; the other cached instance is
        // left unchanged.
        when (version) {
            ApiVersion.V2 -> {
                val baseUrl = ApiHostSetting.url("https://api.backend.example:443/index.php/apiv2.0.80/")
                v2Instance = RetrofitClient(baseUrl, okHttpClient, converterFactories).retrofit
            }
            ApiVersion.V3 -> {
                val baseUrl = ApiHostSetting.url("https://api-v3.backend.example")
                v3Instance = RetrofitClient(baseUrl, okHttpClient, converterFactories).retrofit
            }
        }
    }

    @JvmStatic
    fun provide(apiVersion: ApiVersion): Retrofit {
        val headers = SSHeaders(
            deviceId = DeviceUtils.getDeviceId(MainApplication.getInstance()),
            locale = DeviceUtils.getLanguageCode(),
            sessionData = DeviceUtils.buildDeviceMetadata("API", MainApplication.getInstance()),
            accessToken = AuthenticationStore.getToken(MainApplication.getInstance())
        )
        return when (apiVersion) {
            ApiVersion.V2 -> provideV2(headers)
            ApiVersion.V3    -> provideV3(headers)
        }
    }

    @JvmStatic
    fun provide(apiVersion: ApiVersion, headers: SSHeaders): Retrofit {
        return when (apiVersion) {
            ApiVersion.V2 -> provideV2(headers)
            ApiVersion.V3 -> provideV3(headers)
        }
    }

    private fun provideV2(headers: SSHeaders): Retrofit {
        if (v2Instance == null) {
            createClient(ApiVersion.V2, headers)
        }

        // This is not null here because createClient has just assigned this version's field.
        return v2Instance!!
    }

    private fun provideV3(headers: SSHeaders): Retrofit {
        if (v3Instance == null) {
            createClient(ApiVersion.V3, headers)
        }

        return v3Instance!!
    }

    fun updateClient() {
        val headers = SSHeaders(
            deviceId = DeviceUtils.getDeviceId(MainApplication.getInstance()),
            locale = DeviceUtils.getLanguageCode(),
            sessionData = DeviceUtils.buildDeviceMetadata("API", MainApplication.getInstance()),
            accessToken = AuthenticationStore.getToken(MainApplication.getInstance())
        )

        // Both versions are rebuilt unconditionally, so fresh token and session headers replace
        // the ones built into the cached clients.
        createClient(ApiVersion.V2, headers)
        createClient(ApiVersion.V3, headers)
    }
}
