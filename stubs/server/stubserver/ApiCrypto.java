package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cryptonode.jncryptor.AES256JNCryptor;

/**
 * Stand-in server part: the API envelope's encryption, as the app's decrypting side reads it
 * (ApiUtils.decryptData, SafeCryptDecrypter): data = Base64(AES(Base64(json))), AES/CBC/PKCS5Padding,
 * key = HashHelper.hash(cp + deviceId) (hex MD5, 32 characters), iv = civ.
 * The key material is not in the tree: cp and civ are the same placeholders as the app's
 * res values R.string.cp / R.string.civ, read from the system properties stubserver.cp and
 * stubserver.civ, whose defaults are those placeholders. Nothing secret is agreed here.
 */
public final class ApiCrypto {
    /** Placeholder of R.string.cp (no real value exists in the tree). */
    public static final String CP_PLACEHOLDER = "placeholder-cp";
    /** Placeholder of R.string.civ: 16 characters, one AES block. */
    public static final String CIV_PLACEHOLDER = "civ-placeholder0";

    private ApiCrypto() {
    }

    static String cp() {
        return System.getProperty("stubserver.cp", CP_PLACEHOLDER);
    }

    static String civ() {
        return System.getProperty("stubserver.civ", CIV_PLACEHOLDER);
    }

    /** The same derivation as the app's HashHelper.hash: lower-case hex MD5 of the text. */
    static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String deviceId) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = hash(cp() + deviceId).getBytes(StandardCharsets.UTF_8);
        byte[] iv = civ().getBytes(StandardCharsets.UTF_8);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /**
     * Seals a text with cp as the app's string cipher does (JNCryptor, Base64): the form of the
     * access tokens the backend hands out, which the app opens for the web pages it shows.
     */
    static String seal(String text) {
        try {
            byte[] sealed = new org.cryptonode.jncryptor.AES256JNCryptor().encryptData(text.getBytes(StandardCharsets.UTF_8), cp().toCharArray());
            return Base64.getEncoder().encodeToString(sealed);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encrypts a JSON payload for the device whose id came in X-LORVIRIA-DEVICEID. */
    public static String encrypt(String json, String deviceId) {
        try {
            String inner = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
            byte[] enc = cipher(Cipher.ENCRYPT_MODE, deviceId == null ? "" : deviceId)
                    .doFinal(inner.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(enc);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A link's payload as the app's link parsers read it (CryptKeyStore.currentKey, SafeStringCrypto):
     * Base64 of the RNCryptor v3 text of [plain] under the link key (the app's R.string.cp, the same
     * placeholder as above), on one line.
     */
    static String sealLink(String plain) {
        try {
            byte[] sealed = new AES256JNCryptor().encryptData(plain.getBytes(StandardCharsets.UTF_8), cp().toCharArray());
            return Base64.getEncoder().encodeToString(sealed);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
