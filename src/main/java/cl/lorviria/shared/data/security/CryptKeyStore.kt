/*
 * Supplies the key, IV and device id for decryption; Factory stores one creation function, which
 * initializeWith must set before any create call.
 */
package cl.lorviria.shared.data.security

interface CryptKeyStore {
    val currentKey: String
    val currentIV: String
    fun deviceId(): String

    object Factory {
        private var createStore: (() -> CryptKeyStore)? = null

        @JvmStatic
        fun initializeWith(createStoreFunc: () -> CryptKeyStore) {
            createStore = createStoreFunc
        }

        @JvmStatic
        fun create(): CryptKeyStore {
            // The function runs again on every call; if it was never set, error throws
            // IllegalStateException.
            return createStore?.invoke() ?: error("Be sure to call initializeWith() before using create()")
        }
    }
}
