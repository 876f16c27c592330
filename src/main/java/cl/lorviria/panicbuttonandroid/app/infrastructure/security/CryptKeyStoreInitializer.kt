package cl.lorviria.panicbuttonandroid.app.infrastructure.security

import android.content.Context
import app.core.DeviceUtils
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.shared.data.security.CryptKeyStore

/**
 * Registers the app's key store with the shared factory: the passphrase and IV are the app's key
 * resources (cp, civ) and the device id is the one DeviceUtils keeps, as ApiUtils and DeviceUtils
 * use them.
 */
object CryptKeyStoreInitializer {

    @JvmStatic
    operator fun invoke(context: Context) {
        val appContext = context.applicationContext
        CryptKeyStore.Factory.initializeWith { AppCryptKeyStore(appContext) }
    }

    private class AppCryptKeyStore(private val context: Context) : CryptKeyStore {
        override val currentKey: String
            get() = context.getString(R.string.cp)

        override val currentIV: String
            get() = context.getString(R.string.civ)

        override fun deviceId(): String = DeviceUtils.getDeviceId(context)
    }
}
