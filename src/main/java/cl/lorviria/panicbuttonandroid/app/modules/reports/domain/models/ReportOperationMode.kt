/*
 * Tells creating from editing; fromIsEdit maps a boolean to a mode, with true giving EDIT.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

enum class ReportOperationMode {
    CREATE,
    EDIT;

    fun isEdit() = this == EDIT

    companion object {
        @JvmStatic
        fun fromIsEdit(isEdit: Boolean) = if (isEdit) EDIT else CREATE
    }
}
