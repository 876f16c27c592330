/*
 * Standalone screen whose content is a single groups fragment opened with the GROUPS host.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.R

class GroupsActivity : AppCompatActivity() {

    private fun setup() {
        // This host maps to the MENU analytics source.
        val groupsFragment = GroupsFragment.newInstance(GroupsNavigationHost.GROUPS)
        // Replace swaps out whatever the container already holds, and this runs on every onCreate.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, groupsFragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_groups)

        // This must follow setContentView, because the transaction targets a container in that
        // layout.
        setup()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes the whole activity.
        finish()
        return true
    }
}
