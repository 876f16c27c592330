// Stand-in for the Facebook SDK (GraphRequest): GET <graph host>/me with the requested fields and the
// access token, over plain HTTP on a background thread; the callback runs on the main thread. The
// Graph host is a setting (FacebookSdk.graphUrl) so tests point it at the stub server.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(@Nullable JSONObject object, @Nullable GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() { return parameters; }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    private GraphResponse execute() {
        try {
            // The SDK puts an API version segment before me; this stub does not.
            Uri.Builder uri = Uri.parse(FacebookSdk.graphUrl()).buildUpon().appendPath("me");
            for (String key : parameters.keySet()) uri.appendQueryParameter(key, String.valueOf(parameters.get(key)));
            uri.appendQueryParameter("access_token", token.getToken());
            HttpURLConnection c = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) out.write(buf, 0, n);
            c.disconnect();
            String body = out.toString("UTF-8");
            if (code >= 400) return new GraphResponse(null, new FacebookRequestError(new FacebookException("Graph error " + code + ": " + body)));
            return new GraphResponse(new JSONObject(body), null);
        } catch (Exception e) {
            return new GraphResponse(null, new FacebookRequestError(new FacebookException(e.getMessage(), e)));
        }
    }

    /**
     * The SDK's executeAsync returns a GraphRequestAsyncTask; this one returns nothing and gives
     * no way to cancel.
     */
    public void executeAsync() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            GraphResponse response = execute();
            main.post(() -> callback.onCompleted(response.getJSONObject(), response));
        }, "graph-request").start();
    }
}
