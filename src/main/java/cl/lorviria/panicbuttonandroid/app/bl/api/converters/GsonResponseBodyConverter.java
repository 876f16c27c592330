/*
 * Turns a response body into a DefaultResponse subtype. It reads the outer JSON, decrypts its
 * "data" string into a JSON object, lays that object's keys over the outer ones and lets Gson map
 * the result. If any JSON step fails, it parses the untouched body instead. Both paths call init
 * once before returning, and the body is closed in every case.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.converters;

import cl.lorviria.panicbuttonandroid.app.bl.api.ApiUtils;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

import okhttp3.ResponseBody;

final class GsonResponseBodyConverter<T extends DefaultResponse> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }


    private JSONObject merge(JSONObject source, JSONObject dest) {
        JSONObject merged = new JSONObject();

        // Keys from dest are written after those from source, so on a clash the dest value wins;
        // e.g. source {"success":true} and dest {"success":false} merge to {"success":false}.
        for (JSONObject item : new JSONObject[]{source, dest}) {
            Iterator it = item.keys();
            while(it.hasNext()) {
                String key = (String)it.next();
                try {
                    merged.put(key, item.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return merged;
    }


    @Override
    public T convert(ResponseBody value) throws IOException {
        String originalBody = value.string();
        try {
            // Try to decrypt response
            JSONObject upperJSON = new JSONObject(originalBody);
            JSONObject rawDataJson = new JSONObject(ApiUtils.decryptData(upperJSON.getString("data")));

            // Workaround to parse our models including RawData property
            upperJSON.remove("data");
            JSONObject mergedData = merge(upperJSON, rawDataJson);
            // Adds the decrypted object under "raw_data" so model fields mapped to that name
            // receive it.
            mergedData.put("raw_data", rawDataJson);
            T result = adapter.fromJson(mergedData.toString());
            result.rawData = rawDataJson;
            result.init();

            return result;

        } catch(JSONException exception) {
            exception.printStackTrace();
            T result = adapter.fromJson(originalBody);
            result.init();

            return result;
        } finally {
            value.close();
        }
    }
}
