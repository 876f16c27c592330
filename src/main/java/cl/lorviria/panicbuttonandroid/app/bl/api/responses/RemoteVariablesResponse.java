/*
 * Response carrying a variables object as an org.json JSONObject, with a plain getter and setter.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

public class RemoteVariablesResponse extends DefaultResponse {
    @Expose
    private JSONObject variables;

    public JSONObject getVariables() {
        return variables;
    }

    public void setVariables(JSONObject variables) {
        this.variables = variables;
    }
}
