/*
 * Wires GetPushNotificationsToken to its platform dependencies: a context-bound
 * MustUseHuaweiServices check, the FirebaseMessaging singleton, and HmsNotificationsUtils over the
 * context's HmsInstanceId. Both provider clients are obtained at creation, whichever one the check
 * picks later.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.MustUseHuaweiServices
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.hms.HmsNotificationsUtils
import com.huawei.hms.aaid.HmsInstanceId

object GetPushNotificationsTokenFactory {

    fun create(context: Context): GetPushNotificationsToken {
        return GetPushNotificationsToken(
            MustUseHuaweiServices(context),
            com.google.firebase.messaging.FirebaseMessaging.getInstance(),
            HmsNotificationsUtils(HmsInstanceId.getInstance(context))
        )
    }

}
