/*
 * Runs the screen where a user writes a new report or edits an existing one, with a description,
 * an address, media and privacy options. onCreate chooses edit mode when the intent carries
 * EXTRA_REPORT and new-report mode otherwise, fills the shared Report field, then builds a
 * presenter with this activity as its CreateReportView. The overridden view methods are this
 * screen's side of that contract, and the presenter receives this activity so it can call them.
 * The gallery, preview, camera, address and custom-form screens return their results through
 * onActivityResult, which feeds them back into the report, the adapter or the presenter. On
 * submit, createOrUpdateReport saves locally, starts the remote create or update, sets the
 * activity result and finishes, while the remote callbacks upload media afterwards.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import analytics2.AnalyticsProvider2;
import analytics2.PermissionStatus;
import analytics2.UserProperties;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import camera.CameraLauncher;
import app.photocapture.PhotoCaptureActivity;
import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ErrorUtil;
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences;
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CreateReportFlowSource;
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField;
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.AnalyticsProvider;
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository;
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetReportTypeListener;
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository;
import cl.lorviria.panicbuttonandroid.app.models.room.ReportExtensions;
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.CreatedReportData;
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportOperationMode;
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.UpdatedReportData;
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics;
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.extensions.SuperResolutionServiceExtensions;
import cl.lorviria.panicbuttonandroid.app.presentation.report.customform.CreateReportCustomFormActivity;
import cl.lorviria.panicbuttonandroid.app.presentation.report.editaddress.EditReportAddressActivity;
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.AbstractGalleryPresenter;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.MediaGalleryActivity;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.MediaObjectPreviewClickListener;
import cl.lorviria.panicbuttonandroid.app.ui.report.media.preview.MediaPreviewActivity;
import cl.lorviria.shared.data.database.entities.reports.Report;
import cl.lorviria.shared.data.database.entities.reports.ReportType;
import cl.lorviria.shared.data.models.common.Media;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import kotlinx.coroutines.CoroutineScope;

import app.crash.CrashReporter;

import dialogs.ThemedAlertDialogBuilder;

import map.model.GeoPoint;

import brireno.model.ConnectedApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import app.remoteconfig.RemoteConfigHelper;

import result.ResultCallback;

import superresolution.MediaFileCallback;
import superresolution.SuperResolver;

import timber.log.Timber;

import kotlin.Pair;

import app.ui.util.HuaweiUtils;
import app.ui.util.PermissionHelper;

import app.core.DateFormatterKt;

/**
 * Holds the view state and all navigation; report data and business rules stay in the presenter.
 * The report, adapter and presenter fields are shared by the view callbacks, the activity-result
 * handlers and the submit path.
 */
public class CreateReportActivity extends BaseActivity implements CreateReportView, MediaObjectPreviewClickListener {

    private static final String TAG = "CreateReportActivity";

    /**
     * Action of the local broadcast sent after the server confirms a new report; the intent
     * carries the report's "latitude" and "longitude" as doubles.
     */
    public static final String NEW_REPORT_CREATED_KEY = "new-report-created";

    /**
     * When this extra is present, onCreate switches to edit mode, and a missing Report in it
     * closes the screen with a toast; getIntentForInit is the builder that sets it.
     */
    public static final String EXTRA_REPORT = "EXTRA_REPORT";
    /**
     * EXTRA_DESCRIPTION, EXTRA_MEDIA_OBJECTS and the EXTRA_REPORT_NEW_* keys label the result
     * intent returned after an edit. The EXTRA_REPORT_NEW_* keys are also read from the
     * edit-address screen's result.
     */
    public static final String EXTRA_REPORT_ADDRESS = "EXTRA_REPORT_ADDRESS";
    public static final String EXTRA_MEDIA_OBJECTS = "EXTRA_MEDIA_OBJECTS";
    public static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";
    public static final String EXTRA_REPORT_NEW_ADDRESS = "EXTRA_REPORT_NEW_ADDRESS";
    public static final String EXTRA_REPORT_NEW_LATITUDE = "EXTRA_REPORT_NEW_LATITUDE";
    public static final String EXTRA_REPORT_NEW_LONGITUDE = "EXTRA_REPORT_NEW_LONGITUDE";
    public static final String KEY_RESOURCE_NAME = "name_resource";
    /**
     * The next keys are written by createIntent and read back in onCreate and in the
     * extract*FromExtras methods the presenter uses.
     */
    public static final String EXTRA_FROM_SOURCE = "from_source";
    public static final String EXTRA_REQUIRE_USER_LOCATION = "EXTRA_REQUIRE_USER_LOCATION";
    public static final String EXTRA_FLOW_SOURCE = "EXTRA_FLOW_SOURCE";
    public static final String EXTRA_CONNECTED_APP = "EXTRA_CONNECTED_APP";
    public static final int CREATE_REPORT = 10;
    public static final String KEY_REPORT_TYPE = ".KEY_REPORT_TYPE";
    public static final String KEY_REPORT_MESSAGE = ".KEY_REPORT_MESSAGE";
    public static final String KEY_REPORT_GPS_POSITION = ".KEY_REPORT_GPS_POSITION";
    /**
     * Holds a GeoPoint only when createIntent received one; otherwise KEY_REPORT_GPS_POSITION is
     * set to true instead.
     */
    public static final String KEY_REPORT_POSITION = ".KEY_POSITION";
    public static final String KEY_SHOULD_MARK_AS_CONFIRMED = ".KEY_SHOULD_MARK_AS_CONFIRMED";
    public static final String EXTRA_IS_PRIVATE = "is_private";
    public static final String KEY_EMERGENCY_REPORT = "emergency_report";

    /**
     * Boolean flag kept in the private preferences file named by TAG; once true, the
     * community-report alert counts as already seen.
     */
    public static final String PREF_COMMUNITY_REPORT_ALERT = "post_community_report_alert";

    /**
     * RC_READ_FILES serves both as the storage-permission request code and as the request code
     * whose OK result carries "new_photo_path" from the photo capture screen.
     */
    public static final int RC_READ_FILES = 1;
    public static final int RC_CAMERA = 2;
    public static final int MEDIA_GALLERY_INTENT = 18;
    public static final int EDIT_REPORT_ADDRESS_RC = 19;

    /**
     * Count passed to presenter.readMediaFiles when the gallery strip is first set up.
     */
    public static final int MEDIA_GALLERY_LIMIT = 30;

    /**
     * True when the intent asked for a GPS position instead of carrying a GeoPoint;
     * shouldTakeLocationFromExtras returns its negation.
     */
    private boolean mustUseGpsPosition = false;

    /**
     * Created only in setupGallery once storage permission is held, so it is null until then;
     * updateSelectedMediaObjects checks for that.
     */
    private CreateReportGalleryAdapter adapter;

    private TextView titleTextView;
    private TextView addressTextView;
    private TextView reportButtonTextView;
    private EditText descriptionEditText;

    private ImageView iconImageView;
    private View iconTake;
    private ImageView cameraIcon;
    private ImageView notifyNeighbors;
    private RecyclerView recyclerGallery;
    private View reportButton;
    private ImageView sendReportIcon;
    private RelativeLayout gallery;
    private ImageView anonymous;
    private ImageView privateReport;
    /**
     * Set only in onCreate, from the presence of EXTRA_REPORT; it decides the button texts, which
     * option icons are hidden, which tooltips show, and whether submit updates or creates.
     */
    private boolean isEdit;

