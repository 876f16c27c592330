/*
 * Fetches the remote variables from the server through the shared Retrofit client and passes the
 * response or failure to the caller's callback asynchronously.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RemoteVariablesResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APIRemoteVariablesService;

import retrofit2.Callback;

public class RemoteVariablesAPI {

    public static void getRemoteVariables(Callback<RemoteVariablesResponse> callback) {
        APIRemoteVariablesService call = RetrofitSingleton.getRetrofit().create(APIRemoteVariablesService.class);
        call.getRemoteVariables().enqueue(callback);
    }
}
