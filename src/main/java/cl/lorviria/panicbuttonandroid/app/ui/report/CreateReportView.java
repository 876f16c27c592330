/*
 * Declares the screen-side contract for creating a report, which a presenter drives only through
 * these methods. The presenter reads launch parameters from the extras, then fills the address,
 * gathers photos from the camera or gallery, sets option buttons and tooltips, and finally submits
 * the report or shows an error dialog. Media flows in through onMediaFilesRead and
 * addPhotoFromCamera, optionally after applySuperResolutionIfCan.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report;

import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CreateReportFlowSource;
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.AbstractGalleryPresenter;
import cl.lorviria.shared.data.database.entities.reports.Report;

import map.model.GeoPoint;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

import superresolution.MediaFileCallback;

import brireno.model.ConnectedApp;

public interface CreateReportView {

    boolean shouldTakeLocationFromExtras();

    ConnectedApp extractConnectedAppFromExtras();

    String extractFlowSourceFromExtras();

    GeoPoint extractLocationFromExtras();

    /**
     * The caller passes the fallback value, so each call site chooses its own default for this
     * flag.
     */
    boolean extractRequireUserLocationFromExtras(boolean defaultValue);

    boolean extractShouldMarkAsConfirmedFromExtras();

    int extractReportTypeFromExtras();

    void updateAddressView(String address);

    void takePicture();

    boolean canUseSuperResolution();

    /**
     * The outcome of processing is delivered through mediaFileCallback rather than a return value,
     * so the caller must continue its flow from that callback.
     */
    void applySuperResolutionIfCan(ArrayList<MediaObject> mediaFiles, MediaFileCallback mediaFileCallback);

    void onMediaFilesRead(ArrayList<MediaObject> mediaFiles);

    void addPhotoFromCamera(MediaObject media);

    void openKeyboard();

    String getDescriptionViewText();

    void openGallery(AbstractGalleryPresenter.AnalyticsSource analyticsSource);

    void setupGallery();

    void updateCameraView();

    void setReportButtonEnabled(boolean enabled);

    void setUpReportButtonText();

    void closeScreenWithOkResult();

    void showUnknownErrorDialog();

    void showOfflineDialog();

    /**
     * Each option button takes isWorkerApp alongside enabled, so one implementation can render the
     * same enabled state differently per app kind.
     */
    void enableAnonymousButton(boolean enabled, boolean isWorkerApp);

    void enablePrivateReportButton(boolean enabled, boolean isWorkerApp);

    void enableNotifyNeighboursButton(boolean enabled, boolean isWorkerApp);

    void showNotifyNeighboursTooltip();

    void showPrivateReportTooltip();

    /**
     * Passes the flow source, whether a location is required, and the current address to the
     * address-edit screen.
     */
    void navigateToEditAddressScreen(
            CreateReportFlowSource flowSource,
            boolean isLocationRequired,
            String address
    );

    void reportButtonPressed();

    void trackCreateReportEvent(Report report);

    void showPrivateReportAlert();

    void showCommunityPinAlert();

    void setupReportHeaderInfo();

    void showAnonymousIconAndTooltip(boolean isWorkerApp);

    /**
     * Supplies form fields that extend the standard report inputs, and updateHasCustomForm records
     * whether such a form is present.
     */
    void setCustomFormFields(List<CustomReportFormField> formFields);

    void updateHasCustomForm(boolean value);

    /**
     * Receives a fully built Report, so any validation must already be done before this call.
     */
    void createOrUpdateReport(Report report);

    /**
     * Exposes a kotlinx CoroutineScope so Java presenter code can launch coroutines bound to the
     * screen.
     */
    CoroutineScope lifecycleScope();
}
