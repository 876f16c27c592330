package app.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The API envelope's cipher: AES/CBC/PKCS5Padding whose key is the bytes of [key] (a [hash] of
 * the app key and the device id) and whose IV is the bytes of [iv].
 */
class CipherHelper(key: String, iv: String) {
    private val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
    private val ivSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))

    fun encrypt(text: String): ByteArray = cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray(Charsets.UTF_8))

    fun decrypt(data: ByteArray): ByteArray = cipher(Cipher.DECRYPT_MODE).doFinal(data)

    private fun cipher(mode: Int): Cipher =
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, keySpec, ivSpec) }

    companion object {
        /** Base64 text of [data], on one line. */
        @JvmStatic
        fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
    }
}
