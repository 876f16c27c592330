/*
 * Holds the key store and cipher that every link decoder subclass reads.
 */
package app.deeplinks2

import cl.lorviria.shared.data.security.CryptKeyStore
import encryption.SafeStringCrypto

open class CryptLinkDecoderBase(
    val cryptKeyStore: CryptKeyStore,
    val cryptor: SafeStringCrypto
) {

}
