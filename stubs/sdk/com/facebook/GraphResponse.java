// Stand-in for the Facebook SDK (GraphResponse): the JSON body or the error of a Graph call.
package com.facebook;

import androidx.annotation.Nullable;
import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject json;
    private final FacebookRequestError error;

    GraphResponse(@Nullable JSONObject json, @Nullable FacebookRequestError error) {
        this.json = json;
        this.error = error;
    }

    @Nullable
    public JSONObject getJSONObject() { return json; }

    @Nullable
    public FacebookRequestError getError() { return error; }
}
