/*
 * Shows the delivery channels, push and email, for one notification option and lets the user
 * switch each on or off. onCreate reads the option from the intent, then builds the toolbar,
 * preferences and list adapter, and only then creates the presenter, passing this activity as its
 * View for getLabelFor and showItems. Each toggle goes through the presenter. On success the
 * choice is saved to local preferences; on failure the list is rebound and an error toast is
 * shown.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.notifications.NotificationChannelType as NotificationChannel
import app.notifications.NotificationSettingsOption
import app.notifications.NotificationsSettingsDetailsOption
import app.localdata.UserSettingsPreferences
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.NotificationsSettingsDetailsOptionsAdapter
import databinding.NotificationsSettingsDetailsBinding
import analytics.Analytics
import result.Result

class NotificationsSettingsDetailsActivity : BaseActivity(), NotificationsSettingsDetailsContract.View {

    private lateinit var binding: NotificationsSettingsDetailsBinding
    private lateinit var presenter: NotificationsSettingsDetailsPresenter

    lateinit var option: NotificationSettingsOption
        private set
    lateinit var adapter: NotificationsSettingsDetailsOptionsAdapter
        private set
    lateinit var settingsPreferences: UserSettingsPreferences
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationsSettingsDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast is non-null, so a missing extra or a value of another type throws here; the
        // launching intent must put a NotificationSettingsOption under "option".
        option = intent?.extras?.getSerializable("option") as NotificationSettingsOption
        setupToolbar(option.name)
        // Must be assigned before createPresenter, which hands this same instance to the
        // presenter, and before any toggle callback writes to it.
        settingsPreferences = UserSettingsPreferences(this, false)
        bindViews()
        // Runs after bindViews because showItems writes to the adapter, so the adapter must exist
        // before the presenter starts.
        createPresenter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow, enabled in setupToolbar, simply closes this screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun bindViews() {
        adapter = NotificationsSettingsDetailsOptionsAdapter(
            object : NotificationsSettingsDetailsOptionsAdapter.OptionItemListener {
                override fun onOptionChanged(
                    detailsOptionType: NotificationChannel,
                    enabled: Boolean
                ) {
                    // The presenter is read only when a row changes, and by then onCreate has
                    // assigned it.
                    presenter.updateSettings(detailsOptionType, enabled) { result ->
                        when (result) {
                            is Result.Success<*> -> {
                                // The local preference is written only after the presenter reports
                                // success, keyed by this screen's option type and the toggled
                                // channel.
                                settingsPreferences.setNotificationOption(option.type, detailsOptionType, enabled)
                            }
                            is Result.Failure -> {
                                // Preferences stay untouched on failure; every row is rebound from
                                // the adapter's data, which this path does not change.
                                adapter.notifyDataSetChanged()
                                Toast.makeText(
                                    this@NotificationsSettingsDetailsActivity,
                                    this@NotificationsSettingsDetailsActivity.getString(R.string.error_network_undefined),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun createPresenter() {
        // Analytics is passed without a constructor call, so the wrapper receives that single
        // shared instance.
        val analytics = NotificationsSettingsDetailsAnalytics(Analytics)
        presenter = NotificationsSettingsDetailsPresenter(this, option, settingsPreferences, analytics)
        presenter.onViewCreated()
    }

    private fun setupToolbar(title: String) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(title)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * This when has no else branch, so a new channel value will not compile here until it gets a
     * label.
     */
    override fun getLabelFor(optionType: NotificationChannel): String {
        return when (optionType) {
            NotificationChannel.PUSH -> getString(R.string.notifications_settings_title)
            NotificationChannel.EMAIL -> getString(R.string.signup_email)
        }
    }

    override fun showItems(items: List<NotificationsSettingsDetailsOption>) {
        adapter.setItems(items)
    }
}
