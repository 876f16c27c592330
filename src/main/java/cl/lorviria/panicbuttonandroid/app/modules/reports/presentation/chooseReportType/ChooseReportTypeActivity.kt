/*
 * Shows a tabbed pager of report types and hands every user and lifecycle event to the view model
 * as a ChooseReportTypeAction. The view model's LiveData drive the progress bar, the error and
 * verify-phone views and the pager adapter's contents. Its viewEffect stream drives navigation.
 * Create-report screens are started for result under one request code, and an OK or canceled
 * result closes this screen. Report types are requested again on every resume, whenever a child
 * page's view is created, and when the error view is tapped.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import cl.lorviria.panicbuttonandroid.app.R
import app.ui.binding.ReportChooseTypeBinding as ActivityReportChooseTypeBinding
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportTabWithTypes
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.name
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.ReportsNavigation
import cl.lorviria.panicbuttonandroid.app.ui.report.ReportTypesPagerAdapter
import cl.lorviria.panicbuttonandroid.app.ui.report.page.ChooseReportTypeFragment
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsNavigation
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.reports.ReportType
import app.crash.CrashReporter
import app.events.EventObserver
import app.ui.view.inflateBinding
import extensions.setupToolbarWithTitleDefaults
import map.model.GeoPoint
import timber.log.Timber

class ChooseReportTypeActivity : AppCompatActivity(), ChooseReportTypeFragment.ChooseReportTypeViewListener {

    companion object {
        /**
         * All three create-report launches use this code, and processActivityResult acts only on
         * this code.
         */
        private const val REQUEST_CODE_DEFAULT = 10
        /**
         * Of the create-report launches, only the base report one receives this source.
         */
        const val ANALYTICS_SOURCE = "Main map"
    }

    private lateinit var binding: ActivityReportChooseTypeBinding

    /**
     * The lazy delegate delays building the adapter until setupViews or a render first reads it.
     * Errors the adapter reports go to CrashReporter.logThrowable.
     */
    private val sectionsAdapter: ReportTypesPagerAdapter by lazy {
        ReportTypesPagerAdapter(supportFragmentManager,
            getString(R.string.report_type_header_security),
            getString(R.string.report_type_header_city),
            onUnknownErrorOcurred = { unknownError : Throwable ->
                CrashReporter.logThrowable(unknownError)
            }
        )
    }

    /**
     * The launching intent's extras become the factory's default state, so values passed by the
     * caller seed the view model.
     */
    internal val viewModel: ChooseReportTypeViewModel by viewModels {
        ChooseReportTypeFactoryProvider.provide(
            viewOwner = this, context = this, defaultState = intent.extras
        )
    }

// region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setup()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.report_choose_type, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cancel -> {
                // The "cancel" tag tells this path apart from "back". The view model decides
                // whether to close, and closing arrives later as a NavigateBack effect.
                viewModel.dispatch(ChooseReportTypeAction.TryCloseScreen("cancel"))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
// endregion lifecycle

// region view setup
    private fun setup() {
        // The binding is assigned first because both observeViewState's renderers and setupViews
        // read it.
        binding = inflateBinding(ActivityReportChooseTypeBinding::inflate)
        observeViewState()
        setupViews()
    }

    private fun setupViews() {
        val toolbar: Toolbar = binding.toolbar
        setupToolbarWithTitleDefaults(toolbar, displayHomeAsUpEnabled = true)

        binding.viewpager.adapter = sectionsAdapter
        binding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                super.onPageSelected(i)
                trackTabChanged(i)
            }
        })
        binding.geographicalError.setOnClickListener {
            onErrorViewTap()
        }
    }

    private fun trackTabChanged(position: Int) {
        // The pager page index is mapped to an analytics tab, for example 0 for the first page.
        val viewedReportTab = AnalyticsViewedTab.fromInt(position)
        viewModel.dispatch(ChooseReportTypeAction.TrackViewedTab(viewedReportTab))
    }
// endregion view setup

