package cl.lorviria.panicbuttonandroid.app.bl.api.services;

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PanicEventResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import u30.c0_2;

/**
 * Single endpoint; the reply is parsed as PanicEventResponse.
 */
public interface APIPanicEventService {
  @POST("panic-event")
  Call<PanicEventResponse> startPanicEvent(@Body c0_2 panicEventBody);
}
