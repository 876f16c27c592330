/*
 * Shows the list of notification setting options and opens a details screen for the tapped one.
 * onCreate inflates the binding and calls setup. Setup builds the toolbar, the reload button and
 * the list, then observes the view model's state, and only then dispatches NotifyViewCreated. Each
 * state either fills the adapter and hides the empty view, or shows the empty view, whose reload
 * button dispatches TryReload.
 */
package cl.lorviria.panicbuttonandroid.app.modules.settings.notifications.presentation

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.NotificationsSettingsAdapter
import cl.lorviria.panicbuttonandroid.app.ui.settings.NotificationsSettingsDetailsActivity
import app.ui.binding.NotificationsSettingsBinding
import app.notifications.NotificationSettingsOption

class NotificationsSettingsActivity : BaseActivity() {
  companion object {
    /**
     * Intent extra key under which the tapped option is passed to the details screen.
     */
    const val EXTRA_OPTION = "option"
  }

  /**
   * Built lazily on first access through the factory provider, with this activity's intent extras
   * as default arguments.
   */
  private val viewModel: NotificationsSettingsViewModel by viewModels {
    NotificationsSettingsViewModelFactoryProvider.provide(
      context = this,
      viewOwner = this,
      defaultArgs = intent.extras
    )
  }

  /**
   * Assigned in onCreate before setup runs; any earlier access throws.
   */
  private lateinit var binding: NotificationsSettingsBinding
  private lateinit var listAdapter: NotificationsSettingsAdapter

  private val notificationSettingsOptionListener = object : NotificationsSettingsAdapter.NotificationOptionListener {
    override fun onOptionClicked(option: NotificationSettingsOption) {
      navigateToNotificationOptionDetails(option)
    }
  }

  // region View state handling

  private fun handleSettingsState(state: NotificationsSettingsViewState) {
    // An error and an empty result both show the same empty view, whose button retries.
    when (state) {
      NotificationsSettingsViewState.Empty -> {
        binding.emptyState.root.visibility = View.VISIBLE
      }
      NotificationsSettingsViewState.ErrorLoadingRemoteSettings -> {
        binding.emptyState.root.visibility = View.VISIBLE
      }
      is NotificationsSettingsViewState.OptionsLoaded -> {
        listAdapter.setItems(state.options)
        binding.emptyState.root.visibility = View.GONE
      }
    }
  }

  // endregion

  // region Navigation

  private fun navigateToNotificationOptionDetails(option: NotificationSettingsOption) {
    val intent = Intent(this, NotificationsSettingsDetailsActivity::class.java)
    intent.putExtra(EXTRA_OPTION, option)
    startActivity(intent)
  }

  // endregion

  // region Setup stuff

  private fun observeStates() {
    // Observed with the activity as lifecycle owner, so updates stop when it is destroyed.
    viewModel.settingsViewState.observe(this) { handleSettingsState(it) }
  }

  private fun setup() {
    // Views must be set up first: handleSettingsState uses listAdapter, which is only assigned in
    // setupViews.
    setupViews()
    observeStates()
    viewModel.dispatch(NotificationsSettingsAction.NotifyViewCreated)
  }

  private fun setupToolbar() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.title = getString(R.string.notifications_settings_title)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  private fun setupViews() {
    setupToolbar()

    binding.emptyState.reloadButton.setOnClickListener {
      viewModel.dispatch(NotificationsSettingsAction.TryReload)
    }

    listAdapter = NotificationsSettingsAdapter(notificationSettingsOptionListener)
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    binding.recyclerView.adapter = listAdapter
  }

  // endregion

  // region Activity stuff

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = NotificationsSettingsBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setup()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // The up arrow enabled in setupToolbar arrives as android.R.id.home and closes this screen.
      android.R.id.home -> {
        finish()
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  // endregion
}
