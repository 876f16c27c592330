package coroutines

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope that screens hand to their presenters (a lifecycle scope).
 */
typealias AppCoroutineScope = CoroutineScope
