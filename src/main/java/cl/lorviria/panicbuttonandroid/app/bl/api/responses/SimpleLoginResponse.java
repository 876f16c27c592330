/*
 * Login result parsed straight by Gson without the DefaultResponse steps, so data is left as
 * received; error is a string array here.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleLoginResponse {
    @Expose
    @SerializedName("success")
    public boolean success;

    @Expose
    @SerializedName(value = "id", alternate = {"user_id"})
    public int id;

    @Expose
    public String phone;

    @Expose
    public String uuid;

    @Expose
    public String lang;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("access_token")
    public String accessToken;

    @Expose
    @SerializedName("public_token")
    public String publicToken;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("error")
    public String[] error;

    @Expose
    @SerializedName("data")
    public String data;

    public boolean phoneNumberIsNotValid() {
        // Looks only at the first error; e.g. ["Invalid number", "x"] gives true, and an empty
        // array gives false.
        return error != null && error.length > 0 && error[0].equals("Invalid number");
    }
}
