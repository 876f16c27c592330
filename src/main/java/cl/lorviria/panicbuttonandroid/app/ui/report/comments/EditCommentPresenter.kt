/*
 * Holds the edit state for one Comment: newContent tracks the field's text, and the comment itself
 * changes only in save(). Back exits directly when the text is unchanged or empty; otherwise the
 * view asks for confirmation.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.comments

import cl.lorviria.shared.data.database.entities.Comment

class EditCommentPresenter(val view: EditCommentView, val comment: Comment) {

    private var newContent = comment.content

    fun init() {
        view.initializeActionBar()
        view.setContent(comment.content)
    }

    fun onBackPressed() {
        if (comment.content == newContent || newContent.isEmpty()) {
            view.exit()
            return
        }

        view.showAreYouSureDialog()
    }

    fun save() {
        // Keeps the old text and the prior edited flag before the new content overwrites them.
        comment.previousContent = comment.content
        comment.wasEdited = comment.edited
        comment.content = newContent

        view.success(comment)
    }

    fun textChanged(newText: String) {
        newContent = newText
        view.enableSaveOption(newContent.isNotEmpty())
    }
}
