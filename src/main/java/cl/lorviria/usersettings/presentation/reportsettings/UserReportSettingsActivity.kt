/*
 * Hosts the report settings screen. On creation it sets its layout and puts into
 * fragment_container a ReportSettingsFragment built from the launching intent's extras. Navigating
 * up closes the activity.
 */
package cl.lorviria.usersettings.presentation.reportsettings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import usersettings.R

class UserReportSettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_report_settings)
        setup()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun setup() {
        // The extras, which may be null, are handed to the fragment as they are.
        val fragment = ReportSettingsFragment.newInstance(intent.extras)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }
}
