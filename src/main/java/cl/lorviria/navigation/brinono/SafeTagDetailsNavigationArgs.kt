/*
 * Sealed, Serializable arguments for opening safe tag details, with ByUuid as its single subtype.
 */
package cl.lorviria.navigation.brinono

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class SafeTagDetailsNavigationArgs: Serializable {

    abstract val safeTagUuid: String
    abstract val rawType: String
    abstract val source: SafeTagDetailsNavigationSource

    /**
     * Callers need only the UUID, because rawType defaults to "uuid" and source defaults to
     * UNKNOWN.
     */
    @Keep
    data class ByUuid(
        override val safeTagUuid: String,
        override val rawType: String = "uuid",
        override val source: SafeTagDetailsNavigationSource = SafeTagDetailsNavigationSource.UNKNOWN,
    ): SafeTagDetailsNavigationArgs()
}
