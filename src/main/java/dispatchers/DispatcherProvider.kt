package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {
    /**
     * The dispatcher for repository work (I/O).
     */
    @JvmStatic
    fun provideDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
