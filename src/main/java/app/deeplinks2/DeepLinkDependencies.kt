/*
 * Builds new deep-link dependencies on each call, with no caching. Each decoder factory creates
 * its own key store and cipher. The room-info factory gets a new authentication store adapter.
 */
package app.deeplinks2

import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.security.CryptKeyStore
import encryption.SafeStringCrypto
import brinono.usecase.SafeTagRequestFactory

object DeepLinkDependencies {

    fun createRoomInfoUseCase() : SafeTagRequestFactory {
        return SafeTagRequestFactory(
            AuthenticationStoreAdapter.Factory.create()
        )
    }

    fun createClaimDecoder() : ClaimSafeTagLinkDecoder {
        return ClaimSafeTagLinkDecoder(CryptKeyStore.Factory.create(), SafeStringCrypto.createCipher())
    }

    fun createMessageDecoder() : SafeTagMessageLinkDecoder {
        return SafeTagMessageLinkDecoder(CryptKeyStore.Factory.create(), SafeStringCrypto.createCipher())
    }
}