    /**
     * Filled in setupReportHeaderInfo with the media the edited report already had;
     * onMediaObjectClicked reads it by adapter position to move the "last from report" mark.
     */
    private final ArrayList<MediaObject> mediaObjects = new ArrayList<>();
    /**
     * Collects (from, to) moves reported by the adapter in the order they happened, dropping exact
     * repeats, and is sent whole to the preview screen.
     */
    private final LinkedHashSet<Pair<Integer, Integer>> swapPositions = new LinkedHashSet<>();

    private View tooltip;
    private TextView tooltipText;
    private View hideTooltip;
    private View tooltipAnonymous;
    private View tooltipPrivate;
    private View hideTooltipPrivate;
    private View hideTooltipAnonymous;

    /**
     * Each of these three counters caps its tooltip at three showings. They live only as long as
     * this activity instance and are not persisted.
     */
    private int anonymousTooltipTimes = 0;
    private int tooltipTimes = 0;
    private int privatePinTimes = 0;

    /**
     * The single report this screen edits or builds. Address results, custom-form results and
     * submission all write into this object.
     */
    private Report report;
    private String titleResource;
    private String message;

    private CreateReportPresenter presenter;

    private TrackingPreferences trackingPreferences;

    /**
     * Copy of the form fields supplied by the presenter, handed to the custom-form screen; null if
     * none were supplied.
     */
    private ArrayList<CustomReportFormField> customReportFormFields;
    private boolean hasCustomForm = false;
    /**
     * Marks that a camera permission request came from photoLayoutClicked, so
     * onCameraPermissionGranted only retries the photo action in that case.
     */
    private boolean isRequestingCameraPermission = false;

    /**
     * Built once with this activity and released in onDestroy; applySuperResolutionIfCan passes it
     * to the extension that processes the media.
     */
    private final SuperResolver superResolutionService = new SuperResolver(this);

    private final CreateReportAnalytics createReportAnalytics = new CreateReportAnalytics();

    public CreateReportActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before the extras are read, because the edit and new branches below
        // set the send icon and button text on views it looks up.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_create);

        initViews();

        trackingPreferences = new TrackingPreferences(this);

        String from = this.getIntent().getStringExtra(EXTRA_FROM_SOURCE);
        this.titleResource = this.getIntent().getStringExtra(KEY_RESOURCE_NAME);
        // 0 is the fallback when no type extra is present; in edit mode the type comes from the
        // passed report instead.
        int reportType = this.getIntent().getIntExtra(KEY_REPORT_TYPE, 0);
        this.message = this.getIntent().getStringExtra(KEY_REPORT_MESSAGE);
        this.mustUseGpsPosition = getIntent().getBooleanExtra(KEY_REPORT_GPS_POSITION, false);

