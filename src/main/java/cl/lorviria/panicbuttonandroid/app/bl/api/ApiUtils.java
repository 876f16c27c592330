/*
 * Turns a Base64 payload back into text in three steps: Base64-decode, decrypt with a
 * CipherHelper, then Base64-decode again. The key is a hash of an app string resource joined with
 * the device id, and a second resource supplies the IV. Null input yields null, and so does any
 * failure, which is also logged.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import android.util.Base64;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;

import app.core.DeviceUtils;

import app.crypto.CipherHelper;
import app.crypto.HashHelper;

import timber.log.Timber;

public class ApiUtils {
    @Deprecated
    public static String decryptData(String data) {
        if(data == null){
            return null;
        }

        try {
            String id = DeviceUtils.getDeviceId(MainApplication.getInstance());

            byte[] decodedBytes = Base64.decode(data, Base64.DEFAULT);

            String cp = HashHelper.hash(MainApplication.getInstance().getString(R.string.cp) + id);
            CipherHelper cipherHelper = new CipherHelper(cp, MainApplication.getInstance().getString(R.string.civ));
            byte[] decryptBase64Bytes = cipherHelper.decrypt(decodedBytes);

            // The decrypted bytes are themselves Base64 text, hence the second decode.
            byte[] decryptedBytes = Base64.decode(new String(decryptBase64Bytes), Base64.DEFAULT);

            return new String(decryptedBytes);

        } catch (Exception e){
            e.printStackTrace();
            Timber.e(e);
            return null;
        }

    }
}
