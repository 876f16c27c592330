/*
 * A placeholder row for comment items the list cannot display. render and onClick are both empty,
 * so the row keeps its inflated layout with no data bound and ignores clicks.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list

import android.view.View

import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter
import cl.lorviria.shared.data.database.entities.reports.Report

internal class ReportCommentNotSupportedViewHolder(view: View) : CommentsAndThanksViewHolder(view) {
    override fun render(
        position: Int,
        items: List<ReportCommentItemUiModel>?,
        report: Report?,
        presenter: ReportDetailPresenter?
    ) {

    }

    override fun onClick(v: View?) {

    }
}
