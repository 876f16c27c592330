// Stand-in for HMS Push Kit (RemoteMessage): a push whose data is a JSON object of strings.
package com.huawei.hms.push;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) { this.data = data; }

    public String getData() { return data; }

    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        if (data == null || data.isEmpty()) return map;
        try {
            JSONObject json = new JSONObject(data);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException ignored) {
            // Data that is not a JSON object has no map form.
        }
        return map;
    }
}
