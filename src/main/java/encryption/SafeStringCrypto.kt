package encryption

import cl.lorviria.sfcrypt.SafeCryptException

/**
 * Simple API to encrypt/decrypt strings with different implementations.
 */
public interface SafeStringCrypto {
    /**
     * Decrypts the string using the JNCryptor algorythm by default.
     * Use [createCipher] in the companion object to get an instance.
     *
     * On error the [onError] is fired, and the fallback cipher algorythm is used.
     *
     * It's safe to call this function without know the algorythm being used.
     */
    public fun decryptStringSync(
        base64ValueToDecrypt: String,
        secret: String,
        onError: ((Exception) -> Unit)? = null,
    ): String?

    /**
     * Decrypts the string and, if [unescape] is set, URL-decodes a non-empty result.
     */
    public fun decryptStringUnescaped(
        base64ValueToDecrypt: String,
        secret: String,
        unescape: Boolean,
        onError: ((Exception) -> Unit)? = null,
    ): String?

    /**
     * Encrypts the string using the JNCryptor algorythm by default.
     * Use [createCipher] in the companion object to get an instance.
     *
     * On error the [onError] is fired, and the fallback cipher algorythm is used.
     */
    @Throws(SafeCryptException::class)
    public fun encryptStringSync(
        rawValueToEncrypt: String,
        secret: String,
        onError: ((Exception) -> Unit)? = null,
    ): String?

    public companion object {
        // This is the only way to get the implementation outside the module, since
        // SafeStringCipher is internal. Each call returns a new instance with its own lazily built
        // ciphers, so nothing is shared between instances.
        public fun createCipher(): SafeStringCrypto =
            SafeStringCipher()

        public val factory: Factory = Factory

        public object Factory {
            public fun create(): SafeStringCrypto = createCipher()
        }
    }
}
