/*
 * Callbacks the edit-comment presenter uses to drive its screen, implemented by
 * EditCommentActivity.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.comments

import cl.lorviria.shared.data.database.entities.Comment

interface EditCommentView {
    fun initializeActionBar()
    fun setContent(text: String)
    fun showAreYouSureDialog()
    fun enableSaveOption(active: Boolean)
    fun success(comment: Comment)
    fun exit()
}
