/*
 * Exposes the stored user id as a callable object, handing the held Android context to the auth
 * store on each call.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.actions

import android.content.Context
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

class GetCurrentUserId(
    private val context: Context,
    private val authStore: AuthenticationStoreAdapter
) {
    operator fun invoke(): Int = authStore.getUserId(context)
}