// region view state
    private fun observeViewState() {
        // The language code is read from the view model when the tabs arrive, not stored with
        // them.
        viewModel.reportTabs.observe(this) { reportTabs ->
            renderReportTypesLoaded(reportTabs, viewModel.currentLangCode)
        }
        viewModel.isLoading.observe(this) { isLoading ->
            renderStatusBarDependingOnState(isLoading, viewModel.error.value)
            renderLoadingReportTypes(isLoading)
        }
        viewModel.error.observe(this) { error ->
            renderReportTypeError(error)
        }
        viewModel.isUserPhoneVerifiedState.observe(this) { isVerified ->
            binding.verifyPhoneSnackbar.visibility = if (isVerified == false) View.VISIBLE else View.GONE
            binding.verifyPhoneSnackbar.setAction {
                viewModel.dispatch(ChooseReportTypeAction.VerifyPhoneSelected)
            }
        }

        viewModel.viewEffect.observe(this, EventObserver { viewEffect: ChooseReportTypeViewEffect ->
            when (viewEffect) {
                // Each effect maps to one navigation method, which copies the effect's fields into
                // the launch.
                ChooseReportTypeViewEffect.NavigateBack -> navigateBack()
                is ChooseReportTypeViewEffect.NavigateToCreateBaseReport -> navigateToBaseReport(viewEffect.reportType, viewEffect.langCode, viewEffect.mapCameraPosition)
                is ChooseReportTypeViewEffect.NavigateToCreateEmergencyReport -> navigateToEmergencyReport(viewEffect.reportType, viewEffect.placeholderReport, viewEffect.langCode, viewEffect.mapCameraPosition)
                is ChooseReportTypeViewEffect.NavigateToCreateWebViewReport -> navigateToWebViewReport(viewEffect.reportType, viewEffect.mapCameraPosition)
                is ChooseReportTypeViewEffect.NavigateToVerifyPhone -> navigateToVerifyPhone(viewEffect.analyticsSource)
            }
        })
    }

    private fun renderStatusBarDependingOnState(isLoading: Boolean, throwable: Throwable?) {
        // GONE is used only when the screen is neither loading nor holding an error.
        binding.bar.visibility = if (isLoading || throwable != null) View.VISIBLE else View.GONE
    }

    private fun renderLoadingReportTypes(isLoading: Boolean) {
        binding.geographicalLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun renderReportTypeError(error: Throwable?) {
        binding.geographicalError.visibility =
            if (error != null) View.VISIBLE else View.GONE
        // Visibility is updated for null as well, so clearing the error hides the retry view. Only
        // a non-null error is logged.
        if (error == null) return

        Timber.e("renderReportTypeError.error: $error")
    }

    private fun renderReportTypesLoaded(reportTabs: List<ReportTabWithTypes>, langCode: String?) {
        Timber.d("Report tabs loaded: ${reportTabs.size}")
        // An empty list or a null language returns early and leaves the pager showing its previous
        // pages and titles.
        if (reportTabs.isEmpty()) {
            Timber.d("The types list is empty")
            return
        }
        if (langCode == null) {
            Timber.wtf("Null langCode")
            return
        }

        // The tabs are converted for one language. A tab that is missing gives a null title, which
        // is passed on as it is.
        val listForLanguage = reportTabs.toLegacy(langCode)
        sectionsAdapter.setTitles(listForLanguage.security?.title,
            listForLanguage.neighborhood?.title)
        sectionsAdapter.refreshFragments(listForLanguage)

    }
// endregion view state

    private fun onErrorViewTap() {
        // The RETRY source lets the view model tell this request apart from resume and child-view
        // requests.
        viewModel.dispatch(ChooseReportTypeAction.RequestReportTypes(RequestReportTypeSource.RETRY))
    }

// region activity result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The raw code and intent are wrapped as an ActivityResult so processing works on one
        // value.
        processActivityResult(requestCode, ActivityResult(resultCode, data))
    }

    private fun processActivityResult(requestCode: Int, result: ActivityResult) {
        Timber.d("Activity result code: " + result.resultCode + " | requestCode: " + requestCode)
        when (requestCode) {
            REQUEST_CODE_DEFAULT -> {
                // A create-report screen returning either OK or canceled closes this chooser. Any
                // other result code leaves it open.
                if (result.resultCode == RESULT_OK) {
                    finish()
                }
                if (result.resultCode == RESULT_CANCELED) {
                    finish()
                }
            }
        }

    }
