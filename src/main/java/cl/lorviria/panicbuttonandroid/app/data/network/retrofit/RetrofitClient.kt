/*
 * Builds one Retrofit instance at construction from the base URL, client and converter factories,
 * adding the factories in list order so earlier ones are tried first for each type.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.retrofit

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitClient(baseUrl: String, okHttpClient: OkHttpClient, converterFactories: List<Converter.Factory>) {
    var retrofit: Retrofit?

    init {
        val retrofitBuilder = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)

        for (factory in converterFactories) {
            retrofitBuilder.addConverterFactory(factory)
        }
        retrofit = retrofitBuilder.build()
    }

}
