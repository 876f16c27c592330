package app.deeplinks

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope

interface DeepLinkView {
    fun getIntent(): Intent
    fun closeScreen()
    fun getCurrentContext(): Context
    fun lifecycleScope(): CoroutineScope
    /**
     * Function form of the flag that TaskRootAware exposes as a property.
     */
    fun isActivityTaskRoot(): Boolean
}
