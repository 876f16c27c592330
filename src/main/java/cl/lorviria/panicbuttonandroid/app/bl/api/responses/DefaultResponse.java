/*
 * Base for responses handled by the custom converter. Gson fills the shared status fields, then
 * the converter assigns rawData and calls init, which decrypts the data string in place.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import cl.lorviria.panicbuttonandroid.app.bl.api.ApiUtils;
import cl.lorviria.panicbuttonandroid.app.models.BaseModel;
import cl.lorviria.shared.data.api.ApiResponseError;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultResponse  extends BaseModel {
    @Expose
    @SerializedName("success")
    public boolean success;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("route")
    public String route;

    @Expose
    @SerializedName("data")
    public String data;

    @Expose
    @SerializedName("error")
    public ApiResponseError error;

    /**
     * Not annotated; the converter assigns it after parsing.
     */
    public JSONObject rawData;


    /**
     * Decrypts in place, so it must run once per object; a second call would decrypt already
     * decrypted text.
     */
    public void init() {
        if (data != null) {
            data = ApiUtils.decryptData(data);
        }
    }

    public boolean isSuccessful() {
        boolean rawSuccessAttr = false;
        try {
            rawSuccessAttr = rawData.getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both must be true; a missing "success" key in rawData is caught and counts as false.
        return success && rawSuccessAttr;
    }
}
