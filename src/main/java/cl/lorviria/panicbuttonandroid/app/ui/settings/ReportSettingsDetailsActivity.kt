/*
 * Shows the settings of one report type as a list of on/off options, and saves each change both in
 * local preferences and through the presenter's server call. onCreate inflates the layout, titles
 * the toolbar from the intent extras, reads the report type id, builds the list adapter and only
 * then creates the presenter, which fills the list through showItems. A toggle is written locally
 * first and reverted, with a list reload, if the server call fails. Turning off notifications for
 * an emergency type first needs confirmation in a dialog.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import app.localdata.UserSettingsPreferences
import app.notifications.OptionDestination
import app.notifications.ReportSettingsOption
import app.ui.binding.ReportSettingsDetailsBinding
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetReportTypeName
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.ReportSettingsOptionsAdapter
import cl.lorviria.shared.data.models.reports.ReportTypes
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsAnalytics
import kotlinx.coroutines.launch
import timber.log.Timber

class ReportSettingsDetailsActivity : BaseActivity(), ReportSettingsDetailsContract.View {

    companion object {
        /**
         * Sentinel kept in reportTypeId when the launching intent carries no id extra.
         */
        private const val INVALID_REPORT_TYPE_ID = -1
        const val EXTRA_REPORT_TYPE_ID = "id"
        const val EXTRA_REPORT_TYPE_NAME = "name"
    }

    private var reportTypeId = INVALID_REPORT_TYPE_ID
    private lateinit var settingsPreferences: UserSettingsPreferences
    lateinit var presenter: ReportSettingsDetailsContract.Presenter
    private lateinit var binding: ReportSettingsDetailsBinding
    private lateinit var adapter: ReportSettingsOptionsAdapter

    /**
     * The order of steps matters: bindViews must create the adapter before setupPresenter, because
     * the presenter's onViewCreated may call showItems on that adapter.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportSettingsDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(buildToolbarTitle())
        settingsPreferences = UserSettingsPreferences(this, false)
        // Read after the toolbar is set up. It falls back to -1 both when the extras are missing
        // and when the key is absent.
        reportTypeId = intent?.extras?.getInt(EXTRA_REPORT_TYPE_ID, INVALID_REPORT_TYPE_ID) ?: INVALID_REPORT_TYPE_ID
        Timber.d("nav arg reportTypeId {$reportTypeId}")
        bindViews()
        setupPresenter()
    }

    /**
     * Runs in lifecycleScope, so the suspend title lookup is cancelled if the activity is
     * destroyed. The extras name is passed as the fallback the presenter may return.
     */
    override fun requestUpdatedReportName() {
        lifecycleScope.launch {
            val name = getReportTypeNameFromExtras()
            val updatedName = presenter.getUpdatedViewTitle(name)
            updateTopBarTitle(updatedName)
        }
    }

    override fun showItems(items: List<ReportSettingsOption>) {
        adapter.setItems(items)
    }

    override fun getStringFrom(resourceId: Int): String = getString(resourceId)

    /**
     * The when has no else branch, so adding an OptionDestination value makes this stop compiling
     * until a label is given.
     */
    override fun getLabelFor(optionType: OptionDestination): String = when (optionType) {
        OptionDestination.MAP -> getString(R.string.detail_settings_report_show)
        OptionDestination.NOTIFICATION -> getString(R.string.detail_settings_report_notify)
    }

    private fun bindViews() {
        adapter = ReportSettingsOptionsAdapter(object : ReportSettingsOptionsAdapter.OptionItemListener {
            override fun onOptionChanged(reportSettingOption: ReportSettingsOption, value: Boolean) {
                // Only switching an emergency type's notification option off goes through the
                // confirmation dialog. Every other change, including switching it back on, is
                // applied at once.
                if (ReportTypes.isEmergencyType(reportTypeId) && !value && reportSettingOption.type == OptionDestination.NOTIFICATION) {
                    showWarningDialog(reportSettingOption, value)
                } else {
                    // The local setting is updated before the network call, so the list reflects
                    // the change immediately.
                    settingsPreferences.setReportSetting(reportTypeId, reportSettingOption.type, value)
                    presenter.updateSettings(reportTypeId, reportSettingOption.type, value, object : CallbackAdapter<DefaultResponse>() {
                        override fun onSuccess(response: DefaultResponse?) {
                            presenter.settingOptionChanged(reportTypeId, reportSettingOption.type, value)
                        }

                        // Rolls back by storing the opposite of the requested value and reloading
                        // the list, so the switch again matches what was saved.
                        override fun onError(error: HttpError) {
                            settingsPreferences.setReportSetting(reportTypeId, reportSettingOption.type, !value)
                            presenter.reloadItems()
                            Toast.makeText(this@ReportSettingsDetailsActivity, getString(R.string.error_network_undefined), Toast.LENGTH_SHORT).show()
                        }
                    })
                }
            }
        })

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@ReportSettingsDetailsActivity)
            adapter = this@ReportSettingsDetailsActivity.adapter
        }
    }

    /**
     * Falls back to the generic title only when getReportTypeNameFromExtras returns null, which
     * happens when the intent has no extras.
     */
    private fun buildToolbarTitle(): String = getReportTypeNameFromExtras() ?: getString(R.string.report_settings_title)

    private fun getReportTypeNameFromExtras(): String? = intent?.extras?.getString(EXTRA_REPORT_TYPE_NAME, "")

    private fun setupPresenter() {
        // The presenter gets the view, the id read in onCreate and the same preferences instance
        // the activity writes to, so both work on one settings store.
        presenter = ReportSettingsDetailsPresenter(
                this,
                reportTypeId,
                settingsPreferences,
                GetReportTypeName(RepositoryProvider.provideReportTypeLocalDataSource(this)),
                CrashReporter,
                ReportSettingsAnalytics(Analytics)
            )
        presenter.onViewCreated()
    }

    private fun setupToolbar(toolbarTitle: String) {
        setSupportActionBar(binding.toolbar)
        updateTopBarTitle(toolbarTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun updateTopBarTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, enabled in setupToolbar, closes this screen instead of
        // navigating elsewhere.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun showWarningDialog(reportSettingOption: ReportSettingsOption, newValue: Boolean) {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.disable_emergency_notifications_title)
            .setMessage(R.string.disable_emergency_notifications_text)
            .setPositiveButton(R.string.accept){ dialog, _ ->
                settingsPreferences.setReportSetting(reportTypeId, reportSettingOption.type, newValue)
                presenter.updateSettings(reportTypeId, reportSettingOption.type, newValue, object : CallbackAdapter<DefaultResponse>() {
                    override fun onSuccess(response: DefaultResponse?) {
                        presenter.settingOptionChanged(reportTypeId, reportSettingOption.type, newValue)
                    }

                    override fun onError(error: HttpError) {
                        settingsPreferences.setReportSetting(reportTypeId, reportSettingOption.type, !newValue)
                        presenter.reloadItems()
                        Toast.makeText(this@ReportSettingsDetailsActivity, getString(R.string.error_network_undefined), Toast.LENGTH_SHORT).show()
                    }
                })
            }
            .setNegativeButton(R.string.cancel){ dialog, _ ->
                presenter.reloadItems()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
        dialog.show()
    }

}
