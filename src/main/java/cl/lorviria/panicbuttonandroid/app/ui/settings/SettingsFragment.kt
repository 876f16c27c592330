/*
 * Builds the settings menu: icon-and-label rows that each open another screen, a logout button, a
 * version label and a hidden tap counter. onViewCreated logs an analytics event and then wires
 * every view through bindViews. All setup reads the view binding, which exists only between
 * onCreateView and onDestroyView. Most rows start an activity by explicit Intent, the reports row
 * gets its Intent from EntryPoints, and the two web rows pass url and title extras to
 * WebViewActivity.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.localdata.UserSettingsPreferences
import app.remoteconfig.RemoteConfigHelper
import app.ui.binding.ArrowIconLabelBinding
import app.ui.binding.SettingsBinding2 as SettingsBinding
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.settings.notifications.presentation.NotificationsSettingsActivity
import cl.lorviria.panicbuttonandroid.app.ui.WebViewActivity
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.GodModeDialog
import cl.lorviria.panicbuttonandroid.app.ui.settings.mapsettings.MapSettingsActivity
import navigation.EntryPoints

class SettingsFragment : Fragment() {

    companion object {
        private const val VERSION_CODE = 986
        private const val VERSION_NAME = "9.14.2"
        /**
         * Extra keys put on the WebViewActivity Intent; both web rows send an empty title.
         */
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"
    }

    private lateinit var settingsPreferences: UserSettingsPreferences

    private var _binding: SettingsBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, so setup
     * and click handlers must only run while the view exists.
     */
    private val binding: SettingsBinding
        get() {
            return requireNotNull(_binding)
        }

    /**
     * Counts taps on the hidden item over the fragment's life and is reset only on reaching five.
     * The taps need not be close together, and the count survives view recreation but not a new
     * fragment instance.
     */
    private var godModeClicks = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        settingsPreferences = UserSettingsPreferences(context, false)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = SettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so coming back from the back stack logs the event again.
        Analytics.trackEventWithMap(AnalyticsProvider.AMPLITUDE, "Viewed Menu Settings")

        bindViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance lives on, for example on the back stack.
        _binding = null
    }

    private fun bindViews() {
        setupItems()
        setupGodMode()
        setupLogoutButton()
        setupVersionLabel()
    }

    /**
     * Assumes the host is a SettingsActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private fun logout() {
        (activity as SettingsActivity).logout("By user")
    }

    private fun openAccountSettings() {
        startActivity(Intent(activity, AccountSettingsActivity::class.java))
    }

    private fun openMapSettings() {
        startActivity(Intent(activity, MapSettingsActivity::class.java))
    }

    private fun openNotifications() {
        startActivity(Intent(activity, NotificationsSettingsActivity::class.java))
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(activity, WebViewActivity::class.java).apply {
            putExtra(EXTRA_URL, PRIVACY_POLICY_URL)
            putExtra(EXTRA_TITLE, "")
        }
        startActivity(intent)
    }

    private fun openReportsSettings() {
        // This Intent comes from EntryPoints with the APP_SETTINGS destination rather than an
        // explicit class; requireContext throws if the fragment is detached.
        val intent = EntryPoints.createIntent(
            requireContext(),
            EntryPoints.Destination.APP_SETTINGS
        )
        startActivity(intent)
    }

    private fun openTermsAndConditions() {
        val intent = Intent(activity, WebViewActivity::class.java).apply {
            putExtra(EXTRA_URL, TERMS_URL)
            putExtra(EXTRA_TITLE, "")
        }
        startActivity(intent)
    }

    private fun setupGodMode() {
        // Five taps open the god mode dialog
        binding.godModeItem.setOnClickListener {
            godModeClicks += 1
            // On the fifth tap the counter returns to zero before the dialog opens, so another
            // five taps open it again.
            if (godModeClicks >= 5) {
                godModeClicks = 0
                showGodModeDialog()
            }
        }
    }

    /**
     * Fills one reusable row with an icon, a label and a click action. visible defaults to true;
     * false sets GONE, so the row takes no space.
     */
    private fun setupItem(
        item: ArrowIconLabelBinding,
        icon: Int,
        title: String,
        visible: Boolean = true,
        action: () -> Unit
    ) {
        item.icon.setImageResource(icon)
        item.label.text = title
        item.root.setOnClickListener { action() }
        item.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupItems() {
        setupItem(
            item = binding.accountItem,
            icon = R.drawable.account_settings_icon,
            title = getString(R.string.user_account)
        ) { openAccountSettings() }

        setupItem(
            item = binding.reportSettingsItem,
            icon = R.drawable.report_settings_icon,
            title = getString(R.string.report_settings_title)
        ) { openReportsSettings() }

        setupItem(
            item = binding.notificationsItem,
            icon = R.drawable.notifications_settings_icon,
            title = getString(R.string.notifications_settings_title)
        ) { openNotifications() }

        setupItem(
            item = binding.termsAndConditionsItem,
            icon = R.drawable.terms_settings_icon,
            title = getString(R.string.settings_terms)
        ) { openTermsAndConditions() }

        setupItem(
            item = binding.privacyPolicyItem,
            icon = R.drawable.pp_icon,
            title = getString(R.string.privacy_policy)
        ) { openPrivacyPolicy() }

        setupItem(
            item = binding.mapVisualizationItem,
            icon = R.drawable.map_settings_icon,
            title = getString(R.string.map_visualization_title),
            visible = RemoteConfigHelper.getBoolean("is_map_visualization_settings_enabled")
        ) { openMapSettings() }
    }

    private fun setupLogoutButton() {
        binding.logout.setOnClickListener { logout() }
    }

    private fun setupVersionLabel() {
        val copyrightText = getString(R.string.settings_copyright)
        binding.version.text = "v$VERSION_NAME ($VERSION_CODE) - $copyrightText"
    }

    private fun showGodModeDialog() {
        val intent = Intent(requireActivity(), GodModeDialog::class.java)
        startActivity(intent)
    }
}

private const val PRIVACY_POLICY_URL = "https://panicbutton.example/privacy"
private const val TERMS_URL = "https://www.panicbutton.example/terms"
