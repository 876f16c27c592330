/*
 * Declares the screen operations that a controlling class can trigger while an SOS report is
 * written and sent. These cover keyboard handling, busy and error feedback, enabling the private,
 * neighbour-notification and anonymous options, and adding photos from the camera or the gallery.
 * Every method returns void, so an implementation only reacts and reports nothing back through
 * these calls.
 */
package cl.lorviria.panicbuttonandroid.app.ui.sos;

import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.AbstractGalleryPresenter;

import java.util.ArrayList;

public interface CreateSosReportView {

    void hideKeyboard();

    void setupGestureDownToHideKeyboard();

    void finishWithSuccessResult();

    void isSendingReport(boolean isSending);

    void showConnectionErrorMessage();

    void showUnknownErrorMessage();

    void showBlockedErrorMessage();

    void finish();

    void setupGallery();

    void updateCameraView();

    void enablePrivateReportButton(boolean isEnabled, boolean isGroupsReport);

    void enableNotifyNeighboursButton(boolean isEnabled, boolean isGroupsReport);

    void enableAnonymousButton(boolean isEnabled, boolean isGroupsReport);

    void showAnonymousIconAndTooltip(boolean showInfoMessage);

    void addPhotoFromCamera(MediaObject mediaObject);

    void openKeyboard();

    void onMediaFilesRead(ArrayList<MediaObject> mediaFiles);

    void takePicture();

    void openGallery(AbstractGalleryPresenter.AnalyticsSource analyticsMediaSource);

    void isUploadingMedia(boolean isUploaded);
}
