/*
 * What the screen handling a deep link exposes: its intent, context, coroutine scope, closing, and
 * a task-root check.
 */
package app.deeplinks

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope

interface DeepLinkView {
    fun getIntent(): Intent
    fun closeScreen()
    fun getCurrentContext(): Context
    fun lifecycleScope(): CoroutineScope
    fun isActivityTaskRoot(): Boolean
}
