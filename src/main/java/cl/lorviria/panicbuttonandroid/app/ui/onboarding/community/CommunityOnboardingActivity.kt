/*
 * Sets up a one-step onboarding screen on top of OnboardingBaseActivity by supplying one step
 * fragment, one button label and a closing action. The uuid extra read in onCreate is forwarded to
 * ProfileActivity when the action runs. The screen then finishes, so going back does not return to
 * it.
 */
package cl.lorviria.panicbuttonandroid.app.ui.onboarding.community

import android.content.Intent
import android.os.Bundle
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.onboarding.OnboardingBaseActivity
import cl.lorviria.panicbuttonandroid.app.ui.onboarding.OnboardingBaseFragment
import cl.lorviria.panicbuttonandroid.app.ui.onboarding.OnboardingStepData
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity

class CommunityOnboardingActivity : OnboardingBaseActivity() {

    private lateinit var userUuid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent, missing extras or a missing key all give an empty string, so the
        // lateinit field is set even when no uuid was passed.
        userUuid = intent?.extras?.getString("uuid", "") ?: ""
    }
    /**
     * The count of 1 matches the single fragment and the single button text below.
     */
    override fun setSteps() { steps = 1 }
    override fun setStepsFragments() {
        stepsFragments = (
            listOf(
                OnboardingBaseFragment.newInstance(
                    OnboardingStepData(getString(R.string.onboarding_community_title), getString(R.string.onboarding_community_message),R.drawable.community_onboarding_step),
                )
            )
        )
    }
    override fun setActionButtonTexts() {
        actionButtonTexts = (
            listOf(
                getString(R.string.onboarding_community_button_text)
            )
        )
    }

    override fun setAction() {
        action = {
            val intent = Intent(this, ProfileActivity::class.java)
            intent.putExtra("uuid", userUuid)
            startActivity(intent)
            finish()
        }
    }
}
