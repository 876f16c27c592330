/*
 * Binds the row of thanks, comments and share buttons under a report. Views are found once in the
 * constructor, and the click handlers there call the presenter that render stores later. render
 * refreshes the thanks state and count, the count of comments not marked deleted, the share button
 * and the restricted-comments notice. Tapping share swaps the button for a progress indicator
 * until the next render restores it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data.ReportCommentExtensions;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel;
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter;
import cl.lorviria.shared.data.database.entities.Comment;
import cl.lorviria.shared.data.database.entities.reports.Report;

import com.like.LikeButton;

import java.util.List;

public class ThanksAndCommentsButtonsViewHolder extends CommentsAndThanksViewHolder {

    private final TextView likeTextView;
    private final LikeButton likeButton;
    private final TextView commentsView;
    private final View shareProgress;
    private final TextView shareView;
    private final ImageView shareIcon;
    private final View ownRestrictedCommentsDisclaimer;

    private ReportDetailPresenter presenter;

    private final CommentsAndThanksAdapter.Actions actions;

    public ThanksAndCommentsButtonsViewHolder(
            View itemView,
            CommentsAndThanksAdapter.Actions actions
    ) {
        super(itemView);

        this.actions = actions;

        likeTextView = itemView.findViewById(R.id.text_view_thanks);
        likeButton = itemView.findViewById(R.id.thanks_icon);
        commentsView = itemView.findViewById(R.id.text_view_comments);
        shareProgress = itemView.findViewById(R.id.share_progress);
        shareView = itemView.findViewById(R.id.share);
        shareIcon = itemView.findViewById(R.id.share_icon);
        ownRestrictedCommentsDisclaimer = itemView.findViewById(R.id.ownRestrictedCommentsDisclaimer);

        // buttons
        itemView.findViewById(R.id.thanks_view).setOnClickListener(v -> likeButton.performClick());
        // Taps on the wider thanks area are sent to this button, so both paths end in one
        // toggleThanks call.
        likeButton.setOnClickListener(v -> presenter.toggleThanks());
        itemView.findViewById(R.id.comments_view).setOnClickListener(v -> presenter.onCommentsCountClicked());
        itemView.findViewById(R.id.share_view).setOnClickListener(s -> share());
    }

    /**
     * Example: five comments with two marked deleted shows "3"; an empty list shows "0".
     */
    private void showCommentsCount(List<Comment> comments) {
        int count = 0;

        for (Comment comment : comments) {
            if (!comment.getDeleted()) {
                count++;
            }
        }

        commentsView.setText(String.valueOf(count));
    }

    private void showCommentsCountWithUiModels(List<ReportCommentItemUiModel> commentUiModels) {
        // Reduces the UI models to their Comment entities so the deleted check can be done.
        List<Comment> comments = ReportCommentExtensions.comments(commentUiModels);

        showCommentsCount(comments);
    }

    private void showRestrictedCommentsDisclaimerIfCorresponding(ReportDetailPresenter presenter) {
        // Only the report's owner sees the notice, and only while comments are restricted.
        boolean areCommentsRestricted = presenter.isOwner() && presenter.areCommentsRestricted();

        if (areCommentsRestricted) {
            ownRestrictedCommentsDisclaimer.setVisibility(View.VISIBLE);
        } else {
            ownRestrictedCommentsDisclaimer.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the progress state set by share; because share only proceeds while the progress view
     * is gone, this is what lets the button be used again.
     */
    private void showShareCount() {
        shareProgress.setVisibility(View.GONE);
        shareView.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
    }

    private void showThanksCount() {
        // Both the liked state and the count come from the presenter, not from the report passed
        // to render.
        likeButton.setLiked(presenter.hasThanked());
        likeTextView.setText(String.valueOf(presenter.getThanksCount()));
    }

    @Override
    public void onClick(View v) {
        actions.onClick();
    }

    @Override
    public void render(int position,
                       List<ReportCommentItemUiModel> commentModels,
                       Report report,
                       ReportDetailPresenter presenter) {

        // Stored first because showThanksCount reads this field.
        this.presenter = presenter;

        showThanksCount();
        showCommentsCountWithUiModels(commentModels);
        showShareCount();
        showRestrictedCommentsDisclaimerIfCorresponding(presenter);
    }

    public void share() {
        // Further taps while the progress view is visible are ignored, so one share request runs
        // until the next render calls showShareCount.
        if (shareProgress.getVisibility() == View.GONE) {
            shareProgress.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
            presenter.onShareButtonClicked();
        }
    }
}
