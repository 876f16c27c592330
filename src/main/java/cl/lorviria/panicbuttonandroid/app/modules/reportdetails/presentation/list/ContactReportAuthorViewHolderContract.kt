package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list

import android.view.View

/**
 * Defines a contract for ViewHolders capable of rendering a "Contact Author" button.
 */
interface ContactReportAuthorViewHolderContract {
    /**
     * Renders the button based on whether direct message can be sent to the report author.
     *
     * @param observe flag indicating whether a direct message can be sent to the report author.
     * @param listener listener invoked when the button is clicked.
     */
    fun renderByCanSendDirectMessageToAuthor(observe: Boolean, listener: View.OnClickListener)
}
