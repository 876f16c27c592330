/*
 * Hosts the screen where the user finishes an emergency report: it reads the report and map
 * position from the launching intent, shows the category icon and a reverse-geocoded address, and
 * lets the user add a description, photos and per-report toggles before sending.
 * CreateSosReportPresenter holds the report state and decides what to do, while the activity binds
 * views, forwards user actions to it and carries out its callbacks through the CreateSosReportView
 * methods. The media gallery, media preview and camera are opened as child activities, and their
 * results come back through onActivityResult into the presenter and the gallery adapter. Camera
 * and storage permissions go through EasyPermissions, and each outcome is written to
 * TrackingPreferences and pushed to analytics user properties. The presenter must be built in
 * onCreate before any header setup or presenter callback runs.
 */
package cl.lorviria.panicbuttonandroid.app.ui.sos;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import camera.CameraLauncher;
import app.photocapture.PhotoCaptureActivity;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences;
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.AnalyticsProvider;
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository;
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetReportTypeListener;
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository;
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics;
import cl.lorviria.panicbuttonandroid.app.presentation.address.GeocodingIntentService;
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.CreateReportGalleryAdapter;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.AbstractGalleryPresenter;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.MediaGalleryActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.MediaObjectPreviewClickListener;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.preview.MediaPreviewActivity;
import cl.lorviria.shared.data.database.entities.reports.Report;
import cl.lorviria.shared.data.database.entities.reports.ReportType;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import kotlin.Pair;

import app.crash.CrashReporter;

import map.model.GeoPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import app.ui.view.KeyboardUtils;

import app.datastore.clear.CurrentLocation;

import app.media2.AppMediaDirectories;
import app.media2.MediaGalleryHelper;

import app.ui.util.PermissionHelper;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import app.remoteconfig.RemoteConfigHelper;

import timber.log.Timber;

import analytics2.PermissionStatus;
import analytics2.UserProperties;

import app.core.DateFormatterKt;
import app.core.DeviceUtils;

/**
 * The caller can tell three outcomes apart: RESULT_OK after a successful send, RESULT_CANCELED
 * from the back-to-map control, and RESULT_FIRST_USER from the system back action.
 */
