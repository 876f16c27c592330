/*
 * Enqueues a Retrofit call through CallbackWithRetry. Failures go to the base class's handling
 * first and then to the caller's callback. Every response, error statuses included, goes straight
 * to the caller.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallUtils {
    public static <T> void enqueueWithRetry(Call<T> call, final Callback<T> callback) {
        call.enqueue(new CallbackWithRetry<T>(call) {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                super.onFailure(call, t);

                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }
        });
    }
}
