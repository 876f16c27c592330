/*
 * Declares what a report detail screen must supply: rendering the report, its media and its
 * comments; showing error, empty, deleted and forbidden states; navigating to other screens; and
 * handling comment, sharing and emergency-contact flows. It also exposes what callers need in
 * order to work with the screen: values read from its launch extras, its lifecycle owner, context,
 * coroutine scope and current comment text.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import cl.lorviria.navigation.reportdetails.EmergencyContactModel;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject;
import cl.lorviria.shared.data.database.entities.Comment;
import cl.lorviria.shared.data.database.entities.reports.Report;
import cl.lorviria.shared.data.models.common.Media;

import app.messaging.MessageNavigator;

import app.subscription2.BenefitsLauncher;

import reportoptions.ReportDetailsEmergencyContactOption;

import kotlinx.coroutines.CoroutineScope;

import reports.deletion.ReportDeletionState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public interface ReportDetailView {
    void showReportDetails(Report report);
    void updateMedia(ArrayList<Media> comments);

    void updateDescription(String description);
    void updateCommentsFromLocalSource(List<Comment> value);
    /**
     * Takes removed comments and updated comments as separate lists; the second list accepts any
     * subtype of ReportCommentItemUiModel.
     */
    void updateCommentsFromSources(List<ReportCommentItemUiModel> deletedComments, List<? extends ReportCommentItemUiModel> updatedComments);

    void moveCommentToLastPosition(int position);

    /**
     * Gives callers a CoroutineScope from the implementer in which to launch coroutines.
     */
    CoroutineScope lifecycleScope();

    void revertCommentDeletion(Comment comment);

    void refreshComments(int commentId);

    void deleteLastComment();
    void updateComment(Comment comment);

    void showSentErrorForComment(int r);

    void newComment(Comment comment);

    void updateThanksView();

    void showError(int r, final View.OnClickListener onClickListener);

    void newCommentFromUser(Comment comment);

    void showVideoFullScreen(Media media);

    void mustShowPublicRestrictedCommentsDisclaimer(boolean value);

    void updateMediaPreview(int totalTaken, String filePath);

    /**
     * Returns a boxed Boolean, so the result may be null; callers must check it before unboxing or
     * risk a NullPointerException.
     */
    Boolean extractFromNotificationFromExtras();

    String extractNotificationUuidFromExtras();

    EmergencyContactModel extractEmergencyContactFromExtras();

    /**
     * Unlike the Boolean extractors, this returns a primitive int, which cannot be null.
     */
    int extractReportIdFromExtras();

    String extractSourceFromExtras();

    void setRemoteLikesInfoReceived(boolean newValue);

    void sendComment();

    void trackHasUnthanked();

    void trackHasThanked();

    void displayAdOptionsSheet();

    void revertCommentEdition(Comment comment);

    void onDeleteReportStateChanged(ReportDeletionState state);

    void showForbiddenAccessState();

    void showDeletedReportState();

    void showEmptyState();

    void goToEditActivity();

    void shareReport(String option);

    void failedToGetTheShareLink();

    void showBlockUserErrorSnackbar();

    void showBlockUserSuccessSnackbar();

    void navigateToUserProfile(String userId);

    /**
     * Takes only the Direct variant of MessageNavigator.MessageTarget, so other target types do
     * not compile here.
     */
    void navigateToMessagesScreen(MessageNavigator.MessageTarget.Direct messageTarget);

    void onSuccessCopyEmbedCode(String embedCode);

    void onFailedCopyEmbedCode(Throwable exception);

    void showPin(Report report);
    void hideMediaCommentButtons();
    void showMediaCommentButons();
    void disableCommentInput();
    void navigateToWhyThisAd(String contentId, int adPositionInReports);

    void disableSendButton();
    void enableSendButton();
    void navigateToSubscriptionPremiumBenefits(String source, BenefitsLauncher.NavigationType navigationType, String placementUid);

    void enterComment();
    /**
     * The two flags separately say whether editing and deleting are offered.
     */
    void showCommentOptions(boolean canEdit, boolean canDelete);
    void showUnrestrictedCommentsSnackbar();
    void showRestrictedCommentsSnackbar();
    void showRestrictedCommentsError();
    /**
     * Takes an ArrayList of MediaObject, the same type observeWorkStatus receives one at a time.
     */
    void onMediaFilesRead(ArrayList<MediaObject> mediaObjects);

    void mediaCommentCompleted(String string);

    void videoCommentPreparingCompleted(String string);

    void onPhoneValidationFailed();

    void onPhoneValidationSuccess(String phone);

    void displayEmergencyContactBottomCard(EmergencyContactModel emergencyContactModel);

    void onEmergencyContactOptionSelected(ReportDetailsEmergencyContactOption option);

    /**
     * Also returns a boxed Boolean, so null is a possible result.
     */
    Boolean isFromNotificationExistsInExtras();

    List<ReportCommentItemUiModel> getCommentUiModels();

    CharSequence getCurrentCommentText();

    LifecycleOwner getCurrentLifecycleOwner();

    Context getCurrentContext();

    /**
     * Ties a UUID for background work to the media object, the comment and the parent report API
     * id passed with it.
     */
    void observeWorkStatus(UUID workId,
                           MediaObject it,
                           Comment comment,
                           String parentReportApiId);

}