public class CreateSosReportActivity extends BaseActivity implements CreateSosReportView,
                                                                     MediaObjectPreviewClickListener {

    /**
     * Intent extra key holding the GeoPoint that setupHeader hands to the reverse-geocoding
     * service.
     */
    public static final String KEY_REPORT_POSITION = ".KEY_POSITION";
    /**
     * Intent extra key for the title text shown in the header.
     */
    public static final String KEY_RESOURCE_NAME = "name_resource";

    public static final int RC_READ_FILES = 1;
    /**
     * Request code for camera permission. It ties the permission result back to
     * onCameraPermissionGranted and to the camera cases in the permission callbacks.
     */
    public static final int RC_CAMERA = 2;

    private CoordinatorLayout reportContainer;
    private CreateSosReportPresenter presenter;
    private RecyclerView recyclerGallery;
    private CreateReportGalleryAdapter adapter;

    private TrackingPreferences trackingPreferences;

    // Views
    private ImageView cameraIcon;
    private View iconTake;
    private ImageView notifyNeighbors;
    private RelativeLayout gallery;
    private ImageView toggleAnonymousView;
    private ImageView togglePrivateReportView;

    private View reportButton;
    private TextView titleTextView;
    private TextView addressTextView;
    private ImageView iconImageView;
    private EditText descriptionEditText;
    private TooltipAnimator notifyTooltipAnimator;
    private TextView notifyTooltipTextView;
    private TooltipAnimator anonymousTooltipAnimator;

    /**
     * Collects (from, to) pairs reported by onMediaObjectUpdated and passes them to the media
     * preview. The LinkedHashSet keeps them in the order they arrived and drops a pair that is
     * already present.
     */
    private LinkedHashSet<Pair> swapPositions = new LinkedHashSet<>();

    /**
     * Receives the geocoding result broadcast. It is registered in onResume and unregistered in
     * onPause, so the address line only updates while the screen is in the foreground.
     */
    private BroadcastReceiver addressUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1 and goes through the same comparison below.
            int resultCode = intent.getIntExtra(".RESULT_CODE_EXTRA", -1);

            // Any result other than SUCCESS_RESULT leaves the address text unchanged.
            if (resultCode != GeocodingIntentService.SUCCESS_RESULT) {
                Timber.wtf("Shit hit the fan");
                return;
            }

            Address address = intent.getParcelableExtra(".ADDRESS_DATA_KEY");
            String formattedAddress = DeviceUtils.formatAddress(address);

            addressTextView.setText(formattedAddress);
        }
    };

    /**
     * The suppliers are read lazily. At field initialization reportContainer is still null, and
     * bindViews fills it in later, before any progress view is shown.
     */
    private final SosReportProgressViewManager progressViewManager = new SosReportProgressViewManager(
            () -> CreateSosReportActivity.this,
            () -> reportContainer
    );

    /**
     * Caches view references and wires every click and text listener. It must run before
     * setupPresenter, because presenter callbacks such as setupGallery and enableAnonymousButton
     * use these fields.
     */
    private void bindViews() {
        reportButton = findViewById(R.id.button_report);
        titleTextView = findViewById(R.id.text_view_title);
        addressTextView = findViewById(R.id.text_view_address);
        iconImageView = findViewById(R.id.image_view_icon);
        descriptionEditText = findViewById(R.id.edit_text_description);
        iconTake = findViewById(R.id.icon_take);
        notifyNeighbors = findViewById(R.id.notify_neighbors);
        recyclerGallery = findViewById(R.id.recycler_gallery);
        cameraIcon = findViewById(R.id.camera_icon);

        reportContainer = findViewById(R.id.report_container);

        // The neighbours tooltip and its surrounding layout both dismiss it on tap, so a tap
        // anywhere on the overlay closes it.
        View notifyTooltipLayout = findViewById(R.id.hide_tooltip);
        notifyTooltipLayout.setOnClickListener(view -> hideNeighborsTooltip());
        View tooltipView = findViewById(R.id.tooltip);
        tooltipView.setOnClickListener(view -> hideNeighborsTooltip());
        notifyTooltipTextView = findViewById(R.id.tooltip_text);
        notifyTooltipAnimator = new TooltipAnimator(tooltipView, notifyTooltipLayout);

        View anonymousTooltipLayout = findViewById(R.id.hide_tooltip_anonymous);
        anonymousTooltipLayout.setOnClickListener(view -> hideAnonymousTooltip());
        View anonymousTooltipView = findViewById(R.id.tooltip_anonymous);
        anonymousTooltipView.setOnClickListener(view -> hideAnonymousTooltip());
        // Both tooltips come from the same layout, so the anonymous one is found inside its own
        // container to reach its tooltip_text rather than the notify tooltip's.
        TextView anonymousTooltipText = anonymousTooltipView.findViewById(R.id.tooltip_text);
        anonymousTooltipText.setText(R.string.report_create_tooltip_anonymous);
        anonymousTooltipAnimator = new TooltipAnimator(anonymousTooltipView, anonymousTooltipLayout);

        gallery = findViewById(R.id.gallery);
        toggleAnonymousView = findViewById(R.id.anonymous);
        togglePrivateReportView = findViewById(R.id.privateReport);

        TextView reportButtonText = findViewById(R.id.report_button_text);
        reportButtonText.setText(R.string.create_emergency_report_button_title);

        findViewById(R.id.activity_back)
                .setOnClickListener(v -> onBackPressed());

        findViewById(R.id.backToMap)
                .setOnClickListener(v -> backToMap());

        reportButton.setOnClickListener(v -> reportButtonPressed());

        notifyNeighbors.setOnClickListener(view -> notifyNeighbors());

        iconTake.setOnClickListener(view -> photoLayoutClicked());

        gallery.setOnClickListener(view -> openGallery(AbstractGalleryPresenter.AnalyticsSource.GALLERY_SCREEN_CTA));

        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                descriptionChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Hides the media strip while the user is typing and nothing is attached, and brings it back
     * when the text is cleared. For example, with the strip visible and no selected media, typing
     * one character slides it out and sets it to GONE; deleting back to an empty string calls
     * showRecyclerGallery. If media is selected, the strip stays visible.
     */
    private void descriptionChanged(CharSequence s) {
        if (recyclerGallery.getVisibility() == View.VISIBLE && s.length() > 0 && presenter.getSelectedMedia().isEmpty()) {
            YoYo.with(Techniques.SlideOutDown)
                    .duration(100)
                    .onEnd(animator -> recyclerGallery.setVisibility(View.GONE))
                    .playOn(recyclerGallery);
        } else if (recyclerGallery.getVisibility() == View.GONE && s.length() == 0) {
            showRecyclerGallery();
        }

        // Any edit to the description also closes the neighbours tooltip.
        if (notifyTooltipAnimator != null) {
            notifyTooltipAnimator.dismissTooltip();
        }
    }

    private void hideAnonymousTooltip(){
        if (anonymousTooltipAnimator != null) {
            anonymousTooltipAnimator.dismissTooltip();
        }
    }

    /**
     * The icon and tooltip are chosen from the state before the toggle. If the presenter currently
     * notifies neighbours, the disabled icon is shown and the toggle turns notification off.
     * Otherwise the enabled icon and the notifying tooltip are shown and the toggle turns it on.
     */
    private void notifyNeighbors() {
        notifyTooltipTextView.setText(R.string.report_create_tooltip_neighbours_notifying);

        // After click, it must be opposite
        if (presenter.mustNotifyNeighbors()) {
            notifyNeighbors.setImageResource(R.drawable.ic_notify_disabled);
        } else {
            notifyNeighbors.setImageResource(R.drawable.ic_notify_enabled);

            if (notifyTooltipAnimator != null) {
                notifyTooltipAnimator.showTooltip();
            }
        }

        presenter.toggleNotifyNeighbors();
    }

    /**
     * EasyPermissions calls this once the camera permission for RC_CAMERA is granted. The flag
     * check makes it continue only if photoLayoutClicked started that request.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private void onCameraPermissionGranted() {
        // Only continue when the camera permission was requested from this screen
        if (!isRequestingCameraPermission) {
            return;
        }

        photoLayoutClicked();
    }

    /**
     * Set when photoLayoutClicked requests the camera permission and cleared once the picture
     * action goes ahead.
     */
    private boolean isRequestingCameraPermission = false;

    /**
     * With the permission, it records "authorized" (the lowercased enum name) and asks the
     * presenter to start a picture. Without it, it records "denied", requests the permission and
     * sets the flag, so onCameraPermissionGranted re-enters this method after a grant.
     */
    private void photoLayoutClicked() {
        if (PermissionHelper.hasCameraPermission(this)) {
            trackingPreferences.save(
                    "permission_camera",
                    PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));

            presenter.onPictureClicked();
            isRequestingCameraPermission = false;
        } else {
            trackingPreferences.save(
                    "permission_camera",
                    PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));

            PermissionHelper.requestCameraPermission(this, getString(R.string.rationale_camera), RC_CAMERA);
            isRequestingCameraPermission = true;
        }

        updateUserProperties();
    }

    /**
     * Sends the trimmed description and the app's pictures directory to the presenter. The path is
     * null when AppMediaDirectories returns no directory.
     */
    private void reportButtonPressed() {
        File picturePath = AppMediaDirectories.getPicturesDirectory(this);

        presenter.onCreateReportRequested(
                descriptionEditText.getText().toString().trim(),
                picturePath != null ? picturePath.getAbsolutePath() : null);
    }

    /**
     * Needs the presenter, because the category lookup uses its report type id. The category loads
     * asynchronously in the activity's lifecycle scope. Failures go to the crash reporter, and a
     * null category leaves the icon unchanged.
     */
    private void setupHeader() {
        String resourceName = getIntent().getStringExtra(KEY_RESOURCE_NAME);
        titleTextView.setText(resourceName);

        ReportCategoryRepository.getById(presenter.getReportTypeId(), LifecycleOwnerKt.getLifecycleScope(this), 31, new GetReportTypeListener() {
            @Override
            public void failure(Throwable object) {
                CrashReporter.logThrowable(object);
            }

            @Override
            public void success(ReportType reportType) {
                if (reportType == null) {
                    return;
                }

                AssetRepository.INSTANCE.loadButton(reportType.getBtnName(), iconImageView, CreateSosReportActivity.this, reportType.getViewData().getColor());
            }
        });

        // Starts reverse geocoding of the position extra. The result arrives later through
        // addressUpdatedReceiver.
        GeocodingIntentService.startActionReverseGeocoding(this, (GeoPoint) getIntent().getExtras().get(KEY_REPORT_POSITION));
    }

    /**
     * Shows the neighbours tooltip only on the first visit, using a flag in the
     * "LorviriaMapFragment" preferences. The flag is saved before the tooltip is shown, so the
     * tooltip will not appear again even if this showing is interrupted.
     */
    private void setupNotifyTooltip() {
        SharedPreferences mapPrefs = getSharedPreferences("LorviriaMapFragment", MODE_PRIVATE);
        if (mapPrefs.getBoolean("tooltip_notify_neighbors_seen", false)) {
            return;
        }

        mapPrefs.edit()
                .putBoolean("tooltip_notify_neighbors_seen", true)
                .apply();

        notifyTooltipTextView.setText(R.string.report_create_tooltip_neighbours);

        if (notifyTooltipAnimator != null) {
            notifyTooltipAnimator.showTooltip(1000);
        }
    }

    /**
     * Builds the presenter from the "emergency_report" extra. If the extras or the report are
     * missing, it logs to the crash reporter, finishes the activity and leaves presenter null, and
     * onCreate checks for that null before going on.
     */
    private void setupPresenter() {
        Bundle extras = getIntent().getExtras();

        if (extras == null || !extras.containsKey("emergency_report")) {
            CrashReporter.logException(new IllegalStateException("Fatal error loading SOS report screen (invalid extras)"));
            finish();
            return;
        }

        Report report = (Report) getIntent().getExtras().get("emergency_report");

        if (report == null) {
            CrashReporter.logException(new IllegalStateException("Fatal error loading SOS report screen (invalid report param)"));
            finish();
            return;
        }

        MediaGalleryHelper mediaGalleryHelper = new MediaGalleryHelper(this);
        CreateReportAnalytics analytics = new CreateReportAnalytics();

        presenter = new CreateSosReportPresenter(this, report, mediaGalleryHelper, analytics);
    }

    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.oops);
        builder.setMessage(R.string.an_error_occurred_try_again);

        builder.setPositiveButton(R.string.accept, (qDialog, which) -> qDialog.dismiss());

        Dialog dialog = builder.create();

        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the dialog is only shown while the activity is alive.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Runs the slide-in only on a change from hidden to visible, so repeated calls do not replay
     * the animation.
     */
    private void showRecyclerGallery() {
        if (recyclerGallery.getVisibility() != View.VISIBLE) {
            recyclerGallery.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp)
                    .duration(100)
                    .playOn(recyclerGallery);
        }
    }

    /**
     * Pushes the current analytics user properties after a permission status is stored. If the
     * provider returns null, nothing is sent.
     */
    private void updateUserProperties() {
        UserProperties newtorkConfig = AnalyticsProvider.provideUserProperties(this);

        if (newtorkConfig != null) {
            Analytics.setUserProperties(newtorkConfig);
        }
    }

    /**
     * Inserts the photo at the head of the strip and scrolls there so the new item is in view.
     */
    @Override
    public void addPhotoFromCamera(MediaObject mediaObject) {
        adapter.addFirstItem(mediaObject);
        recyclerGallery.smoothScrollToPosition(0);
    }

    public void backToMap() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void enableAnonymousButton(boolean visible, boolean enabled) {
        int iconId = enabled ? R.drawable.anonymous_active : R.drawable.anonymous_disable;
        toggleAnonymousView.setImageResource(iconId);
        toggleAnonymousView.setVisibility(DateFormatterKt.toVisibility(visible));
        // The click listener is set again on every call. Each tap goes to the presenter's
        // anonymous toggle.
        toggleAnonymousView.setOnClickListener(v -> presenter.toggleAnonymous());
    }

    @Override
    public void enableNotifyNeighboursButton(boolean visible, boolean enabled) {
        int iconId = enabled ? R.drawable.ic_notify_enabled : R.drawable.ic_notify_disabled;
        notifyNeighbors.setImageResource(iconId);
        notifyNeighbors.setVisibility(DateFormatterKt.toVisibility(visible));
    }

    @Override
    public void enablePrivateReportButton(boolean visible, boolean enabled) {
        int iconId = enabled ? R.drawable.private_active : R.drawable.private_disable;
        togglePrivateReportView.setImageResource(iconId);
        togglePrivateReportView.setVisibility(DateFormatterKt.toVisibility(visible));
    }

    @Override
    public void finishWithSuccessResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void hideKeyboard() {
        View v = this.getCurrentFocus();
        KeyboardUtils.hideKeyboard(this, v);
    }

    public void hideNeighborsTooltip() {
        if (notifyTooltipAnimator != null) {
            notifyTooltipAnimator.dismissTooltip();
        }
    }

    /**
     * Disables the report button while a send is in progress, so it cannot be pressed again. It
     * also shows or dismisses the progress view and closes the keyboard when sending starts.
     */
    @Override
    public void isSendingReport(boolean sending) {
        if (reportButton != null) {
            reportButton.setEnabled(!sending);
        }

        if (sending) {
            progressViewManager.show(R.string.report_create_status_sending);

            closeKeyboardIfAvailable();
        } else {
            progressViewManager.dismiss();
        }
    }

    /**
     * Same handling as isSendingReport, with the media-upload message in the progress view.
     */
    @Override
    public void isUploadingMedia(boolean uploadingMedia) {
        if (reportButton != null) {
            reportButton.setEnabled(!uploadingMedia);
        }

        if (uploadingMedia) {
            progressViewManager.show(R.string.report_detail_media_adding);

            closeKeyboardIfAvailable();
        } else {
            progressViewManager.dismiss();
        }
    }

    /**
     * Closing the keyboard here must not interrupt the progress flow, so any exception is only
     * logged as a warning.
     */
    private void closeKeyboardIfAvailable() {
        try {
            if (descriptionEditText != null) {
                closeKeyboard(descriptionEditText);
            }
        } catch (Exception exception) {
            Timber.w(exception);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 18 is shared by the gallery and the media preview, so both return here. The
        // preview's RESULT_OK_BACK_TO_CREATE is accepted the same way as RESULT_OK.
        if (requestCode == 18 && (resultCode == RESULT_OK || resultCode == MediaPreviewActivity.RESULT_OK_BACK_TO_CREATE)) {
            @SuppressWarnings("unchecked")
            ArrayList<MediaObject> selectedMediaObjects = (ArrayList<MediaObject>) data.getSerializableExtra("mediaObjects");

            // Prevent duplicate items from attaching in adapter
            ArrayList<MediaObject> previouslySelectedMediaObjects = presenter.getSelectedMedia();
            // Leaves only items that were selected before but are missing from the new selection.
            // For example, a previous {A, B} and a new {B, C} leave {A}. The adapter receives
            // these alongside the new list.
            previouslySelectedMediaObjects.removeAll(selectedMediaObjects);

            presenter.mediaObjectsSelectedFromGallery(selectedMediaObjects);
            adapter.mediaObjectsSelectedFromGallery(selectedMediaObjects, previouslySelectedMediaObjects, true);

            updateCameraView();

            // The strip is revealed only when the returned selection has items.
            if (!selectedMediaObjects.isEmpty()) {
                showRecyclerGallery();
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String imagePath = data.getStringExtra("new_photo_path");

                // Wraps the captured photo as an already selected media object before handing it
                // to the presenter.
                MediaObject mediaObject = new MediaObject();
                mediaObject.setPath(imagePath);
                mediaObject.setSelected(true);

                presenter.newCameraImage(mediaObject);

                updateCameraView();

                showRecyclerGallery();
            } else if (resultCode == PhotoCaptureActivity.RESULT_FAILED) {
                showCameraErrorDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_FIRST_USER);
        super.onBackPressed();
    }
                                                  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound first, then preferences and the presenter. The header and
        // the presenter's start-up run only if the presenter was built, because setupPresenter may
        // already have finished the activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sos);
        bindViews();
        trackingPreferences = new TrackingPreferences(this);

        setupPresenter();
        if (presenter == null) {
            return;
        }
        setupHeader();
        presenter.onViewCreated();
        presenter.setupGestureDownToHideKeyboard();

        setupNotifyTooltip();
    }

    @Override
    public void onMediaFilesRead(ArrayList<MediaObject> mediaObjects) {
        adapter.addMedia(mediaObjects);
    }

    /**
     * The two-argument click callback has an empty body. Previews open through the overload below.
     */
    @Override
    public void onMediaObjectClicked(int position, MediaObject mediaObject) {

    }

    /**
     * Opens the preview with the presenter's current selection, the tapped position, whether the
     * item is already attached, and the recorded swap pairs. The result comes back under request
     * code 18.
     */
    @Override
    public void onMediaObjectClicked(int position, String sectionTitle, ImageView imageView,
                                     boolean isAttachedMedia, AbstractGalleryPresenter.AnalyticsSource analyticsSource) {

        Intent intent = new Intent(this, MediaPreviewActivity.class);
        intent.putExtra("MEDIA_OBJECTS", presenter.getSelectedMedia());
        intent.putExtra("EXTRA_SELECTED_OBJECT", position);
        intent.putExtra("FROM_REPORT", isAttachedMedia);

        if (analyticsSource != null) {
            intent.putExtra("EXTRA_NAV_SOURCE", analyticsSource.toAddMediaIntentSource().getRawValue());
        }

        if (swapPositions != null) {
            intent.putExtra("EXTRA_SWAP_POSITIONS", swapPositions);
        }

        ActivityCompat.startActivityForResult(this, intent, 18, null);
    }

    /**
     * Records each reorder as a (from, to) pair. Repeating the same pair adds nothing, because it
     * is a set.
     */
    @Override
    public void onMediaObjectUpdated(int fromPosition, int toPosition, boolean removed) {
        swapPositions.add(new Pair<>(fromPosition, toPosition));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(addressUpdatedReceiver);
    }

    /**
     * Storage denial hides the media strip, the gallery button and the camera button. Camera
     * denial hides only the camera button. Both cases record "denied" and refresh analytics.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RC_READ_FILES:
                trackingPreferences.save(
                        "permission_photo_library",
                        PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));

                updateUserProperties();

                recyclerGallery.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
                iconTake.setVisibility(View.GONE);
                break;

            case RC_CAMERA:
                trackingPreferences.save(
                        "permission_camera",
                        PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));

                updateUserProperties();
                iconTake.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RC_READ_FILES:
                trackingPreferences.save(
                        "permission_photo_library",
                        PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));
                updateUserProperties();
                break;

            case RC_CAMERA:
                trackingPreferences.save(
                        "permission_camera",
                        PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));
                updateUserProperties();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(addressUpdatedReceiver, new IntentFilter(CurrentLocation.ADDRESS_UPDATED_ACTION));
    }

    /**
     * Closes the keyboard and launches the gallery with the current selection. The chosen media
     * returns through onActivityResult under request code 18.
     */
    @Override
    public void openGallery(AbstractGalleryPresenter.AnalyticsSource source) {
        closeKeyboard(descriptionEditText);

        Intent intent = new Intent(this, MediaGalleryActivity.class);
        intent.putExtra("selectedMedia", presenter.getSelectedMedia());

        if (source != null) {
            intent.putExtra("EXTRA_NAV_SOURCE", source.name());
        }

        startActivityForResult(intent, 18);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up);
    }

    @Override
    public void openKeyboard() {
        openKeyboardAsResult(descriptionEditText);
    }

    /**
     * EasyPermissions calls this again once RC_READ_FILES is granted. With permission, it builds
     * the adapter, connects it to the presenter and this listener, and loads up to the carousel
     * limit of media, which arrives in onMediaFilesRead. Without permission, it requests storage
     * access.
     */
    @AfterPermissionGranted(RC_READ_FILES)
    @Override
    public void setupGallery() {
        if (PermissionHelper.hasStoragePermissions(this)) {
            trackingPreferences.save(
                    "permission_photo_library",
                    PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));

            adapter = new CreateReportGalleryAdapter(
                    false,
                    AbstractGalleryPresenter.AnalyticsSource.MEDIA_ROLL_DEFAULT,
                    AbstractGalleryPresenter.AnalyticsSource.GALLERY_SCREEN_ROLL);

            adapter.presenter = presenter;

            adapter.setMediaObjectPreviewClickListener(this);
            recyclerGallery.setAdapter(adapter);
            presenter.readMediaFiles(AbstractGalleryPresenter.MEDIA_GALLERY_CAROUSEL_LIMIT, false);
        } else {
            trackingPreferences.save(
                    "permission_photo_library",
                    PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));

            PermissionHelper.requestStoragePermissions(this, getString(R.string.permissions_gallery), RC_READ_FILES);
        }

        updateUserProperties();
    }

    @Override
    public void setupGestureDownToHideKeyboard() {
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            float initialX;
            float initialY;

            // Returning true consumes every event. That is needed so the container still receives
            // ACTION_UP after ACTION_DOWN.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        initialX = event.getX();
                        initialY = event.getY();
                        presenter.hideKeyboard();
                        break;

                    case MotionEvent.ACTION_UP:
                        // View Y coordinates grow downward, so a final Y greater than the initial
                        // one means the finger moved down. For example, going from 120 to 300
                        // hides the keyboard.
                        float finalY = event.getY();

                        if (initialY < finalY) {
                            // Downward swipe
                            presenter.hideKeyboard();
                        }
                        break;
                }

                return true;
            }
        };

        reportContainer.setOnTouchListener(gestureListener);
    }

    /**
     * Always makes the anonymous button visible, with its state icon. The tooltip is shown only
     * when the report is anonymous.
     */
    @Override
    public void showAnonymousIconAndTooltip(boolean isAnonymous) {
        enableAnonymousButton(true, isAnonymous);

        if (anonymousTooltipAnimator != null && isAnonymous) {
            anonymousTooltipAnimator.showTooltip();
        }
    }

    @Override
    public void showBlockedErrorMessage() {
        showSuspendedAccountDialog();
    }

    @Override
    public void showConnectionErrorMessage() {
        Toast.makeText(this, getString(R.string.create_emergency_report_error_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUnknownErrorMessage() {
        Toast.makeText(this, getString(R.string.an_error_occurred_try_again), Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing when the presenter refuses more media. Otherwise it closes the keyboard and
     * launches the camera, passing it the remote-config boolean.
     */
    @Override
    public void takePicture() {
        if (!presenter.canSelectMediaObject()) {
            return;
        }

        closeKeyboard(descriptionEditText);

        boolean isHmsCKEnabled = RemoteConfigHelper.getBoolean("is_hms_camera_kit_enabled");
        CameraLauncher.launchCamera(this, isHmsCKEnabled);
    }

    /**
     * Tints the camera icon by multiplying with white when more media can be selected, which
     * leaves its colours unchanged, and with the disabled colour otherwise. It is called again
     * after each gallery or camera result.
     */
    @Override
    public void updateCameraView() {
        if (presenter.canSelectMediaObject()) {
            cameraIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        } else {
            cameraIcon.setColorFilter(ContextCompat.getColor(this, R.color.multimedia_disabled_color), PorterDuff.Mode.MULTIPLY);
        }
    }
}
