/*
 * Contract for turning one deep-link URI into an action or a failure Result.
 */
package app.deeplinks2

import android.net.Uri
import app.deeplinks.DeepLinkAction
import result.Result

interface DeepLinkHandler {

    fun handle(dataUri: Uri): Result<DeepLinkAction>
}
