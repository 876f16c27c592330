/*
 * Base for Gson-mapped models that turns one model, or an array or list of models, into org.json
 * values by serializing with Gson and reparsing the string.
 */
package cl.lorviria.panicbuttonandroid.app.models;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {

    public boolean mergeDataJsonWithRoot() {
        return true;
    }

    public JSONObject toJson() {
        try {
            // A default Gson ignores @Expose marks; a JSONException is printed and the method
            // returns null.
            String json = new Gson().toJson(this);
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONArray toJson(BaseModel[] list)  {
        JSONArray jsonList = new JSONArray();
        for(BaseModel model : list) jsonList.put(model.toJson());
        return jsonList;
    }

    public static JSONArray toJson(List<?> list) {
        JSONArray jsonList = new JSONArray();
        // Unchecked cast: every element must be a BaseModel, or iteration throws
        // ClassCastException.
        for(BaseModel model : (List<BaseModel>)list) jsonList.put(model.toJson());
        return jsonList;
    }
}
