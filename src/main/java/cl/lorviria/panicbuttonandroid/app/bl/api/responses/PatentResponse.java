/*
 * Plain Gson model with success, charge, detail and data fields. It does not extend
 * DefaultResponse, so no init step decrypts its data string, and toString prints every field.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import com.google.gson.annotations.Expose;

public class PatentResponse {
    @Expose
    public boolean success;
    @Expose
    public boolean charge;
    @Expose
    public String detail;
    @Expose
    public String data;

    @Override
    public String toString() {
        return "PatentResponse{" +
                "success=" + success +
                ", charge=" + charge +
                ", detail='" + detail + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
