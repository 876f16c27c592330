package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Базовый главный диспетчер, поддерживающий отложенный запуск через [Delay].
 */
@OptIn(InternalCoroutinesApi::class)
public sealed class MainDispatcherBase : MainCoroutineDispatcher(), Delay
