/*
 * Screen where the user types a vehicle plate, has it checked, and can then file a report about
 * it. Text edits and the check button are forwarded to PatentsPresenter, which formats the plate
 * and calls back into the PatentsView methods here to show one of five layouts: input, loading,
 * error, charge found or no charge. Each report button first fetches a report type, then
 * prepareReport builds the CreateReportActivity intent, keeps it in reportIntent and launches it
 * only once location permission and location services are in place. When permission is granted
 * later, the local location broadcast receiver launches the stored intent after the next location
 * update, and a successful report closes this screen.
 */
package cl.lorviria.panicbuttonandroid.app.ui.plates;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import analytics.Analytics;

import analytics2.AnalyticsProvider2;
import analytics2.PermissionStatus;

import app.ui.binding.PatentsBinding;

import app.core.DeviceUtils;

import app.crash.CrashReporter;

import app.datastore.clear.CurrentLocation;

import util.KeyboardMeasurer;
import app.util.Logger2;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences;
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService;
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.CarPlateEvents;
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider;
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.GetReportTypeListener;
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository;
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity;
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.GenericDialog2;
import cl.lorviria.panicbuttonandroid.app.ui.report.CreateReportActivity;
import cl.lorviria.shared.data.database.entities.reports.ReportType;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the PatentsView for its presenter and as a global layout listener on the scroll view, so
 * it can scroll the input above the soft keyboard.
 */
