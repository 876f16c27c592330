package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A callback whose failure handling sends the same request again, up to TOTAL_RETRIES times.
 */
public abstract class CallbackWithRetry<T> implements Callback<T> {
    private static final int TOTAL_RETRIES = 3;

    private final Call<T> call;
    private int retryCount = 0;

    public CallbackWithRetry(Call<T> call) {
        this.call = call;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (retryCount++ < TOTAL_RETRIES) {
            this.call.clone().enqueue(this);
        }
    }
}
