/*
 * Declares the single Retrofit call that posts a caller-built body to start a panic event and
 * returns a PanicEventResponse.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PanicEventResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface APIPanicEventService {
  @POST("panic-event")
  Call<PanicEventResponse> startPanicEvent(@Body RequestBody panicEventBody);
}
