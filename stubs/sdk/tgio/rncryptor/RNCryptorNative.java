// Stand-in for RNCryptorNative (tgio.rncryptor), a JNI library not served here: the same RNCryptor v3
// format through jncryptor's AES256JNCryptor; encrypt gives the Base64 text as bytes, decrypt takes it.
package tgio.rncryptor;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

public class RNCryptorNative {
    public byte[] encrypt(String raw, String password) throws CryptorException {
        byte[] data = new AES256JNCryptor().encryptData(raw.getBytes(StandardCharsets.UTF_8), password.toCharArray());
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public String decrypt(String encrypted, String password) throws CryptorException {
        byte[] data = Base64.decode(encrypted, Base64.DEFAULT);
        return new String(new AES256JNCryptor().decryptData(data, password.toCharArray()), StandardCharsets.UTF_8);
    }
}
