@file:JvmName("HashHelper")

package app.crypto

import java.security.MessageDigest

/**
 * The API envelope's key derivation: the lower-case hex MD5 of [text] (32 characters), whose
 * characters are the 32 bytes of the AES key that [CipherHelper] uses.
 */
fun hash(text: String): String =
    MessageDigest.getInstance("MD5")
        .digest(text.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it.toInt() and 0xff) }
