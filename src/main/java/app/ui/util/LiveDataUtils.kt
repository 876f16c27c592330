package app.ui.util

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.events.Event

object LiveDataUtils {

    fun <T> MutableLiveData<Event<T>>.postEvent(value: T) {
        this.value = Event(value)
    }

    /** Set at once on the main thread; from another thread (a caller's app scope) posted to it. */
    @JvmName("postEventTo")
    fun <T> postEvent(liveData: MutableLiveData<Event<T>>, value: T) =
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.postEvent(value) else liveData.postValue(Event(value))
}
