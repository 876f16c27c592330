/*
 * Forwards successful network results to a supplied listener. Errors are not passed to the
 * listener; they are wrapped in an IOException and sent to the crash reporter.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.callbacks

import android.content.Context
import app.crash.CrashReporter
import java.io.IOException

class ActivityCallbackAdapter<T>(val context: Context, val listener: OnSuccessListener<T>) : CallbackAdapter<T>() {

    /**
     * The HttpError's data-class toString puts its code and message into the exception text.
     */
    override fun onError(error: HttpError) {
        CrashReporter.logException(IOException("Error on network call = $error"))
    }

    override fun onSuccess(o: T) = listener.onSuccess(o)

    interface OnSuccessListener<T> { fun onSuccess(value: T) }
}
