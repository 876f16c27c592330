/*
 * Handles crashes caught elsewhere. reportCrash does nothing until enable has been called. After
 * that it marks the reporting object as ignored, logs the throwable and sends a CrashShield report
 * when the Facebook SDK's automatic app-event logging is on, then passes the throwable to
 * postCrash. postCrash only posts a rethrowing runnable to the main looper when isEnabled is true,
 * so with isEnabled returning false nothing is posted.
 */
package app

import android.os.Handler
import android.os.Looper

import com.facebook.FacebookSdk

import java.util.Collections
import java.util.WeakHashMap

import crashreport.CrashLogger
import crashreport.CrashReports

object CrashGuard {
    /**
     * Set backed by weak keys, so marked objects can still be garbage-collected. Before
     * rethrowing, the posted runnable checks here whether it has already been reported.
     */
    private val ignoredObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        // Rethrowing caught crashes on the main thread is always switched off
        return false
    }

    @JvmStatic
    fun reportCrash(throwable: Throwable?, obj: Any) {
        if (!enabled) {
            return
        }
        ignoredObjects.add(obj)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            CrashLogger.logException(throwable)
            CrashReports.Builder.build(throwable, CrashReports.CrashType.CrashShield).report()
        }
        postCrash(throwable)
    }

    @JvmStatic
    fun postCrash(throwable: Throwable?) {
        if (isEnabled()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    if (isIgnored(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(throwable)
                    } catch (th:Throwable) {
                        reportCrash(th, this)
                    }
                }
            })
        }
    }

    @JvmStatic
    fun isIgnored(obj: Any): Boolean {
        return ignoredObjects.contains(obj)
    }
}
