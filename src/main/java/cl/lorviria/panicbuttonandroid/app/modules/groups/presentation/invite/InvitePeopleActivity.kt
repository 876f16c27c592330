/*
 * Shows a screen for inviting people to a group. Callers start it through launch, which passes the
 * group's name, code and share link as intent extras. onCreate inflates the layout, reads those
 * extras into fields and then wires the buttons. The invite button shares a text built from the
 * name and link, and the copy button puts the code on the clipboard and confirms with a toast;
 * each press first records an analytics event.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.analytics.GroupsEvents
import app.ui.binding.GroupsInvitePeopleBinding
import app.ui.view.setupToolbarWithTitle
import app.util.copyToClipboard
import app.util.shareText
import app.util.showToast
import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider

class InvitePeopleActivity : AppCompatActivity() {

    private lateinit var binding: GroupsInvitePeopleBinding
    /**
     * These keys must match the literal strings that launch puts in the bundle, because the keys
     * are written in both places.
     */
    private val EXTRA_GROUP_NAME = "group_name"
    private val EXTRA_GROUP_CODE = "group_code"
    private val EXTRA_GROUP_SHARE_URL = "group_share_url"
    /**
     * Only readExtras sets these fields, and the click handlers read them later, so a key absent
     * from the intent leaves its field unset.
     */
    private lateinit var groupName: String
    private lateinit var groupCode: String
    private lateinit var groupShareURL: String

    companion object {

        /**
         * Each argument goes in as a string extra under the same key the activity reads back.
         */
        fun launch(context: Context, groupName: String, groupCode: String, groupLink: String) {

            val intent = Intent(context, InvitePeopleActivity::class.java)

            intent.putExtras(
                bundleOf(
                    "group_name" to groupName,
                    "group_code" to groupCode,
                    "group_share_url" to groupLink,
                )
            )

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before readExtras runs, because readExtras writes the code into
        // textViewCode.
        binding = GroupsInvitePeopleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title is left at its default value
        setupToolbarWithTitle(
            binding.toolbar,
            showHomeAsUp = false
        )

        readExtras()
        bindViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_groups_invite_people, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Cancel finishes the activity but still returns the superclass result rather than true.
        if (item.itemId == R.id.action_cancel) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindViews() {
        binding.apply {
            // The share text formats the string resource with the group name first and the share
            // URL second.
            buttonInvite.onClick = {
                trackInviteFriendsEvent()
                this@InvitePeopleActivity.shareText(
                    getString(
                        R.string.group_invitation_share_text,
                        groupName,
                        groupShareURL
                    )
                )
            }

            buttonCopy.setOnClickListener {
                trackCopyCodeEvent()
                // The extra key doubles as the clipboard label, and only the code itself is
                // copied.
                this@InvitePeopleActivity.copyToClipboard(
                    EXTRA_GROUP_CODE,
                    groupCode
                )
                this@InvitePeopleActivity.showToast(
                    getString(R.string.groups_invite_people_button_copy_message)
                )
            }
        }
    }

    private fun logNoExtras(message: String) {
        // The missing value is reported as an IllegalArgumentException before finishing. finish
        // does not return from readExtras, so the remaining keys are still checked.
        CrashReporter.logException(IllegalArgumentException(message))
        finish()
    }

    // Each missing extra is reported and closes the screen
    private fun readExtras() {
        intent.extras?.apply {

            if (containsKey(EXTRA_GROUP_NAME)) {
                // A key that is present but holds null becomes an empty string through orEmpty and
                // is not reported.
                groupName = getString(EXTRA_GROUP_NAME).orEmpty()
            } else logNoExtras("The $EXTRA_GROUP_NAME parameter was not received")

            if (containsKey(EXTRA_GROUP_CODE)) {
                groupCode = getString(EXTRA_GROUP_CODE).orEmpty()
                binding.textViewCode.text = groupCode
            } else logNoExtras("The $EXTRA_GROUP_CODE parameter was not received")

            if (containsKey(EXTRA_GROUP_SHARE_URL)) {
                groupShareURL = getString(EXTRA_GROUP_SHARE_URL).orEmpty()
            } else logNoExtras("The $EXTRA_GROUP_SHARE_URL parameter was not received")

        } ?: logNoExtras("The $EXTRA_GROUP_CODE and $EXTRA_GROUP_SHARE_URL parameters were not received")
    }

    private fun trackCopyCodeEvent() {

        // Both events pass the same fixed label, "Create New Group", whatever screen opened this
        // one.
        Analytics.trackEvent(
            AnalyticsProvider.AMPLITUDE,
            GroupsEvents.CopyCode(
                "Create New Group"
            )
        )
    }

    private fun trackInviteFriendsEvent() {

        Analytics.trackEvent(
            AnalyticsProvider.AMPLITUDE,
            GroupsEvents.InviteFriends("Create New Group")
        )
    }
}
