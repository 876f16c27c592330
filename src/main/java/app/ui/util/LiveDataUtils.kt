package app.ui.util

import androidx.lifecycle.MutableLiveData
import app.events.Event

object LiveDataUtils {

    fun <T> MutableLiveData<Event<T>>.postEvent(value: T) {
        this.value = Event(value)
    }
}