        if (this.getIntent().hasExtra(EXTRA_REPORT)) {
            this.isEdit = true;
            // On a null report, finish() inside onCreate sends the activity straight to onDestroy,
            // so the presenter is never built; that is why onDestroy checks it for null.
            this.report = (Report) getIntent().getSerializableExtra(EXTRA_REPORT);
            if (this.report == null) {
                Toast.makeText(this, R.string.error_on_edit_report, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // In edit mode the report's own description and title take the place of any
            // KEY_REPORT_MESSAGE and KEY_RESOURCE_NAME extras.
            this.message = report.getDescription();
            this.titleResource = report.getTitleResource();
            sendReportIcon.setImageResource(R.drawable.ic_edit_report_done);
            reportButtonTextView.setText(R.string.report_edit_button_done);
            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Edit Report", null);
        } else {
            report = new Report();
            report.setType(reportType);

            // The private flag is copied only when the key exists, so a missing extra leaves the
            // new Report's default untouched instead of forcing false.
            if (this.getIntent().getExtras() != null && this.getIntent().getExtras()
                    .containsKey(EXTRA_IS_PRIVATE)) {
                boolean isPrivate = this.getIntent().getBooleanExtra(EXTRA_IS_PRIVATE, false);
                report.setPrivateReport(isPrivate);
            }
            sendReportIcon.setImageResource(R.drawable.ic_send_report);
            reportButtonTextView.setText(R.string.create_emergency_report_button_title);

            createReportAnalytics.trackViewedCreateReportScreen(reportType, from);
            
            // Log the location requirement and flow source passed in the extras.
            if (getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                Timber.d("requireUserLocation: %s | flowSource: %s", extras.getBoolean(EXTRA_REQUIRE_USER_LOCATION), extras.getString(EXTRA_FLOW_SOURCE));
            }
        }

        // The description text is read here before setupReportHeaderInfo fills the field, so at
        // this point it is whatever the layout starts with.
        CreateReportViewParams params = new CreateReportViewParams(report, titleResource, descriptionEditText.getText().toString(), true, ReportOperationMode.fromIsEdit(isEdit));
        presenter = CreateReportDependenciesProvider.providePresenter(this, this, params);
        // Everything above must already be set, because the presenter is given the report, title
        // and mode through params and may call back into the view right away.
        presenter.onViewCreated();

        // Edit mode hides the notify, anonymous and private toggles, so those options can only be
        // chosen when creating.
        if (this.isEdit) {
            this.notifyNeighbors.setVisibility(View.GONE);
            this.anonymous.setVisibility(View.GONE);
            this.privateReport.setVisibility(View.GONE);
        }
        // Both tooltip setups look inside views found by initViews, so they must come after it.
        setupAnonymousTooltip();
        setupPrivateTooltip();

        // Community reports get their own button text, icon and hint, and lose the anonymous
        // option.
        if (isCommunityReport(this.report.getType())) {
            this.setupCommunityReportViews();
        }
    }

    /**
     * Looks up every view once and wires each listener. Clicks on the report button, address, back
     * and map controls go through methods below, which may hand off to the presenter.
     */
    private void initViews() {
        reportButton = findViewById(R.id.button_report);
        reportButtonTextView = findViewById(R.id.report_button_text);
        titleTextView = findViewById(R.id.text_view_title);
        addressTextView = findViewById(R.id.text_view_address);
        iconImageView = findViewById(R.id.image_view_icon);
        descriptionEditText = findViewById(R.id.edit_text_description);
        iconTake = findViewById(R.id.icon_take);
        notifyNeighbors = findViewById(R.id.notify_neighbors);
        recyclerGallery = findViewById(R.id.recycler_gallery);
        cameraIcon = findViewById(R.id.camera_icon);
        tooltip = findViewById(R.id.tooltip);
        tooltipText = findViewById(R.id.tooltip_text);
        hideTooltip = findViewById(R.id.hide_tooltip);
        sendReportIcon = findViewById(R.id.ic_send_report);
        gallery = findViewById(R.id.gallery);
        anonymous = findViewById(R.id.anonymous);
        privateReport = findViewById(R.id.privateReport);
        tooltipAnonymous = findViewById(R.id.tooltip_anonymous);
        tooltipPrivate = findViewById(R.id.tooltip_private);
        hideTooltipAnonymous = findViewById(R.id.hide_tooltip_anonymous);
        hideTooltipPrivate = findViewById(R.id.hide_tooltip_private);
        View addressContainer = findViewById(R.id.address_container);
        ImageView activityBack = findViewById(R.id.activity_back);
        View backToMap = findViewById(R.id.backToMap);

        // The tooltip and its hide overlay share one handler, so touching either one dismisses it.
        // The handler returns true, which consumes the touch.
        hideTooltip.setOnTouchListener((v, event) -> hideTooltip());
        tooltip.setOnTouchListener((v, event) -> hideTooltip());
        hideTooltipAnonymous.setOnTouchListener((v, event) -> hideTooltipAnonymous());
        tooltipAnonymous.setOnTouchListener((v, event) -> hideTooltipAnonymous());
        hideTooltipPrivate.setOnTouchListener((v, event) -> hideTooltipPrivate());
        tooltipPrivate.setOnTouchListener((v, event) -> hideTooltipPrivate());
        reportButton.setOnClickListener(v -> presenter.onReportButtonPressed());
        notifyNeighbors.setOnClickListener(v -> notifyNeighbors());
        iconTake.setOnClickListener(v -> photoLayoutClicked());
        gallery.setOnClickListener(v ->
                openGallery(AbstractGalleryPresenter.AnalyticsSource.GALLERY_SCREEN_CTA)
        );
        anonymous.setOnClickListener(v -> onAnonymousClick());
        privateReport.setOnClickListener(v -> onPrivateReportClick());
        addressContainer.setOnClickListener(v -> onAddressContainerClicked());
        activityBack.setOnClickListener(v -> onBackPressed());
        backToMap.setOnClickListener(v -> backToMap());
        // Only onTextChanged is used; each keystroke re-runs descriptionChanged, which updates the
        // button state and the gallery strip.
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

    private void setupCommunityReportViews() {
        this.reportButtonTextView.setText(R.string.create_community_report_button_title);
        this.sendReportIcon.setImageResource(R.drawable.ic_post_community_report);
        this.descriptionEditText.setHint(R.string.post_community_report_create_textfield_placeholder);

        hideAnonymousOptions();
    }

    /**
     * Hides the anonymous toggle together with its tooltip and that tooltip's hide overlay, so no
     * leftover tooltip can appear for a report type without the option.
     */
    private void hideAnonymousOptions() {
        this.anonymous.setVisibility(View.GONE);
        this.tooltipAnonymous.setVisibility(View.GONE);
        this.hideTooltipAnonymous.setVisibility(View.GONE);
    }

    /**
     * The button is enabled unless this is a community report with an empty description. For
     * example, type 33 with text "" gives setReportButtonEnabled(false), and any other type gives
     * true. The gallery strip slides away once the user types while no media is selected, and
     * slides back when the text is cleared. In edit mode "selected" means the report's own media;
     * otherwise it means the presenter's selection.
     */
    private void descriptionChanged(CharSequence description) {

        boolean isEmptyDescription = description.length() == 0;
        setReportButtonEnabled(!isCommunityReport(report.getType()) || !isEmptyDescription);

        if (isEdit && recyclerGallery.getVisibility() == View.VISIBLE
                && description.length() > 0 && !report.hasMediaObjectsSelected()) {

            YoYo.with(Techniques.SlideOutDown)
                    .duration(100)
                    .onEnd(animator -> recyclerGallery.setVisibility(View.GONE))
                    .playOn(recyclerGallery);

        } else if (!isEdit && recyclerGallery.getVisibility() == View.VISIBLE
                && description.length() > 0 && (presenter.getSelectedMedia().isEmpty())) {

            YoYo.with(Techniques.SlideOutDown)
                    .duration(100)
                    .onEnd(animator -> recyclerGallery.setVisibility(View.GONE))
                    .playOn(recyclerGallery);

        } else if (recyclerGallery.getVisibility() == View.GONE && description.length() == 0) {

            showRecyclerGallery();

        }
    }

    /**
     * The visibility check means repeated touches start only one fade. The hide overlay goes GONE
     * at once, but the tooltip is hidden only when the 250 ms fade ends.
     */
    private boolean hideTooltip() {
        if (hideTooltip.getVisibility() != View.GONE) {
            hideTooltip.setVisibility(View.GONE);
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(animator -> tooltip.setVisibility(View.GONE))
                    .playOn(tooltip);
        }
        return true;
    }

    private boolean hideTooltipAnonymous() {
        if (hideTooltipAnonymous.getVisibility() != View.GONE) {
            hideTooltipAnonymous.setVisibility(View.GONE);
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(animator -> tooltipAnonymous.setVisibility(View.GONE))
                    .playOn(tooltipAnonymous);
        }
        return true;
    }

    private boolean hideTooltipPrivate() {
        if (hideTooltipPrivate.getVisibility() != View.GONE) {
            hideTooltipPrivate.setVisibility(View.GONE);
            YoYo.with(Techniques.FadeOut)
                    .duration(250)
                    .onEnd(animator -> tooltipPrivate.setVisibility(View.GONE))
                    .playOn(tooltipPrivate);
        }
        return true;
    }

    /**
     * Reads the presenter's current choice before toggling it. If neighbours are being notified,
     * the click turns that off and shows the disabled icon. Otherwise it turns notifying on, shows
     * the enabled icon, and shows the explanatory tooltip for at most the first three enables of
     * this screen instance.
     */
    private void notifyNeighbors() {
        if (presenter.mustNotifyNeighbors()) {
            notifyNeighbors.setImageResource(R.drawable.ic_notify_disabled);
        } else {
            notifyNeighbors.setImageResource(R.drawable.ic_notify_enabled);
            if (tooltipTimes < 3) {
                ++tooltipTimes;
                tooltipText.setText(R.string.report_create_tooltip_neighbours_notifying);

                YoYo.with(Techniques.FadeIn)
                        .duration(250)
                        .playOn(tooltip);
                tooltip.setVisibility(View.VISIBLE);
                hideTooltip.setVisibility(View.VISIBLE);
            }
        }
        // The toggle comes last so that the icon and tooltip choice above reflects the state
        // before the click.
        presenter.toggleNotifyNeighbors();

    }

    public void onAnonymousClick() {
        presenter.anonymousClicked();
    }

    /**
     * In edit mode the address row does nothing; for new reports the current address text is
     * passed along, and the new address comes back in onEditAddressActivityResult.
     */
    private void onAddressContainerClicked() {
        if (!isEdit) {
            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE,
                    "Create Report - Edit address button", null);
            navigateToEditAddressScreen(
                    presenter.getCurrentFlowSource(),
                    presenter.getCurrentRequireUserLocation(),
                    addressTextView.getText().toString()
            );
        }
    }

    /**
     * The report's private flag is read after the presenter has handled the click, so the tooltip
     * follows the state the click left. It appears only when the result is private, at most three
     * times per screen instance.
     */
    public void onPrivateReportClick() {

        this.presenter.privateReportClicked();

        if (this.report.getPrivateReport()) {
            if (privatePinTimes < 3) {
                ++this.privatePinTimes;
                this.showPrivateReportTooltip();
            }
        }
    }

    /**
     * Back finishes with RESULT_FIRST_USER, while backToMap finishes with RESULT_CANCELED, which
     * lets the caller tell the two exits apart.
     */
    @Override
    public void onBackPressed() {
        closeKeyboard(descriptionEditText);
        setResult(RESULT_FIRST_USER);
        super.onBackPressed();
    }

    public void backToMap() {
        closeKeyboard(descriptionEditText);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The MULTIPLY tint greys out the camera icon when the presenter says no more media may be
     * selected, and restores white when selection is allowed.
     */
    @Override
    public void updateCameraView() {
        if (presenter.canSelectMediaObject()) {
            cameraIcon.setColorFilter(ContextCompat.getColor(CreateReportActivity.this, R.color.white),
                    PorterDuff.Mode.MULTIPLY);
        } else {
            cameraIcon.setColorFilter(ContextCompat.getColor(CreateReportActivity.this, R.color.multimedia_disabled_color),
                    PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Visibility is set before the slide-in so the animation plays on a visible view, and the
     * check avoids replaying it on a strip already shown.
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
     * The permission status is saved as the lowercase enum name, for example "authorized" or
     * "denied", before user properties are refreshed. With permission held, the presenter takes
     * the photo action. Without it, a request is started with RC_CAMERA and the flag is set so
     * that onCameraPermissionGranted repeats this method once access is given.
     */
    private void photoLayoutClicked() {

        if (PermissionHelper.hasCameraPermission(CreateReportActivity.this)) {
            trackingPreferences.save("permission_camera", PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));
            presenter.onPictureClicked();
            isRequestingCameraPermission = false;
        } else {
            trackingPreferences.save("permission_camera", PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));
            PermissionHelper.requestCameraPermission(CreateReportActivity.this, getString(R.string.rationale_camera), RC_CAMERA);
            isRequestingCameraPermission = true;
        }

        updateUserProperties();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from both the gallery and the preview screen come back under
        // MEDIA_GALLERY_INTENT; the preview screen's RESULT_OK_BACK_TO_CREATE is handled like
        // RESULT_OK.
        if (requestCode == MEDIA_GALLERY_INTENT) {

            if (resultCode == RESULT_OK || resultCode == MediaPreviewActivity.RESULT_OK_BACK_TO_CREATE) {

                ArrayList<MediaObject> mediaObjects = (ArrayList<MediaObject>) data.getSerializableExtra("mediaObjects");

                if (mediaObjects != null) {
                    updateSelectedMediaObjects(mediaObjects);
                }
            }
        } else if (requestCode == RC_READ_FILES) {

            // The captured photo's path becomes a MediaObject that is already selected; the
            // presenter adds it, and the camera tint and strip are refreshed after that.
            if (resultCode == RESULT_OK) {
                String photoPath = data.getStringExtra("new_photo_path");

                MediaObject mediaObject = new MediaObject();
                mediaObject.setSelected(true);
                mediaObject.setPath(photoPath);

                presenter.newCameraImage(mediaObject);

                updateCameraView();
                showRecyclerGallery();


            } else if (resultCode == PhotoCaptureActivity.RESULT_FAILED) {

                showCameraErrorDialog();

            }

        } else if (requestCode == EDIT_REPORT_ADDRESS_RC) {
            onEditAddressActivityResult(resultCode, data, report);
        } else if (requestCode == CreateReportCustomFormActivity.COMPLETE_FORM_REQUEST_CODE) {
            // The form's fields are stored on the report, and then submission resumes with false
            // for both the community flag and the alert-seen flag. A null field list is logged as
            // an exception rather than written to the report.
            if (resultCode == RESULT_OK) {
                ArrayList customFormFields = data.getParcelableArrayListExtra("report_custom_fields");
                if (customFormFields != null) {
                    report.setCustomForm(customFormFields);

                    // Resume the report submission with the filled-in form
                    presenter.handleReportButtonPressed(false, false);
                } else {
                    CrashReporter.logException(new IllegalStateException("Try to set null report custom fields"));
                }
            } else if (resultCode == CreateReportCustomFormActivity.RESULT_ERROR) {
                showCustomFormErrorAlert();
            }
        }
    }

    /**
     * The presenter decides first whether this result should close the screen, even for a non-OK
     * result, so that check must come before the early return. On success, a missing latitude or
     * longitude extra falls back to the report's current coordinates. The new values go to the
     * view, the report and the presenter in that order.
     */
    private void onEditAddressActivityResult(int resultCode, Intent data, Report report) {

        boolean wasResultSuccessful = resultCode == RESULT_OK;

        if (presenter.shouldCloseScreenOnEditAddressResult(wasResultSuccessful)) {
            finish();
            return;
        }

        if (resultCode != RESULT_OK) {
            Timber.d("Result code for edit address is not OK {%s}", resultCode);
            return;
        }

        if (data != null && report != null) {
            String newAddress = data.getStringExtra(EXTRA_REPORT_NEW_ADDRESS);
            double newLatitude = data.getDoubleExtra(EXTRA_REPORT_NEW_LATITUDE, report.getLatitude());
            double newLongitude = data.getDoubleExtra(EXTRA_REPORT_NEW_LONGITUDE, report.getLongitude());

            addressTextView.setText(newAddress);
            Timber.d("addressView updated {EditReportAddressActivity}");

            // update report
            report.setLocation(newAddress);
            report.setLatitude(newLatitude);
            report.setLongitude(newLongitude);

            // update presenter
            presenter.onReportAddressManuallySet(newAddress, newLatitude, newLongitude);

        } else {
            Timber.w("Invalid result intent or report model");
        }
    }

    /**
     * The previously selected media, minus everything in the new selection, gives the items the
     * user dropped. This list is computed before the presenter gets the new selection, and the
     * adapter receives both lists so it can update its items. For example, with A and B selected
     * before and A and C returned, the dropped list is B.
     */
    private void updateSelectedMediaObjects(ArrayList<MediaObject> mediaObjects) {

        ArrayList<MediaObject> gallerySelectedMediaBeforeAdd = presenter.getSelectedMedia();

        gallerySelectedMediaBeforeAdd.removeAll(mediaObjects);

        presenter.mediaObjectsSelectedFromGallery(mediaObjects);

        if (adapter != null && recyclerGallery != null) {
            adapter.mediaObjectsSelectedFromGallery(mediaObjects, gallerySelectedMediaBeforeAdd, true);
            recyclerGallery.smoothScrollToPosition(0);

            updateCameraView();

            // The strip is shown only when something was returned, so an empty selection leaves a
            // hidden strip hidden.
            if (!mediaObjects.isEmpty()) showRecyclerGallery();

        } else {
            Timber.w("adapter or gallery view are null, cannot updateSelectedMediaObjects");
        }
    }

    /**
     * Both error dialogs are skipped while the activity is finishing, because showing a dialog
     * from a finishing activity can fail when no window is available.
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateReportActivity.this);
        builder.setTitle(R.string.oops);
        builder.setMessage(R.string.an_error_occurred_try_again)
                .setPositiveButton(R.string.accept,
                        (dialog, which) -> dialog.dismiss());

        final Dialog thisDialog = builder.create();

        if (!CreateReportActivity.this.isFinishing()) {
            thisDialog.show();
        }
    }

    private void showCustomFormErrorAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateReportActivity.this);
        builder.setTitle(R.string.form_error_alert_title);
        builder.setMessage(R.string.form_error_alert_body)
                .setPositiveButton(R.string.ok,
                        (dialog, which) -> dialog.dismiss());

        final Dialog thisDialog = builder.create();

        if (!CreateReportActivity.this.isFinishing()) {
            thisDialog.show();
        }
    }

    /**
     * EasyPermissions calls this after RC_CAMERA is granted. The flag check limits the retry to
     * grants that followed a tap on the photo control.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private void onCameraPermissionGranted() {

        if (!isRequestingCameraPermission) {
            return;
        }
        photoLayoutClicked();
    }

    /**
     * EasyPermissions callback. Storage and camera grants are recorded as "authorized" for
     * analytics; a location grant is forwarded to the presenter.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        switch (requestCode) {

            case RC_READ_FILES:
                trackingPreferences.save("permission_photo_library", PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));
                updateUserProperties();
                break;

            case RC_CAMERA:

                trackingPreferences.save("permission_camera", PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));
                updateUserProperties();
                break;

            case LocationViewManager.requestCode:
                presenter.onLocationPermissionGranted();
                break;

            default:
                break;
        }
    }

    /**
     * A storage denial hides the gallery strip, the gallery button and the photo control; a camera
     * denial hides only the photo control. Both are recorded as "denied". Other request codes,
     * including location, are ignored here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        switch (requestCode) {

            case RC_READ_FILES:
                trackingPreferences.save("permission_photo_library", PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));
                updateUserProperties();
                recyclerGallery.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
                iconTake.setVisibility(View.GONE);
                break;

            case RC_CAMERA:
                trackingPreferences.save("permission_camera", PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));
                updateUserProperties();
                iconTake.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives the batch read by presenter.readMediaFiles after setupGallery created the adapter.
     */
    @Override
    public void onMediaFilesRead(ArrayList<MediaObject> mediaObjects) {
        adapter.addMedia(mediaObjects);
    }

    /**
     * Also annotated for RC_READ_FILES, so EasyPermissions runs it again after the storage
     * permission is granted; the first call without permission only records the denial and asks.
     * With permission it builds the adapter, links it to the presenter and to this screen for
     * preview clicks, and asks for up to MEDIA_GALLERY_LIMIT files.
     */
    @Override
    @AfterPermissionGranted(RC_READ_FILES)
    public void setupGallery() {

        if (PermissionHelper.hasStoragePermissions(CreateReportActivity.this)) {

            trackingPreferences.save("permission_photo_library", PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));

            adapter = new CreateReportGalleryAdapter(AbstractGalleryPresenter.AnalyticsSource.MEDIA_ROLL_DEFAULT,
                    AbstractGalleryPresenter.AnalyticsSource.GALLERY_SCREEN_ROLL);
            adapter.presenter = presenter;
            adapter.setMediaObjectPreviewClickListener(this);

            recyclerGallery.setAdapter(adapter);

            presenter.readMediaFiles(MEDIA_GALLERY_LIMIT, false);

        } else {
            trackingPreferences.save("permission_photo_library", PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));
            PermissionHelper.requestStoragePermissions(CreateReportActivity.this, getString(R.string.permissions_gallery), CreateReportActivity.RC_READ_FILES);
        }

        updateUserProperties();
    }

    /**
     * The super-resolution service is released on every destroy. The presenter may be null when
     * onCreate finished early because of a missing edit report.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        superResolutionService.release();
        if (presenter != null) {
            presenter.onScreenDestroyed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onViewPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onViewResumed();
    }

    /**
     * Opens the preview with the presenter's current selection, the clicked position and path, and
     * the accumulated swap moves. In edit mode the report's existing media is added as well. The
     * clicked item is taken from the adapter at the same position, and whichever launch path runs,
     * the result returns under MEDIA_GALLERY_INTENT.
     */
    @Override
    public void onMediaObjectClicked(final int position, String path, ImageView mediaItem, boolean fromReport, AbstractGalleryPresenter.AnalyticsSource analyticsSource) {

        Intent intent = new Intent(this, MediaPreviewActivity.class);

        intent.putExtra("MEDIA_OBJECTS", presenter.getSelectedMedia());
        intent.putExtra("FROM_REPORT", fromReport);
        intent.putExtra("EXTRA_SELECTED_OBJECT", position);
        intent.putExtra("EXTRA_SELECTED_OBJECT_PATH", path);
        if (analyticsSource != null) {
            intent.putExtra("EXTRA_NAV_SOURCE", analyticsSource.toAddMediaIntentSource().getRawValue());
        }

        if (this.swapPositions != null) {
            intent.putExtra("EXTRA_SWAP_POSITIONS", this.swapPositions);
        }

        if (this.isEdit) {
            intent.putExtra("EXTRA_REPORT_MEDIA", ReportExtensions.getMediaObjectsFromMedia(this.report));
        }

        // Sent in both modes; for a new report it is the count of whatever media the fresh Report
        // holds.
        intent.putExtra("EXTRA_ALREADY_REPORT_MEDIA_OBJECTS_SIZE", this.report.getMediaObjectSelectedCount());

        MediaObject mediaObject = adapter.getMedia().get(position);

        if (mediaObject.isVideo()) {
            startActivityForResult(intent, MEDIA_GALLERY_INTENT);
        } else {
            ActivityCompat.startActivityForResult(this, intent, MEDIA_GALLERY_INTENT, null);
        }
    }

    @Override
    public void onMediaObjectUpdated(int fromPosition, int toPosition, boolean fromReport) {
        if (this.swapPositions != null) {
            this.swapPositions.add(new Pair<>(fromPosition, toPosition));
        }
    }

    /**
     * Acts only in edit mode, on media that came from the report and has just been deselected. The
     * item is removed from the adapter. If it carried the "last from report" mark, the mark moves
     * to the item before it when that item also came from the report. For example, removing
     * position 3 marks position 2. At position 0 the lookup of -1 throws, and the exception is
     * caught and logged.
     */
    @Override
    public void onMediaObjectClicked(int position, MediaObject mediaObject) {
        if (isEdit && mediaObject.getFromReport() && !mediaObject.getSelected()) {
            Media media = this.report.getMediaObjectByName(mediaObject.getName());
            if (media.getAcc().equals("")) {
                media.isForRemove();
            }

            adapter.removeAt(position);

            // Pass the "last from report" mark on to the previous item
            if (this.mediaObjects.get(position).getLastFromReport()) {
                int previous = position - 1;
                try {
                    MediaObject obj = this.mediaObjects.get(previous);
                    if (obj != null && obj.getFromReport()) {
                        obj.setLastFromReport(true);
                        this.adapter.notifyItemChanged(previous);
                    }
                } catch (IndexOutOfBoundsException e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Needs both conditions: HMS push available on this device and the "is_hiai_isr_enabled"
     * remote-config flag on.
     */
    @Override
    public boolean canUseSuperResolution() {
        return HuaweiUtils.isHmsPushAvailable(this) && RemoteConfigHelper.getBoolean("is_hiai_isr_enabled");
    }

    @Override
    public void applySuperResolutionIfCan(
            ArrayList<MediaObject> medias,
            MediaFileCallback callback
    ) {
        SuperResolutionServiceExtensions.applyToMediaObjects(
                superResolutionService,
                medias,
                callback
        );
    }

    /**
     * New camera photos go to the front of the strip, and the scroll to position 0 keeps them in
     * view.
     */
    @Override
    public void addPhotoFromCamera(MediaObject object) {
        adapter.addFirstItem(object);
        recyclerGallery.smoothScrollToPosition(0);
    }

    /**
     * The OK button does nothing itself; every way of closing the dialog reaches the dismiss
     * listener, which notifies the presenter. A failure to show the dialog is logged, not thrown.
     */
    @Override
    public void showOfflineDialog() {
        try {
            new ThemedAlertDialogBuilder(this, R.style.SFAlertDialogTheme_NetworkConnection)
                    .setTitle(R.string.offline_report_alert_title)
                    .setMessage(R.string.offline_report_alert_subtitle)
                    .setPositiveButton(R.string.got_it, (dialog, which) -> {
                    })
                    .setOnDismissListener(dialogInterface -> presenter.onOfflineDialogDismissed())
                    .show();
        } catch (Exception e) {
            Timber.w(e, "Error trying to show offline alert dialog");
        }
    }

    /**
     * The seen flag is written before the dialog is shown, so the alert counts as seen even if it
     * is dismissed without pressing OK. reportButtonPressed reads the same flag from the same TAG
     * preferences file.
     */
    @Override
    public void showCommunityPinAlert() {

        getSharedPreferences(TAG, MODE_PRIVATE)
                .edit()
                .putBoolean(PREF_COMMUNITY_REPORT_ALERT, true)
                .apply();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.post_community_report_alert_title)
                .setMessage(R.string.post_community_report_alert_message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> presenter.onCommunityPinAlertClicked());
        builder.create().show();
    }

    @Override
    public void setReportButtonEnabled(boolean isEnabled) {
        this.reportButton.setEnabled(isEnabled);
    }

    /**
     * These three setters pick the active or disabled icon from isEnabled and derive visibility
     * from shouldShow, so the presenter controls both independently.
     */
    @Override
    public void enableNotifyNeighboursButton(boolean shouldShow, boolean isEnabled) {
        int imageResource = isEnabled ? R.drawable.ic_notify_enabled : R.drawable.ic_notify_disabled;
        this.notifyNeighbors.setImageResource(imageResource);
        this.notifyNeighbors.setVisibility(DateFormatterKt.toVisibility(shouldShow));
    }

    @Override
    public void enableAnonymousButton(boolean shouldShow, boolean isEnabled) {
        int imageResource = isEnabled ? R.drawable.anonymous_active : R.drawable.anonymous_disable;
        this.anonymous.setImageResource(imageResource);
        this.anonymous.setVisibility(DateFormatterKt.toVisibility(shouldShow));
    }

    @Override
    public void enablePrivateReportButton(boolean shouldShow, boolean isEnabled) {
        int imageResource = isEnabled ? R.drawable.private_active : R.drawable.private_disable;
        this.privateReport.setImageResource(imageResource);
        this.privateReport.setVisibility(DateFormatterKt.toVisibility(shouldShow));
    }

    /**
     * Shown once per install. The seen flag is stored in the "LorviriaMapFragment" preferences file,
     * and only when not editing, so an edit screen never uses up the first showing.
     */
    @Override
    public void showNotifyNeighboursTooltip() {
        // The flag is read and written in this shared preferences file, so a true value stored
        // there by other code also suppresses the tooltip.
        SharedPreferences sharedPrefs = getSharedPreferences("LorviriaMapFragment", MODE_PRIVATE);

        if (!sharedPrefs.getBoolean("tooltip_notify_neighbors_seen", false)) {
            if (!isEdit) {
                sharedPrefs.edit().putBoolean("tooltip_notify_neighbors_seen", true).apply();
                tooltipText.setText(R.string.report_create_tooltip_neighbours);

                // The tooltip fades in one second after the call rather than at once.
                new Handler().postDelayed(
                        () -> {
                            YoYo.with(Techniques.FadeIn)
                                    .duration(250)
                                    .playOn(tooltip);
                            tooltip.setVisibility(View.VISIBLE);
                            hideTooltip.setVisibility(View.VISIBLE);
                        }, 1000);

            }
        }
    }

    /**
     * The icon always reflects isAnonymous. The tooltip shows only when anonymity is turned on, at
     * most three times per screen instance.
     */
    @Override
    public void showAnonymousIconAndTooltip(boolean isAnonymous) {

        enableAnonymousButton(true, isAnonymous);

        if (isAnonymous) {
            if (this.anonymousTooltipTimes < 3) {
                ++anonymousTooltipTimes;

                YoYo.with(Techniques.FadeIn)
                        .duration(250)
                        .playOn(tooltipAnonymous);
                tooltipAnonymous.setVisibility(View.VISIBLE);
                hideTooltipAnonymous.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUpReportButtonText() {
        configureReportButton();
    }

    @Override
    public void showUnknownErrorDialog() {
        showGenericErrorDialog();
    }

    @Override
    public void showPrivateReportAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DeleteCommentDialog);
        builder.setTitle(R.string.post_report_visibilty_alert_title)
                .setMessage(R.string.post_report_visibilty_alert_message)
                .setPositiveButton(R.string.post_report_visibilty_alert_message_ok, (dialogInterface, i) -> {
                    presenter.onPrivateReportAlertClicked();
                })
                .setNegativeButton(R.string.post_report_visibilty_alert_cancel, null);

        AlertDialog alert = builder.create();

        alert.setOnShowListener(dialogInterface -> {
            alert.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(getResources().getColor(R.color.delete_comment_positive_button_color));
            alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(getResources().getColor(R.color.delete_comment_negative_button_color));
        });

        alert.show();
    }

    /**
     * Tooltips never appear in edit mode; in practice the toggle is hidden there anyway.
     */
    @Override
    public void showPrivateReportTooltip() {

        if (!isEdit) {
            YoYo.with(Techniques.FadeIn)
                    .duration(250)
                    .playOn(tooltipPrivate);
            tooltipPrivate.setVisibility(View.VISIBLE);
            hideTooltipPrivate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The keyboard is closed before launching the camera, and nothing happens when the presenter
     * says the media limit is reached. The "is_hms_camera_kit_enabled" remote-config flag decides
     * which camera path CameraLauncher takes.
     */
    @Override
    public void takePicture() {
        if (presenter.canSelectMediaObject()) {
            closeKeyboard(descriptionEditText);
            CameraLauncher.launchCamera(this, RemoteConfigHelper.getBoolean("is_hms_camera_kit_enabled"));
        }
    }

    /**
     * createIntent sets the GPS flag only when it had no GeoPoint, so true here means
     * KEY_REPORT_POSITION should be present.
     */
    @Override
    public boolean shouldTakeLocationFromExtras() {
        return !this.mustUseGpsPosition;
    }

    /**
     * The instanceof check returns null both when the position extra is missing and when it holds
     * a different type.
     */
    @Override
    public GeoPoint extractLocationFromExtras() {
        Object extra = getIntent().getExtras().get(KEY_REPORT_POSITION);
        return extra instanceof GeoPoint ? (GeoPoint) extra : null;
    }

    @Override
    public boolean extractShouldMarkAsConfirmedFromExtras() {
        return getIntent().getBooleanExtra(KEY_SHOULD_MARK_AS_CONFIRMED, false);
    }

    @Override
    public String extractFlowSourceFromExtras() {
        return getIntent().getStringExtra(EXTRA_FLOW_SOURCE);
    }

    @Override
    public ConnectedApp extractConnectedAppFromExtras() {
        return (ConnectedApp) getIntent().getSerializableExtra(EXTRA_CONNECTED_APP);
    }

    @Override
    public boolean extractRequireUserLocationFromExtras(boolean defaultValue) {
        return getIntent().getBooleanExtra(EXTRA_REQUIRE_USER_LOCATION, defaultValue);
    }

    /**
     * Returns the same extra, with the same fallback of 0, that onCreate reads for new reports.
     */
    @Override
    public int extractReportTypeFromExtras() {
        return getIntent().getIntExtra(KEY_REPORT_TYPE, 0);
    }

    @Override
    public String getDescriptionViewText() {
        return descriptionEditText.getText().toString();
    }

    @Override
    public CoroutineScope lifecycleScope() {
        return LifecycleOwnerKt.getLifecycleScope(this);
    }

    @Override
    public void trackCreateReportEvent(Report report) {
        createReportAnalytics.trackCreateReportEvent(report, presenter.getSelectedMedia());
    }

    /**
     * Finishes with RESULT_OK and no data intent, unlike the edit path in createOrUpdateReport,
     * which attaches the updated fields.
     */
    @Override
    public void closeScreenWithOkResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * A null list keeps the previous fields; otherwise a new list is stored, so later changes to
     * the caller's list do not reach this field.
     */
    @Override
    public void setCustomFormFields(List<CustomReportFormField> models) {
        if (models != null) {
            this.customReportFormFields = new ArrayList<>(models);
        }
    }

    @Override
    public void updateHasCustomForm(boolean hasCustomForm) {
        this.hasCustomForm = hasCustomForm;
    }

    /**
     * In edit mode the report's media is added to mediaObjects here, so onMediaObjectClicked can
     * read it by position. The cursor moves to the end of a non-null message. The category icon
     * loads asynchronously in this activity's lifecycle scope; a failure is only reported to the
     * crash reporter, so the icon stays as the layout left it.
     */
    @Override
    public void setupReportHeaderInfo() {
        if (this.isEdit) {
            mediaObjects.addAll(ReportExtensions.getMediaObjectsFromMedia(this.report));
        }

        titleTextView.setText(this.titleResource);
        descriptionEditText.setText(this.message);

        if(this.message != null) {
            descriptionEditText.setSelection(this.message.length());
        }

        ReportCategoryRepository.getById(this.report.getType(),  this.lifecycleScope(), 31,new GetReportTypeListener() {
            @Override
            public void failure(Throwable t) {
                CrashReporter.logThrowable(t);
            }

            @Override
            public void success(ReportType reportType) {
                AssetRepository.INSTANCE.loadButton(
                        reportType.getBtnName(),
                        iconImageView,
                        CreateReportActivity.this,
                        reportType.getViewData().getColor()
                );
            }
        });
    }

    /**
     * Changes the button only for a new report with a custom form. Pressing it then opens the form
     * first, so "continue" replaces the send icon and text.
     */
    private void configureReportButton() {
        if (this.hasCustomForm && !this.isEdit) {
            this.sendReportIcon.setVisibility(View.GONE);
            this.reportButtonTextView.setText(this.getString(R.string.signup_actionbutton_continue));
        }
    }

    /**
     * Both tooltips reuse a layout with a child R.id.tooltip_text, so each one is found inside its
     * own container rather than from the activity, where the main tooltip has the same id.
     */
    private void setupAnonymousTooltip() {
        TextView anonymousText = tooltipAnonymous.findViewById(R.id.tooltip_text);
        anonymousText.setText(R.string.report_create_tooltip_anonymous);
    }

    private void setupPrivateTooltip() {
        TextView privateText = tooltipPrivate.findViewById(R.id.tooltip_text);
        privateText.setText(R.string.report_create_tooltip_visibility);
    }

    /**
     * The address result comes back under EDIT_REPORT_ADDRESS_RC and is handled in
     * onEditAddressActivityResult.
     */
    @Override
    public void navigateToEditAddressScreen(CreateReportFlowSource flowSource, boolean requireUserLocation, String address) {
        Intent editAddressIntent = EditReportAddressActivity.createIntent(this, this.report, address, flowSource, requireUserLocation);
        startActivityForResult(editAddressIntent, EDIT_REPORT_ADDRESS_RC);
    }

    @Override
    public void updateAddressView(String address) {
        addressTextView.setText(address);
        Timber.d("addressView updated {Geocoder->Presenter} | %s", address);
    }

    /**
     * Results are also handed to EasyPermissions, with this activity as the receiver.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The gallery gets the presenter's current selection. The existing report media count is sent
     * only when the report has media. The picked items return under MEDIA_GALLERY_INTENT.
     */
    @Override
    public void openGallery(AbstractGalleryPresenter.AnalyticsSource analyticsSource) {
        closeKeyboard(descriptionEditText);

        Intent intent = new Intent(this, MediaGalleryActivity.class);
        intent.putExtra("EXTRA_SELECTED_MEDIA", presenter.getSelectedMedia());
        if (analyticsSource != null) {
            intent.putExtra("EXTRA_NAV_SOURCE", analyticsSource.name());
        }
        if (this.report.hasMediaObjects()) {
            intent.putExtra("EXTRA_ALREADY_REPORT_MEDIA_OBJECTS_SIZE", this.report.getMediaObjectSelectedCount());
        }

        startActivityForResult(intent, MEDIA_GALLERY_INTENT);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up);
    }

    @Override
    public void openKeyboard() {
        openKeyboardAsResult(descriptionEditText);
    }

    /**
     * A new report with a custom form goes to the form first; submission resumes from the form's
     * result in onActivityResult. Otherwise the presenter gets the community flag and whether the
     * community alert was already seen, which was written in showCommunityPinAlert. The keyboard
     * is closed on both paths.
     */
    @Override
    public void reportButtonPressed() {
        if (this.hasCustomForm && !this.isEdit) {
            this.navigateToCustomForm();
        } else {
            SharedPreferences preferences = getSharedPreferences(TAG, MODE_PRIVATE);
            boolean hasSeenPostCommunityReportAlert = preferences.getBoolean(PREF_COMMUNITY_REPORT_ALERT, false);
            presenter.handleReportButtonPressed(isCommunityReport(this.report.getType()), hasSeenPostCommunityReportAlert);
        }
        closeKeyboard(this.descriptionEditText);
    }

    private void navigateToCustomForm() {
        CreateReportCustomFormActivity.launch(
                this,
                this.report.getType(),
                this.customReportFormFields
        );
    }

    /**
     * The old description is captured before the presenter replaces it with the field's text, so
     * the edit analytics can compare the two. The report is saved locally before any remote call.
     * The result is set and the screen finishes right after starting the request, so the remote
     * callbacks run after finish.
     */
    @Override
    public void createOrUpdateReport(Report reportModel) {
        String oldDescription = reportModel.getDescription();
        presenter.markReportAsConfirmedIfRequired(reportModel);
        presenter.setReportDescriptionWithCurrentViewText(reportModel);
        this.presenter.saveReportLocally(reportModel);

        if (this.isEdit) {
            this.trackEditReportEvent(reportModel, oldDescription);
            // The edit path returns a data intent with the updated fields; the create path returns
            // RESULT_OK with none.
            Intent intent = this.requestEditReport(reportModel);
            setResult(Activity.RESULT_OK, intent);
        } else {
            this.requestCreateReport(reportModel, this);
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * The user id comes from the authentication store. On success, media upload starts with the
     * server id, the id is cast to int onto the report, and the report is tracked and saved again
     * with that id. Unsynced reports are then deleted, and the creation broadcast goes out. A
     * failure is logged and tracked, and shows the suspended-account dialog when the error says
     * the user is blocked.
     */
    private void requestCreateReport(Report report, Context context) {

        int userId = AuthenticationStore.getUserId(context);

        this.presenter.createReportRemotely(userId, report, new ResultCallback<CreatedReportData, HttpError>() {

            @Override
            public void onFailure(HttpError error) {
                Timber.e("postReport error: %s", error);
                createReportAnalytics.trackErrorCreatingReportEvent(error);
                showSuspendedAccountDialogIfRequired(error);
            }

            @Override
            public void onSuccess(CreatedReportData data) {
                long reportId = data.getReportId();
                uploadMedia(reportId);

                report.setId((int) reportId);
                trackCreateReportEvent(report);
                presenter.saveReportLocally(report);
                Timber.e("Saving report id: %d from POST response", reportId);
                presenter.deleteNoSyncedReports();

                Intent intent = buildCreatedReportIntent(report);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    /**
     * The upload-error flag for this report id is cleared before the update is sent. The result
     * intent is built at once from the local report, without waiting for the server. Items marked
     * "remove" are dropped from the report's media after the intent is built. On success, media
     * upload starts with the id the server returned.
     */
    private Intent requestEditReport(Report report) {

        resetUploadMediaError(report.getId());

        this.presenter.updateReportRemotely(report, new ResultCallback<UpdatedReportData, HttpError>() {

            @Override
            public void onFailure(HttpError error) {
                Timber.e("editReport error: %s", error.getMessage());
                showSuspendedAccountDialogIfRequired(error);
            }

            @Override
            public void onSuccess(UpdatedReportData data) {

                long reportId = data.getReportId();

                Timber.d("Report edited successfully {%s}", data);

                uploadMedia(reportId);
            }
        });

        Intent intent = buildUpdatedReportIntent(report);

        removeMediaFromReportIfRequired(report);

        return intent;
    }

    /**
     * Only errors whose message ErrorUtil treats as a blocked user lead to the dialog; all other
     * errors end with the logging done by the caller.
     */
    private void showSuspendedAccountDialogIfRequired(HttpError error) {
        if (!ErrorUtil.isUserBlocked(error.getMessage())) return;
        showSuspendedAccountDialog();
    }

    private Intent buildCreatedReportIntent(Report report) {
        Intent intent = new Intent(NEW_REPORT_CREATED_KEY);
        intent.putExtra("latitude", report.getLatitude());
        intent.putExtra("longitude", report.getLongitude());
        return intent;
    }

    private Intent buildUpdatedReportIntent(Report report) {
        Intent intent = new Intent();

        intent.putExtra(EXTRA_DESCRIPTION, report.getDescription());
        intent.putExtra(EXTRA_REPORT_NEW_ADDRESS, report.getLocation());
        intent.putExtra(EXTRA_REPORT_NEW_LATITUDE, report.getLatitude());
        intent.putExtra(EXTRA_REPORT_NEW_LONGITUDE, report.getLongitude());
        intent.putExtra(EXTRA_MEDIA_OBJECTS, report.getMediaObjects());
        return intent;
    }

    /**
     * Uses the iterator's remove so entries can be deleted while iterating without a
     * ConcurrentModificationException; a null media list is left alone.
     */
    private void removeMediaFromReportIfRequired(Report report) {
        if (report.getMediaObjects() == null) return;

        Iterator<Media> it = report.getMediaObjects().iterator();

        while (it.hasNext()) {
            Media m = it.next();
            if (m.getAcc().equals("remove")) {
                it.remove();
            }
        }
    }

    /**
     * Example: report id 42 writes false to "report_42_multimedia_upload_error" in the
     * "LorviriaMapFragment" preferences file.
     */
    private void resetUploadMediaError(int reportId) {

        SharedPreferences preferences = getSharedPreferences("LorviriaMapFragment", MODE_PRIVATE);

        String hasMultimediaErrorKey = "report_" + reportId + "_multimedia_upload_error";

        preferences.edit()
                .putBoolean(hasMultimediaErrorKey, false)
                .apply();
    }

    /**
     * "Edited Text" is true when the trimmed field text differs from the description before
     * submission. "Edited Media" counts media not marked "remove", so three items with one marked
     * gives 2. Any exception is swallowed, so tracking can never stop the edit from finishing.
     */
    private void trackEditReportEvent(Report report, String oldDescription) {
        try {
            Map<String, Object> properties = new HashMap<>();
            properties.put("Report Type", String.valueOf(report.getType()));
            properties.put("Report ID", String.valueOf(report.getId()));
            properties.put("Edited Text", !descriptionEditText.getText().toString().trim().equals(oldDescription));
            properties.put("Anonymous", report.getAnonymous() == 1);

            int editedRecord = 0;

            if (report.getMediaObjects() != null)
                for (Media media : report.getMediaObjects()) {
                    if (!media.getAcc().equals("remove")) editedRecord += 1;
                }

            properties.put("Edited Media", editedRecord);

            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Edit Report - Done", properties);
        } catch (Throwable throwable) {
            // No-op
        }

    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and in that case no
     * upload is started.
     */
    private void uploadMedia(long reportId) {

        File picturesDirectory = getPicturesDirectory();

        if (null == picturesDirectory) {
            return;
        }

        presenter.uploadMedia(reportId, picturesDirectory.getAbsolutePath());
    }


    private File getPicturesDirectory() {
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * User properties are pushed only when the provider returns some, after each permission status
     * change.
     */
    private void updateUserProperties() {
        UserProperties userProperties = AnalyticsProvider.provideUserProperties(this);

        if (userProperties != null) {
            Analytics.setUserProperties(userProperties);
        }
    }

    /**
     * Adds the location requirement, flow source and connected app extras on top of the base
     * intent built by the shorter overload.
     */
    public static Intent createIntent(
            Context context, String from, String titleResource, int reportType, boolean isPrivateReport,
            String message, GeoPoint geoPoint, boolean requireUserLocation, String flowSource,
            ConnectedApp connectedApp
    ) {
        return createIntent(
                context, from, titleResource, reportType, isPrivateReport, message, geoPoint
        ).putExtra(EXTRA_REQUIRE_USER_LOCATION, requireUserLocation)
                .putExtra(EXTRA_FLOW_SOURCE, flowSource)
                .putExtra(EXTRA_CONNECTED_APP, connectedApp);
    }

    /**
     * With a GeoPoint, the intent carries KEY_REPORT_POSITION; without one, it sets
     * KEY_REPORT_GPS_POSITION to true, which onCreate stores as mustUseGpsPosition. The extras set
     * here always produce a new report, never an edit.
     */
    public static Intent createIntent(
            Context context, String from, String titleResource, int reportType, boolean isPrivateReport,
            String message, GeoPoint geoPoint
    ) {
        Intent intent = new Intent(context, CreateReportActivity.class)
                .putExtra(EXTRA_FROM_SOURCE, from)
                .putExtra(EXTRA_IS_PRIVATE, isPrivateReport)
                .putExtra(KEY_RESOURCE_NAME, titleResource)
                .putExtra(KEY_REPORT_TYPE, reportType)
                .putExtra(KEY_REPORT_MESSAGE, message);

        if (geoPoint != null) {
            intent.putExtra(KEY_REPORT_POSITION, geoPoint);
        } else {
            intent.putExtra(KEY_REPORT_GPS_POSITION, true);
        }

        return intent;
    }

    /**
     * Carrying a Report under EXTRA_REPORT is what makes onCreate open the screen in edit mode.
     */
    public static Intent getIntentForInit(Context context, Report report) {
        Intent intent = new Intent(context, CreateReportActivity.class);
        intent.putExtra(EXTRA_REPORT, report);
        return intent;
    }

    // Report type 33 is a community report
    private boolean isCommunityReport(int typeId) {
        return 33 == typeId;
    }
}
