/*
 * Chooses the comments-list ad holder from the device's mobile service state. Only GooglePlay
 * builds a GoogleAdReportCommentViewHolder with the shared AdManager and both listeners.
 * HuaweiMobile and Unsupported get a ReportCommentNotSupportedViewHolder, and the listeners go
 * unused.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.ads

import android.view.View
import ads.options.MenuActionListener
import admanager.AdManager
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.CommentsAndThanksViewHolder
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.ReportCommentNotSupportedViewHolder
import app.tracking.MobileServiceState

class ThirdPartyAdReportCommentViewHolderFactory(
    private val systemServices: MobileServiceState,
    private val adsManager: AdManager
) {

    fun create(
        view: View,
        onAdViewState: MenuActionListener,
        optionsViewClickListener: View.OnClickListener?
    ): CommentsAndThanksViewHolder {
        // The when is used as a value and has no else branch, so any new MobileServiceState case
        // needs a branch here before the code compiles.
        return when (systemServices) {
            is MobileServiceState.GooglePlay -> GoogleAdReportCommentViewHolder(
                view,
                adsManager,
                onAdViewState,
                optionsViewClickListener
            )
            is MobileServiceState.HuaweiMobile -> ReportCommentNotSupportedViewHolder(view)
            MobileServiceState.Unsupported -> ReportCommentNotSupportedViewHolder(view)
        }
    }
}
