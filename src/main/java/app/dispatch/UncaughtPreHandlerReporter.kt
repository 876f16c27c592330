package app.dispatch

import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Пробрасывает исключения корутин в обработчик, который возвращает скрытый
 * `Thread.getUncaughtExceptionPreHandler`, — только на Android 8.0–8.1 (SDK 26–27).
 *
 * Не добавляет собственной фильтрации — решение "куда слать" принимает этот обработчик.
 */
public class UncaughtPreHandlerReporter : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

	// Пока поиск не выполнялся, здесь лежит сам объект; затем — найденный метод или null.
	@Volatile
	private var _preHandler: Any? = this
	/**
	 * Holding this object means no lookup has run yet. The result, including null, is cached after
	 * the first lookup, so a failed lookup is never retried.
	 */
	private val preHandler: Method? get() = _preHandler.let { if (it !== this) it as Method? else findPreHandler() }

	override fun handleException(context: CoroutineContext, exception: Throwable) {
		// The range O until P covers SDK 26 and 27 only. SDK 28 is excluded.
		if (Build.VERSION.SDK_INT in (Build.VERSION_CODES.O until Build.VERSION_CODES.P)) {
			(preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
		}
	}

	/**
	 * Any reflection failure gives null. The method is accepted only if it is static, because
	 * invoke(null) has no receiver.
	 */
	private fun findPreHandler(): Method? {
		return runCatching {
			Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
				.takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
		}.getOrNull().also { _preHandler = it }
	}
}
