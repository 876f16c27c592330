/*
 * Binds a plain text comment row backed by a view binding: after the base class sets the shared
 * header, state and likes, render fills the text and shows the uploading or not-sent markers.
 * Tapping the not-sent marker resends the comment through the presenter, but only when both app
 * media paths are available.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter;
import cl.lorviria.shared.data.database.entities.Comment;
import cl.lorviria.shared.data.database.entities.reports.Report;

import java.util.List;
import java.util.Objects;

import app.ui.binding.ListItemCommentBinding;

import app.media2.AppMediaPaths;
import app.media2.AppMediaDirectories;

public class CommentViewHolder extends BaseCommentViewHolder {
    private final ListItemCommentBinding viewBinding;
    private final CommentsAndThanksAdapter.Actions actions;

    public CommentViewHolder(ListItemCommentBinding viewBinding,
                             CommentsAndThanksAdapter.Actions actions) {
        super(viewBinding.getRoot(), actions);
        this.viewBinding = viewBinding;
        this.actions = actions;
    }

    /**
     * Inflates without attaching to the parent, leaving the RecyclerView to add the row itself.
     */
    public CommentViewHolder(@NonNull ViewGroup parent, CommentsAndThanksAdapter.Actions actions) {
        this(ListItemCommentBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ), actions);
    }

    @Override
    public void render(int position, List<ReportCommentItemUiModel> uiModels, Report report, ReportDetailPresenter presenter) {
        super.render(position, uiModels, report, presenter);

        // Same two-row offset as the base class; items with no legacy comment get no content.
        Comment comment = uiModels.get(position - 2).legacyCommentOrNull();
        if (comment == null) return;
        if (contentView != null) contentView.setText(comment.getContent());
        Drawable progressBarDrawable = ResourcesCompat.getDrawable(viewBinding.progress.getContext().getResources(), R.drawable.uploading_progress, null);
        viewBinding.progress.setProgressDrawable(progressBarDrawable);
        // Uploading shows only while the comment's state is UPLOADING; the not-sent marker shows
        // only when sending failed.
        viewBinding.uploading.setVisibility(comment.getState() == Comment.State.UPLOADING ? View.VISIBLE : View.GONE);
        viewBinding.notSent.setVisibility(comment.isErrorSending() ? View.VISIBLE : View.GONE);
        viewBinding.notSent.setOnClickListener(v -> resendComment(presenter, comment));
    }

    private void resendComment(ReportDetailPresenter presenter, Comment comment) {
        AppMediaPaths paths = AppMediaDirectories.getAppMediaPaths(itemView.getContext());
        // When either the images or the videos path is missing, the tap does nothing.
        if (paths.hasBothPaths()) presenter.resendComment(Objects.requireNonNull(paths.getImages()), Objects.requireNonNull(paths.getVideos()), comment);
    }

    @Override
    public void onClick(View v) {
        actions.onClick();
    }
}
