/*
 * Hosts the invite-friends navigation graph beneath a toolbar that has an up button, which
 * finishes the activity. The source string is read from the launching intent under
 * "invite_friends.args.source". It is then re-bundled under "argNavSource", the key the start
 * fragment reads, and passed as that destination's arguments.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.presentation

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.R
import app.ui.binding.InviteFriendsBinding2 as ActivityInviteFriendsBinding
import navigation.navigateToDestination
import app.ui.view.setupToolbarWithTitle

class InviteFriendsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityInviteFriendsBinding

    /**
     * Lazy, so the intent is read on first use inside onCreate. It is null when the intent has no
     * extras or no source string.
     */
    private val navSourceArgs: String? by lazy {
        intent.extras?.getString("invite_friends.args.source")
    }

    private fun setupNavigationGraph() {
        navigateToDestination(
            R.id.inviteNavHostFragment,
            R.navigation.nav_graph_invite,
            InviteFriendsFragmentArgs(navSourceArgs).toBundle(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInviteFriendsBinding.inflate(
            layoutInflater,
        )

        setContentView(binding.root)
        val toolbar = binding.toolbar
        setupToolbarWithTitle(
            toolbar,
            showHomeAsUp = true,
        )

        setupNavigationGraph()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
