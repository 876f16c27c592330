/*
 * Builds and launches the intent that opens the link-tag screen, with a serializable LinkTagArgs
 * extra stored under "brinono.link_tag.args". The start method just launches the intent that
 * createIntent builds.
 */
package app.brinono.navigation

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase
import java.io.Serializable

object LinkTagNavigator: ActionIntentBase() {

    fun start(context: Context, args: LinkTagArgs) {
        createIntent(context, args).also { context.startActivity(it) }
    }

    @JvmStatic
    fun createIntent(context: Context, args: LinkTagArgs): Intent {
        return internalIntent(context, "brinono.link_tag.action.open").putExtra("brinono.link_tag.args", args)
    }

    data class LinkTagArgs(
        val safeTagUuid: String,
        val source: String? = null
    ): Serializable {

        /**
         * Stores the enum's name, so a reader compares source against names such as
         * "DEEP_LINK_CLAIM".
         */
        constructor(safeTagUuid: String, source: LinkTagSource)
                : this(safeTagUuid, source.name)

    }

    enum class LinkTagSource {
        DEEP_LINK_CLAIM
    }

}
