package cl.lorviria.shared.data.api

import retrofit2.Retrofit

/**
 * Gives shared modules a Retrofit for an [ApiVersion] without knowing how the app builds it. The
 * app registers its builder once through [Factory.initializeWith].
 */
interface RetrofitProviderAdapter {
    fun provide(apiVersion: ApiVersion): Retrofit

    companion object Factory {
        private var builder: (() -> RetrofitProviderAdapter)? = null

        @JvmStatic
        fun initializeWith(builder: () -> RetrofitProviderAdapter) {
            this.builder = builder
        }

        /**
         * Throws if the app has not registered its builder yet.
         */
        @JvmStatic
        fun create(): RetrofitProviderAdapter {
            val builder = checkNotNull(builder) { "RetrofitProviderAdapter not initialized" }
            return builder()
        }
    }
}
