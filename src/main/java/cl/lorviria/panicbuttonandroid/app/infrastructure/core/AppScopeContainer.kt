/*
 * Holds an app-wide coroutine scope on the Default dispatcher. SupervisorJob keeps one failed
 * child from cancelling the other children.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AppScopeContainer {
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
