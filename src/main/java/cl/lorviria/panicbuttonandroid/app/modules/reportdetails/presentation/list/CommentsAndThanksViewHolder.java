/*
 * Base for rows in the comments-and-thanks list: the constructor makes the holder the click
 * listener of the whole row, and subclasses implement render to bind the item at an adapter
 * position using the UI models, the report and the presenter.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter;
import cl.lorviria.shared.data.database.entities.reports.Report;

import java.util.List;

public abstract class CommentsAndThanksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public CommentsAndThanksViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract void render(int position, List<ReportCommentItemUiModel> commentItemUis, Report report, ReportDetailPresenter presenter);
}
