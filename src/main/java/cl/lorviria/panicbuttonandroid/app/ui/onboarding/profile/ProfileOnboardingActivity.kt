/*
 * Sets up a two-step profile onboarding on OnboardingBaseActivity. The fragment list and the
 * button-text list are kept in the same order: index 0 holds the first step and index 1 the
 * second. The closing action opens ProfileActivity and finishes this screen.
 */
package cl.lorviria.panicbuttonandroid.app.ui.onboarding.profile

import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.onboarding.OnboardingBaseActivity
import cl.lorviria.panicbuttonandroid.app.ui.onboarding.OnboardingBaseFragment
import cl.lorviria.panicbuttonandroid.app.ui.onboarding.OnboardingStepData
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity

class ProfileOnboardingActivity : OnboardingBaseActivity(){
    /**
     * Both lists below have two entries, so changing the step count means changing all three
     * together.
     */
    override fun setSteps() { steps = 2 }
    override fun setStepsFragments() {
        stepsFragments = (
            listOf(
                OnboardingBaseFragment.newInstance(
                    OnboardingStepData(getString(R.string.onboarding1_header_title), getString(R.string.onboarding1_header_message),R.drawable.profile_onboarding_step_1),
                ),
                OnboardingBaseFragment.newInstance(
                    OnboardingStepData(getString(R.string.onboarding2_header_title), getString(R.string.onboarding2_header_message),R.drawable.profile_onboarding_step_2),
                )
            )
        )
    }
    override fun setActionButtonTexts() {
        actionButtonTexts = (
            listOf(
                getString(R.string.onboarding1_button_text),
                getString(R.string.onboarding2_button_text)
            )
        )
    }

    override fun setAction() {
        // Unlike the community onboarding, this puts no uuid extra on the intent.
        action = {
            val intent = Intent(this, ProfileActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
