/*
 * Wraps the Context extension as an invokable object bound to one context.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.actions

import android.content.Context

class MustUseHuaweiServices(private val context: Context) {

    operator fun invoke(): Boolean {
        return context.mustUseHuaweiServices()
    }
}
