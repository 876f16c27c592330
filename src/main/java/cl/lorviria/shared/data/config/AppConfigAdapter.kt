/*
 * Holds the one way shared modules obtain the app's AppConfig: the app stores a creator in
 * Factory, and create() invokes that creator on every call.
 */
package cl.lorviria.shared.data.config

/**
 * Callers obtain instances through Factory, which must be given a creator first.
 */
interface AppConfigAdapter {

    object Factory {

        /**
         * Null until initializeWith runs; a later call replaces the creator for every subsequent
         * create().
         */
        private var createAdapter: (() -> AppConfigAdapter)? = null

        @JvmStatic
        fun initializeWith(createAdapterFunc: () -> AppConfigAdapter) {
            createAdapter = createAdapterFunc
        }

        @JvmStatic
        fun create(): AppConfigAdapter {
            val createAdapter = createAdapter
                ?: throw IllegalStateException("Be sure to call initializeWith() before using create()")
            return createAdapter()
        }
    }

    fun provide(): AppConfig
}
