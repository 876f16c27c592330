/*
 * Wraps a LiveData in a MediatorLiveData whose observer keeps the last value sent and forwards a
 * new value only when it differs.
 */
package cl.lorviria.shared.data.internal.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.getDistinctUntilChanged(): LiveData<T> {
    val distinctLiveData = MediatorLiveData<T>()
    distinctLiveData.addSource(this, object : Observer<T> {
        private var initialized = false
        private var lastObj: T? = null

        override fun onChanged(obj: T) {
            // The flag makes sure the very first value goes out even when it is null. Otherwise
            // lastObj would start as null and swallow it.
            if (!initialized) {
                initialized = true
                lastObj = obj
                distinctLiveData.value = lastObj
            } else if ((obj == null && lastObj != null) || obj != lastObj) {
                lastObj = obj
                distinctLiveData.value = lastObj
            }
        }
    })
    return distinctLiveData
}
