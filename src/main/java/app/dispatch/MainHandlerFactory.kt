/*
 * Creates Handlers on a Looper, building asynchronous ones through reflection, and uses one on the
 * main looper to build the shared main dispatcher. If that fails, main is null instead of an
 * exception being thrown.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

object MainHandlerFactory {
    /**
     * Built once when the object is initialized. runCatching turns any reflection or constructor
     * exception into null.
     */
    val main: MainDispatcherBase? = kotlin.runCatching {
        MainDispatcherHandler(createMainHandler(Looper.getMainLooper(), async = true))
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    // Асинхронный Handler: createAsync на SDK 28+, иначе скрытый конструктор с флагом async.
    @Throws(NoSuchMethodException::class, IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun createMainHandler(mainLooper: Looper, async: Boolean): Handler {
        if (!async) {
            return Handler(mainLooper)
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, mainLooper) as Handler
        } else {
            val constructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                )
            } catch (e: NoSuchMethodException) {
                // If the three-argument constructor is missing, this falls back to an ordinary
                // synchronous Handler, so the async request is not honored.
                return Handler(mainLooper)
            }
            // The callback is null and true is the async flag.
            constructor.newInstance(mainLooper, null, true)
        }
    }
}
