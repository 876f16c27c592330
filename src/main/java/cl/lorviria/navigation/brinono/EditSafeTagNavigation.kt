/*
 * Bundles a safe tag UUID and a raw property key as Serializable navigation arguments.
 */
package cl.lorviria.navigation.brinono

import androidx.annotation.Keep
import java.io.Serializable

class EditSafeTagNavigation {

    @Keep
    data class Args(

        val safeTagUuid: String,

        val propertyToEditRawKey: String

    ): Serializable
}
