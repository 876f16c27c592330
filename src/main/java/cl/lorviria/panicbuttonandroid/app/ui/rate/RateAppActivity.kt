/*
 * Screen asking the user to rate the app, with a rate button and a not-now button. Both buttons
 * clear must_show_rate_dialog in private preferences and log an analytics event before closing.
 * Only rating also sets user_has_already_rated and opens the app store.
 */
package cl.lorviria.panicbuttonandroid.app.ui.rate

import analytics.Analytics
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.RateAppBinding
import analytics2.AnalyticsProvider2
import app.util.openAppStore

class RateAppActivity : AppCompatActivity() {

    private lateinit var binding: RateAppBinding

    private lateinit var prefs: SharedPreferences

    private fun bindViews() {

        //Rate button
        binding.rateButton.setOnClickListener {
            // Each flag goes through its own edit and asynchronous apply; both end up in the same
            // preferences file.
            prefs.edit().putBoolean("must_show_rate_dialog", false).apply()
            prefs.edit().putBoolean("user_has_already_rated", true).apply()
            trackRateAppAction(true)
            openAppStore()
            finish()
        }

        //Not now button
        binding.notNowButton.setOnClickListener {
            prefs.edit().putBoolean("must_show_rate_dialog", false).apply()
            trackRateAppAction(false)
            finish()
        }
    }

    private fun trackRateAppAction(isRated: Boolean) {
        if (isRated)
            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Rate app - Rated")
        else
            Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Rate app - Not now")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RateAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //Analytics
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed Rate app")

        //Preferences
        prefs = getSharedPreferences("sos_rate_preferences", Context.MODE_PRIVATE)

        // Called after prefs is assigned, since the click listeners use it.
        bindViews()
    }
}
