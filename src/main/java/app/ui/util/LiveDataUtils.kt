package app.ui.util

import androidx.lifecycle.MutableLiveData
import app.events.Event

object LiveDataUtils {

    fun <T> MutableLiveData<Event<T>>.postEvent(value: T) {
        this.value = Event(value)
    }

    /** Posts to the main thread, so view models may call it from any scope. */
    @JvmName("postEventTo")
    fun <T> postEvent(liveData: MutableLiveData<Event<T>>, value: T) = liveData.postValue(Event(value))
}
