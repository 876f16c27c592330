/*
 * Turns Retrofit's two-way callback into onSuccess and onError hooks for subclasses. It builds an
 * HttpError from transport failures and from non-2xx replies, and it handles 401 replies here by
 * logging the user out.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.callbacks;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;

import app.util.ErrorMessages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class CallbackAdapter<T> implements Callback<T> {

    public static String TAG = "CallbackAdapter";

    protected abstract void onError(HttpError error);

    protected abstract void onSuccess(T response);

    private String parseErrorMessage(okhttp3.Response rawResponse) {
        String ret = "";

        ret += rawResponse.request().toString();

        return ret;
    }

    @Override
    final public void onFailure(Call<T> call, Throwable t) {
        // Transport failures have no HTTP status, so they are reported with code -1 and a message
        // from ErrorMessages.
        onError(new HttpError(-1, ErrorMessages.describe(t)));
    }

    @Override
    final public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
            Timber.i(response.body() != null ? response.body().toString() : "Response without body");
        } else {
            // The message starts with the request's string form and gets the error body appended
            // after a space; failures while reading that body are ignored.
            String errorMessage = parseErrorMessage(response.raw());
            try {
                String responseError = response.errorBody().string();
                if (responseError != null && !responseError.isEmpty()) {
                    errorMessage += " " + responseError;
                }
            } catch (Exception ignored) {
            }
            // A 401 never reaches onError: it is logged and, if a user is logged in, it triggers a
            // logout.
            if (response.code() == 401) {
                Timber.e("Error (" + response.code() + "): " + errorMessage);
                if(AuthenticationStore.isLoggedIn()){
                    MainApplication.getInstance().onLogout("401 - Unauthorized");
                }
            } else {
                onError(new HttpError(response.code(), errorMessage));
            }
        }
    }

}