public class PatentsActivity extends BaseActivity implements
        PatentsView,
        ViewTreeObserver.OnGlobalLayoutListener {
    public static final String TAG = PatentsActivity.class.getSimpleName();

    /**
     * Intent extra read in onCreate; when it is absent or false, the presenter keeps the keyboard
     * closed on entry.
     */
    public static final String EXTRA_FROM_MAIN_ACTIVITY = "from_main_activity";
    /**
     * Intent extra naming where the screen was opened from; it is sent with the screen-viewed
     * event, or "unknown" when missing.
     */
    public static final String EXTRA_SOURCE = "extra_source";
    /**
     * Location permissions checked before every report and requested together when missing.
     */
    public static final String[] perms = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Request codes that tell onActivityResult and the EasyPermissions callbacks which flow
     * returned: the report screen, the location-services dialog and the permission request.
     */
    private static final int REQUEST_CODE_CREATE_REPORT = 0;
    private static final int REQUEST_REPORT_LOCATION_HAS_EXCEEDED_THE_LIMIT = 1;
    private static final int RC_LOCATION = 2;
    private PatentsBinding binding;
    private AppCompatEditText patent;
    private View okLayout;
    private View notLayout;
    private View checkLayout;
    private AppCompatButton buttonCheck;
    private View loadingLayout;
    private Toolbar toolbar;
    private boolean fromMainActivity = false;
    private View errorLayout;
    private PatentsPresenter presenter;
    private ScrollView scrollView;
    private View loadingGps;
    /**
     * Last report intent built by prepareReport; the location receiver launches it after a later
     * permission grant, so it must stay set until then.
     */
    private Intent reportIntent;
    private TrackingPreferences trackingPreferences;
    private LocationService locationService;
    /**
     * Kept so onDestroy can unregister the same receiver that onCreate registered.
     */
    private BroadcastReceiver locationReceiver;

    /**
     * Builds the report intent and stores it before any check, so a later permission grant can
     * still launch it. With permission, it records authorized and either opens the report or, when
     * device location is off, shows a dialog whose OK leads to the location settings. Without
     * permission, it records denied and either sends the user to this app's settings page, when a
     * permission was permanently denied, or asks for both permissions, which ends in
     * onPermissionsGranted or onPermissionsDenied.
     */
    private void prepareReport(int idReportType, String reportType, String messageReport, boolean shouldMarkAsConfirmed) {
        reportIntent = new Intent(this, CreateReportActivity.class);
        reportIntent.putExtra("name_resource", reportType);
        reportIntent.putExtra(".KEY_REPORT_TYPE", idReportType);
        reportIntent.putExtra(".KEY_REPORT_MESSAGE", messageReport);
        reportIntent.putExtra(".KEY_REPORT_GPS_POSITION", true);
        reportIntent.putExtra(".KEY_SHOULD_MARK_AS_CONFIRMED", shouldMarkAsConfirmed);

        // EasyPermissions returns true only when every permission in perms is granted.
        if (EasyPermissions.hasPermissions((Context) this, perms)) {
            trackingPreferences.save("permission_gps",
                    PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));

            if (!DeviceUtils.isLocationEnabled(this)) {
                Intent intentDialog = new Intent(this, GenericDialog2.class);
                intentDialog.putExtra("ARG_TITLE", getString(R.string.circles_error_not_a_member_title));
                intentDialog.putExtra("ARG_MESSAGE", getString(R.string.car_plate_disabled_location_services));
                intentDialog.putExtra("ARG_OKBUTTON", getString(R.string.ok));

                startActivityForResult(intentDialog, REQUEST_REPORT_LOCATION_HAS_EXCEEDED_THE_LIMIT);

            } else {
               startActivityForResult(reportIntent, REQUEST_CODE_CREATE_REPORT);
            }
        } else {
            trackingPreferences.save("permission_gps",
                    PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));

            if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(perms))) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.rationale_location)
                        .setMessage(R.string.dialog_location_denied_forever_message)
                        .setPositiveButton(R.string.dialog_location_denied_forever_button,
                                (dialog, which) -> {
                                    Intent goToLocationSettings = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    // FLAG_ACTIVITY_NEW_TASK opens the settings page in its own
                                    // task rather than on this screen's back stack.
                                    goToLocationSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(goToLocationSettings);
                                })
                        .setNegativeButton(R.string.cancel, null);

                builder.create().show();
            } else {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.rationale_location),
                        RC_LOCATION,
                        perms);
            }
        }
    }

    /**
     * Shortcut for reports not marked as confirmed; used by the seems-stolen and
     * suspicious-activity buttons.
     */
    private void report(ReportType reportType, String messageResource) {
        prepareReport(reportType.getId(), reportType.getName(), messageResource, false);
    }

    /**
     * Relies on setupViews having assigned toolbar first; the title is set only when an action bar
     * exists.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar()
                    .setTitle(getString(R.string.car_plate_search_viewtitle));
        }
    }

    /**
     * Caches the layout views in fields and wires every button. Retry repeats the check, and both
     * check-again and another-request return to the input layout; the theft and report buttons are
     * looked up inside okLayout (no charge) and notLayout (charge) respectively.
     */
    private void setupViews() {
        checkLayout = binding.contentPatents.checkLayout;
        scrollView = binding.contentPatents.scrollView;
        loadingLayout = binding.contentPatents.loadingLayout;
        okLayout = binding.contentPatents.okLayout;
        notLayout = binding.contentPatents.notLayout;
        errorLayout = binding.contentPatents.errorLayout;
        patent = binding.contentPatents.patentInput;
        // The watcher calls presenter when text changes, and presenter is created later in
        // onCreate, so no text may be set on the input before then.
        setOnPatentInputTextChanged();
        buttonCheck = binding.contentPatents.checkPatentButton;
        loadingGps = binding.contentPatents.loadingGpsLayout;
        toolbar = binding.toolbar;

        setOnReportSuspiciousClickListener();

        binding.contentPatents.checkPatentButton.setOnClickListener(v -> onCheckPatentButtonClicked());
        binding.contentPatents.retryButton.setOnClickListener(v -> onCheckPatentButtonClicked());
        binding.contentPatents.checkAgainButton.setOnClickListener(view -> checkAgain());
        binding.contentPatents.anotherRequestButton.setOnClickListener(view -> checkAgain());
        binding.contentPatents.okLayout.findViewById(R.id.report_theft)
                .setOnClickListener(view -> reportSeemsStolen());
        binding.contentPatents.notLayout.findViewById(R.id.button_report)
                .setOnClickListener(view -> reportAsStolen());
    }

    /**
     * Sends the plate, already stripped of separators and upper-cased by the caller, with an
     * Amplitude event; the three track methods differ only in the event name.
     */
    private void trackCarPlateReport(String patent) {
        Map<String, Object> params = new HashMap<>();
        params.put("Plate", patent);
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE,
                "Car Plate Robbed - Report", params);
    }

    private void trackCarPlateReportSuspicious(String patent) {
        Map<String, Object> params = new HashMap<>();
        params.put("Plate", patent);
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE,
                "Car Plate Not Robbed - Report Suspicious", params);
    }

    private void trackCarPlateReportTheft(String patent) {
        Map<String, Object> params = new HashMap<>();
        params.put("Plate", patent);
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE,
                "Car Plate Not Robbed - Report Theft", params);
    }

    /**
     * Logs the screen-viewed event only when the intent carries extras; a missing source is sent
     * as "unknown".
     */
    private void trackScreenSeen() {
        if (getIntent().getExtras() != null) {
            String source = getIntent().getExtras().getString(EXTRA_SOURCE);
            if (source == null) {
                source = "unknown";
            }
            Analytics.trackEvent(AnalyticsProvider2.AMPLITUDE, new CarPlateEvents.ViewedCarPlateSearch(source));
        }
    }

    /**
     * Logs the try-another event and returns to the input layout; shared by the check-again and
     * another-request buttons.
     */
    public void checkAgain() {
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE,
                "Car Plate Search Error - Try another", null);
        showCheckLayout();
    }

    @Override
    public void closeKeyboard() {
        // Hides the soft keyboard tied to the plate input's window.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(patent.getWindowToken(), 0);
    }

    @Override
    public void disableCheckButton() {
        buttonCheck.setEnabled(false);
    }

    @Override
    public void enableCheckButton() {
        buttonCheck.setEnabled(true);
    }

    /**
     * Passing null removes both the error text and its icon from the field.
     */
    @Override
    public void hideInvalidPatentMessage() {
        patent.setError(null);
    }

    /**
     * A successful report closes this screen. An OK from the location-services dialog opens the
     * system location settings so location can be turned on; any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CREATE_REPORT && resultCode == RESULT_OK) {
            finish();
        }

        if (requestCode == REQUEST_REPORT_LOCATION_HAS_EXCEEDED_THE_LIMIT && resultCode == RESULT_OK) {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivity(intent);
        }
    }

    /**
     * From the loading, error or either result layout, back returns to the input layout instead of
     * leaving; only from the input layout does it close the screen. The toolbar's up button routes
     * here too.
     */
    @Override
    public void onBackPressed() {
        if (checkLayout.getVisibility() != View.VISIBLE) {
            showCheckLayout();
        } else {
            finish();
        }
    }

    /**
     * Passes the raw text, separators included; the presenter strips and validates it.
     */
    public void onCheckPatentButtonClicked() {
        presenter.onCheckPatentButtonClicked(patent.getText().toString());
    }

    /**
     * Order matters: views must be bound before the toolbar and presenter use them, and the
     * tracking preferences and location service must exist before the presenter or any permission
     * callback needs them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PatentsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupViews();
        setUpToolbar();

        if (getIntent().getExtras() != null) {
            // Defaults to false when the extra is absent.
            fromMainActivity = getIntent().getExtras().getBoolean(EXTRA_FROM_MAIN_ACTIVITY, false);
        }

        trackingPreferences = new TrackingPreferences(this);

        locationService = LocationServiceProvider.provide(this);

        // The presenter must be assigned before init, because init shows the input layout, which
        // calls back into presenter.
        presenter = new PatentsPresenter(this, fromMainActivity, locationService);
        presenter.init();

        // Every layout pass re-runs onGlobalLayout, which scrolls the input above the keyboard.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Finishes a report that was waiting for permission: it fires on each location update but
        // launches only when a report intent exists and the GPS loading layout, shown by
        // onPermissionsGranted, is still visible. Hiding that layout first makes later updates
        // skip the launch.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(locationReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        if (reportIntent != null &&
                                loadingGps != null &&
                                loadingGps.getVisibility() == View.VISIBLE) {

                            loadingGps.setVisibility(View.GONE);

                            startActivityForResult(reportIntent, REQUEST_CODE_CREATE_REPORT);
                        }
                    }
                }, new IntentFilter(CurrentLocation.LOCATION_UPDATED_ACTION));

        trackScreenSeen();
    }

    /**
     * The keyboard counts as hidden when the scroll view plus the status and navigation bars fill
     * the root view exactly; otherwise the gap is taken as the keyboard height and the view
     * scrolls down by it. For example, root 1920, status bar 72, navigation bar 96 and scroll view
     * 1000 give 1920 - (1000 + 72 + 96) = 752 pixels to scroll.
     */
    @Override
    public void onGlobalLayout() {
        KeyboardMeasurer<PatentsActivity> keyboardMeasurer = new KeyboardMeasurer<>(this);

        int statusBarHeight = keyboardMeasurer.getStatusBarHeight();
        int smartBarHeight = keyboardMeasurer.getNavigationBarHeight();

        int rootViewHeight = getWindow().
                getDecorView().
                getRootView().
                getHeight();

        //Get the scroll view height
        int dummyHeight = scrollView.getHeight();

        if (isKeyboardHidden(statusBarHeight, smartBarHeight, rootViewHeight, dummyHeight)) {
            Logger2.debug(TAG, "Keyboard is hidden");

        } else {
            Logger2.debug(TAG, "Keyboard on screen");

            int keyboardHeight = keyboardHeight(statusBarHeight, smartBarHeight, rootViewHeight, dummyHeight);
            scrollView.smoothScrollBy(0, keyboardHeight);
        }
    }

    private int keyboardHeight(int statusBar, int smartBar, int root, int dummy) {
        return root - (dummy + statusBar + smartBar);
    }

    /**
     * Exact equality: any other difference, even a few pixels, is treated as a visible keyboard.
     */
    private boolean isKeyboardHidden(int statusBar, int smartBar, int root, int dummy) {
        return dummy + smartBar + statusBar == root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the keyboard whenever the screen is paused; onStop does the same.
     */
    @Override
    protected void onPause() {
        closeKeyboard();
        super.onPause();
    }

    /**
     * Records the denial only; nothing is launched, since the GPS loading layout stays hidden.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        trackingPreferences.save("permission_gps",
                PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Ignores requestCode. Starts location updates and shows the GPS loading layout, which is the
     * signal the location receiver waits for before it launches the stored report intent.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        locationService.requestLocationUpdates();

        loadingGps.setVisibility(View.VISIBLE);
        trackingPreferences.save("permission_gps",
                PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Asks for location updates on every resume; the presenter reads the last known location when
     * a check starts.
     */
    @Override
    protected void onResume() {
        super.onResume();

        locationService.requestLocationUpdates();
    }

    @Override
    protected void onStop() {
        closeKeyboard();
        super.onStop();
    }

    /**
     * Unregisters the receiver stored in onCreate so it no longer launches reports once the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        super.onDestroy();
    }

    /**
     * Called by the presenter only when the screen was not opened from the main activity; keeps
     * the keyboard hidden on entry and lets the window resize when it does open.
     */
    @Override
    public void preventOpeningKeyboard() {
        Logger2.info(TAG, "preventOpeningKeyboard");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        closeKeyboard();
    }

    /**
     * Report for a plate that came back with a charge: fetches the vehicle theft type, then builds
     * a stolen-car message and marks the report as confirmed. A fetch failure is only logged and a
     * null type does nothing, so in both cases the button has no visible effect.
     */
    @Override
    public void reportAsStolen() {
        // The plate is captured now; the callback uses this value even if the input changes before
        // it runs.
        final String patent = presenter.getPatent(this.patent.getText().toString());
        trackCarPlateReport(patent);

        ReportCategoryRepository.getVehicleTheftType(LifecycleOwnerKt.getLifecycleScope(this),
                new GetReportTypeListener() {
                    @Override
                    public void failure(Throwable error) {
                        CrashReporter.logThrowable(error);
                    }

                    @Override
                    public void success(@Nullable ReportType reportType) {
                        if (reportType == null) return;

                        String message = getString(R.string.car_plate_report_car_text_stolen, patent);

                        prepareReport(reportType.getId(), reportType.getName(), message, true);
                    }
                });
    }

    /**
     * Report for a plate with no charge that still seems stolen: same theft type as
     * reportAsStolen, but with a different message and not marked as confirmed.
     */
    public void reportSeemsStolen() {
        final String patent = presenter.getPatent(this.patent.getText().toString());
        trackCarPlateReportTheft(patent);

        ReportCategoryRepository.getVehicleTheftType(LifecycleOwnerKt.getLifecycleScope(this),
                new GetReportTypeListener() {
                    @Override
                    public void failure(Throwable error) {
                        CrashReporter.logThrowable(error);
                    }

                    @Override
                    public void success(@Nullable ReportType reportType) {
                        if (reportType == null) return;

                        String message = getString(R.string.car_plate_report_car_text, patent);

                        report(reportType, message);
                    }
                });
    }

    /**
     * Each keystroke goes to the presenter, which may rewrite the text with separators; that
     * rewrite fires this watcher again.
     */
    public void setOnPatentInputTextChanged() {
        binding.contentPatents.patentInput
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        presenter.patentTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
    }

    /**
     * Suspicious-activity report: fetches that report type and opens an unconfirmed report whose
     * message names the plate; failures are only logged.
     */
    public void setOnReportSuspiciousClickListener() {
        binding.contentPatents.reportSuspiciousButton.setOnClickListener(v -> {
            final String patent = presenter.getPatent(this.patent.getText().toString());

            trackCarPlateReportSuspicious(patent);

            ReportCategoryRepository.getSuspiciousActivityType(LifecycleOwnerKt.getLifecycleScope(this),
                    new GetReportTypeListener() {
                        @Override
                        public void failure(Throwable error) {
                            CrashReporter.logThrowable(error);
                        }

                        @Override
                        public void success(@Nullable ReportType reportType) {
                            if (reportType == null) return;

                            String message = getString(R.string.car_plate_report_activity_text, patent);

                            report(reportType, message);
                        }
                    });
        });
    }

    /**
     * Each show method makes exactly one of the five layouts visible and hides the other four.
     * Feeding the current text back to the presenter re-syncs the check button; if the presenter's
     * flag is not armed, this call only arms it.
     */
    @Override
    public void showCheckLayout() {
        presenter.patentTextChanged(patent.getText());
        checkLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        okLayout.setVisibility(View.GONE);
        notLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        checkLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        okLayout.setVisibility(View.GONE);
        notLayout.setVisibility(View.GONE);
    }

    @Override
    public void showInvalidPatentMessage() {
        patent.setError(getString(R.string.invalid_patent));
    }

    /**
     * The keyboard is closed before the loading layout replaces the input.
     */
    @Override
    public void showLoadingLayout() {
        closeKeyboard();

        loadingLayout.setVisibility(View.VISIBLE);
        checkLayout.setVisibility(View.GONE);
        okLayout.setVisibility(View.GONE);
        notLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * setText fires the text watcher again; the presenter disarms its flag just before this call,
     * so that pass only re-arms it. The cursor is moved to the end so typing continues after the
     * inserted separators.
     */
    @Override
    public void showPatent(String patent) {
        this.patent.setText(patent);
        int position = this.patent.getText().length();
        this.patent.setSelection(position);
    }

    /**
     * A charge was found: shows notLayout, whose button files a confirmed stolen report.
     */
    @Override
    public void showPatentHasChargeLayout() {
        notLayout.setVisibility(View.VISIBLE);
        checkLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        okLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * No charge: shows okLayout, whose button files a seems-stolen report.
     */
    @Override
    public void showPatentHasNotChargeLayout() {
        okLayout.setVisibility(View.VISIBLE);
        checkLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        notLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }
}
