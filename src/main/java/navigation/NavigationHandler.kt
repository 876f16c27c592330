package navigation

import app.deeplinks.DeepLinkAction

/**
 * Interface for handling different types of navigation actions.
 */
internal interface NavigationHandler {
    /**
     * Handles navigation of any supported type.
     *
     * @param navigation The DeepLinkAction to handle.
     * @return boolean indicating whether the navigation was processed.
     */
    fun handle(navigation: DeepLinkAction): Boolean
}