// endregion activity result

// region navigation
    private fun navigateBack() {
        finish()
    }

    private fun navigateToBaseReport(
        reportType: ReportType, langCode: String, mapCameraPosition: GeoPoint?
    ) {
        // The type's display name is resolved in the given language before launch. The camera
        // position may be null here.
        ReportsNavigation.openCreateBaseReportForResult(
            this, REQUEST_CODE_DEFAULT, reportType.name(langCode), reportType.id, mapCameraPosition, ANALYTICS_SOURCE
        )
    }

    private fun navigateToEmergencyReport(
        reportType: ReportType,
        placeholderReport : Report,
        langCode: String,
        mapCameraPosition: GeoPoint
    ) {
        // Unlike the base and web-view flows, this one needs a non-null camera position and a
        // placeholder Report, and passes no analytics source.
        ReportsNavigation.openCreateEmergencyReportForResult(
            this,
            REQUEST_CODE_DEFAULT,
            reportType.name(langCode),
            reportType.id,
            placeholderReport,
            mapCameraPosition)
    }

    private fun navigateToWebViewReport(reportType: ReportType, mapCameraPosition: GeoPoint?) {
        // Only the type id and the optional camera position are passed, with no localized name.
        ReportsNavigation.openWebViewReportForResult(
            this, REQUEST_CODE_DEFAULT, reportType.id, mapCameraPosition
        )
    }

    private fun navigateToVerifyPhone(analyticsSource : String?){
        // This is started without a request code, so returning from it never reaches
        // processActivityResult and this screen stays open.
        startActivity(AccountSettingsNavigation.accountSettingsIntent(
            this,
            shouldVerifyPhone = true,
            isFromDeepLink = false,
            analyticsSource
        ))
    }
// endregion navigation

// region Lifecycle events
    override fun onPause() {
        super.onPause()
        // Pausing notifies the view model through onGoToBackground.
        onGoToBackground()
    }

    override fun onResume() {
        super.onResume()
        // Every resume, the first one included, triggers a fresh report-type request.
        onGoToForeground()
    }

    private fun onGoToBackground() {
        viewModel.dispatch(ChooseReportTypeAction.NotifyParentViewGoesToBackground)
    }

    private fun onGoToForeground() {
        viewModel.dispatch(ChooseReportTypeAction.NotifyViewResumed)
        // NotifyViewResumed is dispatched before the request, so the view model sees the resume
        // first.
        viewModel.dispatch(ChooseReportTypeAction.RequestReportTypes(RequestReportTypeSource.PARENT_VIEW_GOES_TO_FOREGROUND))
    }
// endregion lifecycle events

// region fragment callbacks
    override fun onReportTypeChildViewCreated() {
        // Each page's view creation requests types again. Together with resume this can issue
        // several requests, and their sources let the view model tell them apart.
        viewModel.dispatch(ChooseReportTypeAction.RequestReportTypes(RequestReportTypeSource.CHILD_VIEW_CREATED))
    }

    override fun onReportTypeClick(reportType: UiReportType) {
        // The view model picks which NavigateTo effect, if any, follows the click.
        viewModel.dispatch(ChooseReportTypeAction.TryNavigateToCreateReport(reportType))
    }
// endregion fragment callbacks

// region extra
    override fun onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity directly. Closing
        // happens only through a NavigateBack effect.
        viewModel.dispatch(ChooseReportTypeAction.TryCloseScreen("back"))
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow goes through the same view-model-controlled close path as back.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
// endregion extra
}
