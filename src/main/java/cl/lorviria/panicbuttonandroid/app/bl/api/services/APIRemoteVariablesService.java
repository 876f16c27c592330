/*
 * Declares one parameterless GET that fetches remote variables as a RemoteVariablesResponse.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RemoteVariablesResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIRemoteVariablesService {
  @GET("remote-variables")
  Call<RemoteVariablesResponse> getRemoteVariables();
}
