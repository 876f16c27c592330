/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns Base64 text. The
 * constructor builds the key, IV and Cipher once. Each encrypt call reinitialises that one Cipher,
 * so concurrent calls on one instance share its state.
 */
package app.core;

import android.util.Base64;

import androidx.annotation.NonNull;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An object that encrypts information using a particular key.
 */
public class AesCbcEncryptor {
    private IvParameterSpec iv;
    private SecretKeySpec secretKey;
    private Cipher cipher;

    /**
     * Constructor.
     */
    public AesCbcEncryptor(@NonNull String key) {
        try {
            byte[] iv = new byte[16];
            byte[] keyB = new byte[32];
            // Each character's low byte fills one key byte, stopping at the first NUL character.
            // Positions not reached keep their initial value.
            for (int i = 0; i < key.length(); i++) {
                char c = key.charAt(i);
                if (c == 0)
                    break;
                keyB[i] = (byte) c;
            }

            this.iv = new IvParameterSpec(iv);
            this.secretKey = new SecretKeySpec(keyB, "AES");
            this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Encrypt the given string.
     */
    public String encrypt(@NonNull String inputData) {
        try {
            this.cipher.init(Cipher.ENCRYPT_MODE, this.secretKey, this.iv);

            byte[] finalCiphertext = this.cipher.doFinal(
                    inputData.getBytes("UTF-8"));

            // NO_WRAP keeps the Base64 on one line; a 5-byte input pads to one 16-byte block,
            // giving 24 characters.
            byte[] base64Ciphertext = Base64.encode(finalCiphertext, Base64.NO_WRAP);

            return new String(base64Ciphertext);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
